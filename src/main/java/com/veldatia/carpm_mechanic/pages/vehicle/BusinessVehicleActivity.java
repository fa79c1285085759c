/*
 * Lets the user pick a vehicle, registers it with the server and opens the screen chosen by the
 * session's redirection. The make, model and variant pickers cascade: choosing a make loads its
 * models, choosing a model loads its variants, and each choice clears the ones below it. Catalogue
 * data comes from the inherited mDataProvider; when it is missing, fetch downloads and stores it
 * off the main thread and then reruns the same initializer, which reads the stored copy.
 * attemptSubmit validates, postCarDetails posts, saveVehicle stores the garage record on the IO
 * thread, and proceed opens the next screen.
 */
package com.veldatia.carpm_mechanic.pages.vehicle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.UcmResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.databinding.ActivityBusinessVehicleBinding;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.OilResetOptionActivity;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vehicle for special functions (redirection 102) and service reset (125): make, model, variant
 * and model year are picked from the stored catalogue (fetched when missing, as in
 * SpecificVehicleActivity), the vehicle is posted and stored in the garage, and the special
 * functions or the service reset options of the make open.
 */
public class BusinessVehicleActivity extends ConnectionMasterActivity {

    private ActivityBusinessVehicleBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    /**
     * Holds in-flight requests; onDestroy disposes it so their callbacks never touch a destroyed
     * screen.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private List<CarCompanyContract> mMakes = new ArrayList<>();
    private List<CarModelContract> mModels = new ArrayList<>();
    private List<CarVariantContract> mVariants = new ArrayList<>();
    /**
     * An id stays 0 when no name matched and mYear stays 0 until a year is picked; attemptSubmit
     * treats 0 as missing.
     */
    private int mMakeId, mModelId, mVariantId, mYear, mOdoReading;
    private EditText mOdoInput;
    private String mMakeName, mModelName, mVariantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBusinessVehicleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        // The make loader is hidden because fetch shows its own progress dialog.
        mBinding.businessMake.selectMakeLoader.setVisibility(View.GONE);
        List<String> years = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.year_list)));
        if (!years.isEmpty()) years.remove(0); // the "YEAR" heading
        mBinding.businessAge.ageInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, years));
        // The picked entry is parsed as an int, so the list must hold only numeric entries.
        mBinding.businessAge.ageInput.setOnItemClickListener((p, v, position, id) ->
                mYear = Integer.parseInt((String) p.getItemAtPosition(position)));
        mBinding.businessMake.carMakeInput.setOnItemClickListener((p, v, position, id) ->
                onMakeSelected((String) p.getItemAtPosition(position)));
        mBinding.businessModel.carModelInput.setOnItemClickListener((p, v, position, id) ->
                onModelSelected((String) p.getItemAtPosition(position)));
        mBinding.businessVariant.carVariantInput.setOnItemClickListener((p, v, position, id) ->
                onVariantSelected((String) p.getItemAtPosition(position)));
        mBinding.buttonProceed.setOnClickListener(v -> attemptSubmit());
        ((TextView) findViewById(R.id.odo_reading_text)).setText(R.string.text_odo_reading);
        mOdoInput = findViewById(R.id.odometer_input);

        initializeMakes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(BusinessVehicleActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void initializeMakes() {
        // fetch reruns this method on success, so the second call takes this branch and reads the
        // stored makes.
        if (mDataProvider.isCarCompaniesAvailable()) {
            mMakes = mDataProvider.readCarMakes().getCarCompanyContracts();
            mBinding.businessMake.carMakeInput.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, mDataProvider.readCarMakes().getCarCompanyNames()));
        } else {
            fetch(mApiService.getCarCompanies().flatMapCompletable(companies ->
                    Completable.fromAction(() -> mDataProvider.updateCarCompanies(companies))),
                    R.string.text_wait_fetching_makes, this::initializeMakes);
        }
    }

    private void onMakeSelected(String name) {
        mMakeName = name;
        // The id is reset to 0 so an unknown name fails validation; if names repeat, the loop
        // keeps the last match.
        mMakeId = 0;
        for (CarCompanyContract contract : mMakes) {
            if (contract.getCarCompanyName().equals(name)) mMakeId = contract.getCarCompanyId();
        }
        // Clears the dependent choices so a model or variant belonging to another make is never
        // posted.
        mModelId = mVariantId = 0;
        mModelName = mVariantName = null;
        mBinding.businessModel.carModelInput.setText("");
        mBinding.businessVariant.carVariantInput.setText("");
        initializeModels();
    }

    private void initializeModels() {
        // Models are fetched for all makes at once, and the rerun after storing them filters by
        // mMakeId.
        if (!mDataProvider.isCarsAvailable()) {
            fetch(mApiService.getCarModels().flatMapCompletable(response ->
                    Completable.fromAction(() -> mDataProvider.updateCarModels(response.getCarModels()))),
                    R.string.text_wait_fetching_models, this::initializeModels);
            return;
        }
        CarModelRecord record = mDataProvider.readCarModels(mMakeId);
        mModels = record.getCarModelContracts();
        mBinding.businessModel.carModelInput.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, record.getCarModelNames()));
    }

    private void onModelSelected(String name) {
        mModelName = name;
        mModelId = 0;
        for (CarModelContract contract : mModels) {
            if (contract.getCarModelName().equals(name)) mModelId = contract.getCarModelId();
        }
        mVariantId = 0;
        mVariantName = null;
        mBinding.businessVariant.carVariantInput.setText("");
        // Reads the variants for this make and model; an empty list makes the variant optional in
        // attemptSubmit.
        CarVariantRecord record = mDataProvider.readCarVariantContracts(mMakeId, mModelId);
        mVariants = record.getCarVariantContracts();
        mBinding.businessVariant.carVariantInput.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, record.getCarVariantNames()));
    }

    private void onVariantSelected(String name) {
        mVariantName = name;
        for (CarVariantContract contract : mVariants) {
            // Sets mVariantId when a name matches.
            if (contract.getCarVariantName().equals(name)) mVariantId = contract.getCarVariantId();
        }
    }

    /**
     * The work runs on the IO scheduler and the results arrive on the main thread. Both outcomes
     * dismiss the progress dialog, and then runs only on success.
     */
    private void fetch(Completable work, int messageId, Runnable then) {
        showProgressDialog(getString(messageId));
        mCompositeDisposable.add(work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        then.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // A 401 result from checkErrorMessage sends the user to login; every other
                        // failure shows a toast.
                        if (checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAKE, e, null) == 401) redirectToLogin();
                        else showToast(getString(R.string.error_net_issues));
                    }
                }));
    }

    /** Make, model and year are needed; the variant only when the model has variants; the odometer is optional. */
    private void attemptSubmit() {
        // Old errors are cleared first, and only the first failing field in the chain below is
        // flagged.
        mBinding.businessMake.carMakeInput.setError(null);
        mBinding.businessModel.carModelInput.setError(null);
        mBinding.businessVariant.carVariantInput.setError(null);
        mBinding.businessAge.ageInput.setError(null);
        mOdoInput.setError(null);
        // Whitespace is removed and at most seven digits are allowed, so parseInt cannot overflow.
        // For example, "12 345" becomes 12345, "" becomes 0, and "12a" is rejected.
        String odo = mOdoInput.getText().toString().replaceAll("\\s", "");
        if (mMakeId <= 0) {
            mBinding.businessMake.carMakeInput.setError(getString(R.string.error_invalid_make));
        } else if (mModelId <= 0) {
            mBinding.businessModel.carModelInput.setError(getString(R.string.error_invalid_model));
        } else if (!mVariants.isEmpty() && mVariantId <= 0) {
            mBinding.businessVariant.carVariantInput.setError(getString(R.string.error_invalid_variant));
        } else if (mYear <= 0) {
            mBinding.businessAge.ageInput.setError(getString(R.string.error_invalid_age));
        } else if (!odo.matches("[0-9]{0,7}")) {
            mOdoInput.setError(getString(R.string.error_invalid_odo));
        } else {
            mOdoReading = odo.isEmpty() ? 0 : Integer.parseInt(odo);
            postCarDetails();
        }
    }

    private void postCarDetails() {
        // These values are captured on the main thread and passed to saveVehicle, so the stored
        // record matches what was posted.
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        int redirection = mSessionManager.getKeyRedirection();
        Ucm ucm = new Ucm();
        ucm.setCarCompanyId(mMakeId);
        ucm.setCarModelId(mModelId);
        ucm.setCarVariantId(mVariantId);
        ucm.setYear(mYear);
        ucm.setDevice(device);
        ucm.setProductId(productId);
        PostUcm postUcm = new PostUcm();
        postUcm.setUcm(ucm);

        // On a successful response the garage record is saved inside fromAction on the IO thread,
        // and proceed runs only after that save completes.
        fetch(mApiService.postCarDetails(postUcm).flatMapCompletable(response ->
                        Completable.fromAction(() -> saveVehicle(response.getUcmResponse(), device, productId, redirection))),
                R.string.text_wait_saving_vehicle, this::proceed);
    }

    private void saveVehicle(UcmResponse ucmResponse, int device, String productId, int redirection) {
        GarageContract contract = new GarageContract();
        contract.setCarMakeId(mMakeId);
        contract.setCarMakeName(mMakeName);
        contract.setCarModelId(mModelId);
        contract.setCarModelName(mModelName);
        contract.setCarVariantId(mVariantId);
        contract.setCarVariantName(mVariantName);
        contract.setCarAge(mYear);
        contract.setCarFuelName(mDataProvider.readFuelTypeFromVariantId(mVariantId));
        // The odometer reading is not part of the posted Ucm; it is only kept in the local garage
        // record.
        contract.setCarOdoReading(mOdoReading);
        contract.setDevice(device);
        contract.setProductId(productId);
        contract.setScanType(redirection);
        contract.setSync(1);
        // The server's id links the local record to the server and also becomes the session's
        // current vehicle id.
        contract.setUserCarModelId(ucmResponse.getId());
        mDataProvider.storeGarageDetails(contract);
        mSessionManager.setKeyUserCarModelId(ucmResponse.getId());
    }

    private void proceed() {
        initiatePostFcmService();
        // The redirection is read again from the session; RC_SERVICE_RESET opens the oil reset
        // options and anything else opens the special functions.
        Intent intent = new Intent(this, mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_SERVICE_RESET
                ? OilResetOptionActivity.class : SpecialFunctionsActivity.class);
        intent.putExtra(getString(R.string.key_car_make), mMakeName);
        startActivity(intent);
        // The screen finishes so that back does not return to the vehicle form.
        finish();
    }
}
