package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK;

import android.annotation.SuppressLint;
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
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.PostImmobilizerDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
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

public class HkImmCodingActivity extends AppCompatActivity implements
        View.OnClickListener, ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_IMM_READINGS = 6;
    private static final int RC_IMM_DETAILS = 7;

    //used to store details of on going immobilizer coding
    private static int sImmobilizerId;

    //special commands to be queued for the selected option
    private List<String> mCommands;

    //sigma responses recorded while the commands run
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    //flag used for key registration, counter to store stages of registration
    private int mCounter;
    private boolean isCompleted;
    private String mReadResult;

    //helpers and data
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ImmobilizerContract mImmobilizerContract;
    private AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;

    //views and layouts
    private RelativeLayout mImmProgressLayout;
    private LinearLayout mImmCompletionLayout;
    private LinearLayout mImmInstructionLayout;
    private LinearLayout mImmReadLayout;
    private LinearLayout mTwoButtonsLayout;
    private ProgressBar mImmProgressBar;
    private TextView mActualDataView;
    private TextView mDataLearntView1;
    private TextView mDataLearntView2;
    private TextView mDataLearntView3;
    private TextView mDataLearntView4;
    private TextView mProgressView;
    private TextView mCompletionView;
    private TextView mInstructionView;

    //buttons
    private Button mButtonRegisterKey;
    private Button mButtonFinish;
    private Button mButtonExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_imm_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        int id = intent.getIntExtra(getString(R.string.key_immobilizer_id), 0);
        setImmobilizerId(id);
        mImmobilizerContract = mDataProvider.readImmobilizerDetailsFromId(id);

        mImmProgressLayout = findViewById(R.id.imm_coding_progress_layout);
        mImmCompletionLayout = findViewById(R.id.imm_coding_completion_layout);
        mImmInstructionLayout = findViewById(R.id.imm_coding_instruction_layout);
        mImmReadLayout = findViewById(R.id.imm_read_layout);

        mImmProgressBar = findViewById(R.id.imm_coding_progress_bar);
        mProgressView = findViewById(R.id.imm_coding_text);
        mCompletionView = findViewById(R.id.imm_coding_completion);
        mInstructionView = findViewById(R.id.instruction_text);
        mActualDataView = findViewById(R.id.imm_actual_data);
        mDataLearntView1 = findViewById(R.id.data_learnt_1);
        mDataLearntView2 = findViewById(R.id.data_learnt_2);
        mDataLearntView3 = findViewById(R.id.data_learnt_3);
        mDataLearntView4 = findViewById(R.id.data_learnt_4);

        mTwoButtonsLayout = findViewById(R.id.two_buttons_layout);
        mButtonRegisterKey = findViewById(R.id.button_register_key);
        mButtonFinish = findViewById(R.id.button_finish);
        mButtonExit = findViewById(R.id.one_button_finish);

        mButtonRegisterKey.setOnClickListener(this);
        mButtonFinish.setOnClickListener(this);
        mButtonExit.setOnClickListener(this);

        // This is the format for start, end and reading dates. The readings query compares against
        // these strings, so the same format and time zone must be used everywhere.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_immobilizer_hk));

        startImmobilizerLayout();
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
        mApplication.trackScreen(HkImmCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("imm_coding_activity", "imm_complete", "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("imm_coding_activity", "imm_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(
                    getString(R.string.text_cancel_imm_coding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("imm_coding_activity", "imm_complete", "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("imm_coding_activity", "imm_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(
                        getString(R.string.text_cancel_imm_coding), RC_HOME);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_register_key:
                // The tag holds the next key number to register (2 or 3), set in
                // finishKey1Register and finishKey2Register. Before key 1 finishes the tag is
                // unset, so the cast would throw on a null tag; the button is disabled until then.
                int step = (int) mButtonRegisterKey.getTag();
                // A disabled button still reaches here, so a click while a stage runs only shows
                // the wait dialog instead of starting a stage.
                if (!mButtonRegisterKey.isEnabled()) {
                    String opt = "imm_pending_".concat(String.valueOf(step));
                    mApplication.trackEvent("imm_coding_activity", opt, "register_button");
                    mErrorDialogsHelper.showNonCancelableWarningDialog(
                            getString(R.string.text_cancel_imm_wait));
                } else {
                    String opt = "imm_complete_".concat(String.valueOf(step));
                    mApplication.trackEvent("imm_coding_activity", opt, "register_button");
                    if (step == 2) {
                        startKey2Register();
                    } else if (step == 3) {
                        startKey3Register();
                    }
                }
                break;
            case R.id.button_finish:
                // Finish reuses the register button's tag only for the analytics label.
                step = (int) mButtonRegisterKey.getTag();
                if (!mButtonFinish.isEnabled()) {
                    String opt = "imm_pending_".concat(String.valueOf(step));
                    mApplication.trackEvent("imm_coding_activity", opt, "finish_button");
                    mErrorDialogsHelper.showWarningDialog(
                            getString(R.string.text_cancel_imm_coding_finish), RC_FINISH);
                } else {
                    String opt = "imm_complete_".concat(String.valueOf(step));
                    mApplication.trackEvent("imm_coding_activity", opt, "finish_button");
                    startFinalRegister();
                }
                break;
            case R.id.one_button_finish:
                if (mButtonExit.isEnabled()) {
                    mApplication.trackEvent("imm_coding_activity", "imm_complete", "exit_button");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "exit_button");
                    mErrorDialogsHelper.showWarningDialog(
                            getString(R.string.text_cancel_imm_coding_finish), RC_FINISH);
                }
                break;
        }
    }

    /**
     * Stamps the start date and sets up the title and buttons for the option, then binds the
     * service. An option matching none of the four keys gets no title or button setup. The start
     * date later bounds the readings that are uploaded.
     */
    private void startImmobilizerLayout() {
        int immId = getImmobilizerId();
        ImmobilizerContract contract = mDataProvider.readImmobilizerDetailsFromId(immId);
        mDataProvider.updateStartDateInImmobilizerCoding(contract.getImmobilizerId(),
                mSimpleDateFormat.format(new Date()));
        String option = contract.getOption();
        if (option.equalsIgnoreCase(getString(R.string.key_read_data))) {
            setTitle(getString(R.string.text_read_data));
            mProgressView.setText(getString(R.string.text_reading_data));
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(false);
        } else if (option.equalsIgnoreCase(getString(R.string.key_delete))) {
            setTitle(getString(R.string.text_delete_key));
            mProgressView.setText(R.string.text_deleting_key);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(false);
        } else if (option.equalsIgnoreCase(getString(R.string.key_register))) {
            setTitle(getString(R.string.text_register_key));
            mProgressView.setText(R.string.text_registering_key_1);
            mButtonExit.setVisibility(View.GONE);
            mTwoButtonsLayout.setVisibility(View.VISIBLE);
            mButtonRegisterKey.setEnabled(false);
            mButtonFinish.setEnabled(false);
        } else if (option.equalsIgnoreCase(getString(R.string.key_smartra))) {
            setTitle(getString(R.string.text_smartra_neutral));
            mProgressView.setText(R.string.text_neutral_smartra);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(false);
        }
        showImmProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    /**
     * The contract is re-read so the option and dates reflect the database. isCompleted then lets
     * back, home and exit close the screen with RESULT_OK and no warning.
     */
    private void endImmobilizerLayout() {
        int immId = getImmobilizerId();
        mImmobilizerContract = mDataProvider.readImmobilizerDetailsFromId(immId);
        String option = mImmobilizerContract.getOption();
        dismissImmProgressLayout();
        if (option.equalsIgnoreCase(getString(R.string.key_delete))) {
            mCompletionView.setText(R.string.text_imm_delete_completed);
            mImmInstructionLayout.setVisibility(View.VISIBLE);
            mInstructionView.setText(R.string.text_ignition_off_10);
            mButtonExit.setEnabled(true);
        } else if (option.equalsIgnoreCase(getString(R.string.key_register))) {
            mCompletionView.setText(R.string.text_imm_register_completed);
            mImmInstructionLayout.setVisibility(View.VISIBLE);
            mInstructionView.setText(R.string.text_ignition_off_10);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(true);
        } else if (option.equalsIgnoreCase(getString(R.string.key_smartra))) {
            mCompletionView.setText(R.string.text_imm_smartra_completed);
            mImmInstructionLayout.setVisibility(View.VISIBLE);
            mInstructionView.setText(R.string.text_ignition_off_10);
            mButtonExit.setEnabled(true);
        } else if (option.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mImmCompletionLayout.setVisibility(View.GONE);
            mImmInstructionLayout.setVisibility(View.GONE);
            mImmReadLayout.setVisibility(View.VISIBLE);
            mTwoButtonsLayout.setVisibility(View.GONE);
            mButtonExit.setVisibility(View.VISIBLE);
            mButtonExit.setEnabled(true);
            displayDataLearnt();
        }
        isCompleted = true;
    }

    private void showImmProgressLayout() {
        mImmCompletionLayout.setVisibility(View.GONE);
        mImmProgressLayout.setVisibility(View.VISIBLE);
        // A 120 is passed as the progress bar argument. Pause and resume on error dialogs keep the
        // animation from running while the user decides.
        mAnimatorHelper.startProgressBar(mImmProgressBar, 120);
    }

    /**
     * Read-data keeps the completion layout hidden because its results use the read layout.
     */
    private void dismissImmProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mImmProgressLayout.setVisibility(View.GONE);
        if (!mImmobilizerContract.getOption().equalsIgnoreCase(getString(R.string.key_read_data))) {
            mImmCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void displayDataLearnt() {
        // Read-data layout: an optional "3112" prefix is dropped, the first 3 characters form one
        // group and the rest are split into 2-character groups. Example: "31120AB1122" becomes
        // "0AB1122" and displays "0AB 11 22 ". A result shorter than 3 characters, an odd tail, or
        // no "7112" marker throws; the catch below then shows the blank text.
        if (mReadResult == null) {
            mActualDataView.setText(R.string.text_blank);
        } else {
            try {
                if (mReadResult.substring(0, 4).equalsIgnoreCase("3112")) {
                    mReadResult = mReadResult.substring(4);
                }
                StringBuilder builder = new StringBuilder();
                builder.append(mReadResult.substring(0, 3));
                builder.append(" ");
                for (int i = 3, leng = mReadResult.length(); i < leng; i = i + 2) {
                    builder.append(mReadResult.substring(i, i + 2));
                    builder.append(" ");
                }
                mActualDataView.setText(builder.toString());

                // If "7112" is absent, indexOf returns -1 and substring(-1) throws, so the catch
                // is what handles a response without the marker.
                int index = mReadResult.indexOf("7112");
                String data = mReadResult.substring(index);
                // replace removes every "7112" in the tail, not only the leading marker, so a
                // later occurrence in the data bytes would shift the four fields.
                data = data.replace("7112", "");
                String[] results = new String[4];
                int counter = 0;
                // The four status bytes are the 8 characters after the first "7112". Example:
                // "...7112020101 03" without spaces gives "02", "01", "01", "03": 2 keys learnt,
                // ECU learnt, keys learnt, Smartra neutral. Fewer than 8 characters throws into
                // the catch.
                for (int i = 0; i < 8; i = i + 2) {
                    results[counter] = data.substring(i, i + 2);
                    counter++;
                }
                mDataLearntView1.setText(getData1(results[0]));
                mDataLearntView2.setText(getData2(results[1]));
                mDataLearntView3.setText(getData3(results[2]));
                mDataLearntView4.setText(getData4(results[3]));
            } catch (Exception e) {
                e.printStackTrace();
                mActualDataView.setText(R.string.text_blank);
            }
        }
    }

    /**
     * Register flow after key 1: the user can register key 2 or finish. The tag 2 steers the next
     * click.
     */
    private void finishKey1Register() {
        dismissImmProgressLayout();
        mCompletionView.setText(R.string.text_register_key_1_completed);
        mImmInstructionLayout.setVisibility(View.VISIBLE);
        mInstructionView.setText(R.string.text_insert_key_2);
        mButtonRegisterKey.setEnabled(true);
        mButtonFinish.setEnabled(true);
        mButtonRegisterKey.setTag(2);
    }

    private void startKey2Register() {
        showImmProgressLayout();
        mImmInstructionLayout.setVisibility(View.INVISIBLE);
        mProgressView.setText(R.string.text_registering_key_2);
        mButtonRegisterKey.setEnabled(false);
        mButtonFinish.setEnabled(false);
        queueKey2RegisterCommands();
    }

    /**
     * After key 2 the same buttons offer key 3. The tag 3 steers the next click.
     */
    private void finishKey2Register() {
        dismissImmProgressLayout();
        mCompletionView.setText(R.string.text_register_key_2_completed);
        mImmInstructionLayout.setVisibility(View.VISIBLE);
        mInstructionView.setText(R.string.text_insert_key_3);
        mButtonRegisterKey.setText(R.string.text_register_key_3);
        mButtonRegisterKey.setEnabled(true);
        mButtonFinish.setEnabled(true);
        mButtonRegisterKey.setTag(3);
    }

    private void startKey3Register() {
        showImmProgressLayout();
        mImmInstructionLayout.setVisibility(View.INVISIBLE);
        mProgressView.setText(R.string.text_registering_key_3);
        mButtonRegisterKey.setEnabled(false);
        mButtonFinish.setEnabled(false);
        queueKey3RegisterCommands();
    }

    private void finishKey3Register() {
        queueFinalCommands();
    }

    private void startFinalRegister() {
        showImmProgressLayout();
        mImmInstructionLayout.setVisibility(View.INVISIBLE);
        mProgressView.setText(R.string.text_completing);
        mButtonRegisterKey.setEnabled(false);
        mButtonFinish.setEnabled(false);
        // Jumping to 3 makes the next queue drain go to stopObdConnection, whichever key stage
        // Finish was pressed at.
        setCounter(3);
        queueFinalCommands();
    }

    /**
     * Back, home and finish confirmations stop the connection, which also starts the upload chain,
     * and then finish. Uploads started by the chain may run after the activity is destroyed; their
     * onPostExecute returns early in that case. Retry codes restart only the failed step.
     */
    @Override
    public void onDialogButtonInteraction(boolean isPositive, int requestCode) {
        if (isPositive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "back_button_confirm");
                    stopObdConnection();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "home_button_confirm");
                    stopObdConnection();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "finish_button_confirm");
                    stopObdConnection();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("imm_coding_activity", "imm_abort", "abrupt_end");
                    finish();
                    break;
                // The retry goes back through startObdConnection, which does nothing if the
                // service is still running.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("imm_coding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_IMM_READINGS:
                    mApplication.trackEvent("imm_coding_activity", "post_imm_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostImmReadingsTask(mImmobilizerContract).execute();
                    break;
                case RC_IMM_DETAILS:
                    mApplication.trackEvent("imm_coding_activity", "post_imm_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostImmDetailsTask(mImmobilizerContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("imm_coding_activity", "imm_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("imm_coding_activity", "imm_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("imm_coding_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_IMM_READINGS:
                    mApplication.trackEvent("imm_coding_activity", "post_imm_readings", "cancel");
                    finish();
                    break;
                case RC_IMM_DETAILS:
                    mApplication.trackEvent("imm_coding_activity", "post_imm_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    /**
     * Only starts when the service is not already running. Each start resets the stage counter,
     * the command list, the recorded responses and the last read result, so a retry begins the
     * whole sequence again from stage 0.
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

    /**
     * The service is stopped before the dialog, and both dialog answers for RC_ABRUPT_END only
     * finish, so no end date or upload happens on this path.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endImmCoding();
    }

    /**
     * End date is written before the contract is re-read, so the readings query in
     * PostImmReadingsTask sees both start and end dates. With recorded responses they are stored
     * first; otherwise the upload goes ahead directly. Either way the chain continues with
     * PostImmDetailsTask and then the end layout.
     */
    private void endImmCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInImmobilizer(getImmobilizerId(), endDate);
        mImmobilizerContract = mDataProvider.readImmobilizerDetailsFromId(getImmobilizerId());
        // updateRecordContracts also clears the list, so the second clear here has nothing left to
        // remove.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
            clearRecordContracts();
        } else {
            new PostImmReadingsTask(mImmobilizerContract).execute();
        }
    }

    /**
     * Queues every command of the chosen option and starts the worker thread once at the end. Any
     * command containing "SH" becomes the header for itself and all later commands until the next
     * such command.
     */
    private void queueCommands() {
        String header = null;
        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }
            SigmaCommandPid pid;
            // the key code entered by the user is sent in place of this command
            if (command.equalsIgnoreCase("01 10")) {
                String key = mImmobilizerContract.getKeyCode();
                String keyCmd = "10 0B 31 1A ".concat(key).concat(" FF");
                pid = new SigmaCommandPid(keyCmd);
            } else {
                pid = new SigmaCommandPid(command);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the OBD queue drains. The counter tracks register stages: 0 is after key 1, 1
     * after key 2, 2 after key 3, and 3 or more after the final commands. Options other than
     * register stop at the first drain. UI changes are posted to the main thread because this
     * callback may arrive off it.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() == 0) {
            if (mImmobilizerContract.getOption().equalsIgnoreCase(getString(R.string.key_register))) {
                runOnUiThread(this::finishKey1Register);
                increaseCounter();
            } else {
                stopObdConnection();
            }
        } else if (getCounter() == 1) {
            runOnUiThread(this::finishKey2Register);
            increaseCounter();
        } else if (getCounter() == 2) {
            // After key 3 the final commands are queued straight away, with no user click; the
            // counter then reaches 3 so the next drain stops the connection.
            runOnUiThread(this::finishKey3Register);
            increaseCounter();
        } else {
            stopObdConnection();
        }
    }

    /**
     * Stage commands are added without a header and without startThread, so they rely on the
     * worker thread started by queueCommands still running.
     */
    private void queueKey2RegisterCommands() {
        List<String> commands = HKSpecialCommands.getImmRegisterKey2Commands();
        for (String command : commands) {
            SigmaCommandPid pc = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pc));
        }
    }

    private void queueKey3RegisterCommands() {
        List<String> commands = HKSpecialCommands.getImmRegisterKey3Commands();
        for (String command : commands) {
            SigmaCommandPid pc = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pc));
        }
    }

    private void queueFinalCommands() {
        List<String> commands = HKSpecialCommands.getImmRegisterFinalCommands();
        for (String command : commands) {
            SigmaCommandPid pc = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pc));
        }
    }

    /**
     * Copies each recorded response into an unsynced reading row with sync 0. The value of the
     * last "31 12" response is kept as the read-data result for displayDataLearnt. The list is
     * cleared before the upload is started.
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> reads = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract contract : contracts) {
                SigmaReadingsContract reading = new SigmaReadingsContract();
                reading.setProtocolNumber(contract.getProtocolNumber());
                reading.setHeader(contract.getHeader());
                reading.setPid(contract.getPid());
                reading.setValue(contract.getValue());
                reading.setClientCreatedAt(contract.getCreatedAt());
                reading.setDevice(device);
                reading.setProductId(productId);
                reading.setSync(0);
                reads.add(reading);
                if (contract.getPid().equalsIgnoreCase("31 12")) {
                    mReadResult = contract.getValue();
                }
            }
            mDataProvider.storeSigmaReadings(reads);
        }
        clearRecordContracts();
        new PostImmReadingsTask(mImmobilizerContract).execute();
    }

    private void startRunningImmPids() {
        String option = mImmobilizerContract.getOption();
        if (option.equalsIgnoreCase(getString(R.string.key_delete))) {
            mCommands = HKSpecialCommands.getImmDeleteCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_register))) {
            mCommands = HKSpecialCommands.getImmRegisterKey1Commands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_smartra))) {
            mCommands = HKSpecialCommands.getImmSmartraCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mCommands = HKSpecialCommands.getImmReadCommands();
        }
        queueCommands();
    }

    private static void setImmobilizerId(int id) {
        HkImmCodingActivity.sImmobilizerId = id;
    }

    private static int getImmobilizerId() {
        return HkImmCodingActivity.sImmobilizerId;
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

    private static void setRecordContracts(List<SigmaRecordContract> contracts) {
        HkImmCodingActivity.sRecordContracts = contracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return HkImmCodingActivity.sRecordContracts;
    }

    /**
     * Appends to the shared static list. This may be called from the service thread while the UI
     * thread clears or copies the list; the list itself is a plain ArrayList.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol,
                                         String created) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocol);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(created);
        sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Parses the byte as hex, for example "0A" gives "10 Keys Learnt". A non-hex value throws
     * NumberFormatException into the caller's catch.
     */
    private String getData1(String data) {
        int number = Integer.valueOf(data, 16);
        String format = "%d%s";
        return String.format(Locale.getDefault(), format, number, " Keys Learnt");
    }

    private String getData2(String data) {
        if (data.equalsIgnoreCase("01")) {
            return "ECU Learnt";
        } else if (data.equalsIgnoreCase("03")) {
            return "Not Checked";
        } else if (data.equalsIgnoreCase("04")) {
            return "ECU Locked";
        } else {
            return getString(R.string.text_blank);
        }
    }

    private String getData3(String data) {
        if (data.equalsIgnoreCase("00")) {
            return "Not Checked";
        } else if (data.equalsIgnoreCase("01")) {
            return "Keys Learnt";
        } else {
            return getString(R.string.text_blank);
        }
    }

    private String getData4(String data) {
        if (data.equalsIgnoreCase("00")) {
            return "Smartra Not Checked";
        } else if (data.equalsIgnoreCase("01")) {
            return "Smartra Learnt";
        } else if (data.equalsIgnoreCase("02")) {
            return "Smartra Locked";
        } else if (data.equalsIgnoreCase("03")) {
            return "Smartra Neutral";
        } else {
            return getString(R.string.text_blank);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            int resp;
            try {
                mObdServiceHelper.startService();
                resp = 200;
            } catch (IOException e) {
                e.printStackTrace();
                resp = 400;
            }
            return resp;
        }

        @Override
        protected void onPostExecute(Integer response) {
            mApplication.trackEvent("imm_coding_activity", "connection_result", String.valueOf(response));
            // The task can finish after the user leaves, and touching views or dialogs then would
            // fail.
            if (HkImmCodingActivity.this.isDestroyed()) {
                return;
            }
            switch (response) {
                case 200:
                    startRunningImmPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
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
            mImmContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Uploads only the unsynced readings between this run's start and end dates. An empty set
         * counts as success. An I/O failure and any non-500 error both map to 404, which shows the
         * network dialog; 500 shows the sync error. Rows are marked synced only on success.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            List<SigmaReadingsContract> reads =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mImmContract.getStartDate(), mImmContract.getEndDate());
            if (reads != null && !reads.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(reads);
                Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    responseCode = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(reads);
                    } else {
                        if (response.code() == 500) {
                            responseCode = 500;
                        } else {
                            responseCode = 404;
                        }
                    }
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer response) {
            if (HkImmCodingActivity.this.isDestroyed()) {
                return;
            }
            mApplication.trackEvent("imm_coding_activity", "post_imm_readings", String.valueOf(response));
            switch (response) {
                case 200:
                    new PostImmDetailsTask(mImmContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_IMM_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_IMM_READINGS);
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
            mImmContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Sends the run summary. On success the server id is saved as the patch id. A missing body
         * is still treated as success. The error codes map the same way as the readings upload.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            ImmobilizerDetails details = new ImmobilizerDetails();
            details.setStartDate(mImmContract.getStartDate());
            details.setEndDate(mImmContract.getEndDate());
            details.setKeyCode(mImmContract.getKeyCode());
            details.setOption(mImmContract.getOption());
            details.setMakeType(null);
            details.setUserCarModelId(mImmContract.getUcmId());
            details.setProductId(mImmContract.getProductId());
            details.setDevice(mImmContract.getDevice());
            details.setInputVin(mImmContract.getInputVin());
            details.setDecodedVin(mImmContract.getDecodedVin());
            details.setConsentsGiven(mImmContract.getIsConsentGiven());
            details.setUserName(mImmContract.getUserName());
            details.setUserEmail(mImmContract.getUserEmail());
            details.setUserPhone(mImmContract.getUserPhone());
            details.setUserLocation(mImmContract.getUserLocation());
            PostImmobilizerDetails postImmobilizerDetails = new PostImmobilizerDetails();
            postImmobilizerDetails.setImmobilizerDetails(details);
            Call<ImmobilizerResponse> call = RetrofitService.createService(ImmobilizerService.class, mEmail, mToken)
                    .postImmobilizerDetails(postImmobilizerDetails);
            Response<ImmobilizerResponse> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                responseCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    ImmobilizerResponse responseBody = response.body();
                    if (responseBody != null) {
                        int id = responseBody.getId();
                        mDataProvider.updatePatchIdInImmobilizer(
                                mImmContract.getImmobilizerId(), id);
                    }
                } else {
                    if (response.code() == 500) {
                        responseCode = 500;
                    } else {
                        responseCode = 404;
                    }
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer response) {
            if (HkImmCodingActivity.this.isDestroyed()) {
                return;
            }
            mApplication.trackEvent("imm_coding_activity", "post_imm_details", String.valueOf(response));
            switch (response) {
                case 200:
                    // Demo usage is counted only after both uploads succeed.
                    mSessionManager.addKeyDemoUsage();
                    endImmobilizerLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_IMM_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_IMM_DETAILS);
                    break;
            }
        }
    }
}
