/*
 * Runs the oxygen sensor test on a background thread that drains a blocking queue of scanner jobs
 * and refills it stage by stage whenever it runs dry, while the UI thread shows progress and later
 * the results. Every reply passes through saveMode5Reading. The selector replies decide which test
 * jobs are queued, and the test replies fill the name list and map the result list is built from.
 * When no work is left, the scan record gets its end time and row count, the test readings are
 * posted, then the scan record, and only then does the result list show and exit need no warning.
 * Leaving mid-scan stops the thread and closes the screen without posting.
 */
package com.veldatia.carpm_mechanic.pages.mode5;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.Mode5Adapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.PostEpsilonReadings;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.databinding.ActivityMode5Binding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.epsilonCommands.EpsilonLivePid;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.Mode56Commands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.Mode56Decoder;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Mode 5 (oxygen sensor monitor) test, run like Mode6Activity over the open scanner link: the
 * configuration commands, then the Mode 5 selector, then the tests the selector reports. Each
 * test's voltage is listed, and the readings and the scan record are posted at the end.
 */
public class Mode5Activity extends ConnectionMasterActivity implements ErrorDialogsHelper2.ScanWarningListener,
        ErrorDialogsHelper2.RemoveScannerDialogListener {

    private ActivityMode5Binding mBinding;
    /**
     * Filled by startMode5Check on the UI thread and by checkMode5CommandsQueue on the scan
     * thread; take blocks the scan thread until a job is there.
     */
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    /**
     * Also serves as the loop's run flag: stopScanThread interrupts the thread and nulls this
     * field, and the loop stops on either.
     */
    private Thread mScanThread;
    private AnalyticsApplication mApplication;
    private Mode56Decoder mMode56Decoder;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private CompositeDisposable mCompositeDisposable;
    private SimpleDateFormat mSimpleDateFormat;
    private ScanContract mScanContract;

    /** Every reply, selector ones included; the selector is decoded from these. */
    private final List<EpsilonReadingsContract> mEpsilonReadings = Collections.synchronizedList(new ArrayList<>());
    /** Test results by test name, for the list. */
    private final ConcurrentHashMap<String, EpsilonReadingsContract> mResultHashMap = new ConcurrentHashMap<>();
    /**
     * Display names in first-seen order without duplicates; written on the scan thread and copied
     * for the adapter on the main thread.
     */
    private final List<String> mTestNames = Collections.synchronizedList(new ArrayList<>());

    /**
     * Progress is mRunningScanSize over mTotalScanSize. The total counts every Mode 5 test, not
     * only those the vehicle reports, so the bar can end below its cap.
     */
    private int mTotalScanSize, mRunningScanSize;
    /**
     * isConfig and isSelectorRunning mark which stage the next empty queue moves on from;
     * isScanCompleted decides whether leaving needs a warning first.
     */
    private boolean isConfig, isSelectorRunning, isScanCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMode5Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mMode56Decoder = Mode56Decoder.getInstance();
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanWarningListener();
        mErrorDialogsHelper2.setRemoveScannerDialogListener();
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mCompositeDisposable = new CompositeDisposable();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        // The end button is hidden while scanning and shown again by finishMode5Check, so this
        // path opens the removal dialog as a completed scan.
        mBinding.buttonEnd.setOnClickListener(v -> showRemoveScannerDialog(true));
        initializeMode5();
    }

    @Override
    protected void onDestroy() {
        // Interrupts the scan loop before disposing, so pending posts can no longer call back into
        // this destroyed screen.
        stopScanThread();
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(Mode5Activity.class.getName());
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

    @Override
    public void onScanWarningInteraction(int key) {
        // Only the exit warning's confirmation continues, opening the removal dialog as a mid-scan
        // exit.
        if (key == GlobalStaticKeys.RC_EXIT) showRemoveScannerDialog(false);
    }

    @Override
    public void onRemoveScannerButtonInteraction(boolean onComplete) {
        if (onComplete) finish();
        else endMode5Check(true);
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    /**
     * Back and the up arrow both come here: once results show they go straight to the removal
     * dialog, mid-scan they first ask for confirmation.
     */
    private void exitScan() {
        if (isScanCompleted) showRemoveScannerDialog(true);
        else mErrorDialogsHelper2.showScanWarningDialog(getString(R.string.text_end_scan_error), GlobalStaticKeys.RC_EXIT);
    }

    private void showRemoveScannerDialog(boolean onComplete) {
        // Can be reached from the scan thread, so dialogs are touched only on the UI thread;
        // earlier dialogs are dismissed so only one shows.
        runOnUiThread(() -> {
            dismissAllDialogs();
            mErrorDialogsHelper2.showRemoveScannerOnCompletionDialog(onComplete);
        });
    }

    private void initializeMode5() {
        // Fields known before the scan; the end date and row count are added later by
        // endMode5Check.
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem("Mode 5");
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());
        // The id returned here is what postScanData passes to deleteScan once the post finishes,
        // whatever its outcome.
        mScanContract.setScanId(mDataProvider.startScan(mScanContract));
        startMode5Check();
    }

    private void startMode5Check() {
        // Resets every stage flag and the progress count, since this runs again after a late
        // connection.
        isScanCompleted = false;
        isConfig = true;
        isSelectorRunning = true;
        mRunningScanSize = 0;
        List<ObdJob2> configCommands = new ArrayList<>(ConfigCommands.getConfigCommands());
        // Example: 5 config, 2 selector and 10 test commands give a total of 17, so after 7 jobs
        // the bar shows 7*100/17 = 41%.
        mTotalScanSize = configCommands.size() + Mode56Commands.getMode5SelectorCommands().size()
                + Mode56Commands.getMode5Contracts().size();

        // Not connected: with a known scanner the Bluetooth checks run and
        // proceedAfterScannerConnected calls back here; with none, a dialog says no scanner is
        // available.
        if (isConnectionRunning()) {
            showProgress(0);
            // The streams are fetched once on the UI thread and used by the worker for the whole
            // scan.
            final InputStream in = getInputStream();
            final OutputStream out = getOutputStream();
            mCommandsQueue.addAll(configCommands);
            mScanThread = new Thread(() -> {
                // An interrupt from stopScanThread ends the loop by exception; it is ignored
                // because the thread has nothing left to do.
                try {
                    executeCommandsQueue(in, out);
                } catch (InterruptedException ignored) {
                }
            });
            mScanThread.start();
        } else if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    @Override
    protected void proceedAfterScannerConnected(boolean noScannerFound) {
        super.proceedAfterScannerConnected(noScannerFound);
        // Restarts the check only when the connection actually came up.
        if (isConnectionRunning()) startMode5Check();
    }

    private void executeCommandsQueue(InputStream in, OutputStream out) throws InterruptedException {
        // Only the scan thread runs this loop. LinkedBlockingQueue.take throws
        // InterruptedException at once when the interrupt flag is already set, which is how a stop
        // inside the loop takes effect.
        while (!Thread.currentThread().isInterrupted() && mScanThread != null) {
            // Refilling only when empty keeps the stages in order: every config reply is stored
            // before the selector runs, and every selector reply before they are decoded. When the
            // refill ends the check instead, this thread has interrupted itself, so the following
            // take throws.
            if (mCommandsQueue.isEmpty()) checkMode5CommandsQueue();

            ObdJob2 job = mCommandsQueue.take();
            ObdConfiguration command = job.getObdCommand();
            try {
                // The reset command gets a one-second wait; the wait is static, so every other
                // command sets it back to null rather than inherit it.
                if ("AT Z".equals(command.getCommandCodeName())) ObdConfiguration.setResponseTimeDelay(1000L);
                else ObdConfiguration.setResponseTimeDelay(null);
                command.run(in, out);
                job.setJobState("FINISHED");
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                job.setJobState(e.toString());
            }
            // Failed jobs count too, so progress moves on either way; the cap of 99 keeps 100% off
            // screen until finishMode5Check replaces the text.
            mRunningScanSize++;
            if (mTotalScanSize > 0) showProgress(Math.min(99, mRunningScanSize * 100 / mTotalScanSize));
            saveMode5Reading(command, job);
        }
    }

    /** Config done: run the selector; selector done: run the reported tests; tests done: end. */
    private void checkMode5CommandsQueue() {
        if (isConfig) {
            isConfig = false;
            mCommandsQueue.addAll(Mode56Commands.getMode5SelectorCommands());
        } else if (isSelectorRunning) {
            // Decodes a snapshot of every reading stored so far, config replies included.
            List<String> pids = mMode56Decoder.decodeMode5SelectorCommands(new ArrayList<>(mEpsilonReadings));
            // No supported test: the check ends here and whatever was read gets posted.
            if (pids.isEmpty()) {
                endMode5Check(false);
            } else {
                isSelectorRunning = false;
                // Tests are queued in the contract list's order, and only those the decoder names;
                // if none match, the queue stays empty and the next pass ends the check. Data type
                // 2 marks them as test results for saveMode5Reading.
                for (EpsilonReadingsContract contract : Mode56Commands.getMode5Contracts()) {
                    if (pids.contains(contract.getPid())) {
                        mCommandsQueue.add(new ObdJob2(new EpsilonLivePid(contract), 2, null, "Mode 5"));
                    }
                }
            }
        } else {
            endMode5Check(false);
        }
    }

    private void saveMode5Reading(ObdConfiguration command, ObdJob2 job) {
        EpsilonReadingsContract reading = new EpsilonReadingsContract();
        reading.setPid(command.getCommandCodeName());
        reading.setEpsilonName(command.getCommandName());
        // Config and selector jobs keep the raw reply text instead, which is what the selector
        // decoder reads.
        if (job.getDataType() == 2) {
            // A test result: its voltage, when the reply could be read.
            if (job.getJobState().equals("FINISHED")) {
                String value = command.getMetricCalculatedResult();
                reading.setValue(value);
                try {
                    // The default locale may print a comma, so "0,45" becomes 0.45 before parsing;
                    // text that still won't parse keeps its string value and gets no float.
                    reading.setFloatValue(Float.parseFloat(value.replace(',', '.')));
                } catch (NumberFormatException ignored) {
                }
            }
            // The name plus code in brackets keys both the list and the map, so a repeated test
            // replaces its earlier reading but keeps its place.
            String name = command.getCommandName() + " (" + command.getCommandCodeName() + ")";
            if (!mTestNames.contains(name)) mTestNames.add(name);
            mResultHashMap.put(name, reading);
        } else {
            reading.setValue(command.getRawData());
        }
        // Every job adds one entry, failed tests without a value included, so the row count covers
        // them all.
        mEpsilonReadings.add(reading);
    }

    private void showProgress(int percentage) {
        runOnUiThread(() -> {
            // Hides the list and the end button while scanning; finishMode5Check shows whichever
            // applies.
            mBinding.liveDataListView.setVisibility(View.GONE);
            mBinding.buttonEnd.setVisibility(View.GONE);
            mBinding.mode5NoDataLayout.setVisibility(View.VISIBLE);
            mBinding.mode5NoDataLayout.setText(getString(R.string.text_scanning_percent, percentage, "%"));
        });
    }

    private void stopScanThread() {
        // Calling this again does nothing more, since the field is already null; from the scan
        // thread it just sets that thread's own interrupt flag.
        if (mScanThread != null) mScanThread.interrupt();
        mScanThread = null;
    }

    private void endMode5Check(boolean finishCheck) {
        stopScanThread();
        // True means the user left mid-scan: the screen closes and neither readings nor scan
        // record are posted.
        if (finishCheck) {
            finish();
        } else {
            mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
            // Counts every reply, config and selector ones included, not only the listed tests.
            mScanContract.setNumberRows(mEpsilonReadings.size());
            postMode5Data();
        }
    }

    private void postMode5Data() {
        List<EpsilonReadingsContract> tests = new ArrayList<>(mResultHashMap.values());
        // With no test results only the scan record is posted.
        if (tests.isEmpty()) {
            postScanData();
            return;
        }
        PostEpsilonReadings postEpsilonReadings = new PostEpsilonReadings();
        postEpsilonReadings.setEpsilonReadingsContracts(tests);
        // Sent on an io thread with callbacks on the main thread; the disposable is kept so
        // onDestroy can cancel it. Both outcomes move on to postScanData, so a failed readings
        // post is neither retried nor shown.
        mCompositeDisposable.add(mApiService.postEpsilonReadings(postEpsilonReadings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        postScanData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        postScanData();
                    }
                }));
    }

    private void postScanData() {
        PostScan postScan = new PostScan();
        postScan.setScanContract(mScanContract);
        // Either outcome deletes the stored scan by its id and shows the results, so the screen
        // finishes even when the post fails.
        mCompositeDisposable.add(mApiService.postScanDetails(postScan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ScanResponse>() {
                    @Override
                    public void onSuccess(ScanResponse scanResponse) {
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        finishMode5Check();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        finishMode5Check();
                    }
                }));
    }

    private void finishMode5Check() {
        // Runs on the main thread through observeOn, so views are set directly; from here leaving
        // needs no warning.
        isScanCompleted = true;
        mBinding.buttonEnd.setVisibility(View.VISIBLE);
        if (mTestNames.isEmpty()) {
            mBinding.liveDataListView.setVisibility(View.GONE);
            mBinding.mode5NoDataLayout.setVisibility(View.VISIBLE);
            mBinding.mode5NoDataLayout.setText(R.string.text_no_data);
        } else {
            mBinding.mode5NoDataLayout.setVisibility(View.GONE);
            mBinding.liveDataListView.setVisibility(View.VISIBLE);
            // The adapter gets a copy of the names and the map itself; nothing writes to the map
            // any more, because the scan thread stopped before posting began.
            mBinding.liveDataListView.setAdapter(new Mode5Adapter(this, new ArrayList<>(mTestNames), mResultHashMap));
        }
    }
}
