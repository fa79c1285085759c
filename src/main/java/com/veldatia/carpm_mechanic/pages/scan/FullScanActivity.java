package com.veldatia.carpm_mechanic.pages.scan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.veldatia.carpm_mechanic.apiCalls.readings.iotaReadings.PostIotaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.Fault;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.FaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.PostFaultCode;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.PdfReportDataContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityFullScanBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.BasicCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.AnimationUtil;
import com.veldatia.carpm_mechanic.utils.DotAnimController;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;
import com.veldatia.carpm_mechanic.utils.VinDecoder;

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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

public class FullScanActivity extends ConnectionMasterActivity implements ErrorDialogsHelper2.ScanWarningListener,
        ErrorDialogsHelper2.BluetoothWarningListener, ErrorDialogsHelper2.ScanErrorListener,
        ErrorDialogsHelper2.RemoveScannerDialogWithActionsListener, ModulesFetcher.ModulesFetcherListener,
        DotAnimController.DotAnimListener {

    private static final String TAG = FullScanActivity.class.getSimpleName();

    // Data Variables
    private String mModelName = "";
    private int mVariantId;
    private int mSaleLeadId;
    private int mGroupId;
    private String mMakeName, mDecodedVin, mProtocolNumber, mGroupName;
    private boolean isStartScan, isScanStopped, isClearStopped, isModuleScanStarted;
    private ScanContract mTempScanContract, mFinalScanContract;
    private ClearContract mTempClearContract, mFinalClearContract;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    // Objects & Helpers
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ActivityFullScanBinding mBinding;
    private ModulesFetcher mModulesFetcher;
    private SimpleDateFormat mSimpleDateFormat;
    private ModuleAdapter2 mModuleAdapter;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private ApiService mApiService;
    private AnalyticsApplication mApplication;
    private FaultDecoder mFaultDecoder;
    private DotAnimController mDotAnimController;

    // Stream and Threads
    private InputStream inputStream;
    private OutputStream outputStream;
    private Thread mAdvanceScanThread, mBasicScanThread, mClearThread;

    // Data Structures and Collectors
    private List<ScanContract> mFinalScanContracts;
    private LinkedHashMap<String, List<ModuleContract>> mScanCommandsHashMap = new LinkedHashMap<>();
    private LinkedHashMap<String, List<ModuleContract>> mClearCommandsHashMap = new LinkedHashMap<>();
    private List<ModuleData> mModuleDataList = new ArrayList<>();
    private List<String> mSelectedModules;
    private StringBuilder mScanNameBuilder, mClearNameBuilder;
    private LinkedBlockingQueue<String> mModuleQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<ObdJob2> mTempCommandsQueue = new LinkedBlockingQueue<>();
    private LinkedHashMap<String, List<ObdJob2>> mJobsHashMap = new LinkedHashMap<>();
    private List<IotaRecordContract> mIotaContracts = Collections.synchronizedList(new ArrayList<>());
    private final List<SigmaRecordContract> mBasicContracts = Collections.synchronizedList(new ArrayList<>());
    private final List<SigmaRecordContract> mSigmaContracts = Collections.synchronizedList(new ArrayList<>());
    private List<SigmaRecordContract> mTotalSigmaContracts = Collections.synchronizedList(new ArrayList<>());
    private final LinkedHashMap<String, List<SigmaRecordContract>> mSigmaHashMap = new LinkedHashMap<>();
    private LinkedHashMap<String, FaultData> mFaultsHashMap = new LinkedHashMap<>();
    private List<FaultDisplayContract> mTotalAdvanceFaultDisplayContracts = new ArrayList<>();

    // Variables
    private int mRunningScanSize = 0, mTotalScanSize = 0;
    private String mRunningModule = null, mCompletedModule = null;
    private int mNumberOfFaults = 0, tempQueueCounter = 0;
    private boolean mSkipQueue;
    private String isReconnectionMade = null;

    // ActivityResultLauncher to initialize and use ActivityResult API
    private ActivityResultLauncher<Intent> mBtResultLauncher;

    // Adds a newly added report to the reports option of this vehicle
    private final BroadcastReceiver mReportAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Report added received here!");
            if (intent != null) {
                int ucmId = intent.getIntExtra("report_ucm_id", 0);
                int patchId = intent.getIntExtra("report_scan_patch_id", 0);
                // Only reports for the current vehicle with a positive patch id are added to the
                // menu list.
                if (ucmId == mSessionManager.getKeyUserCarModelId() && patchId > 0) {
                    checkViewReportOption(patchId);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityFullScanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        Intent intent = getIntent();
        mMakeName = intent.getStringExtra(getString(R.string.key_car_make));
        if (intent.getExtras() != null && intent.getExtras().containsKey(getString(R.string.key_vin))) {
            mDecodedVin = intent.getStringExtra(getString(R.string.key_vin));
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey(getString(R.string.key_variant_id))) {
            mVariantId = intent.getIntExtra(getString(R.string.key_variant_id), 0);
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey(getString(R.string.key_car_model))) {
            mModelName = intent.getStringExtra(getString(R.string.key_car_model));
        }
        isStartScan = intent.getBooleanExtra(getString(R.string.key_start_scan), false);
        if (isStartScan) {
            String modules = intent.getStringExtra(getString(R.string.key_selected_module));
            mSelectedModules = new ArrayList<>();
            // The selected modules arrive as one string joined with ", ", for example "Engine,
            // ABS" gives two names. This extra must be present whenever start-scan is true.
            mSelectedModules.addAll(Arrays.asList(modules.split(", ")));
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey("sale_lead_id")) {
            mSaleLeadId = intent.getIntExtra("sale_lead_id", 0);
        }
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(),
                mSessionManager.getKeyAuthToken());

        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setScanWarningListener();
        mErrorDialogsHelper.setBluetoothWarningListener();
        mErrorDialogsHelper.setScanErrorListener();
        mErrorDialogsHelper.setRemoveScannerDialogWithActionsListener();

        mDotAnimController = new DotAnimController();

        mFaultDecoder = FaultDecoder.getInstance(this);
        mFaultDecoder.setModelName(mModelName);

        // All timestamps use this device-local format with milliseconds and a numeric offset, for
        // example 2024-01-31T10:15:30.123+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        // registering broadcast receiver
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mReportAddedReceiver, new IntentFilter(getString(R.string.key_report_added)));

        mModulesFetcher = new ModulesFetcher(this, mSimpleDateFormat);

        setResultLaunchers();
        displayVehicleDetails();
        initializeClickables();
        initializeScan(false);

        Log.d(TAG, "UCM ID: " + mSessionManager.getKeyUserCarModelId());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mReportAddedReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_offers, menu);
        MenuItem viewItem = menu.findItem(R.id.action_options);

        if (!mSessionManager.getKeyScannerAvailable()) {
            viewItem.setTitle(R.string.text_view_offers);
            return true;
        }

        // Returning false hides the menu until a report is available for a device with a scanner.
        if (mFinalScanContracts == null || mFinalScanContracts.isEmpty()) {
            return false;
        }

        if (mFinalScanContracts.size() > 1) {
            viewItem.setTitle(R.string.text_view_pdf_reports);
        } else {
            viewItem.setTitle(R.string.text_view_pdf_report);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            mApplication.trackEvent("advance_scan_home_started");
            exitCall(GlobalStaticKeys.RC_EXIT);
            return true;
        }
        if (id == R.id.action_options) {
            if (!mSessionManager.getKeyScannerAvailable()) {
                mApplication.trackEvent("advance_scan_offers");
                onBannerScannerDialogInteraction(null);
            } else {
                if (mFinalScanContracts != null && !mFinalScanContracts.isEmpty()) {
                    mApplication.trackEvent("advance_scan_view_reports");
                    showReports();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("advance_scan_back_started");
        exitCall(GlobalStaticKeys.RC_EXIT);
    }

    // Update action bar options menu
    private void checkViewReportOption(int patchId) {
        if (mFinalScanContracts == null) {
            mFinalScanContracts = new ArrayList<>();
        }

        ScanContract scanContract = mDataProvider.readScanFromPatchId(patchId);
        if (scanContract != null) {
            mFinalScanContracts.add(scanContract);
        }

        invalidateOptionsMenu();
    }

    private void showReports() {
        // Check subscription
        if (isBlurRequired()) {
            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                    "opened",
                    "full_scan_activity_view_report_unsubscribed");
            showBuySubscriptionDialog(getString(R.string.key_advance_scan_reports));
        }
        else {
            if (mFinalScanContracts.size() > 1) {
                showViewReportsDialog(mFinalScanContracts);
            }
            else {
                // With a single report, both the id and the link come from that report.
                openPdfReport(new PdfReportDataContract(mFinalScanContracts.get(0).getScanId(), this,
                        false, mFinalScanContracts.get(0).getReportUrl()));
            }
        }
    }

    @Override
    public void onScanWarningInteraction(int requestCode) {
        showRemoveScannerDialog(true, requestCode);
    }

    @Override
    public void onRemoveScannerButtonInteraction(boolean isDialogConfirm, int requestCode) {
        // When the dialog is cancelled on the back code with no thread running, the scan is still
        // finalised and stays on screen.
        if (!isDialogConfirm) {
            // Not confirmed
            if (requestCode == GlobalStaticKeys.RC_EXIT && mBasicScanThread == null && mAdvanceScanThread == null
                    && mClearThread == null) {
                endScan(true, true, true,
                        "automatic_success");
            }
            return;
        }
        // RC_END_SCAN ends the scan and RC_END_CLEAR ends the clear, both staying on screen. RC_EXIT
        // is back during a scan: sale leads finalise and stay, others exit. RC_EXIT_CLEAR is back
        // during a clear and exits.
        switch (requestCode) {
            case GlobalStaticKeys.RC_END_SCAN:
                mApplication.trackEvent("advance_scan_end_scan_confirmed");
                isScanStopped = true;
                endScan(true, false, false,
                        "user_pressed_scan_incomplete");
                break;
            case GlobalStaticKeys.RC_END_CLEAR:
                mApplication.trackEvent("advance_scan_end_clear_confirmed");
                isClearStopped = true;
                endClear(true, false, false,
                        "user_pressed_clear_incomplete");
                break;
            case GlobalStaticKeys.RC_EXIT:
                mApplication.trackEvent("advance_scan_back_confirmed");
                if (mSaleLeadId > 0) {
                    endScan(true, false, false,
                            "back_pressed_scan_incomplete");
                } else {
                    endScan(false, true, false,
                            "back_pressed_scan_incomplete");
                }
                break;
            case GlobalStaticKeys.RC_EXIT_CLEAR:
                mApplication.trackEvent("advance_scan_clear_back_confirmed");
                endClear(false, true, false,
                        "back_pressed_clear_incomplete");
                break;
        }
    }

    @Override
    public void onScanErrorInteraction(boolean isCancellable, int requestCode) {
        // ERROR_CONNECTION_BROKEN is a failed reconnect. The scan is ended as stopped with that
        // reason.
        if (requestCode == GlobalStaticKeys.ERROR_CONNECTION_BROKEN) {
            resetConnectionRunning();
            isScanStopped = true;
            endScan(true, false, false,
                    "reconnection_failure");
        }
    }

    @Override
    public int checkErrorMessage(int requestCode, Throwable error, Bundle bundle) {
        // Any mapping or fetch error resets the modules view to its retry state. The returned
        // value is always 0.
        super.checkErrorMessage(requestCode, error, bundle);
        showModules(null);
        return 0;
    }

    private void setResultLaunchers() {
        mBtResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        startCheckingBluetoothConditions();
                    }
                    else {
                        showToast(getString(R.string.error_bluetooth_not_enabled));
                    }
                });
    }

    @Override
    protected void showMessageForPermission(int requestId) {
        super.showMessageForPermission(requestId);
        showBluetoothMessage(getString(R.string.title_permission_needed),
                getString(R.string.text_bluetooth_permission_needed),
                requestId);
    }

    public void showBluetoothMessage(String title, String message, int requestId) {
        mErrorDialogsHelper.showBluetoothMessageDialog(title, message, requestId);
    }

    @Override
    public void onBluetoothWarningInteraction(boolean isDialogConfirm, int requestId) {
        if (!isDialogConfirm) {
            return;
        }

        if (requestId == RC_ENABLE_BLUETOOTH) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mBtResultLauncher.launch(intent);
        }
        else if (requestId == RC_PERMISSION) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Back with no work running asks about removing the scanner. A running clear takes priority
     * over a running scan for the warning shown.
     */
    private void exitCall(int requestCode) {
        switch (requestCode) {
            case GlobalStaticKeys.RC_EXIT:
                if (mBasicScanThread == null && mAdvanceScanThread == null && mClearThread == null) {
                    showRemoveScannerDialog(false, requestCode);
                } else if (mClearThread != null) {
                    showWarningDialog(getString(R.string.text_back_clear_error), GlobalStaticKeys.RC_EXIT_CLEAR);
                } else {
                    showWarningDialog(getString(R.string.text_back_error), requestCode);
                }
                break;
            case GlobalStaticKeys.RC_END_SCAN:
                showWarningDialog(getString(R.string.text_end_scan_error), requestCode);
                break;
            case GlobalStaticKeys.RC_END_CLEAR:
                showWarningDialog(getString(R.string.text_end_clear_error), requestCode);
                break;
        }
    }

    private void showRemoveScannerDialog(boolean isOnCompletion, int diaLogId) {
        // Dismiss all dialogs
        dismissAllDialogs();

        mErrorDialogsHelper.showRemoveScannerOnCompletionDialog(isOnCompletion, diaLogId);
    }

    private void showWarningDialog(String message, int dialogId) {
        mErrorDialogsHelper.showScanWarningDialog(message, dialogId);
    }

    @Override
    protected void showErrorDialog(String errorMessage, int dialogId) {
        // Dialogs are shown only while the screen is resumed. Otherwise the error is dropped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runOnUiThread(() -> mErrorDialogsHelper.showScanErrorDialog(errorMessage, dialogId));
        }
    }

    private void initializeClickables() {
        mBinding.fcValueLayout.setOnClickListener(v -> {
            mApplication.trackEvent("advance_scan_faults_section");
            // prepare list of fault display contracts to show
            calculateTotalFaultDisplayContractsAndShow();
        });

        mBinding.buttonScan.setOnClickListener(v -> {
            // The button's tag encodes its state. TAG_RETRY_FETCH_MODULES retries mapping,
            // TAG_START_MODULE_SCAN starts, TAG_RESTART_MODULE_SCAN restarts and
            // TAG_END_MODULE_SCAN ends the scan.
            if (mBinding.buttonScan.getTag().equals(GlobalStaticKeys.TAG_RETRY_FETCH_MODULES)) {
                // Retry to check for modules mapping
                checkForModules();
            } else if (mBinding.buttonScan.getTag().equals(GlobalStaticKeys.TAG_START_MODULE_SCAN)) {
                mApplication.trackEvent("advance_scan_start_scan");
                checkScanModules(false);
            } else if (mBinding.buttonScan.getTag().equals(GlobalStaticKeys.TAG_RESTART_MODULE_SCAN)) {
                mApplication.trackEvent("advance_scan_restart_scan");
                checkScanModules(true);
            } else if (mBinding.buttonScan.getTag().equals(GlobalStaticKeys.TAG_END_MODULE_SCAN)) {
                mApplication.trackEvent("advance_scan_end_scan_started");
                exitCall(GlobalStaticKeys.RC_END_SCAN);
            }
        });

        mBinding.buttonClear.setOnClickListener(v -> {
            // TAG_START_MODULE_CLEAR starts a clear and TAG_END_MODULE_CLEAR ends a running clear.
            if (mBinding.buttonClear.getTag().equals(GlobalStaticKeys.TAG_START_MODULE_CLEAR)) {
                checkSubscriptionForClear();
            } else if (mBinding.buttonClear.getTag().equals(GlobalStaticKeys.TAG_END_MODULE_CLEAR)) {
                exitCall(GlobalStaticKeys.RC_END_CLEAR);
            }
        });

        mBinding.allModulesSelectText.setOnClickListener(v -> {
            if (mModuleAdapter == null) {
                return;
            }
            if (mBinding.allModulesSelectText.getText().equals(getString(R.string.text_select_all))) {
                // select all
                mApplication.trackEvent("advance_scan_select_all");
                List<ModuleData> selectedData = new ArrayList<>();
                for (ModuleData moduleData : mModuleDataList) {
                    moduleData.setSelected(true);
                    selectedData.add(moduleData);
                }
                // Row objects are changed in place, so the new list holds the same objects.
                mModuleDataList = new ArrayList<>(selectedData);

                mModuleAdapter.refreshAllModuleData(mModuleDataList);

                mBinding.allModulesSelectText.setText(R.string.text_unselect_all);
            } else {
                mApplication.trackEvent("advance_scan_unselect_all");
                List<ModuleData> unselectedData = new ArrayList<>();
                for (ModuleData moduleData : mModuleDataList) {
                    moduleData.setSelected(false);
                    unselectedData.add(moduleData);
                }
                mModuleDataList = new ArrayList<>(unselectedData);

                mModuleAdapter.refreshAllModuleData(mModuleDataList);

                mBinding.allModulesSelectText.setText(R.string.text_select_all);
            }
        });
    }

    private void startDotAnimation(int stringResId, String animatorFor) {
        mDotAnimController.start(this, stringResId, animatorFor);
    }

    private void stopDotAnimation(String animatorFor) {
        mDotAnimController.stop(animatorFor);
    }

    /**
     * Every start or restart creates a new local scan row, and its id tags all faults and readings
     * of this run.
     */
    private void initializeScan(boolean forRestart) {
        isScanStopped = false;
        mScanNameBuilder = new StringBuilder();
        mScanNameBuilder.append("Basic Scan");

        Date date = new Date();
        String scanStartedAt = mSimpleDateFormat.format(date);

        // Initialize the scan db entry
        mTempScanContract = new ScanContract();
        mTempScanContract.setScan(1);
        mTempScanContract.setScanStartDate(scanStartedAt);
        mTempScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mTempScanContract.setProductId(mSessionManager.getKeyProductId());
        mTempScanContract.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
        mTempScanContract.setSystem("Basic Scan");
        mTempScanContract.setDecodedVin(mDecodedVin);
        int scanId = mDataProvider.startScan(mTempScanContract);
        mTempScanContract.setScanId(scanId);

        // Sale-lead sessions skip the basic fault read and go straight to module mapping.
        if (mSaleLeadId > 0) {
            checkForModules();
        }
        else {
            if (!forRestart) {
                // For "MG" accounts the basic fault read is skipped and the fault field shows
                // nothing.
                if (mSessionManager != null && mSessionManager.getKeyAccountType() != null && mSessionManager.getKeyAccountType().equalsIgnoreCase("MG")) {
                    showBasicFaultData(null);
                }
                else {
                    checkForBasicFaults();
                }
                checkForModules();
            }
            else {
                // A restart reuses the modules already fetched and goes straight to the selected
                // modules, with delay flagged true.
                startScanModules(true);
            }
        }
    }

    private void displayVehicleDetails() {
        String model = getVehicleName();
        if (model == null) {
            if (mMakeName == null) {
                mBinding.vehicleMakeValue.setText(R.string.text_nothing);
            } else {
                mBinding.vehicleMakeValue.setText(mMakeName);
            }
        } else {
            mBinding.vehicleMakeValue.setText(model);
        }

        // display vin/vehicle group scanned here
        if (mDecodedVin != null && !mDecodedVin.isEmpty()) {
            mBinding.vehicleVinValue.setText(mDecodedVin);
        }
        else {
            mBinding.vehicleVinValue.setText(R.string.text_nothing);
        }
    }

    private void checkForBasicFaults() {
        if (isConnectionRunning()) {
            startDotAnimation(R.string.text_scanning_1, "basic_faults_animator");
            startFetchingBasicFaults();
        } else {
            showBasicFaultData(null);
        }
    }

    @Override
    public void onDotAnimUpdate(CharSequence text, String animatorFor) {
        if (animatorFor.equals("basic_faults_animator")) {
            mBinding.fcValue.setText(text);
        } else if (animatorFor.equals("modules_animator")) {
            mBinding.allModulesTitle.setText(text);
        }
    }

    /**
     * Returns quietly when either stream is missing. In that case the thread is never started and
     * the fault text keeps animating.
     */
    private void startFetchingBasicFaults() {
        // Start listening to bluetooth stream
        inputStream = getInputStream();
        outputStream = getOutputStream();

        if (inputStream == null || outputStream == null) {
            return;
        }

        List<String> fullScanBasicCommands = BasicCommands.getFullScanBasicCommands();

        LinkedBlockingQueue<ObdJob2> jobQueue = new LinkedBlockingQueue<>();

        for (String command : fullScanBasicCommands) {
            final ObdJob2 job = new ObdJob2(new SigmaCommandPid2(command));
            try {
                jobQueue.put(job);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException in adding basic scan jobs: " + e.getMessage());
                jobQueue.add(job);
            }
        }

        mBasicScanThread = new Thread(() -> {
            try {
                executeBasicFaultQueue(jobQueue);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException in running jobs: " + e.getMessage());
            }
        });
        mBasicScanThread.start();
    }

    private void executeBasicFaultQueue(LinkedBlockingQueue<ObdJob2> jobsQueue) throws InterruptedException {
        // Run jobs while the thread is alive and the queue is not empty
        while (mBasicScanThread != null && !mBasicScanThread.isInterrupted() && !jobsQueue.isEmpty()) {
            final ObdJob2 job = jobsQueue.take();
            ObdConfiguration obdCommand = job.getObdCommand();

            String rawException = null;
            try {
                obdCommand.run(inputStream, outputStream);
            } catch (IOException e) {
                Log.e(TAG, "IOException in running commands: " + e.getMessage());
                rawException = e.getMessage();
            }

            saveBasicFaultData(obdCommand, rawException);
        }

        // The thread ends itself, then the summary is shown on the UI thread.
        stopFetchingBasicFaults();
    }

    private void stopFetchingBasicFaults() {
        stopBasicScanThread();
        runOnUiThread(this::displayBasicFaultData);
    }

    private void displayBasicFaultData() {
        FaultData faultData = mFaultsHashMap.get("Basic Scan");
        if (faultData == null) {
            showBasicFaultData(null);
            return;
        }
        List<String> faultStrings = faultData.getFaultStrings();
        faultStrings = removeDuplicates(faultStrings);

        StringBuilder stringBuilder = null;
        for (String faultString : faultStrings) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(faultString);
            }
            else {
                stringBuilder.append(", ").append(faultString);
            }
        }
        if (stringBuilder == null) {
            showBasicFaultData(null);
            return;
        }

        // Only the unique basic codes are counted toward the scan's fault total.
        mNumberOfFaults += faultStrings.size();
        showBasicFaultData(stringBuilder.toString());
    }

    /**
     * Mutates the given list in place and returns it, so the stored FaultData strings lose their
     * original order. A HashSet gives no fixed order.
     */
    private List<String> removeDuplicates(List<String> list) {
        Set<String> uniqueList = new HashSet<>(list);
        list.clear();
        list.addAll(uniqueList);
        return list;
    }

    private void showBasicFaultData(String dtcString) {
        stopDotAnimation("basic_faults_animator");
        if (dtcString == null) {
            mBinding.fcValue.setText(R.string.text_nothing);
            mBinding.fcShowDetails.setVisibility(View.GONE);
        } else {
            mBinding.fcValue.setText(dtcString);
            mBinding.fcShowDetails.setVisibility(View.VISIBLE);
        }
        // Check if scanning available after reconnect
        if (isReconnectionMade != null) {
            if (isReconnectionMade.equals("reconnection_scan")) {
                initializeScanCommands();
            }
        }
    }

    private void saveBasicFaultData(ObdConfiguration commandResponse, String rawException) {
        String responseDate = mSimpleDateFormat.format(new Date());

        // Only the three fault-reading modes are decoded for faults, and "AT DPN" updates the
        // protocol number. Every command is still stored as a reading.
        switch (commandResponse.getCommandCodeName()) {
            case "03":
            case "07":
            case "0A":
                decodeBasicScanFaults(commandResponse, responseDate);
                break;
            case "AT DPN":
                mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(commandResponse.getMetricCalculatedResult());
                break;
        }

        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setPid(commandResponse.getCommandCodeName());
        sigmaRecordContract.setValue(commandResponse.getMetricCalculatedResult());
        sigmaRecordContract.setRawData(commandResponse.getRawData());
        sigmaRecordContract.setProtocolNumber(mProtocolNumber);
        sigmaRecordContract.setRawException(rawException);
        sigmaRecordContract.setCreatedAt(responseDate);
        sigmaRecordContract.setModuleName("Basic Scan");

        mBasicContracts.add(sigmaRecordContract);
    }

    private void decodeBasicScanFaults(ObdConfiguration commandResponse, String responseDate) {
        String rawData = commandResponse.getRawData();
        // Check if text is not null or empty
        if (rawData == null || rawData.isEmpty()) {
            return;
        }

        String module = "Basic Scan";
        List<FaultContract> faultContracts = mFaultDecoder.decodeBasicScan(commandResponse.getCommandCodeName(),
                commandResponse.getRawData(), mProtocolNumber, mTempScanContract.getScanId(),
                mSessionManager.getKeyProductId(), GlobalStaticKeys.getAppDevice(),
                responseDate);
        saveFaultHashMap(module, faultContracts);
        getDisplayContracts(module, false, false);
    }

    /**
     * Merges fault contracts per module key. Codes are kept unique in first-seen order. Contracts
     * are deduplicated with contains, so this relies on FaultContract equality. An empty input
     * leaves the map untouched, so a module with no faults may have no entry.
     */
    private synchronized void saveFaultHashMap(String moduleKey, List<FaultContract> newFaultContracts) {
        FaultData currentFaultData = mFaultsHashMap.get(moduleKey);
        if (newFaultContracts.isEmpty()) {
            // do nothing
        } else if (currentFaultData == null) {
            List<String> newFaultStrings = new ArrayList<>();
            for (FaultContract faultContract : newFaultContracts) {
                if (!newFaultStrings.contains(faultContract.getFaultCode())) {
                    newFaultStrings.add(faultContract.getFaultCode());
                }
            }
            FaultData newFaultData = new FaultData(newFaultStrings, newFaultContracts);
            mFaultsHashMap.put(moduleKey, newFaultData);
        } else {
            List<FaultContract> updatedContracts = currentFaultData.getFaultContracts();
            List<String> updatedStrings = currentFaultData.getFaultStrings();
            for (FaultContract faultContract : newFaultContracts) {
                if (!updatedContracts.contains(faultContract)) {
                    updatedContracts.add(faultContract);
                }
                if (!updatedStrings.contains(faultContract.getFaultCode())) {
                    updatedStrings.add(faultContract.getFaultCode());
                }
            }
            FaultData newFaultData = new FaultData(updatedStrings, updatedContracts);
            mFaultsHashMap.put(moduleKey, newFaultData);
        }
    }

    private void checkForModules() {
        mBinding.errorModulesText.setVisibility(View.GONE);
        mBinding.buttonScan.setVisibility(View.GONE);
        mBinding.buttonClear.setVisibility(View.GONE);

        startDotAnimation(R.string.text_identify_modules, "modules_animator");
        mModulesFetcher.checkForMapping(mMakeName, mVariantId, "scan");
    }

    /**
     * The map is stored before the null check, so a failed fetch leaves the commands null. The
     * scan button then turns into a retry with tag TAG_RETRY_FETCH_MODULES.
     */
    private void showModules(LinkedHashMap<String, List<ModuleContract>> commandsListHashMap) {
        stopDotAnimation("modules_animator");
        mBinding.allModulesTitle.setText(R.string.text_modules_available_1); // setting initial text
        mScanCommandsHashMap = commandsListHashMap;

        if (commandsListHashMap == null || commandsListHashMap.isEmpty()) {
            mBinding.errorModulesText.setText(R.string.error_fetching_modules_1);
            mBinding.errorModulesText.setVisibility(View.VISIBLE);
            mBinding.buttonScan.setText(R.string.text_retry_small);
            mBinding.buttonScan.setTag(GlobalStaticKeys.TAG_RETRY_FETCH_MODULES);
            mBinding.buttonScan.setVisibility(View.VISIBLE);
            return;
        }

        mBinding.allModulesRecommend.setVisibility(View.VISIBLE);

        // The VIN and Mode 1 groups are run as part of every scan, so they are not offered as
        // selectable modules.
        List<String> moduleNames = new ArrayList<>(commandsListHashMap.keySet());
        moduleNames.remove("Vehicle VIN");
        moduleNames.remove("Mode 1");

        mModuleDataList = new ArrayList<>();
        for (String name : moduleNames) {
            ModuleData moduleData = new ModuleData(name);
            // Modules passed in from the previous screen are preselected. "Full Scan" selects all
            // of them.
            if (mSelectedModules != null && (mSelectedModules.contains(name) || mSelectedModules.contains("Full Scan"))) {
                moduleData.setSelected(true);
            }
            mModuleDataList.add(moduleData);
        }

        mModuleAdapter = new ModuleAdapter2(this, mModuleDataList, false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        mBinding.modulesRecyclerView.setLayoutManager(layoutManager);
        mBinding.modulesRecyclerView.setHasFixedSize(true);
        mBinding.modulesRecyclerView.setAdapter(mModuleAdapter);

        mBinding.errorModulesText.setVisibility(View.GONE);
        mBinding.modulesRecyclerView.setVisibility(View.VISIBLE);
        mBinding.allModulesSelectText.setText(R.string.text_select_all);
        mBinding.allModulesSelectText.setVisibility(View.VISIBLE);
        mBinding.buttonScan.setText(R.string.text_scan_selected_modules);
        mBinding.buttonScan.setTag(GlobalStaticKeys.TAG_START_MODULE_SCAN);
        mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_START_MODULE_CLEAR);
        mBinding.buttonScan.setVisibility(View.VISIBLE);

        // When started with modules from outside, scanning begins as soon as the modules are
        // listed.
        if (isStartScan) {
            checkScanModules(false);
        }
    }

    /**
     * The row is removed and put back at the same index. The index comes from list equality on the
     * row.
     */
    public void onModuleSelected(ModuleData moduleData) {
        Log.d(TAG, "Module " + moduleData.getModuleName() + " is selected: " + moduleData.isSelected());
        int pos = mModuleDataList.indexOf(moduleData);
        if (pos >= 0) {
            mModuleDataList.remove(pos);
            mModuleDataList.add(pos, moduleData);
        }
    }

    public void onModuleFaultsViewDetails(ModuleData moduleData, boolean isEllipsized) {
        Log.d(TAG, "Module faults view details: " + moduleData.getModuleName() + " isEllipsized: " + isEllipsized);
        if (moduleData.isFaultyIndicator()) {
            Log.d(TAG, "Fault Contracts present: " + moduleData.getFaultContracts().size());
            if (!moduleData.getFaultContracts().isEmpty()) {
                showFaultDetailsDialog(moduleData.getModuleName(), moduleData.getNumOfFaults(), moduleData.getFaultContracts());
            }
        }
        else {
            if (isEllipsized) {
                new AlertDialog.Builder(this)
                        .setMessage(moduleData.getModuleName())
                        .show();
            }
        }
    }

    @Override
    public void onErrorMapping(Throwable throwable) {
        Log.e(TAG, "Error fetching mapping: " + throwable.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAPPING, throwable, null);
    }

    @Override
    public void onErrorLastUpdated(Throwable throwable, Bundle bundle) {
        Log.e(TAG, "Error fetching last updated: " + throwable.getMessage());
        if (bundle != null) {
            mGroupId = bundle.getInt("group_id");
            mGroupName = bundle.getString("group_name");
        }
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_LAST_UPDATED, throwable, bundle);
    }

    @Override
    public void onErrorFetchModules(Throwable throwable) {
        Log.e(TAG, "Error fetching commands: " + throwable.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_COMMANDS, throwable, null);
    }

    @Override
    public void onErrorGetModules(Throwable throwable) {
        Log.e(TAG, "Error getting commands: " + throwable.getMessage());
        checkErrorMessage(GlobalStaticKeys.ERROR_GET_COMMANDS, throwable, null);
    }

    @Override
    public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> commandsListHashMap) {
        Log.d(TAG, "Modules and Commands fetched success: " + commandsListHashMap);
        saveGroup();
        showModules(commandsListHashMap);
    }

    /**
     * An empty clear mapping is reported as the ERROR_GET_COMMANDS error, and no clear thread is
     * started.
     */
    @Override
    public void onProceedClear(LinkedHashMap<String, List<ModuleContract>> commandsListHashMap) {
        Log.d(TAG, "Clear Commands fetched success: " + commandsListHashMap);
        if (commandsListHashMap == null || commandsListHashMap.isEmpty()) {
            checkErrorMessage(GlobalStaticKeys.ERROR_GET_COMMANDS, new Throwable(), null);
            return;
        }
        mClearCommandsHashMap = commandsListHashMap;
        startClearModules();
    }

    private void checkScanModules(boolean forRestart) {
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData == null) {
                continue;
            }
            if (moduleData.isSelected()) {
                // Start scanning selected modules here
                if (forRestart) {
                    restartScanModules();
                }
                else {
                    startScanModules(false);
                }
                return;
            }
        }
        mBinding.allModulesRecommend.setVisibility(View.VISIBLE);
        mBinding.allModulesRecommend.setText(R.string.error_scan_no_modules_selected);
        mBinding.allModulesRecommend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorRed1)));
        AnimationUtil.bounce(this, mBinding.modulesRecyclerView);
    }

    private void startScanModules(boolean isDelayRequired) {
        mRunningModule = null;
        mCompletedModule = null;
        mModuleQueue = new LinkedBlockingQueue<>();
        mJobsHashMap = new LinkedHashMap<>();
        mTotalScanSize = 0;

        isModuleScanStarted = true;

        boolean selectAllModules = true;

        // "Vehicle VIN" is always queued first, so the VIN and protocol are read before any module
        // jobs.
        try {
            mModuleQueue.put("Vehicle VIN");
        } catch (InterruptedException e) {
            mModuleQueue.add("Vehicle VIN");
        }

        JobData jobData = getIotaJobs();
        // The expected job count is summed per module for the progress bar. The config commands
        // are added later in initializeScanCommands.
        mTotalScanSize += jobData.getJobSize();
        mJobsHashMap.put("Vehicle VIN", jobData.getJobList());

        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData != null && moduleData.isSelected()) {
                Log.d(TAG, "Selected Scan Module Name: " + moduleData.getModuleName());

                // The scan name starts as "Basic Scan". The first selected module replaces it, and
                // later ones are appended with ", ". If every module is selected, the name is
                // overridden with "Full Scan".
                if (mScanNameBuilder == null || mScanNameBuilder.toString().equals("Basic Scan")) {
                    mScanNameBuilder = new StringBuilder();
                    mScanNameBuilder.append(moduleData.getModuleName());
                }
                else {
                    mScanNameBuilder.append(", ").append(moduleData.getModuleName());
                }
                try {
                    mModuleQueue.put(moduleData.getModuleName());
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error queueing module names: " + e.getMessage());
                    mModuleQueue.add(moduleData.getModuleName());
                }

                JobData sigmaJobData = getSigmaJobs(moduleData.getModuleName());
                mTotalScanSize += sigmaJobData.getJobSize();
                mJobsHashMap.put(moduleData.getModuleName(), sigmaJobData.getJobList());
            }

            // One unselected module is enough to mark this as not a full scan.
            if (moduleData != null && !moduleData.isSelected()) {
                selectAllModules = false;
            }
        }

        if (selectAllModules) {
            mScanNameBuilder = new StringBuilder();
            mScanNameBuilder.append("Full Scan");
        }

        initializeScanCommands();
    }

    /**
     * On restart, only the basic scan faults survive. The VIN records, module records, advance
     * faults and all per-module states are reset before a new scan row is started.
     */
    private void restartScanModules() {
        // Keep only the basic scan faults
        mIotaContracts = new ArrayList<>();
        mTotalSigmaContracts = new ArrayList<>();

        FaultData basicFaultData = mFaultsHashMap.get("Basic Scan");
        mNumberOfFaults = basicFaultData == null ? 0 : basicFaultData.getFaultStrings().size();
        mFaultsHashMap = new LinkedHashMap<>();
        mFaultsHashMap.put("Basic Scan", basicFaultData);
        mTotalAdvanceFaultDisplayContracts = new ArrayList<>();
        // The basic fault text is cleared here even though the basic fault data is kept.
        showBasicClearData();

        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData == null) {
                continue;
            }
            moduleData.setOngoing(false);
            moduleData.setAborted(false);
            moduleData.setCompleted(false);
            moduleData.setNotAvailable(false);
            moduleData.setFaultContracts(new ArrayList<>());
            moduleData.setFaultyIndicator(false);
            moduleData.setNumOfFaults(0);
            Log.d(TAG, "Module " + moduleData.getModuleName() + " is selected: " + moduleData.isSelected());
        }

        if (mModuleAdapter != null) {
            mModuleAdapter.refreshAllModuleData(mModuleDataList);
        }

        initializeScan(true);
    }

    private JobData getIotaJobs() {
        // The VIN jobs use data type 322, so their results become the separate VIN-read records.
        List<ModuleContract> viModuleContracts = mScanCommandsHashMap.get("Vehicle VIN");
        List<ObdJob2> obdJobs = new ArrayList<>();

        if (viModuleContracts != null) {
            String header = null;
            for (ModuleContract contract : viModuleContracts) {

                // A header carries forward. A contract without its own header reuses the last
                // header seen in this module's list.
                if (contract.getHeader() != null) {
                    header = contract.getHeader();
                }

                SigmaCommandPid3 sigmaCommand = new SigmaCommandPid3(contract);
                final ObdJob2 job = new ObdJob2(sigmaCommand,
                        GlobalStaticKeys.DATA_TYPE_IOTA, header);
                obdJobs.add(job);

                // Add AT DPN command
                String pidCommand = contract.getCommand().replaceAll("\\s", "").trim();
                // After "0101" or "ATSP0", a protocol query "AT DPN" is added so later records
                // carry the protocol number. It is skipped for a null make and for either Suzuki
                // make name.
                if (pidCommand.equalsIgnoreCase("0101")
                        || pidCommand.equalsIgnoreCase("ATSP0")) {
                    if (mMakeName == null
                            || mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                            || mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                        // continue only skips adding the extra job. The command's own job is
                        // already queued.
                        continue;
                    }
                    ModuleContract atContract = new ModuleContract();
                    atContract.setModuleName(contract.getModuleName());
                    atContract.setCommand("AT DPN");
                    final ObdJob2 atJob = new ObdJob2(new SigmaCommandPid3(atContract),
                            GlobalStaticKeys.DATA_TYPE_IOTA, header);
                    obdJobs.add(atJob);
                }
            }
        }
        return new JobData(obdJobs.size(), obdJobs);
    }

    private JobData getSigmaJobs(String moduleName) {
        List<ModuleContract> moduleContracts = mScanCommandsHashMap.get(moduleName);
        List<ObdJob2> obdJobs = new ArrayList<>();

        if (moduleContracts == null || moduleContracts.isEmpty()) {
            return new JobData(obdJobs.size(), obdJobs);
        }

        Log.d(TAG, "module contracts size: " + moduleContracts.size());

        String header = null;
        for (ModuleContract contract : moduleContracts) {

            if (contract.getHeader() != null) {
                header = contract.getHeader();
            }

            SigmaCommandPid3 sigmaCommand = new SigmaCommandPid3(contract);
            final ObdJob2 job = new ObdJob2(sigmaCommand,
                    GlobalStaticKeys.DATA_TYPE_SIGMA, header);
            obdJobs.add(job);

            // Add AT DPN command
            String pidCommand = contract.getCommand().replaceAll("\\s", "").trim();
            if (pidCommand.equalsIgnoreCase("0101")) {
                if (mMakeName == null
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                    continue;
                }
                ModuleContract atContract = new ModuleContract();
                atContract.setModuleName(contract.getModuleName());
                atContract.setCommand("AT DPN");
                final ObdJob2 atJob = new ObdJob2(new SigmaCommandPid3(atContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atJob);
            }

            // After ATSP0 add 0101 and AT DPN
            if (pidCommand.equalsIgnoreCase("ATSP0")) {
                if (mMakeName == null
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                    continue;
                }
                ModuleContract atSpContract = new ModuleContract();
                atSpContract.setModuleName(contract.getModuleName());
                atSpContract.setCommand("0101");
                final ObdJob2 atSpJob = new ObdJob2(new SigmaCommandPid3(atSpContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atSpJob);

                ModuleContract atContract = new ModuleContract();
                atContract.setModuleName(contract.getModuleName());
                atContract.setCommand("AT DPN");
                final ObdJob2 atJob = new ObdJob2(new SigmaCommandPid3(atContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atJob);
            }
        }
        return new JobData(obdJobs.size(), obdJobs);
    }

    /**
     * An immutable pair of a job count and its jobs. The count is taken from the list size when
     * the pair is built.
     */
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

    private void hideRunningScanInterruptions() {
        mBinding.allModulesRecommend.setVisibility(View.GONE);
        mBinding.allModulesProgressLayout.setVisibility(View.VISIBLE);
        mBinding.allModulesSelectText.setVisibility(View.GONE);
        mBinding.buttonClear.setVisibility(View.GONE);
        mBinding.buttonScan.setTag(GlobalStaticKeys.TAG_END_MODULE_SCAN);
        mBinding.buttonScan.setText(R.string.text_end_scan);

        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(true, mModuleDataList);
        }
    }

    private void showPostScanInterruptions() {
        mBinding.allModulesSelectText.setVisibility(View.VISIBLE);
        mBinding.buttonClear.setVisibility(View.VISIBLE);
        mBinding.buttonScan.setTag(GlobalStaticKeys.TAG_RESTART_MODULE_SCAN);
        mBinding.buttonScan.setText(R.string.text_scan_again);

        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(false, mModuleDataList);
        }
    }

    /**
     * The expected total grows by the config commands on every call, including restarts. The queue
     * is filled with the shared config jobs before the module jobs.
     */
    private void initializeScanCommands() {
        mRunningScanSize = 0;
        mTotalScanSize += ConfigCommands.getConfigCommands().size();
        if (isConnectionRunning()) {
            hideRunningScanInterruptions();
            mCommandsQueue.clear();
            mTempCommandsQueue.clear();

            // Start listening to bluetooth stream
            inputStream = getInputStream();
            outputStream = getOutputStream();

            for (ObdJob2 job : ConfigCommands.getConfigCommands()) {
                try {
                    mCommandsQueue.put(job);
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error queueing config commands: " + e.getMessage());
                    mCommandsQueue.add(job);
                }
            }

            Thread basicThread = mBasicScanThread;
            mAdvanceScanThread = new Thread(() -> {
                try {
                    // The basic fault read shares the streams, so it is allowed to finish first.
                    if (basicThread != null) {
                        basicThread.join();
                    }
                    // If the link is already flagged broken, this thread only tries to reconnect
                    // and then exits without running jobs.
                    if (isConnectionBroken()) {
                        // Connection broke, try to reconnect
                        try {
                            reconnectConnectionSocket();
                            updateNewStreams();
                        } catch (IOException e) {
                            showConnectionBrokenMessage();
                        }
                    } else {
                        executeScanCommandsQueue();
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException in running jobs: " + e.getMessage());
                }
            });
            mAdvanceScanThread.start();
        }
        else {
            // With no running connection, the intent is remembered. Once the scanner connects,
            // proceedAfterScannerConnected runs the basic faults again, and showBasicFaultData
            // then starts the module scan.
            isReconnectionMade = "reconnection_scan";
            checkScannerAvailable();
        }
    }

    private void checkScannerAvailable() {
        if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        }
        else {
            showNotAvailableScannerDialog();
        }
    }

    @Override
    public void onBannerScannerDialogInteraction(String url) {
        if (url == null || url.isEmpty()) {
            if (isCountryIndian()) {
                url = "https://scanner-store-in.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign" +
                        "=Homepage";
            } else {
                url = "https://scanner-store.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No browser installed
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
            // The flag set before reconnecting decides whether the scan or the clear is resumed.
            if (isReconnectionMade != null) {
                if (isReconnectionMade.equals("reconnection_scan")) {
                    checkForBasicFaults();
                }
                else if (isReconnectionMade.equals("reconnection_clear")) {
                    checkForBasicClear();
                }
            }
            invalidateOptionsMenu();
        }
    }

    private void executeScanCommandsQueue() throws InterruptedException {
        while (mAdvanceScanThread != null && !mAdvanceScanThread.isInterrupted()) {

            // Run jobs while the connection is intact
            while (!isConnectionBroken()) {
                // Refilling happens lazily. When the main queue runs dry, the next module's jobs
                // are loaded, or the scan is ended once no modules remain.
                if (mCommandsQueue.isEmpty()) {
                    queueScanCommands();
                }

                final ObdJob2 job;
                // Retry jobs in the temp queue take priority over the module's normal jobs.
                if (mTempCommandsQueue.isEmpty()) {
                    // Reaching an empty temp queue means any retry round has finished, so the
                    // retry budget is reset for the next command.
                    tempQueueCounter = 0;
                    job = mCommandsQueue.take();
                }
                else {
                    job = mTempCommandsQueue.take();
                }
                ObdConfiguration obdCommand = job.getObdCommand();

                try {
                    String command = obdCommand.getCmd();
                    // check if AT Z or ATZ
                    if (command.equals("AT Z") || command.equals("ATZ")) {
                        ObdConfiguration.setResponseTimeDelay(1000L);
                    } else if (command.contains("11 00 03 14") || command.contains("11000314")
                            || command.contains("10 00 03 14") || command.contains("10000314")) {
                        ObdConfiguration.setResponseTimeDelay(2000L);
                    } else {
                        ObdConfiguration.setResponseTimeDelay(null);
                    }

                    // Reset the skip flag on protocol and configuration commands
                    if (command.contains("AT SP") || command.contains("ATSP")
                            || command.contains("AT SH") || command.contains("ATSH")
                            || command.contains("AT Z") || command.contains("ATZ")
                            || command.contains("AT D") || command.contains("ATD")
                            || command.contains("AT AL") || command.contains("ATAL")
                            || command.contains("AT FI") || command.contains("ATFI")
                            || command.contains("AT ST") || command.contains("ATST")
                            || command.contains("81") || command.contains("AT IIA")
                            || command.contains("ATIIA")) {
                        mSkipQueue = false;
                    }

                    if (mSkipQueue) {
                        job.setJobState("SKIPPED");
                    }
                    else {
                        obdCommand.run(inputStream, outputStream);
                        job.setJobState("FINISHED");

                        String rawResult = obdCommand.getMetricCalculatedResult();
                        if (rawResult != null) {
                            String calculatedResponse = rawResult.replaceAll("\\s", "").trim();
                            calculatedResponse = calculatedResponse.toLowerCase();

                            // Several spellings of a bus initialisation error are matched once
                            // whitespace is removed and the text is lowercased. Any of them sets
                            // the skip flag.
                            if (calculatedResponse.contains("businit:error") || calculatedResponse.contains("businiterror")
                                    || calculatedResponse.contains("businit:...error") || calculatedResponse.contains("init...buserror")
                                    || calculatedResponse.contains("businit:.error")) {
                                mSkipQueue = true;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException in running commands: " + e.getMessage());
                    job.setJobState(e.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Exception in running commands: " + e.getMessage());
                    job.setJobState(e.toString());
                }

                // Update progress value here
                updateScanProgress(false);

                String rawJobState = job.getJobState();
                String jobState = rawJobState.toLowerCase();
                // The connection is treated as broken only by the exception text stored as the job
                // state. Once the flag is set, the inner loop exits after this job is saved.
                if (jobState.contains("broken") || jobState.contains("socket closed") || jobState.contains("socket might closed")) {
                    // Connection broke, try to reconnect
                    setConnectionBroken(true);
                    try {
                        reconnectConnectionSocket();
                        updateNewStreams();
                    } catch (IOException e) {
                        showConnectionBrokenMessage();
                    }
                }

                String moduleName = null;
                if (obdCommand.getModuleContract() != null) {
                    moduleName = obdCommand.getModuleContract().getModuleName();
                }
                String header = job.getObdHeader();
                // The retry trigger is "7f", then the first two characters of the command as
                // written, then "78". For a command "19 02 FF" the pattern is "7f1978". The raw
                // data it is matched against is lowercased with whitespace removed, so the
                // command's first two characters must already be the service byte with no space
                // inside them.
                String negativeResponse = "7f" + obdCommand.getCmd().substring(0, 2) + "78";
                String rawData = obdCommand.getRawData();

                if (rawData != null) {
                    String calculatedData = rawData.replaceAll("\\s", "").trim().toLowerCase().trim();
                    // The retry path runs only when the pattern is the last thing in the reply.
                    // For the pattern "7f1978", data "...7f1978" triggers a retry, but
                    // "...7f197859" does not, because a real answer followed. The total grows by
                    // five because five jobs are queued below, which keeps the progress
                    // denominator in step with the extra work.
                    if (calculatedData.contains(negativeResponse) && !containsDataAfterSubstring(calculatedData, negativeResponse)) {
                        mTotalScanSize += 5;
                        // The counter caps these retries at two extra rounds per run of temp jobs.
                        // It is reset to zero only when the temp queue has drained and a normal
                        // job is taken.
                        if (tempQueueCounter < 2) {
                            // Order matters here. The adaptive timing and timeout are changed
                            // first, then the same job runs again, then the defaults are restored.
                            // The temp queue is always drained before the main queue, so these
                            // five jobs run back to back.
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT AT 0", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT ST FF", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            // The job object itself is queued again. Its state and raw data are
                            // overwritten when it runs the second time.
                            setTempCommandsQueue(job);
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT AT 1", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT ST 32", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                        }
                        tempQueueCounter++;
                    }
                }

                // saving and displaying the received data
                saveCommandsData(job.getDataType(), obdCommand, job.getObdHeader(), rawJobState);
            }
        }
    }

    private void updateNewStreams() {
        inputStream = getInputStream();
        outputStream = getOutputStream();
    }

    private void setTempCommandsQueue(ObdJob2 job) {
        try {
            mTempCommandsQueue.put(job);
        } catch (InterruptedException e) {
            mTempCommandsQueue.add(job);
        }
    }

    private void queueScanCommands() {
        try {
            if (mModuleQueue.isEmpty()) {
                endScan(true, false, true,
                        "automatic_success");
            } else {
                String module = mModuleQueue.take();
                Log.d(TAG, "Module took: " + module);

                saveScanCompletedModule(module);

                List<ObdJob2> moduleCommandsList = mJobsHashMap.get(module);
                if (moduleCommandsList == null || moduleCommandsList.isEmpty()) {
                    queueScanCommands();
                } else {
                    for (ObdJob2 job : moduleCommandsList) {
                        try {
                            mCommandsQueue.put(job);
                        } catch (InterruptedException e) {
                            mCommandsQueue.add(job);
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Error queueing commands: " + e.getMessage());
        }
    }

    /**
     * A module is decoded only when the next one is taken from the queue, because its replies
     * collect in mSigmaContracts until then. The last module is decoded in
     * saveFinalScanCompletedModule.
     */
    private void saveScanCompletedModule(String module) {
        if (mRunningModule != null) {
            mCompletedModule = mRunningModule;
        }
        mRunningModule = module;
        displayScanRunningModule(mRunningModule);
        decodeCompletedModule(mCompletedModule, false);
    }

    /**
     * Every module still queued at a stop is taken from the queue and marked aborted. The queue is
     * empty afterwards.
     */
    private void saveFinalScanCompletedModule(boolean isScanCompleted) {
        if (!isScanCompleted) {
            // Scan Not Completed

            // Get remaining modules from module queue and mark them as aborted
            while (!mModuleQueue.isEmpty()) {
                try {
                    String module = mModuleQueue.take();
                    int modulePos = getPositionFromModuleDataList(module);
                    if (modulePos >= 0) {
                        ModuleData moduleData = mModuleDataList.get(modulePos);
                        moduleData.setOngoing(false);
                        moduleData.setCompleted(false);
                        moduleData.setNotAvailable(false);
                        moduleData.setAborted(true);
                        mModuleDataList.remove(modulePos);
                        mModuleDataList.add(modulePos, moduleData);

                        if (mModuleAdapter != null) {
                            mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error taking modules from queue: " + e.getMessage());
                    break;
                }
            }

            // Do final checking
            if (mRunningModule != null && !mRunningModule.equalsIgnoreCase(mCompletedModule)) {
                int modulePos = getPositionFromModuleDataList(mRunningModule);
                if (modulePos >= 0) {
                    ModuleData moduleData = mModuleDataList.get(modulePos);
                    moduleData.setOngoing(false);
                    moduleData.setCompleted(false);
                    moduleData.setNotAvailable(false);
                    moduleData.setAborted(true);
                    mModuleDataList.remove(modulePos);
                    mModuleDataList.add(modulePos, moduleData);

                    if (mModuleAdapter != null) {
                        mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                    }
                }
            }
            mRunningModule = null;
        }
        else {
            // On a normal completion, the module still running is the last one and is now decoded.
            // isScanCompleted is passed through so the total fault line is refreshed.
            mCompletedModule = mRunningModule;
            mRunningModule = null;

            decodeCompletedModule(mCompletedModule, isScanCompleted);
        }
        updateScanProgress(isScanCompleted);
    }

    private void displayScanRunningModule(String module) {
        runOnUiThread(() -> {
            if (module == null || module.equals("Vehicle VIN")) {
                return;
            }
            Log.d(TAG, "Running Module: " + module);
            int modulePos = getPositionFromModuleDataList(module);
            if (modulePos >= 0) {
                ModuleData moduleData = mModuleDataList.get(modulePos);
                moduleData.setOngoing(true);
                mModuleDataList.set(modulePos, moduleData);

                if (mModuleAdapter != null) {
                    mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                }
            }
        });
    }

    private void decodeCompletedModule(String module, boolean isScanCompleted) {
        if (module == null) {
            return;
        }

        // A copy is stored before the buffer is cleared. Without the copy, the map entry would be
        // emptied along with the buffer.
        mSigmaHashMap.put(module, new ArrayList<>(mSigmaContracts));
        mSigmaContracts.clear();

        if (module.equals("Vehicle VIN")) {
            decodeAndDisplayVin();
        } else {
            // "Vehicle VIN" is decoded for the VIN, and "Mode 1" is recorded but never decoded for
            // faults.
            if (!module.equals("Mode 1")) {
                decodeAdvanceFaults(module, isScanCompleted);
            }
        }
    }

    private void updateScanProgress(boolean isScanCompleted) {
        if (isScanCompleted) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(100);
                mBinding.progressText.setText(getString(R.string.text_scan_completed_1));
            });
        }
        else if (isScanStopped) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorRed1)));
                mBinding.progressText.setText(getString(R.string.text_scan_not_completed_1));
            });
        }
        else {
            ++mRunningScanSize;
            // A zero total would divide by zero, so no percentage is shown. The counter is still
            // incremented.
            if (mTotalScanSize <= 0) {
                return;
            }

            // Update scan progress value
            float progressDecimal = (float) (mRunningScanSize * 100) / mTotalScanSize;
            // Update progress only if progress value is less than or equal to 100
            int scanProgress = ((int) progressDecimal);
            if (scanProgress > 100) {
                scanProgress = 100;
            }

            // UI changes from IO/Background thread, so we should declare an effectively final variable to use it in runOnUiThread.
            final int finalScanProgress = scanProgress;
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(finalScanProgress);
                mBinding.progressText.setText(getString(R.string.text_scanning_percent, finalScanProgress, "%"));
            });
        }
    }

    private void saveCommandsData(int dataType, ObdConfiguration commandResponse, String header, String rawException) {
        switch (dataType) {
            case GlobalStaticKeys.DATA_TYPE_IOTA:
                // The stored pid is the command with all whitespace removed. Example: "AT DPN" is
                // stored as "ATDPN".
                String iotaPid = commandResponse.getCmd().replaceAll("\\s", "").trim();
                if (iotaPid.equalsIgnoreCase("ATDPN")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(commandResponse.getMetricCalculatedResult());
                } else if (iotaPid.startsWith("ATSP")) {
                    // For a protocol command the last character is taken as the protocol number.
                    // Example: "ATSP6" gives "6", and "ATSP0" gives "0".
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(
                            iotaPid.substring(iotaPid.length() - 1));
                }

                IotaRecordContract iotaRecordContract = new IotaRecordContract();
                iotaRecordContract.setPid(iotaPid);
                iotaRecordContract.setValue(commandResponse.getMetricCalculatedResult());
                iotaRecordContract.setHeader(header);
                iotaRecordContract.setProtocolNumber(mProtocolNumber);
                iotaRecordContract.setRawException(rawException);
                iotaRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                mIotaContracts.add(iotaRecordContract);
                break;

            case GlobalStaticKeys.DATA_TYPE_SIGMA:
            case GlobalStaticKeys.DATA_TYPE_EXTRA:
                String sigmaPid = commandResponse.getCmd().replaceAll("\\s", "").trim();
                if (sigmaPid.equalsIgnoreCase("ATDPN")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(commandResponse.getMetricCalculatedResult());
                } else if (sigmaPid.startsWith("ATSP")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(
                            sigmaPid.substring(sigmaPid.length() - 1));
                }

                SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
                sigmaRecordContract.setPid(sigmaPid);
                sigmaRecordContract.setValue(commandResponse.getMetricCalculatedResult());
                sigmaRecordContract.setRawData(commandResponse.getRawData());
                sigmaRecordContract.setHeader(header);
                sigmaRecordContract.setProtocolNumber(mProtocolNumber);
                sigmaRecordContract.setRawException(rawException);
                sigmaRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                if (commandResponse.getModuleContract() != null) {
                    sigmaRecordContract.setModuleName(commandResponse.getModuleContract().getModuleName());
                }
                // A record goes to two lists. mSigmaContracts is the per-module buffer that is
                // cleared as each module completes, and mTotalSigmaContracts is kept for posting
                // the whole scan.
                mSigmaContracts.add(sigmaRecordContract);

                mTotalSigmaContracts.add(sigmaRecordContract);
                break;
            // DATA_TYPE_BASIC_CLEAR is the basic clear commands. They are tagged with the fixed
            // module name "Basic Clear" rather than the command's module contract.
            case GlobalStaticKeys.DATA_TYPE_BASIC_CLEAR:
                String clearPid = commandResponse.getCmd().replaceAll("\\s", "").trim();
                if (clearPid.equalsIgnoreCase("ATDPN")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(commandResponse.getMetricCalculatedResult());
                } else if (clearPid.startsWith("ATSP")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(
                            clearPid.substring(clearPid.length() - 1));
                }

                SigmaRecordContract clearRecordContract = new SigmaRecordContract();
                clearRecordContract.setPid(clearPid);
                clearRecordContract.setValue(commandResponse.getMetricCalculatedResult());
                clearRecordContract.setRawData(commandResponse.getRawData());
                clearRecordContract.setHeader(header);
                clearRecordContract.setProtocolNumber(mProtocolNumber);
                clearRecordContract.setRawException(rawException);
                clearRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                clearRecordContract.setModuleName("Basic Clear");
                mSigmaContracts.add(clearRecordContract);

                mTotalSigmaContracts.add(clearRecordContract);
                break;
            // DATA_TYPE_BASIC_SCAN records go to the basic list like the standalone basic scan, so
            // they are posted once through mBasicContracts.
            case GlobalStaticKeys.DATA_TYPE_BASIC_SCAN:
                String basicPid = commandResponse.getCmd().replaceAll("\\s", "").trim();
                if (basicPid.equalsIgnoreCase("ATDPN")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(commandResponse.getMetricCalculatedResult());
                } else if (basicPid.startsWith("ATSP")) {
                    mProtocolNumber = mFaultDecoder.getCorrectProtocolNumber(
                            basicPid.substring(basicPid.length() - 1));
                }

                SigmaRecordContract basicRecordContract = new SigmaRecordContract();
                basicRecordContract.setPid(basicPid);
                basicRecordContract.setValue(commandResponse.getMetricCalculatedResult());
                basicRecordContract.setRawData(commandResponse.getRawData());
                basicRecordContract.setProtocolNumber(mProtocolNumber);
                basicRecordContract.setRawException(rawException);
                basicRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                basicRecordContract.setModuleName("Basic Scan");
                mBasicContracts.add(basicRecordContract);
                break;
        }
    }

    /**
     * A VIN read this session replaces a missing one on screen. If a different VIN decodes to a
     * different make, it is appended after " / " to the stored value, but the screen is not
     * updated.
     */
    private void decodeAndDisplayVin() {
        VinDecoder vinDecoder = VinDecoder.getInstance();
        String newVin = vinDecoder.getVin(mIotaContracts);

        if (newVin == null) {
            return;
        }
        runOnUiThread(() -> {
            if (mDecodedVin != null && !mDecodedVin.isEmpty()) {
                if (!mDecodedVin.equals(newVin)) {
                    // Finding the make from the vin
                    String newCarMake = vinDecoder.findMakeFromVin(newVin);
                    if (newCarMake != null && !newCarMake.equalsIgnoreCase(mMakeName)) {
                        mDecodedVin = mDecodedVin + " / " + newVin;
                    }
                }
            }
            else {
                mDecodedVin = newVin;
                mBinding.vehicleVinValue.setText(mDecodedVin);
            }
        });
    }

    private void decodeAdvanceFaults(String module, boolean isScanCompleted) {
        List<SigmaRecordContract> sigmaRecordContracts = mSigmaHashMap.get(module);
        if (sigmaRecordContracts == null) {
            return;
        }

        Log.d(TAG, "Sigma Records size:" + sigmaRecordContracts.size() + " for " + module);
        boolean isModuleNotAvailable = true;

        for (SigmaRecordContract sigmaRecordContract : sigmaRecordContracts) {
            if (isModuleNotAvailable) {
                // A module counts as not available until at least one of its values is hex. After
                // that the flag stays false for the rest of the records.
                isModuleNotAvailable = !isValueHex(sigmaRecordContract.getValue());
            }
            List<FaultContract> faultContracts = mFaultDecoder.decodeAdvanceScan(
                    sigmaRecordContract, mTempScanContract.getScanId(), mSessionManager.getKeyProductId(),
                    GlobalStaticKeys.getAppDevice(), mSimpleDateFormat.format(new Date()), mMakeName);
            saveFaultHashMap(module, faultContracts);
        }

        getDisplayContracts(module, isScanCompleted, isModuleNotAvailable);
    }

    /**
     * If there are no fault codes, the module is shown at once. Otherwise the codes are sent to
     * the server for display details. On success or on error the module is still marked complete;
     * on error its codes are shown without details.
     */
    private void getDisplayContracts(String module, boolean isScanCompleted, boolean isModuleNotAvailable) {
        FaultData faultData = mFaultsHashMap.get(module);

        if (faultData == null || faultData.getFaultStrings().isEmpty()) {
            // No faults found
            saveFaultDataAndDisplay(module, faultData, isScanCompleted, isModuleNotAvailable);
        } else {
            // Faults found

            int ucmId = mSessionManager.getKeyUserCarModelId();

            mCompositeDisposable.add(mApiService.getFaults(faultData.getFaultStrings(), ucmId, module)
                    .subscribeOn(Schedulers.io())
                    .flatMap(faultResponse -> Single.fromCallable(() -> mFaultDecoder.getFaultData(faultResponse, faultData.getFaultContracts())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<FaultDisplayContract>>() {
                        @Override
                        public void onSuccess(List<FaultDisplayContract> faultDisplayContracts) {
                            Log.d(TAG, "Fault Display COntracts: " + faultDisplayContracts.size());
                            faultData.setFaultDisplayContracts(faultDisplayContracts);
                            saveFaultDataAndDisplay(module, faultData, isScanCompleted, isModuleNotAvailable);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Error getting fault response and creating display contracts: " + e.getMessage());
                            faultData.setFaultDisplayContracts(mFaultDecoder.getFaultData(null, faultData.getFaultContracts()));
                            saveFaultDataAndDisplay(module, faultData, isScanCompleted, isModuleNotAvailable);
                        }
                    }));
        }
    }

    private void saveFaultDataAndDisplay(String module, FaultData faultData, boolean isScanCompleted, boolean isModuleNotAvailable) {
        if (faultData == null) {
            displayScanCompletedModule(module, new ArrayList<>(), isScanCompleted, isModuleNotAvailable);
        }
        else {
            displayScanCompletedModule(module, filterFaultContract(faultData.getFaultDisplayContracts()), isScanCompleted, isModuleNotAvailable);
        }
    }

    /**
     * On Maruti Suzuki full scans, "B1504" is hidden from the display list. The filter needs
     * streams, available from API 24 (N); older devices keep the code.
     */
    private List<FaultDisplayContract> filterFaultContract(List<FaultDisplayContract> fdc) {
        if ("Maruti Suzuki".equalsIgnoreCase(mMakeName) && isFullScan() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Leave out B1504 on Maruti Suzuki full scans
            return fdc
                    .stream()
                    .filter(fd -> !fd.getFaultName().equals("B1504"))
                    .collect(Collectors.toList());
        }
        return fdc;
    }

    /**
     * A full scan means every module in the list is selected. An empty list also counts as full,
     * since 0 equals 0.
     */
    private boolean isFullScan() {
        int selectedModuleNameSize = 0;
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData.isSelected()) {
                selectedModuleNameSize++;
            }
        }
        if (selectedModuleNameSize == mModuleDataList.size()) {
            return true;
        }
        return false;
    }

    /**
     * Fault display rows are stored under the scan id, and their count is added to the scan total.
     * The whole fault line is refreshed only when the scan completes.
     */
    private void displayScanCompletedModule(String module, List<FaultDisplayContract> faultDisplayContracts, boolean isScanCompleted, boolean isModuleNotAvailable) {
        int modulePos = getPositionFromModuleDataList(module);
        if (modulePos >= 0) {
            ModuleData moduleData = mModuleDataList.get(modulePos);
            moduleData.setFaultContracts(faultDisplayContracts);
            moduleData.setFaultyIndicator(!faultDisplayContracts.isEmpty());
            moduleData.setNumOfFaults(faultDisplayContracts.size());
            moduleData.setCompleted(true);
            moduleData.setNotAvailable(isModuleNotAvailable);

            mDataProvider.storeFaultDisplayContracts(faultDisplayContracts, mTempScanContract.getScanId());
            mNumberOfFaults += faultDisplayContracts.size();

            mModuleDataList.set(modulePos, moduleData);

            if (isScanCompleted) {
                showAdvanceFaultData();
            }

            runOnUiThread(() -> {
                if (mModuleAdapter != null) {
                    mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                }
            });
        }
    }

    private void showAdvanceFaultData() {
        String faultStrings = getTotalAdvanceFaultStrings();

        runOnUiThread(() -> {
            if (faultStrings != null) {
                mBinding.fcValue.setText(faultStrings);
                mBinding.fcShowDetails.setVisibility(View.VISIBLE);
            }
            else {
                mBinding.fcValue.setText(R.string.text_no_faults_found);
                mBinding.fcShowDetails.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Iterates over a copy because the list is also changed from UI posts. The index is then
     * looked up in the live list and can be -1 if the row was replaced meanwhile.
     */
    private int getPositionFromModuleDataList(String moduleName) {
        List<ModuleData> tempModuleDataList = new ArrayList<>(mModuleDataList);
        for (ModuleData moduleData : tempModuleDataList) {
            if (moduleData == null) {
                continue;
            }
            if (moduleData.getModuleName().equals(moduleName)) {
                return mModuleDataList.indexOf(moduleData);
            }
        }
        return -1;
    }

    private void showConnectionBrokenMessage() {
        showErrorDialog(getString(R.string.error_connection_broken), GlobalStaticKeys.ERROR_CONNECTION_BROKEN);
    }

    /**
     * The field is cleared as well as interrupted, because the worker loop checks the field
     * itself.
     */
    private void stopBasicScanThread() {
        // Stop the current thread
        if (mBasicScanThread != null) {
            mBasicScanThread.interrupt();
        }
        mBasicScanThread = null;
    }

    private void stopAdvanceScanThread() {
        // Stop the current thread
        if (mAdvanceScanThread != null) {
            mAdvanceScanThread.interrupt();
        }
        // Clearing the reconnection intent stops a later reconnect from restarting a scan that was
        // ended.
        mAdvanceScanThread = null;
        isReconnectionMade = null;
    }

    /**
     * The flags pick the outcome. Not waiting while exiting just closes. Waiting while exiting
     * queues a background sync for the current scan id and closes. Waiting without exiting
     * finalises, posts and stays on screen. Not waiting and not exiting only stops the threads.
     */
    private void endScan(boolean waitRequired, boolean exitRequired,
                         boolean isScanCompleted, String scanEndedReason) {
        stopBasicScanThread();
        stopAdvanceScanThread();

        if (!waitRequired && exitRequired) {
            finish();
        }
        else if (waitRequired && exitRequired) {
            initiateBackgroundScanSyncService();
            finish();
        }
        else if (waitRequired) {
            Log.d(TAG, "Scan Completed!");

            runOnUiThread(this::showPostScanInterruptions);

            // Modules are finalised before the final contract is built, so the fault count
            // includes the last module when decoding is synchronous.
            saveFinalScanCompletedModule(isScanCompleted);

            proceedToCloseScan(scanEndedReason);
        }
    }

    private void proceedToCloseScan(String scanEndedReason) {
        // a sale lead's scan is done: the sale screens go on to the final step
        if (mSaleLeadId > 0) setResult(RESULT_OK);
        mFinalScanContract = new ScanContract();
        mFinalScanContract.setScan(1);
        mFinalScanContract.setScanId(mTempScanContract.getScanId());
        mFinalScanContract.setScanStartDate(mTempScanContract.getScanStartDate());
        mFinalScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
        mFinalScanContract.setDevice(mTempScanContract.getDevice());
        mFinalScanContract.setProductId(mTempScanContract.getProductId());
        mFinalScanContract.setUserCarModelId(mTempScanContract.getUserCarModelId());
        mFinalScanContract.setDecodedVin(mDecodedVin);
        mFinalScanContract.setScanEnded(scanEndedReason);
        mFinalScanContract.setNumberOfFaults(mNumberOfFaults);
        // The row count is the module records plus the basic records. VIN records are not counted.
        mFinalScanContract.setNumberRows(mTotalSigmaContracts.size() + mBasicContracts.size());

        if (mScanNameBuilder == null) {
            mFinalScanContract.setSystem("Full Scan");
        }
        else {
            mFinalScanContract.setSystem(mScanNameBuilder.toString());
        }

        proceedToPostScanRecords();
    }

    /**
     * Readings and faults are posted first, and the scan summary only after they succeed. If any
     * part fails, everything is stored locally and sync is left to the background worker.
     */
    private void proceedToPostScanRecords() {
        Log.d(TAG, "Starting posting all scan records: " + mFinalScanContract.getScanId());

        int deviceType = GlobalStaticKeys.getAppDevice();
        String product = mSessionManager.getKeyProductId();

        List<SigmaReadingsContract> sigmaReadingsContracts = getSigmaReadingsContracts(mFinalScanContract.getScanId(),
                mGroupName, deviceType, product);
        List<IotaReadingsContract> iotaReadingsContracts = getIotaReadingsContracts(mFinalScanContract.getScanId(),
                deviceType, product);
        List<FaultContract> faultContracts = getFaultContracts();

        Completable saveSigma = getSigmaReadingsSingle(sigmaReadingsContracts);
        Completable saveIota = getIotaReadingsSingle(iotaReadingsContracts);
        Completable saveFaults = getFaultsSingle(faultContracts);

        List<Completable> completableList = new ArrayList<>();

        if (saveSigma != null) {
            completableList.add(saveSigma);
        }
        if (saveIota != null) {
            completableList.add(saveIota);
        }
        if (saveFaults != null) {
            completableList.add(saveFaults);
        }

        if (completableList.isEmpty()) {
            Log.d(TAG, "No Data to post!");
            proceedToPostScan();
        }
        else {
            mCompositeDisposable.add(Completable.merge(completableList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success posting all scan readings!");

                            proceedToPostScan();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Failure posting all scan readings: " + e.getMessage());

                            proceedToSaveScanRecords(sigmaReadingsContracts, iotaReadingsContracts, faultContracts);
                        }
                    })
            );
        }
    }

    private void proceedToSaveScanRecords(List<SigmaReadingsContract> sigmaReadingsContracts,
                                          List<IotaReadingsContract> iotaReadingsContracts,
                                          List<FaultContract> faultContracts) {
        Completable saveSigma = null;
        if (!sigmaReadingsContracts.isEmpty()) {
            saveSigma = Completable.fromAction(() -> mDataProvider.storeSigmaReadings(sigmaReadingsContracts))
                    .subscribeOn(Schedulers.io());
        }
        Completable saveIota = null;
        if (!iotaReadingsContracts.isEmpty()) {
            saveIota = Completable.fromAction(() -> mDataProvider.storeIotaReadings(iotaReadingsContracts))
                    .subscribeOn(Schedulers.io());
        }
        Completable saveFaults = null;
        if (!faultContracts.isEmpty()) {
            saveFaults = Completable.fromAction(() -> mDataProvider.storeFaultContracts(faultContracts))
                    .subscribeOn(Schedulers.io());
        }

        List<Completable> completableList = new ArrayList<>();
        if (saveSigma != null) {
            completableList.add(saveSigma);
        }
        if (saveIota != null) {
            completableList.add(saveIota);
        }
        if (saveFaults != null) {
            completableList.add(saveFaults);
        }

        if (completableList.isEmpty()) {
            Log.d(TAG, "No Data to save!");
            proceedToSaveScan();
        }
        else {
            mCompositeDisposable.add(Completable.merge(completableList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success saving all scan readings!");

                            proceedToSaveScan();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Failure saving all scan readings: " + e.getMessage());

                            proceedToSaveScan();
                        }
                    })
            );
        }
    }

    private void proceedToPostScan() {
        PostScan postScan = new PostScan();
        postScan.setScanContract(mFinalScanContract);
        mCompositeDisposable.add(mApiService.postScanDetails(postScan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ScanResponse>() {
                    @Override
                    public void onSuccess(ScanResponse scanResponse) {
                        Log.d(TAG, "Success posting scan details!");
                        // On success the server id is kept with sync set to 1, and the sale lead
                        // is linked to that id. No background sync is queued on this path.
                        mFinalScanContract.setScanBackendId(scanResponse.getId());
                        mFinalScanContract.setSync(1);

                        // Save scan details in db
                        mDataProvider.updateScanDetails(mFinalScanContract);
                        mDataProvider.updateScanIdInSaleLead(mSaleLeadId, scanResponse.getId());

                        LocalBroadcastManager.getInstance(FullScanActivity.this)
                                .sendBroadcast(new Intent(getString(R.string.key_update_my_reports)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting scan details: " + e.getMessage());

                        proceedToSaveScan();
                    }
                })
        );
    }

    private void proceedToSaveScan() {
        mDataProvider.updateScanDetails(mFinalScanContract);
        initiateBackgroundScanSyncService();
    }

    /**
     * The final contract's id is preferred, then the started one. Zero or below means no scan row,
     * so nothing is queued.
     */
    private void initiateBackgroundScanSyncService() {
        int newScanId;
        if (mFinalScanContract != null) {
            newScanId = mFinalScanContract.getScanId();
        } else if (mTempScanContract != null) {
            newScanId = mTempScanContract.getScanId();
        } else {
            newScanId = 0;
        }
        if (newScanId > 0) {
            Data inputData = new Data.Builder()
                    .putInt(getString(R.string.key_new_scan_id), newScanId)
                    .putInt("sale_lead_id", mSaleLeadId)
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build();

            // The work runs once the device has a network connection. The new scan id and sale
            // lead id are passed as input.
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("sync_scan_one_off")
                    .build();

            // Reports lists listening for this broadcast refresh once the sync is queued.
            WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);

            // Notify the reports screen to refresh
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(getString(R.string.key_update_my_reports)));
        }
    }


    /**
     * Basic records come first, then all module records. Both are copied before iterating because
     * worker threads append to the synchronized lists.
     */
    private List<SigmaReadingsContract> getSigmaReadingsContracts(int scanId, String groupName, int device, String productId) {
        List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();

        List<SigmaRecordContract> allBasicSigmaRecordContracts = new ArrayList<>(mBasicContracts);
        for (SigmaRecordContract sigmaRecordContract : allBasicSigmaRecordContracts) {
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
            sigmaReadingsContract.setScanId(scanId);
            sigmaReadingsContracts.add(sigmaReadingsContract);
        }

        List<SigmaRecordContract> allSigmaRecordContracts = new ArrayList<>(mTotalSigmaContracts);
        for (SigmaRecordContract sigmaRecordContract : allSigmaRecordContracts) {
            SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
            sigmaReadingsContract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());
            sigmaReadingsContract.setPid(sigmaRecordContract.getPid());
            sigmaReadingsContract.setHeader(sigmaRecordContract.getHeader());
            sigmaReadingsContract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
            sigmaReadingsContract.setModuleName(sigmaRecordContract.getModuleName());
            sigmaReadingsContract.setRawException(sigmaRecordContract.getRawException());
            sigmaReadingsContract.setGroupName(groupName);
            sigmaReadingsContract.setDevice(device);
            sigmaReadingsContract.setProductId(productId);
            sigmaReadingsContract.setScanId(scanId);
            // For "Mode 1" records, the raw data is appended to the value after " | ", so both
            // reach the server in one field.
            if (sigmaRecordContract.getModuleName() != null && sigmaRecordContract.getModuleName().equalsIgnoreCase("Mode 1")) {
                sigmaReadingsContract.setValue(sigmaRecordContract.getValue() + " | " + sigmaRecordContract.getRawData());
            }
            else {
                sigmaReadingsContract.setValue(sigmaRecordContract.getValue());
            }
            sigmaReadingsContracts.add(sigmaReadingsContract);
        }

        return sigmaReadingsContracts;
    }

    private Completable getSigmaReadingsSingle(List<SigmaReadingsContract> sigmaReadingsContracts) {
        if (sigmaReadingsContracts.isEmpty()) {
            return null;
        }

        int maxPostSize = 50;
        int allReadingsSize = sigmaReadingsContracts.size();

        return Single.fromCallable(() -> {
                    List<Completable> sigmaReadingsSingleList = new ArrayList<>();
                    int startIndex = 0;
                    int endIndex = 0;

                    // Start a while loop until size of our sigma readings size is achieved
                    while (startIndex < allReadingsSize) {
                        // Split the sigma readings in list of size 50

                        List<SigmaReadingsContract> oldList = new ArrayList<>();
                        // Builds batches of at most 50 readings. Example: 120 readings post as
                        // three calls of 50, 50 and 20. startIndex and endIndex always end up
                        // equal, so each batch covers [startIndex, startIndex + 50).
                        for (int i = startIndex; i < endIndex + maxPostSize && i < allReadingsSize; i++) {
                            oldList.add(sigmaReadingsContracts.get(i));
                        }

                        // Now start a new post sigma readings call
                        PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                        postSigmaReadings.setSigmaReadingsContracts(oldList);

                        Completable postSigmaDetailsResponseSingle = mApiService
                                .postSigmaReadings(postSigmaReadings)
                                .subscribeOn(Schedulers.io());
                        sigmaReadingsSingleList.add(postSigmaDetailsResponseSingle);

                        // Update start and end index
                        startIndex = endIndex + maxPostSize;
                        endIndex = startIndex;
                    }
                    Log.d(TAG, "Post Sigma Readings Batch Size: " + sigmaReadingsSingleList.size());
                    return sigmaReadingsSingleList;
                })
                .flatMapCompletable(Completable::merge)
                .subscribeOn(Schedulers.computation());
    }

    private List<IotaReadingsContract> getIotaReadingsContracts(int scanId, int device, String productId) {
        List<IotaReadingsContract> iotaReadings = new ArrayList<>();

        for (IotaRecordContract iotaRecordContract : mIotaContracts) {
            IotaReadingsContract iotaReadingsContract = new IotaReadingsContract();
            iotaReadingsContract.setClientCreatedAt(iotaRecordContract.getCreatedAt());
            iotaReadingsContract.setPid(iotaRecordContract.getPid());
            iotaReadingsContract.setValue(iotaRecordContract.getValue());
            iotaReadingsContract.setHeader(iotaRecordContract.getHeader());
            iotaReadingsContract.setProtocolNumber(iotaRecordContract.getProtocolNumber());
            iotaReadingsContract.setRawException(iotaRecordContract.getRawException());
            iotaReadingsContract.setScanId(scanId);
            iotaReadingsContract.setDevice(device);
            iotaReadingsContract.setProductId(productId);
            iotaReadings.add(iotaReadingsContract);
        }
        Log.d(TAG, "Iota Readings Total Size: " + iotaReadings.size());
        return iotaReadings;
    }

    private Completable getIotaReadingsSingle(List<IotaReadingsContract> iotaReadings) {
        // The emptiness check reads the field the list was built from. The two sizes always match,
        // since one reading is made per record.
        if (mIotaContracts.isEmpty()) {
            return null;
        }

        return Single.fromCallable(() -> {
                    PostIotaReadings postIotaReadings = new PostIotaReadings();
                    postIotaReadings.setIotaReadingsContracts(iotaReadings);
                    return postIotaReadings;
                })
                .flatMapCompletable(postSigmaReadings ->
                        mApiService.postIotaReadings(postSigmaReadings).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.computation());
    }


    private List<FaultContract> getFaultContracts() {
        List<FaultContract> faultContracts = new ArrayList<>();

        for (Map.Entry<String, FaultData> entry : mFaultsHashMap.entrySet()) {
            String key = entry.getKey();
            FaultData value = entry.getValue();

            if (value != null) {
                for (FaultContract faultContract : value.getFaultContracts()) {
                    faultContract.setModuleName(key);
                    faultContracts.add(faultContract);
                }
            }
        }
        Log.d(TAG, "Fault Contracts Total Size: " + faultContracts.size());
        return faultContracts;
    }

    /**
     * Joins every module's unique codes with ", " and leaves out basic scan codes. Returns null
     * when there are none, so the caller can show the no-faults text.
     */
    private String getTotalAdvanceFaultStrings() {
        StringBuilder stringBuilder = null;
        for (Map.Entry<String, FaultData> entry : mFaultsHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("Basic Scan")) {
                continue;
            }
            FaultData value = entry.getValue();

            if (value != null) {
                List<String> faultStrings = value.getFaultStrings();
                faultStrings = removeDuplicates(faultStrings);

                // The list here is the stored one, so removing "B1504" also drops it from the
                // fault data for later use.
                if ("Maruti Suzuki".equalsIgnoreCase(mMakeName) && isFullScan()) {
                    // Don't consider this fault code
                    faultStrings.remove("B1504");
                }

                for (String faultString : faultStrings) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(faultString);
                    }
                    else {
                        stringBuilder.append(", ").append(faultString);
                    }
                }
            }
        }
        return stringBuilder == null || stringBuilder.toString().isEmpty() ? null : stringBuilder.toString();
    }

    private synchronized void calculateTotalAdvanceFaultDisplayContracts() {
        mTotalAdvanceFaultDisplayContracts = new ArrayList<>();
        for (Map.Entry<String, FaultData> entry : mFaultsHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("Basic Scan")) {
                continue;
            }
            FaultData value = entry.getValue();

            if (value != null) {
                List<FaultDisplayContract> faultDisplayContracts = value.getFaultDisplayContracts();
                if (!faultDisplayContracts.isEmpty()) {
                    mTotalAdvanceFaultDisplayContracts.addAll(faultDisplayContracts);
                }
            }
        }
    }

    /**
     * Before module scanning starts, only basic faults are listed. After that, only module faults
     * are listed. Nothing opens if the list is empty.
     */
    private void calculateTotalFaultDisplayContractsAndShow() {
        List<FaultDisplayContract> totalContracts;
        totalContracts = new ArrayList<>();
        Log.d(TAG, "Fault Contracts1: " + totalContracts.size());
        if (!isModuleScanStarted) {
            // if module scan not started, then only show basic scan faults
            FaultData basicFaultData = mFaultsHashMap.get("Basic Scan");
            if (basicFaultData != null) {
                Log.d(TAG, "basic fault contracts: " + basicFaultData.getFaultDisplayContracts().size());
                totalContracts = new ArrayList<>(basicFaultData.getFaultDisplayContracts());
            }
        }
        else {
            // built now, so that a module whose fault texts came after the last module's is listed
            calculateTotalAdvanceFaultDisplayContracts();
            if (!mTotalAdvanceFaultDisplayContracts.isEmpty()) {
                totalContracts = new ArrayList<>(mTotalAdvanceFaultDisplayContracts);
            }
        }

        Log.d(TAG, "Fault Contracts2: " + totalContracts.size());

        if (totalContracts.isEmpty()) {
            return;
        }
        showFaultDetailsDialog("All Faults", totalContracts.size(), totalContracts);
    }

    private Completable getFaultsSingle(List<FaultContract> faultContracts) {
        if (faultContracts.isEmpty()) {
            return null;
        }

        int maxPostSize = 50;
        int allReadingsSize = faultContracts.size();

        return Single.fromCallable(() -> {
                    List<Completable> faultReadingsSingleList = new ArrayList<>();
                    int startIndex = 0;
                    int endIndex = 0;

                    // Start a while loop until size of our fault readings size is achieved
                    while (startIndex < allReadingsSize) {
                        // Split the fault readings in list of size 50

                        List<Fault> oldList = new ArrayList<>();
                        // Faults with a null code are dropped from the batch but still count
                        // toward the 50-item window. A batch can therefore hold fewer than 50
                        // entries, or even none.
                        for (int i = startIndex; i < endIndex + maxPostSize && i < allReadingsSize; i++) {
                            FaultContract faultContract = faultContracts.get(i);
                            String faultCode = faultContract.getFaultCode();
                            if (faultCode != null) {
                                oldList.add(getFault(faultContracts.get(i), faultCode));
                            }
                        }

                        // Now start a new post fault readings call
                        PostFaultCode postFaultCode = new PostFaultCode();
                        postFaultCode.setFault(oldList);

                        Completable postFaultResponseSingle = mApiService
                                .postFaultCodes(postFaultCode)
                                .subscribeOn(Schedulers.io());
                        faultReadingsSingleList.add(postFaultResponseSingle);

                        // Update start and end index
                        startIndex = endIndex + maxPostSize;
                        endIndex = startIndex;
                    }
                    Log.d(TAG, "Post Faults Size: " + faultReadingsSingleList.size());
                    return faultReadingsSingleList;
                })
                .flatMapCompletable(Completable::merge)
                .subscribeOn(Schedulers.computation());
    }

    private static Fault getFault(FaultContract faultContract, String faultCode) {
        Fault fault = new Fault();
        fault.setFaultCode(faultCode);
        fault.setFaultCodeClass(faultContract.getFaultCodeClass());
        fault.setFaultCodeStatus(faultContract.getFaultStatus());
        fault.setFaultCreatedAt(faultContract.getFaultCreatedAt());
        fault.setProtocol(faultContract.getProtocolNumber());
        fault.setRawFaultCode(faultContract.getRawFaultCode());
        fault.setWarningLightsStatus(faultContract.isWarningLightsStatus());
        fault.setModuleName(faultContract.getModuleName());
        fault.setScanId(faultContract.getScanId());
        fault.setDevice(faultContract.getDevice());
        fault.setProductId(faultContract.getProductId());
        return fault;
    }

    /**
     * The group found for the make supplies the group name sent with every reading.
     */
    private void saveGroup() {
        Group group = mDataProvider.readGroupFromMake(mMakeName);
        if (group != null) {
            mGroupId = group.getId();
            mGroupName = group.getName();
        }
    }

    // Get the calculated result value depending upon user metric settings
    private String getCalculatedResult(String siValue, String userValue) {
        boolean siUnits = mSessionManager.getKeySiSystem();
        if (siUnits) {
            if (siValue != null) {
                return siValue;
            }
        }
        else {
            if (userValue != null) {
                return userValue;
            }
        }
        return null;
    }

    private void checkSubscriptionForClear() {
        if (!isSubscribed() || isPersonalUserNotPersonalVehicle()) {
            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                    "opened",
                    "full_scan_activity_clear_codes_unsubscribed");
            showBuySubscriptionDialog(getString(R.string.key_advance_scan_clear));
        }
        else {
            mApplication.trackEvent("advance_scan_start_clear");
            checkClearModules();
        }
    }

    private void checkClearModules() {
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData == null) {
                continue;
            }
            if (moduleData.isSelected()) {
                // Start clearing selected modules here
                initializeClear();
                return;
            }
        }

        mBinding.allModulesRecommend.setVisibility(View.VISIBLE);
        mBinding.allModulesRecommend.setText(R.string.error_clear_no_modules_selected);
        mBinding.allModulesRecommend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorRed1)));
        AnimationUtil.bounce(this, mBinding.modulesRecyclerView);
    }

    /**
     * Each clear gets its own local row with sync 0. Its id identifies the clear in the closing
     * and sync steps.
     */
    private void initializeClear() {
        isClearStopped = false;
        mClearNameBuilder = new StringBuilder();
        mClearNameBuilder.append("Basic Clear");

        Date date = new Date();
        String clearStartedAt = mSimpleDateFormat.format(date);

        // Initialize the clear db entry
        mTempClearContract = new ClearContract();
        mTempClearContract.setStartDate(clearStartedAt);
        mTempClearContract.setDevice(GlobalStaticKeys.getAppDevice());
        mTempClearContract.setProductId(mSessionManager.getKeyProductId());
        mTempClearContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mTempClearContract.setFunctionType("Basic Clear");
        mTempClearContract.setSync(0);
        int startedClearId = mDataProvider.startClearCodes(mTempClearContract);
        mTempClearContract.setClearId(startedClearId);

        checkForBasicClear();
    }

    /**
     * With no connection, the clear is deferred in the same way as the scan.
     */
    private void checkForBasicClear() {
        if (isConnectionRunning()) {
            startDotAnimation(R.string.text_clearing, "basic_faults_animator");
            mModulesFetcher.getClearCommands(false);
        } else {
            isReconnectionMade = "reconnection_clear";
            checkScannerAvailable();
        }
    }

    /**
     * All module states are reset first so the rows show only clear progress. The basic clear
     * commands are queued ahead of the selected modules.
     */
    private void startClearModules() {
        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData == null) {
                continue;
            }
            moduleData.setOngoing(false);
            moduleData.setAborted(false);
            moduleData.setCompleted(false);
            moduleData.setNotAvailable(false);
            moduleData.setFaultContracts(new ArrayList<>());
            moduleData.setFaultyIndicator(false);
            moduleData.setNumOfFaults(0);
        }

        if (mModuleAdapter != null) {
            mModuleAdapter.refreshAllModuleData(mModuleDataList);
        }

        mRunningModule = null;
        mCompletedModule = null;
        mModuleQueue = new LinkedBlockingQueue<>();
        mJobsHashMap = new LinkedHashMap<>();
        mTotalScanSize = 0;

        mTotalSigmaContracts = Collections.synchronizedList(new ArrayList<>());

        boolean selectAllModules = true;

        try {
            mModuleQueue.put("Basic Clear");
        } catch (InterruptedException e) {
            Log.e(TAG, "Error queueing module names: " + e.getMessage());
            mModuleQueue.add("Basic Clear");
        }

        JobData jobData = getBasicClearSigmaJobs();
        mTotalScanSize += jobData.getJobSize();
        mJobsHashMap.put("Basic Clear", jobData.getJobList());

        for (ModuleData moduleData : mModuleDataList) {
            if (moduleData != null && moduleData.isSelected()) {
                Log.d(TAG, "Selected Clear Module Name: " + moduleData.getModuleName());
                // The clear name follows the same rule as the scan name, with "Full Clear" used
                // when every module is selected.
                if (mClearNameBuilder == null || mClearNameBuilder.toString().equals("Basic Clear")) {
                    mClearNameBuilder = new StringBuilder();
                    mClearNameBuilder.append(moduleData.getModuleName());
                }
                else {
                    mClearNameBuilder.append(", ").append(moduleData.getModuleName());
                }
                try {
                    mModuleQueue.put(moduleData.getModuleName());
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error queueing module names: " + e.getMessage());
                    mModuleQueue.add(moduleData.getModuleName());
                }

                JobData sigmaJobData = getClearSigmaJobs(moduleData.getModuleName());
                mTotalScanSize += sigmaJobData.getJobSize();
                mJobsHashMap.put(moduleData.getModuleName(), sigmaJobData.getJobList());
            }

            if (moduleData != null && !moduleData.isSelected()) {
                selectAllModules = false;
            }
        }

        if (selectAllModules) {
            mClearNameBuilder = new StringBuilder();
            mClearNameBuilder.append("Full Clear");
        }

        initializeClearCommands();
    }

    private JobData getBasicClearSigmaJobs() {
        List<String> fullClearBasicCommands = BasicCommands.getFullClearBasicCommands();
        List<ObdJob2> obdJobs = new ArrayList<>();
        if (!fullClearBasicCommands.isEmpty()) {
            for (String command : fullClearBasicCommands) {
                SigmaCommandPid2 sigmaCommand = new SigmaCommandPid2(command);
                final ObdJob2 job = new ObdJob2(sigmaCommand,
                        GlobalStaticKeys.DATA_TYPE_BASIC_CLEAR);
                obdJobs.add(job);
            }
        }
        return new JobData(obdJobs.size(), obdJobs);
    }

    private JobData getClearSigmaJobs(String moduleName) {
        List<ModuleContract> moduleContracts = mClearCommandsHashMap.get(moduleName);
        List<ObdJob2> obdJobs = new ArrayList<>();

        if (moduleContracts == null || moduleContracts.isEmpty()) {
            return new JobData(obdJobs.size(), obdJobs);
        }

        Log.d(TAG, "module contracts size: " + moduleContracts.size());

        String header = null;
        for (ModuleContract contract : moduleContracts) {

            if (contract.getHeader() != null) {
                header = contract.getHeader();
            }

            SigmaCommandPid3 sigmaCommand = new SigmaCommandPid3(contract);
            final ObdJob2 job = new ObdJob2(sigmaCommand,
                    GlobalStaticKeys.DATA_TYPE_SIGMA, header);
            obdJobs.add(job);

            // Add AT DPN command
            String pidCommand = contract.getCommand().replaceAll("\\s", "").trim();
            if (pidCommand.equalsIgnoreCase("0101")) {
                if (mMakeName == null
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                    continue;
                }
                ModuleContract atContract = new ModuleContract();
                atContract.setModuleName(contract.getModuleName());
                atContract.setCommand("AT DPN");
                final ObdJob2 atJob = new ObdJob2(new SigmaCommandPid3(atContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atJob);
            }

            // After ATSP0 add 0101 and AT DPN
            if (pidCommand.equalsIgnoreCase("ATSP0")) {
                if (mMakeName == null
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_suzuki))
                        || mMakeName.equalsIgnoreCase(getString(R.string.key_maruti_suzuki))) {
                    continue;
                }
                ModuleContract atSpContract = new ModuleContract();
                atSpContract.setModuleName(contract.getModuleName());
                atSpContract.setCommand("0101");
                final ObdJob2 atSpJob = new ObdJob2(new SigmaCommandPid3(atSpContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atSpJob);

                ModuleContract atContract = new ModuleContract();
                atContract.setModuleName(contract.getModuleName());
                atContract.setCommand("AT DPN");
                final ObdJob2 atJob = new ObdJob2(new SigmaCommandPid3(atContract),
                        GlobalStaticKeys.DATA_TYPE_SIGMA, header);
                obdJobs.add(atJob);
            }
        }
        return new JobData(obdJobs.size(), obdJobs);
    }

    private void hideRunningClearInterruptions() {
        mBinding.allModulesRecommend.setVisibility(View.GONE);
        mBinding.allModulesProgressLayout.setVisibility(View.VISIBLE);
        mBinding.allModulesSelectText.setVisibility(View.GONE);
        mBinding.buttonScan.setVisibility(View.GONE);
        mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_END_MODULE_CLEAR);
        mBinding.buttonClear.setText(R.string.text_end_clear_codes_1);

        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(true, mModuleDataList);
        }
    }

    private void showPostClearInterruptions() {
        mBinding.allModulesSelectText.setVisibility(View.VISIBLE);
        mBinding.buttonScan.setVisibility(View.VISIBLE);
        mBinding.buttonClear.setTag(GlobalStaticKeys.TAG_START_MODULE_CLEAR);
        mBinding.buttonClear.setText(R.string.text_clear_fault_codes);

        if (mModuleAdapter != null) {
            mModuleAdapter.disableModuleCheckbox(false, mModuleDataList);
        }
    }

    private void initializeClearCommands() {
        mRunningScanSize = 0;
        mTotalScanSize += ConfigCommands.getConfigCommands().size();
        hideRunningClearInterruptions();
        mCommandsQueue.clear();
        mTempCommandsQueue.clear();

        // Start listening to bluetooth stream
        inputStream = getInputStream();
        outputStream = getOutputStream();

        for (ObdJob2 job : ConfigCommands.getConfigCommands()) {
            try {
                mCommandsQueue.put(job);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error queueing config commands: " + e.getMessage());
                mCommandsQueue.add(job);
            }
        }

        mClearThread = new Thread(() -> {
            try {
                executeClearCommandsQueue();
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException in running jobs: " + e.getMessage());
            }
        });
        mClearThread.start();
    }

    private void executeClearCommandsQueue() throws InterruptedException {
        while (mClearThread != null && !mClearThread.isInterrupted()) {

            // Run jobs while the connection is intact
            while (!isConnectionBroken()) {
                if (mCommandsQueue.isEmpty()) {
                    queueClearCommands();
                }

                final ObdJob2 job;
                if (mTempCommandsQueue.isEmpty()) {
                    job = mCommandsQueue.take();
                }
                else {
                    job = mTempCommandsQueue.take();
                }
                ObdConfiguration obdCommand = job.getObdCommand();

                try {
                    // check if the command is AT Z and delay the reading
                    String commandCodeName = obdCommand.getCommandCodeName();
                    // Only the exact code name "AT Z" gets the longer delay here. The clear path
                    // has no two-second case.
                    if (commandCodeName.equals("AT Z")) {
                        ObdConfiguration.setResponseTimeDelay(1000L);
                    } else {
                        ObdConfiguration.setResponseTimeDelay(null);
                    }

                    if (commandCodeName.contains("AT SP") || commandCodeName.contains("ATSP")
                            || commandCodeName.contains("AT SH") || commandCodeName.contains("ATSH")
                            || commandCodeName.contains("AT Z") || commandCodeName.contains("ATZ")
                            || commandCodeName.contains("AT D") || commandCodeName.contains("ATD")
                            || commandCodeName.contains("AT AL") || commandCodeName.contains("ATAL")
                            || commandCodeName.contains("AT FI") || commandCodeName.contains("ATFI")
                            || commandCodeName.contains("AT ST") || commandCodeName.contains("ATST")
                            || commandCodeName.contains("81")) {
                        mSkipQueue = false;
                    }

                    if (mSkipQueue) {
                        job.setJobState("SKIPPED");
                    }
                    else {
                        obdCommand.run(inputStream, outputStream);
                        job.setJobState("FINISHED");

                        String rawResult = obdCommand.getMetricCalculatedResult();
                        if (rawResult != null) {
                            String calculatedResponse = rawResult.replaceAll("\\s", "").trim();
                            calculatedResponse = calculatedResponse.toLowerCase();

                            if (calculatedResponse.contains("businit:error") || calculatedResponse.contains("businiterror")
                                    || calculatedResponse.contains("businit:...error") || calculatedResponse.contains("init...buserror")
                                    || calculatedResponse.contains("businit:.error")) {
                                mSkipQueue = true;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException in running commands: " + e.getMessage());
                    job.setJobState(e.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Exception in running commands: " + e.getMessage());
                    job.setJobState(e.toString());
                }

                // Update progress value here
                updateClearProgress(false);

                String rawJobState = job.getJobState();
                String jobState = rawJobState.toLowerCase();
                // A reconnect failure during a clear ends the clear right away, while the scan
                // path shows a dialog instead.
                if (jobState.contains("broken") || jobState.contains("socket closed") || jobState.contains("socket might closed")) {
                    // Connection broke, try to reconnect
                    setConnectionBroken(true);
                    try {
                        reconnectConnectionSocket();
                        updateNewStreams();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Broken Pipe reconnect exception: " + e.getMessage());
                        endClear(true, false, false,
                                "reconnection_failure");
                    }
                }

                // Data type 5 is excluded from the retry check. None of the job types built here
                // use 5; they use 323, 324 and 325.
                if (job.getDataType() != 5) {
                    String moduleName = null;
                    if (obdCommand.getModuleContract() != null) {
                        moduleName = obdCommand.getModuleContract().getModuleName();
                    }
                    String header = job.getObdHeader();
                    // Unlike the scan path, the clear path queues only four jobs and does not
                    // re-run the original command. It has no cap on repeats and no check for data
                    // after the pattern.
                    String negativeResponse = "7f" + obdCommand.getCommandCodeName().substring(0, 2) + "78";
                    String rawData = obdCommand.getRawData();

                    if (rawData != null) {
                        String calculatedData = rawData.replaceAll("\\s", "").trim().toLowerCase().trim();
                        if (calculatedData.contains(negativeResponse)) {
                            mTotalScanSize += 4;
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT AT 0", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT ST FF", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT AT 1", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                            setTempCommandsQueue(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, "AT ST 32", header, mProtocolNumber)),
                                    GlobalStaticKeys.DATA_TYPE_EXTRA, header));
                        }
                    }
                }

                // saving and displaying the received data
                saveCommandsData(job.getDataType(), obdCommand, job.getObdHeader(), rawJobState);
            }
        }
    }

    private void queueClearCommands() {
        try {
            if (mModuleQueue.isEmpty()) {
                endClear(true, false, true,
                        "automatic_success");
            } else {
                String module = mModuleQueue.take();
                Log.d(TAG, "Module took: " + module);

                saveClearCompletedModule(module);

                List<ObdJob2> moduleCommandsList = mJobsHashMap.get(module);
                if (moduleCommandsList == null || moduleCommandsList.isEmpty()) {
                    queueClearCommands();
                } else {
                    for (ObdJob2 job : moduleCommandsList) {
                        try {
                            mCommandsQueue.put(job);
                        } catch (InterruptedException e) {
                            mCommandsQueue.add(job);
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Error queueing commands: " + e.getMessage());
        }
    }

    private void saveClearCompletedModule(String module) {
        if (mRunningModule != null) {
            mCompletedModule = mRunningModule;
        }
        mRunningModule = module;
        displayClearRunningModule(mRunningModule);
        displayClearCompletedModule(mCompletedModule);
    }

    private void displayClearRunningModule(String module) {
        runOnUiThread(() -> {
            if (module == null || module.equals("Vehicle VIN")) {
                return;
            }
            Log.d(TAG, "Running Module: " + module);
            int modulePos = getPositionFromModuleDataList(module);
            if (modulePos >= 0) {
                ModuleData moduleData = mModuleDataList.get(modulePos);
                moduleData.setCompleted(false);
                moduleData.setOngoing(true);
                moduleData.setNotAvailable(false);
                mModuleDataList.remove(modulePos);
                mModuleDataList.add(modulePos, moduleData);

                if (mModuleAdapter != null) {
                    mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                }
            }
        });
    }

    private void showBasicClearData() {
        runOnUiThread(() -> {
            stopDotAnimation("basic_faults_animator");
            mBinding.fcValue.setText(R.string.text_nothing);
            mBinding.fcShowDetails.setVisibility(View.GONE);
        });
    }

    private void updateClearProgress(boolean isClearCompleted) {
        if (isClearCompleted) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(100);
                mBinding.progressText.setText(getString(R.string.text_clear_completed_1));
            });
        }
        else if (isClearStopped) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorRed1)));
                mBinding.progressText.setText(getString(R.string.text_clear_not_completed_1));
            });
        }
        else {
            ++mRunningScanSize;
            if (mTotalScanSize <= 0) {
                return;
            }

            // Update scan progress value
            float progressDecimal = (float) (mRunningScanSize * 100) / mTotalScanSize;
            // Update progress only if progress value is less than or equal to 100
            int scanProgress = ((int) progressDecimal);
            if (scanProgress > 100) {
                scanProgress = 100;
            }

            // UI changes from IO/Background thread, so we should declare an effectively final variable to use it in runOnUiThread.
            final int finalScanProgress = scanProgress;
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(finalScanProgress);
                mBinding.progressText.setText(getString(R.string.text_clearing_percent, finalScanProgress, "%"));
            });
        }
    }

    private void displayClearCompletedModule(String module) {
        if (module == null) {
            return;
        }

        // The basic clear step has no module row. It only resets the top fault text and empties
        // the reply buffer.
        if (module.equals("Basic Clear")) {
            showBasicClearData();
            mSigmaContracts.clear();
            return;
        }

        // The flag starts true, and the loop stops at the first hex value. With no records at all,
        // the module is shown as not available.
        boolean isModuleNotAvailable = true;
        for (SigmaRecordContract contract : mSigmaContracts) {
            isModuleNotAvailable = !isValueHex(contract.getValue());
            if (!isModuleNotAvailable) {
                break;
            }
        }

        // The buffer is cleared so the next module's clear replies start empty.
        mSigmaContracts.clear();

        int modulePos = getPositionFromModuleDataList(module);
        if (modulePos >= 0) {
            ModuleData moduleData = mModuleDataList.get(modulePos);
            moduleData.setFaultContracts(new ArrayList<>());
            moduleData.setFaultyIndicator(false);
            moduleData.setOngoing(false);
            moduleData.setNumOfFaults(0);
            moduleData.setCompleted(true);
            moduleData.setNotAvailable(isModuleNotAvailable);

            mModuleDataList.remove(modulePos);
            mModuleDataList.add(modulePos, moduleData);

            runOnUiThread(() -> {
                if (mModuleAdapter != null) {
                    mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                }
            });
        }
    }

    private void stopClearThread() {
        // Stop the current thread
        if (mClearThread != null) {
            mClearThread.interrupt();
        }
        mClearThread = null;
        isReconnectionMade = null;
    }

    /**
     * Mirrors endScan for the clear flow. Only the clear thread is stopped.
     */
    private void endClear(boolean waitRequired, boolean exitRequired,
                          boolean isClearCompleted, String clearEndedReason) {
        stopClearThread();

        if (!waitRequired && exitRequired) {
            finish();
        }
        else if (waitRequired && exitRequired) {
            initiateBackgroundClearSyncService();
            finish();
        }
        else if (waitRequired) {
            Log.d(TAG, "Clear Completed!");

            runOnUiThread(this::showPostClearInterruptions);

            saveFinalClearCompletedModule(isClearCompleted);

            proceedToCloseClear(clearEndedReason);
        }
    }

    /**
     * On a stopped clear, the queued modules and the running one are marked aborted with their
     * faults reset.
     */
    private void saveFinalClearCompletedModule(boolean isClearCompleted) {
        if (!isClearCompleted) {
            // Clear not completed

            // Get remaining modules from module queue and mark them as aborted
            while (!mModuleQueue.isEmpty()) {
                try {
                    String module = mModuleQueue.take();
                    int modulePos = getPositionFromModuleDataList(module);
                    if (modulePos >= 0) {
                        ModuleData moduleData = mModuleDataList.get(modulePos);
                        moduleData.setOngoing(false);
                        moduleData.setCompleted(false);
                        moduleData.setNotAvailable(false);
                        moduleData.setFaultContracts(new ArrayList<>());
                        moduleData.setFaultyIndicator(false);
                        moduleData.setNumOfFaults(0);
                        moduleData.setAborted(true);
                        mModuleDataList.remove(modulePos);
                        mModuleDataList.add(modulePos, moduleData);

                        if (mModuleAdapter != null) {
                            mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error taking modules from queue: " + e.getMessage());
                    break;
                }
            }

            // Do final checking
            if (mRunningModule != null && !mRunningModule.equalsIgnoreCase(mCompletedModule)) {
                int modulePos = getPositionFromModuleDataList(mRunningModule);
                if (modulePos >= 0) {
                    ModuleData moduleData = mModuleDataList.get(modulePos);
                    moduleData.setOngoing(false);
                    moduleData.setCompleted(false);
                    moduleData.setNotAvailable(false);
                    moduleData.setFaultContracts(new ArrayList<>());
                    moduleData.setFaultyIndicator(false);
                    moduleData.setNumOfFaults(0);
                    moduleData.setAborted(true);
                    mModuleDataList.remove(modulePos);
                    mModuleDataList.add(modulePos, moduleData);

                    if (mModuleAdapter != null) {
                        mModuleAdapter.refreshSingleModuleData(modulePos, mModuleDataList);
                    }
                }
            }
            mRunningModule = null;
        }
        else {
            mCompletedModule = mRunningModule;
            mRunningModule = null;

            displayClearCompletedModule(mCompletedModule);
        }
        updateClearProgress(isClearCompleted);
    }

    private void proceedToCloseClear(String clearEndedReason) {
        mFinalClearContract = new ClearContract();
        mFinalClearContract.setClearId(mTempClearContract.getClearId());
        mFinalClearContract.setStartDate(mTempClearContract.getStartDate());
        mFinalClearContract.setEndDate(mSimpleDateFormat.format(new Date()));
        mFinalClearContract.setDevice(mTempClearContract.getDevice());
        mFinalClearContract.setProductId(mTempClearContract.getProductId());
        mFinalClearContract.setUcmId(mTempClearContract.getUcmId());
        mFinalClearContract.setClearEnded(clearEndedReason);

        if (mClearNameBuilder == null) {
            mFinalClearContract.setFunctionType("Full Clear");
        }
        else {
            mFinalClearContract.setFunctionType(mClearNameBuilder.toString());
        }

        proceedToPostClearRecords();
    }

    /**
     * Returns true only when the pattern is found and at least one character follows its first
     * occurrence. Example: data "7f197801", pattern "7f1978": the index is 0, 0 + 6 < 8, so the
     * result is true.
     */
    private boolean containsDataAfterSubstring(String calculatedData, String negativeResponse) {
        int index = calculatedData.indexOf(negativeResponse);

        // Check if substring is found
        if (index == -1) {
            return false;
        }

        // Check if there are characters after substring
        return index + negativeResponse.length() < calculatedData.length();
    }

    /**
     * Clear readings are posted with the clear id in the scan id field. The basic scan records
     * from earlier are included as well, since both lists feed the builder.
     */
    private void proceedToPostClearRecords() {
        Log.d(TAG, "Starting posting all clear records: " + mFinalClearContract.getClearId());

        int deviceType = GlobalStaticKeys.getAppDevice();
        String product = mSessionManager.getKeyProductId();

        List<SigmaReadingsContract> sigmaReadingsContracts = getSigmaReadingsContracts(mFinalClearContract.getClearId(),
                mGroupName, deviceType, product);

        Completable saveSigma = getSigmaReadingsSingle(sigmaReadingsContracts);

        if (saveSigma == null) {
            Log.d(TAG, "No Clear Data to post!");
            proceedToPostClear();
        }
        else {
            mCompositeDisposable.add(saveSigma
                    .observeOn(AndroidSchedulers.mainThread())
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
                    })
            );
        }
    }

    private void proceedToSaveClearRecords(List<SigmaReadingsContract> sigmaReadingsContracts) {
        Completable saveSigma = null;
        if (!sigmaReadingsContracts.isEmpty()) {
            saveSigma = Completable.fromAction(() -> mDataProvider.storeSigmaReadings(sigmaReadingsContracts))
                    .subscribeOn(Schedulers.io());
        }

        if (saveSigma == null) {
            Log.d(TAG, "No Clear Data to save!");
            proceedToSaveClear();
        }
        else {
            mCompositeDisposable.add(saveSigma
                    .observeOn(AndroidSchedulers.mainThread())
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
                    })
            );
        }
    }

    private void proceedToPostClear() {
        PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearContract(mFinalClearContract);
        mCompositeDisposable.add(mApiService.postClearDetails(postClearDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ClearResponse>() {
                    @Override
                    public void onSuccess(ClearResponse clearResponse) {
                        Log.d(TAG, "Success posting clear details!");
                        mFinalClearContract.setPatchId(clearResponse.getId());
                        mFinalClearContract.setSync(1);

                        // Save clear details in db
                        mDataProvider.updateClearDetails(mFinalClearContract);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting clear details: " + e.getMessage());

                        proceedToSaveClear();
                    }
                })
        );
    }

    private void proceedToSaveClear() {
        mDataProvider.updateClearDetails(mFinalClearContract);
        initiateBackgroundClearSyncService();
    }

    private void initiateBackgroundClearSyncService() {
        int newClearId;
        if (mFinalClearContract != null) {
            newClearId = mFinalClearContract.getClearId();
        } else if (mTempClearContract != null) {
            newClearId = mTempClearContract.getClearId();
        } else {
            newClearId = 0;
        }
        // The same worker is used for clears, keyed only by the clear id.
        if (newClearId > 0) {
            Data inputData = new Data.Builder()
                    .putInt(getString(R.string.key_clear_id), newClearId)
                    .build();

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build();

            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("sync_clear_one_off")
                    .build();

            WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);
        }
    }

    /**
     * Holds one module's unique fault codes, decoded contracts and server display rows. The code
     * and contract lists are stored by reference and extended in place by saveFaultHashMap.
     */
    private static class FaultData {
        private final List<String> faultStrings;
        private final List<FaultContract> faultContracts;
        private List<FaultDisplayContract> faultDisplayContracts;
        private FaultResponse faultResponse;

        FaultData(List<String> faultStrings, List<FaultContract> faultContracts) {
            this.faultStrings = faultStrings;
            this.faultContracts = faultContracts;
            this.faultDisplayContracts = new ArrayList<>();
            this.faultResponse = null;
        }

        List<FaultDisplayContract> getFaultDisplayContracts() {
            return faultDisplayContracts;
        }

        /**
         * The list is copied, so the caller's list can change without affecting this one.
         */
        void setFaultDisplayContracts(List<FaultDisplayContract> faultDisplayContracts) {
            this.faultDisplayContracts = new ArrayList<>(faultDisplayContracts);
        }

        FaultResponse getFaultResponse() {
            return faultResponse;
        }

        void setFaultResponse(FaultResponse faultResponse) {
            this.faultResponse = faultResponse;
        }

        List<String> getFaultStrings() {
            return faultStrings;
        }

        List<FaultContract> getFaultContracts() {
            return faultContracts;
        }
    }
}
