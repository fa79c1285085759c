package com.veldatia.carpm_mechanic.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.databinding.FragmentAddVehicleBinding;

import java.util.List;

/**
 * Screen for choosing car make, model and licence. The host activity must implement
 * AddVehicleInteractionListener, supply makes, models and VIN data, and receive the result.
 */
public class AddVehicleFragment extends Fragment {

    private static final String KEY_MAKE_RECORD = "key_car_make_record";
    private FragmentAddVehicleBinding mBinding;
    private AddVehicleInteractionListener mListener;

    private CarCompanyRecord mCarMakeRecord;

    /**
     * -1 until clearAllFields sets it to 0. attemptSubmit treats any id of 0 or below as "nothing
     * selected".
     */
    private int mCarMakeId = -1;
    private String mCarMakeName;
    private String mVinMakeName;

    private CarModelRecord mCarModelRecord;

    private int mCarModelId = -1;
    private String mCarModelName;


    public AddVehicleFragment() {
        // Required empty public constructor
    }

    public static AddVehicleFragment newInstance(CarCompanyRecord carCompanyRecord) {
        AddVehicleFragment fragment = new AddVehicleFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_MAKE_RECORD, carCompanyRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCarMakeRecord  = getArguments().getParcelable(KEY_MAKE_RECORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentAddVehicleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView because mBinding is null until then. clearAllFields disables
        // the inputs before initializeMake turns the make input back on.
        mBinding.buttonSave.setOnClickListener(view1 -> attemptSubmit());

        clearAllFields();
        initializeCar();
        initializeMake(mCarMakeRecord);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any host call such as updateModel or displayVin must happen while the view exists, since
        // those methods use mBinding without a null check.
        mBinding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AddVehicleInteractionListener) {
            mListener = (AddVehicleInteractionListener) context;
        }else{
            throw new RuntimeException(context.toString()
                    + " must implement OnDiagnoseFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void clearAllFields(){
        mBinding.cardCarMake.carMakeInput.setText("");

        mBinding.cardCarModel.carModelInput.setText("");

        mBinding.cardCarLicense.licenseInput.setText("");


        mBinding.cardCarMake.carMakeInput.setEnabled(false);

        mBinding.cardCarModel.carModelInput.setEnabled(false);

        mBinding.cardCarLicense.licenseInput.setEnabled(false);

        mCarMakeId = 0;
        mCarMakeName = null;

        mCarModelId = 0;
        mCarModelName = null;
    }

    //region ---------------------- CAR MAKE CONFIGURATIONS ----------------------
    private void initializeCar(){
        mBinding.cardCarMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());
        mBinding.cardCarModel.carModelInput.setOnItemClickListener(new ModelItemClickListener());
    }

    private class MakeItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String makeName = (String) parent.getItemAtPosition(position);
            setUpMakeField(makeName);
        }
    }

    private void updateCarMakeAdapter() {
        mBinding.cardCarMake.carMakeInput.setEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, mCarMakeRecord.getCarCompanyNames());
        mBinding.cardCarMake.carMakeInput.setAdapter(adapter);
    }

    /**
     * A non-empty record fills the make dropdown and then asks the host for the VIN. A null or
     * empty record asks the host for makes instead.
     */
    public void initializeMake(CarCompanyRecord carCompanyRecord){
        mCarMakeRecord = carCompanyRecord;
        if(carCompanyRecord != null && !carCompanyRecord.getCarCompanyNames().isEmpty()){
            updateCarMakeAdapter();
            startFetchingVin();
        }else // request the car makes
            fetchCarMakes();
    }

    private void startFetchingVin() {
        if(null != mListener)
            mListener.onFetchVinInteraction();
    }

    private void fetchCarMakes() {
        if(null != mListener)
            mListener.onFetchCarMakesInteraction();
    }

    private void fetchCarModels(){
        if(null != mListener)
            mListener.onFetchCarModelsInteraction(mCarMakeId);
    }

    /**
     * A null make also clears the stored VIN make, so attemptSubmit then skips the mismatch
     * prompt.
     */
    public void displayVin(String make) {
        mVinMakeName = make;
        if(make != null) setUpMakeField(make);
    }

    /**
     * Any failure here is only logged, so picking a make or model goes on even if the keyboard
     * stays open.
     */
    private void hideKeyboard(){
        Activity activity = getActivity();
        if(activity != null){
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentView = activity.getCurrentFocus();
                if(currentView != null && inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mCarMakeRecord must be non-null here, because it is read without a check. The id comes from
     * the first contract whose name matches exactly, including case.
     */
    private void setUpMakeField(String carMakeName) {
        hideKeyboard();

        List<CarCompanyContract> carCompanyContracts = mCarMakeRecord.getCarCompanyContracts();

        if (!carCompanyContracts.isEmpty()) {

            mCarMakeName = carMakeName;
            mCarMakeId = 0;
            for (CarCompanyContract carRec : carCompanyContracts) {
                if (carRec.getCarCompanyName().equals(mCarMakeName)) {
                    mCarMakeId = carRec.getCarCompanyId();
                    break;
                }
            }

        }

        if (mCarMakeName != null)
            mBinding.cardCarMake.carMakeInput.setText(mCarMakeName);

        // Choosing a make always clears the model and licence, so a model from an earlier make
        // cannot be sent with the new one.
        clearModelFields();
        initializeModel();
    }
    //endregion

    //region ---------------------- CAR MODEL CONFIGURATIONS ----------------------
    private void setUpModelField(String carModelName){
        hideKeyboard();

        List<CarModelContract> carModelContracts = mCarModelRecord.getCarModelContracts();

        if (!carModelContracts.isEmpty()) {

            mCarModelName = carModelName;

            //Loop through stored car models to find matching id
            for(CarModelContract carRec : carModelContracts){
                if(carRec.getCarModelName().equals(mCarModelName)){
                    mCarModelId = carRec.getCarModelId();
                    break;
                }
            }
        }

        clearLicenseFields();
    }

    private class ModelItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String modelName = (String) parent.getItemAtPosition(position);
            setUpModelField(modelName);
        }
    }

    private void clearModelFields(){
        mBinding.cardCarModel.carModelInput.setText("");

        mBinding.cardCarLicense.licenseInput.setText("");


        mBinding.cardCarModel.carModelInput.setEnabled(false);

        mBinding.cardCarLicense.licenseInput.setEnabled(false);


        mCarModelId = 0;
        mCarModelName = null;

        // The old model list is discarded so it is never offered for a different make.
        mCarModelRecord = new CarModelRecord();
    }

    private void updateCarModelAdapter() {
        mBinding.cardCarModel.carModelInput.setEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, mCarModelRecord.getCarModelNames());
        mBinding.cardCarModel.carModelInput.setAdapter(adapter);
    }

    public void initializeModel(){
        if(mCarModelRecord != null && !mCarModelRecord.getCarModelNames().isEmpty()){
            updateCarModelAdapter();
        }else
            fetchCarModels();
    }

    public void updateModel(CarModelRecord carModelRecord) {
        mCarModelRecord = carModelRecord;
        if(carModelRecord != null && !carModelRecord.getCarModelNames().isEmpty()){
            // When no models exist, the error goes on the make input, because the model input
            // stays disabled.
            updateCarModelAdapter();
        }else
            mBinding.cardCarMake.carMakeInput.setError(getString(R.string.text_no_car_models));
    }
    //endregion

    //region ---------------------- LICENSE CONFIGURATIONS ----------------------
    private void clearLicenseFields(){
        mBinding.cardCarLicense.licenseInput.setText("");

        mBinding.cardCarLicense.licenseInput.setEnabled(true);
    }

    /**
     * The inputs are validated before anything is sent. Make must be checked after model so that
     * focus ends on the make input when both are invalid.
     */
    public void attemptSubmit(){
        mBinding.cardCarMake.carMakeInput.setError(null);
        mBinding.cardCarModel.carModelInput.setError(null);
        mBinding.cardCarLicense.licenseInput.setError(null);

        int carMakeId = mCarMakeId;
        String carMake = mBinding.cardCarMake.carMakeInput.getText().toString();
        
        int carModelId = mCarModelId;
        String carModel = mBinding.cardCarModel.carModelInput.getText().toString();
        
        String licenseText = mBinding.cardCarLicense.licenseInput.getText().toString();
        // Only spaces and line feeds are stripped. For example, "MH 12\nAB 1" becomes "MH12AB1".
        // Tabs stay, and empty text is passed unchanged.
        String license = !TextUtils.isEmpty(licenseText)
                ? licenseText.replaceAll(" ", "").replaceAll("\n", "") : licenseText;
        
        boolean cancelSubmit = false;
        View focused = null;
        
        // Checking the text as well as the id catches a field the user emptied after picking an
        // item.
        if (carModelId <= 0 || (TextUtils.isEmpty(carModel))){
            mBinding.cardCarModel.carModelInput.setError(getString(R.string.error_invalid_model));
            cancelSubmit = true;
            focused = mBinding.cardCarModel.carModelInput;
        }
        if (carMakeId <= 0 || TextUtils.isEmpty(carMake)){
            mBinding.cardCarMake.carMakeInput.setError(getString(R.string.error_invalid_make));
            cancelSubmit = true;
            focused = mBinding.cardCarMake.carMakeInput;
        }

        if(cancelSubmit) {
            if(focused != null)
                focused.requestFocus();
        }else{
            if(mVinMakeName != null && !mVinMakeName.isEmpty()){
                // Case is ignored, so a VIN make "HONDA" matches a selected "Honda".
                if(mVinMakeName.equalsIgnoreCase(carMake)){ //VIN Make Matches Selected Car Make
                    if (mListener != null)
                        mListener.onPostCarDetailsInteraction(carMakeId, carMake, carModelId, carModel, license);
                }else{ //VIN Make does not match Selected Car Make
                    String vinMakeMismatchMsg = "The VIN details from your vehicle shows the make as '" + mVinMakeName + "', but you have selected make '" + carMake +
                            "'. Are you sure that you're connecting to '"+ carMake + "'?";
                    // The dialog cannot be dismissed by tapping outside it. Cancel does nothing
                    // and leaves the form as it is for another try.
                    new AlertDialog.Builder(getContext()).setMessage(vinMakeMismatchMsg)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.text_confirm), (dialogInterface, i) -> {
                                if (mListener != null)
                                    mListener.onPostCarDetailsInteraction(carMakeId, carMake, carModelId, carModel, license);
                            })
                            .setNeutralButton(getString(R.string.text_cancel), (dialogInterface, i) -> {

                            }).show();
                }
            }else { //No VIN make available
                if (mListener != null)
                    mListener.onPostCarDetailsInteraction(carMakeId, carMake, carModelId, carModel, license);
            }
        }

    }
    //endregion

    public interface AddVehicleInteractionListener {
        void onFetchVinInteraction();
        void onFetchCarMakesInteraction();
        void onFetchCarModelsInteraction(int carMakeId);
        void onPostCarDetailsInteraction(int carMakeId, String carMake, int carModelId, String carModel, String license);
    }
}
