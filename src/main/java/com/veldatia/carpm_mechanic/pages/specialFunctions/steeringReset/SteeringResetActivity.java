package com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.PostSteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SteeringContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.BMSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.FSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.JLRSpecialCommands;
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
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class SteeringResetActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_STEERING_READINGS = 5;
    private static final int RC_STEERING_DETAILS = 6;

    private String mCarMake;
    private boolean isCompleted;
    private RelativeLayout mSteeringCompletedLayout, mSteeringRunningLayout;
    private ProgressBar mSteeringProgressBar;

    // Database variables
    private DataProvider mDataProvider;

    // Obd command variables
    private List<String> mCommands;
    /**
     * Static so addRecordContract can be called without an activity instance. This means one
     * shared buffer exists per process. startObdConnection replaces it on every new run, and
     * updateRecordContracts clears it after saving.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    private SteeringContract mSteeringContract;

    // Utility variables
    private SimpleDateFormat mSimpleDateFormat;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private SessionManager mSessionManager;
    private AnimatorHelper mAnimatorHelper;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steering_reset);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mCarMake = getIntent().getStringExtra(getString(R.string.key_car_make));

        mSteeringRunningLayout = findViewById(R.id.steering_running_layout);
        mSteeringCompletedLayout = findViewById(R.id.steering_completed_layout);
        mSteeringProgressBar = findViewById(R.id.steering_progress_bar);

        Button exit = findViewById(R.id.button_exit);
        exit.setOnClickListener(v -> {
            mApplication.trackEvent("steering_reset_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // Timestamps include milliseconds and the device time zone offset, for example
        // 2024-01-05T10:15:30.123+0530. The same format produces the start and end bounds used in
        // the readings query.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_steering_reset));

        showSteeringProgressLayout();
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
        mApplication.trackScreen(SteeringResetActivity.class.getName());
        super.onResume();
    }

    /**
     * Before completion, back and home ask for confirmation instead of leaving. Confirming stops
     * the service and still saves and posts whatever has been captured.
     */
    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("steering_reset_activity", "steering_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("steering_reset_activity", "steering_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_steering_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("steering_reset_activity", "steering_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("steering_reset_activity", "steering_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_steering_reset), RC_HOME);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSteeringProgressLayout() {
        mSteeringCompletedLayout.setVisibility(View.GONE);
        mSteeringRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;

        // Starts the progress bar at the value 120. The dialog paths pause and resume it.
        mAnimatorHelper.startProgressBar(mSteeringProgressBar, 120);
    }

    /**
     * Marks the run complete, so back, home and exit then finish with RESULT_OK without any
     * prompt.
     */
    private void dismissSteeringProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mSteeringRunningLayout.setVisibility(View.GONE);
        mSteeringCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positiveChoice, int requestCode) {
        if (positiveChoice) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("steering_reset_activity", "steering_pending", "back_button_confirm");
                    stopObdConnection();
                    finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent("steering_reset_activity", "steering_pending", "home_button_confirm");
                    stopObdConnection();
                    finish();
                    break;

                case RC_ABRUPT_END:
                    mApplication.trackEvent("steering_reset_activity", "steering_abort", "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("steering_reset_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();

                    startObdConnection();
                    break;

                case RC_STEERING_DETAILS:
                    mApplication.trackEvent("steering_reset_activity", "post_steering_details", "retry");
                    mAnimatorHelper.resumeProgressBar();

                    // Retries use mSteeringContract, which is the same contract the failed task
                    // held, because it is not replaced after startObdConnection.
                    new PostSteeringDetailsTask(mSteeringContract).execute();
                    break;
                case RC_STEERING_READINGS:
                    mApplication.trackEvent("steering_reset_activity", "post_steering_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();

                    new PostSteeringReadingsTask(mSteeringContract).execute();
                    break;
            }

        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("steering_reset_activity", "reset_pending", "back_button_cancel");
                    // Do nothing, let pending steering reset run.
                    break;

                case RC_HOME:
                    mApplication.trackEvent("steering_reset_activity", "reset_pending", "home_button_cancel");
                    // Do nothing, let pending steering reset run.
                    break;

                case RC_ABRUPT_END:
                    mApplication.trackEvent("steering_reset_activity", "steering_abort", "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("steering_reset_activity", "connection_result", "cancel");
                    finish();
                    break;

                case RC_STEERING_DETAILS:
                    mApplication.trackEvent("steering_reset_activity", "post_steering_details", "cancel");
                    finish();
                    break;
                case RC_STEERING_READINGS:
                    mApplication.trackEvent("steering_reset_activity", "post_steering_readings", "cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * OBD module methods
     */

    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            mSteeringContract = new SteeringContract();
            mSteeringContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSteeringContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSteeringContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSteeringContract.setProductId(mSessionManager.getKeyProductId());
            mSteeringContract.setSync(0);

            int steeringId = mDataProvider.startSteeringReset(mSteeringContract);
            // A non-positive id means the local row was not created. The activity finishes instead
            // of running commands that would have no row to attach results to.
            if (steeringId > 0) {
                mSteeringContract.setSteeringId(steeringId);
                ObdConnectionTask obdConnectionTask = new ObdConnectionTask();
                obdConnectionTask.execute((Void) null);

            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Stops the service without ending the reset. No end date is set and nothing is posted, and
     * either dialog button finishes the activity.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    /**
     * Service stop and data upload run in that order, so no further command results arrive while
     * the readings are being saved and posted.
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endSteeringReset();
    }

    /**
     * Records the end date in the database and on mSteeringContract before posting, because
     * PostSteeringReadingsTask selects unsynced readings between the contract's start and end
     * dates. If the end date is missing, that query has no upper bound to match.
     */
    private void endSteeringReset() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSteeringReset(mSteeringContract.getSteeringId(), endDate);
        mSteeringContract.setEndDate(endDate);

        // Buffered OBD results are saved as sigma readings first, and the post then runs from
        // updateRecordContracts. When nothing was captured, the post still runs so the reset
        // details are sent.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            PostSteeringReadingsTask newTask = new PostSteeringReadingsTask(mSteeringContract);
            newTask.execute();
        }
    }

    /**
     * The queue preserves the order of mCommands, so a header command must come before the
     * commands that depend on it. Commands listed before any SH command are queued with a null
     * header.
     */
    private void queueCommands() {
        // Each command is queued with the most recent header (SH) command seen so far
        String sh = null;
        for (String command : mCommands) {
            // A command containing "SH" becomes the header for itself and for every following
            // command until the next one.
            if (command.contains("SH")) {
                sh = command;
            }
            SigmaCommandPid c = new SigmaCommandPid(command);
            ObdJob job = new ObdJob(c, sh);
            mObdServiceHelper.setBlockingQueue(job);
        }

        // The worker thread starts only after every job is queued.
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the OBD service's queue is empty, meaning all commands have run. That ends the
     * reset and starts the upload chain.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * Copies each buffered record into a SigmaReadingsContract marked unsynced (sync 0), using the
     * current product id and device. The buffer is cleared only after storing, and the readings
     * post always follows, even for an empty list.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> tempReadingsContracts = new ArrayList<>();
            String productID = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract tempReadingsContract = new SigmaReadingsContract();
                tempReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                tempReadingsContract.setHeader(recordContract.getHeader());
                tempReadingsContract.setPid(recordContract.getPid());
                tempReadingsContract.setValue(recordContract.getValue());
                tempReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                tempReadingsContract.setDevice(device);
                tempReadingsContract.setProductId(productID);
                tempReadingsContract.setSync(0);

                tempReadingsContracts.add(tempReadingsContract);
            }

            mDataProvider.storeSigmaReadings(tempReadingsContracts);
        }

        clearRecordContracts();
        PostSteeringReadingsTask newTask = new PostSteeringReadingsTask(mSteeringContract);
        newTask.execute();
    }

    /**
     * OBD Pids to run
     */

    private void startRunningSteeringPids() {
        if (mCarMake == null) {
            abruptlyStopObdConnection();

        } else {
            switch (mCarMake.toLowerCase()) {
                case "ford":
                    mCommands = FSpecialCommands.getSteeringResetCommands();
                    queueCommands();
                    break;

                case "jaguar":
                    String makeModel = mDataProvider.readModelNameFromUcmId(mSessionManager.getKeyUserCarModelId());
                    // Removes all whitespace so that names like "F Type" or "f type" become
                    // "ftype". The separate "f-type" check handles the hyphenated form.
                    makeModel = makeModel.toLowerCase().replaceAll("\\s", "").trim();

                    // "xf" is tested first, so any model name containing "xf" gets the yaw sensor
                    // commands, even if it also contains "ftype".
                    if (makeModel.contains("xf")) {
                        mCommands = JLRSpecialCommands.getYawSensorCommands();
                        queueCommands();

                    } else if (makeModel.contains("ftype") || makeModel.contains("f-type")) {
                        mCommands = JLRSpecialCommands.getSteeringSensorCommands();
                        queueCommands();

                    } else {
                        abruptlyStopObdConnection();
                    }
                    break;

                case "tata":
                    mCommands = TaSpecialCommands.getSteeringAngleResetCommands();
                    queueCommands();
                    break;

                case "bmw":
                case "mini cooper":
                case "mini":
                case "rolls royce":
                    mCommands = BMSpecialCommands.getSteeringResetCommands();
                    queueCommands();
                    break;

                default:
                    abruptlyStopObdConnection();
                    break;
            }
        }
    }

    /**
     * Swaps in a new list instead of clearing the old one. Any caller still holding the previous
     * list keeps its own entries.
     */
    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /**
     * Appends one OBD response to the shared buffer. Nothing is written to the database until
     * endSteeringReset runs, so entries added after the buffer is cleared or replaced are only
     * saved on a later run.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String dateTime) {
        SigmaRecordContract newRecordContract = new SigmaRecordContract();

        newRecordContract.setHeader(header);
        newRecordContract.setProtocolNumber(protocolNumber);
        newRecordContract.setPid(pid);
        newRecordContract.setValue(value);
        newRecordContract.setCreatedAt(dateTime);

        mRecordContracts.add(newRecordContract);
    }

    /**
     * Communication tasks
     */

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        private ObdConnectionTask() {
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int code;

            try {
                mObdServiceHelper.startService();
                code = HttpURLConnection.HTTP_OK;

            } catch (IOException e) {
                e.printStackTrace();
                code = HttpURLConnection.HTTP_BAD_REQUEST;
            }

            return code;
        }

        @Override
        protected void onPostExecute(final Integer code) {
            mApplication.trackEvent("steering_reset_activity", "connection_result",
                    String.valueOf(code));

            // Skips UI work if the activity was destroyed while the task was running. Unlike the
            // post tasks, the analytics event is still sent first.
            if (isDestroyed()) {
                return;
            }

            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    startRunningSteeringPids();
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                default:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostSteeringReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SteeringContract mContract;

        PostSteeringReadingsTask(SteeringContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Posts only readings that are unsynced and fall within this run's date range. An empty or
         * null result counts as success and goes straight to the details post. An IOException
         * leaves response null and is reported as HTTP 404.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int returnCode = HttpURLConnection.HTTP_OK;
            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());

            if (readingsContracts != null && !readingsContracts.isEmpty()) { // Post vehicle readings to server
                PostSigmaReadings readings = new PostSigmaReadings();
                readings.setSigmaReadingsContracts(readingsContracts);

                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> postSigmaReadingsCall = service.postSigmaReadings(readings);
                Response<Void> response = null;
                try {
                    response = postSigmaReadingsCall.execute();

                } catch (IOException e) {
                    returnCode = HttpURLConnection.HTTP_NOT_FOUND;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after a successful response. A failed
                        // post leaves them unsynced so a retry sends them again.
                        mDataProvider.syncSigmaReadings(readingsContracts);

                    } else {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                                returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                                break;

                            case HttpURLConnection.HTTP_NOT_FOUND:
                            default:
                                returnCode = HttpURLConnection.HTTP_NOT_FOUND;
                                break;
                        }
                    }
                }
            }

            return returnCode;
        }

        @Override
        protected void onPostExecute(final Integer code) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("steering_reset_activity", "post_steering_readings",
                    String.valueOf(code));

            switch (code) {
                // Reset details are sent only after the readings post succeeds. Success of the
                // details post is what completes the screen.
                case HttpURLConnection.HTTP_OK:
                    PostSteeringDetailsTask newTask = new PostSteeringDetailsTask(mContract);
                    newTask.execute();
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_STEERING_READINGS);
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                default:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_STEERING_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostSteeringDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SteeringContract mContract;

        PostSteeringDetailsTask(SteeringContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int returnCode = HttpURLConnection.HTTP_OK;
            SteeringReset steeringReset = new SteeringReset();
            steeringReset.setStartDate(mContract.getStartDate());
            steeringReset.setEndDate(mContract.getEndDate());
            steeringReset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            steeringReset.setDevice(GlobalStaticKeys.getAppDevice());
            steeringReset.setProductId(mSessionManager.getKeyProductId());

            PostSteeringReset postSteeringReset = new PostSteeringReset();
            postSteeringReset.setSteeringReset(steeringReset);

            SteeringResetService service = RetrofitService.createService(SteeringResetService.class, mEmail, mToken);
            Call<SteeringResetResponse> postSteeringResetCall = service.postSteeringResetDetails(postSteeringReset);
            Response<SteeringResetResponse> response = null;

            try {
                response = postSteeringResetCall.execute();

            } catch (IOException e) {
                returnCode = HttpURLConnection.HTTP_NOT_FOUND;
            }

            if (response != null) {
                // A successful response with an empty body still counts as success. The server id
                // is stored against the local row only when a body is present.
                if (response.isSuccessful()) {
                    SteeringResetResponse res = response.body();

                    if (res != null) {
                        int id = res.getId();
                        mDataProvider.updatePatchIdInSteeringReset(mContract.getSteeringId(), id);
                    }

                } else {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                            break;

                        case HttpURLConnection.HTTP_NOT_FOUND:
                        default:
                            returnCode = HttpURLConnection.HTTP_NOT_FOUND;
                            break;
                    }
                }
            }

            return returnCode;
        }

        @Override
        protected void onPostExecute(final Integer code) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("steering_reset_activity", "post_steering_details",
                    String.valueOf(code));

            switch (code) {
                // The demo usage counter goes up only after both uploads succeed. This is also the
                // only place where isCompleted becomes true.
                case HttpURLConnection.HTTP_OK:
                    mSessionManager.addKeyDemoUsage();
                    dismissSteeringProgressLayout();
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_STEERING_DETAILS);
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                default:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_STEERING_DETAILS);
                    break;
            }
        }
    }
}
