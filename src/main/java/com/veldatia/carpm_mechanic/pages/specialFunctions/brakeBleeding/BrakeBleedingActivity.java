package com.veldatia.carpm_mechanic.pages.specialFunctions.brakeBleeding;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BBResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BBService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BrakeBleeding;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.PostBrakeBleeding;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.BBContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.FSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the brake bleeding routine over the OBD service in stages and, once the routine ends,
 * uploads the recorded readings and then the session details. Each time the command queue drains,
 * queueOrBreakCommands decides the next stage from mCounter.
 */
public class BrakeBleedingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    /**
     * Request codes passed to the warning and error dialogs. onDialogButtonInteraction uses them
     * to tell which dialog was answered, so each code must stay unique.
     */
    private static final int RC_HOME = 2;
    private static final int RC_BACK = 1;
    private static final int RC_ABRUPT_END = 3;

    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_BB_READINGS = 5;
    private static final int RC_BB_DETAILS = 6;

    /**
     * Used by the Ford flow. Jumping the counter straight to 3 is what ends the repeat stage and
     * lets the final commands be queued on the next empty queue.
     */
    private final Runnable mTimeRunnable = () -> setCounter(3);

    private DataProvider mDataProvider;

    private ProgressBar mBBProgressBar;
    private RelativeLayout mBBRunningLayout, mBBCompletedLayout;
    private boolean isCompleted;
    private boolean isRepeatTimerPosted;

    /**
     * Stage of the routine. Hyundai and Kia go 0 (repeat commands), 1 (final commands), then 2 or
     * more (stop). Ford stays at 0 until mTimeRunnable sets it to 3 (final commands), then 4 or
     * more (stop).
     */
    private int mCounter;
    private String mCarMake;
    private Handler mHandler;
    private List<String> mCommands;

    /**
     * Static so that addRecordContract, which is public and static, can append readings without an
     * instance. startObdConnection replaces the list with an empty one for each run, and
     * updateRecordContracts clears it after storing.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;
    private BBContract mBBContract;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brake_bleeding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);

        mSessionManager = new SessionManager(getApplicationContext());

        // May be null. startRunningBBPids treats a null make as unsupported and aborts.
        mCarMake = getIntent().getStringExtra(getString(R.string.key_car_make));

        mBBRunningLayout = findViewById(R.id.bb_running_layout);
        mBBCompletedLayout = findViewById(R.id.bb_completed_layout);
        mBBProgressBar = findViewById(R.id.bb_progress_bar);

        Button exitButton = findViewById(R.id.button_exit);
        exitButton.setOnClickListener(view -> {
            mApplication.trackEvent("brake_bleeding_activity", "complete", "exit_button");
            // Stops the OBD service before finishing so that it does not keep running after the
            // screen is gone.
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // Start and end dates use this pattern, and PostBBReadingsTask passes the same strings to
        // select readings, so changing the pattern changes which readings get selected. Z adds a
        // numeric offset such as +0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_brake_bleeding));

        showBBProgressLayout();
        // The service connection calls startObdConnection, which starts the run.
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(BrakeBleedingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Once the results screen is shown, leaving needs no confirmation. Before that, a dialog
        // asks first because leaving stops a running routine.
        if (isCompleted) {
            mApplication.trackEvent("brake_bleeding_activity", "bb_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_brake_bleeding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("brake_bleeding_activity", "bb_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_brake_bleeding), RC_HOME);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets isCompleted, so back and home ask for confirmation again.
     */
    private void showBBProgressLayout() {
        mBBCompletedLayout.setVisibility(View.GONE);
        mBBRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;

        mAnimatorHelper.startProgressBar(mBBProgressBar, 180);
    }

    /**
     * Marks the run as finished so that back and home leave without a dialog.
     */
    private void dismissBBProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mBBRunningLayout.setVisibility(View.GONE);
        mBBCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                // Cancelling a routine that is still pending stops the service before finishing.
                // RC_ABRUPT_END skips this because abruptlyStopObdConnection has already stopped
                // the service.
                case RC_BACK:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_abort", "abrupt_end");
                    finish();
                    break;
                // Retry resumes the paused progress bar and starts the connection again.
                // startObdConnection does nothing if the service is still running.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("brake_bleeding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                // Each upload retry restarts the step that failed, using the same mBBContract. A
                // readings retry still goes on to the details post when it succeeds.
                case RC_BB_READINGS:
                    mApplication.trackEvent("brake_bleeding_activity", "post_bb_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostBBReadingsTask(mBBContract).execute();
                    break;
                case RC_BB_DETAILS:
                    mApplication.trackEvent("brake_bleeding_activity", "post_bb_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostBBDetailsTask(mBBContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_pending", "home_button_cancel");
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("brake_bleeding_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("brake_bleeding_activity", "bb_abort", "abrupt_end");
                    finish();
                    break;
                case RC_BB_DETAILS:
                    mApplication.trackEvent("brake_bleeding_activity", "post_bb_details", "cancel");
                    finish();
                    break;
                case RC_BB_READINGS:
                    mApplication.trackEvent("brake_bleeding_activity", "post_bb_readings", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Guarded so that a second call while a session is running does not reset the counter, the
        // recorded readings or the database row.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();

            setRecordContracts(new ArrayList<>());

            mBBContract = new BBContract();
            mBBContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mBBContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mBBContract.setDevice(GlobalStaticKeys.getAppDevice());
            mBBContract.setProductId(mSessionManager.getKeyProductId());
            // The row is created with sync 0, and the id returned here is later used to attach the
            // end date and the server patch id.
            mBBContract.setSync(0);

            int bbId = mDataProvider.startBrakeBleeding(mBBContract);
            mBBContract.setBbId(bbId);

            new ObdConnectionTask().execute();
        }
    }

    /**
     * Used when the make is missing or unsupported. The dialog's result finishes the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    /**
     * Clears every pending callback, including the 60 second Ford timer, so that no stage change
     * runs after the stop. It then nulls the handler.
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(mTimeRunnable);
            mHandler.removeCallbacksAndMessages(mStopServiceRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        endBrakeBleeding();
    }

    /**
     * Sets the end date before uploading, because PostBBReadingsTask selects readings between the
     * start and end dates. Readings recorded during the run are stored first, so they fall inside
     * that range.
     */
    private void endBrakeBleeding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInBB(mBBContract.getBbId(), endDate);
        mBBContract.setEndDate(endDate);

        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostBBReadingsTask(mBBContract).execute();
        }
    }

    /**
     * Queues mCommands and starts the worker thread. Only the first batch of a run needs
     * startThread. Later stages use the overload that only queues.
     */
    private void queueCommands() {
        String header = null;

        for (String pid : mCommands) {
            // the most recent "SH" command is the header for the pids after it
            if (pid.contains("SH")) {
                header = pid;
            }
            SigmaCommandPid command = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(command, header));
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Adds commands to the queue without starting the thread. It is called while the thread is
     * already running, from queueOrBreakCommands.
     */
    private void queueCommands(List<String> brakeBleedingCommands) {
        String header = null;

        for (String pid : brakeBleedingCommands) {
            // As in queueCommands, a command containing "SH" becomes the header for itself and the
            // commands after it. The header is reset to null at the start of each call.
            if (pid.contains("SH")) {
                header = pid;
            }
            SigmaCommandPid command = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(command, header));
        }
    }

    /**
     * Called each time the OBD queue becomes empty, so each call queues at most one stage or
     * schedules the stop. The switch is on the lowercased make. Makes not listed here do nothing,
     * but startRunningBBPids has already rejected them.
     */
    @Override
    public void queueOrBreakCommands() {
        switch (mCarMake.toLowerCase()) {
            case "hyundai":
                // Defaults to repeat set 1 when no garage entry is found. Known i20 and aura
                // models use set 1, and creta and venue use set 2. Any other model runs both sets
                // in turn.
                if (getCounter() == 0) {
                    List<String> hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();
                    List<String> hyundaiBrakeBleedingCommands2 = new ArrayList<>();

                    GarageContract garageContract = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
                    if (garageContract != null) {
                        // Lowercasing and removing whitespace make the model match "i20" in names
                        // such as "i 20" or "I20 Elite".
                        String carModel = garageContract.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
                        if (carModel.contains("i20") || carModel.contains("aura")) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();

                        } else if (carModel.contains("creta") || carModel.contains("venue")) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands2();

                        } else {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();
                            hyundaiBrakeBleedingCommands2 = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands2();
                        }
                    }

                    // Each chosen set is queued 6 times in a row. For example, a 4 command set
                    // adds 24 jobs to the queue.
                    if (!hyundaiBrakeBleedingCommands.isEmpty()) {
                        for (int i = 0; i < 6; i++) {
                            queueCommands(hyundaiBrakeBleedingCommands);
                        }
                    }

                    if (!hyundaiBrakeBleedingCommands2.isEmpty()) {
                        // Before the second set, the initial commands are queued again.
                        queueCommands(HKSpecialCommands.getBrakeBleedingInitialCommands());

                        for (int i = 0; i < 6; i++) {
                            queueCommands(hyundaiBrakeBleedingCommands2);
                        }
                    }

                    increaseCounter();
                } else if (getCounter() == 1) {
                    queueCommands(HKSpecialCommands.getBrakeBleedingFinalCommands());
                    increaseCounter();
                } else {
                    mHandler.removeCallbacksAndMessages(mTimeRunnable);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(mStopServiceRunnable, 5000);
                }
                break;
            case "ford":
                // While the counter stays 0, the repeat commands are queued again each time the
                // queue drains. The 60 second timer is posted once, on the first drain: a timer
                // posted on every drain would keep setting the counter back to 3 for another
                // minute and send the final commands again. Ford jobs carry no header.
                if (getCounter() == 0) {
                    // after 60 seconds the counter jumps to 3 so the final commands get queued
                    if (!isRepeatTimerPosted) {
                        isRepeatTimerPosted = true;
                        mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(mTimeRunnable, 60000);
                    }

                    for (String pid : FSpecialCommands.getBrakeBleedingRepeatCommands()) {
                        SigmaCommandPid command = new SigmaCommandPid(pid);
                        mObdServiceHelper.setBlockingQueue(new ObdJob(command));
                    }
                } else if (getCounter() == 3) {
                    for (String pid : FSpecialCommands.getBrakeBleedingFinalCommands()) {
                        SigmaCommandPid command = new SigmaCommandPid(pid);
                        mObdServiceHelper.setBlockingQueue(new ObdJob(command));
                    }
                    increaseCounter();
                } else {
                    mHandler.removeCallbacksAndMessages(mTimeRunnable);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(mStopServiceRunnable, 5000);
                }
                break;
            case "kia":
                // Kia needs both model and year. carAge is compared against model years. The
                // branches are tested in order and the first match wins, so exact year cases such
                // as cerato 2012 or rio 2016 must stay above the ranges that would also match
                // them. A model that matches nothing keeps repeat set 1 only.
                if (getCounter() == 0) {
                    List<String> hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();
                    List<String> kiaBrakeBleedingCommands2 = new ArrayList<>();
                    List<String> kiaBrakeBleedingCommands3 = new ArrayList<>();

                    // command sets depend on the car model and model year
                    GarageContract garageContract = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
                    if (garageContract != null) {
                        String carModel = garageContract.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
                        int carAge = garageContract.getCarAge();

                        if ((carModel.contains("cerato") && carAge == 2012)
                                || (carModel.contains("soul") && carAge == 2013)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();
                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands2();

                            kiaBrakeBleedingCommands3 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands4();

                        } else if ((carModel.contains("rio") && carAge == 2016)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands1();
                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands3();

                            kiaBrakeBleedingCommands3 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands4();

                        } else if ((carModel.contains("sorento") && carAge == 2014)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();

                            kiaBrakeBleedingCommands3 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands4();

                        } else if ((carModel.contains("optima") && carAge == 2015)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();

                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands3();

                        } else if ((carModel.contains("picanto") && carAge == 2017)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands1();
                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands2();

                        } else if ((carModel.contains("sportage") && carAge == 2015) || (carModel.contains("cadenza") && carAge == 2016)
                                || (carModel.contains("k7") && carAge == 2016)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands3();

                            kiaBrakeBleedingCommands3 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands4();

                        } else if ((carModel.contains("cerato") && (carAge >= 2013 && carAge <= 2018))
                                || (carModel.contains("forte") && (carAge >= 2012 && carAge <= 2018))) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();
                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands2();

                        } else if (carModel.contains("rio") && carAge >= 2017) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands1();
                            kiaBrakeBleedingCommands2 = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands3();

                        } else if (carModel.contains("sorento") && (carAge >= 2015 && carAge <= 2020)
                                || carModel.contains("optima") && (carAge >= 2016 && carAge <= 2019)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getHyundaiBrakeBleedingRepeatCommands1();

                        } else if (carModel.contains("picanto") && carAge >= 2018) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands1();

                        } else if ((carModel.contains("picanto") && (carAge >= 2011 && carAge <= 2016))
                                || (carModel.contains("ceed") && (carAge >= 2006 && carAge <= 2018))
                                || (carModel.contains("soul") && (carAge >= 2014 && carAge <= 2019))
                                || (carModel.contains("carnival") && (carAge >= 2014 && carAge <= 2021))
                                || (carModel.contains("venga"))) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands2();

                        } else if (carModel.contains("sportage") && (carAge >= 2016 && carAge <= 2021)
                                || carModel.contains("stinger") && (carAge >= 2018)
                                || carModel.contains("cadenza") && (carAge >= 2017)
                                || carModel.contains("k7") && (carAge >= 2017)
                                || carModel.contains("optima") && (carAge >= 2010 && carAge <= 2014)
                                || carModel.contains("seltos") && (carAge >= 2019)) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands3();

                        } else if ((carModel.contains("rio") && (carAge >= 2011 && carAge <= 2015))
                                || (carModel.contains("cerato") && (carAge >= 2008 && carAge <= 2011))
                                || (carModel.contains("sorento") && (carAge >= 2009 && carAge <= 2013))
                                || (carModel.contains("soul") && (carAge >= 2008 && carAge <= 2012))
                                || (carModel.contains("sportage") && (carAge >= 2010 && carAge <= 2014))
                                || (carModel.contains("quoris") && (carAge >= 2012 && carAge <= 2018))
                                || (carModel.contains("k900") && (carAge >= 2012 && carAge <= 2018))
                                || (carModel.contains("cadenza") && (carAge >= 2009 && carAge <= 2015))
                                || (carModel.contains("k7") && (carAge >= 2009 && carAge <= 2015))
                                || (carModel.contains("carens") && (carAge >= 2012))
                                || (carModel.contains("rondo") && (carAge >= 2012))) {
                            hyundaiBrakeBleedingCommands = HKSpecialCommands.getKiaBrakeBleedingRepeatCommands4();

                        }
                    }

                    if (!hyundaiBrakeBleedingCommands.isEmpty()) {
                        for (int i = 0; i < 6; i++) {
                            queueCommands(hyundaiBrakeBleedingCommands);
                        }
                    }

                    // Sets 2 and 3 each get their own copy of the initial commands, followed by 6
                    // repeats.
                    if (!kiaBrakeBleedingCommands2.isEmpty()) {
                        queueCommands(HKSpecialCommands.getBrakeBleedingInitialCommands());
                        for (int i = 0; i < 6; i++) {
                            queueCommands(kiaBrakeBleedingCommands2);
                        }
                    }

                    if (!kiaBrakeBleedingCommands3.isEmpty()) {
                        queueCommands(HKSpecialCommands.getBrakeBleedingInitialCommands());
                        for (int i = 0; i < 6; i++) {
                            queueCommands(kiaBrakeBleedingCommands3);
                        }
                    }

                    increaseCounter();
                } else if (getCounter() == 1) {
                    queueCommands(HKSpecialCommands.getBrakeBleedingFinalCommands());
                    increaseCounter();
                } else {
                    mHandler.removeCallbacksAndMessages(mTimeRunnable);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(mStopServiceRunnable, 5000);
                }
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        // Copies each in-memory record into a readings row with sync 0, so that PostBBReadingsTask
        // picks it up as unsynced. An empty list skips storing but still clears and uploads.
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> readingsList = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract contract : contracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(contract.getProtocolNumber());
                readingsContract.setHeader(contract.getHeader());
                readingsContract.setPid(contract.getPid());
                readingsContract.setValue(contract.getValue());
                readingsContract.setClientCreatedAt(contract.getCreatedAt());
                readingsContract.setDevice(device);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);

                readingsList.add(readingsContract);
            }

            mDataProvider.storeSigmaReadings(readingsList);
        }

        clearRecordContracts();
        new PostBBReadingsTask(mBBContract).execute();
    }

    private void startRunningBBPids() {
        // The handler is tied to the thread that calls this method. It is created before the make
        // check, so later stages always find a handler.
        mHandler = new Handler();
        if (mCarMake == null) {
            abruptlyStopObdConnection();
        } else {
            switch (mCarMake.toLowerCase()) {
                case "hyundai":
                case "kia":
                    mCommands = HKSpecialCommands.getBrakeBleedingInitialCommands();
                    queueCommands();
                    break;
                case "ford":
                    mCommands = FSpecialCommands.getBrakeBleedingInitialCommands();
                    queueCommands();
                    break;
                default:
                    abruptlyStopObdConnection();
                    break;
            }
        }
    }

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private void decreaseCounter() {
        mCounter--;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Called from outside this class while commands run, and appends to whatever list the current
     * run installed.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String clientCreatedAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocol);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(clientCreatedAt);

        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Stops the connection after the final stage's 5 second delay. stopObdConnection already nulls
     * mHandler, so the check that follows normally finds null.
     */
    private final Runnable mStopServiceRunnable = new Runnable() {

        @Override
        public void run() {
            stopObdConnection();

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(mStopServiceRunnable);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode;
            try {
                mObdServiceHelper.startService();
                responseCode = 200;
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = 400;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The event is logged before the destroyed check, so it is recorded even if the screen
            // has closed.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));

            if (isDestroyed()) {
                return;
            }

            switch (result) {
                case 200:
                    // Runs only after a successful connection. A failure pauses the progress bar
                    // and offers a retry through RC_CONNECTION_ERROR.
                    startRunningBBPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostBBDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final BBContract mContract;
        private final String mEmail;
        private final String mToken;

        PostBBDetailsTask(BBContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 404;
            BrakeBleeding brakeBleeding = new BrakeBleeding();
            brakeBleeding.setStartDate(mContract.getStartDate());
            brakeBleeding.setEndDate(mContract.getEndDate());
            brakeBleeding.setProductId(mSessionManager.getKeyProductId());
            brakeBleeding.setDevice(GlobalStaticKeys.getAppDevice());
            brakeBleeding.setUserCarModelId(mSessionManager.getKeyUserCarModelId());

            PostBrakeBleeding postBrakeBleeding = new PostBrakeBleeding();
            postBrakeBleeding.setBrakeBleeding(brakeBleeding);

            BBService service = RetrofitService.createService(BBService.class, mEmail, mToken);
            Call<BBResponse> bbCall = service.postBrakeBleedingDetails(postBrakeBleeding);

            Response<BBResponse> response = null;
            try {
                response = bbCall.execute();
                responseCode = 200;
            } catch (IOException ignored) {
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    BBResponse bbResponse = response.body();

                    if (bbResponse != null) {
                        int patchId = bbResponse.getId();
                        // The server id is saved as the row's patch id. A successful response with
                        // an empty body still counts as 200 without saving an id.
                        mDataProvider.updatePatchIdInBB(mContract.getBbId(), patchId);
                    }
                } else {
                    int errorCode = response.code();
                    switch (errorCode) {
                        case 500:
                            responseCode = 500;
                            break;
                        default:
                            responseCode = 404;
                            break;
                    }
                }
            }

            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("brake_bleeding_activity", "post_bb_details", String.valueOf(result));

            switch (result) {
                case 200:
                    // Only a successful details post counts as a use and shows the completed
                    // screen.
                    mSessionManager.addKeyDemoUsage();
                    dismissBBProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_BB_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_BB_DETAILS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostBBReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final BBContract mContract;
        private final String mEmail;
        private final String mToken;

        PostBBReadingsTask(BBContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            List<SigmaReadingsContract> sigmaReadingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());
            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> bbCall = service.postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = bbCall.execute();
                } catch (IOException ignored) {
                    responseCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked as synced only after the server accepts them, so a retry
                        // resends the same rows.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                    } else {
                        int errorCode = response.code();
                        switch (errorCode) {
                            case 500:
                                responseCode = 500;
                                break;
                            default:
                                responseCode = 404;
                                break;
                        }
                    }
                }
            }

            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("brake_bleeding_activity", "post_bb_readings", String.valueOf(result));

            switch (result) {
                case 200:
                    // Readings are always uploaded before the session details. Details are posted
                    // only after this step succeeds.
                    new PostBBDetailsTask(mContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_BB_READINGS );
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_BB_READINGS );
                    break;
            }
        }
    }
}
