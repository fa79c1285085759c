package com.veldatia.carpm_mechanic.pages.emissionCheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.EmissionAdapter;
import com.veldatia.carpm_mechanic.apiCalls.readings.alphaReadings.PostAlphaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.AlphaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.EmissionContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.MonitorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityEmissionCheckBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.EmissionCommands;
import com.veldatia.carpm_mechanic.pages.vehicle.PersonalVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.IgnitionMonitors;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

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

/**
 * Screen that runs the emission-readiness commands over the open scanner connection, decodes the
 * mode 01 PID 01 reply per ECU into a PASS, FAIL, vehicle_not_ready or data_unavailable status,
 * and posts the readings and scan record when the user leaves.
 */
public class EmissionCheckActivity extends ConnectionMasterActivity implements ErrorDialogsHelper2.WarningListener,
        ErrorDialogsHelper2.EmissionNextScheduleReminderListener, ErrorDialogsHelper2.RemoveScannerDialogListener {

    private ActivityEmissionCheckBinding mBinding;

    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private CompositeDisposable mCompositeDisposable;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private AnalyticsApplication mApplication;
    private ApiService mApiService;

    /**
     * Filled on the UI thread in startEmissionCheck and drained by mScanThread, so the blocking
     * take() can wait for work without polling.
     */
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private Thread mScanThread;
    /**
     * mRunningScanSize counts finished commands and mTotalScanSize is the command list size; both
     * are reset at each start so progress begins again at zero.
     */
    private int mRunningScanSize = 0, mTotalScanSize = 0;

    private final List<AlphaRecordContract> mAlphaRecordContracts = new ArrayList<>();
    private ScanContract mScanContract;
    private SimpleDateFormat mSimpleDateFormat;
    private boolean isCheckCompleted;
    /**
     * mRawResult holds the chosen "01 01" reply that decodeEmissionCheckData parses; it stays null
     * if that command never returned a result.
     */
    private String nextEmissionCheckReminderDate = "", mRawResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityEmissionCheckBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = ((AnalyticsApplication) getApplication());
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setWarningListener();
        mErrorDialogsHelper.setEmissionScheduleReminderListener();
        mErrorDialogsHelper.setRemoveScannerDialogListener();
        mCompositeDisposable = new CompositeDisposable();
        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        // One format is used for the scan start and end dates and for every reading timestamp, so
        // they all share the device's time zone offset.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mBinding.buttonExit.setOnClickListener(view -> exitEmissionCheck());

        initializeEmissionCheck();
    }

    @Override
    protected void onDestroy() {
        stopScanThread();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(EmissionCheckActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            exitEmissionCheck();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        exitEmissionCheck();
    }

    /**
     * Leaving is only allowed once results are shown; before that the warning dialog is shown
     * instead and nothing is posted.
     */
    private void exitEmissionCheck() {
        if(isCheckCompleted) {
            // An empty reminder date means no reminder was picked, and the scan record is sent
            // with an empty date.
            if(nextEmissionCheckReminderDate.equals("")) {
                mScanContract.setNextCheckReminderDate("");
            }
            mErrorDialogsHelper.showProgressDialog(this, "Please Wait! Exiting the Scan");
            // Posting runs in the background; the removal dialog is shown once the upload
            // finishes.
            postEmissionCheckData();
        } else {
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_back_error));
        }
    }

    @Override
    public void onWarningInteraction(boolean redirectBack) {
        if(redirectBack) {
            showRemoveScannerDialog(true);
        }
    }

    @Override
    public void onRemoveScannerButtonInteraction(boolean successRedirection) {
        if(successRedirection) {
            finish();
        } else {
            // Runs endEmissionCheck again, which stops the scan thread and decodes and shows
            // whatever was collected.
            runOnUiThread(this::endEmissionCheck);
        }
    }

    private void showRemoveScannerDialog(boolean isSuccess) {
        runOnUiThread(() -> {
            // Dialogs are only shown while the screen is resumed; if it is paused the request is
            // dropped, not queued.
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                dismissAllDialogs();
                mErrorDialogsHelper.showRemoveScannerOnCompletionDialog(isSuccess);
            }
        });
    }

    private void showProgressLayout() {
        mBinding.emissionRecyclerView.setVisibility(View.GONE);
        mBinding.bottomActionButtonLinearLayout.setVisibility(View.GONE);
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mBinding.instructionLayout.setVisibility(View.VISIBLE);
        mBinding.progressBar.setProgress(0);
        mBinding.progressBarText.setText(R.string.text_running);
    }

    private void dismissProgressLayout() {
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.instructionLayout.setVisibility(View.GONE);
        mBinding.bottomActionButtonLinearLayout.setVisibility(View.VISIBLE);
        mBinding.emissionRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Non-final calls come from the scan thread, so they only touch the views through
     * runOnUiThread.
     */
    private void updateProgress(boolean isFinal) {
        if(isFinal) {
            runOnUiThread(() -> {
                mBinding.progressBar.setProgress(100);
                mBinding.progressBarText.setText(R.string.text_emission_check_complete);
            });
        } else {
            mRunningScanSize++;
            if(mTotalScanSize > 0) {
                // Integer division happens before the float cast, so the value is truncated: 5 of
                // 12 commands gives 500 / 12 = 41.
                int percentage = (int) ((float) ((mRunningScanSize * 100) / mTotalScanSize));
                // Held at 99 until the final call, so 100% only appears once decoding starts.
                percentage = percentage >= 100 ? 99 : percentage;
                final int task = percentage;
                runOnUiThread(() -> {
                    mBinding.progressBar.setProgress(task);
                    mBinding.progressBarText.setText(getString(R.string.text_scanning_percent, task, "%"));
                });
            }
        }
    }

    /**
     * A local scan row is created first so its id can be attached to the record; the row is
     * deleted after the upload attempt, whether it succeeds or fails.
     */
    private void initializeEmissionCheck() {
        isCheckCompleted = false;
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem("SMOG Check");
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());
        int id = mDataProvider.startScan(mScanContract);
        mScanContract.setScanId(id);
        startEmissionCheck();
    }

    private void startEmissionCheck() {
        mRunningScanSize = 0;
        final List<ObdJob2> commands = EmissionCommands.getCommands();
        mTotalScanSize = commands.size();
        // Without a live connection no commands are queued; the scanner and Bluetooth checks run
        // instead.
        boolean connectionStatus = isConnectionRunning();
        if(connectionStatus) {
            showProgressLayout();
            InputStream inputStream = getInputStream();
            OutputStream outputStream = getOutputStream();
            for(ObdJob2 obdCommand: commands) {
                try {
                    mCommandsQueue.put(obdCommand);
                } catch (InterruptedException e) {
                    // put() only waits when the queue is full, which cannot happen on this
                    // unbounded queue; add() here still keeps the command if the wait is
                    // interrupted.
                    mCommandsQueue.add(obdCommand);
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
        if(mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    /**
     * Runs on mScanThread. Once the queue is empty, endEmissionCheck interrupts this thread, so
     * the take() below throws InterruptedException and ends the loop through the thread's catch
     * block.
     */
    private void executeCommandsQueue(InputStream inputStream, OutputStream outputStream) throws InterruptedException {
        while (true) {
            Thread scanThread = mScanThread;
            // The thread also stops once stopScanThread has cleared or interrupted mScanThread.
            if(scanThread == null || scanThread.isInterrupted()) {
                return;
            }
            if(mCommandsQueue.isEmpty()) {
                endEmissionCheck();
            }
            ObdJob2 job = mCommandsQueue.take();
            ObdConfiguration obdCommand = job.getObdCommand();
            try {
                String cmd = obdCommand.getCmd();
                // A reset command gets a longer 1000 ms response delay; every other command gets
                // null, which clears any delay left over from the previous command.
                if(cmd.equals("AT Z") || cmd.equals("ATZ")) {
                    ObdConfiguration.setResponseTimeDelay(1000L);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                obdCommand.run(inputStream, outputStream);
                job.setJobState("FINISHED");
            } catch (IOException e) {
                job.setJobState(e.toString());
            } catch (Exception e) {
                job.setJobState(e.toString());
            }
            updateProgress(false);
            saveEmissionRecords(obdCommand);
        }
    }

    /**
     * Every command result is stored for upload, including failed ones whose result may be null.
     */
    private void saveEmissionRecords(ObdConfiguration obdCommand) {
        AlphaRecordContract alphaRecordContract = new AlphaRecordContract();
        alphaRecordContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        alphaRecordContract.setPid(obdCommand.getCmd());
        alphaRecordContract.setValue(obdCommand.getMetricCalculatedResult());
        alphaRecordContract.setDevice(GlobalStaticKeys.getAppDevice());
        alphaRecordContract.setProductId(mSessionManager.getKeyProductId());
        mAlphaRecordContracts.add(alphaRecordContract);

        // Only the "01 01" command feeds the readiness decode. The first non-null reply is kept,
        // and a later reply replaces it only if it differs and contains "4101".
        if(obdCommand.getCommandCodeName().equalsIgnoreCase("01 01")
                && obdCommand.getMetricCalculatedResult() != null) {
            if(mRawResult == null) {
                mRawResult = obdCommand.getMetricCalculatedResult();
            } else if(!mRawResult.equals(obdCommand.getMetricCalculatedResult())
                    && obdCommand.getMetricCalculatedResult().contains("4101")) {
                mRawResult = obdCommand.getMetricCalculatedResult();
            }
        }
    }

    private void stopScanThread() {
        if(mScanThread != null) {
            mScanThread.interrupt();
        }
        // Cleared even when it was already null, so the loop in executeCommandsQueue sees no
        // thread and returns.
        mScanThread = null;
    }

    /**
     * Can be called from the scan thread or the UI thread; the decode itself always runs on the UI
     * thread.
     */
    private void endEmissionCheck() {
        stopScanThread();
        mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
        runOnUiThread(() -> {
            updateProgress(true);
            decodeEmissionCheckData();
        });
    }

    /**
     * Each line of the reply is treated as one ECU and numbered from 1 in order. Lines that do not
     * start with "4101" are still listed, with no data.
     */
    private void decodeEmissionCheckData() {
        final List<EmissionContract> mEmissionContracts = new ArrayList<>();
        int ecuNo = 1;
        String rawResult = mRawResult;
        if(rawResult != null) {
            // The echoed request may show up with or without a space, so both forms are stripped
            // before the reply is split into lines.
            if(rawResult.startsWith("0101")) {
                rawResult = rawResult.replaceFirst("0101", "");
            }
            if(rawResult.startsWith("01 01")) {
                rawResult = rawResult.replaceFirst("01 01", "");
            }
            if(rawResult.startsWith("\n")) {
                rawResult = rawResult.replaceFirst("\n", "");
            }
            rawResult = rawResult.trim();
            String [] rawLines = rawResult.split("\n");
            for(String line: rawLines) {
                line = line.replaceAll("\\s+", "").trim();

                EmissionContract emissionContract = new EmissionContract();
                emissionContract.setEcuNumber(String.valueOf(ecuNo));
                ecuNo++;

                if(line.startsWith("4101")) {
                    emissionContract.setDataAvailable(true);
                    line = line.replaceFirst("4101", "");
                    StringBuilder hexBinStringBuilder = new StringBuilder();
                    // Each hex digit becomes four bits, so the four data bytes give a 32-bit
                    // string. For example, "4101" + "81076504" gives "8" -> "1000" at the start,
                    // which means the MIL bit is on, and bits 1 to 7 "0000001" give a DTC count of
                    // 1.
                    for(char hex: line.toCharArray()) {
                        // A character that is not a hex digit leaves the line without data.
                        final int decimal = Character.digit(hex, 16);
                        if(decimal < 0) {
                            hexBinStringBuilder.setLength(0);
                            break;
                        }
                        final String binaryString = Integer.toBinaryString(decimal);
                        hexBinStringBuilder.append(String.format("%4s", binaryString).replace(' ', '0'));
                    }
                    String hexBinaryString = hexBinStringBuilder.toString();
                    if(hexBinaryString.length() >= 32) {
                        emissionContract.setCommandedMil(getMil(hexBinaryString.charAt(0)));
                        // Bits 1 to 7 are the rest of the first byte, read as an unsigned count.
                        emissionContract.setDtcCount(getDtcCount(hexBinaryString.substring(1, 8)));
                        // Bit 12 picks spark (0) or compression (1) ignition. It also selects
                        // which non-continuous monitor names are used below.
                        emissionContract.setIgnitionMonitor(getIgnitionMonitor(hexBinaryString.charAt(12)));
                        //Continuous Monitors
                        List<MonitorContract> continuousMonitors = new ArrayList<>();
                        // Availability is read from bit 15 counting down, and completion from the
                        // bit four places lower. The first name uses bits 15 and 11, the second
                        // uses bits 14 and 10, and so on.
                        int j = 15;
                        for (String monitorName : IgnitionMonitors.getContinuousMonitors()) {
                            MonitorContract monitorContract = new MonitorContract();
                            monitorContract.setMonitorName(monitorName);
                            monitorContract.setAvailability(getMonitorAvailability(hexBinaryString.charAt(j)));
                            monitorContract.setCompletion(getMonitorCompletion(hexBinaryString.charAt(j - 4)));
                            j--;
                            continuousMonitors.add(monitorContract);
                        }
                        emissionContract.setContinuousMonitors(continuousMonitors);
                        //NonContinuous Monitors
                        List<MonitorContract> nonContinuousMonitorsList = new ArrayList<>();
                        List<String> monitorsName = new ArrayList<>();
                        // Availability is read from bit 16 counting up, and completion from the
                        // bit eight places higher. The first name uses bits 16 and 24. More than 8
                        // names would read past the 32 bits.
                        int k = 16;
                        if(hexBinaryString.charAt(12) == '0') {
                            monitorsName.addAll(IgnitionMonitors.getNonContinuousSIMonitors());
                        } else {
                            monitorsName.addAll(IgnitionMonitors.getNonContinuousCIMonitors());
                        }
                        for (String name : monitorsName) {
                            MonitorContract monitorContract = new MonitorContract();
                            monitorContract.setMonitorName(name);
                            monitorContract.setAvailability(getMonitorAvailability(hexBinaryString.charAt(k)));
                            monitorContract.setCompletion(getMonitorCompletion(hexBinaryString.charAt(k + 8)));
                            k++;
                            nonContinuousMonitorsList.add(monitorContract);
                        }
                        emissionContract.setNonContinuousMonitors(nonContinuousMonitorsList);
                    } else {
                        emissionContract.setDataAvailable(false);
                    }
                } else {
                    emissionContract.setDataAvailable(false);
                }
                mEmissionContracts.add(emissionContract);
            }
        }
        // The layout is dismissed here and again in displayEmissionCheckData; both calls only set
        // visibility.
        dismissProgressLayout();
        displayEmissionCheckData(mEmissionContracts);
    }

    private void displayEmissionCheckData(List<EmissionContract> emissionContracts) {
        dismissProgressLayout();
        // From here on, leaving the screen posts the data instead of showing the back warning.
        isCheckCompleted = true;
        String status = getEmissionStatus(emissionContracts);
        EmissionAdapter emissionAdapter = new EmissionAdapter(this, emissionContracts, status);
        mBinding.emissionRecyclerView.setAdapter(emissionAdapter);
        setupFinalActionButton(status);
    }

    private void setupFinalActionButton(String testStatus) {
        // The string compared here must match the status values returned by getEmissionStatus.
        if(testStatus.equalsIgnoreCase("PASS") || testStatus.equalsIgnoreCase("vehicle_not_ready")) {
            mBinding.buttonSetReminder.setOnClickListener(v -> {
                mErrorDialogsHelper.showEmissionScheduleReminderDialog();
            });
        } else if(testStatus.equalsIgnoreCase("FAIL")) {
            mBinding.buttonSetReminder.setText(getString(R.string.text_full_scan));
            // Redirection code RC_SCAN is stored before the user taps, so it is set whenever the
            // status is FAIL.
            mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SCAN);
            mBinding.buttonSetReminder.setOnClickListener(v -> {
                if (mSessionManager.getKeySubscribed() == 1 && mSessionManager.getKeyPlanType() != null
                        && (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_personal))
                        || mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_lite)))) {
                    Intent intent = new Intent(EmissionCheckActivity.this, PersonalVehicleActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(EmissionCheckActivity.this, VehicleActivity.class);
                    startActivity(intent);
                }
            });
        } else if(testStatus.equalsIgnoreCase("data_unavailable")) {
            // With no data, the reminder button is hidden and Exit is resized to full width at
            // 56dp.
            int height = convertDpToPixel(56, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            mBinding.buttonSetReminder.setVisibility(View.GONE);
            mBinding.buttonExit.setLayoutParams(layoutParams);
            mBinding.buttonExit.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_button_green4));
            mBinding.buttonExit.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    private int convertDpToPixel(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * ECUs are checked in order. An ECU with the MIL on gives FAIL and stops the loop. An ECU with
     * monitors available and all of them complete gives PASS and stops the loop. Otherwise a later
     * ECU overwrites the status, and with no usable data the result stays data_unavailable.
     */
    private String getEmissionStatus(List<EmissionContract> emissionContractList) {
        String testStatus = "data_unavailable";
        for(EmissionContract emissionContract: emissionContractList) {
            if(emissionContract.isDataAvailable()) {
                boolean availableDataStatus = false, vehicleReadyStatus = true;
                int incompleteMonitorCount = 0;
                String commandedMil = emissionContract.getCommandedMil();
                // Compared to a localized string, so the strings set in getMil must come from the
                // same resource.
                if(commandedMil.equalsIgnoreCase(getString(R.string.text_on))) {
                    testStatus = "FAIL";
                    break;
                }
                List<MonitorContract> continuousMonitorList = emissionContract.getContinuousMonitors();
                if(continuousMonitorList != null && !continuousMonitorList.isEmpty()) {
                    for(MonitorContract monitorContract: continuousMonitorList) {
                        // Monitors marked not available are ignored for both availability and
                        // completion.
                        if(monitorContract.getAvailability().equalsIgnoreCase(getString(R.string.text_av))) {
                            availableDataStatus = true;
                            if(monitorContract.getCompletion().equalsIgnoreCase(getString(R.string.text_nco))) {
                                vehicleReadyStatus = false;
                                incompleteMonitorCount++;
                            }
                        }
                    }
                }

                List<MonitorContract> nonContinuousMonitorList = emissionContract.getNonContinuousMonitors();
                if(nonContinuousMonitorList != null && !nonContinuousMonitorList.isEmpty()) {
                    for(MonitorContract monitorContract: nonContinuousMonitorList) {
                        if(monitorContract.getAvailability().equalsIgnoreCase(getString(R.string.text_av))) {
                            availableDataStatus = true;
                            if(monitorContract.getCompletion().equalsIgnoreCase(getString(R.string.text_nco))) {
                                vehicleReadyStatus = false;
                                incompleteMonitorCount++;
                            }
                        }
                    }
                }

                if(availableDataStatus) {
                    if(vehicleReadyStatus) {
                        testStatus = "PASS";
                        break;
                    } else {
                        // One incomplete monitor is allowed and still gives PASS, while two or
                        // more give vehicle_not_ready.
                        if(incompleteMonitorCount <= 1) {
                            testStatus = "PASS";
                        } else {
                            testStatus = "vehicle_not_ready";
                        }
                    }
                }
            }
        }
        return testStatus;
    }

    private String getMil(char bit) {
        if(bit == '1') {
            return getString(R.string.text_on);
        } else {
            return getString(R.string.text_off);
        }
    }

    private String getDtcCount(String binaryString) {
        // Expects a string of only '0' and '1'; seven bits give a count from 0 to 127.
        final int decimal = Integer.parseInt(binaryString, 2);
        return String.valueOf(decimal);
    }

    private String getIgnitionMonitor(char bit) {
        if(bit == '0') {
            return getString(R.string.text_spark_ignition_monitor);
        } else {
            return getString(R.string.text_compression_ignition_monitor);
        }
    }

    private String getMonitorAvailability(char bit) {
        if(bit == '1') {
            return getString(R.string.text_av);
        } else {
            return getString(R.string.text_na);
        }
    }

    /**
     * A 0 bit means the monitor is complete and a 1 bit means it is not.
     */
    private String getMonitorCompletion(char bit) {
        if(bit == '0') {
            return getString(R.string.text_co);
        } else {
            return getString(R.string.text_nco);
        }
    }

    /**
     * Readings are uploaded first. The scan record is posted after that whether the readings
     * succeed or fail, and is posted directly when there are no readings.
     */
    private void postEmissionCheckData() {
        if(mAlphaRecordContracts.isEmpty()) {
            postScanData();
        } else {
            PostAlphaReadings postAlphaReadings = new PostAlphaReadings();
            postAlphaReadings.setAlphaRecordContracts(mAlphaRecordContracts);
            // Added to the composite so the callbacks are dropped if the activity is destroyed
            // mid-upload.
            mCompositeDisposable.add(mApiService.postAlphaReadings(postAlphaReadings)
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
    }

    private void postScanData() {
        PostScan postScan = new PostScan();
        postScan.setScanContract(mScanContract);
        mCompositeDisposable.add(mApiService.postScanDetails(postScan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ScanResponse>() {
                    @Override
                    public void onSuccess(ScanResponse scanResponse) {
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        mErrorDialogsHelper.dismissProgressDialog();
                        runOnUiThread(() -> showRemoveScannerDialog(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The local scan row is deleted on failure as well. The results are then
                        // decoded and shown again, and the removal dialog replaces the progress
                        // dialog.
                        mDataProvider.deleteScan(mScanContract.getScanId());
                        mErrorDialogsHelper.dismissProgressDialog();
                        runOnUiThread(() -> {
                            updateProgress(true);
                            decodeEmissionCheckData();
                            showRemoveScannerDialog(true);
                        });
                    }
                }));
    }

    @Override
    public void onScheduleReminderInteraction(String reminderDate) {
        this.nextEmissionCheckReminderDate = reminderDate;
        mScanContract.setNextCheckReminderDate(reminderDate);
    }
}
