package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation;

import android.annotation.SuppressLint;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.BydSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Screen that runs one BYD actuation: it connects to the OBD service, queues the command list for
 * the chosen reset type and option, stores any readings, then posts the readings and then the
 * actuation details. The exit control stays disabled until both posts succeed.
 */
public class BydActuationCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    /**
     * Static copy of the id passed in the intent. A later launch overwrites it for every instance.
     */
    private static int sActuationId;
    private int mCounter;

    private List<String> mCommands;
    /**
     * Static so that code outside the activity can append readings through addRecordContract
     * without a reference to the instance. It outlives the activity and is only cleared on a new
     * connection or after the readings are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private ObdServiceHelper mObdServiceHelper;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    private LinearLayout mActuationCompletionLayout;
    private LinearLayout mActuationInstructionLayout;
    private RelativeLayout mActuationProgressLayout;
    private TextView mCompletionView;
    private Button mButtonExit;
    private ProgressBar mActuationProgressBar;

    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;

    private ActuationResetContract mActuationResetContract;

    private static final String LOG_TAG = BydActuationCodingActivity.class.getSimpleName();

    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byd_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // A missing extra falls back to id 0.
        int resetId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(resetId);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(resetId);

        mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = findViewById(R.id.actuation_coding_instruction_layout);
        TextView instructionText = findViewById(R.id.instruction_text);

        mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);
        TextView actuationCodingText = findViewById(R.id.actuation_coding_text);
        mCompletionView = findViewById(R.id.actuation_coding_completion);

        mButtonExit = findViewById(R.id.button_exit);
        // The exit button is disabled until completion, so the else branch is what shows the
        // confirmation. The enabled check separates the finished case from the pending one.
        mButtonExit.setOnClickListener(view -> {
            if (mButtonExit.isEnabled()) {
                String label = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "finish_button");
                finish();
            } else {
                String label = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(
                        getString(R.string.text_cancel_actuation_coding_finish),
                        RC_FINISH);
            }
        });

        // Timestamps use the device's default time zone with a numeric offset, for example
        // 2021-03-04T10:15:30.123+0530, so the server can resolve them to absolute times.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_byd));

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
        mApplication.trackScreen(BydActuationCodingActivity.class.getName());
        super.onResume();
    }

    /**
     * Leaving before completion needs confirmation through a warning dialog. Once completed, the
     * activity returns RESULT_OK. The cancel paths through the dialog finish without setting a
     * result.
     */
    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String label = "actuation_complete_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, label, "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            String label = "actuation_pending_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, label, "back_button");
            mErrorDialogsHelper.showWarningDialog(
                    getString(R.string.text_cancel_actuation_coding_finish),
                    RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String label = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                String label = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "home_button");
                mErrorDialogsHelper.showWarningDialog(
                        getString(R.string.text_cancel_actuation_coding_finish),
                        RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActuationLayout() {
        mButtonExit.setEnabled(false);
        showActuationProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    /**
     * The contract is read again from the database, so it reflects the end date and the patch id
     * written during the posts.
     */
    private void endActuationLayout() {
        int resetId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(resetId);
        dismissActuationProgressLayout();
        mCompletionView.setText(getString(R.string.text_actuation_completed));
        mButtonExit.setEnabled(true);
        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);
        // Starts the progress animation with the value 120 passed to AnimatorHelper.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
    }

    private void hideActuationProgressLayout() {
        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mActuationProgressLayout.setVisibility(View.GONE);
        // The instruction layout is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);
        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }



    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                // An abrupt end finishes the activity whichever dialog button is pressed. The
                // service was already stopped when the dialog was shown.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    // Retries resume the progress animation, which was paused when the error
                    // dialog appeared.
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

                // Declining any retry dialog leaves the screen.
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
        // Skipped while the service is already running, so a retry cannot reset the counter or the
        // record list under an active run.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            // The record list is static and shared, so it is reset here before a new run.
            // Otherwise readings left from an earlier run or instance would be stored with this
            // one.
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
        endActuationCoding();
    }

    /**
     * Runs once the command queue has drained after at least one job. The end date must be saved
     * both in the database and on the in-memory contract before posting, because the readings
     * upload selects unsynced readings between the start and end dates.
     */
    private void endActuationCoding() {
        // Record the end date, then store and upload the readings collected during the actuation
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        // With no readings captured, storage is skipped and the upload still runs. Readings
        // already stored and unsynced for the same window still get posted, and the details post
        // follows.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }



    /**
     * Called by the OBD service when its queue is empty. The counter is only set above zero once
     * commands have been queued, so an empty queue seen before that (right after the service
     * starts) does not end the actuation early.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }



    /**
     * Formats as at least two lowercase hex digits, for example 10 -> "0a" and 255 -> "ff". Larger
     * values give more digits.
     */
    private String getHexFromInt(int regularNumber) {
        return String.format("%02x", regularNumber);
    }

    private void queueCommands() {
        String header = null;
        for (String cmd : mCommands) {
            // Any command containing "SH" becomes the header for itself and for every later
            // command, until another "SH" command replaces it. Commands before the first one get a
            // null header, so the order of the list matters.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            SigmaCommandPid command = new SigmaCommandPid(cmd);
            ObdJob job = new ObdJob(command, header);
            mObdServiceHelper.setBlockingQueue(job);
            // Setting the counter to 1 marks that at least one job was queued.
            // queueOrBreakCommands relies on this to tell a drained queue from one that never had
            // work. The value is not a count of jobs.
            setCounter(1);
        }
        // The worker thread starts only after every job is in the blocking queue. If it started
        // earlier, the queue could drain mid-loop and trigger the completion callback too soon.
        mObdServiceHelper.startThread();
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        // Readings are stored with sync 0. The upload task picks them up as unsynced and marks
        // them synced only after a successful post.
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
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
                readingsContracts.add(sigmaReadingsContract);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // Cleared after storing so a retried post does not store the same readings twice. The
        // retry reads from the database, not from this list.
        clearRecordContracts();
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }



    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode;
            try {
                // An IOException while starting the service is mapped to 400. Only 200 and 400 are
                // produced, and 400 leads to the connection-error dialog, which offers a retry.
                mObdServiceHelper.startService();
                responseCode = HttpURLConnection.HTTP_OK;
            } catch (IOException ioException) {
                ioException.printStackTrace();
                responseCode = HttpURLConnection.HTTP_BAD_REQUEST;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(responseCode));
            // The analytics event is sent even if the activity is already gone, so the result is
            // tracked before this check.
            if (isDestroyed()) {
                return;
            }

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    startRunningActuationPids();
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);
                    break;

                default:
                    break;
            }
        }
    }

    private void startRunningActuationPids() {
        String actuationType = mActuationResetContract.getOption();
        String typeName = mActuationResetContract.getResetType();

        mCommands = getCommands(typeName, actuationType);
        // An unknown reset type or option gives an empty list. The run is then aborted with an
        // error dialog instead of starting a thread with nothing queued.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    private static void setActuationId(int actuationId) {
        BydActuationCodingActivity.sActuationId = actuationId;
    }

    private static int getActuationId() {
        return BydActuationCodingActivity.sActuationId;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int mCounter) { this.mCounter = mCounter; }

    private void increaseCounter() {
        this.mCounter++;
    }


    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        BydActuationCodingActivity.sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return BydActuationCodingActivity.sRecordContracts;
    }

    /**
     * Appends one reading to the shared static list. It is not synchronized, so callers from other
     * threads share the list with this activity unguarded.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);
        BydActuationCodingActivity.sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        BydActuationCodingActivity.sRecordContracts.clear();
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
            int responseCode;
            List<SigmaReadingsContract> sigmaReadingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());

            // Having nothing to upload counts as success, so the flow goes straight on to posting
            // the details.
            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {

                SigmaReadingService service = RetrofitService.createService(
                        SigmaReadingService.class,
                        mEmail,
                        mToken);

                Response<Void> response = null;
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);
                try {
                    response = service.postSigmaReadings(postSigmaReadings).execute();
                } catch (IOException ignored) {
                    // A network failure leaves response null, and the branch below maps it to 404
                    // as well. Every failure except HTTP 500 becomes 404, which shows the
                    // network-issue dialog. A 500 shows the syncing-data dialog. Both dialogs can
                    // retry.
                    responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after a successful response, so a failed
                        // attempt leaves them for the retry to post again.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                        responseCode = HttpURLConnection.HTTP_OK;
                    } else {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                                responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                                break;

                            default:
                                responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                                break;
                        }
                    }
                } else {
                    responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                }

            } else {
                responseCode = HttpURLConnection.HTTP_OK;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(responseCode));
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues),
                            RC_ACTUATION_READINGS);
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data),
                            RC_ACTUATION_READINGS);
                    break;

                default:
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
            int responseCode;
            ActuationService service = RetrofitService.createService(
                    ActuationService.class,
                    mEmail,
                    mToken);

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

            Response<ActuationResponse> response = null;
            try {
                response = service.postActuationDetails(postActuation).execute();
                // 200 here only means the call returned. A non-successful status is overwritten
                // just below, so an HTTP error is not reported as success.
                responseCode = HttpURLConnection.HTTP_OK;
            } catch (IOException ioException) {
                responseCode = HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    ActuationResponse actuationResponse = response.body();
                    // A successful response with an empty body still counts as success, but no
                    // patch id is saved for the reset.
                    if (actuationResponse != null) {
                        int patchId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                } else {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                            break;

                        default:
                            responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                            break;
                    }
                }
            } else {
                responseCode = HttpURLConnection.HTTP_NOT_FOUND;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(responseCode));
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Demo usage is counted only after the details are accepted. Aborted or failed
                    // runs do not add to it.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues),
                            RC_ACTUATION_DETAILS);
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data),
                            RC_ACTUATION_DETAILS);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Both arguments are matched case-insensitively against localized strings. Any option other
     * than the "off" or "on" text, and any unlisted type, returns a new empty list. A null option
     * would throw here.
     */
    private List<String> getCommands(String resetType, String option) {
        if (option.equalsIgnoreCase(getString(R.string.text_off))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return BydSpecialCommands.getMilLampOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump))) {
                return BydSpecialCommands.getFuelPumpOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_clutch))) {
                return BydSpecialCommands.getAcClutchOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan_relay))) {
                return BydSpecialCommands.getCoolingFanRelayOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_stepper_motor))) {
                return BydSpecialCommands.getStepperMotorOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay_short_term_adjustment))) {
                return BydSpecialCommands.getFuelPumpAdjustmentOffCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_service_soon_indicator))) {
                return BydSpecialCommands.getServiceSoonIndicatorOffCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_on))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return BydSpecialCommands.getMilLampOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump))) {
                return BydSpecialCommands.getFuelPumpOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac_clutch))) {
                return BydSpecialCommands.getAcClutchOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan_relay))) {
                return BydSpecialCommands.getCoolingFanRelayOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_stepper_motor))) {
                return BydSpecialCommands.getStepperMotorOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay_short_term_adjustment))) {
                return BydSpecialCommands.getFuelPumpAdjustmentOnCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_service_soon_indicator))) {
                return BydSpecialCommands.getServiceSoonIndicatorOnCommands();
            }
        }
        return new ArrayList<>();
    }

}
