package com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions;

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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.OpelSpecialCommands;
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

import retrofit2.Call;
import retrofit2.Response;

public class OpelFunctionCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    
    private static final String LOG_TAG = OpelFunctionCodingActivity.class.getSimpleName();
    
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    private AnalyticsApplication mApplication;

    private LinearLayout mActuationCompletionLayout;
    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mActuationInstructionLayout;
    private TextView mCompletionView;
    private ProgressBar mActuationProgressBar;
    private Button mButtonExit;

    private boolean isCompleted;

    private ActuationResetContract mActuationResetContract;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;

    private int mCounter;
    private List<String> mCommands;
    /**
     * Static, so the collected readings are shared by every instance of this activity and survive
     * its recreation; startObdConnection replaces the list before each new run.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Static for the same reason as sRecordContracts: endActuationLayout and endActuationCoding
     * read the id after the instance may have been recreated.
     */
    private static int sActuationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        int actuationId = intent.getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        mActuationProgressLayout = (RelativeLayout) findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = (LinearLayout) findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = (LinearLayout) findViewById(R.id.actuation_coding_instruction_layout);

        TextView mInstructionView = (TextView) findViewById(R.id.instruction_text);
        mActuationProgressBar = (ProgressBar) findViewById(R.id.actuation_coding_progress_bar);
        TextView mProgressView = (TextView) findViewById(R.id.actuation_coding_text);
        mCompletionView = (TextView) findViewById(R.id.actuation_coding_completion);
        mButtonExit = (Button) findViewById(R.id.button_exit);

        // The button stays clickable while disabled only in the sense that this branch exists.
        // While the run is pending it asks for confirmation instead of finishing.
        mButtonExit.setOnClickListener(view -> {
            if (mButtonExit.isEnabled()) {
                final String action = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "finish_button");
                finish();
            } else {
                final String action = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        // The format has millisecond precision and a numeric zone offset, for example
        // 2020-01-02T03:04:05.678+0530. The same strings are compared as a date range when
        // unsynced readings are read.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_opel_function));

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
        mApplication.trackScreen(OpelFunctionCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            final String action = "actuation_complete_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, action, "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            final String action = "actuation_pending_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, action, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                final String action = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "home_button");

                setResult(RESULT_OK);
                finish();
            } else {
                final String action = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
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

    private void endActuationLayout() {
        int actuationId = getActuationId();
        // Reloads the contract from the database so it reflects the end date and patch id written
        // during the run.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        dismissActuationProgressLayout();
        mCompletionView.setText(getString(R.string.text_actuation_completed));
        mButtonExit.setEnabled(true);
        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);
        // The progress bar is started with a value of 120. It is paused on errors and ended in
        // dismissActuationProgressLayout.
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

    @Override
    public void onDialogButtonInteraction(boolean isPositive, int requestCode) {
        if (isPositive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    // Confirming an exit while the run is pending stops the OBD service before
                    // finishing. An abrupt end has already stopped it in
                    // abruptlyStopObdConnection.
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    // Each retry resumes the paused progress animation and repeats only the step
                    // that failed.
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

                // Both buttons end the activity after an abrupt stop, because there is no retry
                // path for it.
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
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Does nothing while the service is already running. This prevents a retry or a rebind
        // from opening a second connection and resetting the counter and collected readings
        // mid-run.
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
        endActuationCoding();
    }

    private void endActuationCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        // The end date must be written before the upload tasks run, because
        // PostActuationReadingsTask selects unsynced readings by the start and end date of the
        // contract.
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        // If readings were collected, they are stored locally first and then uploaded by
        // updateRecordContracts. Otherwise the upload runs directly, which still sends any
        // unsynced readings between the start and end dates.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    private String getHexFromInt(int value) {
        // Formats the value as at least two lowercase hex digits, for example 10 becomes "0a" and
        // 255 becomes "ff".
        return String.format("%02x", value);
    }

    private void queueCommands() {
        SigmaCommandPid sigmaCommandPid;
        String header = null;

        for (String command : mCommands) {
            // Any command containing "SH" becomes the header for itself and for every later
            // command until the next "SH" command replaces it.
            if (command.contains("SH")) {
                header = command;
            }
            sigmaCommandPid = new SigmaCommandPid(command);

            // header stays null until the first "SH" command has been seen
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, header));

            // Setting the counter to 1 once any command is queued marks the run as started, so
            // queueOrBreakCommands ends the session when the queue drains. With an empty command
            // list the counter stays 0 and a drained queue ends nothing.
            setCounter(1);
        }

        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // This is called when the service queue becomes empty. A counter of 0 means no actuation
        // commands were queued yet, for example right after connecting, so the connection is kept
        // open.
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    private void updateRecordContracts(List<SigmaRecordContract> sigmaRecordContracts) {
        if (!sigmaRecordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int deviceNumber = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : sigmaRecordContracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                sigmaReadingsContract.setPid(recordContract.getPid());
                sigmaReadingsContract.setValue(recordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(deviceNumber);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }

        clearRecordContracts();
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private void startRunningActuationPids() {
        String resetType = mActuationResetContract.getResetType();
        String option = mActuationResetContract.getOption();
        mCommands = getCommands(resetType, option);

        // An unrecognised reset type or option produces an empty list. That is treated as a fatal
        // error instead of finishing with no commands sent.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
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

    private static void setRecordContracts(List<SigmaRecordContract> sigmaRecordContracts) {
        sRecordContracts = sigmaRecordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Static so that code running outside this activity can record a reading without holding a
     * reference to it. The timestamp is stored as given and becomes the reading's client creation
     * time.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String timestamp) {
        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocol);
        sigmaRecordContract.setPid(pid);
        sigmaRecordContract.setValue(value);
        sigmaRecordContract.setCreatedAt(timestamp);
        // Readings are appended to the static list, so they outlive this activity instance; the
        // list is only reset in startObdConnection and emptied after the readings are stored in
        // updateRecordContracts.
        sRecordContracts.add(sigmaRecordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Matching is case-insensitive against localized strings. Any combination not listed here
     * returns an empty list.
     */
    private List<String> getCommands(String resetType, String option) {
        if (option.equalsIgnoreCase(getString(R.string.text_not_present))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_cruise_control))) {
                return OpelSpecialCommands.getCruiseControlNotPresentCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac))) {
                return OpelSpecialCommands.getAcNotPresentCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vehicle_dynamics))) {
                return OpelSpecialCommands.getVehicleDynamicsNotPresentCommands();
            }
        } else if (option.equalsIgnoreCase(getString(R.string.text_present))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_cruise_control))) {
                return OpelSpecialCommands.getCruiseControlPresentCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ac))) {
                return OpelSpecialCommands.getAcPresentCommands();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vehicle_dynamics))) {
                return OpelSpecialCommands.getVehicleDynamicsPresentCommands();
            }
        }

        return new ArrayList<>();
    }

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
            // Only readings whose timestamps fall between the contract's start and end dates are
            // uploaded. Those dates are set in endActuationCoding before this task is created.
            final List<SigmaReadingsContract> sigmaReadingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(),
                            mResetContract.getEndDate());

            // The default of HTTP_OK covers the case where there is nothing to upload. That lets
            // onPostExecute continue straight to PostActuationDetailsTask.
            int responseCode = HttpURLConnection.HTTP_OK;
            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {
                final PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                Call<Void> sigmaReadingCall = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = sigmaReadingCall.execute();
                } catch (IOException e) {
                    // Network failures and non-500 error codes are both mapped to HTTP_NOT_FOUND,
                    // so onPostExecute only has to handle three outcomes: OK, 500, or any other
                    // failure.
                    responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after a successful response. A failed
                        // upload leaves them unsynced so that the retry dialog can send them
                        // again.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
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
                }
            }

            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // The task may finish after the activity has been destroyed. Touching dialogs or views
            // then would act on a dead window.
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(responseCode));
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Details are posted only after the readings upload succeeds, so a retry of
                    // either step never skips the readings.
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_ACTUATION_READINGS);
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_ACTUATION_READINGS);
                    break;
            }
        }
    }

    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract actuationResetContract) {
            mResetContract = actuationResetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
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

            Call<ActuationResponse> actuationDetailsCall = RetrofitService
                    .createService(ActuationService.class, mEmail, mToken)
                    .postActuationDetails(postActuation);

            int responseCode = HttpURLConnection.HTTP_OK;
            Response<ActuationResponse> response = null;
            try {
                response = actuationDetailsCall.execute();
            } catch (IOException e) {
                responseCode = HttpURLConnection.HTTP_NOT_FOUND;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ActuationResponse actuationResponse = response.body();

                    if (actuationResponse != null) {
                        int actuationId = actuationResponse.getId();
                        // The server's id is stored against the local reset record. A successful
                        // response with an empty body still counts as OK.
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(),
                                actuationId);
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
            }

            return responseCode;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(responseCode));
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Demo usage is recorded and the UI is switched to the completed state only
                    // after both uploads have succeeded.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_ACTUATION_DETAILS);
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_ACTUATION_DETAILS);
                    break;
            }
        }
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            // HTTP codes are reused here only as status values. BAD_REQUEST means startService
            // threw an IOException.
            int response = HttpURLConnection.HTTP_OK;

            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                response = HttpURLConnection.HTTP_BAD_REQUEST;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Integer response) {
            // This event is tracked before the destroyed check, so a connection result is logged
            // even if the activity is already gone.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(response));
            if (isDestroyed()) {
                return;
            }

            switch (response) {
                case HttpURLConnection.HTTP_OK:
                    startRunningActuationPids();
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
