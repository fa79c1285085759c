package com.veldatia.carpm_mechanic.pages.clear;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ModuleAdapter2;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityFullClearBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.BasicCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ActivationHelper;
import com.veldatia.carpm_mechanic.utils.AnimationUtil;
import com.veldatia.carpm_mechanic.utils.DotAnimController;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

public class FullClearActivity extends ConnectionMasterActivity
        implements ErrorDialogsHelper2.ScanWarningListener,
        ErrorDialogsHelper2.BluetoothWarningListener,
        ErrorDialogsHelper2.ScanErrorListener,
        ErrorDialogsHelper2.RemoveScannerDialogWithActionsListener,
        ModulesFetcher.ModulesFetcherListener,
        DotAnimController.DotAnimListener {
    private static final String TAG = FullClearActivity.class.getSimpleName();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ActivityFullClearBinding mBinding;
    private ActivityResultLauncher<Intent> mBtResultLauncher;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private ApiService mApiService;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private DotAnimController mDotAnimController;
    private ActivationHelper mActivationHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ModulesFetcher mModulesFetcher;
    private LinkedHashMap<String, List<ModuleContract>> mCommandsHashMap = new LinkedHashMap<>();
    private List<ModuleData> mModuleDataList = new ArrayList<>();
    private ModuleAdapter2 mModuleAdapter;
    private String mMakeName;
    private int mVariantId;
    private List<String> mSelectedModules;
    private LinkedBlockingQueue<String> mModuleQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<ObdJob2> mTempCommandsQueue = new LinkedBlockingQueue<>();
    private LinkedHashMap<String, List<ObdJob2>> mJobsHashMap = new LinkedHashMap<>();
    private boolean isStartClear;
    private InputStream inputStream;
    private OutputStream outputStream;
    private final List<SigmaRecordContract> mSigmaContracts =
            Collections.synchronizedList(new ArrayList<>());
    private final List<SigmaRecordContract> mTotalSigmaContracts =
            Collections.synchronizedList(new ArrayList<>());
    private int mRunningClearSize = 0;
    private int mTotalClearSize = 0;
    private ClearContract mTempClearContract;
    private ClearContract mFinalClearContract;
    private boolean isClearStopped;
    private String mRunningModule = null;
    private String mCompletedModule = null;
    private String isReconnectionMade = null;
    private int mGroupId;
    private String mGroupName;
    private Thread mClearThread;
    private FaultDecoder mFaultDecoder;
    private String mProtocolNumber;
    private StringBuilder mClearNameBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFullClearBinding.inflate(getLayoutInflater());
        View contentView = mBinding.getRoot();
        setContentView(contentView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        Intent intent = getIntent();
        mMakeName = intent.getStringExtra(getString(R.string.key_car_make));

        if (intent.getExtras() != null
                && intent.getExtras().containsKey(getString(R.string.key_variant_id))) {
            mVariantId = intent.getIntExtra(getString(R.string.key_variant_id), 0);
        }

        isStartClear = intent.getBooleanExtra(getString(R.string.key_start_clear), false);

        if (isStartClear) {
            String selectedModulesString = intent.getStringExtra(getString(R.string.key_selected_module));
            mSelectedModules = new ArrayList<>();
            // The selected modules arrive as one string joined by ", "; a null extra here would
            // throw.
            mSelectedModules.addAll(Arrays.asList(selectedModulesString.split(", ")));
        }

        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(),
                mSessionManager.getKeyAuthToken());
        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setScanWarningListener();
        mErrorDialogsHelper.setBluetoothWarningListener();
        mErrorDialogsHelper.setScanErrorListener();
        mErrorDialogsHelper.setRemoveScannerDialogWithActionsListener();
        mDotAnimController = new DotAnimController();
        mActivationHelper = new ActivationHelper(this);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mModulesFetcher = new ModulesFetcher(this, mSimpleDateFormat);
        mFaultDecoder = FaultDecoder.getInstance();
        setResultLaunchers();
        displayVehicleDetails();
        initializeClickables();
        checkForModules();

        Log.d(TAG, "UCM ID: " + mSessionManager.getKeyUserCarModelId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_offers, menu);
        final MenuItem bannerMenu = menu.findItem(R.id.action_options);
        if (!mSessionManager.getKeyScannerAvailable()) {
            bannerMenu.setTitle(R.string.text_view_offers);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            mApplication.trackEvent("advance_clear_home_started");
            exitCall(GlobalStaticKeys.RC_EXIT_CLEAR);
            return true;
        } else if (itemId == R.id.action_options) {
            mApplication.trackEvent("advance_clear_offers");
            if (!mSessionManager.getKeyScannerAvailable()) {
                onBannerScannerDialogInteraction(null);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("advance_clear_back_started");
        exitCall(GlobalStaticKeys.RC_EXIT_CLEAR);
    }

    @Override
    public void onScanWarningInteraction(int requestCallCode) {
        showRemoveScannerDialog(true, requestCallCode);
    }

    @Override
    public void onRemoveScannerButtonInteraction(boolean okButtonPressed, int requestCallCode) {
        // Cancel on the remove-scanner dialog after back press finishes with a background sync,
        // but only when no clear is running.
        if (!okButtonPressed) {
            if (requestCallCode == GlobalStaticKeys.RC_EXIT_CLEAR &&
                    mClearThread == null) {
                endClear(true, true, true, "automatic_success");
            }
        } else if (requestCallCode == GlobalStaticKeys.RC_END_CLEAR) {
            mApplication.trackEvent("advance_clear_end_clear_confirmed");
            isClearStopped = true;
            endClear(true, false, false, "user_pressed_clear_incomplete");
        } else if (requestCallCode == GlobalStaticKeys.RC_EXIT_CLEAR) {
            mApplication.trackEvent("advance_clear_back_confirmed");
            endClear(false, true, false, "back_pressed_clear_incomplete");
        }
    }

    @Override
    public void onScanErrorInteraction(boolean cancelButtonPressed, int requestCallCode) {
        if (requestCallCode == GlobalStaticKeys.ERROR_CONNECTION_BROKEN) {
            resetConnectionRunning();
            isClearStopped = true;
            endClear(true, false, false, "reconnection_failure");
        }
    }

    @Override
    public int checkErrorMessage(int requestCallCode, Throwable throwable, Bundle args) {
        super.checkErrorMessage(requestCallCode, throwable, args);
        // Any fetch error leads to showModules(null), which shows the retry state with tag
        // TAG_RETRY_FETCH_MODULES.
        showModules(null);

        return 0;
    }

    private void setResultLaunchers() {
        mBtResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        startCheckingBluetoothConditions();
                    } else {
                        showToast(getString(R.string.error_bluetooth_not_enabled));
                    }
                });
    }

    @Override
    protected void showMessageForPermission(int requestCallCode) {
        super.showMessageForPermission(requestCallCode);
        final String title = getString(R.string.title_permission_needed);
        final String message = getString(R.string.text_bluetooth_permission_needed);
        showBluetoothMessage(title, message, requestCallCode);
    }

    public void showBluetoothMessage(String title, String message,
                                     int requestCode) {
        mErrorDialogsHelper.showBluetoothMessageDialog(title, message, requestCode);
    }

    @Override
    public void onBluetoothWarningInteraction(boolean okButtonPressed, int requestCallCode) {
        if (okButtonPressed) {
            if (requestCallCode == RC_ENABLE_BLUETOOTH) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mBtResultLauncher.launch(enableBtIntent);
            } else if (requestCallCode == RC_PERMISSION) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    private void showRemoveScannerDialog(boolean okButtonPressed, int requestCallCode) {
        dismissAllDialogs();
        mErrorDialogsHelper.showRemoveScannerOnCompletionDialog(okButtonPressed, requestCallCode);
    }

    private void exitCall(int requestCallCode) {
        if (requestCallCode == GlobalStaticKeys.RC_END_CLEAR) {
            showWarningDialog(getString(R.string.text_end_clear_error), requestCallCode);
        } else if (requestCallCode == GlobalStaticKeys.RC_EXIT_CLEAR) {
            if (mClearThread == null) {
                showRemoveScannerDialog(false, requestCallCode);
            } else {
                showWarningDialog(getString(R.string.text_back_clear_error), requestCallCode);
            }
        }
    }

    private void showWarningDialog(String message, int requestCallCode) {
        mErrorDialogsHelper.showScanWarningDialog(message, requestCallCode);
    }

    @Override
    protected void showErrorDialog(String message, int requestCallCode) {
        // Dialogs are shown only while resumed, so errors raised from the worker thread after the
        // screen is left are dropped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runOnUiThread(() ->
                    mErrorDialogsHelper.showScanErrorDialog(message, requestCallCode));
        }
    }

    private void initializeClickables() {
        mBinding.buttonClear.setOnClickListener(v -> {
            // The button tag selects the action: TAG_RETRY_FETCH_MODULES retries module fetching,
            // TAG_START_MODULE_CLEAR starts a clear, TAG_END_MODULE_CLEAR asks to end a running clear.
            if (mBinding.buttonClear.getTag().equals(GlobalStaticKeys.TAG_RETRY_FETCH_MODULES)) {
                checkForModules();
            } else if (mBinding.buttonClear.getTag().equals(GlobalStaticKeys.TAG_START_MODULE_CLEAR)) {
                mApplication.trackEvent("advance_clear_start_clear");
                checkSubscriptionForClear();
            } else if (mBinding.buttonClear.getTag().equals(GlobalStaticKeys.TAG_END_MODULE_CLEAR)) {
                mApplication.trackEvent("advance_clear_end_clear_started");
                exitCall(GlobalStaticKeys.RC_END_CLEAR);
            }
        });

        mBinding.allModulesSelectText.setOnClickListener(v -> {
            if (mModuleAdapter != null) {
                if (mBinding.allModulesSelectText.getText().equals(getString(R.string.text_select_all))) {
                    mApplication.trackEvent("advance_clear_select_all");
                    List<ModuleData> moduleDataList = new ArrayList<>();
                    for (ModuleData moduleData : mModuleDataList) {
                        moduleData.setSelected(true);
                        moduleDataList.add(moduleData);
                    }
                    mModuleDataList = new ArrayList<>(moduleDataList);
                    mModuleAdapter.refreshAllModuleData(mModuleDataList);
                    mBinding.allModulesSelectText.setText(R.string.text_unselect_all);
                } else {
                    mApplication.trackEvent("advance_clear_unselect_all");
                    List<ModuleData> moduleDataList = new ArrayList<>();
                    for (ModuleData moduleData : mModuleDataList) {
                        moduleData.setSelected(false);
                        moduleDataList.add(moduleData);
                    }
                    mModuleDataList = new ArrayList<>(moduleDataList);
                    mModuleAdapter.refreshAllModuleData(mModuleDataList);
                    mBinding.allModulesSelectText.setText(R.string.text_select_all);
                }
            }
        });
    }

    private void startDotAnimation(int msgId, String animTag) {
        mDotAnimController.start(this, msgId, animTag);
    }

    private void stopDotAnimation(String animTag) {
        mDotAnimController.stop(animTag);
    }

    private void displayVehicleDetails() {
        final String vehicleDisplayName = getVehicleName();
        if (vehicleDisplayName == null) {
            mBinding.vehicleMakeValue.setText(R.string.text_nothing);
        } else {
            mBinding.vehicleMakeValue.setText(vehicleDisplayName);
        }
    }

    @Override
    public void onDotAnimUpdate(CharSequence text, String animTag) {
        if (animTag.equals("modules_animator")) {
            mBinding.allModulesTitle.setText(text);
        }
    }

    private void checkForModules() {
        mBinding.errorModulesText.setVisibility(View.GONE);
        mBinding.buttonClear.setVisibility(View.GONE);
        startDotAnimation(R.string.text_identify_modules, "modules_animator");
        mModulesFetcher.checkForMapping(mMakeName, mVariantId, "clear");
    }

    private void showModules(LinkedHashMap<String, List<ModuleContract>> commandsHashMap) {
        stopDotAnimation("modules_animator");
        mBinding.allModulesTitle.setText(R.string.text_modules_available_1);
        mCommandsHashMap = commandsHashMap;
        if (mCommandsHashMap != null && !mCommandsHashMap.isEmpty()) {
            mBinding.allModulesRecommend.setVisibility(View.VISIBLE);

            List<String> moduleNames = new ArrayList<>(commandsHashMap.keySet());
            // VIN is not a clearable module, so it is kept out of the list.
            moduleNames.remove("Vehicle VIN");

            mModuleDataList = new ArrayList<>();
            for (String moduleName : moduleNames) {
                ModuleData moduleData = new ModuleData(moduleName);
                if (mSelectedModules != null) {
                    // "Full Clear" or "Full Scan" in the preselection selects every module.
                    if (mSelectedModules.contains(moduleName)
                            || mSelectedModules.contains("Full Clear")
                            || mSelectedModules.contains("Full Scan")) {
                        moduleData.setSelected(true);
                    }
                }

                mModuleDataList.add(moduleData);
            }

            mModuleAdapter = new ModuleAdapter2(this, mModuleDataList, true);

            final GridLayoutManager mLM = new GridLayoutManager(this, 2);
            mBinding.modulesRecyclerView.setLayoutManager(mLM);
            mBinding.modulesRecyclerView.setHasFixedSize(true);
            mBinding.modulesRecyclerView.setAdapter(mModuleAdapter);
            mBinding.errorModulesText.setVisibility(View.GONE);
            mBinding.modulesRecyclerView.setVisibility(View.VISIBLE);
            mBinding.allModulesSelectText.setText(R.string.text_select_all);
            mBinding.allModulesSelectText.setVisibility(View.VISIBLE);
            mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_START_MODULE_CLEAR);
            mBinding.buttonClear.setVisibility(View.VISIBLE);
            // Launched with start-clear set, the clear begins as soon as the modules load.
            if (isStartClear) {
                checkSubscriptionForClear();
            }
        } else {
            mBinding.errorModulesText.setText(R.string.error_fetching_modules_1);
            mBinding.errorModulesText.setVisibility(View.VISIBLE);
            mBinding.buttonClear.setText(R.string.text_retry_small);
            mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_RETRY_FETCH_MODULES);
            mBinding.buttonClear.setVisibility(View.VISIBLE);
        }
    }

    public void onModuleSelected(ModuleData moduleData) {
        Log.d(TAG, "Module " + moduleData.getModuleName() + " is selected: " + moduleData.isSelected());
        // The position is found through ModuleData.equals; the entry is then replaced in the same
        // place.
        int pos = mModuleDataList.indexOf(moduleData);
        if (pos >= 0) {
            mModuleDataList.remove(pos);
            mModuleDataList.add(pos, moduleData);
        }
    }

    public void onModuleFaultsViewDetails(ModuleData moduleData,
                                          boolean isEllipsized) {
        Log.d(TAG, "Module faults view details: " + moduleData.getModuleName() + " isEllipsized: " + isEllipsized);
        if (isEllipsized) {
            new AlertDialog.Builder(this).setMessage(moduleData.getModuleName()).show();
        }
    }

    @Override
    public void onErrorMapping(Throwable t) {
        Log.e(TAG, "Error fetching mapping: " + t.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAPPING, t, null);
    }

    @Override
    public void onErrorLastUpdated(Throwable t, Bundle bundle) {
        Log.e(TAG, "Error fetching last updated: " + t.getMessage());
        if (bundle != null) {
            mGroupId = bundle.getInt("group_id");
            mGroupName = bundle.getString("group_name");
        }
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_LAST_UPDATED, t, bundle);
    }

    @Override
    public void onErrorFetchModules(Throwable t) {
        Log.e(TAG, "Error fetching commands: " + t.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_COMMANDS, t, null);
    }

    @Override
    public void onErrorGetModules(Throwable t) {
        Log.e(TAG, "Error getting commands: " + t.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_GET_COMMANDS, t, null);
    }

    @Override
    public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> lastUpdated) {
        Log.d(TAG, "Modules and Commands fetched success: " + lastUpdated);
        saveGroup();
        showModules(lastUpdated);
    }

    @Override
    public void onProceedClear(LinkedHashMap<String, List<ModuleContract>> lastUpdated) {

    }

    private static class JobData {
        private final int jobSize;
        private final List<ObdJob2> jobList;

        JobData(int jobSize, List<ObdJob2> jobList) {
            this.jobSize = jobSize;
            this.jobList = jobList;
        }

        public int getJobSize() {
            return jobSize;
        }

        public List<ObdJob2> getJobList() {
            return jobList;
        }
    }

    private JobData getSigmaJobs(String moduleName) {
        List<ModuleContract> moduleContracts = mCommandsHashMap.get(moduleName);
        List<ObdJob2> obdJobs = new ArrayList<>();
        String header = null;
        if (moduleContracts != null && !moduleContracts.isEmpty()) {
            Log.d(TAG, "module contracts size: " + moduleContracts.size());
            for (ModuleContract moduleContract : moduleContracts) {
                // A header, once set, carries over to later commands in the module that have none.
                if (moduleContract.getHeader() != null) {
                    header = moduleContract.getHeader();
                }
                obdJobs.add(new ObdJob2(new SigmaCommandPid3(moduleContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header));
                // Whitespace is removed before matching, so "01 01" and "0101" both match.
                String command = moduleContract.getCommand().replaceAll("\\s", "").trim();
                // For makes other than the two Suzuki keys, a protocol query follows 0101 so the
                // detected protocol number gets recorded. A null make adds nothing.
                if (command.equalsIgnoreCase("0101")) {
                    if (mMakeName != null && !mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                            && !mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                        ModuleContract moduleContract2 = new ModuleContract();
                        moduleContract2.setModuleName(moduleContract.getModuleName());
                        moduleContract2.setCommand("AT DPN");
                        obdJobs.add(new ObdJob2(new SigmaCommandPid3(moduleContract2),
                                GlobalStaticKeys.DATA_TYPE_SIGMA, header));
                    }
                }

                // After auto protocol selection, a 0101 probe and a protocol query are added for
                // makes other than the Suzuki keys.
                if (command.equalsIgnoreCase("ATSP0")) {
                    if (mMakeName != null && !mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                            && !mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                        ModuleContract moduleContract2 = new ModuleContract();
                        moduleContract2.setModuleName(moduleContract.getModuleName());
                        moduleContract2.setCommand("0101");
                        obdJobs.add(new ObdJob2(new SigmaCommandPid3(moduleContract2),
                                GlobalStaticKeys.DATA_TYPE_SIGMA, header));

                        ModuleContract moduleContract3 = new ModuleContract();
                        moduleContract3.setModuleName(moduleContract.getModuleName());
                        moduleContract3.setCommand("AT DPN");
                        obdJobs.add(new ObdJob2(new SigmaCommandPid3(moduleContract3),
                                GlobalStaticKeys.DATA_TYPE_SIGMA, header));
                    }
                }
            }
        }
        int size = obdJobs.size();
        return new JobData(size, obdJobs);
    }

    private void checkScannerAvailable() {
        if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    @Override
    public void onBannerScannerDialogInteraction(String url) {
        if (url == null || url.isEmpty()) {
            String defaultUrl = this.isCountryIndian()
                    ? "https://scanner-shop-in.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage"
                    : "https://scanner-shop-world.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
            try {
                Intent elmBannerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
                elmBannerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(elmBannerIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    protected void proceedAfterScannerConnected(boolean noScanner) {
        super.proceedAfterScannerConnected(noScanner);
        Log.d(TAG, "No Scanner: " + noScanner);
        Log.d(TAG, "Is Connection Running: " + isConnectionRunning());
        if (isConnectionRunning()) {
            // Only a reconnection made to start a clear resumes the clear.
            if (isReconnectionMade != null && isReconnectionMade.equals("reconnection_clear")) {
                checkForBasicClear();
            }
            invalidateOptionsMenu();
        }
    }

    /**
     * If interrupted while waiting, the job is still added without blocking.
     */
    private void setTempCommandsQueue(ObdJob2 obdJob2) {
        try {
            mTempCommandsQueue.put(obdJob2);
        } catch (InterruptedException e) {
            mTempCommandsQueue.add(obdJob2);
        }
    }

    private void saveCommandsData(int dataType, ObdConfiguration obdConfiguration,
                                  String header, String jobState) {
        // ATDPN and ATSP replies update the protocol number stamped on every following record; for
        // ATSP the last character of the command is used, e.g. "ATSP6" gives "6".
        String pid = obdConfiguration.getCmd().replaceAll("\\s", "").trim();
        if (pid.equalsIgnoreCase("ATDPN")) {
            String metricResult = obdConfiguration.getMetricCalculatedResult();
            mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(metricResult);
        } else if (pid.startsWith("ATSP")) {
            String currentPid = pid.substring(pid.length() - 1);
            mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(currentPid);
        }

        // DATA_TYPE_SIGMA and DATA_TYPE_EXTRA are module and timing jobs named from their contract;
        // DATA_TYPE_BASIC_CLEAR is a basic clear job, always labelled "Basic Clear". Other types are
        // not recorded.
        switch (dataType) {
            case GlobalStaticKeys.DATA_TYPE_SIGMA:
            case GlobalStaticKeys.DATA_TYPE_EXTRA:
                SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
                sigmaRecordContract.setPid(pid);
                sigmaRecordContract.setValue(obdConfiguration.getMetricCalculatedResult());
                sigmaRecordContract.setRawData(obdConfiguration.getRawData());
                sigmaRecordContract.setHeader(header);
                sigmaRecordContract.setProtocolNumber(mProtocolNumber);
                sigmaRecordContract.setRawException(jobState);
                sigmaRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                if (obdConfiguration.getModuleContract() != null) {
                    sigmaRecordContract.setModuleName(obdConfiguration.getModuleContract().getModuleName());
                }

                // Each record goes both to the per-module buffer, which is cleared at every module
                // switch, and to the full-session list that gets uploaded.
                mSigmaContracts.add(sigmaRecordContract);
                mTotalSigmaContracts.add(sigmaRecordContract);
                break;
            case GlobalStaticKeys.DATA_TYPE_BASIC_CLEAR:
                SigmaRecordContract sigmaRecordContract2 = new SigmaRecordContract();
                sigmaRecordContract2.setPid(pid);
                sigmaRecordContract2.setValue(obdConfiguration.getMetricCalculatedResult());
                sigmaRecordContract2.setRawData(obdConfiguration.getRawData());
                sigmaRecordContract2.setHeader(header);
                sigmaRecordContract2.setProtocolNumber(mProtocolNumber);
                sigmaRecordContract2.setRawException(jobState);
                sigmaRecordContract2.setCreatedAt(mSimpleDateFormat.format(new Date()));
                sigmaRecordContract2.setModuleName("Basic Clear");

                mSigmaContracts.add(sigmaRecordContract2);
                mTotalSigmaContracts.add(sigmaRecordContract2);
                break;
            default:
                break;
        }
    }

    private int getPositionFromModuleDataList(String moduleName) {
        int position = -1;
        // Searches a copy but returns an index in the live list, found by equals; -1 if the name
        // is absent.
        final List<ModuleData> moduleDataList = new ArrayList<>(mModuleDataList);
        for (ModuleData moduleData : moduleDataList) {
            if (moduleData.getModuleName().equals(moduleName)) {
                position = mModuleDataList.indexOf(moduleData);
                break;
            }
        }

        return position;
    }

    private List<SigmaReadingsContract> getSigmaReadingsContracts(int clearId,
                                                                  String groupName, int device,
                                                                  String productId) {
        List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
        List<SigmaRecordContract> recordContracts = new ArrayList<>(mTotalSigmaContracts);
        for (SigmaRecordContract sigmaRecordContract : recordContracts) {
            SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
            sigmaReadingsContract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());
            sigmaReadingsContract.setPid(sigmaRecordContract.getPid());
            sigmaReadingsContract.setValue(sigmaRecordContract.getValue());
            sigmaReadingsContract.setHeader(sigmaRecordContract.getHeader());
            sigmaReadingsContract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
            sigmaReadingsContract.setModuleName(sigmaRecordContract.getModuleName());
            sigmaReadingsContract.setRawException(sigmaRecordContract.getRawException());
            sigmaReadingsContract.setGroupName(groupName);
            sigmaReadingsContract.setDevice(device);
            sigmaReadingsContract.setProductId(productId);
            sigmaReadingsContract.setScanId(clearId);

            sigmaReadingsContracts.add(sigmaReadingsContract);
        }

        Log.d(TAG, "Sigma Readings Total Size: " + sigmaReadingsContracts.size());

        return sigmaReadingsContracts;
    }

    private Completable getSigmaReadingsSingle(List<SigmaReadingsContract> sigmaReadingsContracts) {
        // Returns null rather than an empty Completable; callers check for null.
        if (sigmaReadingsContracts.isEmpty()) return null;
        // Splits the readings into batches of 50, e.g. 120 readings give three requests of 50, 50
        // and 20. The requests run merged in parallel, and any single failure fails the whole
        // upload.
        return Single.fromCallable(() -> {
            final List<Completable> completableList = new ArrayList<>();
            int index = 0;
            int size = sigmaReadingsContracts.size();
            // Readings are posted in batches of this size
            int next = 50;
            while (index < size) {
                final List<SigmaReadingsContract> list = new ArrayList<>();
                for (int i = index; i < index + next && i < size; i++) {
                    list.add(sigmaReadingsContracts.get(i));
                }
                index += next;

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(list);
                Completable completable = mApiService.postSigmaReadings(postSigmaReadings)
                        .subscribeOn(Schedulers.io());
                completableList.add(completable);
            }
            Log.d(TAG, "Post Sigma Readings Batch Size: " + completableList.size());

            return completableList;
        }).flatMapCompletable(Completable::merge)
                .subscribeOn(Schedulers.computation());
    }

    private void checkSubscriptionForClear() {
        if (isSubscribed() && !isPersonalUserNotPersonalVehicle()) {
            checkClearModules();
        } else {
            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                    "opened",
                    "full_clear_activity_unsubscribed");
            showBuySubscriptionDialog(getString(R.string.key_advance_clear));
        }
    }

    private void checkClearModules() {
        boolean isModuleSelected = false;
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData != null && moduleData.isSelected()) {
                isModuleSelected = true;
                break;
            }
        }
        if (isModuleSelected) {
            initializeClear();
        } else {
            mBinding.allModulesRecommend.setVisibility(View.VISIBLE);
            mBinding.allModulesRecommend.setText(R.string.error_clear_no_modules_selected);
            mBinding.allModulesRecommend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this,
                    R.color.colorRed1)));
            AnimationUtil.bounce(this, mBinding.modulesRecyclerView);
        }
    }

    private void initializeClear() {
        isClearStopped = false;
        mClearNameBuilder = new StringBuilder();
        mClearNameBuilder.append("Basic Clear");
        final String startDate = mSimpleDateFormat.format(new Date());
        mTempClearContract = new ClearContract();
        mTempClearContract.setStartDate(startDate);
        mTempClearContract.setDevice(GlobalStaticKeys.getAppDevice());
        mTempClearContract.setProductId(mSessionManager.getKeyProductId());
        mTempClearContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mTempClearContract.setFunctionType("Basic Clear");
        mTempClearContract.setSync(0);
        final int clearId = mDataProvider.startClearCodes(mTempClearContract);
        mTempClearContract.setClearId(clearId);

        checkForBasicClear();
    }

    private void checkForBasicClear() {
        if (isConnectionRunning()) {
            startClearModules();
        } else {
            isReconnectionMade = "reconnection_clear";
            checkScannerAvailable();
        }
    }

    private void startClearModules() {
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData != null) {
                moduleData.setOngoing(false);
                moduleData.setAborted(false);
                moduleData.setCompleted(false);
                moduleData.setFaultContracts(new ArrayList<>());
                moduleData.setFaultyIndicator(false);
                moduleData.setNumOfFaults(0);
                moduleData.setNotAvailable(false);
            }
        }
        if (mModuleAdapter != null) {
            mModuleAdapter.refreshAllModuleData(mModuleDataList);
        }

        mRunningModule = null;
        mCompletedModule = null;
        mModuleQueue = new LinkedBlockingQueue<>();
        mJobsHashMap = new LinkedHashMap<>();
        mTotalClearSize = 0;

        // Basic Clear is queued first so its commands run before any selected module.
        try {
            mModuleQueue.put("Basic Clear");
        } catch (InterruptedException e) {
            Log.e(TAG, "Error queueing module names: " + e.getMessage());
            mModuleQueue.add("Basic Clear");
        }
        JobData basicClearJobData = getBasicClearSigmaJobs();
        mTotalClearSize = mTotalClearSize + basicClearJobData.getJobSize();
        mJobsHashMap.put("Basic Clear", basicClearJobData.getJobList());

        // isAllChecked stays true only when every non-null module is selected, in which case the
        // name is replaced with "Full Clear".
        boolean isAllChecked = true;
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData != null && moduleData.isSelected()) {
                Log.d(TAG, "Selected Clear Module Name: " + moduleData.getModuleName());
                if (mClearNameBuilder == null) {
                    mClearNameBuilder = new StringBuilder();
                    mClearNameBuilder.append(moduleData.getModuleName());
                } else {
                    mClearNameBuilder.append(", ").append(moduleData.getModuleName());
                }
                try {
                    mModuleQueue.put(moduleData.getModuleName());
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error queueing module names: " + e.getMessage());
                    mModuleQueue.add(moduleData.getModuleName());
                }
                JobData sigmaJobData = getSigmaJobs(moduleData.getModuleName());
                mTotalClearSize = mTotalClearSize + sigmaJobData.getJobSize();
                mJobsHashMap.put(moduleData.getModuleName(), sigmaJobData.getJobList());
            }

            if (moduleData != null && !moduleData.isSelected()) {
                isAllChecked = false;
            }
        }

        if (isAllChecked) {
            mClearNameBuilder = new StringBuilder();
            mClearNameBuilder.append("Full Clear");
        }

        initializeClearCommands();
    }

    private JobData getBasicClearSigmaJobs() {
        List<String> commandsList = BasicCommands.getFullClearBasicCommands();
        List<ObdJob2> obdJobs = new ArrayList<>();
        if (!commandsList.isEmpty()) {
            for (String command : commandsList) {
                obdJobs.add(new ObdJob2(new SigmaCommandPid2(command),
                        GlobalStaticKeys.DATA_TYPE_BASIC_CLEAR));
            }
        }
        int size = obdJobs.size();
        return new JobData(size, obdJobs);
    }

    private void hideRunningClearInterruptions() {
        mBinding.allModulesRecommend.setVisibility(View.GONE);
        mBinding.allModulesProgressLayout.setVisibility(View.VISIBLE);
        mBinding.allModulesSelectText.setVisibility(View.GONE);
        mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_END_MODULE_CLEAR);
        mBinding.buttonClear.setText(R.string.text_end_clear_codes_1);
        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(true, mModuleDataList);
        }
    }

    private void initializeClearCommands() {
        mRunningClearSize = 0;
        // Config commands are queued ahead of every module and counted in the progress total.
        mTotalClearSize = mTotalClearSize + ConfigCommands.getConfigCommands().size();

        hideRunningClearInterruptions();

        inputStream = getInputStream();
        outputStream = getOutputStream();
        for (ObdJob2 obdJob2 : ConfigCommands.getConfigCommands()) {
            try {
                mCommandsQueue.put(obdJob2);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error queueing config commands: " + e.getMessage());
                mCommandsQueue.add(obdJob2);
            }
        }

        // Commands run on a separate thread because the stream I/O and take() block. If the
        // connection is already broken, the thread reconnects first and then runs the queue.
        mClearThread = new Thread(() -> {
            try {
                if (isConnectionBroken()) {
                    try {
                        reconnectConnectionSocket();
                        updateNewStreams();
                        executeClearCommandsQueue();
                    } catch (IOException brokenException) {
                        Log.e(TAG, "Broken Pipe reconnect exception: " + brokenException.getMessage());
                        showConnectionBrokenMessage();
                    }
                } else {
                    executeClearCommandsQueue();
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException in running jobs: " + e.getMessage());
            }
        });

        mClearThread.start();
    }

    private boolean mSkipQueue;

    private void executeClearCommandsQueue() throws InterruptedException {
        // Runs until stopClearThread() nulls or interrupts the thread; take() may block
        // indefinitely if both queues stay empty while the connection is broken.
        while (mClearThread != null && !mClearThread.isInterrupted()) {
            while (!isConnectionBroken()) {
                if (mClearThread != Thread.currentThread()) {
                    throw new InterruptedException();
                }
                ObdJob2 obdJob2;
                // An empty main queue pulls the next module's jobs; when no modules remain, this
                // ends the clear from the worker thread.
                if (mCommandsQueue.isEmpty()) {
                    queueClearCommands();
                }
                if (mTempCommandsQueue.isEmpty()) {
                    obdJob2 = mCommandsQueue.take();
                } else {
                    obdJob2 = mTempCommandsQueue.take();
                }
                ObdConfiguration obdCommand = obdJob2.getObdCommand();
                try {
                    String cmd = obdCommand.getCmd();

                    // A reset needs a longer wait for the adapter's reply; every other command
                    // resets the delay to null.
                    if (cmd.equals("AT Z") || cmd.equals("ATZ")) {
                        ObdConfiguration.setResponseTimeDelay(1000L);
                    } else {
                        ObdConfiguration.setResponseTimeDelay(null);
                    }

                    // Protocol, header, reset and timing commands resume execution after a bus init error
                    if (cmd.contains("AT SP") || cmd.contains("ATSP")
                            || cmd.contains("AT SH") || cmd.contains("ATSH")
                            || cmd.contains("AT Z") || cmd.contains("ATZ")
                            || cmd.contains("AT D") || cmd.contains("ATD")
                            || cmd.contains("AT AL") || cmd.contains("ATAL")
                            || cmd.contains("AT FI") || cmd.contains("ATFI")
                            || cmd.contains("AT ST") || cmd.contains("ATST")
                            || cmd.contains("81")) {
                        mSkipQueue = false;
                    }

                    // Once a bus init error is seen, every later command is marked SKIPPED without
                    // being sent, until one of the commands listed above clears the flag.
                    if (mSkipQueue) {
                        obdJob2.setJobState("SKIPPED");
                    } else {
                        obdCommand.run(inputStream, outputStream);
                        obdJob2.setJobState("FINISHED");

                        final String metricResult = obdCommand.getMetricCalculatedResult();
                        if (metricResult != null) {
                            final String mResult = metricResult.replaceAll("\\s", "").trim().toLowerCase();
                            if (mResult.contains("businit:error")
                                    || mResult.contains("businiterror")
                                    || mResult.contains("businit:...error")
                                    || mResult.contains("init...buserror")
                                    || mResult.contains("businit:.error")) {
                                mSkipQueue = true;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException in running commands: " + e.getMessage());
                    obdJob2.setJobState(e.toString());
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        throw (InterruptedException) e;
                    }
                    Log.e(TAG, "Exception in running commands: " + e.getMessage());
                    obdJob2.setJobState(e.toString());
                }

                updateClearProgress(false);
                final String jobResult = obdJob2.getJobState();
                String jLower = jobResult.toLowerCase();
                // A job whose state text reports a broken pipe or closed socket marks the
                // connection broken and reopens it; the inner loop then exits, and the outer loop
                // re-enters only once isConnectionBroken() is false again.
                if (jLower.contains("broken") || jLower.contains("socket closed")
                        || jLower.contains("socket might closed")) {
                    setConnectionBroken(true);
                    try {
                        reconnectConnectionSocket();
                        updateNewStreams();
                    } catch (IOException brokenException) {
                        Log.e(TAG, "Broken Pipe reconnect exception: " + brokenException.getMessage());
                        showConnectionBrokenMessage();
                    }
                }

                if (obdJob2.getDataType() != 5) {
                    String moduleName = null;
                    if (obdCommand.getModuleContract() != null) {
                        moduleName = obdCommand.getModuleContract().getModuleName();
                    }
                    final String header = obdJob2.getObdHeader();

                    final String pid = obdCommand.getCmd();
                    // Builds the negative-response-pending pattern from the first two characters
                    // of the command, e.g. "0101" gives "7f0178"; commands shorter than two
                    // characters would throw here, outside the try block.
                    String negativeTabValue = "7f" + pid.substring(0, 2) + "78";

                    final String mRawResult = obdCommand.getRawData();
                    if (mRawResult != null) {
                        final String rawResult = mRawResult.replaceAll("\\s", "").trim().toLowerCase();
                        // A "response pending" reply queues timing adjustments for the module
                        if (rawResult.trim().contains(negativeTabValue)) {
                            // Four extra jobs are queued below, so the total grows by 4 to keep
                            // the progress percentage honest.
                            mTotalClearSize = mTotalClearSize + 4;
                            String repPid1 = "AT AT 0";
                            String repHeader1 = header;
                            String verifyPid1 = "AT ST FF";
                            // Temp-queue jobs are taken before the main queue, so these four run
                            // immediately after the pending reply, ahead of the module's remaining
                            // commands.
                            setTempCommandsQueue(new ObdJob2(
                                    new SigmaCommandPid3(new ModuleContract(moduleName, repPid1, repHeader1, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(
                                    new SigmaCommandPid3(new ModuleContract(moduleName, verifyPid1, header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));

                            String repPid2 = "AT AT 1";
                            String repHeader2 = header;
                            String verifyPid2 = "AT ST 32";
                            setTempCommandsQueue(new ObdJob2(
                                    new SigmaCommandPid3(new ModuleContract(moduleName, repPid2, repHeader2, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(
                                    new SigmaCommandPid3(new ModuleContract(moduleName, verifyPid2, header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                        }
                    }
                }
                saveCommandsData(obdJob2.getDataType(), obdCommand, obdJob2.getObdHeader(), jobResult);
            }
        }
    }

    private void updateNewStreams() {
        inputStream = getInputStream();
        outputStream = getOutputStream();
    }

    private void queueClearCommands() {
        try {
            // The module queue always starts with "Basic Clear" followed by each selected module,
            // so emptiness means every module has been sent.
            if (mModuleQueue.isEmpty()) {
                endClear(true, false, true, "automatic_success");
            } else {
                final String moduleName = mModuleQueue.take();
                Log.d(TAG, "Module took: " + moduleName);
                saveClearCompletedModule(moduleName);
                List<ObdJob2> obdJobs = mJobsHashMap.get(moduleName);
                if (obdJobs != null && !obdJobs.isEmpty()) {
                    for (ObdJob2 obdJob2 : obdJobs) {
                        try {
                            mCommandsQueue.put(obdJob2);
                        } catch (InterruptedException e) {
                            mCommandsQueue.add(obdJob2);
                        }
                    }
                } else {
                    // Modules with no jobs are skipped by recursing to the next name; recursion
                    // depth is bounded by the number of queued modules.
                    queueClearCommands();
                }
            }

        } catch (InterruptedException e) {
            Log.e(TAG, "Error queueing commands: " + e.getMessage());
        }
    }

    /**
     * Taking a new module means the previous running one has finished, so it is promoted to
     * completed before the new one is shown as ongoing.
     */
    private void saveClearCompletedModule(String moduleName) {
        if (mRunningModule != null) {
            mCompletedModule = mRunningModule;
        }
        mRunningModule = moduleName;
        displayClearRunningModule(mRunningModule);
        displayClearCompletedModule(mCompletedModule);
    }

    private void displayClearRunningModule(String runningModule) {
        runOnUiThread(() -> {
            if (runningModule != null && !runningModule.equals("Vehicle VIN")) {
                Log.d(TAG, "Running Module: " + runningModule);
                int position = getPositionFromModuleDataList(runningModule);
                if (position >= 0) {
                    ModuleData moduleData = mModuleDataList.get(position);
                    moduleData.setCompleted(false);
                    moduleData.setNotAvailable(false);
                    moduleData.setOngoing(true);
                    mModuleDataList.remove(position);
                    mModuleDataList.add(position, moduleData);
                    if (mModuleAdapter != null) {
                        mModuleAdapter.refreshSingleModuleData(position, mModuleDataList);
                    }
                }
            }
        });
    }

    private void updateClearProgress(boolean isCompleted) {
        if (isCompleted) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(100);
                mBinding.progressText.setText(getString(R.string.text_clear_completed_1));
            });
        } else {
            // A stopped clear turns the bar red instead of advancing it.
            if (isClearStopped) {
                runOnUiThread(() -> {
                    mBinding.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                            R.color.colorRed1)));
                    mBinding.progressText.setText(getString(R.string.text_clear_not_completed_1));
                });
            } else {
                mRunningClearSize = mRunningClearSize + 1;
                if (mTotalClearSize > 0) {
                    // Integer division happens before the casts, e.g. 7 of 30 jobs gives 700 / 30
                    // = 23. The clamp covers jobs added after the total was computed.
                    int per = (int) (float) (mRunningClearSize * 100 / mTotalClearSize);
                    if (per > 100) {
                        per = 100;
                    }
                    int finalPer = per;
                    runOnUiThread(() -> {
                        mBinding.progressBar.setProgress(finalPer);
                        mBinding.progressText.setText(getString(R.string.text_clearing_percent, finalPer, "%"));
                    });
                }
            }
        }
    }

    /**
     * A module counts as available if any reading collected since the last module change holds a
     * hex value; with no readings it stays not available. The per-module buffer is cleared here so
     * the next module starts empty.
     */
    private void displayClearCompletedModule(String mCompletedModule) {
        if (mCompletedModule != null) {
            boolean isNotAvailable = true;
            for (SigmaRecordContract sigmaRecordContract : mSigmaContracts) {
                isNotAvailable = !isValueHex(sigmaRecordContract.getValue());
                if (!isNotAvailable) {
                    break;
                }
            }
            mSigmaContracts.clear();

            int position = getPositionFromModuleDataList(mCompletedModule);
            if (position >= 0) {
                ModuleData moduleData = mModuleDataList.get(position);
                moduleData.setFaultContracts(new ArrayList<>());
                moduleData.setFaultyIndicator(false);
                moduleData.setOngoing(false);
                moduleData.setNumOfFaults(0);
                moduleData.setCompleted(true);
                moduleData.setNotAvailable(isNotAvailable);
                mModuleDataList.remove(position);
                mModuleDataList.add(position, moduleData);
                runOnUiThread(() -> {
                    if (mModuleAdapter != null) {
                        mModuleAdapter.refreshSingleModuleData(position, mModuleDataList);
                    }
                });
            }
        }
    }

    private void showConnectionBrokenMessage() {
        showErrorDialog(getString(R.string.error_connection_broken),
                GlobalStaticKeys.ERROR_CONNECTION_BROKEN);
    }

    private void stopClearThread() {
        if (mClearThread != null) {
            mClearThread.interrupt();
        }
        mClearThread = null;
        mCommandsQueue.clear();
        mTempCommandsQueue.clear();
        isReconnectionMade = null;
    }

    /**
     * isCompleted && isForceEnd leaves after scheduling a background sync; !isCompleted &&
     * isForceEnd leaves without saving; isCompleted alone stays on screen and posts the results.
     * isFullyCompleted decides whether leftover queued modules are marked aborted.
     */
    private void endClear(boolean isCompleted, boolean isForceEnd,
                          boolean isFullyCompleted, String clearEntity) {
        // The worker thread is stopped first so no further jobs run while results are gathered or
        // the activity finishes.
        stopClearThread();
        if (!isCompleted && isForceEnd) {
            finish();
        } else if (isCompleted && isForceEnd) {
            initiateBackgroundClearSyncService();
            finish();
        } else if (isCompleted) {
            Log.d(TAG, "Clear Completed!");
            runOnUiThread(this::showPostClearInterruptions);

            saveFinalClearCompletedModule(isFullyCompleted);
            proceedToCloseClear(clearEntity);
        }
    }

    private void showPostClearInterruptions() {
        mBinding.allModulesSelectText.setVisibility(View.VISIBLE);
        mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_START_MODULE_CLEAR);
        mBinding.buttonClear.setText(R.string.text_clear_fault_codes);
        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(false, mModuleDataList);
        }
    }

    private void saveFinalClearCompletedModule(boolean isFullyCompleted) {
        if (!isFullyCompleted) {
            // On a partial clear, every module still queued and the one that was running are
            // marked aborted rather than completed.
            while (!mModuleQueue.isEmpty()) {
                try {
                    String moduleName = mModuleQueue.take();
                    int position = getPositionFromModuleDataList(moduleName);
                    if (position >= 0) {
                        ModuleData moduleData = mModuleDataList.get(position);
                        moduleData.setOngoing(false);
                        moduleData.setCompleted(false);
                        moduleData.setFaultContracts(new ArrayList<>());
                        moduleData.setFaultyIndicator(false);
                        moduleData.setNumOfFaults(0);
                        moduleData.setNotAvailable(false);
                        moduleData.setAborted(true);
                        mModuleDataList.remove(position);
                        mModuleDataList.add(position, moduleData);
                        if (mModuleAdapter != null) {
                            mModuleAdapter.refreshSingleModuleData(position, mModuleDataList);
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error taking modules from queue: " + e.getMessage());
                    break;
                }
            }

            // The running module is aborted only if it was not already promoted to completed.
            if (mRunningModule != null && !mRunningModule.equalsIgnoreCase(mCompletedModule)) {
                int position = getPositionFromModuleDataList(mRunningModule);
                if (position >= 0) {
                    ModuleData moduleData = mModuleDataList.get(position);
                    moduleData.setOngoing(false);
                    moduleData.setCompleted(false);
                    moduleData.setNotAvailable(false);
                    moduleData.setFaultContracts(new ArrayList<>());
                    moduleData.setFaultyIndicator(false);
                    moduleData.setNumOfFaults(0);
                    moduleData.setAborted(true);
                    mModuleDataList.remove(position);
                    mModuleDataList.add(position, moduleData);
                    if (mModuleAdapter != null) {
                        mModuleAdapter.refreshSingleModuleData(position, mModuleDataList);
                    }
                }
            }
            mRunningModule = null;
        } else {
            mCompletedModule = mRunningModule;
            mRunningModule = null;
            displayClearCompletedModule(mCompletedModule);
        }
        updateClearProgress(isFullyCompleted);
    }

    private void proceedToCloseClear(String clearEnded) {
        mFinalClearContract = new ClearContract();
        mFinalClearContract.setClearId(mTempClearContract.getClearId());
        mFinalClearContract.setStartDate(mTempClearContract.getStartDate());
        final String endDate = mSimpleDateFormat.format(new Date());
        mFinalClearContract.setEndDate(endDate);
        mFinalClearContract.setDevice(mTempClearContract.getDevice());
        mFinalClearContract.setProductId(mTempClearContract.getProductId());
        mFinalClearContract.setUcmId(mTempClearContract.getUcmId());
        mFinalClearContract.setClearEnded(clearEnded);
        if (mClearNameBuilder == null) {
            mFinalClearContract.setFunctionType("Full Clear");
        } else {
            mFinalClearContract.setFunctionType(mClearNameBuilder.toString());
        }
        proceedToPostClearRecords();
    }

    /**
     * Readings are posted first; on failure they are stored locally, and the clear record is then
     * saved and left to the background sync worker.
     */
    private void proceedToPostClearRecords() {
        Log.d(TAG, "Starting posting all clear records: " + mFinalClearContract.getClearId());
        final int deviceType = GlobalStaticKeys.getAppDevice();
        final String productId = mSessionManager.getKeyProductId();
        List<SigmaReadingsContract> sigmaReadingsContracts = getSigmaReadingsContracts(mFinalClearContract.getClearId(),
                mGroupName, deviceType, productId);
        // A null result means no readings exist, so the clear details are posted directly.
        Completable sigmaReadingsSingle = getSigmaReadingsSingle(sigmaReadingsContracts);
        if (sigmaReadingsSingle == null) {
            Log.d(TAG, "No Clear Data to post!");
            proceedToPostClear();
        } else {
            mCompositeDisposable.add(sigmaReadingsSingle.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success posting all clear readings!");
                            proceedToPostClear();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Failure posting all clear readings: " + e.getMessage());
                            proceedToSaveClearRecords(sigmaReadingsContracts);
                        }
                    }));
        }
    }

    private void proceedToSaveClearRecords(List<SigmaReadingsContract> sigmaReadingsContracts) {
        Completable completableData = null;
        if (!sigmaReadingsContracts.isEmpty()) {
            completableData = Completable.fromAction(() ->
                    mDataProvider.storeSigmaReadings(sigmaReadingsContracts))
                    .subscribeOn(Schedulers.io());
        }

        if (completableData == null) {
            Log.d(TAG, "No Clear Data to save!");
            proceedToSaveClear();
        } else {
            mCompositeDisposable.add
                    (completableData.observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success saving all clear readings!");
                                    proceedToSaveClear();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure saving all clear readings: " + e.getMessage());
                                    proceedToSaveClear();
                                }
                            }));
        }
    }

    private void proceedToPostClear() {
        final PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearContract(mFinalClearContract);
        mCompositeDisposable.add(mApiService.postClearDetails(postClearDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ClearResponse>() {
                    @Override
                    public void onSuccess(ClearResponse clearResponse) {
                        Log.d(TAG, "Success posting clear details!");
                        // The server id is kept as the patch id and sync is set to 1, so the local
                        // record shows it needs no further upload.
                        mFinalClearContract.setPatchId(clearResponse.getId());
                        mFinalClearContract.setSync(1);
                        mDataProvider.updateClearDetails(mFinalClearContract);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting clear details: " + e.getMessage());
                        proceedToSaveClear();
                    }
                }));
    }

    private void proceedToSaveClear() {
        mDataProvider.updateClearDetails(mFinalClearContract);
        initiateBackgroundClearSyncService();
    }

    private void initiateBackgroundClearSyncService() {
        int clearId = 0;
        if (mFinalClearContract != null) {
            clearId = mFinalClearContract.getClearId();
        } else if (mTempClearContract != null) {
            clearId = mTempClearContract.getClearId();
        }
        // A clear id of 0 means no clear was started, so nothing is scheduled.
        if (clearId > 0) {
            final Data inputData = new Data.Builder()
                    .putInt(getString(R.string.key_clear_id), clearId)
                    .build();
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build();
            // Runs once when any network is available and uploads the clear identified by the
            // input data.
            final OneTimeWorkRequest uploadClearOneOffTask = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("sync_clear_one_off")
                    .build();
            WorkManager.getInstance(this).enqueue(uploadClearOneOffTask);
        }
    }

    private void saveGroup() {
        Group group = mDataProvider.readGroupFromMake(mMakeName);

        if (group != null) {
            mGroupId = group.getId();
            mGroupName = group.getName();
        }
    }
}
