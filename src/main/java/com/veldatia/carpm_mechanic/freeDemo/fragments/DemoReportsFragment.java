package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ReportAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportRecord;
import com.veldatia.carpm_mechanic.databinding.FragmentMyReportsBinding;

import java.io.Serializable;
import java.util.List;

/**
 * Lists demo report records passed in as arguments, or an empty-state layout when there are none;
 * scan and clear-all clicks go to the host.
 */
public class DemoReportsFragment extends Fragment {

    private static final String KEY_REPORTS = "key_reports";
    private ReportAdapter mReportAdapter;
    private List<ReportRecord> mReportRecords;
    private OnReportsFragmentInteractionListener mListener;

    private FragmentMyReportsBinding mBinding;

    public interface OnReportsFragmentInteractionListener {
        void onReportsScanInteraction();
        void onReportsViewInteraction(ReportContract reportContract);
        void onReportsClearInteraction(ReportContract reportContract);
        void onReportsClearAllInteraction();
        void onReportsShareInteraction(ReportContract reportContract);
        void onReportsRescanInteraction(ReportContract reportContract);
    }

    public DemoReportsFragment() {
    }

    public static DemoReportsFragment newInstance(List<ReportRecord> reportRecords) {
        DemoReportsFragment fragment = new DemoReportsFragment();
        Bundle args = new Bundle();
        // The cast needs a list type that is Serializable, such as ArrayList; a list that is not
        // fails here.
        args.putSerializable(KEY_REPORTS, (Serializable) reportRecords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReportsFragmentInteractionListener) {
            mListener = (OnReportsFragmentInteractionListener) context;
        } else {
            // The message names a different interface from the one checked in the instanceof test.
            throw new RuntimeException(context.toString() + " must implement OnDiagnoseFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mReportRecords = (List<ReportRecord>) args.getSerializable(KEY_REPORTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentMyReportsBinding binding = FragmentMyReportsBinding.inflate(inflater, container, false);
        mBinding = binding;
        FrameLayout rootView = binding.getRoot();

        // Needs arguments from newInstance: if none were set, mReportRecords is null here.
        if (mReportRecords.isEmpty()) {
            showZeroLayout();
        } else {
            displayReports();
        }

        binding.contentMyReports.buttonScan.setOnClickListener(view -> onScanButtonClicked());

        binding.contentMyReports.buttonClearAll.setOnClickListener(view -> onClearAllButtonClicked());

        binding.toolbar.setTitle(getString(R.string.title_reports));

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        binding.toolbar.setNavigationOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void showZeroLayout() {
        mBinding.contentMyReports.reportsLayout.setVisibility(View.GONE);
        mBinding.contentMyReports.reportsZeroLayout.setVisibility(View.VISIBLE);
    }

    private void showReportsLayout() {
        mBinding.contentMyReports.reportsZeroLayout.setVisibility(View.GONE);
        mBinding.contentMyReports.reportsLayout.setVisibility(View.VISIBLE);
    }

    private void displayReports() {
        showReportsLayout();
        // requireContext throws if the fragment is not attached; during onCreateView it is.
        mReportAdapter = new ReportAdapter(requireContext(), mReportRecords, mListener);
        mBinding.contentMyReports.reportsRecyclerView.setAdapter(mReportAdapter);
    }

    private void onScanButtonClicked() {
        if (mListener != null) {
            mListener.onReportsScanInteraction();
        }
    }

    private void onClearAllButtonClicked() {
        if (mListener != null) {
            mListener.onReportsClearAllInteraction();
        }
    }

}
