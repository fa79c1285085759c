package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation;

import android.annotation.SuppressLint;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MaSpecialCommands;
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

public class MaActuationCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener{

    private static final String LOG_TAG = MaActuationCodingActivity.class.getSimpleName();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ActuationResetContract mActuationResetContract;
    private List<String> mCommands;
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private String mReadResult;

    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mReadLayout;
    private LinearLayout mActuationCompletionLayout;
    private ProgressBar mActuationProgressBar;
    private TextView mCompletionView;
    private TextView mStatusView;
    private TextView mInstructionText;
    private Button mButtonExit;

    private boolean isCompleted;

    private int mCounter;
    private static int sActuationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // mApplication
        mApplication = (AnalyticsApplication) getApplication();
        // mDataProvider
        mDataProvider = DataProvider.getInstance(this);
        // mSessionManager
        mSessionManager = new SessionManager(getApplicationContext());
        // actuation id
        Intent intent = getIntent();
        int actuationId = intent.getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);

        // initialise views
        initialiseViews();

        // set the listeners
        setListeners();

        // mSimpleDateFormat
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        // mErrorDialogsHelper
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        // mAnimatorHelper
        mAnimatorHelper = new AnimatorHelper(this);

        // mObdServiceHelper
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_ma));

        // begin actuation
        startActuationLayout();
    }

    @Override
    protected void onDestroy() {
        // Destroy all dialogs (if any)
        mErrorDialogsHelper.dismissAllDialogs();

        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // update current screen
        mApplication.trackScreen(MaActuationCodingActivity.class.getName());

        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Leaving is allowed directly only after completion. While a run is pending, a warning
        // dialog is shown, and the run is cancelled only if the user confirms.
        if (isCompleted) {
            String eventAction = "actuation_complete_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, eventAction, "back_button");
            // exit activity
            setResult(RESULT_OK);
            finish();
        } else {
            String eventAction = "actuation_pending_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, eventAction, "back_button");
            // show warning dialog for user to cancel actuation
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String eventAction = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, eventAction, "home_button");
                // exit activity
                setResult(RESULT_OK);
                finish();
            } else {
                String eventAction = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, eventAction, "home_button");
                // show warning dialog for user to cancel actuation
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActuationLayout() {
        // get actuation object from db
        int actuationId = getActuationId();
        // The contract is re-read from the database here and again on completion. This picks up
        // any fields written since the last read, such as the end date.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        // assume view to be in progress
        showActuationProgressLayout();

        // disable exit button
        mButtonExit.setEnabled(false);

        // it is false at this point
        isCompleted = false;

        // bind to obd service
        mObdServiceHelper.doBindService();
    }

    private void endActuationLayout() {
        // get actuation object from db
        int actuationId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        String option = mActuationResetContract.getOption();

        // update texts
        dismissActuationProgressLayout();

        // Only read-status runs show the parsed value. Other options show a generic completion
        // message.
        if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
            showReadLayout();
            // display data
            displayData();
        } else {
            // set text for actuation completion
            mCompletionView.setText(getString(R.string.text_actuation_completed));
            mInstructionText.setText(R.string.text_control_returned);
        }
        // enable exit button
        mButtonExit.setEnabled(true);
        // update flag
        isCompleted = true;
    }

    private void initialiseViews() {
        mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
        mReadLayout = findViewById(R.id.read_layout);
        mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
        mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);
        TextView mActuationText = findViewById(R.id.actuation_coding_text);
        mCompletionView = findViewById(R.id.actuation_coding_completion);
        mStatusView = findViewById(R.id.current_status_value);
        mButtonExit = findViewById(R.id.button_exit);
        mInstructionText = findViewById(R.id.instruction_text);
    }

    private void setListeners() {
        mButtonExit.setOnClickListener(view -> {
            // The exit button is disabled until completion, so the click listener does not receive
            // clicks while the run is pending and the else branch is not reached in that state.
            if (mButtonExit.isEnabled()) {
                String eventAction = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, eventAction, "finish_button");
                finish();
            } else {
                String eventAction = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, eventAction, "finish_button");
                // show warning dialog for user to cancel actuation
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });
    }


    private void showActuationProgressLayout() {
        mReadLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);
        // show actuation progress layout
        mActuationProgressLayout.setVisibility(View.VISIBLE);
        // start the progress bar animation
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 2*60);
    }

    private void showReadLayout() {
        // end the progress bar animation
        mAnimatorHelper.endProgressBar();
        // hide actuation progress layout
        mActuationProgressLayout.setVisibility(View.GONE);
        // hide actuation end layout
        mActuationCompletionLayout.setVisibility(View.GONE);
        // show read layout
        mReadLayout.setVisibility(View.VISIBLE);
    }

    private void dismissActuationProgressLayout() {
        // end the progress bar animation
        mAnimatorHelper.endProgressBar();
        // hide actuation progress layout
        mActuationProgressLayout.setVisibility(View.GONE);
        // hide read layout
        mReadLayout.setVisibility(View.GONE);
        // show actuation end layout
        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogButtonInteraction(boolean isPositiveButton, int requestCode) {
        if (isPositiveButton) {
            // positive button actions
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    // stop the actuation
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    // stop the actuation
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    // stop the actuation
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;
                // A retry resumes the paused progress bar and reconnects. The readings and details
                // retries re-run only the step that failed.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;
                default:
                    break;
            }
        } else {
            // negative button actions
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
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "cancel");
                    finish();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // This is a guard against starting a second connection while the service is running. The
        // counter, the command list and the static records are reset before each new run.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        // stop the service
        mObdServiceHelper.stopService();
        // show error dialog with resultCode for abrupt end
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        // stop the service
        mObdServiceHelper.stopService();
        // update database with time of completion
        endActuationCoding();
    }

    private void endActuationCoding() {
        // find time of completion
        String endDate = mSimpleDateFormat.format(new Date());

        // update db
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);

        mActuationResetContract.setEndDate(endDate);

        // store the collected records, or post the readings directly if none were collected
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    private void displayData() {
        String resetType = mActuationResetContract.getResetType();
        // The parsers search for contiguous prefixes such as "701610", so all whitespace is
        // stripped here first. A null result becomes "" so that indexOf returns -1 and no data is
        // shown.
        String readResult = mReadResult == null ? "" : mReadResult.replaceAll("\\s", "");

        if (resetType.equalsIgnoreCase(getString(R.string.key_ac))) {
            mStatusView.setText(getAcReadData(readResult));
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_ac_fan_1))) {
            mStatusView.setText(getAcFan1ReadData(readResult));
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_ac_fan_2))) {
            mStatusView.setText(getAcFan2ReadData(readResult));
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_egr_valve))) {
            mStatusView.setText(getEgrValveReadData(readResult));
        }  else if (resetType.equalsIgnoreCase(getString(R.string.key_metering))) {
            mStatusView.setText(getMeteringReadData(readResult));
        } else {
            mStatusView.setText(getString(R.string.text_no_data));
        }
    }

    private void queueReadCommands() {
        String header = null;
        for (String command : mCommands) {
            // Any command containing "SH" becomes the header for itself and for every command
            // after it, until the next "SH" command. Commands before the first "SH" are queued
            // with a null header.
            if (command.contains("SH")) {
                header = command;
            }
            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(command);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, header);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }

        // set counter as 1 so that anytime 0 is executed, it means that the blocking queue is empty and connection should be stopped
        setCounter(1);
        // start the thread after all the pids have been added to queue
        mObdServiceHelper.startThread();
    }

    private void queueActuateCommands() {
        String header = null;

        for (String command : mCommands) {
            SigmaCommandPid sigmaCommandPid;

            if (command.contains("SH")) {
                header = command;
            }
            // check if the command is for egr valve or metering
            if (command.equalsIgnoreCase("05 50")) { // egr valve
                // process input value
                String input = getEgrValveInputValue();
                // replace command with pid with option input
                String rawCommandWithInput = "30 18 01 " + input;
                // create pid with input
                sigmaCommandPid = new SigmaCommandPid(rawCommandWithInput);
            } else if (command.equalsIgnoreCase("05 51")) { // metering
                // process input value
                String input = getMeteringInputValue();
                // replace command with pid with option input
                String rawCommandWithInput = "30 14 01 " + input;
                // create pid with input
                sigmaCommandPid = new SigmaCommandPid(rawCommandWithInput);
            } else {
                sigmaCommandPid = new SigmaCommandPid(command);
            }

            ObdJob obdJob = new ObdJob(sigmaCommandPid, header);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }

        // set counter as 1 so that anytime 0 is executed, it means that the blocking queue is empty and connection should be stopped
        setCounter(1);
        // start the thread after all the pids have been added to queue
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the service queue drains. The connection is stopped only once the commands have
     * been queued (counter > 0). startObdConnection resets the counter to 0 first, so a drain
     * during connection setup is ignored.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            String option = mActuationResetContract.getOption();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                // set the protocol
                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                // set the header
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                // set the pid
                sigmaReadingsContract.setPid(recordContract.getPid());
                // set the value
                sigmaReadingsContract.setValue(recordContract.getValue());
                // set created at
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                // set the device
                sigmaReadingsContract.setDevice(device);
                // set the product_id
                sigmaReadingsContract.setProductId(productId);
                // set the sync of this object
                sigmaReadingsContract.setSync(0);

                readingsContracts.add(sigmaReadingsContract);

                // check the option
                if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                    // check for status
                    if (recordContract.getPid().equalsIgnoreCase("30 16 10") ||
                            recordContract.getPid().equalsIgnoreCase("30 1F 10") ||
                            recordContract.getPid().equalsIgnoreCase("30 20 10") ||
                            recordContract.getPid().equalsIgnoreCase("30 18 10") ||
                            recordContract.getPid().equalsIgnoreCase("30 14 10")) {
                        // set the value for displaying
                        mReadResult = recordContract.getValue();
                    }
                }
            }

            // add all the readings to db
            mDataProvider.storeSigmaReadings(readingsContracts);
        }

        // clear the records from static storage space
        clearRecordContracts();

        // post readings
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private void startRunningActuationPids() {
        String resetType = mActuationResetContract.getResetType();
        String option = mActuationResetContract.getOption();

        if (resetType.equalsIgnoreCase(getString(R.string.key_ac))) {
            // Add AC commands
            if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                mCommands = MaSpecialCommands.getAcReadCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_on))) {
                mCommands = MaSpecialCommands.getAcOnCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_off))) {
                mCommands = MaSpecialCommands.getAcOffCommands();
            }
            // queue the commands to obd service
            queueReadCommands();
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_ac_fan_1))) {
            // Add AC FAN 1 commands
            if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                mCommands = MaSpecialCommands.getAcFan1ReadCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_on))) {
                mCommands = MaSpecialCommands.getAcFan1OnCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_off))) {
                mCommands = MaSpecialCommands.getAcFan1OffCommands();
            }
            // queue the commands to obd service
            queueReadCommands();
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_ac_fan_2))) {
            // Add AC FAN 2 commands
            if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                mCommands = MaSpecialCommands.getAcFan2ReadCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_on))) {
                mCommands = MaSpecialCommands.getAcFan2OnCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_off))) {
                mCommands = MaSpecialCommands.getAcFan2OffCommands();
            }
            // queue the commands to obd service
            queueReadCommands();
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_egr_valve))) {
            // Add EGR Valve commands
            if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                mCommands = MaSpecialCommands.getEgrValveReadStatus();
                // queue the commands to obd service
                queueReadCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_force_actuate))) {
                mCommands = MaSpecialCommands.getEgrValveForceActuate();
                // queue the commands to obd service
                queueActuateCommands();
            }
        } else if (resetType.equalsIgnoreCase(getString(R.string.key_metering))) {
            // Add Metering commands
            if (option.equalsIgnoreCase(getString(R.string.key_read_status))) {
                mCommands = MaSpecialCommands.getMeteringReadStatus();
                // queue the commands to obd service
                queueReadCommands();
            } else if (option.equalsIgnoreCase(getString(R.string.key_force_actuate))) {
                mCommands = MaSpecialCommands.getMeteringForceActuate();
                // queue the commands to obd service
                queueActuateCommands();
            }
        } else {
            // unidentified reset_type, stop the connection abruptly
            abruptlyStopObdConnection();
        }
    }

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
        mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    /**
     * The record list is static because addRecordContract is a public static entry point, called
     * without an activity reference. startObdConnection replaces the list with an empty one before
     * each run, so records from an earlier run are never posted again.
     */
    private static void setRecordContracts(List<SigmaRecordContract> records) {
        sRecordContracts = records;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * This appends to whatever list is current. If it is called before startObdConnection has
     * reset the list, the record joins the previous run's list until that list is replaced.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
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
     * The input must parse as a decimal int; otherwise Integer.parseInt throws
     * NumberFormatException on the main thread. It is scaled by 82 before encoding, for example
     * 100 * 82 = 8200 = "2008". getEgrValveReadData divides by 82.0 to reverse this.
     */
    private String getEgrValveInputValue() {
        int input = Integer.parseInt(mActuationResetContract.getInput());
        input = input * 82;
        return getHexFromInt(input);
    }

    private String getMeteringInputValue() {
        int input = Integer.parseInt(mActuationResetContract.getInput());
        return getHexFromInt(input);
    }

    private String getAcReadData(String readResponse) {
        // find the response to be read for status of ac
        int indexOfAcStatus = readResponse.indexOf("701610");
        // check the index
        if (indexOfAcStatus >= 0) {
            // The prefix is located in the whitespace-stripped response. replaceFirst is applied
            // to a substring that starts with the prefix, so it removes exactly that occurrence.
            // The prefix contains only hex characters, so it matches literally as a regex.
            String subStrFromAcStatus = readResponse.substring(indexOfAcStatus);
            // strip the status prefix
            subStrFromAcStatus = subStrFromAcStatus.replaceFirst("701610", "");
            if (subStrFromAcStatus.length() >= 4) {
                // Characters 2–3 hold the status byte; the byte before it is skipped. For example,
                // "701610" followed by "0501" reads "01", which is shown as on. Any other byte
                // value, or fewer than four characters, is shown as no data.
                String acStatus = subStrFromAcStatus.substring(2, 4);
                if (acStatus.equalsIgnoreCase("00")) {
                    // status is off
                    return getString(R.string.text_off);
                } else if (acStatus.equalsIgnoreCase("01")) {
                    // status is on
                    return getString(R.string.text_on);
                }
            }
            // data malformed
            return getString(R.string.text_no_data);
        } else {
            // index of ac status is unavailable in read response
            return getString(R.string.text_no_data);
        }
    }

    private String getAcFan1ReadData(String readResponse) {
        // find the response to be read for status of ac fan 1
        int indexOfAcStatus = readResponse.indexOf("701F10");
        // check the index
        if (indexOfAcStatus >= 0) {
            String subStrFromAcStatus = readResponse.substring(indexOfAcStatus);
            // strip the status prefix
            subStrFromAcStatus = subStrFromAcStatus.replaceFirst("701F10", "");
            if (subStrFromAcStatus.length() >= 4) {
                String acStatus = subStrFromAcStatus.substring(2, 4);
                if (acStatus.equalsIgnoreCase("00")) {
                    // status is off
                    return getString(R.string.text_off);
                } else if (acStatus.equalsIgnoreCase("01")) {
                    // status is on
                    return getString(R.string.text_on);
                }
            }
            // data malformed
            return getString(R.string.text_no_data);
        } else {
            // index of status is unavailable in read response
            return getString(R.string.text_no_data);
        }
    }

    private String getAcFan2ReadData(String readResponse) {
        // find the response to be read for status of ac fan 2
        int indexOfAcStatus = readResponse.indexOf("702010");
        // check the index
        if (indexOfAcStatus >= 0) {
            String subStrFromAcStatus = readResponse.substring(indexOfAcStatus);
            // strip the status prefix
            subStrFromAcStatus = subStrFromAcStatus.replaceFirst("702010", "");
            if (subStrFromAcStatus.length() >= 4) {
                String acStatus = subStrFromAcStatus.substring(2, 4);
                if (acStatus.equalsIgnoreCase("00")) {
                    // status is off
                    return getString(R.string.text_off);
                } else if (acStatus.equalsIgnoreCase("01")) {
                    // status is on
                    return getString(R.string.text_on);
                }
            }
            // data malformed
            return getString(R.string.text_no_data);
        } else {
            // index of status is unavailable in read response
            return getString(R.string.text_no_data);
        }
    }

    private String getEgrValveReadData(String readResponse) {
        // remove spaces from the read response
        String readString = readResponse.replaceAll("\\s", "").trim();
        // find the response to be read for status of egr valve
        int indexOfStatus = readString.indexOf("701810");
        // check the index
        if (indexOfStatus >= 0) {
            String subStrFromAcStatus = readString.substring(indexOfStatus).replaceFirst("701810", "").trim();
            if (subStrFromAcStatus.length() >= 4) {
                // The first four hex digits after the "701810" prefix are read as a 16-bit value.
                // Unlike the AC parsers, no byte is skipped. A non-hex character here makes
                // getIntFromHex throw NumberFormatException.
                String acStatus = subStrFromAcStatus.substring(0, 4);
                // process data
                Integer intValue = getIntFromHex(acStatus);
                // This reverses the *82 scaling applied on write. For example, "2008" = 8200, and
                // 8200 / 82 = 100.00%. Decimals use the default locale, so the separator may be a
                // comma.
                float intDecimal = intValue / 82.0f;
                // return the float value to 2 decimals
                return String.format(Locale.getDefault(), "%.2f%s", intDecimal, "%");
            }
            return getString(R.string.text_no_data);
        } else {
            return getString(R.string.text_no_data);
        }
    }

    private String getMeteringReadData(String readResponse) {
        // remove spaces from the read response
        String readString = readResponse.replaceAll("\\s", "").trim();
        // find the response to be read for status of metering
        int indexOfStatus = readString.indexOf("701410");
        // check the index
        if (indexOfStatus >= 0) {
            String subStrFromAcStatus = readString.substring(indexOfStatus).replaceFirst("701410", "").trim();
            if (subStrFromAcStatus.length() >= 4) {
                // The value is shown as the raw integer with no scaling, for example "001e"
                // becomes 30%.
                String acStatus = subStrFromAcStatus.substring(0, 4);
                // process data
                Integer intValue = getIntFromHex(acStatus);
                // return the string value
                return String.format(Locale.getDefault(), "%d%s", intValue, "%");
            }
            return getString(R.string.text_no_data);
        } else {
            return getString(R.string.text_no_data);
        }
    }

    @SuppressLint("DefaultLocale")
    private String getHexFromInt(int inInt) {
        // The value is zero-padded to at least four lowercase hex digits, for example 10 becomes
        // "000a". A value above 0xffff yields more than four digits, and a negative value yields
        // eight digits in two's complement, for example -1 becomes "ffffffff".
        String outHex = String.format("%04x", inInt);
        return outHex;
    }

    private Integer getIntFromHex(String hex) {
        // Parse the hexadecimal string to an integer
        return Integer.parseInt(hex, 16);
    }

    @SuppressLint("StaticFieldLeak")
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int statusCode = 200;

            // Only readings that are still unsynced within this actuation's time window are
            // posted. When there are none, the task reports 200 without a network call, so the
            // details post still runs.
            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                // instantiate model
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                // add readings to model
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);
                // create service
                Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // A network failure (IOException) and any non-500 HTTP error both map to 404,
                    // which the UI reports as a connectivity issue. Only a 500 response is treated
                    // as a server error.
                    statusCode = 404;
                }

                if (response != null) {
                    // Readings are marked synced only after a successful response. This keeps a
                    // retry from RC_ACTUATION_READINGS from re-sending readings that the server
                    // already accepted.
                    if (response.isSuccessful()) {
                        // update db to sync true
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else {
                        switch (response.code()) {
                            case 500:
                                statusCode = 500;
                                break;
                            default:
                                statusCode = 404;
                                break;
                        }
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            // Results that arrive after the activity has been destroyed are dropped, so no dialogs
            // or views are touched on a dead activity.
            if (isDestroyed()) {return;}
            // send event to analytics
            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(statusCode));
            // The chain always runs in order: readings are posted first, then details. A readings
            // failure pauses the progress bar and offers a retry that re-runs only the readings
            // step.
            switch (statusCode) {
                case 200:
                    // start the next post task
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;
                case 404:
                    // pause the progress bar
                    mAnimatorHelper.pauseProgressBar();
                    // issue with net conectivity
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
                    break;
                case 500:
                    // pause the progress bar
                    mAnimatorHelper.pauseProgressBar();
                    // server anomalies
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int statusCode = 200;
            // instantiate schema
            Actuation actuation = new Actuation();
            // set start date
            actuation.setStartDate(mResetContract.getStartDate());
            // set end date
            actuation.setEndDate(mResetContract.getEndDate());
            // set type
            actuation.setType(mResetContract.getResetType());
            // set option
            actuation.setOption(mResetContract.getOption());
            // set input
            actuation.setInput(mResetContract.getInput());
            // set user car model id
            actuation.setUserCarModelId(mResetContract.getUcmId());
            // set product id
            actuation.setProductId(mSessionManager.getKeyProductId());
            // set device
            actuation.setDevice(GlobalStaticKeys.getAppDevice());

            // instantiate post model
            PostActuation postActuation = new PostActuation();
            // set actuation body
            postActuation.setActuation(actuation);
            // create service
            Call<ActuationResponse> call = RetrofitService.createService(ActuationService.class, mEmail, mToken).postActuationDetails(postActuation);

            Response<ActuationResponse> response = null;
            try {
                response = call.execute();
                statusCode = 200;
            } catch (IOException e) {
                statusCode = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    // update db with patch_id
                    ActuationResponse actuationResponse = response.body();
                    // A successful response with an empty body leaves the patch id unset, but the
                    // task still returns 200 and the flow completes.
                    if (actuationResponse != null) {
                        int patchId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                } else {
                    statusCode = response.code() == 500 ? 500 : 404;
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed()) {return;}
            // send event to analytics
            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(statusCode));
            // The demo usage count is incremented only after the details are posted successfully,
            // so failed or cancelled runs do not count.
            switch (statusCode) {
                case 200:
                    // increase the demo count
                    mSessionManager.addKeyDemoUsage();
                    // show the completion layout
                    endActuationLayout();
                    break;
                case 404:
                    // pause the progress bar
                    mAnimatorHelper.pauseProgressBar();
                    // issue with net conectivity
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
                    break;
                case 500:
                    // pause the progress bar
                    mAnimatorHelper.pauseProgressBar();
                    // server anomalies
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int resultCode = 200;
            // start service
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = 400;
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            // send event to analytics
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(resultCode));
            if (isDestroyed()) {return;}
            switch (resultCode) {
                case 200:
                    // connection successful start running the commands
                    startRunningActuationPids();
                    break;
                case 400:
                    // pause the progress bar
                    mAnimatorHelper.pauseProgressBar();
                    // connection not established, display error message and exit
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
                default:
                    break;
            }
        }
    }
}
