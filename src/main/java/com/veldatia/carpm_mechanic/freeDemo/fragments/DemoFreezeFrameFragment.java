package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FreezeFrameAdapter;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoFreezeFrameBinding;
import com.veldatia.carpm_mechanic.utils.DemoFaultDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo freeze frame screen: shows a fixed fault code with fixed sensor readings and links to that
 * fault's details.
 */
public class DemoFreezeFrameFragment extends Fragment {

    private FragmentDemoFreezeFrameBinding mBinding;

    private OnDemoFreezeFrameFragmentInteractionListener mListener;

    public interface OnDemoFreezeFrameFragmentInteractionListener {
        void onDemoFreezeFrameFaultInteraction(FaultDisplayContract faultDisplayContract);

        void onDemoFreezeFrameFinishInteraction();
    }

    public static DemoFreezeFrameFragment newInstance() {
        return new DemoFreezeFrameFragment();
    }

    public DemoFreezeFrameFragment() {
        //Required empty public constructor.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context throws on attach.
        if (context instanceof OnDemoFreezeFrameFragmentInteractionListener) {
            mListener = (OnDemoFreezeFrameFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoFreezeFrameFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoFreezeFrameBinding.inflate(inflater, container, false);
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

        mBinding.buttonFinish.setOnClickListener(view1 -> {
            if (mListener != null)
                mListener.onDemoFreezeFrameFinishInteraction();
        });
        // Called only after the click listeners are set; the fixed readings are shown at once with
        // the progress and zero views hidden.
        startScan();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void startScan() {
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.ffZero.setVisibility(View.GONE);
        mBinding.ffView.setVisibility(View.VISIBLE);
        mBinding.ffListView.setVisibility(View.VISIBLE);
        setFreezeFrameContracts();
    }

    private void setFreezeFrameContracts() {
        List<BetaReadingsContract> FFList = new ArrayList<>();
        // Fixed demo readings; null means no value
        FFList.add(getBetaContract(getString(R.string.text_engine_load), "14", "%"));
        // An empty unit string means the reading is shown without a unit.
        FFList.add(getBetaContract(getString(R.string.text_engine_rpm), "2200", ""));
        FFList.add(getBetaContract(getString(R.string.text_engine_speed), "45", "km/h"));
        FFList.add(getBetaContract(getString(R.string.text_coolant_temperature), "51", "°C"));
        FFList.add(getBetaContract(getString(R.string.text_iat), "49", "°C"));
        // A null value marks a reading with no value, as the comment above says.
        FFList.add(getBetaContract(getString(R.string.text_maf), null, "g/sec"));
        FFList.add(getBetaContract(getString(R.string.text_throttle_position), "63.36", "%"));
        FFList.add(getBetaContract(getString(R.string.text_short_fuel_trim_bank_1), "14.5", "%"));
        FFList.add(getBetaContract(getString(R.string.text_long_fuel_trim_bank_1), "15.4", "%"));
        FFList.add(getBetaContract(getString(R.string.text_short_fuel_trim_bank_2), null, "%"));
        FFList.add(getBetaContract(getString(R.string.text_long_fuel_trim_bank_2), null, "%"));
        FFList.add(getBetaContract(getString(R.string.text_fuel_pressure), null, "kPa"));
        FFList.add(getBetaContract(getString(R.string.text_map), "95", "kPa"));
        FFList.add(getBetaContract(getString(R.string.text_timing_advance), "5", "%"));
        FFList.add(getBetaContract(getString(R.string.text_fuel_rail_pressure), null, "kPa"));
        FFList.add(getBetaContract(getString(R.string.text_fuel_rail_gauge_pressure), null, "kPa"));
        proceedToDisplayResult(FFList);
    }

    private BetaReadingsContract getBetaContract(String betaReadingName, String betaReadingValue, String betaReadingUnit) {
        BetaReadingsContract betaReadingsContract = new BetaReadingsContract();
        betaReadingsContract.setName(betaReadingName);
        betaReadingsContract.setMetricValue(betaReadingValue);
        betaReadingsContract.setMetricUnit(betaReadingUnit);
        // Every demo reading uses data type 1 and the same raw data text, so all rows are built
        // alike.
        betaReadingsContract.setDataType(1);
        betaReadingsContract.setRawData("Value");
        return betaReadingsContract;
    }

    private void proceedToDisplayResult(List<BetaReadingsContract> readingsList) {
        // The shown code is fixed; the details opened on click come from DemoFaultDecoder, not
        // from this text.
        mBinding.faultValue.setText("P0123");
        FreezeFrameAdapter freezeFrameAdapter = new FreezeFrameAdapter(getContext(), true, readingsList);
        mBinding.ffListView.setAdapter(freezeFrameAdapter);
        mBinding.faultDesc.setVisibility(View.VISIBLE);
        // Both the card and the description open the same fault details.
        mBinding.cardFault.setOnClickListener(view -> redirectToFaultDetails());
        mBinding.faultDesc.setOnClickListener(view -> redirectToFaultDetails());
    }

    private void redirectToFaultDetails() {
        // After detach the listener is null and clicks do nothing.
        if (mListener != null) {
            FaultDisplayContract faultDisplayContract = DemoFaultDecoder.getInstance().getFreezeFrameFault();
            mListener.onDemoFreezeFrameFaultInteraction(faultDisplayContract);
        }
    }
}
