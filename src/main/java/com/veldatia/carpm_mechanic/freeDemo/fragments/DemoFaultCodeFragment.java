package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.adapters.FaultCauseAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoFaultCodeBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Demo fault detail screen: shows name, description, causes, symptoms and solutions of one fault
 * passed in through the arguments.
 */
public class DemoFaultCodeFragment extends Fragment {

    private static final String KEY_FAULT_DISPLAY_CONTRACT = "fault_display_contract";

    private FragmentDemoFaultCodeBinding mBinding;

    private FaultDisplayContract mFaultDisplayContract;

    private OnDemoFaultCodeFragmentInteractionListener mListener;

    public interface OnDemoFaultCodeFragmentInteractionListener {
        void onDemoFaultCodeFinishInteraction();
    }

    public static DemoFaultCodeFragment newInstance(FaultDisplayContract faultDisplayContract) {
        DemoFaultCodeFragment fragment = new DemoFaultCodeFragment();
        Bundle args = new Bundle();
        // Stored in the arguments bundle so the fault survives the fragment being recreated.
        args.putParcelable(KEY_FAULT_DISPLAY_CONTRACT, faultDisplayContract);
        fragment.setArguments(args);
        return fragment;
    }

    public DemoFaultCodeFragment() {
        //Required empty public constructor.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context throws on attach.
        if (context instanceof OnDemoFaultCodeFragmentInteractionListener) {
            mListener = (OnDemoFaultCodeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoFaultCodeFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments can be absent when the fragment is built without newInstance; the contract
        // then stays null.
        if (bundle != null) {
            mFaultDisplayContract = bundle.getParcelable(KEY_FAULT_DISPLAY_CONTRACT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoFaultCodeBinding.inflate(inflater, container, false);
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
        // With no contract or no fault name there is nothing to show, so the host is told to
        // finish instead.
        if (mFaultDisplayContract != null && mFaultDisplayContract.getFaultName() != null) {
            showFaultsLayout();
            displayFaultDetails();
        } else {
            if (mListener != null)
                mListener.onDemoFaultCodeFinishInteraction();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void showFaultsLayout() {
        mBinding.faultsPayLayout.setVisibility(View.GONE);
        mBinding.faultCodeLayout.setVisibility(View.VISIBLE);
    }

    private void displayFaultDetails() {
        mBinding.faultName.setText(mFaultDisplayContract.getFaultName());
        // A null description leaves the description view's existing text in place.
        if (mFaultDisplayContract.getDescription() != null)
            mBinding.faultDescription.setText(mFaultDisplayContract.getDescription());
        // Causes, symptoms and solutions are ';'-separated lists
        String rawCause = mFaultDisplayContract.getCause();
        List<String> causesList = new ArrayList<>();
        // Example: "Loose cap;Bad sensor" becomes two rows. Empty pieces between separators are
        // kept, trailing ones are dropped by split.
        if (rawCause != null)
            Collections.addAll(causesList, rawCause.split(";"));
        else
            causesList.add("---");
        mBinding.faultCausesList.setAdapter(new FaultCauseAdapter(causesList));
        String rawSymptom = mFaultDisplayContract.getSymptom();
        List<String> symptomList = new ArrayList<>();
        if (rawSymptom != null)
            Collections.addAll(symptomList, rawSymptom.split(";"));
        else
            symptomList.add("---");
        mBinding.faultSymptomsList.setAdapter(new FaultCauseAdapter(symptomList));
        String rawSolution = mFaultDisplayContract.getSolution();
        List<String> solutionList = new ArrayList<>();
        if (rawSolution != null)
            Collections.addAll(solutionList, rawSolution.split(";"));
        else
            solutionList.add("---");
        mBinding.faultSolutionsList.setAdapter(new FaultCauseAdapter(solutionList));
    }
}
