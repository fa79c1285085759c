package com.veldatia.carpm_mechanic.pages.clear;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ClearModuleAdapter;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityClearFaultsBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;
import com.veldatia.carpm_mechanic.viewModels.ScanViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class ClearFaultsActivity extends ConnectionMasterActivity
        implements AbstractObdService2.ObdServiceListener, ErrorDialogsHelper2.ScanWarningListener,
        ErrorDialogsHelper2.ScanErrorListener {

    private final static String TEXT_MODE_1 = "Mode 1";

    private final static int RC_END = 4001;
    private final static int RC_EXIT = 4002;

    private final static int ERROR_FETCH_COMMANDS = 4003;
    private final static int ERROR_FETCH_MAPPING = 4004;
    private final static int ERROR_FETCH_LAST_UPDATED = 4005;
    private final static int ERROR_GET_COMMANDS = 4006;
    private final static int ERROR_QUEUE_MODULES = 4007;
    private final static int ERROR_QUEUE_JOBS = 4008;
    private final static int ERROR_POST_DATA = 4009;
    private final static int ERROR_POST_CLEAR = 4010;

    private ActivityClearFaultsBinding mBinding;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private DataProvider mDataProvider;
    private FaultDecoder mFaultDecoder;
    private ModulesFetcher mModulesFetcher;
    private ScanViewModel mScanViewModel;
    private ClearContract mClearContract;
    private SimpleDateFormat mSimpleDateFormat;
    private ClearModuleAdapter mClearModuleAdapter;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;

    private int mInstance;
    private int mGroupId;

    private String mGroupName;   
    private String mClearEnded;
    private String mMakeName, mSelectedModule;

    private boolean isConfig = true, isClearCompleted, isClearExit;

    private String mRunningModule = null, mCompletedModule = null;
    private int mRunningClearSize = 0, mTotalClearSize = 0;

    private LinkedHashMap<String, List<ModuleContract>> mCommandsHashMap = new LinkedHashMap<>();
    private LinkedBlockingQueue<String> mModuleQueue = new LinkedBlockingQueue<>();
    private LinkedHashMap<String, List<ObdJob2>> mJobsHashMap = new LinkedHashMap<>();

    private CountDownTimer mCountDownTimer;
    private final List<SigmaRecordContract> mSigmaContracts = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityClearFaultsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mApplication = (AnalyticsApplication) getApplication();

        /* ----- Initializations ----- */
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        Intent intent = getIntent();
        mMakeName = intent.getStringExtra(getString(R.string.key_car_make));
        mSelectedModule = intent.getStringExtra(getString(R.string.key_selected_module));
        mInstance = intent.getIntExtra(getString(R.string.key_instance), 0);

        // A missing or empty selection, or the "clear all" label, is treated as a full scan. The
        // full-scan name also controls whether "Others" is added.
        if (mSelectedModule == null || mSelectedModule.isEmpty() ||
                mSelectedModule.equalsIgnoreCase(getString(R.string.text_clear_all_faults))) {
            mSelectedModule = "Full Scan";
        }

        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mConnectionHelper2.setObdConnectionListener(this);
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanErrorListener();
        mErrorDialogsHelper2.setScanWarningListener();
        mFaultDecoder = FaultDecoder.getInstance();

        // Timestamps use the device's time zone with a numeric offset, for example
        // 2024-01-05T10:15:30.123+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mModulesFetcher = new ModulesFetcher(this, mModulesFetcherListener, mSimpleDateFormat,
                mMakeName, mSelectedModule, "clear");

        mScanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        mScanViewModel.getModuleDataHashMap().observe(this, this::refreshModuleData);

        /* ----- Button Listeners ----- */
        mBinding.buttonExit.setOnClickListener(view -> onExitButtonInteraction());

        /* ----- Initiate Checks ----- */
        checkForMapping();
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        if (mModulesFetcher != null) mModulesFetcher.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ClearFaultsActivity.class.getName());
    }

    // Home button performs the same exit as the back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("clear_faults_activity", "clicked", "home_button");

            exitClear(RC_EXIT);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("clear_faults_activity", "clicked", "back_button");

        exitClear(RC_EXIT);
    }

    @Override
    public void onScanErrorInteraction(boolean flag, int requestCode) {
        switch (requestCode) {
            case ERROR_FETCH_COMMANDS:
            case ERROR_FETCH_LAST_UPDATED:
            case ERROR_GET_COMMANDS:
            case ERROR_FETCH_MAPPING:
                if (flag) checkForMapping();
                else finishOk(false);
                break;
            case ERROR_QUEUE_MODULES:
                // Retrying rebuilds the module order from the commands already fetched instead of
                // fetching them again.
                if (flag) queueModules(getModuleNames(mCommandsHashMap.keySet()));
                else finishOk(false);
                break;
            case ERROR_QUEUE_JOBS:
                if (flag) initializeCommands();
                else finishOk(false);
                break;
            case ERROR_POST_DATA:
                showProgressDialog(getString(R.string.text_wait_finishing_clear));
                // The retry choice re-posts readings. Declining stores readings locally and queues
                // a background sync instead.
                if (flag) proceedToPostRecords();
                else proceedToSaveRecords();
                break;
            case ERROR_POST_CLEAR:
                showProgressDialog(getString(R.string.text_wait_finishing_clear));
                // Declining stores or updates the clear locally and hands syncing to WorkManager.
                if (flag) proceedToPostClear();
                else proceedToSaveClear();
                break;
        }
    }

    @Override
    public void onScanWarningInteraction(int requestCode) {
        switch (requestCode) {
            case RC_END:
                setClearEnded("user_pressed_clear_incomplete");
                endClearFromMainThread();
                break;
            case RC_EXIT:
                setClearEnded("back_pressed_clear_incomplete");
                isClearExit = true;
                // The timer belongs to the main thread, so it is cancelled there. The exit flag is
                // set first so a pending timer finish is ignored.
                runOnUiThread(this::cancelTimer);
                endClear();
                finishOk(false);
                break;
        }
    }

    @Override
    public void finishActivity() {
        finishOk(true);
    }

    private void sendUnbindServiceBroadcast() {
        if (mInstance == 1) {
            Intent intent = new Intent(getString(R.string.key_unbind_service));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    public void setClearEnded(final String string) {
        mClearEnded = string;
    }

    public String getClearEnded() {
        return mClearEnded;
    }

    /**
     * Every finish unbinds the service when started with instance 1, and queues the error upload
     * worker before setting the result.
     */
    public void finishOk(final boolean flag) {
        sendUnbindServiceBroadcast();
        initiateErrorService();
        if (flag) setResult(RESULT_OK);
        else setResult(RESULT_CANCELED);
        finish();
    }

    private void refreshModuleData(final ConcurrentHashMap<String, ModuleData> moduleDataHashMap) {
        if (mClearModuleAdapter != null) mClearModuleAdapter.refreshModuleData(moduleDataHashMap);
    }

    /*----------------------------------------------- Exit Handlers -----------------------------------------------*/
    private void onExitButtonInteraction() {
        mApplication.trackEvent("clear_faults_activity", "clicked", "exit_button");

        exitClear(RC_END);
    }

    private void exitClear(final int action) {
        // Once the clear has completed, both exit and back skip the warning and finish, possibly
        // after the feedback check.
        if (isClearCompleted) checkAndShowFeedback();
        else {
            switch (action) {
                case RC_END:
                    showWarningDialog(getString(R.string.text_end_scan_error), action);
                    break;
                case RC_EXIT:
                    showWarningDialog(getString(R.string.text_back_error), action);
                    break;
            }
        }
    }

    private void checkAndShowFeedback() {
        ClearFaultsActivity context = this;

        mCompositeDisposable.add(Single.fromCallable(() -> mDataProvider.isScanLimitReached())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean scanLimitFeedbackFlag) {
                        // Feedback is shown only to subscribed users when the scan limit check
                        // returns true. Any error during the check just finishes with success.
                        if (mSessionManager.getKeySubscribed() == 1 && scanLimitFeedbackFlag) {
                            runFeedbackCheck(context);
                        } else {
                            finishOk(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishOk(true);
                    }
                }));
    }
    /*-------------------------------------------------------------------------------------------------------------*/


    /*----------------------------------------------- Helpers -----------------------------------------------*/
    protected void showProgressDialog(final String message) {
        // Skipped unless the activity is resumed, so the dialog is not shown while the activity is
        // paused or stopped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    protected void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    protected void showErrorDialog(final String message, final int code) {
        mErrorDialogsHelper2.showScanErrorDialog(message, code);
    }

    private void showWarningDialog(final String message, final int requestCode) {
        mErrorDialogsHelper2.showScanWarningDialog(message, requestCode);
    }

    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void storeError(final int requestCode, final int code, final Throwable throwable) {
        String serverUrl = null, method = null, errorUrl = null, errorClass = null;

        switch (requestCode) {
            case ERROR_FETCH_MAPPING:
                serverUrl = "command_groups";
                errorUrl = "fetchMapping()";
                method = "GET";
                break;
            case ERROR_FETCH_LAST_UPDATED:
                serverUrl = "mechanic/commands/last_updated";
                errorUrl = "fetchLastUpdatedValue()";
                method = "GET";
                errorClass = "Group Name: " + mGroupName + " / ID: " + mGroupId;
                break;
            case ERROR_FETCH_COMMANDS:
                serverUrl = "mechanic/commands";
                errorUrl = "fetchCommands()";
                method = "GET";
                errorClass = "UCM ID: " + mSessionManager.getKeyUserCarModelId();
                break;
            case ERROR_GET_COMMANDS:
                errorUrl = "getModules()";
                break;
        }

        String errorBody = throwable == null ? "Unknown Error!" :
                throwable.toString() + " / " + throwable.getMessage();

        mDataProvider.storeError(serverUrl, method, String.valueOf(code), errorBody, errorClass,
                ClearFaultsActivity.class.getName(), errorUrl, mSessionManager.getKeyDeviceName());
    }

    private void checkErrorMessage(final int requestCode, final Throwable throwable) {
        dismissProgressDialog();

        // 400 is the fallback for unknown errors and null throwables. 450 is an internal code for
        // network failures such as no host, timeout or refused connection.
        int code = 400;    // Default Bad request error message

        if (throwable != null) {
            if (throwable instanceof HttpException) {
                code = ((HttpException) throwable).code();
            } else if (throwable instanceof UnknownHostException ||
                    throwable instanceof SocketTimeoutException ||
                    throwable instanceof ConnectException) {
                code = 450;
            }
        }

        storeError(requestCode, code, throwable);

        // A 401 wipes the session and opens login without showing the error dialog.
        if (code == 401) redirectToLogin();
        else {
            String errorMessage = null;

            if (code == 400) {
                // Bad request error
                switch (requestCode) {
                    case ERROR_FETCH_COMMANDS:
                    case ERROR_FETCH_MAPPING:
                    case ERROR_FETCH_LAST_UPDATED:
                    case ERROR_GET_COMMANDS:
                        errorMessage = getString(R.string.error_fetching_commands);
                        break;
                    case ERROR_QUEUE_MODULES:
                        errorMessage = getString(R.string.error_queue_modules);
                        break;
                    case ERROR_QUEUE_JOBS:
                        errorMessage = getString(R.string.error_queue_jobs);
                        break;
                    case ERROR_POST_DATA:
                    case ERROR_POST_CLEAR:
                        errorMessage = getString(R.string.error_syncing_readings);
                        break;
                }
            } else if (code == 404) errorMessage = getString(R.string.error_net_issues);
            else if (code == 450) errorMessage = getString(R.string.error_net_unstable);
            else errorMessage = getString(R.string.error_syncing_data);

            showErrorDialog(errorMessage, requestCode);
        }
    }
    /*-------------------------------------------------------------------------------------------------------------*/


    protected void redirectToLogin() {
        mSessionManager.wipeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void updateProgress() {
        mRunningClearSize++;
        if (mTotalClearSize > 0) {
            // Integer division runs before the casts, so the percentage is truncated; e.g. 7 of 30
            // jobs gives 700 / 30 = 23. The float cast changes nothing.
            final int progress = (int) (float) (mRunningClearSize * 100 / mTotalClearSize);
            final String progressBarText = String.format(Locale.getDefault(), "%d%s", progress, "%");
            runOnUiThread(() -> {
                mBinding.progressBarText.setText(progressBarText);
                mBinding.progressBar.setProgress(progress);
            });
        }
    }

    private void updateConfigProgress() {
        // After the config phase, progress jumps to exactly the number of config commands, since
        // those jobs were counted into the total in startClearCommands.
        mRunningClearSize = ConfigCommands.getCommands().size();
        if (mTotalClearSize > 0) {
            final int progress = (int) (float) (mRunningClearSize * 100 / mTotalClearSize);
            final String progressBarText = String.format(Locale.getDefault(), "%d%s", progress, "%");
            runOnUiThread(() -> {
                mBinding.progressBarText.setText(progressBarText);
                mBinding.progressBar.setProgress(progress);
            });
        }
    }

    private void updateCompleteProgress() {
        mRunningClearSize = mTotalClearSize;
        final String progressBarText = String.format(Locale.getDefault(), "%d%s", 100, "%");
        runOnUiThread(() -> {
            mBinding.progressBarText.setText(progressBarText);
            mBinding.progressBar.setProgress(100);
        });
    }

    private boolean isConfig() {
        return isConfig;
    }

    private void setConfig(final boolean flag) {
        isConfig = flag;
    }

    public ClearContract getClearContract() {
        return mClearContract;
    }

    public void setClearContract(final ClearContract clearContract) {
        mClearContract = clearContract;
    }

    /*---------------------------------------------------- ScanStart Methods ----------------------------------------------------*/
    private void startClear(LinkedHashMap<String, List<ModuleContract>> commandsMap) {
        mCommandsHashMap = commandsMap;

        List<String> moduleNames = getModuleNames(mCommandsHashMap.keySet());

        isClearCompleted = false;
        isClearExit = false;
        setConfig(true);
        initializeRecyclerView(moduleNames);
        initializeClear(moduleNames);
    }

    private List<String> getModuleNames(final Set<String> keySet) {
        List<String> moduleNames = new ArrayList<>();

        for (String string : keySet) {
            // "config" and "Others" keys are left out of the display and queue order. The config
            // jobs come from ConfigCommands instead.
            if (string.equalsIgnoreCase("config") || string.equalsIgnoreCase("Others")) continue;
            moduleNames.add(string);
        }

        // "Others" is always placed last for a full scan, even though the loop above drops it, so
        // it runs after every named module.
        if (mSelectedModule.equalsIgnoreCase("Full Scan")) moduleNames.add("Others");
            
        return moduleNames;
    }

    private void initializeRecyclerView(final List<String> moduleNames) {
        mClearModuleAdapter = new ClearModuleAdapter(this, moduleNames);
        mBinding.modulesRecyclerView.setAdapter(mClearModuleAdapter);
    }

    private void initializeClear(final List<String> moduleNames) {
        String startDate = mSimpleDateFormat.format(new Date());
        ClearContract clearContract = new ClearContract();

        clearContract.setStartDate(startDate);
        clearContract.setDevice(GlobalStaticKeys.getAppDevice());
        clearContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        clearContract.setFunctionType(mSelectedModule);
        clearContract.setProductId(mSessionManager.getKeyProductId());
        clearContract.setSync(0);

        // A non-positive id means the local insert failed. The contract keeps id 0, and the later
        // save path inserts a new row instead of updating.
        int id = mDataProvider.startClearCodes(clearContract);
        if (id > 0) clearContract.setClearId(id);
        setClearContract(clearContract);

        queueModules(moduleNames);
    }

    private void queueModules(final List<String> moduleNames) {
        // A queue that ends up empty (no modules, or an exception while filling it) is reported as
        // a queue error. The message becomes the exception text and may be null.
        mCompositeDisposable.add(Single.fromCallable(() -> {
            LinkedBlockingQueue<String> moduleQueue = new LinkedBlockingQueue<>();
            String message;

            try {
                for (String string : moduleNames) moduleQueue.put(string);
                message = null;
            } catch (InterruptedException e) {
                message = "Module queue exception: " + e.getMessage();
            } catch (Exception e) {
                message = "Exception: " + e.getMessage();
            }

            return new ModuleQueueClass(message, moduleQueue);
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<ModuleQueueClass>() {
            @Override
            public void onSuccess(ModuleQueueClass modulesQueue) {
                if (modulesQueue.getModuleQueue().isEmpty()) {
                    checkErrorMessage(ERROR_QUEUE_MODULES, new Exception(modulesQueue.getError()));
                } else {
                    mModuleQueue = modulesQueue.getModuleQueue();
                    initializeCommands();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                checkErrorMessage(ERROR_QUEUE_MODULES, throwable);
            }
        }));
    }

    private void initializeCommands() {
        Single<JobData> jobObserver = getClearJobs();
                    
        mCompositeDisposable.add(jobObserver.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<JobData>() {
                    @Override
                    public void onSuccess(JobData jobData) {
                        startClearCommands(jobData);
                    }
                           
                    @Override
                    public void onError(Throwable throwable) {
                        checkErrorMessage(ERROR_QUEUE_JOBS, throwable);
                    }
                }));
    }

    private Single<JobData> getClearJobs() {
        // The entry set is captured on the calling thread. The map must not be replaced or changed
        // while the computation thread iterates over it.
        Set<Map.Entry<String, List<ModuleContract>>> entrySet = mCommandsHashMap.entrySet();
        
        return Single.fromCallable(() -> {
            LinkedHashMap<String, List<ObdJob2>> jobHashMap = new LinkedHashMap<>();
            int jobSize = 0;
            String header = null;
            
            for (Map.Entry<String, List<ModuleContract>> entry : entrySet) {
                String moduleName = entry.getKey();
                List<ModuleContract> moduleContracts = entry.getValue();
                List<ObdJob2> obdJobs = new ArrayList<>();

                for (ModuleContract contract : moduleContracts) {
                    // The header carries over to later commands that have none, and across
                    // modules, because it is declared outside both loops.
                    if (contract.getHeader() != null) header = contract.getHeader();
                    
                    SigmaCommandPid3 obdCommand = new SigmaCommandPid3(contract);
                    ObdJob2 obdJob = new ObdJob2(obdCommand, 3, header);
                    obdJobs.add(obdJob);

                    String pid = contract.getCommand().replaceAll("\\s", "").trim();

                    // Protocol-setting commands are followed by a protocol number query
                    if (pid.equalsIgnoreCase("0101") || pid.equalsIgnoreCase("ATSP0")) {
                        ModuleContract nextContract = new ModuleContract();
                        nextContract.setModuleName(contract.getModuleName());
                        nextContract.setCommand("AT DPN");
                        
                        SigmaCommandPid3 obdCommand2 = new SigmaCommandPid3(nextContract);
                        ObdJob2 obdJob2 = new ObdJob2(obdCommand2, 3, header);
                        obdJobs.add(obdJob2);
                    }
                }
                
                jobSize += obdJobs.size();
                if (!obdJobs.isEmpty()) jobHashMap.put(moduleName, obdJobs);
            }

            return new JobData(jobSize, jobHashMap);
        }).subscribeOn(Schedulers.computation());
    }

    private void startClearCommands(final JobData jobData) {
        mRunningClearSize = 0;
        // The total counts the module jobs (including the added AT DPN jobs) plus the config
        // commands, so a full run reaches 100% only if each job reports progress once.
        mTotalClearSize = jobData.getJobSize() + ConfigCommands.getCommands().size();
        mJobsHashMap = jobData.getJobMap();

        List<ObdJob2> configJobs = new ArrayList<>(ConfigCommands.getCommands());

        dismissProgressDialog();
        // Only the config jobs are started here. The module jobs are handed over one module at a
        // time from queueOrBreakCommands.
        mConnectionHelper2.startScan(configJobs);
    }

    private void queueCommands(final String moduleName) {
        List<ObdJob2> obdJobs = mJobsHashMap.get(moduleName);
        
        // A module with no jobs (getClearJobs leaves such modules out of the map, and "Others" may
        // have none) is skipped by recursing straight to the next module.
        if (obdJobs != null && !obdJobs.isEmpty()) mConnectionHelper2.setBlockingQueue(obdJobs);
        else queueOrBreakCommands(null);
    }

    private void setTimer() {
        mCountDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                // The timer is 20 seconds although the message says 10. The exit flag keeps a
                // timer that fires after the user leaves from restarting the end sequence.
                if (!isClearExit) queueOrBreakCommands("Broken pipe timeout of 10 seconds!");
            }
        }.start();
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    public void rescheduleTimer() {
        runOnUiThread(() -> {
            cancelTimer();
            setTimer();
        });
    }

    @Override
    public void queueOrBreakCommands(final String exception) {
        if (exception != null) {
            // The first recorded reason wins, so a user- or back-press reason set earlier is kept.
            if (getClearEnded() == null) setClearEnded("reconnection_failure");

            // Request code 0 matches no case in storeError, so only the code, message and class
            // are stored.
            storeError(0, 1500, new Throwable(exception));
            breakCommands();
        } else {
            if (mModuleQueue.isEmpty()) {
                if (getClearEnded() == null) setClearEnded("automatic_success");
                breakCommands();
            } else {
                // The first call after the config jobs finish is the moment config ends. The flag
                // makes the config progress jump happen only once.
                if (isConfig()) {
                    setConfig(false);
                    updateConfigProgress();
                }

                try {
                    // take() cannot block here, because the queue was checked as non-empty just
                    // above and is only drained on this path and after the clear ends.
                    String moduleName = mModuleQueue.take();
                    saveCompletedModuleData(moduleName);
                    queueCommands(moduleName);
                } catch (InterruptedException e) {
                    setClearEnded("module_queue_interrupted: " + e.getMessage());
                    breakCommands();
                }
            }
        }
    }

    private void saveCompletedModuleData(final String moduleName) {
        // The previous running module counts as completed only when the next one starts, so the
        // last module is marked completed in breakCommands.
        if (mRunningModule != null) mCompletedModule = mRunningModule;
        mRunningModule = moduleName;

        displayRunningModule(moduleName);
        displayCompletedModule(mCompletedModule);
    }

    private void breakCommands() {
        runOnUiThread(this::cancelTimer);
        mCompletedModule = mRunningModule;
        displayCompletedModule(mCompletedModule);
        endClearFromMainThread();
    }

    private void displayRunningModule(final String runningModule) {
        runOnUiThread(() -> {
            if (runningModule != null) {
                ModuleData moduleData = new ModuleData(runningModule);
                moduleData.setOngoing(true);
                mScanViewModel.addModuleData(runningModule, moduleData);
            }
        });
    }

    private void displayCompletedModule(final String completedModule) {
        if (completedModule != null) {
            ModuleData moduleData = new ModuleData(completedModule);

            moduleData.setCompleted(true);
            moduleData.setOngoing(false);
            moduleData.setAborted(false);

            runOnUiThread(() -> mScanViewModel.addModuleData(completedModule, moduleData));
        }
    }
    /*---------------------------------------------------------------------------------------------------------------*/


    /*---------------------------------------------------- ScanSave Methods ----------------------------------------------------*/
    private void endClearFromMainThread() {
        // The one-second delay lets in-flight OBD callbacks arrive before the connection is torn
        // down.
        mCompositeDisposable.add(Completable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        endClear();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        endClear();
                    }
                }));
    }

    private void endClear() {
        if (isClearCompleted) return;
        runOnUiThread(this::cancelTimer);

        dequeueThread();
        stopClear();

        // On the back-press exit, the connection is still stopped, but nothing is posted or saved,
        // and the activity finishes right away.
        if (!isClearExit) {
            updateCompleteProgress();
            finishAdvanceClear();
        }
    }

    private void stopClear() {
        mConnectionHelper2.stopThread();
    }

    private void dequeueThread() {
        mConnectionHelper2.emptyListener();
        mConnectionHelper2.dequeueThread();
        mConnectionHelper2.setBroken(false);
    }

    private void finishAdvanceClear() {
        showProgressDialog(getString(R.string.text_wait_finishing_clear));
        isClearCompleted = true;
        proceedToPostRecords();
    }

    private void abruptFinishClear() {
        dismissProgressDialog();
        showClearCompleteView(true);
        isClearCompleted = true;
    }

    private void initiateErrorService() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false).build();
            
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest
                .Builder(UpdateDataWorker.class)
                .setConstraints(constraints)
                .addTag("task_errors_one_off")
                .build();

        WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);
    }

    private void initiateServiceAndFinish() {
        // Initiate service to sync data to server and show the completion view
        Data data = new Data.Builder()
            .putInt(getString(R.string.key_clear_id), getClearContract().getClearId())
            .build();

        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresCharging(false).build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
            .Builder(UpdateDataWorker.class)
            .setConstraints(constraints)
            .setInputData(data)
            .addTag("sync_clear_one_off")
            .build();

        WorkManager.getInstance(this).enqueue(workRequest);

        abruptFinishClear();
    }

    private void showClearCompleteView(final boolean reconnectionFailure) {
        mBinding.instructionLayout.setVisibility(View.GONE);
        mBinding.clearCodesCompletionLayout.setVisibility(View.VISIBLE);

        if (reconnectionFailure) {
            // getClearEnded() must be non-null here. It is set before every end path that reaches
            // this point.
            if (getClearEnded().equalsIgnoreCase("reconnection_failure")) mBinding.textClearDone.setText(R.string.text_clear_broken);
            else mBinding.textClearDone.setText(R.string.text_fault_codes_clear_incomplete);
        } else {
            mBinding.textClearDone.setText(R.string.text_fault_codes_cleared);
        }

        mBinding.buttonExit.setText(R.string.text_exit);
    }

    private void proceedToCheckNotCompletedModule() {
        // Pending modules left in the queue mean the clear ended early, which selects the
        // incomplete or broken message.
        showClearCompleteView(!mModuleQueue.isEmpty());

        // Mark all pending modules as aborted (Not completed)
        while (!mModuleQueue.isEmpty()) {
            try {
                String pendingModuleName = mModuleQueue.take();
                ModuleData moduleData = new ModuleData(pendingModuleName);
                moduleData.setAborted(true);

                mScanViewModel.addModuleData(pendingModuleName, moduleData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Mark the running module as aborted if it did not complete
        if (mRunningModule != null && !mRunningModule.equalsIgnoreCase(mCompletedModule)) {
            ModuleData moduleData = new ModuleData(mRunningModule);
            moduleData.setAborted(true);

            mScanViewModel.addModuleData(mRunningModule, moduleData);
        }

        dismissProgressDialog();
        updateCompleteProgress();
    }

    private void proceedToPostRecords() {
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        String groupName = mGroupName;

        // The clear contract is null only if the clear never started, in which case readings are
        // tagged with scan id 0.
        int clearId = getClearContract() != null ? getClearContract().getClearId() : 0;

        Single<List<SigmaReadingsContract>> readingsObserver =
                getSigmaReadingsFromRecords(mSigmaContracts, clearId, groupName, device, productId);

        // Null means no readings were recorded, so the upload is skipped.
        if (readingsObserver == null) proceedToPostClear();
        else {
            mCompositeDisposable.add(readingsObserver
                    .flatMapCompletable(this::getPostSigmaCompletable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            proceedToPostClear();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            checkErrorMessage(ERROR_POST_DATA, throwable);
                        }
                    }));
        }
    }

    private Single<List<SigmaReadingsContract>> getSigmaReadingsFromRecords(final List<SigmaRecordContract> recordContracts,
                                       final int scanId, final String groupName, final int device,
                                       final String productId) {
        // Returns null, not an empty Single, when there are no records. Callers must check for
        // null before subscribing.
        if (recordContracts.isEmpty()) return null;
        
        return Single.fromCallable(() -> {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract contract = new SigmaReadingsContract();

                contract.setClientCreatedAt(recordContract.getCreatedAt());
                contract.setPid(recordContract.getPid());
                contract.setValue(recordContract.getValue());
                contract.setHeader(recordContract.getHeader());
                contract.setProtocolNumber(recordContract.getProtocolNumber());
                contract.setModuleName(recordContract.getModuleName());
                contract.setRawException(recordContract.getRawException());
                contract.setGroupName(groupName);
                contract.setDevice(device);
                contract.setProductId(productId);
                contract.setScanId(scanId);

                sigmaReadingsContracts.add(contract);
            }

            return sigmaReadingsContracts;
        });
    }

    private Completable getPostSigmaCompletable(List<SigmaReadingsContract> sigmaReadingsContracts) {
        return Single.fromCallable(() -> {
                int listSize = sigmaReadingsContracts.size();
                List<PostSigmaReadings> postSigmaReadingsList = new ArrayList<>();
                    
                // Post the readings in batches of 50
                for (int i = 0; i < listSize; i+= 50) {
                    List<SigmaReadingsContract> sigmaReadings = new ArrayList<>();
            
                    for (int j = i; j < (i + 50) && j < listSize; j++) sigmaReadings.add(sigmaReadingsContracts.get(j));
                    
                    PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                    postSigmaReadings.setSigmaReadingsContracts(sigmaReadings);
                    postSigmaReadingsList.add(postSigmaReadings);
                }
                    
                return postSigmaReadingsList;
            })
            .subscribeOn(Schedulers.computation())
            .flatMapCompletable(this::getSigmaCompletables)
            .subscribeOn(Schedulers.io());
    }

    private Completable getSigmaCompletables(List<PostSigmaReadings> postSigmaReadingsList) {
        List<Completable> completableList = new ArrayList<>();
            
        for (PostSigmaReadings postSigmaReadings : postSigmaReadingsList) {
            completableList.add(mApiService.postSigmaReadings(postSigmaReadings).subscribeOn(Schedulers.io()));
        }

        return Completable.merge(completableList);
    }

    private void proceedToPostClear() {
        ClearContract clearContract = getClearContract();
        if (clearContract == null) {
            finishOk(false);
            return;
        }
        if (clearContract.getEndDate() == null) clearContract.setEndDate(mSimpleDateFormat.format(new Date()));
        clearContract.setClearEnded(getClearEnded());
        setClearContract(clearContract);

        // A positive local id means a row already exists and only its end date and reason are
        // updated. Otherwise, a new row is stored after a successful post.
        if (clearContract.getClearId() > 0) runPostAndUpdateClear(clearContract);
        else runPostAndSaveClear(clearContract);
    }

    private ClearDetails getClearDetails(final ClearContract clearContract) {
        ClearDetails clearDetails = new ClearDetails();
            
        clearDetails.setStartDate(clearContract.getStartDate());
        clearDetails.setEndDate(clearContract.getEndDate());
        clearDetails.setUserCarModelId(clearContract.getUcmId());
        clearDetails.setModuleName(clearContract.getFunctionType());
        clearDetails.setDevice(clearContract.getDevice());
        clearDetails.setProductId(clearContract.getProductId());
        clearDetails.setClearEnded(clearContract.getClearEnded());

        return clearDetails;
    }
                     
    private void runPostAndUpdateClear(final ClearContract clearContract) {
        ClearDetails clearDetails = getClearDetails(clearContract);
        PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearDetails(clearDetails);
        
        Single<ClearResponse> clearPostObserver = mApiService.postClearDetails(postClearDetails)
            .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(clearPostObserver
            .flatMap(postResponse -> {
                clearContract.setPatchId(postResponse.getId());
                clearContract.setSync(1);
                // Sync is set to 1 only after the server accepts the post. The offline paths leave
                // it at 0 for the background worker.
                return Single.fromCallable(() -> clearContract);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableSingleObserver<ClearContract>() {
                @Override
                public void onSuccess(final ClearContract clearContract) {
                    setClearContract(clearContract);

                    // Update the local record
                    mDataProvider.updateEndDateInClearCodes(clearContract.getClearId(),
                        clearContract.getEndDate(), clearContract.getClearEnded());

                    mSessionManager.addKeyDemoUsage();
                    proceedToCheckNotCompletedModule();
                }

                @Override
                public void onError(Throwable e) {
                    checkErrorMessage(ERROR_POST_CLEAR, e);
                }
            }));
    }

    private void runPostAndSaveClear(final ClearContract clearContract) {
        ClearDetails clearDetails = getClearDetails(clearContract);
        PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearDetails(clearDetails);

        Single<ClearResponse> clearPostObserver = mApiService.postClearDetails(postClearDetails)
            .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(clearPostObserver
            .flatMap(postResponse -> {
                clearContract.setPatchId(postResponse.getId());
                clearContract.setSync(1);
                return Single.fromCallable(() -> clearContract);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableSingleObserver<ClearContract>() {
                @Override
                public void onSuccess(final ClearContract clearContract) {
                    // Stored here because startClearCodes returned no id earlier. The new id
                    // replaces 0 on the contract.
                    int id = mDataProvider.storeClearDetails(clearContract);
                    clearContract.setClearId(id);
                    setClearContract(clearContract);

                    mSessionManager.addKeyDemoUsage();
                    proceedToCheckNotCompletedModule();
                }

                @Override
                public void onError(Throwable e) {
                    checkErrorMessage(ERROR_POST_CLEAR, e);
                }
            }));
    }

    private void proceedToSaveRecords() {
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        String groupName = mGroupName;

        int clearId = getClearContract() != null ? getClearContract().getClearId() : 0;

        Single<List<SigmaReadingsContract>> readingsObserver =
                getSigmaReadingsFromRecords(mSigmaContracts, clearId, groupName, device, productId);

        // Unlike proceedToPostRecords, this does not check for null, so it relies on there being
        // recorded readings.
        mCompositeDisposable.add(readingsObserver
                .flatMapCompletable(this::getSaveSigmaCompletable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        proceedToSaveClear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        abruptFinishClear();
                    }
                }));
    }

    private Completable getSaveSigmaCompletable(List<SigmaReadingsContract> sigmaReadingsContracts) {
        return Completable.fromAction(() -> mDataProvider.storeSigmaReadings(sigmaReadingsContracts))
                .subscribeOn(Schedulers.io());
    }

    private void proceedToSaveClear() {
        ClearContract clearContract = getClearContract();
        if (clearContract.getEndDate() == null) clearContract.setEndDate(mSimpleDateFormat.format(new Date()));
        clearContract.setClearEnded(getClearEnded());
        setClearContract(clearContract);

        if (clearContract.getClearId() > 0) runUpdateClear(clearContract);
        else runSaveClear(clearContract);
    }

    private void runUpdateClear(final ClearContract clearContract) {
        Completable postObserver = Completable.fromAction(() -> mDataProvider.updateEndDateInClearCodes(
                    clearContract.getClearId(), clearContract.getEndDate(), clearContract.getClearEnded()))
                    .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(postObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        initiateServiceAndFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        abruptFinishClear();
                    }
                }));
    }

    private void runSaveClear(final ClearContract clearContract) {
        Single<Integer> postObserver = Single.fromCallable(() -> mDataProvider.storeClearDetails(clearContract))
            .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(postObserver
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableSingleObserver<Integer>() {
                @Override
                public void onSuccess(final Integer clearId) {
                    clearContract.setClearId(clearId);
                    setClearContract(clearContract);

                    initiateServiceAndFinish();
                }

                @Override
                public void onError(Throwable e) {
                    abruptFinishClear();
                }
            }));
    }
    /*---------------------------------------------------------------------------------------------------------------*/


    /*-------------------------------------------- API Integrations --------------------------------------------*/
    private void checkForMapping() {
        showProgressDialog(getString(R.string.text_wait_fetching_modules) + mMakeName);
        mModulesFetcher.checkForMapping();
    }

    public ModulesFetcher.ModulesFetcherListener mModulesFetcherListener = new ModulesFetcher.ModulesFetcherListener() {
        @Override
        public void onErrorMapping(final Throwable throwable) {
            checkErrorMessage(ERROR_FETCH_MAPPING, throwable);
        }

        @Override
        public void onErrorLastUpdated(final Throwable throwable, final Bundle bundle) {
            if (bundle != null) {
                mGroupId = bundle.getInt("group_id");
                mGroupName = bundle.getString("group_name");
            }

            checkErrorMessage(ERROR_FETCH_LAST_UPDATED, throwable);
        }

        @Override
        public void onErrorFetchModules(final Throwable throwable) {
            checkErrorMessage(ERROR_FETCH_COMMANDS, throwable);
        }

        @Override
        public void onErrorGetModules(final Throwable throwable) {
            checkErrorMessage(ERROR_GET_COMMANDS, throwable);
        }

        @Override
        public void storeErrorLastUpdated(final int code, final Throwable throwable) {
            storeError(ERROR_FETCH_LAST_UPDATED, code, throwable);
        }

        @Override
        public void storeErrorNoModules(final int code, final Throwable throwable) {
            // Always stored as 400 whatever code was passed, and the activity closes with a
            // canceled result.
            storeError(ERROR_GET_COMMANDS, 400, throwable);
            Toast.makeText(ClearFaultsActivity.this, R.string.error_fetching_commands, Toast.LENGTH_LONG).show();
            finishOk(false);
        }

        @Override
        public void onShowModules(List<String> onlyModules) {
            // Irrelevant in ClearActivity
        }

        @Override
        public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> commandsHashMap) {
            startClear(commandsHashMap);
        }
    };
    /*-------------------------------------------------------------------------------------------------------------*/
    
    
    /*-------------------------------------------- Necessary Overrides --------------------------------------------*/
    @Override
    public void onMode1Update(String mode1Name, String mode1Code, String mode1Value, String mode1PartialStatus,
                              String mode1DTCPendingCount, String mode1Protocol,
                              String mode1RawData, String mode1Exception) {
        // Mode 1 replies always count toward progress. Sigma replies count only when their update
        // flag is set.
        updateProgress();
                
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setPid(mode1Code);
        recordContract.setValue(mode1Value);
        recordContract.setRawData(mode1RawData);
        recordContract.setProtocolNumber(mFaultDecoder.checkProtocolNumber(mode1Protocol));
        recordContract.setRawException(mode1Exception);
        recordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
        recordContract.setModuleName(TEXT_MODE_1);

        mSigmaContracts.add(recordContract);
    }

    @Override
    public void onSigmaUpdate(String dataPid, String dataValue, String dataRawData,
                              String dataHeader, String dataDecoded,
                              String dataProtocol, String dataRawException,
                              String dataModuleName, boolean dataUpdateStatus) {
        if (dataUpdateStatus) updateProgress();
                
        SigmaRecordContract recordContract = new SigmaRecordContract();

        recordContract.setPid(dataPid);
        recordContract.setValue(dataValue);                
        recordContract.setHeader(dataHeader);
        recordContract.setRawData(dataRawData);
        recordContract.setProtocolNumber(mFaultDecoder.checkProtocolNumber(dataProtocol));
        recordContract.setRawException(dataRawException);
        recordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
        recordContract.setModuleName(dataModuleName);

        mSigmaContracts.add(recordContract);
    }

    @Override
    public void onIotaUpdate(String s, String s1, String s2, String s3, String s4) {
        // Irrelevant in ClearActivity
    }

    @Override
    public void onBasicUpdate(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        // Irrelevant in ClearActivity
    }
    /*-------------------------------------------------------------------------------------------------------------*/


    /*-------------------------------------------- Tuple Classes --------------------------------------------*/
    private static class JobData {
        private final int jobSize;
        private final LinkedHashMap<String, List<ObdJob2>> jobMap;

        JobData(final int jobSize, final LinkedHashMap<String, List<ObdJob2>> jobMap) {
            this.jobSize = jobSize;
            this.jobMap = jobMap;
        }

        public int getJobSize() {
            return jobSize;
        }

        public LinkedHashMap<String, List<ObdJob2>> getJobMap() {
            return jobMap;
        }
    }

    /**
     * Carries the filled queue and an error message. The message is null when every module name
     * was queued.
     */
    static class ModuleQueueClass {
        private final String error;
        private final LinkedBlockingQueue<String> moduleQueue;

        ModuleQueueClass(final String error, final LinkedBlockingQueue<String> moduleQueue) {
            this.error = error;
            this.moduleQueue = moduleQueue;
        }

        public String getError() {
            return error;
        }

        public LinkedBlockingQueue<String> getModuleQueue() {
            return moduleQueue;
        }
    }
    /*-------------------------------------------------------------------------------------------------------------*/
}
