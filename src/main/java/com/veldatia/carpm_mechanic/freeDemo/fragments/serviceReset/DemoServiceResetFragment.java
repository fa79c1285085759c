package com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoServiceResetBinding;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;

/**
 * Runs a fixed three-second progress sequence, then shows the completion state. The exit button
 * reports the finish to the host.
 */
public class DemoServiceResetFragment extends Fragment {

    /**
     * Target for making a callback by calling {@link #finishOk()}
     */
    private OnDemoServiceResetFragmentInteractionListener mListener;

    /**
     * View binding
     */
    private FragmentDemoServiceResetBinding mBinding;


    /**
     * Manage an animator for the progress bar
     */
    private AnimatorHelper mAnimatorHelper;

    /**
     * Required empty public constructor
     */
    public DemoServiceResetFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoServiceResetFragment.
     */
    public static DemoServiceResetFragment newInstance() {
        return new DemoServiceResetFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching throws.
        if (context instanceof OnDemoServiceResetFragmentInteractionListener) {
            mListener = (OnDemoServiceResetFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoServiceResetFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDemoServiceResetBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timer callbacks can still fire after this point, so the layout methods check for a null
        // binding.
        mBinding = null;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // toolbar setup
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });

        // theme colors
        Context context = getContext();
        // Without a context the exit button keeps its layout colors.
        if (context != null) {
            mBinding.buttonExitReset.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen2));
            mBinding.buttonExitReset.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }

        // other view setup
        mBinding.buttonExitReset.setOnClickListener(v -> finishOk());
        // Manual reset stays hidden in every state of this screen. The show and dismiss methods
        // hide it again too.
        mBinding.buttonManualReset.setVisibility(View.GONE);
        // Must be created before startServiceReset, because showResetProgressLayout uses it
        // immediately.
        mAnimatorHelper = new AnimatorHelper(context);

        startServiceReset();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void finishOk() {
        if (mListener != null) {
            mListener.onDemoServiceResetFinishInteraction();
        }
    }

    private void showResetProgressLayout() {
        if (mBinding != null) {
            mBinding.buttonsLayout.setVisibility(View.INVISIBLE);
            // Exit stays disabled while progress is shown, so the host cannot be notified before
            // completion.
            mBinding.buttonExitReset.setEnabled(false);
            mBinding.buttonManualReset.setVisibility(View.GONE);
            mBinding.resetCompletionLayout.setVisibility(View.GONE);
            mBinding.resetProgressLayout.setVisibility(View.VISIBLE);
            mAnimatorHelper.startProgressBar(mBinding.resetProgressBar, 10);
        }
    }

    private void dismissResetProgressLayout() {
        if (mBinding != null) {
            mBinding.resetProgressLayout.setVisibility(View.GONE);
            mBinding.resetCompletionLayout.setVisibility(View.VISIBLE);
            mBinding.buttonsLayout.setVisibility(View.VISIBLE);
            mBinding.buttonExitReset.setEnabled(true);
            mBinding.buttonManualReset.setVisibility(View.GONE);
        }
        // Runs even when the view is gone, so the progress animation is always ended.
        mAnimatorHelper.endProgressBar();
    }

    private void startServiceReset() {
        showResetProgressLayout();

        // Total 3000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish matters.
        long totalMillis = 3000L;
        long interval = 1000L;
        CountDownTimer resetTimer = new CountDownTimer(totalMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                dismissResetProgressLayout();
            }
        };
        // The timer is not stored or cancelled, so onFinish may run after onDestroyView.
        resetTimer.start();
    }

    public interface OnDemoServiceResetFragmentInteractionListener {

        void onDemoServiceResetFinishInteraction();

    }
}
