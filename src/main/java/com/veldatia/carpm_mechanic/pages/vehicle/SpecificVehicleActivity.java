package com.veldatia.carpm_mechanic.pages.vehicle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcmResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.UcmResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySpecificVehicleBinding;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecificVehicleActivity extends ConnectionMasterActivity implements
        ErrorDialogsHelper2.VehicleErrorListener{

    private static final String TAG = SpecificVehicleActivity.class.getSimpleName();

    private ActivitySpecificVehicleBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private CompositeDisposable mCompositeDisposable;
    private DataProvider mDataProvider;

    private ArrayAdapter<String> mCarMakeAdapter;
    private ArrayAdapter<String> mCarModelAdapter;
    private ArrayAdapter<String> mCarVariantAdapter;
    private CarCompanyRecord mCarCompanyRecord;
    private CarModelRecord mCarModelRecord;
    private CarVariantRecord mCarVariantRecord;

    private int mMakeId = 0;
    private String mMakeName = null;
    private int mModelId = 0;
    private String mModelName = null;
    private int mVariantId = 0;
    private String mVariantName = null;
    private String mVehicleIdentifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySpecificVehicleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initializeCommonValues();
    }

    private void initializeCommonValues(){
        mApplication = (AnalyticsApplication) getApplicationContext();
        mSessionManager = new SessionManager(this);
        mDataProvider = DataProvider.getInstance(this);

        mBinding.buttonProceed.setOnClickListener(v -> attemptSubmit());

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setVehicleErrorListener(this);
        mApiService = RetrofitService.createService(
                ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mCompositeDisposable = new CompositeDisposable();
        initializeOptionalView();
        setButtonText();
        initializeListeners();
        clearAllFields();
        initializeMake();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending callbacks from touching views or starting activities after
        // destroy.
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(SpecificVehicleActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mApplication.trackEvent("specific_vehicle_activity_back_button");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mApplication.trackEvent("specific_vehicle_activity_home_button");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only redirections RC_SCAN and RC_CLEAR change the button text; any other value keeps the
     * layout default.
     */
    private void setButtonText(){
        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_SCAN){
            mBinding.buttonProceed.setText(R.string.text_scan_selected_vehicle);
        }else if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR){
            mBinding.buttonProceed.setText(R.string.text_clear_selected_vehicle);
            mBinding.dontDriveText.setText(
                    getString(R.string.text_do_not_drive_while_clearing));
        }
    }

    @Override
    public void onVehicleErrorInteraction(int action_code) {
        Log.d(TAG, "Vehicle Error action: " + action_code);
        if (action_code==GlobalStaticKeys.ERROR_FETCH_MAKE){
            fetchCarMakes();
        }else if (action_code==GlobalStaticKeys.ERROR_FETCH_MODEL){
            fetchCarModels();
        }else if (action_code==GlobalStaticKeys.ERROR_POST_CAR){
            postCarDetails();
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // The progress dialog is only shown while the activity is resumed, so a request started
        // off-screen, or before onResume, shows no dialog.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
            mErrorDialogsHelper2.showProgressDialog(this, message);
        }
    }

    @Override
    public void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    @Override
    public void showErrorDialog(String error_message, int action_code) {
        mErrorDialogsHelper2.showVehicleErrorDialog(error_message, action_code);
    }

    public void dismissErrorDialog(){
        mErrorDialogsHelper2.dismissErrorDialog();
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    @Override
    public int checkErrorMessage(int action_code, Throwable error, Bundle extra) {
        int code = super.checkErrorMessage(action_code, error, extra);
        dismissProgressDialog();

        if (code==401){
            redirectToLogin();
            return 0;
        }

        String error_message = null;
        if (code==400){
            switch (action_code){
                case GlobalStaticKeys.ERROR_FETCH_MAKE:
                    error_message = getString(R.string.error_fetching_car_makes);
                    break;
                case GlobalStaticKeys.ERROR_FETCH_MODEL:
                    error_message = getString(R.string.error_fetching_car_models);
                    break;
                case GlobalStaticKeys.ERROR_POST_CAR:
                    error_message = getString(R.string.error_post_car_details);
                    break;
            }
        }else {
            if (code==404) {
                error_message = getString(R.string.error_net_issues);
            } else if (code == 450) {
                error_message = getString(R.string.error_net_unstable);
            } else {
                error_message = getString(R.string.error_syncing_data);
            }
        }

        showErrorDialog(error_message, action_code);

        return 0;
    }

    private void initializeOptionalView(){
        mBinding.cardLicense.licenseOptional.setOnClickListener(v -> {
            new AlertDialog.Builder(SpecificVehicleActivity.this)
                    .setMessage(R.string.text_license_identify)
                    .setCancelable(true)
                    .show();
        });
    }

    private void initializeListeners(){
        mBinding.cardMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());
        mBinding.cardMake.carMakeInput.setOnTouchListener(new MakeTouchListener());
        mBinding.cardMake.carMakeInput.setOnEditorActionListener(new MakeEditorListener());

        mBinding.cardModel.carModelInput.setOnItemClickListener(new ModelItemClickListener());
        mBinding.cardModel.carModelInput.setOnTouchListener(new ModelTouchListener());
        mBinding.cardModel.carModelInput.setOnEditorActionListener(new ModelEditorListener());
        // Resize while this field has focus keeps its dropdown above the keyboard. Pan is restored
        // when focus leaves.
        mBinding.cardModel.carModelInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus){
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });

        mBinding.cardVariant.carVariantInput.setOnItemClickListener(new VariantItemClickListener());
        mBinding.cardVariant.carVariantInput.setOnTouchListener(new VariantTouchListener());
        mBinding.cardVariant.carVariantInput.setOnEditorActionListener(new VariantEditorListener());
        mBinding.cardVariant.carVariantInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus){
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });
    }

    /**
     * Start state: everything is empty and disabled, and each input is enabled only once its list
     * has loaded.
     */
    private void clearAllFields(){
        mMakeId = 0;
        mMakeName = null;
        mModelId = 0;
        mModelName = null;
        mVariantId = 0;
        mVariantName = null;
        mVehicleIdentifier = null;

        mBinding.cardMake.carMakeInput.setText("");
        mBinding.cardModel.carModelInput.setText("");
        mBinding.cardVariant.carVariantInput.setText("");
        mBinding.cardLicense.licenseInput.setText("");

        mBinding.cardMake.carMakeInput.setEnabled(false);
        mBinding.cardModel.carModelInput.setEnabled(false);
        mBinding.cardVariant.carVariantInput.setEnabled(false);
        mBinding.cardLicense.licenseInput.setEnabled(false);

        // These are fresh empty records rather than null, so later getters on them do not need
        // null checks before data arrives.
        mCarCompanyRecord = new CarCompanyRecord();
        mCarModelRecord = new CarModelRecord();
        mCarVariantRecord = new CarVariantRecord();
    }

    private void initializeMake() {
        dismissProgressDialog();
        // The listener is set again here because this method also runs again after a fetch.
        mBinding.cardMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());

        // When the makes are cached, the first name in the list is selected at once, and that
        // selection then cascades into loading models. This assumes the cached list is not empty,
        // because get(0) throws on an empty list.
        if (mDataProvider.isCarCompaniesAvailable()){
            // Car Makes data is already fetched and available.
            // Read these data from database and update the list.
            mCarCompanyRecord = mDataProvider.readCarMakes();
            updateCarMakeAdapter();

            // Set the first make by default
            String default_make = mCarCompanyRecord.getCarCompanyNames().get(0);
            setUpMakeField(default_make);
        }else {
            // Car Makes data not available.
            // Fetch these data from backend and update it.
            fetchCarMakes();
        }
    }

    private void updateCarMakeAdapter(){
        mBinding.cardMake.carMakeInput.setEnabled(true);
        mCarMakeAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                mCarCompanyRecord.getCarCompanyNames());
        mBinding.cardMake.carMakeInput.setAdapter(mCarMakeAdapter);
    }

    /**
     * Sets the chosen make and then resets every field below it. Model, variant and licence must
     * be chosen again for the new make. The ID keeps its old value if no contract name matches
     * exactly.
     */
    private void setUpMakeField(String default_make){

        if (mCarCompanyRecord == null){
            return;
        }

        List<CarCompanyContract> contracts = mCarCompanyRecord.getCarCompanyContracts();
        if (!contracts.isEmpty()){
            mMakeName = default_make;
            for (CarCompanyContract contract: contracts){
                if (contract.getCarCompanyName().equals(mMakeName)){
                    mMakeId = contract.getCarCompanyId();
                    break;
                }
            }
        }

        if (mMakeName!=null){
            mBinding.cardMake.carMakeInput.setText(mMakeName);
        }

        // Puts the cursor at the end of the shown text.
        mBinding.cardMake.carMakeInput.setSelection(mBinding.cardMake.carMakeInput.getText().length());
        Log.i(TAG, "Make ID: "+mMakeId);
        Log.i(TAG, "Make Name: "+mMakeName);

        // The model fields are cleared before the model list is loaded, so no model ID from the
        // previous make can reach a submit.
        clearModelFields();
        initializeModel();
    }

    /**
     * Only corrects the displayed text. It does not set mMakeId, so the user still has to pick
     * from the list for submit to pass.
     */
    private void checkMakeName(@NonNull String name){
        String makeName = mDataProvider.checkCorrectMakeName(name);
        if (makeName==null){
            mBinding.cardMake.carMakeInput.setError(getString(R.string.text_select_car_make_first));
            mBinding.cardMake.carMakeInput.requestFocus();
        }else {
            mBinding.cardMake.carMakeInput.setText(makeName);
            mBinding.cardMake.carMakeInput.setListSelection(0);
        }
    }

    private class MakeTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mBinding.cardMake.carMakeInput.requestFocus();
            mBinding.cardMake.carMakeInput.showDropDown();
            return false;
        }
    }

    private class MakeItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboard(SpecificVehicleActivity.this);
            String make_name = (String) parent.getItemAtPosition(position);
            setUpMakeField(make_name);
        }
    }

    private class MakeEditorListener implements TextView.OnEditorActionListener{

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the Next action is checked. An empty entry keeps focus here and consumes the
            // action.
            String name;
            if (i== EditorInfo.IME_ACTION_NEXT){
                name = textView.getText().toString();
                if (name.isEmpty()){
                    mBinding.cardMake.carMakeInput
                            .setError(getString(R.string.text_select_car_make_first));
                    mBinding.cardMake.carMakeInput.requestFocus();
                    return true;
                }else {
                    checkMakeName(name);
                }
            }
            return false;
        }
    }

    private void clearModelFields(){

        mBinding.cardModel.carModelInput.setText("");
        mBinding.cardVariant.carVariantInput.setText("");
        mBinding.cardLicense.licenseInput.setText("");

        mBinding.cardModel.carModelInput.setEnabled(false);
        mBinding.cardVariant.carVariantInput.setEnabled(false);
        mBinding.cardLicense.licenseInput.setEnabled(false);

        mModelId = 0;
        mModelName = null;
        mVariantId = 0;
        mVariantName = null;
        mVehicleIdentifier = null;

        mCarModelRecord = new CarModelRecord();
        mCarVariantRecord = new CarVariantRecord();
    }

    private void initializeModel(){
        dismissProgressDialog();
        int make_id = mMakeId;

        // Reads models for the make ID captured above, not the field, so a later make change
        // cannot alter which list this query returns. Both a missing local catalogue and any read
        // failure end in fetchCarModels, which refills the database and calls back into this
        // method.
        mCompositeDisposable.add(Single.fromCallable(() -> mDataProvider.isCarsAvailable())
                .subscribeOn(Schedulers.newThread())
                .flatMap((Function<Boolean, SingleSource<CarModelRecord>>) availability -> {
                    if (availability){
                        // Car Models data is available.
                        return Single.fromCallable(
                                () -> mDataProvider.readCarModels(make_id)
                        ).subscribeOn(Schedulers.newThread());
                    }else {
                        // Car Models data is not available.
                        return Single.<CarModelRecord>fromCallable(() -> null).subscribeOn(Schedulers.newThread());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CarModelRecord>() {
                    @Override
                    public void onSuccess(@NonNull CarModelRecord carModelRecord) {
                        Log.d(TAG, "Success getting car models: "+carModelRecord);
                        if (carModelRecord == null){
                            fetchCarModels();
                        }else {
                            mCarModelRecord = carModelRecord;
                            updateCarModelAdapter();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "Failure getting car models: "+e.getMessage());
                        fetchCarModels();
                    }
                })
        );
    }

    private class ModelTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touch is consumed (true) when no make is set, so the model input cannot open or take
            // text before a make exists.
            if (mMakeName==null || mMakeName.isEmpty()){
                // Make name is not available, so cant fetch model from database.
                mBinding.cardModel.carModelInput.clearFocus();
                hideKeyboard(SpecificVehicleActivity.this);
                Toast.makeText(
                        SpecificVehicleActivity.this, R.string.text_select_car_make_first,
                        Toast.LENGTH_SHORT).show();
                return true;
            }else {
                // Show the model list.
                mBinding.cardModel.carModelInput.requestFocus();
                mBinding.cardModel.carModelInput.showDropDown();
            }
            return false;
        }
    }

    private void updateCarModelAdapter(){
        mBinding.cardModel.carModelInput.setEnabled(true);
        mCarModelAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                mCarModelRecord.getCarModelNames());
        mBinding.cardModel.carModelInput.setAdapter(mCarModelAdapter);
    }

    /**
     * Same matching rule as for makes: an exact, case-sensitive name match sets the ID, and no
     * match leaves mModelId at 0, which attemptSubmit rejects.
     */
    private void setUpModelField(String default_model){

        List<CarModelContract> contracts = mCarModelRecord.getCarModelContracts();
        if (!contracts.isEmpty()){
            mModelName = default_model;
            for (CarModelContract contract: contracts){
                if (contract.getCarModelName().equals(mModelName)){
                    mModelId = contract.getCarModelId();
                    break;
                }
            }
        }

        if (mModelName!=null){
            mBinding.cardModel.carModelInput.setText(mModelName);
        }
        Log.d(TAG, "Model ID: "+mModelId);
        Log.d(TAG, "Model Name: "+mModelName);

        // The variant is reset whenever the model changes, because a variant ID is only meaningful
        // for its make and model.
        clearVariantFields();
        initializeVariant();
    }

    /**
     * As with makes, this only fixes the text and leaves the model ID unchanged.
     */
    private void checkModelName(@NonNull String name){
        String modelName = mDataProvider.checkCorrectModelName(name);
        if (modelName==null){
            mBinding.cardModel.carModelInput.setError(getString(R.string.text_select_car_model_first));
            mBinding.cardModel.carModelInput.requestFocus();
        }else {
            mBinding.cardModel.carModelInput.setText(modelName);
            mBinding.cardModel.carModelInput.setListSelection(0);
        }
    }

    private class ModelItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboard(SpecificVehicleActivity.this);
            String model_name = (String) parent.getItemAtPosition(position);
            setUpModelField(model_name);
        }
    }

    private class ModelEditorListener implements TextView.OnEditorActionListener{

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            String name;
            if (i== EditorInfo.IME_ACTION_NEXT){
                name = textView.getText().toString();
                if (name.isEmpty()){
                    mBinding.cardModel.carModelInput
                            .setError(getString(R.string.text_select_car_model_first));
                    mBinding.cardModel.carModelInput.requestFocus();
                    return true;
                }else {
                    checkModelName(name);
                }
            }
            return false;
        }
    }

    private void clearVariantFields(){
        mBinding.cardVariant.carVariantInput.setText("");
        mBinding.cardLicense.licenseInput.setText("");

        mBinding.cardVariant.carVariantInput.setEnabled(false);
        mBinding.cardLicense.licenseInput.setEnabled(false);

        mVariantId = 0;
        mVariantName = null;
        mVehicleIdentifier = null;

        mCarVariantRecord = new CarVariantRecord();
    }

    private void initializeVariant(){
        dismissProgressDialog();
        int make_id = mMakeId;
        int model_id = mModelId;

        // The make and model IDs are copied into locals first so that the background query uses
        // the selection made when it started.
        mCompositeDisposable.add(Single.fromCallable(
                () -> mDataProvider.readCarVariantContracts(make_id, model_id))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CarVariantRecord>() {
                    @Override
                    public void onSuccess(@NonNull CarVariantRecord carVariantRecord) {
                        Log.d(TAG, "Success getting car variants: "+carVariantRecord);
                        mCarVariantRecord = carVariantRecord;
                        updateCarVariantAdapter();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "Failure getting car variants: "+e.getMessage());
                        fetchCarModels();
                    }
                })
        );
    }

    private class VariantTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Same guard one level down: no variant input until a model is chosen.
            if (mModelName==null || mModelName.isEmpty()){
                mBinding.cardVariant.carVariantInput.clearFocus();
                hideKeyboard(SpecificVehicleActivity.this);
                Toast.makeText(
                        SpecificVehicleActivity.this, R.string.text_select_car_model_first,
                        Toast.LENGTH_SHORT).show();
                return true;
            }else {
                mBinding.cardVariant.carVariantInput.requestFocus();
                mBinding.cardVariant.carVariantInput.showDropDown();
            }
            return false;
        }
    }

    private void updateCarVariantAdapter(){
        mBinding.cardVariant.carVariantInput.setEnabled(true);
        mCarVariantAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                mCarVariantRecord.getCarVariantNames());
        mBinding.cardVariant.carVariantInput.setAdapter(mCarVariantAdapter);
    }

    /**
     * Choosing a variant is the last step of the cascade and enables the licence field. On no
     * exact match, mVariantId stays 0 and submit is blocked.
     */
    private void setUpVariantField(String default_variant){

        List<CarVariantContract> contracts = mCarVariantRecord.getCarVariantContracts();
        if (!contracts.isEmpty()){
            mVariantName = default_variant;
            for (CarVariantContract contract: contracts){
                if (contract.getCarVariantName().equals(mVariantName)){
                    mVariantId = contract.getCarVariantId();
                    break;
                }
            }
        }

        if (mVariantName!=null){
            mBinding.cardVariant.carVariantInput.setText(mVariantName);
        }

        Log.d(TAG, "Variant ID: "+mVariantId);
        Log.d(TAG, "Variant Name: "+mVariantName);

        clearLicenseFields();
    }

    /**
     * Corrects only the text. The variant ID still comes from a list selection.
     */
    private void checkVariantName(@NonNull String name){
        String variantName = mDataProvider.checkCorrectVariantName(name);
        if (variantName==null){
            mBinding.cardVariant.carVariantInput.setError(getString(R.string.text_select_car_variant));
            mBinding.cardVariant.carVariantInput.requestFocus();
        }else {
            mBinding.cardVariant.carVariantInput.setText(variantName);
            mBinding.cardVariant.carVariantInput.setListSelection(0);
        }
    }

    private class VariantItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboard(SpecificVehicleActivity.this);
            String variant_name = (String) parent.getItemAtPosition(position);
            setUpVariantField(variant_name);
        }
    }

    private class VariantEditorListener implements TextView.OnEditorActionListener{

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            String name;
            if (i== EditorInfo.IME_ACTION_NEXT){
                name = textView.getText().toString();
                if (name.isEmpty()){
                    mBinding.cardVariant.carVariantInput
                            .setError(getString(R.string.text_select_car_variant));
                    mBinding.cardVariant.carVariantInput.requestFocus();
                    return true;
                }else {
                    checkVariantName(name);
                }
            }
            return false;
        }
    }

    /**
     * Enabled here because a licence is only entered once a variant has been chosen.
     */
    private void clearLicenseFields(){
        mBinding.cardLicense.licenseInput.setText("");
        mBinding.cardLicense.licenseInput.setEnabled(true);
        mVehicleIdentifier = null;
    }

    /**
     * Validation relies only on the IDs and names set by the dropdown selections; typed text alone
     * never sets an ID. When several fields fail, focus goes to the last one checked, the variant.
     */
    private void attemptSubmit(){
        mBinding.cardMake.carMakeInput.setError(null);
        mBinding.cardModel.carModelInput.setError(null);
        mBinding.cardVariant.carVariantInput.setError(null);

        // The licence is optional. If given, all whitespace is removed, for example "AB 12 CD"
        // becomes "AB12CD". An empty field stays an empty string, not null.
        mVehicleIdentifier = mBinding.cardLicense.licenseInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mVehicleIdentifier)){
            mVehicleIdentifier = mVehicleIdentifier.replaceAll("\\s", "");
            mVehicleIdentifier = mVehicleIdentifier.replaceAll("\n", "");
        }

        boolean cancel = false;
        View focusView = null;

        // An ID of 0 means no match was found or the field was cleared, so a value of 0 or less
        // counts as not selected.
        if (mMakeId<=0 || TextUtils.isEmpty(mMakeName)){
            mBinding.cardMake.carMakeInput.setError(getString(R.string.error_invalid_make));
            focusView = mBinding.cardMake.carMakeInput;
            cancel = true;
        }
        if (mModelId<=0 || TextUtils.isEmpty(mModelName)){
            mBinding.cardModel.carModelInput.setError(getString(R.string.error_invalid_model));
            focusView = mBinding.cardModel.carModelInput;
            cancel = true;
        }
        if (mVariantId<=0 || TextUtils.isEmpty(mVariantName)){
            mBinding.cardVariant.carVariantInput.setError(getString(R.string.error_invalid_variant));
            focusView = mBinding.cardVariant.carVariantInput;
            cancel = true;
        }

        if (cancel){
            focusView.requestFocus();
        }else {
            postCarDetails();
        }
    }

    private void postCarDetails(){
        showProgressDialog(getString(R.string.text_wait_saving_vehicle));
        Log.i(TAG, "Starting posting car details...");

        int device = GlobalStaticKeys.getAppDevice();
        String product_id = mSessionManager.getKeyProductId();
        int redirection = mSessionManager.getKeyRedirection();

        PostUcm ucm = getPostUcm(device, product_id);
        Single<PostUcmResponse> postUcmObservable = mApiService
                .postCarDetails(ucm)
                .subscribeOn(Schedulers.io());

        // The server response must arrive before the local save, because the saved garage row and
        // the session both take the ID the server returns. If either the post or the save fails,
        // onError reports it under action code ERROR_POST_CAR, and a retry from the dialog posts
        // again.
        mCompositeDisposable.add(postUcmObservable.flatMapCompletable(
                ucmResponse -> getSaveVehicleCompletable(
                        ucmResponse.getUcmResponse(), device, product_id, redirection))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "Success posting and saving car details.");
                        proceedForScan();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "Failure posting and saving car details.");
                        checkErrorMessage(GlobalStaticKeys.ERROR_POST_CAR, e, null);
                    }
                }));
    }

    /**
     * Uses the current selection fields, so call this only after attemptSubmit has validated them.
     */
    private PostUcm getPostUcm(int device, String product_id){
        Ucm postUcm = new Ucm();
        postUcm.setCarCompanyId(mMakeId);
        postUcm.setCarModelId(mModelId);
        postUcm.setCarVariantId(mVariantId);
        postUcm.setCarLicense(mVehicleIdentifier);
        postUcm.setDevice(device);
        postUcm.setProductId(product_id);

        PostUcm ucm = new PostUcm();
        ucm.setUcm(postUcm);

        return ucm;
    }

    private Completable getSaveVehicleCompletable(
            UcmResponse ucmResponse, int device, String product_id, int redirection){
        // Runs on the io scheduler but reads the activity's selection fields, so they must not
        // change between submit and save. Sync is set to 1 because this row has just been accepted
        // by the server.
        return Completable.fromAction(() -> {
            GarageContract contract = new GarageContract();
            contract.setCarMakeId(mMakeId);
            contract.setCarMakeName(mMakeName);
            contract.setCarModelId(mModelId);
            contract.setCarModelName(mModelName);
            contract.setCarVariantId(mVariantId);
            contract.setCarVariantName(mVariantName);
            contract.setCarFuelName(mDataProvider.readFuelTypeFromVariantId(mVariantId));
            contract.setCarLicense(mVehicleIdentifier);
            contract.setDevice(device);
            contract.setProductId(product_id);
            contract.setScanType(redirection);
            contract.setSync(1);
            // The server-assigned ID links this local garage row to the server record.
            contract.setUserCarModelId(ucmResponse.getId());

            mDataProvider.storeGarageDetails(contract);

            mSessionManager.setKeyUserCarModelId(ucmResponse.getId());

        }).subscribeOn(Schedulers.io());
    }

    /**
     * The next screen depends on the redirection stored in the session: 104 opens clear and
     * anything else opens scan. The start flag is passed as false. finish() removes this screen so
     * that Back does not return to the selection.
     */
    private void proceedForScan(){
        // Initiate posting of FCM details
        initiatePostFcmService();

        dismissProgressDialog();
        Intent intent;
        if (mSessionManager.getKeyRedirection()==GlobalStaticKeys.RC_CLEAR){
            intent = new Intent(SpecificVehicleActivity.this, FullClearActivity.class);
            intent.putExtra(getString(R.string.key_start_clear), false);
        }else{
            intent = new Intent(SpecificVehicleActivity.this, FullScanActivity.class);
            intent.putExtra(getString(R.string.key_start_scan), false);
        }

        intent.putExtra(getString(R.string.key_car_make), mMakeName);
        intent.putExtra(getString(R.string.key_car_model), mModelName);
        intent.putExtra(getString(R.string.key_variant_id), mVariantId);
        startActivity(intent);
        finish();
    }

    /**
     * On success, control returns to initializeMake, which reads the newly stored makes. On
     * failure, the dialog offers a retry with code 9007.
     */
    private void fetchCarMakes(){
        showProgressDialog(getString(R.string.text_wait_fetching_makes));
        Log.d(TAG, "Starting fetching Car Makes...");

        Single<List<CarCompany>> observableCarCompanies = mApiService.getCarCompanies();
        mCompositeDisposable.add(observableCarCompanies
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(
                        carCompanies -> getCarMakeCompletable(carCompanies))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success fetching and saving car makes.");
                        initializeMake();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "Error fetching car makes: "+e.getMessage());
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAKE, e, null);
                    }
                })
        );
    }

    /**
     * The write happens inside the Completable, so it runs on the io scheduler chosen by the
     * caller rather than on the main thread.
     */
    private Completable getCarMakeCompletable(List<CarCompany> list){
        return Completable.fromAction(() -> mDataProvider.updateCarCompanies(list));
    }

    /**
     * This fetches the full model catalogue, not just one make's models. On success,
     * initializeModel filters the catalogue by the current make.
     */
    private void fetchCarModels(){
        showProgressDialog(getString(R.string.text_wait_fetching_models));
        Log.d(TAG, "Starting fetching Car Models...");

        Single<CarModelResponse> observableCarModels = mApiService.getCarModels();
        mCompositeDisposable.add(observableCarModels
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(
                        carModels -> getCarModelCompletable(carModels))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success fetching and saving car models.");
                        initializeModel();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "Error fetching car models: "+e.getMessage());
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MODEL, e, null);
                    }
                })
        );
    }

    /**
     * Stores the full model list, which initializeModel then reads by make ID.
     */
    private Completable getCarModelCompletable(CarModelResponse response){
        return Completable.fromAction(() -> mDataProvider.updateCarModels(response.getCarModels()));
    }
}
