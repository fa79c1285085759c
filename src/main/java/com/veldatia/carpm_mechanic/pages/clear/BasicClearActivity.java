package com.veldatia.carpm_mechanic.pages.clear;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityBasicClearBinding;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.BasicCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class BasicClearActivity extends ConnectionMasterActivity implements
        AbstractObdService2.BasicObdServiceListener, ErrorDialogsHelper2.ScanErrorListener,
        ErrorDialogsHelper2.ScanWarningListener{

    private ActivityBasicClearBinding mBinding;

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private FaultDecoder mFaultDecoder;
    private SimpleDateFormat mSimpleDateFormat;

    private boolean isConfig = true;
    private ClearContract mClearContract;
    private final List<SigmaRecordContract> mClearReadingContracts = new ArrayList<>();
    private int mTotalClearSize = 0;
    private int mRunningClearSize = 0;
    private boolean isClearCompleted;
    private boolean isClearExit;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private static final String TEXT_BASIC_SCAN = "Basic Scan";

    private static final int ERROR_POST_DATA = 0x1008;
    private static final int RC_END = 0x1005;
    private static final int RC_EXIT = 0x1006;
    private static final int ERROR_POST_CLEAR = 0x1009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityBasicClearBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mBinding.buttonExit.setOnClickListener(v -> onExitButtonInteraction());

        //Get service
        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mConnectionHelper2.setBasicObdConnectionListener(this);

        //Setup helpers
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanErrorListener();
        mErrorDialogsHelper2.setScanWarningListener();

        //Initialize
        mFaultDecoder = FaultDecoder.getInstance();
        //Initialise SimpleDateFormat
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault());
        // Times are written in the device zone with a numeric offset, such as +0530, so the server
        // can convert them.
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        startClear();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending callbacks from touching views or dialogs after teardown.
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(BasicClearActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("basic_clear_activity",
                    "clicked", "home_button");
            exitClear(RC_EXIT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("basic_clear_activity",
                "clicked", "back_button");
        exitClear(RC_EXIT);
    }

    @Override
    public void onScanErrorInteraction(boolean isErrorPressed, int requestCode) {
        switch (requestCode) {
            case ERROR_POST_CLEAR:
                showProgressDialog(getString(R.string.text_wait_finishing_clear));
                if (isErrorPressed) {
                    proceedToPostClear();
                } else {
                    proceedToSaveClear();
                }
                break;
            case ERROR_POST_DATA:
                showProgressDialog(getString(R.string.text_wait_finishing_clear));
                if (isErrorPressed) {
                    proceedToPostRecords();
                } else {
                    proceedToSaveRecords();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanWarningInteraction(int requestCode) {
        // RC_END comes from the exit button and ends the clear normally. RC_EXIT comes from back
        // or home and abandons it without posting.
        switch (requestCode) {
            case RC_END:
                endClearFromMainThread();
                break;
            case RC_EXIT:
                // The flag is set before stopping so that a pending endClear sees it and skips
                // posting the results.
                isClearExit = true;
                stopClear();
                finishOk(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void finishActivity() {
        finishOk(true);
    }

    public void finishOk(boolean success) {
        if (success) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void onExitButtonInteraction() {
        mApplication.trackEvent("basic_clear_activity",
                "clicked", "exit_button");
        exitClear(RC_END);
    }

    /**
     * Hands the later upload to WorkManager so it runs once a network connection is available,
     * even after this screen closes. The worker gets only the local clear id, so the clear row
     * must already be stored before this runs.
     */
    private void initiateServiceAndFinish() {
        Data data = new Data.Builder()
                .putInt(getString(R.string.key_clear_id), getClearContract().getClearId())
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        final OneTimeWorkRequest myWork =
                new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                        .setConstraints(constraints)
                        .setInputData(data)
                        .addTag("sync_clear_one_off")
                        .build();
        WorkManager.getInstance(this).enqueue(myWork);

        finishClearAndDisplay();
    }

    protected void showProgressDialog(String title) {
        // The dialog is shown only while the screen is resumed. Async callbacks can arrive after
        // the user has left, and showing a dialog then could fail.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showProgressDialog(this, title);
        }
    }

    protected void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    protected void showErrorDialog(String message, int errorCode) {
        mErrorDialogsHelper2.showScanErrorDialog(message, errorCode);
    }

    private void showWarningDialog(String title, int errorCode) {
        mErrorDialogsHelper2.showScanWarningDialog(title, errorCode);
    }

    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void showClearingLayout() {
        mBinding.clearedLayout.setVisibility(View.GONE);
        mBinding.clearingLayout.setVisibility(View.VISIBLE);
    }

    private void showClearedLayout() {
        mBinding.clearingLayout.setVisibility(View.GONE);
        mBinding.clearedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns any failure into one code that picks the message. 450 is a local code for DNS, timeout
     * or connect failures. A null or unknown throwable counts as 400. A 401 wipes the session and
     * goes to login instead of showing a dialog.
     */
    private void checkErrorMessage(int errorCode, Throwable throwable) {
        int code;
        dismissProgressDialog();
        if (throwable != null) {
            if (throwable instanceof HttpException) {
                code = ((HttpException) throwable).code();
            } else if (throwable instanceof UnknownHostException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof ConnectException) {
                // Network failure
                code = 450;
            } else {
                code = 400;
            }
        } else {
            code = 400;
        }

        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            redirectToLogin();
        } else {
            String errorMessage = null;
            // 400 has a message only for the two posting errors. Any other request code leaves the
            // message null.
            switch (code) {
                case 400:
                    switch (errorCode) {
                        case ERROR_POST_DATA:
                        case ERROR_POST_CLEAR:
                            errorMessage = getString(R.string.error_syncing_readings);
                            break;
                        default:
                            break;
                    }
                    break;
                case 450:
                    errorMessage = getString(R.string.error_net_unstable);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    errorMessage = getString(R.string.error_net_issues);
                    break;
                default:
                    errorMessage = getString(R.string.error_syncing_data);
                    break;
            }

            // The request code is passed back through onScanErrorInteraction, so retry or
            // save-locally continues the same step that failed.
            showErrorDialog(errorMessage, errorCode);
        }
    }

    protected void redirectToLogin() {
        //Wipe user
        mSessionManager.wipeUser();
        //Login screen
        Intent intent = new Intent(this, LoginActivity.class);
        // Clears the whole task so back cannot return to screens that belonged to the wiped user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void checkAndShowFeedback(Context context) {
        Single.fromCallable(() -> mDataProvider.isScanLimitReached())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isScanLimitReached) {
                        // Feedback is offered only to users whose subscribed flag is 1 and whose
                        // scan limit is reached. In every other case, including a failed lookup,
                        // the screen closes with RESULT_OK.
                        if ((mSessionManager.getKeySubscribed() == 1) && isScanLimitReached) {
                            runFeedbackCheck(context);
                        } else {
                            finishOk(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishOk(true);
                    }
                });
    }

    /**
     * A finished clear skips the warning. The subscribed-user feedback check decides how to close.
     * Otherwise the warning shown depends on whether exit or back was used.
     */
    private void exitClear(int RC) {
        mApplication.trackEvent("basic_clear",
                "isClearCompleted", isClearCompleted);

        if (isClearCompleted) {
            checkAndShowFeedback(this);
        } else {
            switch (RC) {
                case RC_END:
                    showWarningDialog(getString(R.string.text_exit_error_clear), RC);
                    break;
                case RC_EXIT:
                    showWarningDialog(getString(R.string.text_back_error_clear), RC);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts one command response. The float division avoids integer rounding before the cast.
     * With 3 of 20 done, 300 / 20 gives 15%. A total of 0 skips the update, so there is no
     * division by zero.
     */
    private void updateProgress() {
        int progress = ++mRunningClearSize;
        int total = mTotalClearSize;

        if (total > 0) {
            final int percentage = (int) (((float) (progress * 100)) / total);
            String text = String.format(Locale.getDefault(), "%d%s", percentage, "%");
            runOnUiThread(() -> {
                mBinding.progressBarText.setText(text);
                mBinding.progressBar.setProgress(percentage);
            });
        }
    }

    /**
     * Jumps the counter to the number of config commands once they have all run, even if fewer
     * updates were counted. With 5 config and 15 clear commands, progress shows 5 of 20, which is
     * 25%.
     */
    private void updateConfigProgress() {
        int progress = mRunningClearSize = ConfigCommands.getCommands().size();
        int total = mTotalClearSize;

        if (total > 0) {
            final int percentage = (int) (((float) (progress * 100)) / total);
            String text = String.format(Locale.getDefault(), "%d%s", percentage, "%");
            runOnUiThread(() -> {
                mBinding.progressBarText.setText(text);
                mBinding.progressBar.setProgress(percentage);
            });
        }
    }

    /**
     * Forces the bar to 100% even if some commands gave no update.
     */
    private void updateCompleteProgress() {
        mRunningClearSize = mTotalClearSize;
        String text = String.format(Locale.getDefault(), "%d%s", 100, "%");
        runOnUiThread(() -> {
            mBinding.progressBarText.setText(text);
            mBinding.progressBar.setProgress(100);
        });
    }

    private boolean isConfig() {
        return this.isConfig;
    }

    private void setConfig(boolean config) {
        this.isConfig = config;
    }

    private void startClear() {
        isClearExit = false;
        isClearCompleted = false;
        setConfig(true);
        showClearingLayout();

        initializeClear();
        queueConfigCommands();
    }

    /**
     * Inserts the clear row at the start so that readings can refer to its id. If the insert
     * returns 0 or less, no id is set. The save or post step then treats the clear as new and
     * inserts it later.
     */
    private void initializeClear() {
        //Get details
        int ucmId = mSessionManager.getKeyUserCarModelId();
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        String startDate = mSimpleDateFormat.format(new Date());

        //Set up clear contract
        ClearContract clearContract = new ClearContract();
        clearContract.setStartDate(startDate);
        clearContract.setUcmId(ucmId);
        clearContract.setFunctionType(TEXT_BASIC_SCAN);
        clearContract.setDevice(device);
        clearContract.setProductId(productId);
        clearContract.setSync(0);

        // Sync 0 marks the row as not yet sent to the server.
        int clearId = mDataProvider.startClearCodes(clearContract);
        if (clearId > 0) {
            clearContract.setClearId(clearId);
        }
        setClearContract(clearContract);
    }

    public ClearContract getClearContract() {
        return this.mClearContract;
    }

    public void setClearContract(ClearContract clearContract) {
        this.mClearContract = clearContract;
    }

    /**
     * The total covers both phases so that one bar spans config and clear. The counter restarts at
     * 0 on every new start.
     */
    private void queueConfigCommands() {
        List<ObdJob2> configCommands = new ArrayList<>(ConfigCommands.getCommands());
        List<ObdJob2> clearCommands = new ArrayList<>(BasicCommands.getClearCommands(TEXT_BASIC_SCAN));
        mTotalClearSize = clearCommands.size() + configCommands.size();
        mRunningClearSize = 0;
        dismissProgressDialog();
        mConnectionHelper2.startScan(configCommands);
    }

    private void queueClearCommands() {
        List<ObdJob2> clearCommands = new ArrayList<>(BasicCommands.getClearCommands(TEXT_BASIC_SCAN));
        mConnectionHelper2.setBlockingQueue(clearCommands);
    }

    @Override
    public void queueOrBreakCommands() {
        if (isConfig()) {
            setConfig(false);
            updateConfigProgress();
            queueClearCommands();
        } else {
            endClearFromMainThread();
        }
    }

    /**
     * Called once for each command response, with its raw data and header. Records pile up in
     * memory until the session ends and are sent or stored in one batch.
     */
    @Override
    public void onBasicUpdate(String title, String value, String rawData, String header,
                              String protocol, String protocolNumber, String rawException) {
        updateProgress();

        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setPid(title);
        recordContract.setValue(value);
        recordContract.setHeader(header);
        recordContract.setRawData(rawData);
        recordContract.setProtocolNumber(mFaultDecoder.checkProtocolNumber(protocolNumber));
        recordContract.setRawException(rawException);
        recordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
        recordContract.setModuleName(TEXT_BASIC_SCAN);

        mClearReadingContracts.add(recordContract);
    }

    private void endClearFromMainThread() {
        // Waits one second, then ends the clear on the main thread. It ends whether the timer
        // completes or errors, so the session cannot hang here. The wait goes into the disposable
        // so that destroying the screen cancels it.
        mCompositeDisposable.add(Completable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        endClear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        endClear();
                    }
                }));
    }

    /**
     * The listener is detached and the queue emptied before the thread stops, so late responses
     * cannot add records or move the progress. Results are posted only when the user has not
     * abandoned the clear.
     */
    private void endClear() {
        dequeueThread();
        stopClear();

        if (!isClearExit) {
            updateCompleteProgress();
            finishBasicClear();
        }
    }

    private void stopClear() {
        mConnectionHelper2.stopThread();
    }

    private void dequeueThread() {
        //Disable listener
        mConnectionHelper2.emptyListener();
        mConnectionHelper2.dequeueThread();
    }

    /**
     * The clear is marked completed before the upload starts. From then on, exit goes to the
     * feedback check instead of the abandon warning, even if the upload fails.
     */
    private void finishBasicClear() {
        showProgressDialog(getString(R.string.text_wait_finishing_clear));
        isClearCompleted = true;
        proceedToPostRecords();
    }

    private void finishClearAndDisplay() {
        dismissProgressDialog();
        showClearedLayout();
        mBinding.buttonExit.setText(R.string.text_exit);
    }

    /**
     * Offline path. The readings are stored locally tagged with the clear id, or 0 when there is
     * no contract. A failed store still goes on to save the clear, so the screen always reaches
     * the finished state.
     */
    private void proceedToSaveRecords() {
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        int id = (getClearContract() != null) ? getClearContract().getClearId() : 0;

        if (mClearReadingContracts.isEmpty()) {
            proceedToSaveClear();
        } else {

            Single<List<SigmaReadingsContract>> sigmaReadingsContractSingle = getSigmaReadingsFromRecords(
                    mClearReadingContracts, id, device, productId);

            mCompositeDisposable.add(sigmaReadingsContractSingle
                    .flatMapCompletable(this::getSaveSigmaCompletable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            proceedToSaveClear();
                        }

                        @Override
                        public void onError(Throwable e) {
                            proceedToSaveClear();
                        }
                    }));
        }
    }

    private Completable getSaveSigmaCompletable(List<SigmaReadingsContract> contracts) {
        return Completable.fromAction(() -> mDataProvider.storeSigmaReadings(contracts))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Online path. The readings are uploaded first, then the clear details. A failed reading
     * upload stops before the clear is posted and offers a retry or a local save.
     */
    private void proceedToPostRecords() {
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        int id = (getClearContract() != null) ? getClearContract().getClearId() : 0;

        if (mClearReadingContracts.isEmpty()) {
            proceedToPostClear();
        } else {

            Single<List<SigmaReadingsContract>> sigmaReadingsContractSingle = getSigmaReadingsFromRecords(
                    mClearReadingContracts, id, device, productId);

            // Unreachable after the emptiness check above, because the builder returns null only
            // for an empty list.
            if (sigmaReadingsContractSingle == null) {
                proceedToPostClear();
            } else {
                mCompositeDisposable.add(sigmaReadingsContractSingle
                        .flatMapCompletable(this::getPostSigmaCompletable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                proceedToPostClear();
                            }

                            @Override
                            public void onError(Throwable e) {
                                checkErrorMessage(ERROR_POST_DATA, e);
                            }
                        }));
            }
        }
    }

    /**
     * The end date is set only on the first attempt, so a retry after a failure keeps the original
     * finish time.
     */
    private void proceedToSaveClear() {
        ClearContract clearContract = this.mClearContract;
        if (clearContract.getEndDate() == null) {
            clearContract.setEndDate(mSimpleDateFormat.format(new Date()));
        }

        setClearContract(clearContract);

        // A positive id means the row from initializeClear exists and needs only its end date.
        // Otherwise the whole clear is inserted now.
        if (clearContract.getClearId() > 0) {
            runUpdateClear(clearContract);
        } else {
            runSaveClear(clearContract);
        }
    }

    private void runUpdateClear(ClearContract clearContract) {
        mCompositeDisposable.add(Completable.fromAction(() ->
                mDataProvider.updateEndDateInClearCodes(clearContract.getClearId(), clearContract.getEndDate()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    // The background sync is scheduled only when the local write succeeds. On
                    // failure, the result is just shown, with nothing queued.
                    @Override
                    public void onComplete() {
                        initiateServiceAndFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishClearAndDisplay();
                    }
                }));
    }

    private void runSaveClear(ClearContract clearContract) {
        mCompositeDisposable.add(Single.fromCallable(
                () -> mDataProvider.storeClearDetails(clearContract))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        clearContract.setClearId(integer);
                        setClearContract(clearContract);
                        initiateServiceAndFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishClearAndDisplay();
                    }
                }));
    }

    /**
     * Same end-date and existing-row rules as the local save, but the clear is sent to the server
     * first.
     */
    private void proceedToPostClear() {
        ClearContract clearContract = getClearContract();
        if (clearContract.getEndDate() == null) {
            clearContract.setEndDate(mSimpleDateFormat.format(new Date()));
        }

        setClearContract(clearContract);

        if (clearContract.getClearId() > 0) {
            runPostAndUpdateClear(clearContract);
        } else {
            runPostAndSaveClear(clearContract);
        }
    }

    private ClearDetails getClearDetails(ClearContract clearContract) {
        //Get clear details
        final ClearDetails clear = new ClearDetails();
        clear.setStartDate(clearContract.getStartDate());
        clear.setEndDate(clearContract.getEndDate());
        clear.setUserCarModelId(clearContract.getUcmId());
        clear.setModuleName(clearContract.getFunctionType());
        clear.setDevice(clearContract.getDevice());
        clear.setProductId(clearContract.getProductId());

        return clear;
    }

    private void runPostAndSaveClear(ClearContract clearContract) {
        //Get clear details
        ClearDetails clear = getClearDetails(clearContract);

        //Build
        PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearDetails(clear);

        Single<ClearResponse> clearResponseSingle = mApiService
                .postClearDetails(postClearDetails)
                .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(clearResponseSingle
                .flatMap((Function<ClearResponse, SingleSource<ClearContract>>) clearResponse -> {
                    // The server id is kept as the patch id, separate from the local clear id.
                    clearContract.setPatchId(clearResponse.getId());
                    return Single.fromCallable(() -> clearContract);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ClearContract>() {
                    @Override
                    public void onSuccess(ClearContract clearContract) {
                        //Set sync
                        clearContract.setSync(1);
                        //Save in database
                        int id = mDataProvider.storeClearDetails(clearContract);
                        clearContract.setClearId(id);
                        setClearContract(clearContract);
                        // Demo usage is counted only after the server accepts the clear.
                        mSessionManager.addKeyDemoUsage();
                        finishClearAndDisplay();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErrorMessage(ERROR_POST_CLEAR, e);
                    }
                }));
    }

    private void runPostAndUpdateClear(ClearContract clearContract) {
        //Get clear details
        ClearDetails clear = getClearDetails(clearContract);

        //Build
        PostClearDetails postClearDetails = new PostClearDetails();
        postClearDetails.setClearDetails(clear);

        Single<ClearResponse> clearResponseSingle = mApiService
                .postClearDetails(postClearDetails)
                .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(clearResponseSingle
                .flatMap((Function<ClearResponse, SingleSource<ClearContract>>) clearResponse -> {
                    clearContract.setPatchId(clearResponse.getId());
                    return Single.fromCallable(() -> clearContract);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ClearContract>() {
                    @Override
                    public void onSuccess(ClearContract clearContract) {
                        //Set sync
                        clearContract.setSync(1);
                        setClearContract(clearContract);
                        //Update
                        mDataProvider.updateEndDateInClearCodes(clearContract.getClearId(),
                                clearContract.getEndDate());
                        mSessionManager.addKeyDemoUsage();
                        finishClearAndDisplay();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErrorMessage(ERROR_POST_CLEAR, e);
                    }
                }));
    }

    private Single<List<SigmaReadingsContract>> getSigmaReadingsFromRecords(List<SigmaRecordContract>
                                                                                    clearReadingContracts,
                                                                            int id, int device,
                                                                            String productId) {
        // Returns null, not an empty Single, when there are no records. Callers must check
        // emptiness first.
        if (clearReadingContracts.isEmpty()) {
            return null;
        } else {
            // Builds the list off the main thread. Every reading gets the same scan id, device and
            // product id.
            return Single.fromCallable(() -> {
                List<SigmaReadingsContract> contracts = new ArrayList<>();

                for (SigmaRecordContract recordContract : clearReadingContracts) {
                    SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                    sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                    sigmaReadingsContract.setPid(recordContract.getPid());
                    sigmaReadingsContract.setValue(recordContract.getValue());
                    sigmaReadingsContract.setHeader(recordContract.getHeader());
                    sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                    sigmaReadingsContract.setModuleName(recordContract.getModuleName());
                    sigmaReadingsContract.setRawException(recordContract.getRawException());
                    sigmaReadingsContract.setDevice(device);
                    sigmaReadingsContract.setProductId(productId);
                    sigmaReadingsContract.setScanId(id);
                    contracts.add(sigmaReadingsContract);
                }
                return contracts;
            }).subscribeOn(Schedulers.computation());
        }
    }

    private Completable getPostSigmaCompletable(List<SigmaReadingsContract> contracts) {
        PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
        postSigmaReadings.setSigmaReadingsContracts(contracts);
        return mApiService.postSigmaReadings(postSigmaReadings)
                .subscribeOn(Schedulers.io());
    }
}
