package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoVehicleBinding;

import java.util.List;

/**
 * Collects a car make, picked from a dropdown, and an optional license number, then hands both to
 * the host activity through OnVehicleFragmentInteractionListener.
 */
public class DemoVehicleFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the CarCompanyRecord that onCreate reads back.
     */
    private static final String KEY_COMPANY_RECORD = "car_company_record";

    /**
     * Listener notified when the vehicle details are submitted
     */
    private OnVehicleFragmentInteractionListener mListener;

    /**
     * View binding
     */
    private FragmentDemoVehicleBinding mBinding;

    /**
     * Car make adapter
     */
    private ArrayAdapter<String> mCarMakeAdapter;

    /**
     * Car company record
     */
    private CarCompanyRecord mCarCompanyRecord;

    /**
     * Selected Car make Id
     */
    private int mMakeId = 0;

    /**
     * Selected Car Make
     */
    private String mMakeName = null;

    /**
     * Required empty public constructor
     */
    public DemoVehicleFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DemoVehicleFragment.
     */
    public static DemoVehicleFragment newInstance(CarCompanyRecord carCompanyRecord) {
        // Create this fragment only through newInstance: mCarCompanyRecord is read from the
        // arguments and used without a null check when the view is built.
        DemoVehicleFragment fragment = new DemoVehicleFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_COMPANY_RECORD, carCompanyRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails immediately
        // with a RuntimeException.
        if (context instanceof OnVehicleFragmentInteractionListener) {
            mListener = (OnVehicleFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDiagnoseFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCarCompanyRecord = getArguments().getParcelable(KEY_COMPANY_RECORD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDemoVehicleBinding.inflate(inflater, container, false);
        View rootView = mBinding.getRoot();

        // toolbar
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        mBinding.buttonProceed.setOnClickListener(v -> onProceedInteraction());

        // reset value
        clearAllFields();

        // setup license view
        initializeOptionalView();

        // initialize car make
        initializeMake();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView, so nothing may touch
        // mBinding after this point.
        mBinding = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a submit arriving after detach is dropped by the null check in
        // postCarDetails.
        mListener = null;
    }

    private void onProceedInteraction() {
        attemptSubmit();
    }

    /**
     * Sets mMakeId from the first contract whose name equals makeName exactly, including case.
     * With an empty contract list, neither the name, the ID nor the input text changes.
     */
    private void setUpMakeField(String makeName) {
        final List<CarCompanyContract> carCompanyContracts = mCarCompanyRecord.getCarCompanyContracts();
        if (!carCompanyContracts.isEmpty()) {
            mMakeName = makeName;
            for (CarCompanyContract contract : carCompanyContracts) {
                if (contract.getCarCompanyName().equals(mMakeName)) {
                    mMakeId = contract.getCarCompanyId();
                    break;
                }
            }
        }
        String make = mMakeName;
        if (make != null) {
            mBinding.cardMake.carMakeInput.setText(make);
        }
    }

    /**
     * Called from every onCreateView, so a view rebuilt from the back stack starts with empty
     * inputs and mMakeId back at 0.
     */
    private void clearAllFields() {
        mMakeId = 0;
        mMakeName = null;
        mBinding.cardMake.carMakeInput.setText("");
        mBinding.cardLicense.licenseInput.setText("");
    }

    private class MakeItemClickListener implements AdapterView.OnItemClickListener {

        MakeItemClickListener() { }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            hideKeyboard();
            // The adapter is built from getCarCompanyNames, so every dropdown item is a String.
            final String itemData = (String) parent.getItemAtPosition(pos);
            setUpMakeField(itemData);
        }
    }

    /**
     * The license field is optional. Tapping its layout opens a cancelable dialog that explains
     * the field.
     */
    private void initializeOptionalView() {
        // license
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mBinding.cardLicense.licenseOptionalLayout.setOnClickListener(v ->
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.text_license_identify)
                            .setCancelable(true)
                            .show());
        }
        mBinding.cardLicense.licenseOptionalLayout.setVisibility(View.VISIBLE);
    }

    private void updateCarMakeAdapter() {
        mBinding.cardMake.carMakeInput.setEnabled(true);
        // The names shown here must match getCarCompanyContracts names exactly, because
        // setUpMakeField resolves the ID by string equality.
        mCarMakeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                mCarCompanyRecord.getCarCompanyNames());
        mBinding.cardMake.carMakeInput.setAdapter(mCarMakeAdapter);
    }

    private void initializeMake() {
        // Only a dropdown pick goes through setUpMakeField, so it is the only way mMakeId becomes
        // non-zero.
        mBinding.cardMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());
        updateCarMakeAdapter();
    }

    private void attemptSubmit() {
        // Reset errors.
        mBinding.cardMake.carMakeInput.setError(null);
        mBinding.cardLicense.licenseInput.setError(null);

        // Typing a make without picking it from the dropdown leaves mMakeId at 0, and validation
        // below rejects it.
        int carMakeId = mMakeId;
        String carMake = mBinding.cardMake.carMakeInput.getText().toString();
        String licenseNumber = mBinding.cardLicense.licenseInput.getText().toString();
        if (!TextUtils.isEmpty(licenseNumber)) {
            // Strips spaces and newlines. For example, "AB 12 CD" becomes "AB12CD". An empty
            // license is passed through as an empty string.
            licenseNumber = licenseNumber.replaceAll(" ", "").replaceAll("\n", "");
        }

        View focusView = null;
        boolean cancel = false;

        // The make is the only required field. Both a positive ID and non-empty text are needed.
        if (carMakeId <= 0 || TextUtils.isEmpty(carMake)) {
            mBinding.cardMake.carMakeInput.setError(getString(R.string.error_invalid_make));
            focusView = mBinding.cardMake.carMakeInput;
            cancel = true;

        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            mMakeName = carMake;
            postCarDetails(carMakeId, carMake, licenseNumber);
        }
    }

    private void postCarDetails(int makeId, String make, String licenseNumber) {
        if (mListener != null) {
            // user car model id of the free demo vehicle
            mListener.onVehicleSubmitInteraction(makeId, make, licenseNumber, 1161821);
        }
    }

    /**
     * Does nothing without an activity or a focused view. Any exception is printed and not
     * rethrown.
     */
    private void hideKeyboard() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null && imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity. carMakeId is always greater than 0, and licenseNumber may
     * be empty.
     */
    public interface OnVehicleFragmentInteractionListener {

        void onVehicleSubmitInteraction(int carMakeId, String carMake, String licenseNumber, int userCarModelId);

    }
}
