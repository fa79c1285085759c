package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ChSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.GMSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TaSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ToySpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.SteeringResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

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
 * Runs one throttle reset: opens the OBD connection, queues the make-specific commands, stores the
 * collected readings locally, then posts the readings and the reset details before showing the
 * completed layout. Each failing step shows a dialog whose request code decides whether that step
 * is retried or the screen closes.
 */
public class ThrottleResetActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    // Request Codes to identify dialog messages and their buttons
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_THROTTLE_READINGS = 5;
    private static final int RC_THROTTLE_DETAILS = 6;

    // Views
    private RelativeLayout mThrottleRunningLayout;
    private RelativeLayout mThrottleCompletedLayout;
    private ProgressBar mThrottleProgressBar;
    private TextView mThrottleCalibrationCompleteTextView;

    private List<String> mCommands;
    /**
     * Static so addRecordContract can append readings without a reference to this activity. The
     * list outlives any one instance and is replaced in startObdConnection, so readings from an
     * earlier run never mix into a new one.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    /**
     * Created fresh for every connection attempt, and shared by both post tasks, including the
     * ones started from retry dialogs.
     */
    private ThrottleContract mThrottleContract;

    // Helper objects
    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;
    private DataProvider mDataProvider;

    private String mCarMake;
    /**
     * True only once the details post has succeeded. Back and home then close straight away
     * instead of asking first.
     */
    private boolean isCompleted;
    private TextView mThrottleText;
    private String mModelName;
    private boolean isThrottleCalibration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throttle_reset);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        mCarMake = getIntent().getStringExtra(getString(R.string.key_car_make));

        mThrottleRunningLayout = findViewById(R.id.throttle_running_layout);
        mThrottleCompletedLayout = findViewById(R.id.throttle_completed_layout);
        mThrottleProgressBar = findViewById(R.id.throttle_progress_bar);
        Button mExitButton = findViewById(R.id.button_exit);
        mThrottleCalibrationCompleteTextView = findViewById(R.id.reset_completion);
        mThrottleText = findViewById(R.id.throttle_text);

        mExitButton.setOnClickListener(v -> {
            mApplication.trackEvent("throttle_reset_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // SimpleDate configurations for device specific date and time
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_throttle_reset));

        // Lower-cased with all whitespace removed, so a model name like "Grand i10" becomes
        // "grandi10" before it is matched.
        mModelName = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId())
                .getCarModelName().toLowerCase().replaceAll("\\s", "").trim();

        isThrottleCalibration = mCarMake != null
                && SpecialFunctionsHelper.isCurrentMakeHasThrottleCalibration(mCarMake.toLowerCase(), mModelName);

        // The progress layout is shown before binding, so the running state is visible while the
        // connection is still being set up.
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
        mApplication.trackScreen(SteeringResetActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A reset in progress is never dropped silently. The user must confirm the warning, and
        // the confirm path ends the reset so that whatever was read still gets saved.
        if (isCompleted) {
            mApplication.trackEvent("throttle_reset_activity", "throttle_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        }
        else {
            mApplication.trackEvent("throttle_reset_activity", "throttle_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_throttle_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("throttle_reset_activity", "throttle_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            }
            else {
                mApplication.trackEvent("throttle_reset_activity", "throttle_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_throttle_reset), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showThrottleProgressLayout() {
        mThrottleCompletedLayout.setVisibility(View.GONE);
        mThrottleRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        if (isThrottleCalibration) {
            mThrottleText.setText(getString(R.string.text_running_throttle_calibration));
        }
        // Starts the progress bar at the value 120. It is paused on every error dialog and resumed
        // on every retry.
        mAnimatorHelper.startProgressBar(mThrottleProgressBar, 120);
    }

    private void dismissThrottleProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mThrottleRunningLayout.setVisibility(View.GONE);
        mThrottleCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
        if (isThrottleCalibration) {
            mThrottleCalibrationCompleteTextView.setText(getString(R.string.text_throttle_calibration_completed));
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean yes, int requestCode) {
        if (yes) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("throttle_reset_activity", "throttle_pending", "back_button_confirm");
                    // Stops the service and then runs the save-and-post chain. The chain's tasks
                    // do nothing once the activity is destroyed, so finishing here cuts them
                    // short.
                    stopObdConnection();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("throttle_reset_activity", "throttle_pending", "home_button_confirm");
                    stopObdConnection();
                    finish();
                    break;
                // Both buttons on this dialog close the screen, because the service has already
                // been stopped.
                case RC_ABRUPT_END:
                    mApplication.trackEvent("throttle_reset_activity", "throttle_abort", "abrupt_end");
                    finish();
                    break;
                // A retry resumes the progress bar and starts a new run. That run makes a new
                // throttle row with a new start date.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("throttle_reset_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_THROTTLE_READINGS:
                    mApplication.trackEvent("throttle_reset_activity", "post_throttle_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // The retry reuses the same contract, so the same start and end window is
                    // queried again.
                    new PostThrottleReadingsTask(mThrottleContract).execute();
                    break;
                case RC_THROTTLE_DETAILS:
                    mApplication.trackEvent("throttle_reset_activity", "post_throttle_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostThrottleDetailsTask(mThrottleContract).execute();
            }
        }
        else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("throttle_reset_activity", "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("throttle_reset_activity", "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("throttle_reset_activity", "throttle_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("throttle_reset_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_THROTTLE_READINGS:
                    mApplication.trackEvent("throttle_reset_activity", "post_throttle_readings", "cancel");
                    finish();
                    break;
                case RC_THROTTLE_DETAILS:
                    mApplication.trackEvent("throttle_reset_activity", "post_throttle_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Does nothing while the service is already running, so a second call cannot start a
        // second run with new contracts.
        if (!mObdServiceHelper.isServiceRunning()) {
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            mThrottleContract = new ThrottleContract();
            mThrottleContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mThrottleContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mThrottleContract.setDevice(GlobalStaticKeys.getAppDevice());
            mThrottleContract.setProductId(mSessionManager.getKeyProductId());
            mThrottleContract.setSync(0);
            // The local row must exist before any commands run, because its id is later tied to
            // the remote id in the details post. A result of 0 or less means the row was not
            // created, and the screen closes.
            int responseThrottleId = mDataProvider.startThrottleReset(mThrottleContract);
            if (responseThrottleId > 0) {
                mThrottleContract.setThrottleId(responseThrottleId);
                new ObdConnectionTask().execute((Void) null);
            }
            else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Starts the service off the main thread. 200 means it started and 400 means an IOException
     * occurred; these codes are only local signals.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                mObdServiceHelper.startService();
                return 200;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 400;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // Track the connection event
            mApplication.trackEvent("throttle_reset_activity", "connection_result", String.valueOf(responseCode));

            if (isDestroyed()) return;

            switch (responseCode) {
                case 200:
                    startRunningThrottlePids();
                    break;
                case 400:
                    // Pause the animation
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used when there is no command set for the make. It stops the service without saving
     * anything, and the dialog that follows always closes the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endThrottleReset();
    }

    /**
     * The end date is written to the database and to the contract before posting, because the
     * readings query reads every unsynced reading between the start and end dates.
     */
    private void endThrottleReset() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInThrottleReset(mThrottleContract.getThrottleId(), endDate);
        mThrottleContract.setEndDate(endDate);
        // If readings are still buffered in memory, they are saved first and the post then follows
        // from updateRecordContracts. With none buffered, the post starts at once.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        }
        else {
            new PostThrottleReadingsTask(mThrottleContract).execute();
        }
    }

    private void queueCommands() {
        // The header carries forward: each command is queued with the most recent command
        // containing "SH" at or before it, and that includes the SH command itself. For example,
        // with "ATSH7E0", "A", "B", all three jobs get "ATSH7E0" as their header. Commands that
        // come before any SH command get null.
        String shCommand = null;
        for (String command : mCommands) {
            if (command.contains("SH")) {
                shCommand = command;
            }
            SigmaCommandPid sigmaCommand = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommand, shCommand));
        }
        // The worker starts only after every job is in the queue.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> recordList = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract record : recordContracts) {
                SigmaReadingsContract readings = new SigmaReadingsContract();
                readings.setProtocolNumber(record.getProtocolNumber());
                readings.setHeader(record.getHeader());
                readings.setPid(record.getPid());
                readings.setValue(record.getValue());
                readings.setClientCreatedAt(record.getCreatedAt());
                readings.setDevice(device);
                readings.setProductId(productId);
                readings.setSync(0);
                recordList.add(readings);
            }
            // Readings are stored with sync 0, which keeps them selectable by the
            // unsynced-readings query in PostThrottleReadingsTask.
            mDataProvider.storeSigmaReadings(recordList);
        }
        // The buffer is cleared after storing, so a later call to endThrottleReset cannot store
        // the same readings twice.
        clearRecordContracts();
        new PostThrottleReadingsTask(mThrottleContract).execute();
    }

    private void startRunningThrottlePids() {
        if (mCarMake == null) {
            abruptlyStopObdConnection();
            return;
        }
        // The match is case-insensitive. Kia and Hyundai also depend on the normalized model name.
        switch (mCarMake.toLowerCase()) {
            case "holden":
            case "saturn":
            case "cadillac":
            case "pontiac":
            case "gmc":
            case "buick":
                mCommands = GMSpecialCommands.getThrottleResetCommands();
                queueCommands();
                break;

            case "toyota":
            case "lexus":
            case "daihatsu":
                mCommands = ToySpecialCommands.getThrottleResetCommands();
                queueCommands();
                break;

            case "kia":
            case "hyundai":
                mCommands = HKSpecialCommands.getThrottleResetCommands(mModelName);
                queueCommands();
                break;

            case "tata":
                mCommands = TaSpecialCommands.getThrottleResetCommands();
                queueCommands();
                break;

            case "chevrolet":
                mCommands = ChSpecialCommands.getThrottleResetCommands();
                queueCommands();
                break;

            default:
                abruptlyStopObdConnection();
        }
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * Appends to the shared static list. Readings added before startObdConnection replaces the
     * list are dropped.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String time) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocol);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(time);
        mRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /**
     * Posts this run's unsynced readings and marks them synced only when the call succeeds. 404
     * covers network errors and non-500 failures, and both lead to a retry dialog. When there are
     * no readings, it returns 200 and moves straight on to the details post.
     */
    private class PostThrottleReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final ThrottleContract mContract;

        PostThrottleReadingsTask (ThrottleContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            List<SigmaReadingsContract> sigmaReadings = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(),
                    mContract.getEndDate());
            if (sigmaReadings != null && !sigmaReadings.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadings);

                SigmaReadingService sigmaReadingService = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> sigmaCall = sigmaReadingService.postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                int responseCode = 200;

                try {
                    response = sigmaCall.execute();
                } catch (IOException e) {
                    responseCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(sigmaReadings);
                    } else {
                        switch (response.code()) {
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
            return 200;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {

            // The result is dropped without tracking if the screen is already gone, so the details
            // post never starts.
            if (isDestroyed()) return;

            // Track the throttle readings post result
            mApplication.trackEvent("throttle_reset_activity", "post_throttle_readings", String.valueOf(responseCode));

            switch (responseCode) {
                case 200:
                    new PostThrottleDetailsTask(mContract).execute();
                    break;
                case 404:
                    // Pause the animation
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_THROTTLE_READINGS);
                    break;
                case 500:
                    // Pause the animation
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_THROTTLE_READINGS);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the reset's start and end dates. On success, it stores the returned id against the
     * local throttle row.
     */
    private class PostThrottleDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final ThrottleContract mContract;

        PostThrottleDetailsTask (ThrottleContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            ThrottleReset throttleReset = new ThrottleReset();

            throttleReset.setStartDate(mContract.getStartDate());
            throttleReset.setEndDate(mContract.getEndDate());
            throttleReset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            throttleReset.setDevice(GlobalStaticKeys.getAppDevice());
            throttleReset.setProductId(mSessionManager.getKeyProductId());

            PostThrottleReset postThrottleReset = new PostThrottleReset();
            postThrottleReset.setThrottleReset(throttleReset);

            ThrottleResetService service = RetrofitService.createService(ThrottleResetService.class, mEmail, mToken);
            Call<ThrottleResetResponse> responseCall = service.postThrottleResetDetails(postThrottleReset);

            int responseCode = 404;
            Response<ThrottleResetResponse> response = null;
            try {
                response = responseCall.execute();
                // 200 only means the call returned. A non-success status replaces it below, while
                // a successful reply with an empty body stays 200 without storing an id.
                responseCode = 200;
            } catch (IOException e) {
                // network failure is reported as 404
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ThrottleResetResponse throttleResetResponse = response.body();
                    if (throttleResetResponse != null) {
                        int remotePatchId = throttleResetResponse.getId();
                        mDataProvider.updatePatchIdInThrottleReset(mContract.getThrottleId(), remotePatchId);
                    }
                }
                else {
                    switch (response.code()) {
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
        protected void onPostExecute(Integer responseCode) {

            if (isDestroyed()) return;

            // Track the throttle details post result
            mApplication.trackEvent("throttle_reset_activity", "post_throttle_details", String.valueOf(responseCode));

            switch (responseCode) {
                case 200:
                    // Demo usage is counted only after both posts succeed, never for a cancelled
                    // or failed reset.
                    mSessionManager.addKeyDemoUsage();
                    dismissThrottleProgressLayout();
                    break;
                case 404:
                    // Pause the animation
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_THROTTLE_DETAILS);
                    break;
                case 500:
                    // Pause the animation
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_THROTTLE_DETAILS);
                    break;
                default:
                    break;
            }
        }
    }
}
