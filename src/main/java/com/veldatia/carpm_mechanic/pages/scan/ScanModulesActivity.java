package com.veldatia.carpm_mechanic.pages.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ModuleAdapter;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.HttpException;

/**
 * Shows the modules that can be scanned for the car make. The module list is loaded through
 * ModulesFetcher. A chosen module opens AdvanceScanActivity, and fetch failures lead to a
 * retry-or-exit dialog.
 */
public class ScanModulesActivity extends AppCompatActivity implements ErrorDialogsHelper2.ModuleErrorListener {

    // ERROR CODES
    private static final int ERROR_FETCH_MAKE = 290;
    private static final int ERROR_FETCH_MODULES = 291;
    private static final int ERROR_FETCH_MAPPING = 292;
    private static final int ERROR_FETCH_LAST_UPDATED = 293;
    private static final int ERROR_GET_MODULES = 294;

    private List<String> mModules;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private ApiService mApiService;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private GridView mModulesGridView;
    private ModuleAdapter mModuleAdapter;
    private String mMakeName;
    private ModulesFetcher mModulesFetcher;
    private AnalyticsApplication mApplication;

    private int mGroupId;
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_modules);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mModulesGridView = (GridView) findViewById(R.id.modules_gridview);
        Button buttonExitToReports = (Button) findViewById(R.id.button_exit_to_reports);
        mMakeName = getIntent().getStringExtra(getString(R.string.key_car_make));

        buttonExitToReports.setOnClickListener(view -> onViewReportsInteraction());

        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setModuleErrorListener();

        // setup modules fetcher
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        mModulesFetcher = new ModulesFetcher(this, mModulesFetcherListener, sdf, mMakeName, null, null);

        // The grid must have its adapter and the "scan all modules" entry before fetching starts,
        // because showModules adds to mModules and refreshes this adapter.
        initializeModules();

        checkForMapping();
    }


    @Override
    protected void onDestroy() {
        dismissAllDialogs();
        if (mModulesFetcher != null) mModulesFetcher.dispose();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ScanModulesActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("show_modules_activity", "clicked", "back_button");
        finishOk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("show_modules_activity", "clicked", "home_button");
            finishOk();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModuleErrorInteraction(boolean tryAgain, int errorCode) {
        if (tryAgain) {
            // Retrying always restarts from checkForMapping, whichever step failed.
            checkForMapping();
        } else {
            finishOk();
        }
    }

    private void onViewReportsInteraction() {
        mApplication.trackEvent("show_modules_view_reports");
        mApplication.trackEvent("show_modules_activity", "clicked", "view_reports_button");
        Intent goToMainActivity = new Intent(this, MainActivity.class);
        goToMainActivity.putExtra(getString(R.string.key_redirect_report), false);
        goToMainActivity.putExtra(getString(R.string.key_car_make), mMakeName);
        goToMainActivity.putExtra(getString(R.string.key_user_car_model_id), mSessionManager.getKeyUserCarModelId());
        startActivity(goToMainActivity);
        finishOk();
    }

    public void onModuleSelected(String module) {
        mApplication.trackEvent("show_modules_activity", "module_selected", module);
        String selected_module;

        // if user clicked on first item (scan all modules)
        if (module.equalsIgnoreCase(getString(R.string.text_scan_all_modules))) {
            selected_module = getString(R.string.text_full_scan_english);
        } else {
            selected_module = module;
        }

        // launching scan progress activity
        Intent scanProgress = new Intent(this, AdvanceScanActivity.class);
        scanProgress.putExtra(getString(R.string.key_car_make), mMakeName);
        scanProgress.putExtra(getString(R.string.key_selected_module), selected_module);
        // The scan activity is started with instance 0.
        scanProgress.putExtra(getString(R.string.key_instance), 0);
        startActivity(scanProgress);
    }


    // FUNCTIONS
    private void finishOk() {
        initiateErrorService();
        sendUnbindServiceBroadcast();
        finish();
    }

    private void sendUnbindServiceBroadcast() {
        Intent unBindIntent = new Intent(getString(R.string.key_unbind_service));
        LocalBroadcastManager.getInstance(this).sendBroadcast(unBindIntent);
    }

    private void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    private void showErrorDialog(String message, int errorCode) {
        mErrorDialogsHelper2.showModuleErrorDialog(message, errorCode);
    }

    private void dismissErrorDialog() {
        mErrorDialogsHelper2.dismissErrorDialog();
    }

    private void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void storeError(int errorCode, int errorHttpCode, Throwable error) {
        // Only the mapping, last-updated and modules-fetch errors record a URL and method. A
        // getModules error records just the method name, and an unknown code stores nulls.
        String url = null, formData = null, whereMethod;
        String method = null;
        switch (errorCode) {
            case ERROR_FETCH_MAPPING:
                url = "command_groups";
                method = "GET";
                whereMethod = "fetchMapping()";
                break;
            case ERROR_FETCH_LAST_UPDATED:
                url = "mechanic/commands/last_updated";
                method = "GET";
                whereMethod = "fetchLastUpdatedValue()";
                formData = "Group Name: " + mGroupName + " / ID: " + mGroupId;
                break;
            case ERROR_FETCH_MODULES:
                url = "mechanic/commands";
                method = "GET";
                whereMethod = "fetchCommands()";
                formData = "UCM ID: " + mSessionManager.getKeyUserCarModelId();
                break;
            case ERROR_GET_MODULES:
                whereMethod = "getModules()";
                break;
            default:
                whereMethod = null;
        }

        String errorMessage = (error == null) ? "Unknown Error!" : (error.toString() + " / " + error.getMessage());

        mDataProvider.storeError(url, method, String.valueOf(errorHttpCode), errorMessage, formData, ScanModulesActivity.class.getName(), whereMethod, mSessionManager.getKeyDeviceName());
    }

    private void checkErrorMessage(int errorCode, Throwable error) {

        dismissProgressDialog();

        // The default is 400 when the error is null or of another type. 450 marks errors where the
        // host could not be reached.
        int errorHttpCode = 400;

        if (error != null) {
            if (error instanceof HttpException) {
                errorHttpCode = ((HttpException)error).code();

            } else if (error instanceof UnknownHostException || error instanceof SocketTimeoutException || error instanceof ConnectException) {
                errorHttpCode = 450;
            }
        }

        // store error
        storeError(errorCode, errorHttpCode, error);

        String errorMessage = null;

        // A 401 wipes the user and opens the login screen without showing an error dialog.
        if (errorHttpCode == 401) {
            redirectToLogin();
        } else {

            switch (errorHttpCode) {
                case 400:
                    // For a 400 with any other error code, errorMessage stays null and the dialog
                    // is shown with a null message.
                    switch (errorCode) {
                        case ERROR_FETCH_MODULES:
                        case ERROR_FETCH_MAPPING:
                        case ERROR_FETCH_LAST_UPDATED:
                        case ERROR_GET_MODULES:
                            errorMessage = getString(R.string.error_fetching_modules);
                            break;
                    }
                    break;
                case 404:
                    errorMessage = getString(R.string.error_net_issues);
                    break;
                case 450:
                    errorMessage = getString(R.string.error_net_unstable);
                    break;
                default:
                    errorMessage = getString(R.string.error_syncing_data);
                    break;
            }

            showErrorDialog(errorMessage, errorCode);

        }
    }

    private void initializeModules() {
        mModules = new ArrayList<>();

        mModules.add(getString(R.string.text_scan_all_modules));

        mModuleAdapter = new ModuleAdapter(this, mModules);
        mModulesGridView.setAdapter(mModuleAdapter);
    }

    private void showModules(List<String> modules) {
        dismissProgressDialog();

        // defensive check: the list starts with the "scan all modules" entry
        if (mModules == null) {
            mModules = new ArrayList<>();
            mModules.add(getString(R.string.text_scan_all_modules));
        }

        // New modules are appended after the existing entries. Calling this twice without
        // re-initializing would list the modules twice.
        if (!modules.isEmpty()) {
            mModules.addAll(modules);
        }

        // NOTE: "others" is removed from final list of modules
        mModules.remove(getString(R.string.text_others));

        mModuleAdapter.refreshModules(mModules);
    }

    private void redirectToLogin() {
        mSessionManager.wipeUser();

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so back cannot return to
        // this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void checkForMapping() {
        showProgressDialog(getString(R.string.text_wait_fetching_modules) + mMakeName);
        mModulesFetcher.checkForMapping();
    }

    private void initiateErrorService() {
        // The worker runs once, only when a network is connected. Charging is not required.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest errorsWork = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setConstraints(constraints)
                .addTag("task_errors_one_off")
                .build();

        WorkManager.getInstance(this).enqueue(errorsWork);
    }

    public ModulesFetcher.ModulesFetcherListener mModulesFetcherListener = new ModulesFetcher.ModulesFetcherListener() {
        @Override
        public void onErrorMapping(Throwable error) {
            checkErrorMessage(ERROR_FETCH_MAPPING, error);
        }

        @Override
        public void onErrorLastUpdated(Throwable error, Bundle errorData) {
            // The group is kept only so storeError can include it in the form data for this error.
            if (errorData != null) {
                mGroupId = errorData.getInt("group_id");
                mGroupName = errorData.getString("group_name");
            }

            checkErrorMessage(ERROR_FETCH_LAST_UPDATED, error);
        }

        @Override
        public void onErrorFetchModules(Throwable error) {
            checkErrorMessage(ERROR_FETCH_MODULES, error);
        }

        @Override
        public void onErrorGetModules(Throwable error) {
            checkErrorMessage(ERROR_GET_MODULES, error);
        }

        @Override
        public void storeErrorLastUpdated(int errorHttpCode, Throwable error) {
            storeError(ERROR_FETCH_LAST_UPDATED, errorHttpCode, error);
        }

        @Override
        public void storeErrorNoModules(int errorHttpCode, Throwable error) {
            // The error is always stored with code 400, whatever errorHttpCode was passed.
            storeError(ERROR_GET_MODULES, 400, error);
            // show error and exit
            Toast.makeText(ScanModulesActivity.this, R.string.error_fetching_modules, Toast.LENGTH_LONG).show();
            finishOk();
        }

        @Override
        public void onShowModules(List<String> modules) {
            showModules(modules);
        }

        @Override
        public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> moduleSeriesMap) {
            // do nothing
        }
    };

}
