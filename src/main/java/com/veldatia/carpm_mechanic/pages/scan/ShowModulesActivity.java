package com.veldatia.carpm_mechanic.pages.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ModuleAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ClearCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandGroup;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.LastUpdatedResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.MappingResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ScanCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.VinCommand;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.HttpException;

public class ShowModulesActivity extends AppCompatActivity implements ErrorDialogsHelper2.ModuleErrorListener {

    private static final int ERROR_FETCH_MAKE = 290;
    private static final int ERROR_FETCH_MODULES = 291;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private ApiService mApiService;
    private DataProvider mDataProvider;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String mMakeName;
    private String mGroupName;
    private int mGroupId;
    private SimpleDateFormat mSimpleDateFormat;
    private Button mButtonViewReports;
    private GridView mModulesGridView;
    private ModuleAdapter mModuleAdapter;
    private List<String> mModules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_modules);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(this);

        mModulesGridView = findViewById(R.id.modules_gridview);
        mButtonViewReports = findViewById(R.id.button_exit_to_reports);
        mButtonViewReports.setOnClickListener(view -> onViewReportsInteraction());

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setModuleErrorListener();

        mApiService = RetrofitService
                .createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mMakeName = getIntent().getStringExtra(getString(R.string.key_car_make));

        initializeModules();
        initializeSdf();

        getMapping();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and subscriptions disposed before destruction so no callback
        // touches a finished activity.
        dismissAllDialogs();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ShowModulesActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("show_modules_activity",
                "clicked",
                "back_button");
        finishOk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("show_modules_activity",
                    "clicked",
                    "home_button");
            finishOk();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModuleErrorInteraction(boolean positiveClicked, int requestModuleCode) {
        if (positiveClicked) {
            switch (requestModuleCode) {

                case ERROR_FETCH_MAKE:
                    getMapping();
                    break;

                case ERROR_FETCH_MODULES:
                    getLastUpdatedAndModules();
                    break;

                default: //do nothing
            }
        }
    }

    private void onViewReportsInteraction() {
        mApplication.trackEvent("show_modules_activity",
                "clicked",
                "view_reports_button");
        Intent intent = new Intent(this, ReportsActivity.class);
        intent.putExtra(getString(R.string.key_redirect_report), false);
        intent.putExtra(getString(R.string.key_car_make), mMakeName);
        intent.putExtra(getString(R.string.key_user_car_model_id), mSessionManager.getKeyUserCarModelId());
        startActivity(intent);
        finishOk();
    }

    public void onModuleSelected(String moduleName) {
        mApplication.trackEvent("show_modules_activity",
                "module_selected",
                moduleName);
        String module = moduleName;
        if (moduleName.equalsIgnoreCase(getString(R.string.text_scan_all_modules))) {
            module = getString(R.string.text_full_scan);
        }

        Intent intent = new Intent(this, AdvanceScanActivity.class);
        intent.putExtra(getString(R.string.key_car_make), mMakeName);
        intent.putExtra(getString(R.string.key_selected_module), module);
        startActivity(intent);
    }

    /**
     * The unbind broadcast goes out before finishing, whichever way the screen is left.
     */
    private void finishOk() {
        sendUnbindServiceBroadcast();
        finish();
    }

    private void sendUnbindServiceBroadcast() {
        Intent intent = new Intent(getString(R.string.key_unbind_service));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    private void showErrorDialog(String message, int requestModuleCode) {
        mErrorDialogsHelper2.showModuleErrorDialog(message, requestModuleCode);
    }

    private void dismissErrorDialog() {
        mErrorDialogsHelper2.dismissErrorDialog();
    }

    private void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void checkErrorMessage(int requestModule, Throwable e) {
        //Dismiss the progress dialog
        dismissProgressDialog();

        // Any failure that is not an HTTP error is handled as status 400, which shows the message
        // for the request that failed.
        int statusCode = 400;
        String message = null;

        if (e instanceof HttpException) {
            HttpException httpException = ((HttpException) e);
            statusCode = httpException.code();
        }

        // A 401 clears the session and opens login, but the error dialog below is still shown,
        // here with a null message.
        if (statusCode == 401) {
            redirectToLogin();

        } else if (statusCode == 400) {
            switch (requestModule) {

                case ERROR_FETCH_MAKE:
                    message = getString(R.string.error_checking_make);
                    break;

                case ERROR_FETCH_MODULES:
                    message = getString(R.string.error_fetching_modules);
                    break;

                default:
            }

        } else if (statusCode == 404) {
            message = getString(R.string.error_net_issues);

        } else {
            message = getString(R.string.error_syncing_data);
        }

        // The request code is passed to the dialog so a positive click in onModuleErrorInteraction
        // retries the same call.
        showErrorDialog(message, requestModule);
    }

    private void saveMakeAndProceed(String makeName, String groupName, String groupId) {
        mMakeName = makeName;
        mGroupName = groupName == null ? getString(R.string.key_null) : groupName;
        // A missing group name is replaced by the key_null string, and in that case the group id
        // falls back to 0 whatever groupId holds.
        mGroupId = groupId == null || mGroupName.equalsIgnoreCase(getString(R.string.key_null))
                ? 0 : Integer.valueOf(groupId);

        getLastUpdatedAndModules();
    }

    private void initializeModules() {
        mModules = new ArrayList<>();
        mModules.add(getString(R.string.text_scan_all_modules)); // add mandatory full car scan module

        mModuleAdapter = new ModuleAdapter(this, mModules);
        mModulesGridView.setAdapter(mModuleAdapter);
    }

    private void initializeSdf() {
        // Server and stored timestamps must both match this pattern, with milliseconds and a
        // numeric zone offset, or the comparison treats them as different.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * The full-scan entry stays first and fetched modules are appended after it; calling this
     * twice appends the list again.
     */
    private void showModules(List<String> modules) {
        dismissProgressDialog();
        if (mModules == null) {
            mModules = new ArrayList<>();
            mModules.add(getString(R.string.text_scan_all_modules)); // add mandatory full car scan module
        }

        if (!modules.isEmpty()) {
            mModules.addAll(modules);
        }

        mModuleAdapter.refreshModules(mModules);
    }

    private void redirectToLogin() {
        mSessionManager.wipeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void getMapping() {
        showProgressDialog(getString(R.string.text_wait_fetching_modules) + mMakeName);
        // Values are copied into finals so the background callbacks see the state from the moment
        // the request started.
        final String makeName = mMakeName;
        final int userCarModelId = mSessionManager.getKeyUserCarModelId();

        final Single<MappingResponse> getMappingSingle
                = mApiService.getMapping()
                .subscribeOn(Schedulers.io());


        mCompositeDisposable.add(
                getMappingSingle
                        .flatMap((Function<MappingResponse, SingleSource<String[]>>) response -> {
                            // Throwing here sends the flow to onError, which shows the make-fetch
                            // error dialog.
                            if (response == null) {
                                throw new Exception("Mapping Response is null: " + makeName);
                            }

                            List<CommandGroup> commandGroups = response.getCommandGroups();
                            if (commandGroups == null || commandGroups.isEmpty()) {
                                throw new Exception("Command Group is null: " + makeName);
                            }

                            return checkMakeName(commandGroups, makeName, userCarModelId);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<String[]>() {

                            @Override
                            public void onSuccess(String[] values) {
                                // values always holds make, group name and group id in that order,
                                // as built in checkMakeName.
                                saveMakeAndProceed(values[0], values[1], values[2]);
                            }

                            @Override
                            public void onError(Throwable e) {
                                checkErrorMessage(ERROR_FETCH_MAKE, e);
                            }
                        })
        );

    }

    private Single<String[]> checkMakeName(List<CommandGroup> commandGroups, String makeName, int userCarModelId) {
        return Single.fromCallable(() -> {
            // The stored mapping is fully replaced by the server's groups before any make lookup,
            // so the reads below see only the new mapping.
            mDataProvider.deleteMapping();
            mDataProvider.storeMapping(commandGroups);

            String[] values = new String[]{null, null, null};

            // With no make passed in through the intent, the make is looked up from the user's car
            // model id.
            if (makeName == null) {
                values[0] = mDataProvider.readMakeNameFromUcmId(userCarModelId);
                values[1] = mDataProvider.readGroupNameFromMake(values[0]);
                values[2] = String.valueOf(mDataProvider.readGroupIdFromMake(values[0]));
                return values;
            }

            values[0] = makeName;
            values[1] = mDataProvider.readGroupNameFromMake(values[0]);
            values[2] = String.valueOf(mDataProvider.readGroupIdFromMake(values[0]));
            return values;
        })
                .subscribeOn(Schedulers.io());
    }

    private void getLastUpdatedAndModules() {
        final int groupId = mGroupId;
        final String groupName = mGroupName;
        final int keyUserCarModelId = mSessionManager.getKeyUserCarModelId();

        final Single<LastUpdatedResponse> getLastUpdatedSingle
                = mApiService.getLastUpdated(mGroupId);

        mCompositeDisposable.add(
                getLastUpdatedSingle
                        .subscribeOn(Schedulers.io())
                        .flatMap((Function<LastUpdatedResponse, SingleSource<List<String>>>) response -> getLastUpdatedSingle(response, groupId)
                        .flatMap((Function<Integer, SingleSource<List<String>>>) integer -> {
                            // Stored commands are current: read modules locally, otherwise fetch commands again
                            if (integer == HttpsURLConnection.HTTP_OK) {
                                return getModulesSingle(groupName);
                            }
                            return getCommandResponseSingle(keyUserCarModelId, groupName)
                                    .doOnSuccess(modules -> {
                                        if (response != null) {
                                            mDataProvider.insertLastUpdated(groupId, response.getLastUpdated());
                                        }
                                    });
                        }))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<List<String>>() {
                            @Override
                            public void onSuccess(List<String> modules) {
                                showModules(modules);
                            }

                            @Override
                            public void onError(Throwable e) {
                                checkErrorMessage(ERROR_FETCH_MODULES, e);
                            }
                        })
        );
    }

    private Single<Integer> getLastUpdatedSingle(LastUpdatedResponse response, int groupId) {
        return Single.fromCallable(() -> {
            // 300 means the stored commands must be fetched again and 200 means they are current;
            // only equal API and stored timestamps give 200.
            int value = 300;
            if (response != null) {
                String lastUpdatedApi = response.getLastUpdated();
                String lastUpdatedSql = mDataProvider.readDateFromGroupId(groupId);

                if (lastUpdatedApi != null && lastUpdatedSql != null) {
                    long epochApi;
                    long epochSql;
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(Objects.requireNonNull(mSimpleDateFormat.parse(lastUpdatedSql)));
                        epochSql = calendar.getTimeInMillis();

                        calendar.setTime(Objects.requireNonNull(mSimpleDateFormat.parse(lastUpdatedApi)));
                        epochApi = calendar.getTimeInMillis();

                    } catch (ParseException | NullPointerException e) {
                        epochApi = 0;
                        epochSql = -1;
                    }

                    // The millisecond difference is narrowed to int before the comparison, so only
                    // an exact match of both timestamps counts as current; a parse failure forces
                    // a difference of 1 so it never counts as current.
                    int unixTimeStamp = (int) (epochApi - epochSql);

                    if (unixTimeStamp == 0) {
                        value = 200;
                    }
                }

                // The API timestamp is stored here only when it matches; otherwise it is stored
                // after the commands have been fetched and saved.
                if (value == 200) {
                    mDataProvider.insertLastUpdated(groupId, lastUpdatedApi);
                }
            }
            return value;
        })
                .subscribeOn(Schedulers.io());
    }

    private Single<List<String>> getCommandResponseSingle(int keyUserCarModelId, String groupName) {
        return mApiService.getCommands(keyUserCarModelId)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<CommandResponse, SingleSource<List<String>>>) response ->
                        getSaveCommandsSingle(response, groupName))
                .subscribeOn(Schedulers.io());
    }

    private Single<List<String>> getModulesSingle(String groupName) {
        return Single.fromCallable(() -> mDataProvider.readModules(groupName).getModules())
                .subscribeOn(Schedulers.io());
    }

    private Single<List<String>> getSaveCommandsSingle(CommandResponse response, String groupName) {
        return Single.fromCallable(() -> {
            if (response != null) {
                List<ScanCommand> scanCommands = response.getScanCommands();
                List<ClearCommand> clearCommands = response.getClearCommands();
                List<VinCommand> vinCommands = response.getVinCommands();

                // Existing commands for the group are deleted before storing, so command types
                // missing or empty in the response leave nothing stored for that group.
                mDataProvider.deleteCommandsFromMake(groupName);

                if (scanCommands != null && !scanCommands.isEmpty()) {
                    mDataProvider.storeScanCommands(scanCommands, groupName);
                }

                if (clearCommands != null && !clearCommands.isEmpty()) {
                    mDataProvider.storeClearCommands(clearCommands, groupName);
                }

                if (vinCommands != null && !vinCommands.isEmpty()) {
                    mDataProvider.storeVinCommands(vinCommands, groupName);
                }
            }
            // Modules are read back from storage even when the response is null, so the list then
            // reflects whatever is already stored.
            return mDataProvider.readModules(groupName).getModules();
        })
                .subscribeOn(Schedulers.io());
    }
}
