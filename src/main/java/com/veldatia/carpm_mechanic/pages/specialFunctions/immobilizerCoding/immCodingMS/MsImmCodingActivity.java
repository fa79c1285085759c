package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.PostImmobilizerDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MSSpecialCommands;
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

public class MsImmCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener, View.OnClickListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_IMM_READINGS = 6;
    private static final int RC_IMM_DETAILS = 7;

    private SimpleDateFormat mSimpleDateFormat;
    private DataProvider mDataProvider;
    private RelativeLayout mImmProgressLayout;
    private LinearLayout mImmCompletionLayout, mImmInstructionLayout;
    private LinearLayout mTwoButtonsLayout;
    private LinearLayout mImmReadLayout;
    private ProgressBar mImmProgressBar;
    private TextView mProgressView, mCompletionView, mInstructionView, mActualDataView;
    private Button mButtonRegisterKey, mButtonFinish, mButtonExit;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SessionManager mSessionManager;
    private int mImmobilizerId;
    private ImmobilizerContract mImmobilizerContract;
    private boolean isCompleted;
    private String mReadResult;
    private int mCounter;
    private AnimatorHelper mAnimatorHelper;
    /**
     * Raw OBD command strings built from MSSpecialCommands for the current step; each queueType*
     * method walks this list in order.
     */
    private List<String> mCommands;
    private AnalyticsApplication mApplication;

    /**
     * Static so the OBD service can append responses through addRecordContract without holding a
     * reference to this activity; it is shared by every instance of this screen and is replaced on
     * each new connection.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_imm_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // A missing extra yields 0, which the check below treats as "no immobilizer record" and
        // closes the screen.
        mImmobilizerId = getIntent().getIntExtra(getString(R.string.key_immobilizer_id), 0);

        if (mImmobilizerId > 0) {
            mImmProgressLayout = findViewById(R.id.ms_coding_progress_layout);
            mImmCompletionLayout = findViewById(R.id.ms_coding_completion_layout);
            mImmInstructionLayout = findViewById(R.id.ms_coding_instruction_layout);
            mImmReadLayout = findViewById(R.id.ms_read_layout);
            mImmProgressBar = findViewById(R.id.ms_coding_progress_bar);
            mProgressView = findViewById(R.id.ms_coding_text);
            mCompletionView = findViewById(R.id.ms_coding_completion);
            mInstructionView = findViewById(R.id.instruction_text);
            mActualDataView = findViewById(R.id.ms_actual_data);
            mTwoButtonsLayout = findViewById(R.id.two_buttons_layout);
            mButtonRegisterKey = findViewById(R.id.button_register_key);
            mButtonFinish = findViewById(R.id.button_finish);
            mButtonExit = findViewById(R.id.one_button_finish);
            mButtonRegisterKey.setOnClickListener(this);
            mButtonFinish.setOnClickListener(this);
            mButtonExit.setOnClickListener(this);

            mImmobilizerContract = mDataProvider.readImmobilizerDetailsFromId(mImmobilizerId);

            // Start and end stamps written with this pattern are later passed back as the range
            // for readUnsyncedSigmaReadingsOfScan, so both must use the same format.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    Locale.getDefault());
            mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
            mErrorDialogsHelper = new ErrorDialogsHelper(this);
            mErrorDialogsHelper.setListener(this);
            mAnimatorHelper = new AnimatorHelper(this);
            mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_immobilizer_ms));

            startImmobilizerLayout();
        } else {
            Toast.makeText(this, R.string.error_immo, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mErrorDialogsHelper != null) {
            mErrorDialogsHelper.dismissAllDialogs();
        }
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        if (mObdServiceHelper != null) {
            mObdServiceHelper.doUnbindService();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsImmCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("ms_coding_activity", "imm_complete",
                    "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("ms_coding_activity", "imm_pending",
                    "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_imm_coding),
                    RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("ms_coding_activity", "imm_complete",
                        "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("ms_coding_activity", "imm_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_imm_coding),
                        RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        if (viewId == R.id.button_register_key) {
            // The tag is set to 2 only by finishKey1Register; a tap before that reads a null tag
            // and the int cast throws a NullPointerException.
            int counter = (int) mButtonRegisterKey.getTag();

            if (mButtonRegisterKey.isEnabled()) {
                String eventAction = "imm_complete_" + counter;
                mApplication.trackEvent("ms_coding_activity", eventAction,
                        "register_button");

                // Only the second key is registered from this button; any other tag value just
                // logs the event.
                if (counter == 2)
                    startKey2Register();
            } else {
                String eventAction = "imm_pending_" + counter;
                mApplication.trackEvent("ms_coding_activity", eventAction,
                        "register_button");
                mErrorDialogsHelper.showNonCancelableWarningDialog(getString(R.string.text_cancel_imm_wait));
            }
        } else if (viewId == R.id.button_finish) {
            // Reads the register button's tag for the event name even when the finish button is
            // tapped, so the same NullPointerException applies before key 1 completes.
            int counter = (int) mButtonRegisterKey.getTag();
            if (mButtonFinish.isEnabled()) {
                String eventAction = "imm_complete_" + counter;
                mApplication.trackEvent("ms_coding_activity", eventAction,
                        "finish_button");
                startFinalRegister();
            } else {
                String eventAction = "imm_pending_" + counter;
                mApplication.trackEvent("ms_coding_activity", eventAction,
                        "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_imm_coding_finish),
                        RC_FINISH);
            }
        } else if (viewId == R.id.one_button_finish) {
            if (mButtonExit.isEnabled()) {
                mApplication.trackEvent("ms_coding_activity", "imm_complete",
                        "exit_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("ms_coding_activity", "imm_pending",
                        "exit_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_imm_coding_finish),
                        RC_FINISH);
            }
        }
    }

    /**
     * Records the start date before binding, since uploaded readings are later selected between
     * this start date and the end date.
     */
    private void startImmobilizerLayout() {
        mDataProvider.updateStartDateInImmobilizerCoding(mImmobilizerId,
                mSimpleDateFormat.format(new Date()));

        // Read-data and single-key register flows show one exit button; types 4 and K register two
        // keys and need the register/finish pair.
        if (mImmobilizerContract.getOption().equalsIgnoreCase(getString(R.string.key_read_data))) {
            setTitle(getString(R.string.text_read_data));
            mProgressView.setText(getString(R.string.text_reading_data));
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(false);
        } else {
            setTitle(getString(R.string.text_register_key));
            String type = mImmobilizerContract.getMakeType();

            // Both buttons start disabled and are enabled only after key 1 is done.
            if (type.equalsIgnoreCase(getString(R.string.key_type_4)) ||
                    type.equalsIgnoreCase(getString(R.string.key_type_k))) {
                mButtonExit.setVisibility(View.GONE);
                mTwoButtonsLayout.setVisibility(View.VISIBLE);
                mButtonRegisterKey.setEnabled(false);
                mButtonFinish.setEnabled(false);
            } else {
                mTwoButtonsLayout.setVisibility(View.GONE);
                mButtonExit.setVisibility(View.VISIBLE);
                mButtonExit.setEnabled(false);
            }

            // Type 7 still uses the single exit button from the branch above; it only changes the
            // instruction text.
            if (type.equalsIgnoreCase(getString(R.string.key_type_7))) {
                mInstructionView.setText(R.string.text_type_7_instruction);
            }
        }

        showImmProgressLayout();
        // Cleared before binding so back and home ask for confirmation while commands run.
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    private void endImmobilizerLayout() {
        final String option = mImmobilizerContract.getOption();
        dismissImmProgressLayout();
        // Any option other than register or read data only hides the progress and marks the work
        // completed, without enabling a button.
        if (option.equalsIgnoreCase(getString(R.string.key_delete_register))) {
            mCompletionView.setText(R.string.text_imm_register_completed);
            mImmInstructionLayout.setVisibility(View.VISIBLE);
            mInstructionView.setText(R.string.text_ignition_off_5);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(true);
        } else if (option.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mImmCompletionLayout.setVisibility(View.GONE);
            mImmInstructionLayout.setVisibility(View.GONE);
            mImmReadLayout.setVisibility(View.VISIBLE);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(true);
            // Runs after updateRecordContracts has had a chance to store the 21 B0 response into
            // mReadResult.
            displayDataLearnt();
        }
        isCompleted = true;
    }

    private void showImmProgressLayout() {
        mImmCompletionLayout.setVisibility(View.GONE);
        mImmProgressLayout.setVisibility(View.VISIBLE);
        // Passes 120 to AnimatorHelper.startProgressBar for the progress bar.
        mAnimatorHelper.startProgressBar(mImmProgressBar, 120);
    }

    private void dismissImmProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mImmProgressLayout.setVisibility(View.GONE);
        // Read-data results appear in mImmReadLayout instead, so the completion layout stays
        // hidden for that option.
        if (!mImmobilizerContract.getOption().equalsIgnoreCase(getString(R.string.key_read_data)))
            mImmCompletionLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Strips spaces and known frame prefixes from the response, then shows the 20 characters after
     * the first "61B0". If "61B0" is missing, indexOf returns -1 and substring throws; fewer than
     * 20 characters left also throws. Both cases fall through to "no data".
     */
    private void displayDataLearnt() {
        if (mReadResult == null)
            mActualDataView.setText(R.string.text_no_data);
        else {
            try {
                String result = mReadResult.replaceAll("\\s", "");
                mReadResult = result;
                String type = mImmobilizerContract.getMakeType();
                if (type.equalsIgnoreCase(getString(R.string.key_type_k))) {
                    // For type K the frame markers "7E810", "7E821" and "7E822" are removed so the
                    // data runs together; other types keep the text with only spaces removed.
                    mReadResult = result
                            .replace("7E810", "")
                            .replace("7E821", "")
                            .replace("7E822", "");
                } else if (type.equalsIgnoreCase(getString(R.string.key_type_5))
                        || type.equalsIgnoreCase(getString(R.string.key_type_6))
                        || type.equalsIgnoreCase(getString(R.string.key_type_7))) {
                    // Types 5, 6 and 7 drop the markers "67110", "67121" and "67122" instead.
                    mReadResult = result
                            .replace("67110", "")
                            .replace("67121", "")
                            .replace("67122", "");
                }
                int index = mReadResult.indexOf("61B0");
                String subString = mReadResult.substring(index);
                String sub = subString.replace("61B0", "");
                sub = sub.substring(0, 20);
                mActualDataView.setText(sub);
            } catch (Exception e) {
                e.printStackTrace();
                mActualDataView.setText(R.string.text_no_data);
            }
        }
    }

    /**
     * After key 1, the register button's tag is set to 2 so onClick knows the next tap registers
     * key 2.
     */
    private void finishKey1Register() {
        dismissImmProgressLayout();
        mCompletionView.setText(R.string.text_register_key_1_completed);
        mImmInstructionLayout.setVisibility(View.VISIBLE);
        mInstructionView.setText(R.string.text_insert_key_2);
        mButtonRegisterKey.setEnabled(true);
        mButtonFinish.setEnabled(true);
        // The tag must be set here before the user can tap register or finish, because onClick
        // casts it to int.
        mButtonRegisterKey.setTag(2);
    }

    /**
     * Jobs are only added to the queue here. Nothing starts the thread again, so the worker
     * started by the first queue must still be waiting for more jobs.
     */
    private void startKey2Register() {
        showImmProgressLayout();
        mImmInstructionLayout.setVisibility(View.INVISIBLE);
        mProgressView.setText(R.string.text_registering_key_2);
        mButtonRegisterKey.setEnabled(false);
        mButtonFinish.setEnabled(false);
        queueKey2RegisterCommands();
    }

    /**
     * Chains straight into the final commands. queueOrBreakCommands has already moved the counter
     * to 2, so when the queue empties next the connection is stopped.
     */
    private void finishKey2Register() {
        queueFinalCommands();
    }

    private void startFinalRegister() {
        showImmProgressLayout();
        mImmInstructionLayout.setVisibility(View.INVISIBLE);
        mProgressView.setText(R.string.text_completing);
        mButtonRegisterKey.setEnabled(false);
        mButtonFinish.setEnabled(false);
        // Skipping key 2 jumps the counter to 2, so the next empty queue ends the session instead
        // of treating it as the end of key 2.
        setCounter(2);
        queueFinalCommands();
    }

    /**
     * Positive answers on back, home or finish stop the OBD service before closing. An abrupt end
     * has already stopped it. Retry codes resume the step that failed.
     */
    @Override
    public void onDialogButtonInteraction(boolean hasPositiveAction, int requestCode) {
        if (hasPositiveAction) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("ms_coding_activity",
                            "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // Only reconnects if the service is not already running, because
                    // startObdConnection checks that first.
                    startObdConnection();
                    break;
                case RC_IMM_READINGS:
                    mApplication.trackEvent("ms_coding_activity",
                            "post_imm_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostImmReadingsTask(mImmobilizerContract).execute();
                    break;
                case RC_IMM_DETAILS:
                    mApplication.trackEvent("ms_coding_activity",
                            "post_imm_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostImmDetailsTask(mImmobilizerContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    // Both answers on the abrupt-end dialog close the screen; there is nothing to
                    // retry.
                    mApplication.trackEvent("ms_coding_activity",
                            "imm_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("ms_coding_activity",
                            "connection_result", "cancel");
                    finish();
                    break;
                case RC_IMM_READINGS:
                    mApplication.trackEvent("ms_coding_activity",
                            "post_imm_readings", "cancel");
                    finish();
                    break;
                case RC_IMM_DETAILS:
                    mApplication.trackEvent("ms_coding_activity",
                            "post_imm_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    /**
     * Resets the counter, the command list and the shared record list so responses from an earlier
     * session are not uploaded again.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            mReadResult = null;
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd),
                RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endImmCoding();
    }

    /**
     * The end date must be stored and the contract re-read before uploading, because
     * PostImmReadingsTask uses the contract's start and end dates as the query range.
     */
    private void endImmCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInImmobilizer(mImmobilizerId, endDate);
        mImmobilizerContract = mDataProvider.readImmobilizerDetailsFromId(mImmobilizerId);

        // If there are collected responses, updateRecordContracts posts them itself; otherwise the
        // post runs here, so exactly one post happens either way.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
            clearRecordContracts();
        } else
            new PostImmReadingsTask(mImmobilizerContract).execute((Void) null);
    }

    /**
     * A command containing "SH" sets the header for itself and every later job until the next
     * "SH". The placeholder "01 20" is replaced by a real command carrying the key code as 4
     * lowercase hex digits, upper-cased afterwards; for example, key code "255" gives "00FF".
     */
    private void queueType2Commands() {
        String mHeader = null;
        for (String pid : mCommands) {
            if (pid.contains("SH")) {
                mHeader = pid;
            }

            SigmaCommandPid sigmaCommandPid;
            if (pid.equalsIgnoreCase("01 20")) {
                String eksCode = "30 A0 07 80 80 " + convertToHex(mImmobilizerContract.getKeyCode());
                sigmaCommandPid = new SigmaCommandPid(eksCode.toUpperCase());
            } else sigmaCommandPid = new SigmaCommandPid(pid);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, mHeader);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }
        // The worker thread starts only after the whole list is queued.
        mObdServiceHelper.startThread();
    }

    /**
     * Type 4 puts the key code text in as it is, with no hex conversion, in place of the
     * placeholder "01 40".
     */
    private void queueType4Commands() {
        String mHeader = null;
        for (String pid : mCommands) {
            if (pid.contains("SH")) {
                mHeader = pid;
            }

            SigmaCommandPid sigmaCommandPid;
            if (pid.equalsIgnoreCase("01 40")) {
                String eksCode = "A5 A0 80 00 " + mImmobilizerContract.getKeyCode();
                sigmaCommandPid = new SigmaCommandPid(eksCode.toUpperCase());
            } else sigmaCommandPid = new SigmaCommandPid(pid);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, mHeader);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Type K replaces "01 K0"; only the key code is upper-cased, and the prefix is already upper
     * case.
     */
    private void queueTypeKCommands() {
        String mHeader = null;
        for (String pid : mCommands) {
            if (pid.contains("SH")) {
                mHeader = pid;
            }

            SigmaCommandPid sigmaCommandPid;
            if (pid.equalsIgnoreCase("01 K0")) {
                String eksCode = "30 A0 07 80 80 " + mImmobilizerContract.getKeyCode().toUpperCase();
                sigmaCommandPid = new SigmaCommandPid(eksCode);
            } else sigmaCommandPid = new SigmaCommandPid(pid);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, mHeader);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Types 5, 6 and 7 use two placeholders that differ only in the fifth byte: "80" for "01 50"
     * and "40" for "01 51".
     */
    private void queueType567Commands() {
        String mHeader = null;
        for (String pid : mCommands) {
            if (pid.contains("SH")) {
                mHeader = pid;
            }

            SigmaCommandPid sigmaCommandPid;
            if (pid.equalsIgnoreCase("01 50")) {
                String eksCode = "30 A0 07 80 80 " + mImmobilizerContract.getKeyCode();
                sigmaCommandPid = new SigmaCommandPid(eksCode.toUpperCase());
            } else if (pid.equalsIgnoreCase("01 51")) {
                String eksCode = "30 A0 07 80 40 " + mImmobilizerContract.getKeyCode();
                sigmaCommandPid = new SigmaCommandPid(eksCode.toUpperCase());
            } else sigmaCommandPid = new SigmaCommandPid(pid);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, mHeader);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the OBD queue runs empty. Counter 0 is the first batch, 1 is after key 2, and 2
     * or more ends the session. Only register jobs for types 4 and K continue past the first
     * batch.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() == 0) {
            String type = mImmobilizerContract.getMakeType();
            if (mImmobilizerContract.getOption().equalsIgnoreCase(getString(R.string.key_delete_register))) {
                if (type.equalsIgnoreCase(getString(R.string.key_type_4)) ||
                        type.equalsIgnoreCase(getString(R.string.key_type_k))) {
                    // The counter goes up on this thread right away, while the UI update runs
                    // later on the main thread.
                    runOnUiThread(this::finishKey1Register);
                    increaseCounter();
                } else runOnUiThread(this::stopObdConnection);
            } else runOnUiThread(this::stopObdConnection);
        } else if (getCounter() == 1) {
            runOnUiThread(this::finishKey2Register);
            increaseCounter();
        } else runOnUiThread(this::stopObdConnection);
    }

    /**
     * These jobs are queued without a header, unlike the first batch. Any type other than 4 or K
     * queues nothing, which would leave the progress running.
     */
    private void queueKey2RegisterCommands() {
        String mType = mImmobilizerContract.getMakeType();
        if (mType.equalsIgnoreCase(getString(R.string.key_type_4))) {
            List<String> commands = MSSpecialCommands.getType4RegisterKey2Commands();
            for (String eksCode : commands) {
                SigmaCommandPid sigmaCommandPid;
                if (eksCode.equalsIgnoreCase("01 41")) {
                    String code = "A5 A0 80 00 " + mImmobilizerContract.getKeyCode();
                    sigmaCommandPid = new SigmaCommandPid(code.toUpperCase());
                } else sigmaCommandPid = new SigmaCommandPid(eksCode);
                ObdJob obdJob = new ObdJob(sigmaCommandPid);
                mObdServiceHelper.setBlockingQueue(obdJob);
            }
        } else if (mType.equalsIgnoreCase(getString(R.string.key_type_k))) {
            List<String> commands = MSSpecialCommands.getTypeKRegisterKey2Commands();
            for (String eksCode : commands) {
                SigmaCommandPid sigmaCommandPid;
                if (eksCode.equalsIgnoreCase("01 K1")) {
                    String code = "30 A0 07 80 80 " + mImmobilizerContract.getKeyCode();
                    sigmaCommandPid = new SigmaCommandPid(code.toUpperCase());
                } else sigmaCommandPid = new SigmaCommandPid(eksCode);
                ObdJob obdJob = new ObdJob(sigmaCommandPid);
                mObdServiceHelper.setBlockingQueue(obdJob);
            }
        }
    }

    /**
     * The same final list is used for types 4 and K, and no header is attached.
     */
    private void queueFinalCommands() {
        List<String> commands = MSSpecialCommands.getType4KRegisterFinalCommands();
        for (String pid : commands) {
            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(pid);
            ObdJob obdJob = new ObdJob(sigmaCommandPid);
            mObdServiceHelper.setBlockingQueue(obdJob);
        }
    }

    /**
     * Copies each raw response into a reading marked unsynced (sync 0) and tagged with this device
     * and product ID. It also keeps the 21 B0 response for displayDataLearnt. The upload runs even
     * when the list is empty.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> contracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract contract = new SigmaReadingsContract();
                contract.setProtocolNumber(recordContract.getProtocolNumber());
                contract.setHeader(recordContract.getHeader());
                contract.setPid(recordContract.getPid());
                contract.setValue(recordContract.getValue());
                contract.setClientCreatedAt(recordContract.getCreatedAt());
                contract.setDevice(device);
                contract.setProductId(productId);
                contract.setSync(0);
                contracts.add(contract);
                // Store result
                if (recordContract.getPid().equalsIgnoreCase("21 B0")) {
                    mReadResult = recordContract.getValue();
                }
            }
            mDataProvider.storeSigmaReadings(contracts);
        }
        new PostImmReadingsTask(mImmobilizerContract).execute();
    }

    private void startRunningImmPids() {
        String mOption = mImmobilizerContract.getOption();
        String mType = mImmobilizerContract.getMakeType();
        // A null option or make type cannot choose a command set, so the connection is dropped and
        // the user is warned.
        if (mOption != null && mType != null) {
            if (mOption.equalsIgnoreCase(getString(R.string.key_read_data))) {
                if (mType.equalsIgnoreCase(getString(R.string.key_type_2))) {
                    mCommands = MSSpecialCommands.getType2ReadCommands();
                    queueType2Commands();
                } else if (mType.equalsIgnoreCase(getString(R.string.key_type_4))) {
                    mCommands = MSSpecialCommands.getType4ReadCommands();
                    queueType4Commands();
                } else if (mType.equalsIgnoreCase(getString(R.string.key_type_k))) {
                    mCommands = MSSpecialCommands.getTypeKReadCommands();
                    // Any make type other than 2, 4 or K falls to the 5/6/7 command set.
                    queueTypeKCommands();
                } else {
                    mCommands = MSSpecialCommands.getType567ReadCommands();
                    queueType567Commands();
                }
            } else if (mOption.equalsIgnoreCase(getString(R.string.key_delete_register))) {
                if (mType.equalsIgnoreCase(getString(R.string.key_type_2))) {
                    mCommands = MSSpecialCommands.getType2RegisterCommands();
                    queueType2Commands();
                } else if (mType.equalsIgnoreCase(getString(R.string.key_type_4))) {
                    mCommands = MSSpecialCommands.getType4RegisterKey1Commands();
                    queueType4Commands();
                } else if (mType.equalsIgnoreCase(getString(R.string.key_type_k))) {
                    mCommands = MSSpecialCommands.getTypeKRegisterKey1Commands();
                    queueTypeKCommands();
                } else {
                    mCommands = MSSpecialCommands.getType567RegisterCommands();
                    queueType567Commands();
                }
            }
        } else runOnUiThread(this::abruptlyStopObdConnection);
    }

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int mCounter) {
        this.mCounter = mCounter;
    }

    private void increaseCounter() {
        mCounter += 1;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        MsImmCodingActivity.sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Called from outside to record each command response into the shared static list. The list is
     * not synchronized, so callers should not add to it while it is being swapped or cleared.
     */
    public static void addRecordContract(String pid, String result, String header, String protocolNumber,
                                         String timestamp) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(result);
        contract.setCreatedAt(timestamp);
        sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Parses the key code as a decimal integer and pads it to at least 4 lowercase hex digits; for
     * example, "4660" gives "1234". Non-numeric input throws NumberFormatException.
     */
    private String convertToHex(String value) {
        return String.format("%04x", Integer.parseInt(value));
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // 200 and 400 are local status codes only; no HTTP request is made in this task.
            int responseCode = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = 400;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // The connection result is logged even if the activity was destroyed while this task
            // was running.
            mApplication.trackEvent("ms_coding_activity",
                    "connection_result", String.valueOf(responseCode));
            // Skips UI work and dialogs on a destroyed activity.
            if (isDestroyed())
                return;

            // Only codes 200 and 400 are handled here.
            switch (responseCode) {
                case 200:
                    startRunningImmPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostImmReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final ImmobilizerContract mImmContract;
        private final String mEmail;
        private final String mToken;

        PostImmReadingsTask(ImmobilizerContract contract) {
            this.mImmContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Uploads the unsynced readings taken between the contract's start and end dates. An empty
         * result counts as success, so the details post still goes ahead.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            List<SigmaReadingsContract> readingsContractList =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mImmContract.getStartDate(),
                            mImmContract.getEndDate());
            int responseCode = 200;

            if (readingsContractList != null && !readingsContractList.isEmpty()) {
                PostSigmaReadings sigmaReadings = new PostSigmaReadings();
                sigmaReadings.setSigmaReadingsContracts(readingsContractList);
                Call<Void> sigmaReadingsCall = RetrofitService.createService(SigmaReadingService.class, mEmail,
                        mToken).postSigmaReadings(sigmaReadings);

                Response<Void> sigmaReadingsResponse = null;
                try {
                    sigmaReadingsResponse = sigmaReadingsCall.execute();
                } catch (IOException e) {
                    // 404 stands for any network failure here, not only an HTTP 404.
                    responseCode = 404;
                }

                if (sigmaReadingsResponse != null) {
                    if (sigmaReadingsResponse.isSuccessful()) {
                        // Readings are marked synced only after the server accepts them, so a
                        // retry sends the same rows again.
                        mDataProvider.syncSigmaReadings(readingsContractList);
                    } else {
                        // Only HTTP 500 keeps its own code. Every other failed status is reported
                        // as 404.
                        switch (sigmaReadingsResponse.code()) {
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
        protected void onPostExecute(Integer status) {
            if (isDestroyed())
                return;

            mApplication.trackEvent("ms_coding_activity",
                    "post_imm_readings", String.valueOf(status));
            // This chain has a fixed order: readings first, then details, then the completion
            // layout.
            switch (status) {
                case 200:
                    new PostImmDetailsTask(mImmContract).execute();
                    break;
                case 404:
                    // Network issues
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_IMM_READINGS);
                    break;
                case 500:
                    // Error syncing
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_IMM_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostImmDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final ImmobilizerContract mImmContract;
        private final String mEmail;
        private final String mToken;

        PostImmDetailsTask(ImmobilizerContract contract) {
            this.mImmContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Sends the whole immobilizer record, including the user's contact and consent fields,
         * together with the times this session started and ended.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode = 200;
            ImmobilizerDetails immobilizerDetails = new ImmobilizerDetails();
            immobilizerDetails.setStartDate(mImmContract.getStartDate());
            immobilizerDetails.setEndDate(mImmContract.getEndDate());
            immobilizerDetails.setKeyCode(mImmContract.getKeyCode());
            immobilizerDetails.setOption(mImmContract.getOption());
            immobilizerDetails.setMakeType(mImmContract.getMakeType());
            immobilizerDetails.setUserCarModelId(mImmContract.getUcmId());
            immobilizerDetails.setProductId(mImmContract.getProductId());
            immobilizerDetails.setDevice(mImmContract.getDevice());
            immobilizerDetails.setInputVin(mImmContract.getInputVin());
            immobilizerDetails.setDecodedVin(mImmContract.getDecodedVin());
            immobilizerDetails.setConsentsGiven(mImmContract.getIsConsentGiven());
            immobilizerDetails.setUserName(mImmContract.getUserName());
            immobilizerDetails.setUserEmail(mImmContract.getUserEmail());
            immobilizerDetails.setUserPhone(mImmContract.getUserPhone());
            immobilizerDetails.setUserLocation(mImmContract.getUserLocation());

            PostImmobilizerDetails immobilizerDetailsPost = new PostImmobilizerDetails();
            immobilizerDetailsPost.setImmobilizerDetails(immobilizerDetails);

            Call<ImmobilizerResponse> immobilizerDetailsCall = RetrofitService.createService(ImmobilizerService.class,
                    mEmail, mToken).postImmobilizerDetails(immobilizerDetailsPost);

            Response<ImmobilizerResponse> immobilizerDetailsResponse = null;

            try {
                immobilizerDetailsResponse = immobilizerDetailsCall.execute();
            } catch (IOException e) {
                responseCode = 404;
            }

            if (immobilizerDetailsResponse != null) {
                if (immobilizerDetailsResponse.isSuccessful()) {
                    ImmobilizerResponse immobilizerResponse = immobilizerDetailsResponse.body();
                    if (immobilizerResponse != null) {
                        // The ID the server returns is stored locally for this immobilizer record.
                        // A null body is still counted as success.
                        int patchId = immobilizerResponse.getId();
                        mDataProvider.updatePatchIdInImmobilizer(mImmContract.getImmobilizerId(), patchId);
                    }

                } else {
                    switch (immobilizerDetailsResponse.code()) {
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
        protected void onPostExecute(Integer status) {
            if (isDestroyed())
                return;

            mApplication.trackEvent("ms_coding_activity",
                    "post_imm_details", String.valueOf(status));
            switch (status) {
                case 200:
                    // Demo usage is counted only after the details upload succeeds.
                    mSessionManager.addKeyDemoUsage();
                    endImmobilizerLayout();
                    break;
                case 404:
                    // Network issues
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_IMM_DETAILS);
                    break;
                case 500:
                    // Error syncing
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_IMM_DETAILS);
                    break;
            }
        }
    }
}
