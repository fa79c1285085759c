package com.veldatia.carpm_mechanic.pages.sellVehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantRecord;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySaleVehicleInfoBinding;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.HttpException;

/**
 * Form for the vehicle details of a sale lead, filled in as a cascade: make, then model, then
 * variant, then age and odometer. Each selection clears every field after it, so a later field
 * never holds a value chosen under an older parent; age and odometer open with the model, as the
 * variant is optional. A valid submit stores the lead locally and opens SalePhotosActivity with
 * the new lead ID.
 */
public class SaleVehicleInfoActivity extends AppCompatActivity implements ErrorDialogsHelper2.ProgressErrorListener {

    private static final String TAG = "SaleVehicleInfoActivity";

    /**
     * Names and IDs are set only by the dropdown item click handlers (setUp*Field), not by typed
     * text. An ID stays 0 when no loaded record entry matches the name.
     */
    private String mMakeName, mModelName, mVariantName;
    private int mMakeId, mModelId, mVariantId;
    /**
     * mAge is set only by AgeItemClickListener. mOdoReading is read from the field on submit and
     * stored with its whitespace removed.
     */
    private String mAge, mOdoReading;

    private AnalyticsApplication mApplication;

    // Views
    private ActivitySaleVehicleInfoBinding mBinding;

    // Database
    private DataProvider mDataProvider;
    /**
     * These records are the lists the dropdowns show and the source for the name-to-ID lookups.
     * Each clear step replaces them with empty records, so a stale list cannot supply an ID.
     */
    private CarCompanyRecord mCarCompanyRecord;
    private CarModelRecord mCarModelRecord;
    private CarVariantRecord mCarVariantRecord;

    // Shared Preferences (login)
    private SessionManager mSessionManager;

    // API
    private ApiService mApiService;

    // Composites
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    // Progress Error Helper
    private ErrorDialogsHelper2 mErrorDialogsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySaleVehicleInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Analytics through the custom Application class.
        mApplication = (AnalyticsApplication) getApplication();

        // Data Provider
        mDataProvider = DataProvider.getInstance(this);

        // Login Session
        mSessionManager = new SessionManager(SaleVehicleInfoActivity.this);

        // API
        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        // Progress Interface
        mErrorDialogsHelper = new ErrorDialogsHelper2(SaleVehicleInfoActivity.this);
        // Registers this activity to receive onProgressInteraction callbacks, which are used to
        // retry a failed request by its request code.
        mErrorDialogsHelper.setProgressErrorListener();

        // Proceed Button
        mBinding.buttonProceed.setOnClickListener(view -> attemptSubmit());

        // Chat with CarPM
        mBinding.layoutChatBot.fab.setOnClickListener(view ->
                startActivity(new Intent(SaleVehicleInfoActivity.this, ChatBotActivity.class)));

        // Optional Views
        initializeOptionalViews();

        // Initialize listeners
        initializeListeners();

        // Clearing Fields
        clearAllFields();
    }

    /**
     * Runs on every start, including a return from the photos screen. When makes are read from the
     * database, the make list is reloaded but the fields chosen earlier are left as they are.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Initialize car make, first screen always
        initializeMake();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logging the current screen name
        mApplication.trackScreen(SaleVehicleInfoActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the pending subscription stops onComplete or onError from touching the views
        // after the activity is gone.
        mCompositeDisposable.dispose();

        dismissProgressDialog();
    }

    /**
     * Only a positive status triggers a retry. ERROR_FETCH_MODEL fetches models again and
     * ERROR_SAVE_CAR_DETAILS saves again. ERROR_FETCH_MAKE is not handled here, so that code
     * produces no retry.
     */
    @Override
    public void onProgressInteraction(boolean progressStatus, int requestType) {
        if(progressStatus){
            switch(requestType){
                // ERROR_FETCH_MODEL is the request code used for fetching car models.
                case GlobalStaticKeys.ERROR_FETCH_MODEL:
                    // Fetching car models from server.
                    fetchCarModels();
                    break;

                // ERROR_SAVE_CAR_DETAILS is the request code used for the local save of the lead's
                // car details.
                case GlobalStaticKeys.ERROR_SAVE_CAR_DETAILS:
                    // Saving the sale lead car details locally.
                    saveLeadCarDetails();
                    break;
            }
        }
    }

    // Show progress dialog with a request code.
    private void showProgressDialog(String message, int requestCode){
        mErrorDialogsHelper.showProgressDialog1(message, requestCode);
    }

    // Dismiss progress dialog.
    private void dismissProgressDialog(){
        mErrorDialogsHelper.dismissProgressDialog1();
    }

    // Change progress dialog message.
    private void changeProgressDialogMessage(String message){
        mErrorDialogsHelper.changeProgressDialogMessage1(message);
    }

    // Check error messages and take respective action for errors.
    private void checkErrorMessage(int requestCode, Throwable throwable){

        String message = null;
        int code;

        if(throwable != null){
            if(throwable instanceof HttpException){
                code = ((HttpException) throwable).code();
            }
            else if(throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException ||
                    throwable instanceof ConnectException){
                // Unstable network status. Manually setting error code to 450.
                code = 450;
            }
            else{
                // A non-network, non-HTTP exception, such as a database write failure during the
                // fetch, is reported like a local failure.
                code = 400;
            }
        }
        else{
            code = 400;
        }

        // Dismiss progress dialog first, then store the error.
        dismissProgressDialog();
        // The error is recorded before the 401 redirect, so a logout is still logged.
        storeError(requestCode, code, throwable);

        if (code == 401) {
            // User might have been logged out. Redirect the user to login page.
            redirectToLogin();
        }
        else
        {
            switch (code) {
                // For 400 the message depends on the request. An unknown request code leaves the
                // message null.
                case 400:
                    switch (requestCode) {
                        case GlobalStaticKeys.ERROR_FETCH_MAKE:
                            message = getString(R.string.error_fetching_car_makes);
                            break;

                        case GlobalStaticKeys.ERROR_FETCH_MODEL:
                            message = getString(R.string.error_fetching_car_models);
                            break;

                        case GlobalStaticKeys.ERROR_SAVE_CAR_DETAILS:
                            message = getString(R.string.error_save_vehicle_details);
                            break;

                    }
                    break;

                case 404:
                    // Host is down. Contact us.
                    message = getString(R.string.error_net_issues);
                    break;

                case 450:
                    // Slow network connections
                    message = getString(R.string.error_net_unstable);
                    break;

                // Any other HTTP status, such as 500 or 403, gets the generic sync error message.
                default:
                    // Unknown error occurred.
                    message = getString(R.string.error_syncing_data);
                    break;

            }

            // Changing the progress dialog message to the message found above
            changeProgressDialogMessage(message);

        }
    }

    private void redirectToLogin(){
        Intent intent = new Intent(SaleVehicleInfoActivity.this, LoginActivity.class);
        // Clearing the task removes this form from the back stack, so Back from login cannot
        // return to an unauthenticated screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void initializeOptionalViews(){

        // Variant Optional
        mBinding.saleVariant.variantOptional.setOnClickListener(view ->
                new AlertDialog.Builder(SaleVehicleInfoActivity.this)
                .setMessage(R.string.text_variant_optional)
                .setCancelable(true)
                .show());

    }

    private void initializeListeners(){

        // Make
        // Item click listener
        mBinding.saleMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());

        // Touch listener
        mBinding.saleMake.carMakeInput.setOnTouchListener(new MakeTouchListener());

        // Editor action listener
        mBinding.saleMake.carMakeInput.setOnEditorActionListener(new MakeEditorListener());

        // Model
        // Item click listener
        mBinding.saleModel.carModelInput.setOnItemClickListener(new ModelItemClickListener());

        // Touch listener
        mBinding.saleModel.carModelInput.setOnTouchListener(new ModelTouchListener());

        // Editor action listener
        mBinding.saleModel.carModelInput.setOnEditorActionListener(new ModelEditorListener());

        // Variant
        // Item click listener
        mBinding.saleVariant.carVariantInput.setOnItemClickListener(new VariantItemClickListener());

        // Touch listener
        mBinding.saleVariant.carVariantInput.setOnTouchListener(new VariantTouchListener());

        // Editor action listener
        mBinding.saleVariant.carVariantInput.setOnEditorActionListener(new VariantEditorListener());

        // Age - Spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.year_list, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.saleAge.ageInput.setAdapter(adapter);
        // Item click listener
        mBinding.saleAge.ageInput.setOnItemClickListener(new AgeItemClickListener());

        // Touch listener
        mBinding.saleAge.ageInput.setOnTouchListener(new AgeTouchListener());

    }

    /**
     * Resets the whole form at creation, with every input disabled. The make field is enabled
     * again only once a make list is bound in onStart.
     */
    private void clearAllFields(){

        // Text
        mBinding.saleMake.carMakeInput.setText("");
        mBinding.saleModel.carModelInput.setText("");
        mBinding.saleVariant.carVariantInput.setText("");
        mBinding.saleAge.ageInput.setText("");
        mBinding.saleOdo.odometerInput.setText("");

        // Disabling
        mBinding.saleMake.carMakeInput.setEnabled(false);
        mBinding.saleModel.carModelInput.setEnabled(false);
        mBinding.saleVariant.carVariantInput.setEnabled(false);
        mBinding.saleAge.ageInput.setEnabled(false);
        mBinding.saleOdo.odometerInput.setEnabled(false);

        // Resetting fields
        mMakeId = 0;
        mMakeName = null;

        mModelId = 0;
        mModelName = null;

        mVariantId = 0;
        mVariantName = null;

        mAge = null;
        mOdoReading = null;

        // Car record
        mCarCompanyRecord = new CarCompanyRecord();

        // Car model record
        mCarModelRecord = new CarModelRecord();

        // Car Variant Record
        mCarVariantRecord = new CarVariantRecord();

    }

    // Car Make
    private void initializeMake(){

        // Dismiss any existing progress dialog.
        dismissProgressDialog();

        // Read the car names from the local database. If available use that data, else fetch
        // data from server, store them locally and use the data.
        boolean makesAvailable = mDataProvider.isIndianCarsAvailable();
        // The makes are cached in the local database. The network is used only when the cache is
        // empty. After a successful fetch, this method runs again and takes the local branch.
        if(makesAvailable){
            // Read car makes from the local database.
            mCarCompanyRecord = mDataProvider.readIndianCarMakes();

            // Update car makes to the field.
            updateCarMakeAdapter();
        }
        else{
            // Fetch car names from server and store them to local database.
            fetchCarModels();
        }

    }

    private void updateCarMakeAdapter(){

        // Enable field
        mBinding.saleMake.carMakeInput.setEnabled(true);

        // Logs the count of loaded makes. An empty record shows an empty dropdown but still
        // enables the field.
        Log.d(TAG, "Car Company Names: "+mCarCompanyRecord.getCarCompanyNames().size());

        // Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, mCarCompanyRecord.getCarCompanyNames());
        mBinding.saleMake.carMakeInput.setAdapter(adapter);

    }

    /**
     * Used when the user presses Next on the keyboard with typed text. It only corrects the
     * displayed text to a database name. It does not set mMakeName, so the model cascade starts
     * only from a dropdown click.
     */
    private void checkMakeName(String keyName){
        String correctName = mDataProvider.checkCorrectMakeName(keyName);
        if (correctName == null) {
            mBinding.saleMake.carMakeInput.setError(getString(R.string.text_select_car_make_first));
            mBinding.saleMake.carMakeInput.requestFocus();
        } else {
            mBinding.saleMake.carMakeInput.setText(correctName);
            // To prevent dropdown from showing after selecting a make name.
            mBinding.saleMake.carMakeInput.setListSelection(0);
        }
    }

    /**
     * Resolves the make ID by an exact, case-sensitive name match against the loaded list, then
     * starts the model step. When no entry matches, mMakeId keeps its previous value, which is 0
     * after a reset.
     */
    private void setUpMakeField(String keyName){
        // Assigning the make name to a global variable for storage in local db.
        mMakeName = keyName;

        // Car list
        List<CarCompanyContract> list = mCarCompanyRecord.getCarCompanyContracts();

        // Looking up the make ID
        if(!list.isEmpty()){
            // The first match wins, so with duplicate names the earliest entry's ID is used.
            for(CarCompanyContract item: list){
                if(item.getCarCompanyName().equals(mMakeName)){
                    mMakeId = item.getCarCompanyId();
                    break;
                }
            }
        }

        // Putting the text back makes the field show exactly the stored name.
        if(mMakeName != null){
            // Keeping the text consistent.
            mBinding.saleMake.carMakeInput.setText(mMakeName);
        }
        Log.i(TAG, "Make ID: "+ mMakeId);
        Log.i(TAG, "Make Name: "+ mMakeName);

        // Initialize car model to the field, based on make.
        // Clear all model fields first
        clearModelFields();

        // Init Car models from the local database
        initializeModel();
    }

    /**
     * A new make clears the model and everything after it. The make itself is kept.
     */
    private void clearModelFields(){

        // Text
        mBinding.saleModel.carModelInput.setText("");
        mBinding.saleVariant.carVariantInput.setText("");
        mBinding.saleAge.ageInput.setText("");
        mBinding.saleOdo.odometerInput.setText("");

        // Disabling
        mBinding.saleModel.carModelInput.setEnabled(false);
        mBinding.saleVariant.carVariantInput.setEnabled(false);
        mBinding.saleAge.ageInput.setEnabled(false);
        mBinding.saleOdo.odometerInput.setEnabled(false);

        // Resetting fields
        mModelId = 0;
        mModelName = null;

        mVariantId = 0;
        mVariantName = null;

        mAge = null;
        mOdoReading = null;

        // Resetting dependants
        mCarModelRecord = new CarModelRecord();
        mCarVariantRecord = new CarVariantRecord();

    }

    // Car Model
    private void initializeModel(){

        // Models are always read from the local database. The make fetch already stored the full
        // model list, so no request is made here.
        dismissProgressDialog();

        // Reading car models based on make ID. - Local database.
        mCarModelRecord = mDataProvider.readIndianCarModels(mMakeId);

        // Update car models to the field.
        updateCarModelAdapter();

    }

    private void updateCarModelAdapter(){

        // Enable field
        mBinding.saleModel.carModelInput.setEnabled(true);

        // Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, mCarModelRecord.getCarModelNames());
        mBinding.saleModel.carModelInput.setAdapter(adapter);

    }

    /**
     * Same as checkMakeName. The text is corrected only, and mModelName is not set.
     */
    private void checkModelName(String keyName){
        String correctName = mDataProvider.checkCorrectModelName(keyName);
        if (correctName == null) {
            mBinding.saleModel.carModelInput.setError(getString(R.string.text_select_car_model_first));
            mBinding.saleModel.carModelInput.requestFocus();
        } else {
            mBinding.saleModel.carModelInput.setText(correctName);
            // To prevent dropdown from showing after selecting a model name.
            mBinding.saleModel.carModelInput.setListSelection(0);
        }
    }

    /**
     * Same lookup as the make step. The first exact name match among the models of the current
     * make gives mModelId.
     */
    private void setUpModelField(String keyName){
        // Assigning the model name to a global variable for storage in local db.
        mModelName = keyName;

        // Car model list
        List<CarModelContract> list = mCarModelRecord.getCarModelContracts();

        // Looking up the model ID
        if(!list.isEmpty()){
            for(CarModelContract item: list){
                if(item.getCarModelName().equals(mModelName)){
                    mModelId = item.getCarModelId();
                    break;
                }
            }
        }

        if(mModelName != null){
            // Keeping the text consistent.
            mBinding.saleModel.carModelInput.setText(mModelName);
        }
        Log.d(TAG, "Model ID: "+ mModelId);
        Log.d(TAG, "Model Name: "+ mModelName);

        // Initialize car variant to the field, based on the model.
        // Clear all variant fields first
        clearVariantFields();

        // Init Car variants from the local database
        initializeVariant();
    }

    /**
     * A new model clears the variant, age and odometer. The make and model are kept.
     */
    private void clearVariantFields(){

        // Text
        mBinding.saleVariant.carVariantInput.setText("");
        mBinding.saleAge.ageInput.setText("");
        mBinding.saleOdo.odometerInput.setText("");

        // Disabling the variant; age and odometer stay enabled, since the variant is optional
        mBinding.saleVariant.carVariantInput.setEnabled(false);
        mBinding.saleAge.ageInput.setEnabled(true);
        mBinding.saleOdo.odometerInput.setEnabled(true);

        // Resetting fields
        mVariantId = 0;
        mVariantName = null;

        mAge = null;
        mOdoReading = null;

        // Resetting dependants
        mCarVariantRecord = new CarVariantRecord();

    }

    // Car Variant
    private void initializeVariant(){

        // Reading car variants based on make and model ID. - Local database.
        mCarVariantRecord = mDataProvider.readIndianCarVariants(mMakeId, mModelId);

        // Update car variants to the field.
        updateCarVariantAdapter();

    }

    private void updateCarVariantAdapter(){

        // Enable field
        mBinding.saleVariant.carVariantInput.setEnabled(true);

        // Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, mCarVariantRecord.getCarVariantNames());
        mBinding.saleVariant.carVariantInput.setAdapter(adapter);

    }

    /**
     * Same as checkMakeName. The text is corrected only, and mVariantName is not set.
     */
    private void checkVariantName(String keyName){
        String correctName = mDataProvider.checkCorrectVariantName(keyName);
        if (correctName == null) {
            mBinding.saleVariant.carVariantInput.setError(getString(R.string.text_select_car_variant));
            mBinding.saleVariant.carVariantInput.requestFocus();
        } else {
            mBinding.saleVariant.carVariantInput.setText(correctName);
            // To prevent dropdown from showing after selecting a variant name.
            mBinding.saleVariant.carVariantInput.setListSelection(0);
        }
    }

    /**
     * Resolves mVariantId the same way. The variant is optional: attemptSubmit does not check it,
     * so a lead can be saved with a null variant and ID 0.
     */
    private void setUpVariantField(String keyName){
        // Assigning the variant name to a global variable for storage in local db.
        mVariantName = keyName;

        // Car variant list
        List<CarVariantContract> list = mCarVariantRecord.getCarVariantContracts();

        // Looking up the variant ID
        if(!list.isEmpty()){
            for(CarVariantContract item: list){
                if(item.getCarVariantName().equals(mVariantName)){
                    mVariantId = item.getCarVariantId();
                    break;
                }
            }
        }

        if(mVariantName != null){
            // Keeping the text consistent.
            mBinding.saleVariant.carVariantInput.setText(mVariantName);
        }

        Log.d(TAG, "Variant ID: "+ mVariantId);
        Log.d(TAG, "Variant Name: "+ mVariantName);

        // Initialize car age.
        // Clearing all available age fields.
        clearAgeFields();

    }

    /**
     * Like the variant clear step, this one enables age and odometer, because a model has already
     * been chosen.
     */
    private void clearAgeFields(){

        // Text
        mBinding.saleAge.ageInput.setText("");
        mBinding.saleOdo.odometerInput.setText("");

        // Enabling
        mBinding.saleAge.ageInput.setEnabled(true);
        mBinding.saleOdo.odometerInput.setEnabled(true);

        // Resetting
        mAge = null;
        mOdoReading = null;

    }

    /**
     * Checks the fields from bottom to top, so the last error found, which is the topmost field,
     * gets the focus. Make and model must have been picked from a dropdown, and age must be a
     * picked year.
     */
    private void attemptSubmit(){

        mBinding.saleMake.carMakeInput.setError(null);
        mBinding.saleModel.carModelInput.setError(null);
        mBinding.saleAge.ageInput.setError(null);
        mBinding.saleOdo.odometerInput.setError(null);

        // Check valid entries
        boolean cancel = false;
        View focusView = null;

        mOdoReading = mBinding.saleOdo.odometerInput.getText().toString();
        // Empty input shows the required-field error.
        if (TextUtils.isEmpty(mOdoReading)) {
            mBinding.saleOdo.odometerInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.saleOdo.odometerInput;
            cancel = true;
        }
        else
        {
            // Replace spaces in between digits.
            mOdoReading = mOdoReading.replaceAll("\\s", "").trim();

            // Checking if odometer value is numeric
            if(!mOdoReading.matches("[0-9]+")){
                mBinding.saleOdo.odometerInput.setError(getString(R.string.error_invalid_odo));
                focusView = mBinding.saleOdo.odometerInput;
                cancel = true;
            }
            else{
                // Checking numeric value of odometer
                try{
                    // The parse is only a range check. Up to 10 digits can still overflow int, for
                    // example "99999999999", and that is rejected here. The string is what gets
                    // stored.
                    Integer.parseInt(mOdoReading);

                }catch (NumberFormatException nfe){
                    Log.e(TAG, "Number format exception: "+nfe.getMessage());
                    mBinding.saleOdo.odometerInput.setError(getString(R.string.error_invalid_odo));
                    focusView = mBinding.saleOdo.odometerInput;
                    cancel = true;
                }
            }

        }

        if(TextUtils.isEmpty(mAge)){
            mBinding.saleAge.ageInput.setError(getString(R.string.error_invalid_age));
            focusView = mBinding.saleAge.ageInput;
            cancel = true;
        }

        if(TextUtils.isEmpty(mModelName)){
            mBinding.saleModel.carModelInput.setError(getString(R.string.error_invalid_model));
            focusView = mBinding.saleModel.carModelInput;
            cancel = true;
        }

        if(TextUtils.isEmpty(mMakeName)){
            mBinding.saleMake.carMakeInput.setError(getString(R.string.error_invalid_make));
            focusView = mBinding.saleMake.carMakeInput;
            cancel = true;
        }

        // focusView is never null here, because every check that sets cancel also sets focusView.
        if (cancel) {
            // There was an error; don't attempt to submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Submitting the form
            saveLeadCarDetails();
        }

    }

    /**
     * Also called from the ERROR_SAVE_CAR_DETAILS retry, using the field values that are already
     * set. The form is not checked again.
     */
    private void saveLeadCarDetails(){

        // Show progress dialog.
        showProgressDialog(getString(R.string.text_wait_saving_vehicle),
                GlobalStaticKeys.ERROR_SAVE_CAR_DETAILS);

        Log.i(TAG, "Starting saving car details...");

        // Create a sale lead object.
        SaleLeadContract saleLeadContract = new SaleLeadContract(mMakeId, mMakeName,
                mModelId, mModelName, mVariantId, mVariantName, mAge, mOdoReading);

        // Insert contract into the local database table.
        int leadId = mDataProvider.storeSaleLeadCarDetails(saleLeadContract);
        // A positive value is the new row ID. Any value of 0 or less is treated as a failed
        // insert.
        if(leadId > 0 ){
            // Lead ID created. Car details added to the local database.
            Log.i(TAG, "Success saving car details.");

            // Dismiss progress dialog.
            dismissProgressDialog();

            Intent photosIntent = new Intent(SaleVehicleInfoActivity.this, SalePhotosActivity.class);
            // Adding the created lead ID to the intent extra.
            photosIntent.putExtra("sale_lead_id", leadId);
            startActivity(photosIntent);
        }
        else{
            // Error saving car details to the local database.
            Log.e(TAG, "Error saving car details.");
            dismissProgressDialog();
            // The dialog is already dismissed. checkErrorMessage dismisses it again and, with a
            // null throwable, maps the failure to 400 with the save error message.
            checkErrorMessage(GlobalStaticKeys.ERROR_SAVE_CAR_DETAILS, null);
        }

    }

    /**
     * Despite the name, this loads the full make/model/variant catalogue that the make step reads.
     * The local tables are wiped first, so a failed fetch leaves the cache empty, and the next
     * onStart fetches again.
     */
    private void fetchCarModels(){

        // Show progress dialog.
        showProgressDialog(getString(R.string.text_wait_fetching_models),
                GlobalStaticKeys.ERROR_FETCH_MODEL);

        Log.d(TAG, "Starting fetching Car Models...");

        // Clearing the car models local database
        mDataProvider.deleteCarModelsDatabase();

        // Subscriber for CarModel values
        mCompositeDisposable.add(
            mApiService.getCarModels()
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable(this::getCarModelCompletable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {

                            Log.d(TAG, "Success fetching and saving car models.");

                            // Reading car makes from the local database
                            initializeMake();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // Error fetching car models.
                            Log.e(TAG, "Error fetching car models: "+e.getMessage());

                            // Check error message, change anything on the progress bar and hide
                            // progress bar and perform necessary actions once done.
                            checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MODEL, e);

                        }
                    })
        );

    }

    /**
     * Wraps the database write in a Completable so it runs on the stream's io scheduler.
     */
    private Completable getCarModelCompletable(CarModelResponse response){
        return Completable.fromAction(() -> {
            // Store data to database.
            mDataProvider.updateCarModels(response.getCarModels());
        });
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }catch(Exception e){
            // 1500 marks a failure while hiding the keyboard. Request code 0 matches no case, so
            // summary, action and method are stored as null.
            storeError(0, 1500, e);
            e.printStackTrace();
        }
    }

    /**
     * Writes a row to the local error log. The request code picks the summary, action and method
     * labels. An unknown code leaves them null. With a null throwable, a fixed text is stored.
     */
    private void storeError(int requestCode, int errorCode, Throwable throwable){
        // Stores the error in the local database.

        String summary = null, action = null, methodName = null;
        switch(requestCode){
            case GlobalStaticKeys.ERROR_FETCH_MAKE:
                summary = "sale_lead_car_companies";
                action = "GET";
                methodName = "fetchCarMakes()";
                break;

            case GlobalStaticKeys.ERROR_SAVE_CAR_DETAILS:
                summary = "sale_lead_local_save_car_details";
                action = "SAVE";
                methodName = "saveLeadCarDetails()";
                break;

            case GlobalStaticKeys.ERROR_FETCH_MODEL:
                summary = "sale_lead_car_models";
                action = "GET";
                methodName = "fetchCarModels()";
                break;

        }

        String errorMessage;
        if(throwable == null){
            errorMessage = "Unknown Error!";
        }
        else{
            errorMessage = throwable.toString() + " / " +throwable.getMessage();
        }

        // Store the error through the data provider
        mDataProvider.storeError(summary, action, String.valueOf(errorCode), errorMessage,
                null, SaleVehicleInfoActivity.class.getName(), methodName,
                mSessionManager.getKeyDeviceName());
    }

    /** Configuring listeners for Make fields */

    private class MakeItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Hiding keyboard
            hideKeyboard();

            // Assigning the selected item from the dropdown as the mMakeName
            String selectedKey = ((String) adapterView.getItemAtPosition(i));

            // Fill other respective fields.
            setUpMakeField(selectedKey);

        }
    }

    /**
     * Returning false lets the touch continue to the field's own handling.
     */
    private class MakeTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Autocomplete dropdown view does not appear in the initial touch. Hence setting the
            // focus and calling for the dropdown menu to appear on touching the title of the field.

            mBinding.saleMake.carMakeInput.requestFocus();
            mBinding.saleMake.carMakeInput.showDropDown();

            return false;
        }
    }

    /**
     * Only the Next action is handled. Returning true on empty text keeps the focus on this field.
     */
    private class MakeEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            if(keyCode == EditorInfo.IME_ACTION_NEXT) {

                String keyName = textView.getText().toString();
                if(keyName.isEmpty()){
                    mBinding.saleMake.carMakeInput.setError(getString(
                            R.string.text_select_car_make_first));
                    mBinding.saleMake.carMakeInput.requestFocus();
                    return true;
                }

                // Check car make name from the database. If matches the name.
                checkMakeName(keyName);
            }
            return false;
        }
    }

    /** Configuring listeners for Model fields */

    private class ModelItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Hiding keyboard
            hideKeyboard();

            // Assigning the selected item from the dropdown as the mModelName
            String selectedKey = ((String) adapterView.getItemAtPosition(i));

            // Fill other respective fields.
            setUpModelField(selectedKey);

        }
    }

    /**
     * Blocks the model dropdown until a make is chosen. Returning true consumes the touch, so the
     * field does not take focus.
     */
    private class ModelTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Autocomplete dropdown view does not appear in the initial touch. Hence setting the
            // focus and calling for the dropdown menu to appear on touching the title of the field.

            // Checking if make name is selected or not.
            if(mMakeName == null || mMakeName.isEmpty()){
                mBinding.saleModel.carModelInput.clearFocus();
                hideKeyboard();
                Toast.makeText(SaleVehicleInfoActivity.this, R.string.text_select_car_make_first,
                        Toast.LENGTH_SHORT).show();
                return true;
            }

            mBinding.saleModel.carModelInput.requestFocus();
            mBinding.saleModel.carModelInput.showDropDown();

            return false;
        }
    }

    private class ModelEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            if(keyCode == EditorInfo.IME_ACTION_NEXT) {

                String keyName = textView.getText().toString();
                if(keyName.isEmpty()){
                    mBinding.saleModel.carModelInput.setError(getString(
                            R.string.text_select_car_model_first));
                    mBinding.saleModel.carModelInput.requestFocus();
                    return true;
                }

                // Check car model name from the database. If matches the name.
                checkModelName(keyName);
            }
            return false;
        }
    }

    /** Configuring listeners for Variant fields */

    private class VariantItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Hiding keyboard
            hideKeyboard();

            // Assigning the selected item from the dropdown as the mVariantName
            String selectedKey = ((String) adapterView.getItemAtPosition(i));

            // Fill other respective fields.
            setUpVariantField(selectedKey);

        }
    }

    /**
     * Blocks the variant dropdown until a model is chosen. It checks only the name, the same way
     * ModelTouchListener checks the make.
     */
    private class VariantTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Autocomplete dropdown view does not appear in the initial touch. Hence setting the
            // focus and calling for the dropdown menu to appear on touching the title of the field.

            // Checking if model name is selected or not.
            if(mModelName == null || mModelName.isEmpty()){
                mBinding.saleVariant.carVariantInput.clearFocus();
                hideKeyboard();
                Toast.makeText(SaleVehicleInfoActivity.this, R.string.text_select_car_model_first,
                        Toast.LENGTH_SHORT).show();
                return true;
            }

            mBinding.saleVariant.carVariantInput.requestFocus();
            mBinding.saleVariant.carVariantInput.showDropDown();

            return false;
        }
    }

    private class VariantEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            if(keyCode == EditorInfo.IME_ACTION_NEXT) {

                String keyName = textView.getText().toString();
                if(keyName.isEmpty()){
                    mBinding.saleVariant.carVariantInput.setError(getString(
                            R.string.text_select_car_variant));
                    mBinding.saleVariant.carVariantInput.requestFocus();
                    return true;
                }

                // Check car variant name from the database. If matches the name.
                checkVariantName(keyName);
            }
            return false;
        }
    }

    /**
     * The year list contains a "YEAR" placeholder entry. Picking it leaves mAge unchanged, so a
     * previously picked year is kept even though the field now shows the placeholder.
     */
    private class AgeItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Assigning the selected item from the dropdown as the car age.
            String selectedYear = ((String) adapterView.getItemAtPosition(i));

            // Field should not return with "YEAR" text
            if(!selectedYear.equalsIgnoreCase(getString(R.string.key_year))){
                mAge = selectedYear;
            }

            // Hiding keyboard
            hideKeyboard();

        }
    }

    private class AgeTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Autocomplete dropdown view does not appear in the initial touch. Hence setting the
            // focus and calling for the dropdown menu to appear on touching the title of the field.

            hideKeyboard();

            // The dropdown is opened before the focus is requested, unlike the other fields. The
            // keyboard is hidden first because this field is pick-only.
            mBinding.saleAge.ageInput.showDropDown();
            mBinding.saleAge.ageInput.requestFocus();

            return false;
        }
    }

}
