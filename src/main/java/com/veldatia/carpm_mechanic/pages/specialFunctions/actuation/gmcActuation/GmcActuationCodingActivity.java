package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.Actuation;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.PostActuation;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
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

import static com.veldatia.carpm_mechanic.obdModule.specialCommands.GMSpecialCommands.*;
import static com.veldatia.carpm_mechanic.utils.GlobalStaticKeys.getAppDevice;
import static com.veldatia.carpm_mechanic.utils.RetrofitService.createService;

/**
 * Runs one GM actuation: binds the OBD service, queues the command list chosen by reset type and
 * option, and stores the readings locally. It then posts the readings and then the run details,
 * and only after both succeed does it show the completion layout and enable the exit button.
 */
public class GmcActuationCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = "GmcActuationCodingActivity";

    //Request codes
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    //UI
    private LinearLayout mActuationInstructionLayout;
    private LinearLayout mActuationCompletionLayout;
    private RelativeLayout mActuationProgressLayout;
    private ProgressBar mActuationProgressBar;
    private TextView mCompletionView;

    //Helpers
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    //Global
    private int mCounter;
    /**
     * This is static, so it outlives a recreated instance and is shared by every instance. The
     * most recently created activity decides the id used for the end date and the reload in
     * endActuationLayout.
     */
    private static int sActuationId;
    /**
     * This is static so that addRecordContract, which is static and called from outside the
     * activity, can append readings without holding an instance. It is replaced with a fresh list
     * on each connection and cleared once the readings are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private ActuationResetContract mActuationResetContract;
    private boolean isCompleted;
    private List<String> mCommands;
    private Button mButtonExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmc_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Get details from Intent
        Intent intent = getIntent();
        // If the extra is missing, the id defaults to 0, and the details are then read for id 0.
        int actuationId = intent.getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        mActuationProgressLayout = (RelativeLayout) findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = (LinearLayout) findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = (LinearLayout) findViewById(R.id.actuation_coding_instruction_layout);

        TextView instructionView = (TextView) findViewById(R.id.instruction_text);
        mActuationProgressBar = (ProgressBar) findViewById(R.id.actuation_coding_progress_bar);
        TextView actuationCodingTextView = (TextView) findViewById(R.id.actuation_coding_text);
        mCompletionView = (TextView) findViewById(R.id.actuation_coding_completion);

        mButtonExit = (Button) findViewById(R.id.button_exit);
        mButtonExit.setOnClickListener(v -> {
            // The button is disabled only while the run is in progress, so this branch means the
            // run finished. A disabled button does not normally deliver clicks, which leaves the
            // warning branch below for rare cases.
            if (mButtonExit.isEnabled()) {
                String category = LOG_TAG;
                String action = "actuation_complete_" + mActuationResetContract.getOption();
                String label = "finish_button";
                mApplication.trackEvent(category, action, label);
                finish();
            } else {
                String category = LOG_TAG;
                String action = "actuation_pending_" + mActuationResetContract.getOption();
                String label = "finish_button";
                mApplication.trackEvent(category, action, label);
                String warning = getString(R.string.text_cancel_actuation_coding_finish);
                mErrorDialogsHelper.showWarningDialog(warning, RC_FINISH);
            }
        });

        // Timestamps take the form yyyy-MM-dd'T'HH:mm:ss.SSSZ in the device zone, for example
        // 2020-01-02T03:04:05.678+0530. The end date written here is also the upper bound when the
        // unsynced readings of this run are selected.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_gmc));

        startActuationLayout();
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
        String screenName = GmcActuationCodingActivity.class.getName();
        mApplication.trackScreen(screenName);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) { // If actuation is completed
            String category = LOG_TAG;
            String action = "actuation_complete_" + mActuationResetContract.getOption();
            String label = "back_button";
            mApplication.trackEvent(category, action, label);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String category = LOG_TAG;
            String action = "actuation_pending_" + mActuationResetContract.getOption();
            String label = "back_button";
            mApplication.trackEvent(category, action, label);
            String warning = getString(R.string.text_cancel_actuation_coding_finish);
            mErrorDialogsHelper.showWarningDialog(warning, RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String category = LOG_TAG;
                String action = "actuation_complete_" + mActuationResetContract.getOption();
                String label = "home_button";
                mApplication.trackEvent(category, action, label);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String category = LOG_TAG;
                String action = "actuation_pending_" + mActuationResetContract.getOption();
                String label = "home_button";
                mApplication.trackEvent(category, action, label);
                String warning = getString(R.string.text_cancel_actuation_coding_finish);
                mErrorDialogsHelper.showWarningDialog(warning, RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*Actuation layouts*/
    private void startActuationLayout() {
        // The exit button stays disabled and isCompleted stays false until
        // PostActuationDetailsTask succeeds, so back, home and finish all ask for confirmation
        // until then.
        mButtonExit.setEnabled(false);
        showActuationProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    private void endActuationLayout() {
        int actuationId = getActuationId();
        // The contract is reloaded here, after the detail post has stored the patch id, so the
        // in-memory copy matches the database.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        dismissActuationProgressLayout();
        mCompletionView.setText(getString(R.string.text_actuation_completed));
        mButtonExit.setEnabled(true);
        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);
        // The progress bar animates over 120. It is paused while an error dialog is shown and
        // resumed when the user retries.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
    }

    private void hideActuationProgressLayout() {
        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);
        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }

    /*For return codes from error dialogs*/
    @Override
    public void onDialogButtonInteraction(boolean positiveResponse, int requestCode) {
        if (positiveResponse) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    // Stop Service
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    // Stop Service
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    // Stop Service
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                // An abrupt end closes the screen whichever button is pressed. The service was
                // already stopped in abruptlyStopObdConnection.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;
                // Retrying goes through startObdConnection, which does nothing if the service is
                // still running.
                case RC_CONNECTION_ERROR:   //retry OBD Connection
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_ACTUATION_READINGS: //retry posting readings
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // Retrying reposts from the readings step and uses the current contract, whose
                    // end date was already set in endActuationCoding.
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;
                case RC_ACTUATION_DETAILS: //retry posting details
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR: //Stop
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_ACTUATION_READINGS: //Stop and exit, data is anyways stored in db
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "cancel");
                    finish();
                    break;
                case RC_ACTUATION_DETAILS: //Stop and exit, data is anyways stored in db
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Starting a new connection resets the counter, the command list and the record buffer.
        // The guard keeps a second call from resetting them while a run is still in progress.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        String errorMessage = getString(R.string.error_running_cmd);
        mErrorDialogsHelper.showWarningDialog(errorMessage, RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endActuationCoding();
    }

    //Post Readings & details of the test run
    private void endActuationCoding() {
        //Update End Date
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        //Post Data
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            PostActuationReadingsTask task = new PostActuationReadingsTask(mActuationResetContract);
            task.execute();
        }
    }

    /*OBD Commands*/
    //Get hexadecimal string of a decimal integer
    private String getHexFromInt(int i) {
        // Formats as lowercase hex with at least two digits, for example 10 becomes "0a" and 255
        // becomes "ff". Values of 256 or more produce more than two digits.
        return String.format("%02x", i);
    }

    private void queueCommands() {
        String header = null;
        for (String cmd : mCommands) {
            // The last command containing "SH" becomes the header for itself and for every later
            // command, until another "SH" command replaces it. Commands before the first one get a
            // null header, so reordering the list changes which header each job carries.
            if (cmd.contains(("SH")))
                header = cmd;
            SigmaCommandPid cmdPid = new SigmaCommandPid(cmd);
            mObdServiceHelper.setBlockingQueue(new ObdJob(cmdPid, header));
            // Each pass sets the counter to 1 instead of incrementing it, so the counter marks
            // that something was queued, not how many jobs there are.
            setCounter(1);
        }
        // The worker thread starts only after the whole list has been queued, so the queue cannot
        // drain partway through queueing and trigger the stop early.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // The counter is set to 1 once at least one command has been queued, so an empty-queue
        // callback that arrives before anything was queued does not end the run. Once commands
        // have run, the next empty queue stops the service and posts the data.
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    private void updateRecordContracts(List<SigmaRecordContract> records) {
        if (!records.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int appDevice = getAppDevice();
            for (int i = 0; i < records.size(); i++) {
                SigmaRecordContract contract = records.get(i);
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(contract.getProtocolNumber());
                readingsContract.setHeader(contract.getHeader());
                readingsContract.setPid(contract.getPid());
                readingsContract.setValue(contract.getValue());
                readingsContract.setClientCreatedAt(contract.getCreatedAt());
                readingsContract.setDevice(appDevice);
                readingsContract.setProductId(productId);
                // A sync flag of 0 marks a row as unsynced, so PostActuationReadingsTask selects
                // it. syncSigmaReadings marks it as synced after a successful post.
                readingsContract.setSync(0);
                readingsContracts.add(readingsContract);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // The buffer is cleared even when it was empty, so a repeated stop cannot store the same
        // readings twice.
        clearRecordContracts();

        PostActuationReadingsTask task = new PostActuationReadingsTask(mActuationResetContract);
        task.execute();
    }

    //Run listed pid commands
    private void startRunningActuationPids() {
        //Get list of commands
        String resetType = mActuationResetContract.getResetType();
        String option = mActuationResetContract.getOption();
        mCommands = getCommands(resetType, option);

        if (!mCommands.isEmpty()) {
            queueCommands();
        } else {
            // If the reset type and option match no command list, nothing is queued. The service
            // is stopped and the abrupt-end dialog closes the screen.
            abruptlyStopObdConnection();
        }
    }

    /*Getters & Setters*/
    private static void setActuationId(int actuationId) {
        sActuationId = actuationId;
    }

    private static int getActuationId() {
        return sActuationId;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        this.mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> records) {
        sRecordContracts = records;
    }

    //Read Record Contracts
    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    //Add Record Contract
    public static void addRecordContract(String pid,
                                         String value,
                                         String header,
                                         String protocolNumber,
                                         String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);
        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Matching is case-insensitive against localized strings. Any type and option pair that is not
     * listed returns an empty list, and that triggers the abrupt end. Some types exist only under
     * certain options: ignition timing has no off list, and the spark and throttle types appear
     * only under increase and decrease.
     */
    private List<String> getCommands(String resetType, String option) {
        List<String> commands;
        if (option.equalsIgnoreCase(getString(R.string.text_off))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                commands = getCadillacStarterRelayOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                commands = getCadillacMilLampOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_engine_oil_pressure_valve))) {
                commands = getCadillacEngineOilPressureValveOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                commands = getCadillacGeneratorTerminalOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_relay))) {
                commands = getSaturnAcRelayOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan_relay))) {
                commands = getSaturnCoolingFanRelayOffCommands();
            } else {
                commands = new ArrayList<>();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_on))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                commands = getCadillacStarterRelayOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                commands = getCadillacMilLampOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ignition_timing))) {
                commands = getCadillacIgnitionTimingOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_engine_oil_pressure_valve))) {
                commands = getCadillacEngineOilPressureValveOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                commands = getCadillacGeneratorTerminalOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_relay))) {
                commands = getSaturnAcRelayOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan_relay))) {
                commands = getSaturnCoolingFanRelayOnCommands();
            } else {
                commands = new ArrayList<>();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_release_control))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_solenoid_valve))) {
                commands = getCadillacSuperchargerBypassSolenoidValveReleaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                commands = getCadillacStarterRelayReleaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                commands = getCadillacMilLampReleaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ignition_timing))) {
                commands = getCadillacIgnitionTimingReleaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_engine_oil_pressure_valve))) {
                commands = getCadillacEngineOilPressureValveReleaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                commands = getCadillacGeneratorTerminalReleaseCommands();
            } else {
                commands = new ArrayList<>();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_decrease))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_solenoid_valve))) {
                commands = getCadillacSuperchargerBypassSolenoidValveDecreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_spark_retard))) {
                commands = getSaturnSparkRetardDecreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_idle_spark))) {
                commands = getSaturnIdleSparkDecreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_throttle_position))) {
                commands = getSaturnThrottlePositionDecreaseCommands();
            } else {
                commands = new ArrayList<>();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_increase))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_solenoid_valve))) {
                commands = getCadillacSuperchargerBypassSolenoidValveIncreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_spark_retard))) {
                commands = getSaturnSparkRetardIncreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_idle_spark))) {
                commands = getSaturnIdleSparkIncreaseCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_throttle_position))) {
                commands = getSaturnThrottlePositionIncreaseCommands();
            } else {
                commands = new ArrayList<>();
            }
        } else {
            commands = new ArrayList<>();
        }
        return commands;
    }


    /**
     * Posts the unsynced readings of the actuation run
     */
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The email and token are read when the task is created, so a retry created later picks up
         * the current session values.
         */
        private final String mEmail = mSessionManager.getKeyEmail();
        private final String mToken = mSessionManager.getKeyAuthToken();
        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // These are local status codes used only by onPostExecute: 200 means continue, 500
            // means a server error, and 404 means a network failure or any other non-success code.
            int RC_SUCCESS = 200;
            int RC_FAILURE = 404;
            int RC_ERROR = 500;


            String startDate = mResetContract.getStartDate();
            String endDate = mResetContract.getEndDate();
            List<SigmaReadingsContract> readingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(startDate, endDate);

            // When there are no unsynced readings in the window, the result counts as success, so
            // the details post still runs.
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

                SigmaReadingService readingService =
                        createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> call = readingService.postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    return RC_FAILURE;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked as synced only after a successful response. A failed
                        // post leaves them unsynced so a retry sends them again.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else {
                        int code = response.code();
                        if (code == 500) {
                            return RC_ERROR;
                        } else {
                            return RC_FAILURE;
                        }
                    }
                }
            }
            return RC_SUCCESS;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            // Results that arrive after the activity is destroyed are dropped, so no dialog or
            // follow-up task is started on a dead activity.
            if (isDestroyed())
                return;

            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(responseCode));
            switch (responseCode) {
                case 200:
                    // The details are posted only after the readings succeed, so the two posts
                    // always run in that order.
                    PostActuationDetailsTask task = new PostActuationDetailsTask(mResetContract);
                    task.execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    String errorMessage = getString(R.string.error_syncing_data);
                    mErrorDialogsHelper.showErrorDialog(errorMessage, RC_ACTUATION_READINGS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    String errorSubMessage = getString(R.string.error_net_issues);
                    mErrorDialogsHelper.showErrorDialog(errorSubMessage, RC_ACTUATION_READINGS);
                    break;
            }
        }
    }


    /**
     * Posts the details of the actuation run
     */
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail = mSessionManager.getKeyEmail();
        private final String mToken = mSessionManager.getKeyAuthToken();
        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int RC_SUCCESS = 200;
            int RC_FAILURE = 404;
            int RC_ERROR = 500;

            Actuation actuation = new Actuation();
            actuation.setStartDate(mResetContract.getStartDate());
            actuation.setEndDate(mResetContract.getEndDate());
            actuation.setType(mResetContract.getResetType());
            actuation.setOption(mResetContract.getOption());
            actuation.setUserCarModelId(mResetContract.getUcmId());
            String productId = mSessionManager.getKeyProductId();
            actuation.setProductId(productId);
            int appDevice = getAppDevice();
            actuation.setDevice(appDevice);

            PostActuation postActuation = new PostActuation();
            postActuation.setActuation(actuation);

            ActuationService actuationService =
                    createService(ActuationService.class, mEmail, mToken);

            Call<ActuationResponse> call = actuationService.postActuationDetails(postActuation);
            Response<ActuationResponse> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                return RC_FAILURE;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ActuationResponse actuationResponse = response.body();
                    // A successful response with an empty body still counts as success, but no
                    // patch id is stored.
                    if (actuationResponse != null) {
                        int patchId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                } else {
                    int code = response.code();
                    if (code == 500) {
                        return RC_ERROR;
                    } else {
                        return RC_FAILURE;
                    }
                }
            }
            return RC_SUCCESS;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            if (isDestroyed())
                return;

            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(responseCode));
            switch (responseCode) {
                case 200:
                    // Demo usage is counted only when the whole run, including both posts, has
                    // succeeded.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    String errorMessage = getString(R.string.error_syncing_data);
                    mErrorDialogsHelper.showErrorDialog(errorMessage, RC_ACTUATION_DETAILS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    String errorSubMessage = getString(R.string.error_net_issues);
                    mErrorDialogsHelper.showErrorDialog(errorSubMessage, RC_ACTUATION_DETAILS);
                    break;
            }
        }
    }


    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int RC_SUCCESS = 200;
            int RC_FAILED = 400;

            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                return RC_FAILED;
            }
            return RC_SUCCESS;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            // This category differs from LOG_TAG. The event is tracked before the isDestroyed
            // check, so it is recorded even when the result is then dropped.
            final String category = "service_reset_activity";
            final String action = "connection_result";
            final String label = String.valueOf(responseCode);
            mApplication.trackEvent(category, action, label);

            if (isDestroyed()) {
                return;
            }

            switch (responseCode) {
                case 200:
                    startRunningActuationPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    String errorMessage = getString(R.string.error_check_obd_connection);
                    mErrorDialogsHelper.showErrorDialog(errorMessage, RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
