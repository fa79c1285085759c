package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ModuleAdapter;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoScanModulesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of modules to scan, always starting with the full-scan entry, with the others entry
 * left out.
 */
public class DemoScanModulesFragment extends Fragment {

    private OnDemoScanModulesFragmentInteractionListener mListener;
    private List<String> mModules;
    private ModuleAdapter mModuleAdapter;

    private static final String KEY_MODULE_NAMES = "module_names";

    private FragmentDemoScanModulesBinding mBinding;

    public interface OnDemoScanModulesFragmentInteractionListener {
        void onModuleSelectedInteraction(String moduleName);
    }

    public DemoScanModulesFragment() {
    }


    public static DemoScanModulesFragment newInstance(List<String> moduleNames) {
        DemoScanModulesFragment fragment = new DemoScanModulesFragment();
        Bundle args = new Bundle();
        // The cast means callers must pass an ArrayList; any other List implementation fails here.
        args.putStringArrayList(KEY_MODULE_NAMES, (ArrayList<String>) moduleNames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoScanModulesFragmentInteractionListener) {
            mListener = (OnDemoScanModulesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoScanModulesFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mModules = args.getStringArrayList(KEY_MODULE_NAMES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDemoScanModulesBinding binding = FragmentDemoScanModulesBinding.inflate(inflater, container, false);
        mBinding = binding;
        LinearLayout rootView = binding.getRoot();

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // The exit-to-reports button is hidden in every case in this demo.
        mBinding.buttonExitToReports.setVisibility(View.GONE);

        Bundle args = getArguments();
        initializeModules(args != null ? args.getStringArrayList(KEY_MODULE_NAMES) : mModules);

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

    /**
     * Replaces mModules with a new list, so the argument list itself is left unmodified. The order
     * is full scan first, then the given modules in their order.
     */
    private void initializeModules(List<String> modules) {

        mModules = new ArrayList<>();

        mModules.add(getString(R.string.text_full_scan));

        // Calls isEmpty on the argument, so a null list, when no arguments were set, fails here.
        if (!modules.isEmpty()) {
            mModules.addAll(modules);
        }

        // Removes only the first entry equal to the others string, if present.
        mModules.remove(getString(R.string.text_others));

        mModuleAdapter = new ModuleAdapter(getContext(), mModules, mListener);
        mBinding.modulesGridview.setAdapter(mModuleAdapter);

    }
}
