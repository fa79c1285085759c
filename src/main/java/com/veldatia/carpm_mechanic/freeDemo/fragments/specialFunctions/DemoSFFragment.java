package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoSfBinding;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;

/**
 * Demo Screen of special functions selected
 */
public class DemoSFFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the selected function name and onCreate reads it
     * back.
     */
    private static final String KEY_FUNCTION = "function";
    private static final String LOG_TAG = "DemoSFFragment";

    private String mFunction;
    private OnDemoSFFragmentInteractionListener mListener;
    private FragmentDemoSfBinding mBinding;
    private AnimatorHelper mAnimatorHelper;

    public DemoSFFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment
     *
     * @param function Special function selected
     * @return An instance of this fragment
     */
    public static DemoSFFragment newInstance(String function) {
        // Arguments go through a Bundle rather than a constructor, so the function name is kept
        // when the system re-creates the fragment with the empty constructor.
        DemoSFFragment fragment = new DemoSFFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FUNCTION, function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance. mFunction then
        // stays null and setInstructionText would throw.
        Bundle args = getArguments();
        if (args != null) {
            mFunction = args.getString(KEY_FUNCTION);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the callback. Failing fast here surfaces a wrong host
        // at attach time rather than on the exit click.
        if (context instanceof OnDemoSFFragmentInteractionListener) {
            mListener = (OnDemoSFFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoSFFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoSfBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be collected. Code that runs after the view
        // is gone, such as the timer callback, must check mBinding for null.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set OnclickListener for back button
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            // Go back in the activity
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        Context context = getContext();

        mBinding.buttonExit.setOnClickListener(v -> finishOk());

        // Built before startThrottleReset because showThrottleProgressLayout uses it straight
        // away.
        mAnimatorHelper = new AnimatorHelper(context);

        // Set Instruction Text and start the simulation
        startThrottleReset();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so finishOk does nothing after the activity is gone.
        mListener = null;
    }

    /**
     * Finishes fragment by calling activity
     */
    private void finishOk() {
        // Null once detached, so a click that arrives late is ignored.
        if (mListener != null) {
            mListener.onDemoSFFinishInteraction();
        }
    }

    /**
     * Set Instruction texts for each special function
     */
    private void setInstructionText() {
        // The function name is matched case-insensitively against the localized titles. A name
        // matching none of them leaves the toolbar and instruction texts at their layout defaults.
        if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_brake_bleeding))) {
            mBinding.toolbar.setTitle(R.string.title_activity_brake_bleeding);
            mBinding.throttleText.setText(R.string.text_bleeding_brakes);
            mBinding.instructionText1.setText(R.string.text_pressing_brakes);
            mBinding.instructionText2.setText(R.string.text_brake_instruction);
        } else if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
            mBinding.toolbar.setTitle(R.string.title_activity_steering_reset);
            mBinding.throttleText.setText(R.string.text_resetting_angle);
            mBinding.instructionText1.setText(R.string.text_center_steering);
            mBinding.instructionText2.setText(R.string.text_steering_instruction);
        } else if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
            mBinding.toolbar.setTitle(R.string.title_activity_throttle_reset);
            mBinding.throttleText.setText(R.string.text_resetting_throttle);
            mBinding.instructionText1.setText(R.string.text_engine_off);
            mBinding.instructionText2.setText(R.string.text_switch_engine_off);
        }
    }

    /**
     * Make throttle progress layout visible, and other layouts gone
     */
    private void showThrottleProgressLayout() {
        // The view may already be destroyed. Returning here also skips starting the progress
        // animation.
        if (mBinding == null) {
            return;
        }

        setInstructionText();

        mBinding.throttleCompletedLayout.setVisibility(View.GONE);
        mBinding.throttleRunningLayout.setVisibility(View.VISIBLE);

        mAnimatorHelper.startProgressBar(mBinding.throttleProgressBar, 10);
    }

    /**
     * End Throttle Progress
     */
    private void dismissThrottleProgressLayout() {
        // The animation is ended even when the view is gone, so it does not keep running without a
        // layout.
        mAnimatorHelper.endProgressBar();

        // The timer can finish after onDestroyView, when mBinding is null.
        if (mBinding != null) {
            mBinding.throttleRunningLayout.setVisibility(View.GONE);
            mBinding.throttleCompletedLayout.setVisibility(View.VISIBLE);

            setCompletedText();
        }
    }

    /**
     * Set completion text for each special function
     */
    private void setCompletedText() {
        // Same matching as setInstructionText. An unmatched name keeps the layout's default
        // completion text.
        if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_brake_bleeding))) {
            mBinding.resetCompletion.setText(R.string.text_bb_completed);
        } else if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
            mBinding.resetCompletion.setText(R.string.text_steering_completed);
        } else if (mFunction.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
            mBinding.resetCompletion.setText(R.string.text_throttle_completed);
        }
    }

    /**
     * Start Throttle Reset Process
     */
    private void startThrottleReset() {
        // Make Throttle Progress Layout Visible
        showThrottleProgressLayout();

        // Perform a simulation for a while before finishing the reset
        new CountDownTimer(3000, 1000) {
            // Ticks every 1000 ms over a 3000 ms run and only log progress.
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(LOG_TAG, "Millis until finished: " + millisUntilFinished);
            }

            // Runs once after about 3 s. The timer is never cancelled, so this can run after the
            // view or fragment is gone.
            @Override
            public void onFinish() {
                // Dismiss Simulation Layout
                dismissThrottleProgressLayout();
            }
        }.start();
    }

    /**
     * Communication callback to activity
     */
    public interface OnDemoSFFragmentInteractionListener {
        /**
         * Called when the user taps exit on the completed screen.
         */
        void onDemoSFFinishInteraction();
    }
}
