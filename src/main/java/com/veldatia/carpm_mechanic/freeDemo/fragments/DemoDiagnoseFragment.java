package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.databinding.FragmentDemoDiagnoseBinding;

/**
 * A simple {@link Fragment} subclass.
 */
public class DemoDiagnoseFragment extends Fragment {

    private FragmentDemoDiagnoseBinding mBinding;

    private OnDemoDiagnoseFragmentInteractionListener mListener;

    public DemoDiagnoseFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are needed; all state comes from the host.
     */
    public static DemoDiagnoseFragment newInstance() {
        return new DemoDiagnoseFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails fast with a
        // RuntimeException.
        if (context instanceof OnDemoDiagnoseFragmentInteractionListener) {
            mListener = (OnDemoDiagnoseFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoDiagnoseFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentDemoDiagnoseBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view tree is not kept after the view is destroyed; click handlers are set
        // again in onViewCreated.
        mBinding = null;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clicks arriving after detach are ignored because the listener is nulled in onDetach.
        mBinding.buttonScanCar.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onScanCarInteraction();
        });
        mBinding.buttonClearCodes.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClearCodesInteraction();
        });
        mBinding.buttonSpecialFunctions.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onSpecialFunctionInteraction();
        });
        mBinding.buttonEmissionCheck.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onEmissionCheckInteraction();
        });
        mBinding.buttonLiveData.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onLiveDataInteraction();
        });
        mBinding.buttonFreezeFrame.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onFreezeFrameInteraction();
        });
        mBinding.buttonServiceReset.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onServiceResetInteraction();
        });
        mBinding.buttonMode5.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onMode5Interaction();
        });
        mBinding.buttonMode6.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onMode6Interaction();
        });

        // Track mode is hidden in the demo, so this button has no handler and no listener method.
        mBinding.buttonTrackMode.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * One callback per visible menu button; the host decides which screen to open for each one.
     */
    public interface OnDemoDiagnoseFragmentInteractionListener {
        void onScanCarInteraction();
        void onClearCodesInteraction();
        void onSpecialFunctionInteraction();
        void onEmissionCheckInteraction();
        void onLiveDataInteraction();
        void onFreezeFrameInteraction();
        void onServiceResetInteraction();
        void onMode5Interaction();
        void onMode6Interaction();
    }
}
