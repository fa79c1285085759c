package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.EmissionAdapter;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.EmissionContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.MonitorContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoEmissionCheckBinding;
import com.veldatia.carpm_mechanic.utils.IgnitionMonitors;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo emission check screen: builds one fixed emission result in code and shows it, with no
 * vehicle connection and no progress wait.
 */
public class DemoEmissionCheckFragment extends Fragment {

    private static final String LOG_TAG = "DemoEmissionCheckFragment";

    private FragmentDemoEmissionCheckBinding mBinding;

    private OnDemoEmissionCheckFragmentInteractionListener mListener;

    public interface OnDemoEmissionCheckFragmentInteractionListener {
        void onDemoEmissionCheckFinishInteraction();
    }

    public static DemoEmissionCheckFragment newInstance() {
        return new DemoEmissionCheckFragment();
    }

    public DemoEmissionCheckFragment() {
        //Required empty public constructor.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws, so
        // the exit button can always reach a listener while attached.
        if (context instanceof OnDemoEmissionCheckFragmentInteractionListener) {
            mListener = (OnDemoEmissionCheckFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoEmissionCheckFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoEmissionCheckBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree, so it is cleared when the view goes; nothing may touch
        // mBinding after onDestroyView.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.toolbar.setNavigationOnClickListener(view1 -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        mBinding.buttonExit.setOnClickListener(view1 -> {
            if (mListener != null)
                mListener.onDemoEmissionCheckFinishInteraction();
        });
        // Runs straight after the listeners are wired, so the binding is set; the result is
        // rebuilt on every view creation.
        startEmissionCheck();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void startEmissionCheck() {
        // The progress layout is hidden at once because the demo data is ready without waiting.
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.buttonExit.setVisibility(View.VISIBLE);
        mBinding.emissionRecyclerView.setVisibility(View.VISIBLE);
        decodeEmissionCheckData();
    }

    private void decodeEmissionCheckData() {
        List<EmissionContract> emissionContractList = new ArrayList<>();
        // Demo data: MIL off, all monitors available and complete
        EmissionContract emissionContract = new EmissionContract();
        // Marked as available, otherwise getEmissionStatus skips this contract and reports
        // data_unavailable.
        emissionContract.setDataAvailable(true);
        emissionContract.setEcuNumber("1");
        // getEmissionStatus compares this with R.string.text_on ignoring case; any other value
        // counts as MIL off.
        emissionContract.setCommandedMil("OFF");//ON/OFF
        emissionContract.setDtcCount("0");
        emissionContract.setIgnitionMonitor(getString(R.string.text_spark_ignition_monitor));
        // Continuous Monitors
        List<MonitorContract> continuousMonitors = new ArrayList<>();
        for (String monitorName : IgnitionMonitors.getContinuousMonitors()) {
            MonitorContract monitorContract = new MonitorContract();
            monitorContract.setMonitorName(monitorName);
            // Availability and completion must match R.string.text_av and text_nco exactly
            // (ignoring case) for getEmissionStatus to count them, so they come from the same
            // resources.
            monitorContract.setAvailability(getString(R.string.text_av));
            monitorContract.setCompletion(getString(R.string.text_co));
            continuousMonitors.add(monitorContract);
        }
        emissionContract.setContinuousMonitors(continuousMonitors);
        // Non-Continuous Monitors
        List<MonitorContract> nonContinuous = new ArrayList<>();
        for (String monitorName : IgnitionMonitors.getNonContinuousSIMonitors()) {
            MonitorContract monitorContract = new MonitorContract();
            monitorContract.setMonitorName(monitorName);
            monitorContract.setAvailability(getString(R.string.text_av));
            monitorContract.setCompletion(getString(R.string.text_co));
            nonContinuous.add(monitorContract);
        }
        emissionContract.setNonContinuousMonitors(nonContinuous);
        // Only one ECU is added; with MIL off and every monitor complete, the status works out to
        // PASS.
        emissionContractList.add(emissionContract);
        displayEmissionCheckData(emissionContractList);
        Log.d(LOG_TAG, "Emission size: " + emissionContractList.size());
    }

    private void displayEmissionCheckData(List<EmissionContract> emissionContracts) {
        String finalResult = getEmissionStatus(emissionContracts);
        EmissionAdapter emissionAdapter = new EmissionAdapter(getContext(), emissionContracts, finalResult);
        mBinding.emissionRecyclerView.setAdapter(emissionAdapter);
    }

    /**
     * @return data_unavailable, vehicle_not_ready, PASS, FAIL on the basis of MIL and monitor status
     */
    private String getEmissionStatus(List<EmissionContract> emissionContracts) {
        String finalResult = "data_unavailable";
        for (EmissionContract emissionContract : emissionContracts) {
            // Contracts without data are ignored; if none have data the result stays
            // data_unavailable.
            if (!emissionContract.isDataAvailable())
                continue;
            String commandedMil = emissionContract.getCommandedMil();
            // A MIL that is on fails the check at once and stops the loop, whatever the other ECUs
            // show.
            if (commandedMil.equalsIgnoreCase(getString(R.string.text_on))) {
                finalResult = "FAIL";
                break;
            } else {
                boolean isDataAvailable = false;
                boolean areMonitorsComplete = true;
                int notCompleteCount = 0;
                // Continuous Monitors
                List<MonitorContract> continuousMonitors = emissionContract.getContinuousMonitors();
                if (continuousMonitors != null) {
                    for (MonitorContract monitorContract : continuousMonitors) {
                        // Only monitors marked available count; a list with no available monitor
                        // leaves this ECU without a verdict.
                        if (monitorContract.getAvailability().equalsIgnoreCase(getString(R.string.text_av))) {
                            isDataAvailable = true;
                            if (monitorContract.getCompletion().equalsIgnoreCase(getString(R.string.text_nco))) {
                                areMonitorsComplete = false;
                                notCompleteCount++;
                            }
                        }
                    }
                }
                // Non-Continuous Monitors
                List<MonitorContract> nonContinuousMonitors = emissionContract.getNonContinuousMonitors();
                if (nonContinuousMonitors != null) {
                    for (MonitorContract monitorContract : nonContinuousMonitors) {
                        if (monitorContract.getAvailability().equalsIgnoreCase(getString(R.string.text_av))) {
                            isDataAvailable = true;
                            if (monitorContract.getCompletion().equalsIgnoreCase(getString(R.string.text_nco))) {
                                areMonitorsComplete = false;
                                notCompleteCount++;
                            }
                        }
                    }
                }
                // Example: zero incomplete monitors gives PASS and stops; one, which is allowed,
                // gives PASS; two or more give vehicle_not_ready. A later ECU may overwrite these
                // two, but a PASS with every monitor complete ends the loop.
                if (isDataAvailable) {
                    if (areMonitorsComplete) {
                        finalResult = "PASS";
                        break;
                    } else if (notCompleteCount > 1) {
                        finalResult = "vehicle_not_ready";
                    } else {
                        finalResult = "PASS";
                    }
                }
            }
        }
        return finalResult;
    }
}
