package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoImmOptionBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemoImmOptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemoImmOptionFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private OnDemoImmOptionFragmentInteractionListener mListener;
    /**
     * Valid only between onCreateView and onDestroyView; null outside that window.
     */
    private FragmentDemoImmOptionBinding mBinding;

    public DemoImmOptionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoImmOptionFragment.
     */
    public static DemoImmOptionFragment newInstance() {
        return new DemoImmOptionFragment();
    }

    /**
     * Fails fast if the host does not implement the listener, so the later calls never need a cast
     * check.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoImmOptionFragmentInteractionListener) {
            mListener = (OnDemoImmOptionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoImmOptionFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoImmOptionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    /**
     * Dropping the binding here keeps views from being held after the view is destroyed while the
     * fragment instance lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() can be null if the click arrives after detachment.
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        mBinding.buttonDeleteKey.setOnClickListener(v ->
            saveOptionAndProceed(getString(R.string.key_delete))
        );
        mBinding.buttonRegisterNewKey.setOnClickListener(v ->
                saveOptionAndProceed(getString(R.string.key_register))
        );
        mBinding.buttonSmartraNeutral.setOnClickListener(v ->
                saveOptionAndProceed(getString(R.string.key_smartra))
        );
        mBinding.buttonReadData.setOnClickListener(v ->
                saveOptionAndProceed(getString(R.string.key_read_data))
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Compares against the literal "read_data", not the R.string.key_read_data resource. Any other
     * value, including an unknown one, goes to the input step.
     */
    private void saveOptionAndProceed(String option) {

        if (option.equalsIgnoreCase("read_data")) {
            // Reading data needs no input, go straight to coding
            startCodingActivity(option);
        }

        else {
            // Other options need input first
            startInputActivity(option);
        }
    }

    /**
     * Does nothing if the fragment has already detached.
     */
    private void startInputActivity(String option) {
        if (mListener != null) {
            mListener.onProceedDemoImmInputInteraction(option);
        }
    }

    private void startCodingActivity(String option) {
        if (mListener != null) {
            mListener.onProceedDemoImmCodingInteraction(option);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDemoImmOptionFragmentInteractionListener {
        void onProceedDemoImmInputInteraction(String option);
        void onProceedDemoImmCodingInteraction(String option);
    }
}
