package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TaSpecialCommands;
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

public class TaInjCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_INJECTOR_READINGS = 6;
    private static final int RC_INJECTOR_DETAILS = 7;

    private RelativeLayout mInjectorProgressLayout;
    private LinearLayout mInjectorCompletionLayout, mInjectorInstructionLayout, mActualDataLayout;
    private NestedScrollView mInjectorReadLayout;
    private ProgressBar mInjectorProgressBar;
    private TextView mProgressView, mCompletionView;
    private Button mButtonFinish;
    private RecyclerView mInjectorRecyclerView;

    private InjectorContract mInjectorContract;

    private List<String> mCommands;
    /**
     * 0 means that commands have not been queued yet. It is set to 1 after queueing, so a queue
     * that empties before then does not end the run.
     */
    private int mCounter;
    /**
     * Static so that the OBD service can append to it through addRecordContract without holding
     * the activity.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    /**
     * Raw responses of the per-injector reads, filled in updateRecordContracts. They are used only
     * when the block read in mReadResult cannot be parsed.
     */
    private String mReadInjector1Result, mReadInjector2Result, mReadInjector3Result, mReadInjector4Result;
    private String mReadResult;
    private boolean isCompleted;

    private SimpleDateFormat mSimpleDateFormat;

    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private AnimatorHelper mAnimatorHelper;
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_inj_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // The default of 0 is passed to readInjectorDetailsFromId when the extra is missing. Every
        // later step dereferences the resulting contract.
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
        mButtonFinish.setOnClickListener(v -> {
            // The listener is attached to the button, so this branch depends on a disabled button
            // still delivering clicks.
            if (mButtonFinish.isEnabled()) {
                String event = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", event, "finish_button");
                finish();
            } else {
                String event = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", event, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding_finish),
                        RC_FINISH);
            }
        });

        // This matches the timestamp format stored as the injector end date and used to select the
        // session's readings.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_ta));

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
        mApplication.trackScreen(TaInjCodingActivity.class.getName());
        super.onResume();
    }

    /**
     * Leaving before completion asks for confirmation, and that dialog's listener stops the
     * service. RESULT_OK is set only after completion.
     */
    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String event = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            mApplication.trackEvent("injector_coding_activity", event, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String event = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            mApplication.trackEvent("injector_coding_activity", event, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding),
                    RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String event = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", event, "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String event = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", event, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding),
                        RC_HOME);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
     * For "code" the completion text is shown. For read-data the read layout replaces it and the
     * learnt values are parsed.
     */
    private void endInjectorLayout() {
        dismissInjectorProgressLayout();
        if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code))) {
            String injectorCompletionText = String.format(Locale.getDefault(), "%s%s%d%s%s",
                    getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber(), " ",
                    getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(injectorCompletionText);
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
        mInjectorInstructionLayout.setVisibility(View.GONE);
        // Read-data sessions keep the completion layout hidden, because endInjectorLayout shows
        // the read layout there instead.
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data))) {
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefers the single block read (pid "22 FD E5") and falls back to the four per-injector reads
     * in displayDataLearnt2 when it is missing, too short or fails to parse.
     */
    private void displayDataLearnt() {
        if (mReadResult == null || mReadResult.isEmpty()) {
            displayDataLearnt2();
            return;
        }

        mActualDataLayout.setVisibility(View.GONE);
        try {
            // The raw value may begin with the echoed request, so the echo is stripped before the
            // response lines are split.
            if (mReadResult.startsWith("22 FD E5"))
                mReadResult = mReadResult.replaceFirst("22 FD E5", "");

            if (mReadResult.startsWith("\n"))
                mReadResult = mReadResult.replaceFirst("\n", "");

            // Spaces are removed before splitting on newlines so that every line keeps a
            // fixed-width prefix that substring(5) can cut off.
            mReadResult = mReadResult.replaceAll(" ", "");

            StringBuilder stringBuilder = new StringBuilder();
            String[] lines = mReadResult.split("\n");
            for (String line : lines) {
                // Each line is taken to start with a five-character prefix that is not payload. A
                // line shorter than five characters throws here, and the catch below then hands
                // over to displayDataLearnt2.
                String trimmedLine = line.substring(5);
                stringBuilder.append(trimmedLine);
            }
            mReadResult = stringBuilder.toString()
                    .replaceAll("\\s", "");

            //get rid of everything till 62FDE5
            int startIndex = mReadResult.indexOf("62FDE5");
            if (startIndex >= 0) {
                mReadResult = mReadResult.substring(startIndex);
                mReadResult = mReadResult.replaceFirst("62FDE5", "");

                int dataLength = mReadResult.length();
                // The payload holds four injectors at 40 hex characters each, which is 160
                // characters. A shorter payload falls through to the per-injector reads. Example:
                // characters 0-39 are injector 1, 40-79 injector 2, 80-119 injector 3 and 120-159
                // injector 4.
                if (dataLength >= 160) {
                    List<InjectorDataContract> dataContracts = new ArrayList<>();
                    int start = 0;
                    for (int i = 1; i < 5; i++) {
                        int end = start + 40;
                        // getValueFromByte returns null if any byte pair is outside the code
                        // table, so an injector can be listed with a null result.
                        String injectorCode = getValueFromByte(mReadResult.substring(start, end));
                        InjectorDataContract dataContract = new InjectorDataContract();
                        dataContract.setInjectorNum(i);
                        dataContract.setInjectorResult(injectorCode);
                        dataContracts.add(dataContract);
                        start = end;
                    }

                    // The loop always adds four entries, so this branch is never taken once the
                    // 160-character check has passed.
                    if (dataContracts.isEmpty()) {
                        displayDataLearnt2();
                        return;
                    }

                    mInjectorRecyclerView.setVisibility(View.VISIBLE);
                    InjectorAdapter adapter = new InjectorAdapter(this, dataContracts);
                    mInjectorRecyclerView.setAdapter(adapter);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        displayDataLearnt2();
    }

    /**
     * Fallback that uses the four per-injector reads ("22 03 00" to "22 03 03"). If none of them
     * holds data, or none of them decodes, the actual-data layout is shown in place of the list.
     */
    private void displayDataLearnt2() {
        if ((mReadInjector1Result == null || mReadInjector1Result.isEmpty()) &&
                (mReadInjector2Result == null || mReadInjector2Result.isEmpty()) &&
                (mReadInjector3Result == null || mReadInjector3Result.isEmpty()) &&
                (mReadInjector4Result == null || mReadInjector4Result.isEmpty())) {
            mActualDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        mActualDataLayout.setVisibility(View.GONE);
        try {
            String injector1Code = getInjectorCodeFromRawData("22 03 00", mReadInjector1Result, "620300");

            String injector2Code = getInjectorCodeFromRawData("22 03 01", mReadInjector2Result, "620301");

            String injector3Code = getInjectorCodeFromRawData("22 03 02", mReadInjector3Result, "620302");

            String injector4Code = getInjectorCodeFromRawData("22 03 03", mReadInjector4Result, "620303");

            // The list is shown if at least one injector decodes. Injectors that fail to decode
            // are still added, with a null result.
            if (injector1Code == null && injector2Code == null && injector3Code == null && injector4Code == null) {
                mInjectorRecyclerView.setVisibility(View.GONE);
                mActualDataLayout.setVisibility(View.VISIBLE);
            } else {
                List<InjectorDataContract> dataContracts = new ArrayList<>();
                dataContracts.add(getInjectorDataContract(1, injector1Code));
                dataContracts.add(getInjectorDataContract(2, injector2Code));
                dataContracts.add(getInjectorDataContract(3, injector3Code));
                dataContracts.add(getInjectorDataContract(4, injector4Code));

                mInjectorRecyclerView.setVisibility(View.VISIBLE);
                InjectorAdapter adapter = new InjectorAdapter(this, dataContracts);
                mInjectorRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mInjectorRecyclerView.setVisibility(View.GONE);
            mActualDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    private String getInjectorCodeFromRawData(String pid, String result, String header) {
        // an injector that was not read has no code
        if (result == null)
            return null;

        if (result.startsWith(pid))
            result = result.replaceFirst(pid, "").trim();

        if (result.startsWith("\n"))
            result = result.replaceFirst("\n", "").trim();

        result = result.replaceAll(" ", "");

        StringBuilder stringBuilder = new StringBuilder();
        String[] lines = result.split("\n");
        for (String line : lines) {
            // Lines shorter than five characters throw here, and the exception is passed up to the
            // caller.
            String trimmedLine = line.substring(5);
            stringBuilder.append(trimmedLine);
        }
        String builtString = stringBuilder.toString()
                .replaceAll("\\s", "").trim();

        if (builtString.contains(header)) {
            int startIndex = builtString.indexOf(header);
            if (startIndex >= 0) {
                String dataString = builtString.substring(startIndex).replaceFirst(header, "").trim();
                // Only the first 40 hex characters after the header are decoded. Example: "620300"
                // followed by 40 hex characters gives a 20-character code.
                if (dataString.length() >= 40) {
                    return getValueFromByte(dataString.substring(0, 40));
                }
            }
        }

        return null;
    }

    private InjectorDataContract getInjectorDataContract(int injectorNum, String result) {
        InjectorDataContract injectorDataContract = new InjectorDataContract();
        injectorDataContract.setInjectorNum(injectorNum);
        injectorDataContract.setInjectorResult(result);
        return injectorDataContract;
    }

    @Override
    public void onDialogButtonInteraction(boolean isAffirmative, int requestCode) {
        if (isAffirmative) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort",
                            "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result",
                            "retry");
                    // The progress bar was paused when the error dialog appeared, so it is resumed
                    // before the step is retried.
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // The retry starts again from the readings upload, so the details post always
                    // follows a successful readings post.
                    new PostInjectorReadingsTask(mInjectorContract).execute();
                    break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorDetailsTask(mInjectorContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort",
                            "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result",
                            "cancel");
                    finish();
                    break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                            "cancel");
                    finish();
                    break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                            "cancel");
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs only when the service is not already running, so a retry after a connection error does
     * not start a second session. Counter, commands and the record list are reset before
     * connecting.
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

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endInjectorCoding();
    }

    /**
     * The end date is stored before the upload, because PostInjectorReadingsTask picks unsynced
     * readings between the contract's start and end dates.
     */
    private void endInjectorCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(mInjectorContract.getInjectorId(), endDate);
        mInjectorContract.setEndDate(endDate);

        // With no readings collected, the upload chain still runs so that the injector details are
        // posted.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute();
        }
    }

    /**
     * Builds the write sequence for the "code" option. The 20-character injector code becomes 40
     * hex characters, which are spread across the four placeholder commands "01 24" to "01 27".
     */
    private void queueCodeCommands() {
        String injectorCodeBytes = getBytesFromCode(mInjectorContract.getCode());
        String injectorNumber = String.valueOf(mInjectorContract.getInjectorNumber());
        // Removes the separator spaces that getBytesFromCode inserts. Example: "A1" becomes "0A
        // 01" and then "0A01".
        if (injectorCodeBytes != null)
            injectorCodeBytes = injectorCodeBytes.replaceAll("\\s", "").trim();

        String shCommand = null;
        // An "SH" command sets the header used by every later job until the next "SH" command. For
        // that reason, commands must be queued in list order.
        for (String c : mCommands) {
            if (c.contains("SH")) {
                shCommand = c;
            }
            SigmaCommandPid sigmaCommandPid;
            if (c.equalsIgnoreCase("01 24")) {
                // The injector number is appended right after "E". Example: injector 2 gives "10
                // 17 2E FD E2 " followed by the first 3 code bytes.
                String command = "10 17 2E FD E";
                command = command.concat(injectorNumber).concat(" ");
                if (injectorCodeBytes != null) {
                    // The slices 0-6, 6-20, 20-34 and 34-40 carry 3, 7, 7 and 3 bytes, which is 20
                    // code characters in total. A code that gives fewer than 40 hex characters,
                    // because it is short or has characters outside the table, throws
                    // StringIndexOutOfBoundsException here.
                    command = command.concat(injectorCodeBytes.substring(0, 6).trim());
                }
                sigmaCommandPid = new SigmaCommandPid(command);
            } else if (c.equalsIgnoreCase("01 25")) {
                String command = "21 ";
                if (injectorCodeBytes != null) {
                    command = command.concat(injectorCodeBytes.substring(6, 20).trim());
                }
                sigmaCommandPid = new SigmaCommandPid(command);
            } else if (c.equalsIgnoreCase("01 26")) {
                String command = "22 ";
                if (injectorCodeBytes != null) {
                    command = command.concat(injectorCodeBytes.substring(20, 34).trim());
                }
                sigmaCommandPid = new SigmaCommandPid(command);
            } else if (c.equalsIgnoreCase("01 27")) {
                String command = "23 ";
                if (injectorCodeBytes != null) {
                    command = command.concat(injectorCodeBytes.substring(34, 40).trim());
                }
                // The last frame carries only 3 code bytes, so it is padded with 4 zero bytes.
                command = command.concat(" 00 00 00 00"); // 4 bytes extra
                sigmaCommandPid = new SigmaCommandPid(command);
            } else {
                sigmaCommandPid = new SigmaCommandPid(c);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, shCommand));
        }
        // The counter is set to 1 only after every job has been queued. queueOrBreakCommands
        // relies on this so that an empty queue before this point is not taken as completion.
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    private void queueReadCommands() {
        String shCommand = null;
        for (String c : mCommands) {
            if (c.contains("SH")) {
                shCommand = c;
            }
            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(c);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, shCommand));
        }
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the service queue drains. The run ends only once jobs have been queued (counter
     * > 0).
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    /**
     * Stores the collected readings as unsynced rows, then keeps the raw values of the injector
     * read pids for display. After that it always clears the static list and starts the upload
     * chain.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String keyProductId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract record : recordContracts) {
                SigmaReadingsContract contract = new SigmaReadingsContract();
                contract.setProtocolNumber(record.getProtocolNumber());
                contract.setHeader(record.getHeader());
                contract.setPid(record.getPid());
                contract.setValue(record.getValue());
                contract.setClientCreatedAt(record.getCreatedAt());
                contract.setDevice(device);
                contract.setProductId(keyProductId);
                contract.setSync(0);

                readingsContracts.add(contract);

                // These pids match the ones that displayDataLearnt and displayDataLearnt2 parse.
                // If a pid is renamed here, it must be renamed there too.
                if (record.getPid().equalsIgnoreCase("22 FD E5")) {
                    mReadResult = record.getValue();
                } else if (record.getPid().equalsIgnoreCase("22 03 00")) {
                    mReadInjector1Result = record.getValue();
                } else if (record.getPid().equalsIgnoreCase("22 03 01")) {
                    mReadInjector2Result = record.getValue();
                } else if (record.getPid().equalsIgnoreCase("22 03 02")) {
                    mReadInjector3Result = record.getValue();
                } else if (record.getPid().equalsIgnoreCase("22 03 03")) {
                    mReadInjector4Result = record.getValue();
                }
            }

            mDataProvider.storeSigmaReadings(readingsContracts);
        }

        // The list is static and the service fills it through addRecordContract, so it is cleared
        // here to stop one run's readings leaking into the next.
        clearRecordContracts();
        new PostInjectorReadingsTask(mInjectorContract).execute();
    }

    /**
     * Only the read-data and code types have command sets. Any other type stops the service and
     * shows the abort dialog.
     */
    private void startRunningInjectorPids() {
        String injectorType = mInjectorContract.getType();
        if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mCommands = TaSpecialCommands.getInjReadCommands();
            queueReadCommands();
        } else if (injectorType.equalsIgnoreCase(getString(R.string.key_code))) {
            mCommands = TaSpecialCommands.getInjCodeCommands();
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
        this.mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        TaInjCodingActivity.sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Static entry point that lets the OBD service record each response while it runs. It appends
     * to whichever list setRecordContracts last installed.
     */
    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);

        sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Turns each code character into a two-digit hex byte, with bytes separated by spaces. Digits
     * and A-F map to 00-0F, and the letters G-Z (skipping I, O, Q and V) map to 10-1F. Example:
     * "9G" gives "09 10". Characters outside the table, lowercase included, produce an empty
     * entry, which makes the result shorter. Returns null for an empty input.
     */
    @Nullable
    private String getBytesFromCode(String input) {
        String byteString = null;
        StringBuilder stringBuilder = null;
        for (char c : input.toCharArray()) {
            String charByte;
            switch (c) {
                case '0':
                    charByte = "00";
                    break;
                case '1':
                    charByte = "01";
                    break;
                case '2':
                    charByte = "02";
                    break;
                case '3':
                    charByte = "03";
                    break;
                case '4':
                    charByte = "04";
                    break;
                case '5':
                    charByte = "05";
                    break;
                case '6':
                    charByte = "06";
                    break;
                case '7':
                    charByte = "07";
                    break;
                case '8':
                    charByte = "08";
                    break;
                case '9':
                    charByte = "09";
                    break;
                case 'A':
                    charByte = "0A";
                    break;
                case 'B':
                    charByte = "0B";
                    break;
                case 'C':
                    charByte = "0C";
                    break;
                case 'D':
                    charByte = "0D";
                    break;
                case 'E':
                    charByte = "0E";
                    break;
                case 'F':
                    charByte = "0F";
                    break;
                case 'G':
                    charByte = "10";
                    break;
                case 'H':
                    charByte = "11";
                    break;
                case 'J':
                    charByte = "12";
                    break;
                case 'K':
                    charByte = "13";
                    break;
                case 'L':
                    charByte = "14";
                    break;
                case 'M':
                    charByte = "15";
                    break;
                case 'N':
                    charByte = "16";
                    break;
                case 'P':
                    charByte = "17";
                    break;
                case 'R':
                    charByte = "18";
                    break;
                case 'S':
                    charByte = "19";
                    break;
                case 'T':
                    charByte = "1A";
                    break;
                case 'U':
                    charByte = "1B";
                    break;
                case 'W':
                    charByte = "1C";
                    break;
                case 'X':
                    charByte = "1D";
                    break;
                case 'Y':
                    charByte = "1E";
                    break;
                case 'Z':
                    charByte = "1F";
                    break;

                default:
                    charByte = "";
                    break;
            }

            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(charByte);
            } else {
                stringBuilder.append(" ");
                stringBuilder.append(charByte);
            }
        }

        if (stringBuilder != null) {
            byteString = stringBuilder.toString();
        }
        return byteString;
    }

    /**
     * The inverse of getBytesFromCode. It reads the input in hex pairs and gives up (returns null)
     * on the first pair outside the table. Example: "0A10" gives "AG". An odd-length input throws
     * on the final substring.
     */
    @Nullable
    private String getValueFromByte(String input) {
        String stringByte = null;
        StringBuilder stringBuilder = null;
        int size = input.length();

        for (int i = 0; i < size; ) {
            int start = i;
            int end = i + 2;

            String s = input.substring(start, end);
            String character;

            switch (s) {
                case "00":
                    character = "0";
                    break;
                case "01":
                    character = "1";
                    break;
                case "02":
                    character = "2";
                    break;
                case "03":
                    character = "3";
                    break;
                case "04":
                    character = "4";
                    break;
                case "05":
                    character = "5";
                    break;
                case "06":
                    character = "6";
                    break;
                case "07":
                    character = "7";
                    break;
                case "08":
                    character = "8";
                    break;
                case "09":
                    character = "9";
                    break;
                case "0A":
                    character = "A";
                    break;
                case "0B":
                    character = "B";
                    break;
                case "0C":
                    character = "C";
                    break;
                case "0D":
                    character = "D";
                    break;
                case "0E":
                    character = "E";
                    break;
                case "0F":
                    character = "F";
                    break;
                case "10":
                    character = "G";
                    break;
                case "11":
                    character = "H";
                    break;
                case "12":
                    character = "J";
                    break;
                case "13":
                    character = "K";
                    break;
                case "14":
                    character = "L";
                    break;
                case "15":
                    character = "M";
                    break;
                case "16":
                    character = "N";
                    break;
                case "17":
                    character = "P";
                    break;
                case "18":
                    character = "R";
                    break;
                case "19":
                    character = "S";
                    break;
                case "1A":
                    character = "T";
                    break;
                case "1B":
                    character = "U";
                    break;
                case "1C":
                    character = "W";
                    break;
                case "1D":
                    character = "X";
                    break;
                case "1E":
                    character = "Y";
                    break;
                case "1F":
                    character = "Z";
                    break;
                default:
                    character = null;
                    break;
            }

            if (character == null) {
                stringBuilder = null;
                break;
            }

            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(character);
            i = end;
        }

        if (stringBuilder != null) {
            stringByte = stringBuilder.toString();
        }

        return stringByte;
    }

    /**
     * Starts the OBD service off the main thread. 200 goes on to queue the pids, and 400 shows a
     * retryable connection error.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                result = 400;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            mApplication.trackEvent("service_reset_activity", "connection_result",
                    String.valueOf(response));
            // The event is tracked before this check, so a result is still recorded if the
            // activity has already been destroyed.
            if (isDestroyed())
                return;

            switch (response) {
                case 200:
                    startRunningInjectorPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    /**
     * First step of the upload chain. It posts the unsynced readings of this session and, on
     * success, marks them synced and moves on to PostInjectorDetailsTask. Codes: 200 means success
     * or nothing to send, 404 means a network failure or non-500 error, and 500 means a server
     * error. Both error codes offer a retry.
     */
    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail, mToken;

        PostInjectorReadingsTask(InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            List<SigmaReadingsContract> readingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mInjContract.getStartDate(),
                            mInjContract.getEndDate());
            Response<Void> response = null;
            int result = 200;
            // With no unsynced readings, no request is made and the result stays 200.
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings contract = new PostSigmaReadings();
                contract.setSigmaReadingsContracts(readingsContracts);
                SigmaReadingService service =
                        RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> call = service.postSigmaReadings(contract);
                try {
                    response = call.execute();
                } catch (IOException e) {
                    result = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else {
                        int code = response.code();
                        if (code == 500) {
                            result = 500;
                        } else {
                            result = 404;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            // Skips UI work once the activity is gone, because showing dialogs on a destroyed
            // activity would fail.
            if (isDestroyed())
                return;

            mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                    String.valueOf(response));
            switch (response) {
                case 200:
                    new PostInjectorDetailsTask(mInjContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_INJECTOR_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_INJECTOR_READINGS);
                    break;
            }
        }
    }

    /**
     * Final step. It posts the session details and saves the returned id on the local injector
     * row. Only a 200 result records demo usage and shows the completion screen.
     */
    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail, mToken;

        PostInjectorDetailsTask(InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            InjectorDetails details = new InjectorDetails();
            details.setStartDate(mInjContract.getStartDate());
            details.setEndDate(mInjContract.getEndDate());
            details.setCode(mInjContract.getCode());
            details.setOption(mInjContract.getType());
            details.setInjectorNumber(mInjContract.getInjectorNumber());
            details.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            details.setProductId(mSessionManager.getKeyProductId());
            details.setDevice(GlobalStaticKeys.getAppDevice());

            PostInjectorDetails postInjectorDetails = new PostInjectorDetails();
            postInjectorDetails.setInjectorDetails(details);

            int result = 200;

            Response<InjectorResponse> response = null;
            InjectorService service = RetrofitService.createService(InjectorService.class, mEmail, mToken);
            Call<InjectorResponse> call = service.postInjectorDetails(postInjectorDetails);

            try {
                response = call.execute();
            } catch (IOException e) {
                result = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    InjectorResponse injectorResponse = response.body();
                    // A successful response with no body still counts as 200, but the id is not
                    // stored.
                    if (injectorResponse != null) {
                        int pkId = injectorResponse.getId();
                        mDataProvider.updatePatchIdInInjector(mInjContract.getInjectorId(), pkId);
                    }
                } else {
                    int code = response.code();
                    if (code == 500) {
                        result = 500;
                    } else {
                        result = 404;
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            if (isDestroyed())
                return;

            mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                    String.valueOf(response));
            switch (response) {
                case 200:
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_INJECTOR_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_INJECTOR_DETAILS);
                    break;
            }
        }
    }
}
