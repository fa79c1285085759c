package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.veldatia.carpm_mechanic.adapters.GarageAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.databinding.FragmentGarageBinding;
import com.veldatia.carpm_mechanic.viewModels.GarageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display demo vehicles in demo garage
 * Scanned cars will be shown in this fragment along with Add a scan button
 */

public class DemoGarageFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so every use checks for null; a host that doesn't
     * implement the interface fails at attach time.
     */
    private OnDemoGarageFragmentInteractionListener mListener;
    private GarageAdapter mGarageAdapter;
    private List<GarageContract> mGarageContracts = new ArrayList<>();
    private FragmentGarageBinding mBinding;
    private GarageViewModel mViewModel;

    //====================================================================================================
    //region Constructor & LifeCycle Methods

    public DemoGarageFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; the garage list arrives later through updateGarage rather than through a
     * Bundle.
     */
    public static DemoGarageFragment newInstance() {
        return new DemoGarageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because clicks on the scan button and
        // adapter actions are forwarded to it.
        if (context instanceof OnDemoGarageFragmentInteractionListener) {
            mListener = (OnDemoGarageFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoGarageFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentGarageBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view goes but the fragment lives on; updateGarage and the layout
        // toggles check it, so they do nothing between views.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            // Tells the host the view exists, so it can now push data through updateGarage.
            mListener.onGarageFragmentCreated();
        }

        if (mBinding != null) {
            mBinding.buttonScanCar.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNewScanInteraction();
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //endregion
    //====================================================================================================
    //region Public Methods
    public void updateGarage(List<GarageContract> garageContracts) {
        // Does nothing if the fragment has no context yet; requireContext below would throw in
        // that state.
        if (getContext() != null) {
            mGarageContracts = garageContracts;
            // The caller's list is used as is, without copying, so a null list throws here; an
            // empty list shows the zero layout instead of the recycler.
            if (mGarageContracts.isEmpty()) {
                showZeroLayout();
            } else {
                showGarageLayout();
            }

            // getViewLifecycleOwner throws when there is no view, so the observer is only
            // registered while added with a view; each call adds one more observer to the same LiveData.
            if (isAdded() && getView() != null) {
                // The provider is scoped to this fragment, so repeated calls return the same
                // GarageViewModel, not a new one.
                mViewModel = new ViewModelProvider(this).get(GarageViewModel.class);
                mViewModel.setGarageContracts(mGarageContracts);

                mViewModel.getGarageContracts().observe(getViewLifecycleOwner(), this::refreshData);
            }

            // A new adapter is built on every update, and refreshData always goes to the newest
            // one.
            mGarageAdapter = new GarageAdapter(requireContext(), mGarageContracts, mListener);

            if (mBinding != null) {
                mBinding.garageRecyclerView.setAdapter(mGarageAdapter);

                // Sets the same handler as onViewCreated again, which is harmless because
                // setOnClickListener replaces the old one.
                mBinding.buttonScanCar.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onNewScanInteraction();
                    }
                });
            }
        }
    }

    //endregion
    //====================================================================================================
    //region Private Methods

    private void showZeroLayout() {
        if (mBinding != null) {
            mBinding.garageRecyclerView.setVisibility(View.GONE);
            mBinding.garageZeroLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showGarageLayout() {
        if (mBinding != null) {
            mBinding.garageZeroLayout.setVisibility(View.GONE);
            mBinding.garageRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshData(List<GarageContract> garageContracts) {
        mGarageContracts = garageContracts;
        // Needs mGarageAdapter, which updateGarage assigns after registering the observer; this
        // relies on the LiveData delivering to this observer only after that assignment.
        mGarageAdapter.refreshData(garageContracts);
    }

    //endregion
    //====================================================================================================
    //region Interfaces
    public interface OnDemoGarageFragmentInteractionListener {
        void onNewScanInteraction();

        void onScanAgainInteraction(GarageContract garageContract);

        void onViewReportsInteraction(GarageContract garageContract);

        void onGarageFragmentCreated();
    }
    //endregion
    //====================================================================================================

}
