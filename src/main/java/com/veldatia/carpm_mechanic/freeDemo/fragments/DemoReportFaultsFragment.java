package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.AdvanceFaultAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoReportFaultsBinding;
import com.veldatia.carpm_mechanic.utils.DemoFaultDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the demo faults for one report's function type, grouped into current, history and pending
 * lists, and opens the report's URL as a PDF.
 */
public class DemoReportFaultsFragment extends Fragment {

    private static final String KEY_REPORT_CONTRACT = "report_contract";
    private OnDemoReportFaultsFragmentInteractionListener mListener;
    private ReportContract mReportContract;

    private FragmentDemoReportFaultsBinding mBinding;

    public interface OnDemoReportFaultsFragmentInteractionListener {
        void onDemoReportFaultSelectedInteraction(FaultDisplayContract displayContract);
    }

    public DemoReportFaultsFragment() {
    }

    public static DemoReportFaultsFragment newInstance(ReportContract reportContract) {
        DemoReportFaultsFragment fragment = new DemoReportFaultsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_REPORT_CONTRACT, reportContract);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stays null if no arguments were set; setHeader checks for that, but getFaults and
            // the report button do not.
            mReportContract = args.getParcelable(KEY_REPORT_CONTRACT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoReportFaultsFragmentInteractionListener) {
            mListener = (OnDemoReportFaultsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoReportFaultsFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDemoReportFaultsBinding binding = FragmentDemoReportFaultsBinding.inflate(inflater, container, false);
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // The URL is read when the button is clicked, not when the view is created.
        mBinding.buttonGetReport.setOnClickListener(view1 -> showReport(mReportContract.getUrl()));
        setHeader();
        getFaults();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void showFaultLayout() {
        mBinding.faultListPayLayout.setVisibility(View.GONE);
        mBinding.faultListLayout.setVisibility(View.VISIBLE);
    }

    private void setHeader() {
        if (mReportContract != null) {
            mBinding.toolbar.setTitle(mReportContract.getFunctionType());
        }
    }

    /**
     * Only "Full Scan", "Engine", "Airbag" and "ABS" are matched, ignoring case; any other type
     * leaves the fault layout untouched and the pay layout as it was.
     */
    private void getFaults() {
        String functionType = mReportContract.getFunctionType();
        DemoFaultDecoder faultDecoder = DemoFaultDecoder.getInstance();
        if (functionType.equalsIgnoreCase("Full Scan")) {
            List<FaultDisplayContract> faultDisplayContracts = faultDecoder.getFullScanFaultData();
            displayFaults(faultDisplayContracts);
        } else if (functionType.equalsIgnoreCase("Engine")) {
            List<FaultDisplayContract> faultDisplayContracts = faultDecoder.getEngineFaultData();
            displayFaults(faultDisplayContracts);
        } else if (functionType.equalsIgnoreCase("Airbag")) {
            List<FaultDisplayContract> faultDisplayContracts = faultDecoder.getAirbagFaultData();
            displayFaults(faultDisplayContracts);
        } else if (functionType.equalsIgnoreCase("ABS")) {
            List<FaultDisplayContract> faultDisplayContracts = faultDecoder.getAbsFaultData();
            displayFaults(faultDisplayContracts);
        }

    }

    /**
     * Switches to the fault layout before filling it, so even an all-empty result shows the three
     * zero views rather than the pay layout.
     */
    private void displayFaults(List<FaultDisplayContract> faultDisplayContracts) {
        showFaultLayout();
        List<FaultDisplayContract> currentFaults = new ArrayList<>();
        List<FaultDisplayContract> historyFaults = new ArrayList<>();
        List<FaultDisplayContract> memoryFaults = new ArrayList<>();

        for (FaultDisplayContract displayContract : faultDisplayContracts) {
            String status = displayContract.getStatus();

            // A fault with no status is counted as current.
            if (status == null) {
                status = "Current/Confirmed";
            }

            // Statuses other than the three matched strings are dropped from every list.
            if (status.equalsIgnoreCase("Current/Confirmed")) {
                currentFaults.add(displayContract);
            } else if (status.equalsIgnoreCase("History")) {
                historyFaults.add(displayContract);
            } else if (status.equalsIgnoreCase("Pending")) {
                // Pending faults go into the list shown as memory faults.
                memoryFaults.add(displayContract);
            }
        }

        showCurrentFaults(currentFaults);
        showHistoryFaults(historyFaults);
        showMemoryFaults(memoryFaults);
    }

    /**
     * An empty or null list hides the recycler and shows the zero view; the history and memory
     * methods below follow the same rule.
     */
    private void showCurrentFaults(List<FaultDisplayContract> currentFaults) {
        if (currentFaults != null && !currentFaults.isEmpty()) {
            mBinding.currentFaultZeroView.setVisibility(View.GONE);
            mBinding.currentFaultRecyclerView.setVisibility(View.VISIBLE);
            AdvanceFaultAdapter currentFaultsAdapter = new AdvanceFaultAdapter(getContext(), currentFaults, mListener);
            mBinding.currentFaultRecyclerView.setAdapter(currentFaultsAdapter);
        } else {
            mBinding.currentFaultRecyclerView.setVisibility(View.GONE);
            mBinding.currentFaultZeroView.setVisibility(View.VISIBLE);
        }
    }

    private void showHistoryFaults(List<FaultDisplayContract> historyFaults) {
        if (historyFaults != null && !historyFaults.isEmpty()) {
            mBinding.historyFaultZeroView.setVisibility(View.GONE);
            mBinding.historyFaultRecyclerView.setVisibility(View.VISIBLE);
            AdvanceFaultAdapter historyFaultsAdapter = new AdvanceFaultAdapter(getContext(), historyFaults, mListener);
            mBinding.historyFaultRecyclerView.setAdapter(historyFaultsAdapter);
        } else {
            mBinding.historyFaultRecyclerView.setVisibility(View.GONE);
            mBinding.historyFaultZeroView.setVisibility(View.VISIBLE);
        }
    }

    private void showMemoryFaults(List<FaultDisplayContract> memoryFaults) {
        if (memoryFaults != null && !memoryFaults.isEmpty()) {
            mBinding.memoryFaultZeroView.setVisibility(View.GONE);
            mBinding.memoryFaultRecyclerView.setVisibility(View.VISIBLE);
            AdvanceFaultAdapter memoryFaultsAdapter = new AdvanceFaultAdapter(getContext(), memoryFaults, mListener);
            mBinding.memoryFaultRecyclerView.setAdapter(memoryFaultsAdapter);
        } else {
            mBinding.memoryFaultRecyclerView.setVisibility(View.GONE);
            mBinding.memoryFaultZeroView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the system to open the URL as a PDF through a chooser; if no app can take it, a toast
     * is shown instead of a crash.
     */
    private void showReport(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            Intent intent2 = Intent.createChooser(intent, getString(R.string.text_open_report));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.text_no_browser, Toast.LENGTH_LONG).show();
        }
    }
}
