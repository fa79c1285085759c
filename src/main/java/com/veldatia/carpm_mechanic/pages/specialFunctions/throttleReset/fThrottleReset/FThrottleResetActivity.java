package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.PostThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ThrottleContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.FSpecialCommands;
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

/**
 * Runs one throttle reset over OBD, then stores the recorded readings, posts them, and finally
 * posts the reset details. Each network step can be retried from its error dialog.
 */
public class FThrottleResetActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    // Request codes
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;

    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_THROTTLE_READINGS = 5;
    private static final int RC_THROTTLE_DETAILS = 6;

    // Data contracts
    private ThrottleContract mThrottleContract;
    /**
     * Static so addRecordContract can append from outside any instance. startObdConnection
     * replaces it with a new list, and updateRecordContracts clears it once the records are
     * stored.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();

    // Data providers and session managers
    private AnalyticsApplication mApplication;
    private AnimatorHelper mAnimatorHelper;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    // Helper classes
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ObdServiceHelper mObdServiceHelper;

    // Local fields
    private List<String> mCommands;
    private int mCounter;
    private String mResetType;
    private boolean isCompleted;

    // UI components
    private RelativeLayout mRunningLayout;
    private ProgressBar mProgressBar;
    private LinearLayout mInstructionLayout;
    private LinearLayout mCompletedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_throttle_reset);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initializing application, data providers and session managers
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Getting data from intent
        mResetType = getIntent().getStringExtra(getString(R.string.key_type));

        // Initializing UI components
        mRunningLayout = findViewById(R.id.throttle_progress_layout);
        mProgressBar = findViewById(R.id.throttle_progress_bar);

        mInstructionLayout = findViewById(R.id.throttle_instruction_layout);
        mCompletedLayout = findViewById(R.id.throttle_completed_layout);

        // Exit button click action
        Button exitButton = findViewById(R.id.button_exit);
        exitButton.setOnClickListener(view -> {
            mApplication.trackEvent("throttle_reset_activity",
                    "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // Local time with a numeric zone offset, e.g. "2024-01-05T10:30:00.000+0530". The same
        // start and end strings later bound the readings query, so both must come from this
        // formatter.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        // Initializing helper objects
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        // Initializing OBD service helper
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_throttle_reset_f));

        // The progress layout is shown before binding, so the bar is already running while the
        // service connects.
        showThrottleProgressLayout();
        mObdServiceHelper.doBindService();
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
        mApplication.trackScreen(FThrottleResetActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("throttle_reset_activity",
                    "throttle_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("throttle_reset_activity",
                    "throttle_pending", "back_button");
            // While the reset is still running, back only asks for confirmation. Leaving and
            // stopping the service happen in onDialogButtonInteraction under RC_BACK.
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_throttle_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("throttle_reset_activity",
                        "throttle_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("throttle_reset_activity",
                        "throttle_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_throttle_reset), RC_HOME);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets isCompleted to false, which makes back and home ask for confirmation again. The value
     * 120 is passed to the progress animator unchanged.
     */
    private void showThrottleProgressLayout() {

        mCompletedLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.VISIBLE);
        mRunningLayout.setVisibility(View.VISIBLE);

        isCompleted = false;

        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    /**
     * Setting isCompleted to true is what lets back and home finish directly with RESULT_OK.
     */
    private void dismissThrottleProgressLayout() {

        mAnimatorHelper.endProgressBar();

        mRunningLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.GONE);

        mCompletedLayout.setVisibility(View.VISIBLE);

        isCompleted = true;
    }

    /**
     * Only a positive answer to back or home stops the service. Cancelling either one leaves the
     * reset running. The retry cases resume the paused bar and rerun only the step that failed,
     * using the existing mThrottleContract.
     */
    @Override
    public void onDialogButtonInteraction(boolean isPositive, int requestCode) {
        if (isPositive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("throttle_reset_activity",
                            "throttle_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("throttle_reset_activity",
                            "throttle_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("throttle_reset_activity",
                            "throttle_abort", "abrupt_end");
                    // No stopService here, because abruptlyStopObdConnection already stopped it
                    // before showing this dialog.
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("throttle_reset_activity",
                            "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_THROTTLE_READINGS:
                    mApplication.trackEvent("throttle_reset_activity",
                            "post_throttle_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostThrottleReadingsTask(mThrottleContract).execute();
                    break;
                case RC_THROTTLE_DETAILS:
                    mApplication.trackEvent("throttle_reset_activity",
                            "post_throttle_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostThrottleDetailsTask(mThrottleContract).execute();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("throttle_reset_activity",
                            "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("throttle_reset_activity",
                            "reset_pending", "home_button_cancel");
                    break;
                // Abrupt end finishes the activity whichever button is pressed.
                case RC_ABRUPT_END:
                    mApplication.trackEvent("throttle_reset_activity",
                            "throttle_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("throttle_reset_activity",
                            "connection_result", "cancel");
                    finish();
                    break;
                case RC_THROTTLE_READINGS:
                    mApplication.trackEvent("throttle_reset_activity",
                            "post_throttle_readings", "cancel");
                    finish();
                    break;
                case RC_THROTTLE_DETAILS:
                    mApplication.trackEvent("throttle_reset_activity",
                            "post_throttle_details", "cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs only when the service is not already running, so a repeated call does not start a
     * second session. Each run resets the counter, the command list and the record list, and
     * creates a new contract.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {

            setCounter(0);

            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            mThrottleContract = new ThrottleContract();
            mThrottleContract.setStartDate(mSimpleDateFormat.format(new Date()));

            // Appending data
            mThrottleContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mThrottleContract.setDevice(GlobalStaticKeys.getAppDevice());
            mThrottleContract.setProductId(mSessionManager.getKeyProductId());
            // 0 marks the row as not yet synced.
            mThrottleContract.setSync(0);

            int throttleId = mDataProvider.startThrottleReset(mThrottleContract);

            // The insert id must be positive before the OBD task starts. Any other value aborts
            // the activity, because later steps key their updates on this id.
            if (throttleId > 0) {
                mThrottleContract.setThrottleId(throttleId);

                // Starting obd connection task
                new ObdConnectionTask().execute((Void) null);
            } else {
                Toast.makeText(FThrottleResetActivity.this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endThrottleReset();
    }

    /**
     * The end date is written both to the stored row and to the contract, since the readings query
     * uses the contract's start and end dates as its window.
     */
    private void endThrottleReset() {
        String currDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInThrottleReset(mThrottleContract.getThrottleId(), currDate);
        mThrottleContract.setEndDate(currDate);

        // Store collected records first if there are any, then send throttle readings
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostThrottleReadingsTask(mThrottleContract).execute();
        }
    }

    /**
     * Every command is queued with the most recent command that contains "SH" seen so far,
     * including that command itself. Commands that come before any such entry get a null header.
     * The worker thread starts only after the whole list is queued.
     */
    private void queueCommands() {
        String header = null;
        for (String pid : mCommands) {
            if (pid.contains("SH")) {
                header = pid;
            }

            SigmaCommandPid command = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(command, header));
        }

        mObdServiceHelper.startThread();
    }

    /**
     * Invoked when the service's command queue empties. Ending the connection here begins the
     * store, post readings, post details chain.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * Copies each record into an unsynced reading stamped with the current device and product id,
     * stores the batch, then empties the shared list. The readings post runs even when the list
     * was empty.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        // Storing record contracts in sigma readings
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();

            SigmaReadingsContract sigmaReadingsContract;
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract sigmaRecordContract : recordContracts) {

                sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(sigmaRecordContract.getHeader());
                sigmaReadingsContract.setPid(sigmaRecordContract.getPid());
                sigmaReadingsContract.setValue(sigmaRecordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());

                // Appending data
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        clearRecordContracts();
        // Proceeding to send throttle reset readings
        new PostThrottleReadingsTask(mThrottleContract).execute();
    }

    /**
     * The reset type from the intent selects the command set. A null or unrecognised type stops
     * the connection and ends the activity through the RC_ABRUPT_END dialog.
     */
    private void startRunningThrottlePids() {
        if (mResetType == null) {
            abruptlyStopObdConnection();
        } else if (mResetType.equalsIgnoreCase(getString(R.string.key_2011))) {
            mCommands = FSpecialCommands.getThrottleReset1Commands();
            queueCommands();
        } else if (mResetType.equalsIgnoreCase(getString(R.string.key_2013))) {
            mCommands = FSpecialCommands.getThrottleReset2Commands();
            queueCommands();
        } else {
            abruptlyStopObdConnection();
        }
    }

    public int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        this.mCounter = counter;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * Appends to the shared static list that endThrottleReset later drains. It assumes
     * setRecordContracts has already installed a list for the current run.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String time) {
        SigmaRecordContract recordContract = new SigmaRecordContract();

        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(time);

        mRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /**
     * Async task for establishing obd connection
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Only an IOException from startService maps to 400. Any other outcome reports 200.
         */
        @Override
        protected Integer doInBackground(Void... params) {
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
        protected void onPostExecute(final Integer result) {
            mApplication.trackEvent("throttle_reset_activity",
                    "connection_result", String.valueOf(result));

            // The connection result is tracked even when the activity is already gone. UI work is
            // skipped in that case.
            if (isDestroyed()) {
                return;
            }

            switch (result) {
                case 200:
                    startRunningThrottlePids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Async class for sending throttle details to the server
     */
    private class PostThrottleDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final ThrottleContract mContract;
        private final String mEmail;
        private final String mToken;

        PostThrottleDetailsTask(ThrottleContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Starts from 404, which covers a null response. A completed call counts as 200 even if
         * the body is null, in which case no patch id is stored. Failed HTTP codes map to 500 when
         * the server returns 500, and to 404 otherwise.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int resultCode = 404;

            ThrottleReset throttleReset = new ThrottleReset();

            throttleReset.setStartDate(mContract.getStartDate());
            throttleReset.setEndDate(mContract.getEndDate());

            // Appending data
            throttleReset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            throttleReset.setDevice(GlobalStaticKeys.getAppDevice());
            throttleReset.setProductId(mSessionManager.getKeyProductId());

            // Add throttle reset details
            PostThrottleReset postThrottleReset = new PostThrottleReset();
            postThrottleReset.setThrottleReset(throttleReset);

            Call<ThrottleResetResponse> call = RetrofitService
                    .createService(ThrottleResetService.class, mEmail, mToken).postThrottleResetDetails(postThrottleReset);

            Response<ThrottleResetResponse> response = null;
            try {
                response = call.execute();
                resultCode = 200;
            } catch (IOException e) {
                response = null;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ThrottleResetResponse body = response.body();

                    if (body != null) {
                        // The server's id is saved against the local throttle row.
                        int patchId = body.getId();
                        mDataProvider.updatePatchIdInThrottleReset(mContract.getThrottleId(), patchId);
                    }
                } else {
                    switch (response.code()) {
                        case 500:
                            resultCode = 500;
                            break;
                        default:
                            resultCode = 404;
                            break;
                    }
                }
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("throttle_reset_activity",
                    "post_throttle_details", String.valueOf(result));

            switch (result) {
                case 200:
                    // Demo usage is counted only after the details post succeeds.
                    mSessionManager.addKeyDemoUsage();
                    dismissThrottleProgressLayout();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_THROTTLE_DETAILS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_THROTTLE_DETAILS);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Async class for sending throttle readings to the server
     */
    private class PostThrottleReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final ThrottleContract mContract;
        private final String mEmail;
        private final String mToken;

        PostThrottleReadingsTask(ThrottleContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * With no unsynced readings inside the run's date window, nothing is sent and the result
         * is 200. The chain then moves straight on to the details post.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int resultCode = 200;

            List<SigmaReadingsContract> sigmaReadingsContracts = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());

            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                Call<Void> call = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // An IOException leaves response null, so 404 is returned without touching
                    // sync state.
                    resultCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after the server accepts them. A failed
                        // post leaves them unsynced so a retry sends them again.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                    } else {
                        switch (response.code()) {
                            case 500:
                                resultCode = 500;
                                break;
                            default:
                                resultCode = 404;
                                break;
                        }
                    }
                }
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("throttle_reset_activity",
                    "post_throttle_readings", String.valueOf(result));

            switch (result) {
                case 200:
                    // Details are posted only after the readings succeed. A retry of the details
                    // step skips the readings post.
                    new PostThrottleDetailsTask(mContract).execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_THROTTLE_READINGS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_THROTTLE_READINGS);
                    break;
                default:
                    break;
            }
        }
    }
}
