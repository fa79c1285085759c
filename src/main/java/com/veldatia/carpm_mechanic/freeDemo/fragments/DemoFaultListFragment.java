package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.adapters.AdvanceFaultAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoFaultListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo fault list screen: splits the given faults by status into current/confirmed, history and
 * pending sections under a module title.
 */
public class DemoFaultListFragment extends Fragment {

    private static final String KEY_SELECTED_MODULE = "selected_module";
    private static final String KEY_FAULT_LIST = "fault_list";

    private FragmentDemoFaultListBinding mBinding;

    private OnDemoFaultListFragmentInteractionListener mListener;

    private String mModuleName;

    private List<FaultDisplayContract> mFaultDisplayContracts;

    public interface OnDemoFaultListFragmentInteractionListener {
        void onDemoFaultSelectedInteraction(FaultDisplayContract faultDisplayContract);
    }

    public static DemoFaultListFragment newInstance(String moduleName, List<FaultDisplayContract> faultDisplayContractList) {
        DemoFaultListFragment fragment = new DemoFaultListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_MODULE, moduleName);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList(KEY_FAULT_LIST, (ArrayList<? extends Parcelable>) faultDisplayContractList);
        fragment.setArguments(args);
        return fragment;
    }

    public DemoFaultListFragment() {
        //Required empty public constructor.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, which is also handed to each adapter to
        // report a selected fault.
        if (context instanceof OnDemoFaultListFragmentInteractionListener) {
            mListener = (OnDemoFaultListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoFaultListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both module name and fault list stay null.
        if (bundle != null) {
            mModuleName = bundle.getString(KEY_SELECTED_MODULE);
            mFaultDisplayContracts = bundle.getParcelableArrayList(KEY_FAULT_LIST);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoFaultListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.toolbar.setNavigationOnClickListener(view1 -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        // The title is set only when a module name was given; otherwise the toolbar keeps its
        // layout title.
        setHeader();
        displayFaults();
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
        if (mModuleName != null) {
            mBinding.toolbar.setTitle(mModuleName);
        }
    }

    private void displayFaults() {
        showFaultLayout();
        List<FaultDisplayContract> currentConfirmedList = new ArrayList<>();
        List<FaultDisplayContract> historyList = new ArrayList<>();
        List<FaultDisplayContract> pendingList = new ArrayList<>();
        // Throws if the fault list is null, which happens when no arguments were supplied.
        for (FaultDisplayContract faultDisplayContract : mFaultDisplayContracts) {
            String faultStatus = faultDisplayContract.getStatus();
            // Status matching ignores case; a fault with any other status is shown in no section,
            // and a null status throws.
            if (faultStatus.equalsIgnoreCase("Current/Confirmed")) {
                currentConfirmedList.add(faultDisplayContract);
            } else if (faultStatus.equalsIgnoreCase("History")) {
                historyList.add(faultDisplayContract);
            } else if (faultStatus.equalsIgnoreCase("Pending")) {
                pendingList.add(faultDisplayContract);
            }
        }
        showCurrentFaults(currentConfirmedList);
        showHistoryFaults(historyList);
        // Pending faults go to the section whose views are named memory.
        showMemoryFaults(pendingList);
    }

    private void showCurrentFaults(List<FaultDisplayContract> faultDisplayContracts) {
        // An empty section shows its zero view in place of the list.
        if (faultDisplayContracts == null || faultDisplayContracts.isEmpty()) {
            mBinding.currentFaultRecyclerView.setVisibility(View.GONE);
            mBinding.currentFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            mBinding.currentFaultZeroView.setVisibility(View.GONE);
            mBinding.currentFaultRecyclerView.setVisibility(View.VISIBLE);
            // Each non-empty section gets its own adapter sharing the same listener.
            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(getContext(), faultDisplayContracts, mListener);
            mBinding.currentFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }

    private void showHistoryFaults(List<FaultDisplayContract> faultDisplayContracts) {
        if (faultDisplayContracts == null || faultDisplayContracts.isEmpty()) {
            mBinding.historyFaultRecyclerView.setVisibility(View.GONE);
            mBinding.historyFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            mBinding.historyFaultZeroView.setVisibility(View.GONE);
            mBinding.historyFaultRecyclerView.setVisibility(View.VISIBLE);
            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(getContext(), faultDisplayContracts, mListener);
            mBinding.historyFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }

    private void showMemoryFaults(List<FaultDisplayContract> faultDisplayContracts) {
        if (faultDisplayContracts == null || faultDisplayContracts.isEmpty()) {
            mBinding.memoryFaultRecyclerView.setVisibility(View.GONE);
            mBinding.memoryFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            mBinding.memoryFaultZeroView.setVisibility(View.GONE);
            mBinding.memoryFaultRecyclerView.setVisibility(View.VISIBLE);
            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(getContext(), faultDisplayContracts, mListener);
            mBinding.memoryFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }
}
