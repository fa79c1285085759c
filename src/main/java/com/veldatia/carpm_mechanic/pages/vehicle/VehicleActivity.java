package com.veldatia.carpm_mechanic.pages.vehicle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcmResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.UcmResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityVehicleBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.iotaCommands.IotaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.VinCommands;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.DotAnimController;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.VinDecoder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Vehicle selection screen. It reads VIN data over the live OBD connection, matches the decoded
 * make against the stored car makes, posts the chosen vehicle to the server, stores it locally,
 * and then opens the scan or clear screen.
 */
public class VehicleActivity extends ConnectionMasterActivity implements ErrorDialogsHelper2.VehicleErrorListener, DotAnimController.DotAnimListener {

    private static final String TAG = "VehicleActivity";

    private ActivityVehicleBinding mBinding;

    private VinDecoder mVinDecoder;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private DotAnimController mDotAnimController;

    private int mMakeId = 0;
    private String mMakeName = null;
    private String mVehicleIdentifier = null;

    private ApiService mApiService;
    private CompositeDisposable mCompositeDisposable;
    private DataProvider mDataProvider;
    private CarCompanyRecord mCarCompanyRecord;
    private ArrayAdapter<String> mCarMakeAdapter;

    /**
     * Raw VIN responses, filled on the worker thread by saveVinRawData and read later on the main
     * thread. Any of them stays null when its command gave no result.
     */
    private String mDecodedVin, mVinResult, mCalibrationId, mCvn, mEcuName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVehicleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplicationContext();
        mSessionManager = new SessionManager(this);
        mDataProvider = DataProvider.getInstance(this);
        mDotAnimController = new DotAnimController();
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setVehicleErrorListener(this);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mVinDecoder = VinDecoder.getInstance();
        mCompositeDisposable = new CompositeDisposable();
        initializeOptionalView();
        setButtonText();
        identifyVehicleMake();

        // This runs right after the VIN fetch starts. With a live connection the worker thread is
        // still running, so the make list can load from the database or network while the VIN is
        // read.
        clearAllFields();
        initializeMake();
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(VehicleActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mApplication.trackEvent("vehicle_activity_back_button");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("vehicle_activity_home_button");
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setButtonText() {
        mBinding.buttonProceed.setOnClickListener(v -> attemptSubmit());

        // Redirection RC_SCAN means a scan and RC_CLEAR means a clear. Any other value keeps the
        // button text from the layout. proceedForScan treats every value other than RC_CLEAR as a
        // scan.
        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_SCAN) {
            mBinding.buttonProceed.setText(R.string.text_scan_selected_vehicle);
        }
        else if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR) {
            mBinding.buttonProceed.setText(R.string.text_clear_selected_vehicle);
            mBinding.dontDriveText.setText(getString(R.string.text_do_not_drive_while_clearing));
        }
    }

    private void identifyVehicleMake() {
        mBinding.cardMake.selectMakeTitle.setText(R.string.text_identify_vehicle_make);
        mBinding.cardMake.selectMakeLoader.setVisibility(View.VISIBLE);
        mDotAnimController.start(VehicleActivity.this);

        startFetchingVin();
    }

    private void startFetchingVin() {
        InputStream in = getInputStream();
        OutputStream out = getOutputStream();

        // Without a running connection no VIN is read, and the user has to pick the make by hand.
        if (isConnectionRunning()) {
            List<String> vinCommands = VinCommands.getCommands();

            LinkedBlockingQueue<ObdJob2> queue = new LinkedBlockingQueue<>();

            for (String command : vinCommands) {
                IotaCommandPid pidCommand = new IotaCommandPid(command);
                ObdJob2 job = new ObdJob2(pidCommand);

                // If put is interrupted, add still enqueues the job. The queue is unbounded, so
                // add does not fail for lack of space.
                try {
                    queue.put(job);
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException in adding VIN jobs: " + e.getMessage());
                    queue.add(job);
                }
            }

            // OBD reads block on the streams, so they run off the main thread. Results go back to
            // the UI only through runOnUiThread in stopFetchingVin.
            new Thread(() -> {
                try {
                    executeQueue(queue, in, out);
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException in running jobs: " + e.getMessage());
                }
            }).start();
        } else {
            clearAllFields();
            initializeMake();
            decodeVin();
        }
    }

    private void executeQueue(LinkedBlockingQueue<ObdJob2> queue, InputStream in, OutputStream out) throws InterruptedException {
        ObdConfiguration obdCommand;

        // If either stream is null, no command runs. stopFetchingVin is still called, so the make
        // card leaves the loading state.
        if (out != null && in != null) {
            while (!queue.isEmpty()) {

                ObdJob2 job = queue.take();
                obdCommand = job.getObdCommand();

                // A failed command is logged and skipped, and its result is still passed on to
                // saveVinRawData. One bad PID does not stop the rest of the queue.
                try {
                    obdCommand.run(in, out);
                } catch (IOException e) {
                    Log.e(TAG, "IOException in running VIN command: " + e.getMessage());
                }

                saveVinRawData(obdCommand.getCommandCodeName(), obdCommand.getMetricCalculatedResult());
            }
        }

        stopFetchingVin();
    }

    /**
     * Keeps the result of the Mode 09 PIDs this screen uses: 02 is the VIN, 04 the calibration ID,
     * 06 the CVN and 0A the ECU name. Other codes are ignored. The switch throws if pidCode is
     * null.
     */
    private void saveVinRawData(String pidCode, String result) {
        switch (pidCode) {
            case "09 02":
                mVinResult = result;
                break;
            case "09 04":
                mCalibrationId = result;
                break;
            case "09 06":
                mCvn = result;
                break;
            case "09 0A":
                mEcuName = result;
                break;
        }
    }

    private void stopFetchingVin() {
        // Sets the interrupt flag on the worker thread just before it exits, then hands decoding
        // to the main thread.
        Thread.currentThread().interrupt();
        runOnUiThread(this::decodeVin);
    }

    @Override
    public void onVehicleErrorInteraction(int actionId) {
        Log.d(TAG, "Vehicle Error action: " + actionId);

        // The action IDs are the same request IDs passed to checkErrorMessage, so the retry action
        // in the error dialog repeats the request that failed.
        switch (actionId) {
            case GlobalStaticKeys.ERROR_FETCH_MAKE:
                fetchCarMakes();
                break;
            case GlobalStaticKeys.ERROR_POST_CAR:
                postCarDetails();
                break;
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // Showing a dialog on an activity that is not in the foreground can fail, so the progress
        // dialog only appears while the activity is resumed.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showProgressDialog(this, message);
        }
    }

    @Override
    public void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    @Override
    public void showErrorDialog(String errorMessage, int actionTag) {
        mErrorDialogsHelper2.showVehicleErrorDialog(errorMessage, actionTag);
    }

    public void dismissErrorDialog() {
        mErrorDialogsHelper2.dismissErrorDialog();
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    @Override
    public int checkErrorMessage(int requestId, Throwable throwable, Bundle bundle) {
        int errorCode = super.checkErrorMessage(requestId, throwable, bundle);
        dismissProgressDialog();

        // A 401 sends the user to login with no error dialog. Every other code shows a dialog
        // whose retry action is requestId.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED)
            redirectToLogin();
        else {
            String errorMessage = null;

            // A 400 for an unknown requestId leaves errorMessage null, and the dialog is shown
            // with a null message.
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                switch (requestId) {
                    case GlobalStaticKeys.ERROR_FETCH_MAKE:
                        errorMessage = getString(R.string.error_fetching_car_makes);
                        break;
                    case GlobalStaticKeys.ERROR_POST_CAR:
                        errorMessage = getString(R.string.error_post_car_details);
                        break;
                }
            }
            else if (errorCode == HttpURLConnection.HTTP_NOT_FOUND)
                errorMessage = getString(R.string.error_net_issues);
            else if (errorCode == 450)
                errorMessage = getString(R.string.error_net_unstable);
            else
                errorMessage = getString(R.string.error_syncing_data);

            showErrorDialog(errorMessage, requestId);
        }

        return 0;
    }

    private void initializeOptionalView() {
        mBinding.cardLicense.licenseOptional.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(VehicleActivity.this);
            builder.setMessage(R.string.text_license_identify).setCancelable(true);
            builder.show();
        });
    }

    private void decodeVin() {
        // mVinResult is null when PID 09 02 failed or the connection was not running. The decoder
        // receives that null unchanged.
        mDecodedVin = mVinDecoder.getVin(mVinResult);
        String make = mVinDecoder.findMakeFromVin(mDecodedVin);
        displayVin(make);
    }

    @Override
    public void onDotAnimUpdate(CharSequence text, String dots) {
        mBinding.cardMake.selectMakeLoader.setText(text);
    }

    private void displayVin(String result) {
        Log.i(TAG, "Make: " + result);
        mDotAnimController.stop();
        mBinding.cardMake.selectMakeLoader.setVisibility(View.GONE);
        mBinding.cardMake.carMakeInput.setVisibility(View.VISIBLE);

        // A null make leaves the input empty for manual selection, and mMakeId stays 0, so
        // attemptSubmit refuses to submit.
        if (result == null) {
            mBinding.cardMake.selectMakeTitle.setText(R.string.text_identification_failed);
        } else {
            mBinding.cardMake.selectMakeTitle.setText(R.string.text_identification_success);
            setUpMakeField(result);
        }
    }

    private void setUpMakeField(String name) {
        // This needs the make list to be loaded. If the VIN finishes decoding before the list
        // arrives, the detected make is dropped and the user picks one from the dropdown.
        if (mCarCompanyRecord != null) {
            List<CarCompanyContract> carCompanyContracts = mCarCompanyRecord.getCarCompanyContracts();

            if (!carCompanyContracts.isEmpty()) {
                // The name is kept even when no company matches it. In that case mMakeId is 0, so
                // attemptSubmit refuses it.
                mMakeName = name;
                mMakeId = 0;

                for (CarCompanyContract carCompanyContract : carCompanyContracts) {
                    // This is an exact, case-sensitive match against the stored company name.
                    if (carCompanyContract.getCarCompanyName().equals(mMakeName)) {
                        mMakeId = carCompanyContract.getCarCompanyId();
                        break;
                    }
                }
            }

            if (mMakeName != null)
                mBinding.cardMake.carMakeInput.setText(mMakeName);

            // Puts the cursor after the inserted text.
            mBinding.cardMake.carMakeInput.setSelection(mBinding.cardMake.carMakeInput.getText().length());
            Log.i(TAG, "Make ID: " + mMakeId);
            Log.i(TAG, "Make Name: " + mMakeName);
        }
    }

    private void clearAllFields() {
        mMakeId = 0;
        mMakeName = null;
        mVehicleIdentifier = null;
        mBinding.cardMake.carMakeInput.setText("");
        mBinding.cardLicense.licenseInput.setText("");
    }

    private void updateCarMakeAdapter() {
        mBinding.cardMake.carMakeInput.setEnabled(true);
        mCarMakeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                mCarCompanyRecord.getCarCompanyNames());
        mBinding.cardMake.carMakeInput.setAdapter(mCarMakeAdapter);
    }

    private void initializeMake() {
        dismissProgressDialog();

        // Set on every call, including the call made after makes are fetched. A later listener
        // replaces the earlier one.
        mBinding.cardMake.carMakeInput.setOnItemClickListener(new MakeItemClickListener());

        if (mDataProvider.isCarCompaniesAvailable()) {
            mCarCompanyRecord = mDataProvider.readCarMakes();
            updateCarMakeAdapter();
        }
        else {
            // On success, onComplete calls initializeMake again, which then reads the freshly
            // stored makes from the database.
            fetchCarMakes();
        }
    }

    private void fetchCarMakes() {
        showProgressDialog(getString(R.string.text_wait_fetching_makes));
        Log.d(TAG, "Starting fetching Car Makes...");

        mCompositeDisposable.add(mApiService.getCarCompanies()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::getCarMakeCompletable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success fetching and saving car makes.");
                        initializeMake();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "Error fetching car makes: " + throwable.getMessage());
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAKE, throwable, null);
                    }
                }));
    }

    private Completable getCarMakeCompletable(List<CarCompany> carCompanies) {
        // Stores the fetched makes in the database on the io scheduler before initializeMake reads
        // them back.
        return Completable.fromAction(() -> mDataProvider.updateCarCompanies(carCompanies));
    }

    private void attemptSubmit() {
        mBinding.cardMake.carMakeInput.setError(null);

        //Remove spaces between the string
        mVehicleIdentifier = mBinding.cardLicense.licenseInput.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        if (!TextUtils.isEmpty(mVehicleIdentifier)) {
            // Removes all whitespace, including spaces inside the text. For example, "AB 12 CD"
            // becomes "AB12CD". An empty license is allowed and sent as an empty string.
            mVehicleIdentifier = mVehicleIdentifier.replaceAll("\\s", "");
            mVehicleIdentifier = mVehicleIdentifier.replaceAll("\n", "");
        }

        // A make counts only when it was matched to a known company ID. A name typed without
        // choosing from the list fails this check.
        if (mMakeId <= 0 || TextUtils.isEmpty(mMakeName)) {
            mBinding.cardMake.carMakeInput.setError(getString(R.string.error_invalid_make));
            focusView = mBinding.cardMake.carMakeInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            postCarDetails();
        }
    }

    private void postCarDetails() {
        showProgressDialog(getString(R.string.text_wait_saving_vehicle));
        Log.i(TAG, "Starting posting car details...");

        int appDevice = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        int scanType = mSessionManager.getKeyRedirection();

        // The request is built from field values at the time of the call. Retrying after
        // ERROR_POST_CAR re-reads the current fields.
        PostUcm postUcm = getPostUcm(appDevice, productId);

        Single<PostUcmResponse> postUcmResponseSingle = mApiService.postCarDetails(postUcm)
                .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(postUcmResponseSingle
                .flatMapCompletable(postUcmResponse ->
                        getSaveVehicleCompletable(postUcmResponse.getUcmResponse(), appDevice, productId, scanType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "Success posting and saving car details.");
                        proceedForScan();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "Failure posting and saving car details.");
                        checkErrorMessage(GlobalStaticKeys.ERROR_POST_CAR, throwable, null);
                    }
                }));
    }

    private PostUcm getPostUcm(int device, String productId) {
        Ucm ucm = new Ucm();

        ucm.setCarCompanyId(mMakeId);
        ucm.setCarLicense(mVehicleIdentifier);
        // When the VIN was not read, string concatenation sends the text "null" for both values.
        ucm.setVinResult(mVinResult + "\n" + "Decoded VIN: " + mDecodedVin);
        ucm.setCalibrationId(mCalibrationId);
        ucm.setCvn(mCvn);
        ucm.setEcuName(mEcuName);
        ucm.setDevice(device);
        ucm.setProductId(productId);

        PostUcm postUcm = new PostUcm();
        postUcm.setUcm(ucm);
        return postUcm;
    }

    private Completable getSaveVehicleCompletable(UcmResponse ucmResponse, int device, String productId, int scanType) {
        // The local garage record is written only after the server accepts the vehicle. It uses
        // the server's ID as the user car model ID and is marked as synced.
        return Completable.fromAction(() -> {
            GarageContract garageContract = new GarageContract();
            garageContract.setCarMakeId(mMakeId);
            garageContract.setCarMakeName(mMakeName);
            garageContract.setCarLicense(mVehicleIdentifier);
            garageContract.setDevice(device);
            garageContract.setProductId(productId);
            garageContract.setScanType(scanType);
            garageContract.setVinResult(mVinResult);
            garageContract.setDecodedVin(mDecodedVin);
            garageContract.setCalibrationId(mCalibrationId);
            garageContract.setCvn(mCvn);
            garageContract.setEcuName(mEcuName);
            garageContract.setSync(1);
            garageContract.setUserCarModelId(ucmResponse.getId());
            mDataProvider.storeGarageDetails(garageContract);

            mSessionManager.setKeyUserCarModelId(ucmResponse.getId());
        }).subscribeOn(Schedulers.io());

    }

    private void proceedForScan() {
        initiatePostFcmService();
        dismissProgressDialog();
        Intent scanIntent;

        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR) {
            scanIntent = new Intent(VehicleActivity.this, FullClearActivity.class);
            // The false extra is passed to FullClearActivity under key_start_clear. Only the scan
            // path adds the decoded VIN.
            scanIntent.putExtra(getString(R.string.key_start_clear), false);
        }
        else {
            scanIntent = new Intent(VehicleActivity.this, FullScanActivity.class);
            scanIntent.putExtra(getString(R.string.key_start_scan), false);
            scanIntent.putExtra(getString(R.string.key_vin), mDecodedVin);
        }

        scanIntent.putExtra(getString(R.string.key_car_make), mMakeName);
        startActivity(scanIntent);
        // Finishing removes this screen from the back stack, so back from the scan screen does not
        // return here.
        finish();
    }

    private class MakeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboard(VehicleActivity.this);
            // The items are the car company names from the adapter.
            String result = (String) parent.getItemAtPosition(position);
            setUpMakeField(result);
        }
    }
}
