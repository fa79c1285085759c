package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoBasicClearBinding;

import java.util.Locale;

/**
 * Demo screen that simulates clearing faults with a five-second timer and then shows the cleared
 * state.
 */
public class DemoBasicClearFragment extends Fragment {

    /**
     * Fragment View Elements
     */
    private FragmentDemoBasicClearBinding mBinding;

    /**
     * Fragment Interaction Listener
     */
    private OnDemoBasicClearFragmentInteractionListener mListener;

    /**
     * Progress Bar Fields
     */
    private int mTotalClearSize = 0;
    private int mRunningClearSize = 0;

    public DemoBasicClearFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoBasicClearFragment.
     */
    public static DemoBasicClearFragment newInstance() {
        DemoBasicClearFragment fragment = new DemoBasicClearFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoBasicClearFragmentInteractionListener) {
            mListener = (OnDemoBasicClearFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoBasicClearFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoBasicClearBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the view hierarchy is not kept after the view is destroyed; every later UI
        // update checks for null because the timer can outlive the view.
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup toolbar
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        // setup listeners
        mBinding.buttonExit.setOnClickListener(v -> onExitButtonInteraction());
        // automatically start clearing faults
        startClear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Listener Finish Interaction
     * notifies the parent activity that clearing is finished
     */
    public void finishOk() {
        if (mListener != null) {
            mListener.onDemoBasicClearFinishInteraction();
        }
    }

    /**
     * Fragment Buttons Actions
     */
    private void onExitButtonInteraction() {
        exitClear();
    }

    /**
     * Display Actions
     */
    private void showClearingLayout() {
        // verify binding is valid
        if (mBinding == null) { return; }
        // display the clearing progress
        mBinding.clearedLayout.setVisibility(View.GONE);
        mBinding.clearingLayout.setVisibility(View.VISIBLE);
    }

    private void showClearedLayout() {
        // verify binding is valid
        if (mBinding == null) { return; }
        // display the cleared dialog
        mBinding.clearingLayout.setVisibility(View.GONE);
        mBinding.clearedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clear Faults Manager Actions
     */
    private void exitClear() {
        finishOk();
    }

    /**
     * Progress Bar Actions
     */
    private void updateProgress() {
        // Each tick adds one second; with a 5000 ms total the ticks give 20, 40, 60, 80 percent,
        // and onFinish sets 100.
        mRunningClearSize = mRunningClearSize + 1000;
        // Guards the division; the total is zero until startClear sets it.
        if (mTotalClearSize > 0) {
            final int percentage = (mRunningClearSize * 100) / mTotalClearSize;
            final String percentageText = String
                    .format(Locale.getDefault(), "%d%s", percentage, "%");
            if(getActivity() != null) {
                // The timer already calls back on the main thread, so this only re-posts the
                // update; the binding is checked again when it runs.
                getActivity().runOnUiThread(() -> {
                    // verify binding is valid
                    if (mBinding == null) { return; }
                    mBinding.progressBarText.setText(percentageText);
                    mBinding.progressBar.setProgress(percentage);
                });
            }
        }
    }

    private void updateCompleteProgress() {
        // Ticks can stop short of the total, so completion is forced to the full value rather than
        // computed.
        mRunningClearSize = mTotalClearSize;
        final int percentage = 100;
        final String percentageText = String
                .format(Locale.getDefault(), "%d%s", percentage, "%");
        // update the progress bar
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // verify binding is valid
                if (mBinding == null) { return; }
                mBinding.progressBarText.setText(percentageText);
                mBinding.progressBar.setProgress(percentage);
            });
        }
    }

    /**
     * OBD2 Clear Fault Helpers
     */
    private void startClear() {
        showClearingLayout();
        final int clearTime = 5000;
        mTotalClearSize = clearTime;
        mRunningClearSize = 0;
        // The timer is not kept or cancelled, so it keeps running after the view is destroyed;
        // every callback therefore tolerates a null binding or activity.
        new CountDownTimer(clearTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // update the progress bar
                if(getActivity() != null) {
                    getActivity().runOnUiThread(() -> updateProgress());
                }
            }

            @Override
            public void onFinish() {
                // update the progress bar to display completion
                updateCompleteProgress();
                // finish by showing clear complete dialog
                finishClearAndDisplay();
            }
        }.start();
    }

    private void finishClearAndDisplay() {
        // display the clearing completed dialog
        showClearedLayout();
        // ensure the exit button text is set
        if (mBinding != null) {
            // Exit reuses the same button, whose label is set only once clearing ends.
            mBinding.buttonExit.setText(R.string.text_exit);
        }
    }

    /**
     * Fragment Interaction Listeners
     */
    public interface OnDemoBasicClearFragmentInteractionListener {
        /**
         * interaction that allows notification of clearing faults finishing
         */
        void onDemoBasicClearFinishInteraction();
    }
}
