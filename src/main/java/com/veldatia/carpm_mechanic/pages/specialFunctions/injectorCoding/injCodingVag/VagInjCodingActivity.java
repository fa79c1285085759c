package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag;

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
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.PostInjectorDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.VAGSpecialCommands;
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

public class VagInjCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_INJECTOR_READINGS = 6;
    private static final int RC_INJECTOR_DETAILS = 7;
    /**
     * Static so addRecordContract can append results without an activity reference; reset by
     * startObdConnection and cleared after the readings are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    /**
     * Holds the result of the most recently recorded command; static because addRecordContract is
     * static and fills it from outside the activity.
     */
    private static String mResult = null;

    // Step of the 7 digit coding sequence; 0 when no further step follows
    private int isVwInitialCommandExecuting = 0;

    private int mCounter;
    private List<String> mCommands;
    private boolean isCompleted;

    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;

    private Button mButtonFinish;

    private RelativeLayout mInjectorProgressLayout;
    private LinearLayout mInjectorInstructionLayout;
    private LinearLayout mInjectorCompletionLayout;
    private LinearLayout mInjectorReadLayout;

    private ProgressBar mInjectorProgressBar;

    private TextView mProgressView;
    private TextView mCompletionView;
    private TextView mInjectorData;

    private InjectorContract mInjectorContract;

    private String mReadResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vag_inj_coding);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        int injectorId = getIntent()
                .getIntExtra(getString(R.string.key_injector_id), 0);
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        mInjectorProgressLayout = findViewById(R.id.injector_coding_progress_layout);
        mInjectorCompletionLayout = findViewById(R.id.injector_coding_completion_layout);
        mInjectorInstructionLayout = findViewById(R.id.injector_coding_instruction_layout);
        mInjectorReadLayout = findViewById(R.id.injector_coding_read_layout);

        mInjectorProgressBar = findViewById(R.id.injector_coding_progress_bar);

        mProgressView = findViewById(R.id.injector_coding_text);
        mCompletionView = findViewById(R.id.injector_coding_completion);
        mInjectorData = findViewById(R.id.injector_data);

        mButtonFinish = findViewById(R.id.button_finish);
        mButtonFinish.setOnClickListener(view -> {
            if (mButtonFinish.isEnabled()) {
                String eventAction = "inj_complete_"
                        .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                String eventLabel = "finish_button";
                mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
                finish();
            } else {
                String eventAction = "inj_pending_"
                        .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                String eventLabel = "finish_button";
                mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding_finish), RC_FINISH);
            }
        });

        // Timestamps keep milliseconds and the zone offset; the end date set here bounds which
        // readings are uploaded for this session.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_vag));

        startInjectorLayout();
    }

    @Override
    protected void onDestroy() {
        dismissInjectorProgressLayout();
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(VagInjCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String eventAction = "inj_complete_"
                    .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            String eventLabel = "back_button";
            mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
            setResult(RESULT_OK);
            finish();
        } else {
            String eventAction = "inj_pending_"
                    .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            String eventLabel = "back_button";
            mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String eventAction = "inj_complete_"
                        .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                String eventLabel = "home_button";
                mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
                setResult(RESULT_OK);
                finish();
            } else {
                String eventAction = "inj_pending_"
                        .concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                String eventLabel = "home_button";
                mApplication.trackEvent("injector_coding_activity", eventAction, eventLabel);
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Progress text depends on whether the type matches the plain code key; the same setup then
     * binds the OBD service, which starts the connection.
     */
    private void startInjectorLayout() {
        if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code))) {
            mProgressView.setText(R.string.text_coding);
        } else {
            mProgressView.setText(R.string.text_reading_data);
        }
        mButtonFinish.setEnabled(false);
        showInjectorProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    /**
     * Coding types show a completion message; read types instead show the value parsed from the
     * injector read response.
     */
    private void endInjectorLayout() {
        dismissInjectorProgressLayout();
        if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code_20_digit))
                || mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code_7_digit))) {
            String completionText = String.format(Locale.getDefault(), "%s%s%d%s%s",
                    getString(R.string.text_injector),
                    " ",
                    mInjectorContract.getInjectorNumber(),
                    " ",
                    getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(completionText);
            mButtonFinish.setEnabled(true);
        } else {
            mInjectorCompletionLayout.setVisibility(View.GONE);
            mInjectorReadLayout.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
            displayDataLearnt();
        }
        isCompleted = true;
    }

    private void showInjectorProgressLayout() {
        mInjectorCompletionLayout.setVisibility(View.GONE);
        mInjectorProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mInjectorProgressBar, 120);
    }

    private void dismissInjectorProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mInjectorProgressLayout.setVisibility(View.GONE);
        mInjectorInstructionLayout.setVisibility(View.INVISIBLE);
        // Read-only sessions do not show the completion layout; they use the read layout from
        // endInjectorLayout.
        if (!(mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data)))) {
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void displayDataLearnt() {
        String result = getString(R.string.text_no_data);
        if (mReadResult != null && !mReadResult.isEmpty()) {
            result = getDataLearnt(mReadResult, mInjectorContract);
        }
        mInjectorData.setText(result);
    }

    private String getDataLearnt(String result, InjectorContract injectorContract) {
        try {
            // Injector numbers start at 1 and the ECU index at 0, so injector 1 gives "00".
            String substring = getHexFromInt(injectorContract.getInjectorNumber() - 1);
            // Drops the echoed request when the response starts with it, so only response lines
            // remain.
            if (result.startsWith("22 03 " + substring)) {
                result = result.replaceFirst("22 03 " + substring, "").trim();
            }
            if (result.startsWith("\n")) {
                result = result.replaceFirst("\n", "").trim();
            }
            // Spaces are removed before the split, so each line's 5 character prefix counts
            // without separators.
            result = result.replaceAll(" ", "");
            StringBuilder stringBuilder = new StringBuilder();
            String[] splitResult = result.split("\n");
            // Each response line carries a 5 character prefix before the data
            for (String aSplitResult : splitResult) {
                // A line shorter than 5 characters throws here, and the catch below turns that
                // into the no-data text.
                stringBuilder.append(aSplitResult.substring(5));
            }
            result = stringBuilder.toString().replaceAll("\\s", "");
            // 62 is the positive reply to service 22; the data starts right after "6203" and the
            // index byte, e.g. "620300" for injector 1.
            String compareString = "6203" + substring;
            int compareIndex = result.indexOf(compareString);
            if (compareIndex >= 0) {
                result = result.substring(compareIndex).replaceFirst(compareString, "").trim();
                String injCodingType = injectorContract.getType();
                if (injCodingType.equalsIgnoreCase(getString(R.string.key_read_data_20_digit))) {
                    // A 20 digit code takes 40 hex characters, two per code character; shorter
                    // data falls through to the no-data text.
                    if (result.length() >= 40) {
                        result = getValueFromByte(result.substring(0, 40));
                        if (result != null && !result.isEmpty()) {
                            return result;
                        }
                    }
                } else if (injCodingType.equalsIgnoreCase(getString(R.string.key_read_data_7_digit))) {
                    // A 7 digit code takes 14 hex characters, one ASCII byte per character.
                    if (result.length() >= 14) {
                        result = getValueFromByteAscii(result.substring(0, 14));
                        if (result != null && !result.isEmpty()) {
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getString(R.string.text_no_data);
    }

    @Override
    public void onDialogButtonInteraction(boolean isConfirmed, int requestCode) {
        if (isConfirmed) {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                // An abrupt end finishes on either answer because the service was already stopped.
                case RC_ABRUPT_END: {
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                }
                case RC_INJECTOR_READINGS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorReadingsTask(mInjectorContract).execute();
                    break;
                }
                case RC_INJECTOR_DETAILS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorDetailsTask(mInjectorContract).execute();
                    break;
                }
            }
        } else {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_cancel");
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_cancel");
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_cancel");
                    break;
                }
                case RC_ABRUPT_END: {
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "cancel");
                    finish();
                    break;
                }
                case RC_INJECTOR_READINGS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "cancel");
                    finish();
                    break;
                }
                case RC_INJECTOR_DETAILS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "cancel");
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void startObdConnection() {
        // A running service means a session is already in progress, so a repeated retry does not
        // start a second one.
        if (!mObdServiceHelper.isServiceRunning()) {
            // Counter, command list and recorded results are reset before connecting so nothing is
            // left over from an earlier attempt.
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endInjectorCoding();
    }

    private void endInjectorCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(mInjectorContract.getInjectorId(), endDate);
        mInjectorContract.setEndDate(endDate);
        // When commands produced results, they are stored first and then posted; otherwise the
        // readings post runs directly.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute();
        }
    }

    private void queueCodeCommands() {
        String byteCode = getBytesFromCode(mInjectorContract.getCode());
        String hexCode = convertAsciiToHex(mInjectorContract.getCode());
        String header = null;
        // Placeholder commands are replaced by the coding frames built from the injector code
        for (String command : mCommands) {
            SigmaCommandPid pid;
            if (command.contains("SH")) {
                // A command containing "SH" sets the header used for it and for every later
                // command until the next SH command.
                header = command;
            }
            if (command.equalsIgnoreCase("01 31")) {
                // First coding frame for 20 digit codes: the 2E 03 write uses the zero-based
                // injector index as one hex byte, e.g. injector 3 gives "02", followed by the
                // first 6 characters of byteCode.
                String pidCmd = "10 17 2E 03 ".concat(getHexFromInt(mInjectorContract.getInjectorNumber() - 1)).concat(" ");
                if (byteCode != null) {
                    // byteCode holds two hex characters per code character, so a 20 character code
                    // gives 40 characters; the slices 0-6, 6-20, 20-34 and 34-40 split those
                    // across four frames. A shorter code throws StringIndexOutOfBoundsException
                    // here.
                    pidCmd = pidCmd.concat(byteCode.substring(0, 6));
                }
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 32")) {
                String pidCmd = "21 ";
                if (byteCode != null) {
                    // Continuation frame 21 carries byteCode characters 6 to 19, i.e. code
                    // characters 4 to 10.
                    pidCmd = pidCmd.concat(byteCode.substring(6, 20));
                }
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 33")) {
                String pidCmd = "22 ";
                if (byteCode != null) {
                    // Continuation frame 22 carries byteCode characters 20 to 33, i.e. code
                    // characters 11 to 17.
                    pidCmd = pidCmd.concat(byteCode.substring(20, 34));
                }
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 34")) {
                String pidCmd = "23 ";
                if (byteCode != null) {
                    pidCmd = pidCmd.concat(byteCode.substring(34, 40));
                }
                // The last frame is padded with four zero bytes to fill it out.
                pidCmd = pidCmd.concat(" 00 00 00 00");
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 51")) {
                // First coding frame for 7 digit codes: the 2E 03 write for the zero-based
                // injector index, followed by the first 6 characters of the ASCII hex code, i.e.
                // the first 3 code characters.
                String pidCmd = "10 0A 2E 03 ".concat(getHexFromInt(mInjectorContract.getInjectorNumber() - 1)).concat(" ");
                if (hexCode != null) {
                    pidCmd = pidCmd.concat(hexCode.substring(0, 6));
                }
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 52")) {
                String pidCmd = "21 ";
                if (hexCode != null) {
                    // The remaining ASCII hex from character 6 on is sent, padded with three zero
                    // bytes; a 7 character code leaves 8 hex characters here.
                    pidCmd = pidCmd.concat(hexCode.substring(6)).concat(" 00 00 00");
                }
                pid = new SigmaCommandPid(pidCmd);
            } else if (command.equalsIgnoreCase("01 53")) {
                // Reads the written injector value back with service 22 using the same zero-based
                // index byte.
                String pidCmd = "22 03 " + getHexFromInt(mInjectorContract.getInjectorNumber() - 1).concat(" ");
                pid = new SigmaCommandPid(pidCmd);
            } else {
                pid = new SigmaCommandPid(command);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
        }
        // The 7 digit sequence keeps the counter at 0 so that queueOrBreakCommands queues the next
        // step instead of stopping; only the last step or a non-7-digit coding sets it to 1.
        if (isVwInitialCommandExecuting == 0) {
            setCounter(1);
        }
        mObdServiceHelper.startThread();
    }

    private void queueReadCommands() {
        String header = null;
        for (String command : mCommands) {
            SigmaCommandPid pid;
            if (command.contains("SH")) {
                header = command;
            }
            if (command.equalsIgnoreCase("01 30")) {
                // Read request for the injector data; the same "22 03 <index>" string is matched
                // in updateRecordContracts to find the response to parse.
                String pidCmd = "22 03 " + getHexFromInt(mInjectorContract.getInjectorNumber() - 1);
                pid = new SigmaCommandPid(pidCmd);
            } else {
                pid = new SigmaCommandPid(command);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
        }
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Formats as two lowercase hex digits, e.g. 10 gives "0a"; values of 256 and up give more than
     * two digits.
     */
    private String getHexFromInt(int position) {
        return String.format("%02x", position);
    }

    @Override
    public void queueOrBreakCommands() {
        // Called when the OBD queue drains; a counter of 0 means another batch of commands is due,
        // any other value means all commands have run.
        if (getCounter() == 0) {
            mCommands = new ArrayList<>();
            String secCode = VAGSpecialCommands.getVagSecurityCommandFromOutput(mResult);

            // Steps run in order 1, 2, 3, then 0: each step's security command is derived from the
            // last response stored in mResult, so the previous step's queue must have fully
            // drained before this runs.
            if (isVwInitialCommandExecuting == 1) {
                mCommands = VAGSpecialCommands.get7DigitInjCodeFinalCommands1(secCode);
                isVwInitialCommandExecuting = 2;
            } else if (isVwInitialCommandExecuting == 2) {
                mCommands = VAGSpecialCommands.get7DigitInjCodeInitialCommands2();
                isVwInitialCommandExecuting = 3;
            } else if (isVwInitialCommandExecuting == 3) {
                mCommands = VAGSpecialCommands.get7DigitInjCodeFinalCommands2(secCode);
                isVwInitialCommandExecuting = 0;
            }

            // With isVwInitialCommandExecuting at 0 after step 3, queueCodeCommands sets the
            // counter to 1, so the next empty queue ends the connection.
            queueCodeCommands();

        } else {
            // Every non-zero counter value ends the session and moves on to storing readings and
            // posting them.
            stopObdConnection();
        }
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            String injectorCmd = "22 03 ".concat(getHexFromInt(mInjectorContract.getInjectorNumber() - 1));
            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                readingsContract.setHeader(recordContract.getHeader());
                readingsContract.setPid(recordContract.getPid());
                readingsContract.setValue(recordContract.getValue());
                readingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                readingsContract.setDevice(device);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);
                readingsContracts.add(readingsContract);
                // The response to the injector read request is kept so displayDataLearnt can parse
                // it once the upload finishes.
                if (recordContract.getPid().equalsIgnoreCase(injectorCmd)) {
                    mReadResult = recordContract.getValue();
                }
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // Runs even when the list is empty so the shared static list never carries results into a
        // later session.
        clearRecordContracts();
        // Readings are posted before injector details; PostInjectorReadingsTask starts
        // PostInjectorDetailsTask only on success.
        new PostInjectorReadingsTask(mInjectorContract).execute();
    }

    private void startRunningInjectorPids() {
        final String COD = mInjectorContract.getType();
        if (COD.equalsIgnoreCase(getString(R.string.key_read_data_20_digit))
                || COD.equalsIgnoreCase(getString(R.string.key_read_data_7_digit))) {
            mCommands = VAGSpecialCommands.getInjReadCommands();
            queueReadCommands();
        } else if (COD.equalsIgnoreCase(getString(R.string.key_code_20_digit))) {
            mCommands = VAGSpecialCommands.get20DigitInjCodeCommands();
            queueCodeCommands();
        } else if (COD.equalsIgnoreCase(getString(R.string.key_code_7_digit))) {
            // Starts the 7 digit sequence at step 1; queueOrBreakCommands moves it through steps 2
            // and 3.
            isVwInitialCommandExecuting = 1;
            mCommands = VAGSpecialCommands.get7DigitInjCodeInitialCommands1();
            queueCodeCommands();
        } else {
            // An injector type with no matching command set ends the session with an error dialog.
            abruptlyStopObdConnection();
        }
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int mCounter) {
        this.mCounter = mCounter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Every command result passes through here; the order of calls fixes which result ends up in
     * mResult for the next security step.
     */
    public static void addRecordContract(String cmd, String result, String header, String protocolNum, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNum);
        recordContract.setPid(cmd);
        recordContract.setValue(result);
        recordContract.setCreatedAt(createdAt);
        sRecordContracts.add(recordContract);
        mResult = result;
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    // Maps each code character to its byte value; unknown characters add nothing
    private String getBytesFromCode(String code) {
        String bytes;
        String retBytes = null;
        StringBuilder stringBuilder = null;
        char[] charArray = code.toCharArray();
        for (char c : charArray) {
            switch (c) {
                case '0':
                    bytes = "00";
                    break;
                case '1':
                    bytes = "01";
                    break;
                case '2':
                    bytes = "02";
                    break;
                case '3':
                    bytes = "03";
                    break;
                case '4':
                    bytes = "04";
                    break;
                case '5':
                    bytes = "05";
                    break;
                case '6':
                    bytes = "06";
                    break;
                case '7':
                    bytes = "07";
                    break;
                case '8':
                    bytes = "08";
                    break;
                case '9':
                    bytes = "09";
                    break;
                case 'A':
                    bytes = "0A";
                    break;
                case 'B':
                    bytes = "0B";
                    break;
                case 'C':
                    bytes = "0C";
                    break;
                case 'D':
                    bytes = "0D";
                    break;
                case 'E':
                    bytes = "0E";
                    break;
                case 'F':
                    bytes = "0F";
                    break;
                case 'G':
                    bytes = "10";
                    break;
                case 'H':
                    bytes = "11";
                    break;
                case 'J':
                    bytes = "12";
                    break;
                case 'K':
                    bytes = "13";
                    break;
                case 'L':
                    bytes = "14";
                    break;
                case 'M':
                    bytes = "15";
                    break;
                case 'N':
                    bytes = "16";
                    break;
                case 'P':
                    bytes = "17";
                    break;
                case 'R':
                    bytes = "18";
                    break;
                case 'S':
                    bytes = "19";
                    break;
                case 'T':
                    bytes = "1A";
                    break;
                case 'U':
                    bytes = "1B";
                    break;
                case 'W':
                    bytes = "1C";
                    break;
                case 'X':
                    bytes = "1D";
                    break;
                case 'Y':
                    bytes = "1E";
                    break;
                case 'Z':
                    bytes = "1F";
                    break;
                default:
                    bytes = "";
                    break;
            }
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(bytes);
            } else {
                stringBuilder.append(bytes);
            }
        }
        if (stringBuilder != null) {
            retBytes = stringBuilder.toString();
        }
        return retBytes;
    }

    // Reverse of getBytesFromCode; returns null if any byte has no mapping
    private String getValueFromByte(String bytes) {
        String val;
        String retVal = null;
        StringBuilder stringBuilder = null;
        int len = bytes.length();
        for (int i = 0; i < len; i += 2) {
            String substring = bytes.substring(i, i + 2);
            switch (substring) {
                case "00":
                    val = "0";
                    break;
                case "01":
                    val = "1";
                    break;
                case "02":
                    val = "2";
                    break;
                case "03":
                    val = "3";
                    break;
                case "04":
                    val = "4";
                    break;
                case "05":
                    val = "5";
                    break;
                case "06":
                    val = "6";
                    break;
                case "07":
                    val = "7";
                    break;
                case "08":
                    val = "8";
                    break;
                case "09":
                    val = "9";
                    break;
                case "0A":
                    val = "A";
                    break;
                case "0B":
                    val = "B";
                    break;
                case "0C":
                    val = "C";
                    break;
                case "0D":
                    val = "D";
                    break;
                case "0E":
                    val = "E";
                    break;
                case "0F":
                    val = "F";
                    break;
                case "10":
                    val = "G";
                    break;
                case "11":
                    val = "H";
                    break;
                case "12":
                    val = "J";
                    break;
                case "13":
                    val = "K";
                    break;
                case "14":
                    val = "L";
                    break;
                case "15":
                    val = "M";
                    break;
                case "16":
                    val = "N";
                    break;
                case "17":
                    val = "P";
                    break;
                case "18":
                    val = "R";
                    break;
                case "19":
                    val = "S";
                    break;
                case "1A":
                    val = "T";
                    break;
                case "1B":
                    val = "U";
                    break;
                case "1C":
                    val = "W";
                    break;
                case "1D":
                    val = "X";
                    break;
                case "1E":
                    val = "Y";
                    break;
                case "1F":
                    val = "Z";
                    break;
                default:
                    val = null;
                    break;
            }
            if (val != null) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                }
                stringBuilder.append(val);
            } else {
                stringBuilder = null;
                break;
            }
        }
        if (stringBuilder != null) {
            retVal = stringBuilder.toString();
        }
        return retVal;
    }

    /**
     * Each hex pair becomes one character, e.g. "41" gives "A"; a non-hex pair throws
     * NumberFormatException, which getDataLearnt catches.
     */
    private String getValueFromByteAscii(String bytes) {
        String val;
        String retVal = null;
        StringBuilder stringBuilder = null;
        int len = bytes.length();
        for (int i = 0; i < len; i += 2) {
            String substring = bytes.substring(i, i + 2);
            int temp = Integer.valueOf(substring, 16);
            val = Character.toString((char) temp);
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(val);
        }
        if (stringBuilder != null) {
            retVal = stringBuilder.toString();
        }
        return retVal;
    }

    /**
     * A 6 character code is padded with a "0" so the frames always carry 7 characters. Each
     * character becomes its lowercase hex code point, e.g. "A" gives "41"; characters below 0x10
     * give a single digit.
     */
    private String convertAsciiToHex(String data) {
        String retVal = null;
        StringBuilder stringBuilder = null;
        if (data.length() == 6) {
            data = data.concat("0");
        }
        for (char ch : data.toCharArray()) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(Integer.toHexString(ch));
        }
        if (stringBuilder != null) {
            retVal = stringBuilder.toString();
        }
        return retVal;
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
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
        protected void onPostExecute(final Integer code) {
            mApplication.trackEvent("service_reset_activity",
                    "connection_result", String.valueOf(code));
            // The activity may be destroyed while the task runs; touching views or dialogs after
            // that would fail.
            if (isDestroyed()) {
                return;
            }
            switch (code) {
                case 200: {
                    startRunningInjectorPids();
                    break;
                }
                case 400: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
                }
            }
        }
    }

    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail;
        private final String mToken;

        PostInjectorReadingsTask(final InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            List<SigmaReadingsContract> readingsContractList = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mInjContract.getStartDate(),
                            mInjContract.getEndDate());
            // With nothing unsynced in the session's date range, no request is sent and the code
            // stays 200, so details are still posted.
            if (readingsContractList != null && !readingsContractList.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContractList);
                Call<Void> call = RetrofitService.createService(SigmaReadingService.class,
                        mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    // A network failure leaves response null and the code at 404, which shows the
                    // network error dialog.
                    response = call.execute();
                } catch (IOException e) {
                    responseCode = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after the server accepts them, so a
                        // failed post retries the same rows.
                        mDataProvider.syncSigmaReadings(readingsContractList);
                    } else if (response.code() == 500) {
                        responseCode = 500;
                    } else {
                        responseCode = 404;
                    }
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_readings", String.valueOf(responseCode));
            switch (responseCode) {
                case 200: {
                    new PostInjectorDetailsTask(mInjContract).execute();
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_READINGS);
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_READINGS);
                    break;
                }
            }
        }
    }

    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail;
        private final String mToken;

        PostInjectorDetailsTask(final InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            InjectorDetails injectorDetails = new InjectorDetails();
            injectorDetails.setStartDate(mInjContract.getStartDate());
            injectorDetails.setEndDate(mInjContract.getEndDate());
            injectorDetails.setCode(mInjContract.getCode());
            injectorDetails.setOption(mInjContract.getType());
            injectorDetails.setInjectorNumber(mInjContract.getInjectorNumber());
            injectorDetails.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            injectorDetails.setProductId(mSessionManager.getKeyProductId());
            injectorDetails.setDevice(GlobalStaticKeys.getAppDevice());
            PostInjectorDetails postInjectorDetails = new PostInjectorDetails();
            postInjectorDetails.setInjectorDetails(injectorDetails);
            Call<InjectorResponse> call = RetrofitService.createService(InjectorService.class,
                    mEmail, mToken).postInjectorDetails(postInjectorDetails);
            Response<InjectorResponse> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                responseCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    InjectorResponse injectorResponse = response.body();
                    if (injectorResponse != null) {
                        int id = injectorResponse.getId();
                        // Stores the server id for this injector; a successful response with an
                        // empty body leaves it unset and still counts as success.
                        mDataProvider.updatePatchIdInInjector(mInjContract.getInjectorId(), id);
                    }
                } else if (response.code() == 500) {
                    responseCode = 500;
                } else {
                    responseCode = 404;
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_details", String.valueOf(responseCode));
            switch (responseCode) {
                case 200: {
                    // Demo usage is counted only after the details upload succeeds, so a cancelled
                    // or failed coding is not counted.
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout();
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_DETAILS);
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_DETAILS);
                    break;
                }
            }
        }
    }
}
