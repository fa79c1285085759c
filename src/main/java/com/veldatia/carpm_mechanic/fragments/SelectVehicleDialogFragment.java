package com.veldatia.carpm_mechanic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.databinding.DialogAddVehicleBinding;

/**
 * Lets the user name the vehicle's make, and optionally its model, when the VIN did not tell;
 * the host loads the makes and models and searches the live commands for the choice.
 */
public class SelectVehicleDialogFragment extends DialogFragment {

    private static final String KEY_MAKE_NAME = "make_name";

    private DialogAddVehicleBinding mBinding;
    private SelectVehicleInteractionListener mListener;
    private CarCompanyRecord mCarCompanyRecord;
    private CarModelRecord mCarModelRecord;
    private int mMakeId;
    private String mMakeName;
    private int mModelId;
    private String mModelName;

    /**
     * makeName only fills the text field; it selects no make, so mMakeId stays 0 until one is
     * picked from the list.
     */
    public static SelectVehicleDialogFragment newInstance(String makeName) {
        SelectVehicleDialogFragment fragment = new SelectVehicleDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MAKE_NAME, makeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SelectVehicleInteractionListener) {
            mListener = (SelectVehicleInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement SelectVehicleInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DialogAddVehicleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This dialog uses the add-vehicle layout but has no use for its licence card.
        mBinding.cardLicense.getRoot().setVisibility(View.GONE);
        if (getArguments() != null && getArguments().getString(KEY_MAKE_NAME) != null) {
            mBinding.cardMake.carMakeInput.setText(getArguments().getString(KEY_MAKE_NAME));
        }
        // Only a pick from the dropdown sets the ids; typed text alone leaves them unchanged.
        mBinding.cardMake.carMakeInput.setOnItemClickListener((parent, v, position, id) ->
                onMakeSelected((String) parent.getItemAtPosition(position)));
        mBinding.cardModel.carModelInput.setOnItemClickListener((parent, v, position, id) ->
                onModelSelected((String) parent.getItemAtPosition(position)));
        mBinding.addVehicleExit.setOnClickListener(v -> {
            if (mListener != null) mListener.onSelectVehicleExitInteraction();
        });
        mBinding.buttonSaveVehicle.setOnClickListener(v -> {
            // A make must be picked. The model is optional and goes as 0 and null when none was
            // picked; the year is always sent as 0.
            if (mMakeId == 0) {
                Toast.makeText(getContext(), R.string.error_select_vehicle, Toast.LENGTH_SHORT).show();
            } else if (mListener != null) {
                mListener.searchLiveCommands(mMakeId, mMakeName, mModelId, mModelName, 0);
            }
        });
        // The host answers with updateCarMakeAdapter.
        if (mListener != null) mListener.findMakes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    /**
     * The record is kept even without a view, but the dropdown is filled only while a view exists.
     */
    public void updateCarMakeAdapter(CarCompanyRecord carCompanyRecord) {
        mCarCompanyRecord = carCompanyRecord;
        if (mBinding == null || carCompanyRecord == null) return;
        mBinding.cardMake.carMakeInput.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, carCompanyRecord.getCarCompanyNames()));
    }

    public void updateCarModelAdapter(CarModelRecord carModelRecord) {
        mCarModelRecord = carModelRecord;
        if (mBinding == null || carModelRecord == null) return;
        mBinding.cardModel.carModelInput.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, carModelRecord.getCarModelNames()));
    }

    /**
     * Dropdown items come from mCarCompanyRecord, so it is set before a pick can arrive. Picking a
     * make clears any earlier model, because models belong to a make.
     */
    private void onMakeSelected(String makeName) {
        mMakeId = 0;
        mModelId = 0;
        mModelName = null;
        mBinding.cardModel.carModelInput.setText("");
        // Matched by exact name, and the first contract with that name wins. With no match mMakeId
        // stays 0, so no models are requested.
        for (CarCompanyContract contract : mCarCompanyRecord.getCarCompanyContracts()) {
            if (contract.getCarCompanyName().equals(makeName)) {
                mMakeId = contract.getCarCompanyId();
                mMakeName = makeName;
                break;
            }
        }
        if (mMakeId > 0 && mListener != null) mListener.findModelsFromMakeId(mMakeId);
    }

    private void onModelSelected(String modelName) {
        // Matched by exact name, and the first match wins. With no match the earlier model choice
        // stays.
        for (CarModelContract contract : mCarModelRecord.getCarModelContracts()) {
            if (contract.getCarModelName().equals(modelName)) {
                mModelId = contract.getCarModelId();
                mModelName = modelName;
                break;
            }
        }
    }

    public interface SelectVehicleInteractionListener {
        void onSelectVehicleExitInteraction();

        void findMakes();

        void findModelsFromMakeId(int makeId);

        void searchLiveCommands(int makeId, String makeName, int modelId, String modelName, int year);
    }
}
