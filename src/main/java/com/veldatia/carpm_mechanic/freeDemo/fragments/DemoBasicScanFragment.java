package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.BasicFaultAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoBasicScanBinding;
import com.veldatia.carpm_mechanic.utils.DemoFaultDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Demo screen that simulates a basic scan with a five-second timer and then lists canned faults
 * grouped by status.
 */
public class DemoBasicScanFragment extends Fragment {

    /**
     * Fragment View Binding
     */
    private FragmentDemoBasicScanBinding mBinding;

    /**
     * Fragment Interaction Listener
     */
    private OnDemoBasicScanFragmentInteractionListener mListener;

    /**
     * Fault Decoder
     */
    private DemoFaultDecoder mFaultDecoder;

    /**
     * Progress Bar Fields
     */
    private int mTotalScanSize = 0;
    private int mRunningScanSize = 0;

    public DemoBasicScanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoBasicScanFragment.
     */
    public static DemoBasicScanFragment newInstance() {
        DemoBasicScanFragment fragment = new DemoBasicScanFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoBasicScanFragmentInteractionListener) {
            mListener = (OnDemoBasicScanFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoBasicScanFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoBasicScanBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled here because the scan timer can still fire after the view is gone; all display
        // methods check for null.
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup toolbar
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        // Setup listeners
        mBinding.buttonClear.setOnClickListener(v -> onClearButtonInteraction());
        mBinding.buttonEnd.setOnClickListener(v -> onEndButtonInteraction());
        // Hide the full scan layout
        mBinding.fullScanLayout.setVisibility(View.GONE);
        // Get the fault decoder and start the scan
        mFaultDecoder = DemoFaultDecoder.getInstance();
        startScan();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Fragment Buttons Actions
     */
    private void onClearButtonInteraction() {
        proceedToClearFaults();
    }

    private void onEndButtonInteraction() {
        exitScan();
    }

    /**
     * Listener Finish Interaction
     */
    private void proceedToClearFaults() {
        if (mListener != null) {
            mListener.onDemoBasicClearInteraction();
        }
    }

    private void finishOk() {
        if (mListener != null) {
            mListener.onDemoBasicScanFinishInteraction();
        }
    }

    /**
     * Scan Faults Actions
     */
    private void exitScan() {
        finishOk();
    }

    /**
     * Progress Bar Actions
     */
    private void updateProgress() {
        // One second per tick against a 5000 ms total yields 20, 40, 60, 80 percent; onFinish then
        // forces 100.
        mRunningScanSize = mRunningScanSize + 1000;
        // Prevents division by zero before startScan has set the total.
        if (mTotalScanSize > 0) {
            final int percentage = (mRunningScanSize * 100) / mTotalScanSize;
            final String percentageText = String
                    .format(Locale.getDefault(), "%d%s", percentage, "%");
            if(getActivity() != null) {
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
        // The last tick may not reach the total, so completion is set directly to 100 percent.
        mRunningScanSize = mTotalScanSize;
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
     * OBD2 Basic Scan Fault Helpers
     */
    private void startScan() {
        final int scanTime = 5000;
        mTotalScanSize = scanTime;
        mRunningScanSize = 0;
        // The timer is neither stored nor cancelled, so its callbacks may run after the view or
        // activity is gone and must tolerate nulls.
        new CountDownTimer(scanTime, 1000) {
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
                // display the scan results
                fetchFaultDescriptions();
            }
        }.start();
    }

    private void fetchFaultDescriptions() {
        displayFaults(mFaultDecoder.getBasicFaults1());
    }

    private void displayFaults(List<FaultDisplayContract> faults) {
        // A null or empty list shows the zero-fault layout instead of three empty sections.
        if (faults == null || faults.isEmpty()) {
            // hide layout components
            showZeroFaultLayout();
        } else {
            // show faults list
            showBasicFaultsLayout(faults);
        }
        // ensure end button is displaying as exit
        if (mBinding != null) {
            // Runs for both outcomes so the end button always reads as exit once results are
            // shown.
            mBinding.buttonEnd.setText(R.string.text_exit_scan);
        }
    }

    /**
     * Layout Display States
     */
    private void showZeroFaultLayout() {
        if (mBinding == null) { return; }
        // hide default basic scan layouts
        mBinding.faultListLayout.setVisibility(View.GONE);
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.fullScanLayout.setVisibility(View.GONE);
        // show the zero fault layout
        mBinding.basicScanZero.setVisibility(View.VISIBLE);
    }

    private void showBasicFaultsLayout(List<FaultDisplayContract> faults) {
        if (mBinding != null) {
            // hide default basic scan layouts
            mBinding.progressLayout.setVisibility(View.GONE);
            mBinding.basicScanZero.setVisibility(View.GONE);
            mBinding.fullScanLayout.setVisibility(View.GONE);
            // show the fault list layout
            mBinding.faultListLayout.setVisibility(View.VISIBLE);
        }
        // Called even when the binding is null; each show method checks the binding itself.
        updateScan(faults);
    }

    /**
     * Basic Scan Faults Display
     */
    private void updateScan(List<FaultDisplayContract> faults) {
        List<FaultDisplayContract> currentFaults = new ArrayList<>();
        List<FaultDisplayContract> memoryFaults = new ArrayList<>();
        List<FaultDisplayContract> permanentFaults = new ArrayList<>();
        // split the full faults list depending on their status
        for (FaultDisplayContract fault : faults) {
            // Status is dereferenced directly, so every fault must carry a non-null status.
            final String status = fault.getStatus();
            // Matching ignores case; a status outside these three strings is dropped and shown in
            // no section.
            if (status.equalsIgnoreCase("Current/Confirmed")) {
                currentFaults.add(fault);
            } else if (status.equalsIgnoreCase("Pending")) {
                memoryFaults.add(fault);
            } else if (status.equalsIgnoreCase("Permanent")) {
                permanentFaults.add(fault);
            }
        }
        // display the faults by status
        showCurrentFaults(currentFaults);
        showMemoryFaults(memoryFaults);
        showPermanentFaults(permanentFaults);
    }

    /**
     * UI Methods to handle displaying fault info
     */
    private void showCurrentFaults(List<FaultDisplayContract> faults) {
        if (mBinding == null) { return; }
        // setup the adapter
        if (faults == null || faults.isEmpty()) {
            // hide recycler
            mBinding.currentFaultRecyclerView.setVisibility(View.GONE);
            // show no faults text
            mBinding.currentFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            // hide no faults text
            mBinding.currentFaultZeroView.setVisibility(View.GONE);
            // show recycler
            mBinding.currentFaultRecyclerView.setVisibility(View.VISIBLE);
            // The listener is passed to the adapter, which lets a tapped fault reach the host's
            // fault-selected callback.
            BasicFaultAdapter adapter = new BasicFaultAdapter(getContext(),
                    faults, mListener);
            mBinding.currentFaultRecyclerView.setAdapter(adapter);
        }
    }

    private void showMemoryFaults(List<FaultDisplayContract> faults) {
        if (mBinding == null) { return; }
        // setup the adapter
        if (faults == null || faults.isEmpty()) {
            // hide recycler
            mBinding.memoryFaultRecyclerView.setVisibility(View.GONE);
            // show no faults text
            mBinding.memoryFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            // hide no faults text
            mBinding.memoryFaultZeroView.setVisibility(View.GONE);
            // show recycler
            mBinding.memoryFaultRecyclerView.setVisibility(View.VISIBLE);
            BasicFaultAdapter adapter = new BasicFaultAdapter(getContext(),
                    faults, mListener);
            mBinding.memoryFaultRecyclerView.setAdapter(adapter);
        }
    }

    private void showPermanentFaults(List<FaultDisplayContract> faults) {
        if (mBinding == null) { return; }
        // setup the adapter
        if (faults == null || faults.isEmpty()) {
            // hide recycler
            mBinding.permanentFaultRecyclerView.setVisibility(View.GONE);
            // show no faults text
            mBinding.permanentFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            // hide no faults text
            mBinding.permanentFaultZeroView.setVisibility(View.GONE);
            // show recycler
            mBinding.permanentFaultRecyclerView.setVisibility(View.VISIBLE);
            BasicFaultAdapter adapter = new BasicFaultAdapter(getContext(),
                    faults, mListener);
            mBinding.permanentFaultRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Fragment Interaction Listeners
     */
    public interface OnDemoBasicScanFragmentInteractionListener {

        /**
         * interaction that allows notification of clearing faults needing
         * to be started
         */
        void onDemoBasicClearInteraction();

        /**
         * interaction that allows notification of a displayed fault being selected
         * @param faultContract is the FaultDisplayContract for the fault chosen to be displayed
         */
        void onDemoBasicScanFaultSelectedInteraction(FaultDisplayContract faultContract);

        /**
         * interaction that allows notification of scanning faults finishing
         */
        void onDemoBasicScanFinishInteraction();
    }
}
