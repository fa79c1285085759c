package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoInjOptionBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemoInjOptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemoInjOptionFragment extends Fragment {

    /**
     * Non-null only while the fragment is attached; clicks after detachment are ignored.
     */
    private OnDemoInjOptionFragmentInteractionListener mListener;
    /**
     * Cleared in onDestroyView; do not use it from callbacks that may outlive the view.
     */
    private FragmentDemoInjOptionBinding mBinding;

    public DemoInjOptionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoInjOptionFragment.
     */
    public static DemoInjOptionFragment newInstance() {
        return new DemoInjOptionFragment();
    }

    /**
     * The host activity must implement the listener or attaching throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoInjOptionFragmentInteractionListener) {
            mListener = (OnDemoInjOptionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoInjOptionFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoInjOptionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // The passed strings come from resources; DemoInjNumberFragment and DemoInjCodingFragment
        // compare against the same keys.
        mBinding.buttonReadData.setOnClickListener(v ->
            startNumberActivity(getString(R.string.key_read_data))
        );
        mBinding.buttonCode.setOnClickListener(v ->
                startNumberActivity(getString(R.string.key_code))
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The chosen option is forwarded unchanged as the type for the next screen.
     */
    private void startNumberActivity(String option) {
        if (mListener != null) {
            mListener.onProceedDemoInjNumberInteraction(option);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDemoInjOptionFragmentInteractionListener {
        void onProceedDemoInjNumberInteraction(String option);
    }
}
