package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs;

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
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.InjectorAdapter;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.PostInjectorDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorDataContract;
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

public class MsInjCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_INJECTOR_READINGS = 6;
    private static final int RC_INJECTOR_DETAILS = 7;

    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private InjectorContract mInjectorContract;
    private AnimatorHelper mAnimatorHelper;
    private AnalyticsApplication mApplication;
    private RelativeLayout mInjectorProgressLayout;

    private LinearLayout mInjectorCompletionLayout, mInjectorInstructionLayout, mInjectorReadLayout, mActualDataLayout;
    private RecyclerView mInjectorRecyclerView;
    private TextView mProgressView, mCompletionView;
    private ProgressBar mInjectorProgressBar;
    private boolean isCompleted;
    private Button mButtonFinish;

    private int mCounter;
    private List<String> mCommands;
    private SimpleDateFormat mSimpleDateFormat;
    private ObdServiceHelper mObdServiceHelper;
    private String mReadResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_inj_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // With no id in the intent, 0 is passed to readInjectorDetailsFromId. Many methods below
        // dereference the contract without a null check.
        int injectorId = getIntent().getIntExtra(getString(R.string.key_injector_id), 0);
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        mInjectorProgressLayout = findViewById(R.id.injector_coding_progress_layout);
        mInjectorCompletionLayout = findViewById(R.id.injector_coding_completion_layout);
        mInjectorInstructionLayout = findViewById(R.id.injector_coding_instruction_layout);
        mInjectorReadLayout = findViewById(R.id.injector_coding_read_layout);

        mInjectorProgressBar = findViewById(R.id.injector_coding_progress_bar);
        mProgressView = findViewById(R.id.injector_coding_text);
        mCompletionView = findViewById(R.id.injector_coding_completion);

        mActualDataLayout = findViewById(R.id.actual_data_layout);
        mInjectorRecyclerView = findViewById(R.id.injector_recyclerview);
        mButtonFinish = findViewById(R.id.button_finish);
        // The finish button is disabled until the run completes. A click while disabled still
        // reaches this listener and asks for confirmation before leaving.
        mButtonFinish.setOnClickListener(v -> {
            if (mButtonFinish.isEnabled()) {
                String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                finish();
            } else {
                String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding_finish), RC_FINISH);
            }
        });

        // The pattern uses the device time zone with a numeric offset, for example "+0530". The
        // end date keeps that offset.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_ms));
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
        mApplication.trackScreen(MsInjCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the screen into its running state and binds to the OBD service. isCompleted is cleared
     * here so back, home and finish all ask for confirmation until endInjectorLayout runs.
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
     * Stops the progress bar, removes the progress layout and displays either the coding
     * completion text or the data read from the injectors.
     */
    private void endInjectorLayout() {
        dismissInjectorProgressLayout();
        if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code))) {
            // Produces "<injector text> <number> <completed text>", with single spaces between the
            // parts.
            String completionString = String.format(Locale.getDefault(), "%s%s%d%s%s", getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber(), " ", getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(completionString);
            mButtonFinish.setEnabled(true);
        } else {
            mInjectorCompletionLayout.setVisibility(View.GONE);
            mInjectorReadLayout.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
            displayDataLearnt();
        }
        isCompleted = true;
    }

    /**
     * Displays the progress layout and starts the progress bar.
     */
    private void showInjectorProgressLayout() {
        mInjectorCompletionLayout.setVisibility(View.GONE);
        mInjectorProgressLayout.setVisibility(View.VISIBLE);
        // Starts the animated progress bar with the value 120. Error paths pause it and retries
        // resume it.
        mAnimatorHelper.startProgressBar(mInjectorProgressBar, 120);
    }

    /**
     * Stops the progress bar and removes the progress layout.
     */
    private void dismissInjectorProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mInjectorProgressLayout.setVisibility(View.GONE);
        mInjectorInstructionLayout.setVisibility(View.INVISIBLE);
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data))) {
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the decoded read-data response, or the fallback layout when there is nothing to show.
     * mReadResult is only set in updateRecordContracts, from the record whose pid is "21 CE".
     */
    private void displayDataLearnt() {
        if (mReadResult == null) {
            mActualDataLayout.setVisibility(View.VISIBLE);
        } else {

            mActualDataLayout.setVisibility(View.GONE);
            try {
                // Whitespace is removed first so the prefix checks and the fixed 18-character
                // slices line up on hex characters.
                mReadResult = mReadResult.replaceAll("\\s", "");
                if (mReadResult.startsWith("21CE")) {
                    mReadResult = mReadResult.replaceFirst("21CE", "");
                }
                // Everything up to and including the first "61CE" is dropped. The rest is expected
                // to hold four 18-character blocks, one per injector.
                int index = mReadResult.indexOf("61CE");
                if (index >= 0) {
                    mReadResult = mReadResult.substring(index).replaceFirst("61CE", "");
                    // 72 = 4 injectors × 18 hex characters, which is 9 bytes each. Anything after
                    // the first 72 characters is ignored. A shorter payload shows the fallback
                    // layout.
                    if (mReadResult.length() >= 72) {
                        List<InjectorDataContract> dataContracts = new ArrayList<>();
                        int start = 0;
                        for (int i = 1; i < 5; i++) {
                            // Blocks start at 0, 18, 36 and 54 for injectors 1 to 4. If a block
                            // contains an unknown pair, its result is null and is still added to
                            // the list.
                            String code = getValueFromByte(mReadResult.substring(start, start + 18));
                            InjectorDataContract dataContract = new InjectorDataContract();
                            dataContract.setInjectorNum(i);
                            dataContract.setInjectorResult(code);
                            dataContracts.add(dataContract);
                            start = start + 18;
                        }
                        // The loop always adds four entries, so this list is never empty here.
                        if (dataContracts.isEmpty()) {
                            mInjectorRecyclerView.setVisibility(View.GONE);
                            mActualDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            mInjectorRecyclerView.setVisibility(View.VISIBLE);
                            InjectorAdapter adapter = new InjectorAdapter(this, dataContracts);
                            mInjectorRecyclerView.setAdapter(adapter);
                        }
                    } else {
                        mInjectorRecyclerView.setVisibility(View.GONE);
                        mActualDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mInjectorRecyclerView.setVisibility(View.GONE);
                    mActualDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mInjectorRecyclerView.setVisibility(View.GONE);
                mActualDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirming back, home or finish stops the service before closing the screen. Cancelling them
     * keeps the run going. For every other code, cancelling closes the screen. Retrying a failed
     * upload restarts only the failed step; readings are not read from the car again.
     */
    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorReadingsTask(mInjectorContract).execute();
                    break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorDetailsTask(mInjectorContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "cancel");
                    finish();
                    break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs only when the service is not already running. It resets the counter, the command list
     * and the shared record list before connecting, so records from an earlier run are not
     * uploaded with this one.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    /**
     * Stops the service before showing the dialog. Both buttons of that dialog close the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endInjectorCoding();
    }

    /**
     * The end date is written to the database and to the contract before uploading.
     * PostInjectorReadingsTask selects unsynced readings between the start and end dates, and
     * PostInjectorDetailsTask sends both dates.
     */
    private void endInjectorCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(mInjectorContract.getInjectorId(), endDate);
        mInjectorContract.setEndDate(endDate);
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute();
        }
    }

    /**
     * Same queueing as queueReadCommands, with one change: the "01 21" command is swapped for "3B
     * C", the injector letter, a space and the byte tokens of the code. For injector 2 the command
     * starts with "3B CB ". If the code has no characters, no tokens are added after that space.
     */
    private void queueCodeCommands() {
        String header = null;
        String bytesFromCode = getBytesFromCode(mInjectorContract.getCode());
        String injCode = getInjectorCodeFromNumber(mInjectorContract.getInjectorNumber());
        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }
            SigmaCommandPid commandPid;
            if (command.equalsIgnoreCase("01 21")) {
                String pid = "3B C" + injCode + " ";
                if (bytesFromCode != null) {
                    pid = pid + bytesFromCode;
                }
                commandPid = new SigmaCommandPid(pid);
            } else {
                commandPid = new SigmaCommandPid(command);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(commandPid, header));
        }
        // Must stay after the loop, for the same reason as in queueReadCommands.
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Queues each read command unchanged. Any command containing "SH" becomes the header for
     * itself and for every later job until the next "SH" command. Commands before the first "SH"
     * get a null header.
     */
    private void queueReadCommands() {
        String header = null;
        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }
            SigmaCommandPid commandPid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(commandPid, header));
        }
        // The counter is set to 1 only after every job is queued. queueOrBreakCommands ignores
        // queue-empty callbacks while the counter is still 0, so the run cannot finish early while
        // jobs are being added.
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Runs when the service queue empties. It stops the connection only while the counter is above
     * 0, which is only after a queue method has finished queueing.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    /**
     * Copies each raw record into an unsynced reading (sync 0) tagged with the current product id
     * and device, stores them all, then clears the shared list. The upload then follows. The
     * upload task runs even when the list is empty.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                sigmaReadingsContract.setPid(recordContract.getPid());
                sigmaReadingsContract.setValue(recordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);
                sigmaReadingsContracts.add(sigmaReadingsContract);
                if (recordContract.getPid().equalsIgnoreCase("21 CE")) {
                    mReadResult = recordContract.getValue();
                }
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        // Clearing must come after storing, because the same static list is the source being read.
        clearRecordContracts();
        new PostInjectorReadingsTask(mInjectorContract).execute();
    }

    /**
     * The type decides which command set runs. Any type other than read data or code stops the
     * service and shows the abort dialog.
     */
    private void startRunningInjectorPids() {
        String type = mInjectorContract.getType();
        if (type.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mCommands = MSSpecialCommands.getInjReadCommands();
            queueReadCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.key_code))) {
            mCommands = MSSpecialCommands.getInjCodeCommands();
            queueCodeCommands();
        } else {
            abruptlyStopObdConnection();
        }
    }

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        this.mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    /**
     * The record list is static and shared across instances. addRecordContract appends to whatever
     * list was last set here.
     */
    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        MsInjCodingActivity.sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return MsInjCodingActivity.sRecordContracts;
    }

    /**
     * Appends one raw command result to the shared list. Nothing here removes duplicates.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String date) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocol);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(date);
        sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Turns each character of the code into a two-hex-digit token and joins the tokens with single
     * spaces. A three-character code gives 8 characters: "xx xx xx". Only digits and uppercase
     * letters are mapped. Any other character, lowercase included, adds an empty token, which
     * still adds a separating space. An empty code returns null, not "".
     */
    private String getBytesFromCode(String code) {
        StringBuilder builder = null;
        char[] letters = code.toCharArray();
        String value = null;
        for (char letter : letters) {
            String result;
            switch (letter) {
                case '0':
                    result = "17";
                    break;
                case '1':
                    result = "18";
                    break;
                case '2':
                    result = "19";
                    break;
                case '3':
                    result = "1A";
                    break;
                case '4':
                    result = "1B";
                    break;
                case '5':
                    result = "1C";
                    break;
                case '6':
                    result = "1D";
                    break;
                case '7':
                    result = "1E";
                    break;
                case '8':
                    result = "1F";
                    break;
                case '9':
                    result = "20";
                    break;
                case 'A':
                    result = "00";
                    break;
                case 'B':
                    result = "01";
                    break;
                case 'C':
                    result = "02";
                    break;
                case 'D':
                    result = "03";
                    break;
                case 'E':
                    result = "04";
                    break;
                case 'F':
                    result = "05";
                    break;
                case 'G':
                    result = "06";
                    break;
                case 'H':
                    result = "07";
                    break;
                case 'I':
                    result = "08";
                    break;
                // J and K share a token, as do Q and R. Z shares its token with '0'. Because of
                // this, decoding with getValueFromByte returns K, R and 0 for these, not the
                // original character.
                case 'J':
                case 'K':
                    result = "09";
                    break;
                case 'L':
                    result = "0A";
                    break;
                case 'M':
                    result = "0B";
                    break;
                case 'N':
                    result = "0C";
                    break;
                case 'O':
                    result = "0D";
                    break;
                case 'P':
                    result = "0E";
                    break;
                case 'Q':
                case 'R':
                    result = "0F";
                    break;
                case 'S':
                    result = "10";
                    break;
                case 'T':
                    result = "11";
                    break;
                case 'U':
                    result = "12";
                    break;
                case 'V':
                    result = "13";
                    break;
                case 'W':
                    result = "14";
                    break;
                case 'X':
                    result = "15";
                    break;
                case 'Y':
                    result = "16";
                    break;
                case 'Z':
                    result = "17";
                    break;
                default:
                    result = "";
                    break;
            }
            if (builder == null) {
                builder = new StringBuilder();
                builder.append(result);
            } else {
                builder.append(" ").append(result);
            }
        }
        if (builder != null) {
            value = builder.toString();
        }
        return value;
    }

    private String getInjectorCodeFromNumber(int injectorNumber) {
        String code;
        switch (injectorNumber) {
            case 2:
                code = "B";
                break;
            case 3:
                code = "C";
                break;
            case 4:
                code = "D";
                break;
            case 1:
            default:
                code = "A";
                break;
        }
        return code;
    }

    /**
     * Reverse of getBytesFromCode for tokens written without spaces, read two characters at a
     * time. The input must have an even length, or substring throws; displayDataLearnt catches
     * that. If any pair is unknown, the whole result is null rather than a partial string.
     */
    private String getValueFromByte(String subStr) {
        int length = subStr.length();
        String value = null;
        StringBuilder builder = null;
        for (int i = 0; i < length; ) {
            String hex = subStr.substring(i, i + 2);
            switch (hex) {
                case "17":
                    hex = "0";
                    break;
                case "18":
                    hex = "1";
                    break;
                case "19":
                    hex = "2";
                    break;
                case "1A":
                    hex = "3";
                    break;
                case "1B":
                    hex = "4";
                    break;
                case "1C":
                    hex = "5";
                    break;
                case "1D":
                    hex = "6";
                    break;
                case "1E":
                    hex = "7";
                    break;
                case "1F":
                    hex = "8";
                    break;
                case "20":
                    hex = "9";
                    break;
                case "00":
                    hex = "A";
                    break;
                case "01":
                    hex = "B";
                    break;
                case "02":
                    hex = "C";
                    break;
                case "03":
                    hex = "D";
                    break;
                case "04":
                    hex = "E";
                    break;
                case "05":
                    hex = "F";
                    break;
                case "06":
                    hex = "G";
                    break;
                case "07":
                    hex = "H";
                    break;
                case "08":
                    hex = "I";
                    break;
                case "09":
                    hex = "K";
                    break;
                case "0A":
                    hex = "L";
                    break;
                case "0B":
                    hex = "M";
                    break;
                case "0C":
                    hex = "N";
                    break;
                case "0D":
                    hex = "O";
                    break;
                case "0E":
                    hex = "P";
                    break;
                case "0F":
                    hex = "R";
                    break;
                case "10":
                    hex = "S";
                    break;
                case "11":
                    hex = "T";
                    break;
                case "12":
                    hex = "U";
                    break;
                case "13":
                    hex = "V";
                    break;
                case "14":
                    hex = "W";
                    break;
                case "15":
                    hex = "X";
                    break;
                case "16":
                    hex = "Y";
                    break;
                default:
                    hex = null;
            }
            if (hex == null) {
                builder = null;
                break;
            } else {
                if (builder == null) {
                    builder = new StringBuilder();
                }
                builder.append(hex);
            }
            i = i + 2;
        }
        if (builder != null) {
            value = builder.toString();
        }
        return value;
    }

    /**
     * Uploads the readings stored between the contract's start and end dates. The result code is
     * 200 on success or when there is nothing to send. It is 500 for a server 500, and 404 for an
     * IO failure or any other unsuccessful status. Only 200 moves on to posting the details.
     */
    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail, mToken;

        PostInjectorReadingsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int result;
            List<SigmaReadingsContract> readingsContracts;
            readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mInjContract.getStartDate(), mInjContract.getEndDate());
            // An empty set of readings counts as success, so the details are still posted.
            if (readingsContracts == null || readingsContracts.isEmpty()) {
                return 200;
            }
            PostSigmaReadings sigmaReadings = new PostSigmaReadings();
            sigmaReadings.setSigmaReadingsContracts(readingsContracts);
            Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(sigmaReadings);
            Response<Void> response = null;
            try {
                response = call.execute();
                result = 200;
            } catch (IOException e) {
                result = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    // Readings are marked synced only after a successful response. After a failure
                    // they stay unsynced, and a retry sends them again.
                    mDataProvider.syncSigmaReadings(readingsContracts);
                } else {
                    int responseCode = response.code();
                    if (responseCode == 500 || responseCode == 404) {
                        result = responseCode;
                    } else {
                        result = 404;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer i) {
            // The activity may be gone by the time the request returns. Touching views or dialogs
            // after that point is skipped.
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_readings", String.valueOf(i));
            switch (i) {
                case 200:
                    new PostInjectorDetailsTask(mInjContract).execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_READINGS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_READINGS);
                    break;
            }
        }
    }

    /**
     * Posts the session details and stores the id returned in the response on the injector row.
     * Its result codes follow the same rules as PostInjectorReadingsTask. A success with an empty
     * body is still treated as 200.
     */
    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail, mToken;

        PostInjectorDetailsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int result;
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
            Call<InjectorResponse> call = RetrofitService.createService(InjectorService.class, mEmail, mToken).postInjectorDetails(postInjectorDetails);
            Response<InjectorResponse> response = null;
            try {
                response = call.execute();
                result = 200;
            } catch (IOException e) {
                result = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    InjectorResponse injectorResponse = response.body();
                    if (injectorResponse != null) {
                        int mPatchId = injectorResponse.getId();
                        mDataProvider.updatePatchIdInInjector(mInjContract.getInjectorId(), mPatchId);
                    }
                } else {
                    int responseCode = response.code();
                    if (responseCode == 500 || responseCode == 404) {
                        result = responseCode;
                    } else {
                        result = 404;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer i) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_details", String.valueOf(i));
            switch (i) {
                case 200:
                    // Usage is counted only after both uploads succeed. This is also the only
                    // place where the screen moves to its completed state.
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_DETAILS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_DETAILS);
                    break;
            }
        }
    }

    /**
     * Starts the OBD service off the main thread. It returns 200 on success and 400 if
     * startService throws IOException. On 200 the commands for the contract type are queued.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            int i;
            try {
                mObdServiceHelper.startService();
                i = 200;
            } catch (IOException e) {
                e.printStackTrace();
                i = 400;
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer i) {
            // This event is tracked before the destroyed check, so it is sent even when the result
            // is not acted on.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(i));
            if (isDestroyed()) {
                return;
            }
            switch (i) {
                case 200:
                    startRunningInjectorPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
