package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation;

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

public class MsActuationCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final String LOG_TAG = "MsActuationCodingActivity";

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    private SessionManager mSessionManager;

    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;

    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SimpleDateFormat mSimpleDateFormat;

    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mActuationCompletionLayout;
    private LinearLayout mActuationInstructionLayout;

    private List<String> mCommands;


    private TextView mCompletionView;
    private ActuationResetContract mActuationResetContract;
    private ProgressBar mActuationProgressBar;
    private Button mButtonExit;

    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();


    private int mCounter;
    private static int sActuationId;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Defaults to 0 when the intent has no id. The id is kept in a static field, so it is
        // shared across instances and outlives this activity.
        int actuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);

        mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = findViewById(R.id.actuation_coding_instruction_layout);

        mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);

        TextView mInstructionView = findViewById(R.id.actuation_coding_text);
        mCompletionView = findViewById(R.id.actuation_coding_completion);

        mButtonExit = findViewById(R.id.button_exit);
        // The exit button stays disabled until endActuationLayout runs. A click while it is
        // disabled asks for confirmation before leaving a run in progress.
        mButtonExit.setOnClickListener(view -> {
            if (mButtonExit.isEnabled()) {
                String trackAction = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent(LOG_TAG, trackAction, "finish_button");
                MsActuationCodingActivity.this.finish();
            } else {
                String trackAction = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent(LOG_TAG, trackAction, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        // ISO-8601 style timestamp with milliseconds and numeric offset, for example
        // 2024-01-05T10:15:30.123+0530, in the device's default zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_ms));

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
        mApplication.trackScreen(MsActuationCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Only a completed run returns RESULT_OK; leaving mid-run always goes through the
        // confirmation dialog first.
        if (isCompleted) {
            String trackAction = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
            mApplication.trackEvent(LOG_TAG, trackAction, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String trackAction = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
            mApplication.trackEvent(LOG_TAG, trackAction, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String trackAction = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent(LOG_TAG, trackAction, "home_button");
                MsActuationCodingActivity.this.finish();
            } else {
                String trackAction = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent(LOG_TAG, trackAction, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActuationLayout() {
        int actuationId = getActuationId();
        // The contract is read again from the database by the static id, so its start date and
        // option come from stored data rather than the intent.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        mButtonExit.setEnabled(false);
        showActuationProgressLayout();
        isCompleted = false;

        // Binding the service is what starts the run.
        mObdServiceHelper.doBindService();
    }

    private void endActuationLayout() {
        int actuationId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        dismissActuationProgressLayout();
        mCompletionView.setText(getString(R.string.text_actuation_completed));
        mButtonExit.setEnabled(true);
        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);

        // The progress bar is animated against a fixed value of 120 passed to AnimatorHelper; it
        // is paused on error dialogs and resumed on retry.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
    }

    private void hideActuationProgressLayout() {
        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mActuationProgressLayout.setVisibility(View.GONE);
        // INVISIBLE, not GONE, so the instruction area keeps its space and the completion layout
        // does not move.
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);

        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A confirmed back, home or finish dialog stops the OBD service before finishing. Retry
     * choices resume the progress bar and repeat the failed step. Cancelling any error or abort
     * dialog closes the activity.
     */
    @Override
    public void onDialogButtonInteraction(boolean confirmed, int requestCode) {
        if (confirmed) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    MsActuationCodingActivity.this.finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    MsActuationCodingActivity.this.finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    MsActuationCodingActivity.this.finish();
                    break;
                // Abrupt end finishes whichever button is pressed; the service was already stopped
                // in abruptlyStopObdConnection.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    MsActuationCodingActivity.this.finish();
                    break;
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
                    MsActuationCodingActivity.this.finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    MsActuationCodingActivity.this.finish();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "cancel");
                    MsActuationCodingActivity.this.finish();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "cancel");
                    MsActuationCodingActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * Does nothing while the service is still running, so a retry cannot start a second
     * connection. Counter, command list and recorded readings are reset before the background
     * connect starts.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            // The recorded readings list is static, so it is shared by every instance of this
            // activity and is replaced here for each new run.
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    /**
     * Stops the service first, so no queued command can run while the dialog is shown.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endActuationCoding();
    }

    /**
     * The end date is stored in the database and on the in-memory contract before posting, because
     * the readings upload selects unsynced rows between the start and end dates.
     */
    private void endActuationCoding() {
        String currentTime = mSimpleDateFormat.format(new Date());

        mDataProvider.updateEndDateInActuationReset(getActuationId(), currentTime);
        mActuationResetContract.setEndDate(currentTime);

        // Both branches lead to PostActuationReadingsTask: with recorded readings they are first
        // stored locally as unsynced rows, and with none any unsynced rows already in range are
        // still posted.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    /**
     * Formats as at least two lower-case hex digits, for example 10 gives "0a" and 255 gives "ff".
     */
    private String getHexFromInt(int intHex) {
        return String.format("%02x", intHex);
    }

    /**
     * Builds one ObdJob per command in list order and hands each to the service queue before
     * starting the worker thread, so the whole sequence is queued before any command runs.
     */
    private void queueCommands() {
        // The latest "SH" command is sent as the header of the commands that follow it
        String header = null;
        // A command containing "SH" becomes the header for itself and every later command until
        // the next "SH" command; commands before the first one carry a null header.
        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }

            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(command);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, header);

            mObdServiceHelper.setBlockingQueue(obdJob);

            // The counter is set to 1, not incremented, so it only marks that at least one job was
            // queued; queueOrBreakCommands relies on it being above zero.
            setCounter(1);
        }

        mObdServiceHelper.startThread();
    }

    /**
     * Called when the service queue drains. A counter of zero means nothing was queued yet
     * (startObdConnection resets it), so an empty queue at that point must not end the run.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    /**
     * Starts the OBD service off the main thread. An IOException maps to 400 and shows a retryable
     * connection dialog; 200 queues the commands.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int resultCode;

            try {
                mObdServiceHelper.startService();
                resultCode = 200;
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = 400;
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            // The event is tracked before the destroyed check, so a result that arrives after the
            // activity is gone is still logged.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(statusCode));

            // Results that arrive after the activity is destroyed are dropped so no dialog or view
            // is touched.
            if (isDestroyed()) {
                return;
            }

            switch (statusCode) {
                case 200:
                    startRunningActuationPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Copies each recorded reading into a SigmaReadingsContract marked unsynced (sync 0), stamped
     * with this product id and device, and saves them before the upload runs.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();

            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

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

                sigmaReadingsContracts.add(readingsContract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }

        // The shared list is cleared after saving so a later upload or a retry cannot store the
        // same readings twice.
        clearRecordContracts();

        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    /**
     * Uploads unsynced readings inside the actuation's start-to-end window. Returns 200 with
     * nothing to send or on success, 500 on a server error and 404 on an I/O failure or any other
     * error response; on 200 it chains to PostActuationDetailsTask.
     */
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Email and token are read on the calling thread when the task is built, not inside
         * doInBackground.
         */
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostActuationReadingsTask(ActuationResetContract actuationResetContract) {
            mResetContract = actuationResetContract;

            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int statusCode;

            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());
            if (readingsContracts == null || readingsContracts.isEmpty()) {
                statusCode = 200;
            } else {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

                SigmaReadingService sigmaReadingService = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);

                Call<Void> postSigmaReadingsCall = sigmaReadingService.postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;

                try {
                    response = postSigmaReadingsCall.execute();
                    // 200 here only means the call returned; the response checks below can still
                    // change it to 500 or 404.
                    statusCode = 200;
                } catch (IOException ignore) {
                    statusCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked synced only after a successful response, so a failed
                        // upload leaves them to be picked up by the retry.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else if (response.code() == 500) {
                        statusCode = 500;
                    } else {
                        statusCode = 404;
                    }
                }
            }

            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(statusCode));

            switch (statusCode) {
                case 200:
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
                    break;
            }
        }
    }


    /**
     * Posts the actuation summary. The status starts at 404 and stays there when the call throws;
     * 200 is kept for any successful response, even one with no body, and then the server id is
     * saved against the local reset record.
     */
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        /**
         * Takes the contract by reference, so the end date set in endActuationCoding is the one
         * sent.
         */
        PostActuationDetailsTask(ActuationResetContract actuationResetContract) {
            mResetContract = actuationResetContract;

            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int statusCode = 404;

            Actuation actuation = new Actuation();
            actuation.setStartDate(mResetContract.getStartDate());
            actuation.setEndDate(mResetContract.getEndDate());
            actuation.setType(mResetContract.getResetType());
            actuation.setOption(mResetContract.getOption());
            actuation.setUserCarModelId(mResetContract.getUcmId());
            actuation.setProductId(mSessionManager.getKeyProductId());
            actuation.setDevice(GlobalStaticKeys.getAppDevice());

            PostActuation postActuation = new PostActuation();
            postActuation.setActuation(actuation);

            ActuationService actuationService = RetrofitService.createService(ActuationService.class, mEmail, mToken);
            Call<ActuationResponse> postActuationDetailsCall = actuationService.postActuationDetails(postActuation);

            Response<ActuationResponse> response = null;

            try {
                response = postActuationDetailsCall.execute();
                statusCode = 200;
            } catch (IOException ignore) {
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ActuationResponse actuationResponse = response.body();
                    if (actuationResponse != null) {
                        int actuationId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), actuationId);
                    }
                } else if (response.code() == 500) {
                    statusCode = 500;
                } else {
                    statusCode = 404;
                }
            }

            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(statusCode));

            switch (statusCode) {
                case 200:
                    // Demo usage is counted only after the details post succeeds, never on a
                    // failed or abandoned run.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
                    break;
            }
        }
    }


    /**
     * An empty command list ends the run with the abrupt-end dialog and queues nothing to the OBD
     * service.
     */
    private void startRunningActuationPids() {
        String option = mActuationResetContract.getOption();
        mCommands = getCommands(mActuationResetContract.getResetType(), option);
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    private static void setActuationId(int actuationId) {
        MsActuationCodingActivity.sActuationId = actuationId;
    }

    private static int getActuationId() {
        return MsActuationCodingActivity.sActuationId;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        this.mCounter = counter;
    }

    private void increaseCounter() {
        this.mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        MsActuationCodingActivity.sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return MsActuationCodingActivity.sRecordContracts;
    }

    /**
     * Static so the OBD side can append readings without a reference to the activity; the readings
     * land in whatever list the current run installed through setRecordContracts.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String currentTime) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(currentTime);

        MsActuationCodingActivity.sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        MsActuationCodingActivity.sRecordContracts.clear();
    }

    /**
     * Maps the option (off, on, lock, unlock, enable, disable) and reset type to a command list
     * from MSSpecialCommands. Both matches ignore case and compare against string resources, so
     * changing those strings changes which commands run. Any pair without a match falls through to
     * an empty list.
     */
    private List<String> getCommands(String resetType, String option) {
        if (option.equalsIgnoreCase(getString(R.string.text_off))) {
            // Off part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_mil_command))) {
                return MSSpecialCommands.getMilCommandsOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_high))) {
                return MSSpecialCommands.getRadiatorFanHighOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_low))) {
                return MSSpecialCommands.getRadiatorFanLowOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump))) {
                return MSSpecialCommands.getFuelPumpOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pressure_regulator))) {
                return MSSpecialCommands.getFuelPressureRegulatorOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_indicator))) {
                return MSSpecialCommands.getGlowPlugIndicatorOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_plug))) {
                return MSSpecialCommands.getGlowPlugOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_svs_light))) {
                return MSSpecialCommands.getSvsLightOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_water_fuel_light))) {
                return MSSpecialCommands.getWaterFuelLightOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_oil_pressure_light))) {
                return MSSpecialCommands.getOilPressureLightOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_hazard_warning_light))) {
                return MSSpecialCommands.getHazardWarningLightOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_interior_light))) {
                return MSSpecialCommands.getInteriorLightOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_end_door_opener))) {
                return MSSpecialCommands.getRearEndDoorOpenerOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_warning_buzzer))) {
                return MSSpecialCommands.getWarningBuzzerOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_wiper))) {
                return MSSpecialCommands.getRearWiperOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_alarm))) {
                return MSSpecialCommands.getAlarmOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_defogger))) {
                return MSSpecialCommands.getRearDefoggerOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_horn))) {
                return MSSpecialCommands.getHornOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_siren_indicator_lamp))) {
                return MSSpecialCommands.getSirenIndicatorLampOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_demystifier))) {
                return MSSpecialCommands.getRearDemystifierOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_flow_actuator))) {
                // Whitespace is stripped so a model name like "SX 4" still matches, and the
                // name is lower-cased so contains("sx4") matches regardless of case.
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4FuelFlowActuatorOffCommands();
                } else {
                    return MSSpecialCommands.getFuelFlowActuatorOffCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_egr_valve))) {
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4EgrValveOffCommands();
                } else {
                    return MSSpecialCommands.getEgrValveOffCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_boost_pressure_solenoid))) {
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4BoostSolenoidOffCommands();
                } else {
                    return MSSpecialCommands.getBoostPressureSolenoidOffCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_plug_relay))) {
                return MSSpecialCommands.getGlowPlugRelayOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_cool_fan_high))) {
                return MSSpecialCommands.getRadiatorCoolFanHighOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_cool_fan_low))) {
                return MSSpecialCommands.getRadiatorCoolFanLowOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_sub_fan))) {
                return MSSpecialCommands.getRadiatorCoolSubOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_new))) {
                return MSSpecialCommands.getACOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_inlet_throttle_valve))) {
                return MSSpecialCommands.getInletThrottleValveOffCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_on))) {
            // On part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_mil_command))) {
                return MSSpecialCommands.getMilCommandsOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_high))) {
                return MSSpecialCommands.getRadiatorFanHighOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_low))) {
                return MSSpecialCommands.getRadiatorFanLowOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump))) {
                return MSSpecialCommands.getFuelPumpOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pressure_regulator))) {
                return MSSpecialCommands.getFuelPressureRegulatorOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_indicator))) {
                return MSSpecialCommands.getGlowPlugIndicatorOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_plug))) {
                return MSSpecialCommands.getGlowPlugOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_svs_light))) {
                return MSSpecialCommands.getSvsLightOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_water_fuel_light))) {
                return MSSpecialCommands.getWaterFuelLightOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_oil_pressure_light))) {
                return MSSpecialCommands.getOilPressureLightOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_hazard_warning_light))) {
                return MSSpecialCommands.getHazardWarningLightOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_interior_light))) {
                return MSSpecialCommands.getInteriorLightOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_end_door_opener))) {
                return MSSpecialCommands.getRearEndDoorOpenerOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_warning_buzzer))) {
                return MSSpecialCommands.getWarningBuzzerOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_wiper))) {
                return MSSpecialCommands.getRearWiperOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_alarm))) {
                return MSSpecialCommands.getAlarmOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_defogger))) {
                return MSSpecialCommands.getRearDefoggerOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_horn))) {
                return MSSpecialCommands.getHornOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_siren_indicator_lamp))) {
                return MSSpecialCommands.getSirenIndicatorLampOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_rear_demystifier))) {
                return MSSpecialCommands.getRearDemystifierOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_flow_actuator))) {
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4FuelFlowActuatorOnCommands();
                } else {
                    return MSSpecialCommands.getFuelFlowActuatorOnCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_egr_valve))) {
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4EgrValveOnCommands();
                } else {
                    return MSSpecialCommands.getEgrValveOnCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_boost_pressure_solenoid))) {
                String carModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarModelName().replaceAll("\\s", "").trim().toLowerCase(Locale.ROOT);

                if (carModelName.contains("sx4")) {
                    return MSSpecialCommands.getSX4BoostSolenoidOnCommands();
                } else {
                    return MSSpecialCommands.getBoostPressureSolenoidOnCommands();
                }
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_glow_plug_relay))) {
                return MSSpecialCommands.getGlowPlugRelayOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_cool_fan_high))) {
                return MSSpecialCommands.getRadiatorCoolFanHighOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_cool_fan_low))) {
                return MSSpecialCommands.getRadiatorCoolFanLowOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_radiator_sub_fan))) {
                return MSSpecialCommands.getRadiatorCoolSubOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_new))) {
                return MSSpecialCommands.getACOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_inlet_throttle_valve))) {
                return MSSpecialCommands.getInletThrottleValveOnCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_lock))) {
            // Lock part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_door_lock_unlock))) {
                return MSSpecialCommands.getDoorLockCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_dead_lock_unlock))) {
                return MSSpecialCommands.getDeadLockCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_unlock))) {
            // Unlock part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_door_lock_unlock))) {
                return MSSpecialCommands.getDoorUnlockCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_dead_lock_unlock))) {
                return MSSpecialCommands.getDeadUnlockCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_enable))) {
            // Enable part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_1))) {
                return MSSpecialCommands.getFuelInjectorNumber1EnableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_2))) {
                return MSSpecialCommands.getFuelInjectorNumber2EnableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_3))) {
                return MSSpecialCommands.getFuelInjectorNumber3EnableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_4))) {
                return MSSpecialCommands.getFuelInjectorNumber4EnableCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_disable))) {
            // Disable part of function
            if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_1))) {
                return MSSpecialCommands.getFuelInjectorNumber1DisableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_2))) {
                return MSSpecialCommands.getFuelInjectorNumber2DisableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_3))) {
                return MSSpecialCommands.getFuelInjectorNumber3DisableCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injector_4))) {
                return MSSpecialCommands.getFuelInjectorNumber4DisableCommands();
            }
        }

        return new ArrayList<>();
    }
}
