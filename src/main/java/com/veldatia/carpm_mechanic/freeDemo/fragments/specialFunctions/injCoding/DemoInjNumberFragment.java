package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoInjNumberBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemoInjNumberFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemoInjNumberFragment extends Fragment {

    // Constants
    private static final String KEY_TYPE = "type";

    // Data
    private String mType;

    // UI
    private FragmentDemoInjNumberBinding mBinding;

    // Listener
    private OnDemoInjNumberFragmentInteractionListener mListener;

    /**
     * Required so the system can recreate the fragment; state comes only from arguments.
     */
    public DemoInjNumberFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @return A new instance of fragment DemoInjNumberFragment.
     */
    public static DemoInjNumberFragment newInstance(String type) {
        // type is the option key chosen on the option screen, stored under KEY_TYPE.
        DemoInjNumberFragment fragment = new DemoInjNumberFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(KEY_TYPE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoInjNumberFragmentInteractionListener) {
            mListener = (OnDemoInjNumberFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoInjNumberFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoInjNumberBinding.inflate(inflater, container, false);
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

        // Injector numbers are fixed at 1 to 4, matching the titles in DemoInjInputFragment.
        mBinding.buttonInjector1.setOnClickListener(v -> {
            attemptProceed(1);
        });

        mBinding.buttonInjector2.setOnClickListener(v -> {
            attemptProceed(2);
        });

        mBinding.buttonInjector3.setOnClickListener(v -> {
            attemptProceed(3);
        });

        mBinding.buttonInjector4.setOnClickListener(v -> {
            attemptProceed(4);
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Read mode skips code entry and goes straight to coding; every other type asks for input
     * first. Throws if mType is null.
     */
    private void attemptProceed(int injectorNumber) {

        if (mType.equalsIgnoreCase(getString(R.string.key_read_data))) {
            if (mListener != null) {
                mListener.onProceedDemoInjCodingInteraction(mType, injectorNumber);
            }
        } else {
            if (mListener != null) {
                mListener.onProceedDemoInjInputInteraction(mType, injectorNumber);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDemoInjNumberFragmentInteractionListener {
        void onProceedDemoInjInputInteraction(String type, int injectorNumber);
        void onProceedDemoInjCodingInteraction(String type, int injectorNumber);
    }
}
