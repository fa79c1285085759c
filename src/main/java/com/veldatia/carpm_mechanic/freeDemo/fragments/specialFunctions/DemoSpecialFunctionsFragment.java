package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.adapters.SpecialFunctionsAdapter;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoSpecialFunctionsBinding;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.List;

// Displays special functions that are available in the demo
public class DemoSpecialFunctionsFragment extends Fragment {

    /**
     * Bundle key for the car make passed to newInstance.
     */
    private static final String KEY_CAR_MAKE = "car_make";
    private static final String LOG_TAG = "DemoSpecialFunctionsFragment";

    private OnDemoSpecialFunctionsFragmentInteractionListener mListener;
    private FragmentDemoSpecialFunctionsBinding mBinding;
    private String mCarMake;

    public DemoSpecialFunctionsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment
     *
     * @param carMake selected car make
     * @return A new instance of fragment DemoSpecialFunctionsFragment.
     */
    public static DemoSpecialFunctionsFragment newInstance(String carMake) {
        // The make travels through the arguments Bundle so it survives re-creation. onViewCreated
        // does not use it when building the list.
        DemoSpecialFunctionsFragment fragment = new DemoSpecialFunctionsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CAR_MAKE, carMake);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // mCarMake stays null if the fragment was created without arguments.
            mCarMake = args.getString(KEY_CAR_MAKE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the listener. It is passed on to the adapter, which reports the
        // tapped function through it.
        if (context instanceof OnDemoSpecialFunctionsFragmentInteractionListener) {
            mListener = (OnDemoSpecialFunctionsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoSpecialFunctionsFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoSpecialFunctionsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy. The binding is only valid between onCreateView and
        // onDestroyView.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Only the demo subset of functions is shown, as supplied by the helper for this context.
        List<String> demoSpecialFunctionsList = SpecialFunctionsHelper.getDemoFunctions(getContext());
        // The adapter holds the listener taken at attach time. It keeps that reference even after
        // onDetach clears the field.
        SpecialFunctionsAdapter listAdapter = new SpecialFunctionsAdapter(getContext(), demoSpecialFunctionsList, mListener);
        mBinding.specialFunctionsGridview.setAdapter(listAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnDemoSpecialFunctionsFragmentInteractionListener {
        /**
         * Receives the name of the tapped function, which is later passed to
         * DemoSFFragment.newInstance.
         */
        void onDemoSpecialFunctionSelectedInteraction(String specialFunction);
    }
}
