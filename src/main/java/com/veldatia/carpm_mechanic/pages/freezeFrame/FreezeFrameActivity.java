package com.veldatia.carpm_mechanic.pages.freezeFrame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FreezeFrameAdapter;
import com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings.BetaReading;
import com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings.PostBetaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityFreezeFrameBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.FreezeFrameCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

public class FreezeFrameActivity extends ConnectionMasterActivity
        implements ErrorDialogsHelper2.ScanWarningListener,
        ErrorDialogsHelper2.RemoveScannerDialogListener {

    private AnalyticsApplication mApplication;
    private ActivityFreezeFrameBinding mBinding;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private DataProvider mDataProvider;
    private ApiService mApiService;
    private SessionManager mSessionManager;
    private CompositeDisposable mCompositeDisposable;

    private SimpleDateFormat mSimpleDateFormat;
    private ScanContract mScanContract;

    private final List<BetaReadingsContract> mBetaContracts = new ArrayList<>();
    private Thread mScanThread;
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();

    private int mTotalScanSize = 0;
    private int mRunningScanSize = 0;
    private boolean isScanCompleted;
    private BetaReadingsContract mFaultContract = new BetaReadingsContract();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFreezeFrameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        // Helpers
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanWarningListener();
        mErrorDialogsHelper2.setRemoveScannerDialogListener();

        // One formatter is shared by the UI thread and the scan thread. The pattern includes
        // milliseconds and the zone offset in the device time zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mCompositeDisposable = new CompositeDisposable();

        mBinding.buttonFinish.setOnClickListener(view -> finish());
        mBinding.buttonFinish.setOnClickListener(view -> showRemoveScannerDialog(true));

        // Start Freeze frame operation
        initializeFreezeFrame();
    }

    @Override
    protected void onDestroy() {
        // Disposing here drops pending network callbacks, so none of them touch views after the
        // activity is gone.
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(FreezeFrameActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        exitScan();
    }

    /**
     * RC_EXIT is the request code passed by showWarningDialog, so only that warning leads on to the
     * remove-scanner dialog.
     */
    @Override
    public void onScanWarningInteraction(int requestCode) {
        if (requestCode == GlobalStaticKeys.RC_EXIT) {
            showRemoveScannerDialog(false);
        }
    }

    @Override
    public void onRemoveScannerButtonInteraction(boolean shouldExitScan) {
        if (shouldExitScan) {
            finish();
        } else {
            endFreezeFrame(true);
        }
    }

    /**
     * Leaving is allowed only after results are shown. Before that, a warning is shown whose
     * confirmation leads to the cancel path.
     */
    private void exitScan() {
        if (isScanCompleted) {
            showRemoveScannerDialog(true);
        } else {
            showWarningDialog(getString(R.string.text_back_error));
        }
    }

    /**
     * Posted to the UI thread because this can be reached from background callbacks. Other dialogs
     * are dismissed first so only one is visible.
     */
    private void showRemoveScannerDialog(boolean shouldExitScan) {
        runOnUiThread(() -> {
            // Dismiss all before showing new dialog
            dismissAllDialogs();
            // Show new dialog
            mErrorDialogsHelper2.showRemoveScannerOnCompletionDialog(shouldExitScan);
        });
    }

    private void showWarningDialog(String message) {
        // Show new dialog
        mErrorDialogsHelper2.showScanWarningDialog(message, GlobalStaticKeys.RC_EXIT);
    }

    @Override
    protected void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(message);
    }

    @Override
    protected void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void updateProgress(boolean isCompleted) {
        if (isCompleted) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(100);
                mBinding.progressBarText.setText(R.string.text_emission_check_complete);
            });
        } else {
            // Called from the scan thread. The counter is only touched there, while the view
            // updates are posted to the UI thread.
            mRunningScanSize++;
            // Guards against division by zero when the command list is empty.
            if (mTotalScanSize > 0) {
                // The integer division happens before the float cast, so the result is truncated.
                // For example, 3 of 7 commands gives 300 / 7 = 42. The value is capped at 99 so
                // that 100 is shown only by updateProgress(true) once posting finishes.
                int progress = (int) ((float) (mRunningScanSize * 100 / mTotalScanSize));
                int actualProgress = progress >= 100 ? 99 : progress;
                runOnUiThread(() -> {
                    mBinding.progressBar.setProgress(actualProgress);
                    mBinding.progressBarText.setText(getString(R.string.text_scanning_percent, actualProgress, "%"));
                });
            }
        }
    }

    private void showProgressLayout() {
        // UI view
        mBinding.ffZero.setVisibility(View.GONE);
        mBinding.ffView.setVisibility(View.GONE);
        mBinding.buttonFinish.setVisibility(View.GONE);
        // Progress view
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mBinding.progressBar.setProgress(0);
        mBinding.progressBarText.setText(R.string.text_running);
    }

    private void dismissProgressLayout() {
        // UI view
        mBinding.buttonFinish.setVisibility(View.VISIBLE);
        // Progress view
        mBinding.progressLayout.setVisibility(View.GONE);
    }

    // ------------ Freeze Frame operation core ------------------
    // Initialize the freeze frame scan
    private void initializeFreezeFrame() {
        // Starts a local scan record before any command runs. The id returned by the database is
        // copied onto every reading saved during this scan.
        isScanCompleted = false;
        showProgressLayout();
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem("Freeze Frame");
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());

        int scanId = mDataProvider.startScan(mScanContract);
        mScanContract.setScanId(scanId);
        startFreezeFrame();
    }

    /**
     * Resets the counters and queues every freeze frame command. With no live connection, it goes
     * through the scanner availability checks instead of running.
     */
    private void startFreezeFrame() {
        mRunningScanSize = 0;
        List<ObdJob2> reqCommand = FreezeFrameCommands.getCommands(this);
        mTotalScanSize = reqCommand.size();
        if (isConnectionRunning()) {
            showProgressLayout();
            final InputStream inputStream = getInputStream();
            final OutputStream outputStream = getOutputStream();
            for (ObdJob2 job : reqCommand) {
                try {
                    // put() blocks only on a bounded queue. This queue is unbounded, so the add()
                    // fallback runs only if this thread was interrupted.
                    mCommandsQueue.put(job);
                } catch (InterruptedException e) {
                    mCommandsQueue.add(job);
                }
            }
            mScanThread = new Thread(() -> {
                try {
                    executeCommandsQueue(inputStream, outputStream);
                } catch (InterruptedException ignored) {
                }
            });
            mScanThread.start();
        } else {
            checkScannerAvailable();
        }
    }

    private void checkScannerAvailable() {
        boolean scannerAvailable = mSessionManager.getKeyScannerAvailable();
        if (scannerAvailable) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    /**
     * Runs on the background scan thread and drains the command queue one job at a time until the
     * thread is stopped.
     */
    private void executeCommandsQueue(InputStream in, OutputStream out) throws InterruptedException {
        while (true) {
            Thread scanThread = mScanThread;
            if (scanThread == null || scanThread.isInterrupted()) {
                return;
            }
            // When the queue is empty, endFreezeFrame(false) interrupts this thread and clears
            // mScanThread. The take() below then throws InterruptedException, which the lambda in
            // startFreezeFrame catches, so the loop ends there rather than blocking forever. The
            // posting that follows is started from this thread, not the UI thread.
            if (mCommandsQueue.isEmpty()) {
                endFreezeFrame(false);
            }

            ObdJob2 job = mCommandsQueue.take();
            ObdConfiguration obdCommand = job.getObdCommand();
            try {
                // "AT Z" gets a fixed 1000 ms response delay. Every other command resets the
                // shared delay to null, so the reset value does not carry over to the next
                // command.
                if (obdCommand.getCommandCodeName().equals("AT Z")) {
                    ObdConfiguration.setResponseTimeDelay(1000L);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                obdCommand.run(in, out);
                job.setJobState("FINISHED");
            } catch (IOException ioe) {
                job.setJobState(ioe.toString());
            } catch (Exception e) {
                job.setJobState(e.toString());
            }
            updateProgress(false);
            saveFreezeFrameRecords(obdCommand, job.getDataType());
        }
    }

    private void saveFreezeFrameRecords(ObdConfiguration obdCommand, int dataType) {
        BetaReadingsContract betaReadingsContract = new BetaReadingsContract();
        betaReadingsContract.setName(obdCommand.getCommandName());
        betaReadingsContract.setCodeName(obdCommand.getCommandCodeName());
        betaReadingsContract.setMetricValue(obdCommand.getMetricCalculatedResult());
        betaReadingsContract.setMetricUnit(obdCommand.getMetricResultUnit());
        betaReadingsContract.setImperialValue(obdCommand.getImperialCalculatedResult());
        betaReadingsContract.setImperialUnit(obdCommand.getImperialResultUnit());
        betaReadingsContract.setRawData(obdCommand.getRawData());
        betaReadingsContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        betaReadingsContract.setDataType(dataType);
        betaReadingsContract.setScanId(mScanContract.getScanId());
        betaReadingsContract.setDevice(GlobalStaticKeys.getAppDevice());
        betaReadingsContract.setProductId(mSessionManager.getKeyProductId());
        mBetaContracts.add(betaReadingsContract);
    }

    /**
     * Reads the field once into a local, so a concurrent reset cannot cause a null dereference
     * between the check and interrupt().
     */
    private void stopScanThread() {
        Thread scanThread = mScanThread;
        if (scanThread != null) {
            scanThread.interrupt();
        }
        mScanThread = null;
    }

    /**
     * Cancelling discards the collected readings and leaves without posting. Completing stamps the
     * end date and starts the upload.
     */
    private void endFreezeFrame(boolean isCancelled) {
        stopScanThread();
        if (isCancelled) {
            finish();
        } else {
            mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
            postFreezeFrameData();
        }
    }

    // --------- Posting Scan beta readings --------------
    private void postFreezeFrameData() {
        // Post beta readings first, then the scan details
        if (mBetaContracts.isEmpty()) {
            postScanData();
        } else {
            Completable completable = getBetaReadingsFromRecords()
                    .flatMapCompletable(this::getPostBetaCompletable);
            mCompositeDisposable.add(
                    completable.observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    postScanData();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    postScanData();
                                }
                            })
            );
        }
    }

    /**
     * Maps each recorded reading to the upload model, sending the code name as pid and the raw
     * response as value.
     */
    private Single<List<BetaReading>> getBetaReadingsFromRecords() {
        return Single.fromCallable(() -> {
            List<BetaReading> betaReadingsList = new ArrayList<>();
            // Iterates a copy so the list can be read off the main thread while mBetaContracts
            // stays the shared source for display later.
            List<BetaReadingsContract> contractsCopy = new ArrayList<>(mBetaContracts);
            for (BetaReadingsContract contract : contractsCopy) {
                BetaReading betaReading = new BetaReading();
                betaReading.setClientCreatedAt(contract.getClientCreatedAt());
                betaReading.setPid(contract.getCodeName());
                betaReading.setValue(contract.getRawData());
                betaReading.setScanId(contract.getScanId());
                betaReading.setDevice(contract.getDevice());
                betaReading.setProductId(contract.getProductId());
                betaReadingsList.add(betaReading);
            }
            return betaReadingsList;
        }).subscribeOn(Schedulers.computation());
    }

    private Completable getPostBetaCompletable(List<BetaReading> betaReadings) {
        PostBetaReadings postBetaReadings = new PostBetaReadings();
        postBetaReadings.setBetaReadings(betaReadings);
        return mApiService.postBetaReadings(postBetaReadings).subscribeOn(Schedulers.io());
    }

    private void postScanData() {
        PostScan postScan = new PostScan();
        postScan.setScanContract(mScanContract);
        mCompositeDisposable.add(mApiService.postScanDetails(postScan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ScanResponse>() {
                    // The local scan row is deleted on both success and error, so a failed upload
                    // is not kept for retry here. The result screen is shown in both cases.
                    @Override
                    public void onSuccess(ScanResponse scanResponse) {
                        // Delete scan contract from database
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        runOnUiThread(() -> {
                            updateProgress(true);
                            proceedToDisplayResult();
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delete scan contract from database
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        runOnUiThread(() -> {
                            updateProgress(true);
                            proceedToDisplayResult();
                        });
                    }
                })
        );
    }

    //UI results and data parsing
    private void proceedToDisplayResult() {
        // Marks the scan as complete first, so back and home navigation now offer the
        // remove-scanner dialog instead of the warning.
        isScanCompleted = true;
        dismissProgressLayout();
        List<BetaReadingsContract> ffRecords = new ArrayList<>();
        for (BetaReadingsContract contractItem : mBetaContracts) {
            // The fault code reading is picked out by matching its name against a string resource.
            // If several readings match, the last one wins. Only readings with data type 1 are
            // listed as freeze frame values.
            if (contractItem.getName().equalsIgnoreCase(getString(R.string.text_fc))) {
                mFaultContract = contractItem;
            } else {
                if (contractItem.getDataType() == 1)
                    ffRecords.add(contractItem);
            }
        }
        // With no freeze frame values, the zero-state view is shown and the fault card is left
        // untouched.
        if (ffRecords.isEmpty()) {
            mBinding.ffView.setVisibility(View.GONE);
            mBinding.ffZero.setVisibility(View.VISIBLE);
        } else {
            mBinding.ffZero.setVisibility(View.GONE);
            mBinding.ffView.setVisibility(View.VISIBLE);
            // Any null or "no data" fault value in either casing disables the card clicks and
            // hides the description. This keeps onFaultCardClicked from being reached with a value
            // it cannot search.
            if (mFaultContract.getRawData() == null
                    || mFaultContract.getRawData().contains("NO DATA")
                    || mFaultContract.getRawData().contains("No Data")
                    || mFaultContract.getMetricValue() == null
                    || mFaultContract.getMetricValue().contains("No Data")
                    || mFaultContract.getMetricValue().contains("NO DATA")) {
                mBinding.faultValue.setText(getString(R.string.text_no_data));
                mBinding.ffListView.setVisibility(View.GONE);
                mBinding.cardFault.setOnClickListener(null);
                mBinding.faultDesc.setOnClickListener(null);
                mBinding.faultDesc.setVisibility(View.INVISIBLE);
            } else {
                mBinding.ffListView.setVisibility(View.VISIBLE);
                mBinding.faultValue.setText(mFaultContract.getMetricValue());
                FreezeFrameAdapter adapter = new FreezeFrameAdapter(this, mSessionManager.getKeySiSystem(), ffRecords);
                mBinding.ffListView.setAdapter(adapter);
                mBinding.faultDesc.setVisibility(View.VISIBLE);

                // On click
                mBinding.cardFault.setOnClickListener(view -> onFaultCardClicked());
                mBinding.faultDesc.setOnClickListener(view -> onFaultCardClicked());
            }
        }
    }

    private void onFaultCardClicked() {
        showProgressDialog(getString(R.string.text_searching_codes));
        // Fetch code descriptions
        String processedFaultCode = mFaultContract.getMetricValue().trim();
        ApiService apiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mCompositeDisposable.add(apiService.getSearchFaultDetails(processedFaultCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchFaultResponse>>() {
                @Override
                public void onSuccess(List<SearchFaultResponse> searchFaultResponses) {
                redirectToFaultDetails(searchFaultResponses);
                }

                @Override
                public void onError(Throwable e) {
                dismissProgressDialog();
                showToast(getString(R.string.error_fetching_fault_details));
                }
        })
        );
    }

    private void redirectToFaultDetails(List<SearchFaultResponse> searchFaultResponses) {
        dismissProgressDialog();
        // A null or empty result is treated the same as a request error.
        if (searchFaultResponses == null || searchFaultResponses.isEmpty()) {
            Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent(this, FreezeFrameFaultActivity.class);
            // The cast assumes the returned list is an ArrayList of Parcelable items, which
            // putParcelableArrayListExtra requires.
            i.putParcelableArrayListExtra(getString(R.string.key_fault_result), (ArrayList<? extends Parcelable>) searchFaultResponses);
            startActivity(i);
        }
    }
}
