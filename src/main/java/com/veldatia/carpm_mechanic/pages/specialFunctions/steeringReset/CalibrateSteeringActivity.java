package com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset;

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
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.PostSteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SteeringContract;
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
 * <p>
 * This activity handles running specialCommands of Calibrate Steering Wheel from mObdServiceHelper.
 */

public class CalibrateSteeringActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_STEERING_READINGS = 5;
    private static final int RC_STEERING_DETAILS = 6;

    private ObdServiceHelper mObdServiceHelper;
    private RelativeLayout mRunningLayout;
    private LinearLayout mInstructionLayout;
    private LinearLayout mCompletedLayout;
    private ProgressBar mProgressBar;
    private AnimatorHelper mAnimatorHelper;

    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnalyticsApplication mApplication;
    private boolean isCompleted;
    private DataProvider mDataProvider;
    private List<String> mCommands;
    /**
     * Static so the static addRecordContract can append readings without a reference to this
     * activity. It is therefore shared by every instance, and it is replaced with a fresh list at
     * the start of each connection and cleared once its contents are stored.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    private int mCounter;
    private SteeringContract mSteeringContract;
    private SimpleDateFormat mSimpleDateFormat;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate_steering);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(CalibrateSteeringActivity.this);
        mSessionManager = new SessionManager(getApplicationContext());

        mRunningLayout = (RelativeLayout) findViewById(R.id.steering_progress_layout);
        mInstructionLayout = (LinearLayout) findViewById(R.id.steering_instruction_layout);
        mCompletedLayout = (LinearLayout) findViewById(R.id.steering_completed_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.steering_progress_bar);

        Button buttonExit = (Button) findViewById(R.id.button_exit);
        // Reachable only from the completed layout. It stops the service and reports RESULT_OK to
        // the caller.
        buttonExit.setOnClickListener(view -> {
            mApplication.trackEvent("calibrate_steering_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // The pattern yields local time with milliseconds and a numeric offset such as +0530. The
        // same format object writes both the start and end dates, so the readings query compares
        // strings of one layout.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(CalibrateSteeringActivity.this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_calibrate_steering));

        // The progress view is shown before binding. The connection itself begins when the helper
        // calls startObdConnection.
        showProgressLayout();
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
        mApplication.trackScreen(CalibrateSteeringActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("calibrate_steering_activity", "steering_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("calibrate_steering_activity", "steering_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_calibrate_steering), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rule as back, with its own request code.
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("calibrate_steering_activity", "steering_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("calibrate_steering_activity", "steering_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_calibrate_steering), RC_HOME);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resets isCompleted so back and home ask for confirmation while running.
     */
    private void showProgressLayout() {
        mCompletedLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.VISIBLE);
        mRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    /**
     * Sets isCompleted so back and home leave without a warning.
     */
    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mRunningLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.GONE);
        mCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    // ==============================================================================================

    //Confirmation alert dialog button listener
    @Override
    public void onDialogButtonInteraction(boolean isOkay, int requestCode) {
        if (isOkay) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("calibrate_steering_activity", "steering_pending", "back_button_confirm");
                    // The service is stopped before finishing so the OBD link does not outlive the
                    // abandoned run.
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("calibrate_steering_activity", "steering_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("calibrate_steering_activity", "steering_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("calibrate_steering_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_STEERING_READINGS:
                    mApplication.trackEvent("calibrate_steering_activity", "post_steering_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostSteeringReadingsTask(mSteeringContract).execute();
                    break;
                case RC_STEERING_DETAILS:
                    mApplication.trackEvent("calibrate_steering_activity", "post_steering_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostSteeringDetailsTask(mSteeringContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("calibrate_steering_activity", "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("calibrate_steering_activity", "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("calibrate_steering_activity", "steering_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("calibrate_steering_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_STEERING_READINGS:
                    mApplication.trackEvent("calibrate_steering_activity", "post_steering_readings", "cancel");
                    finish();
                    break;
                case RC_STEERING_DETAILS:
                    mApplication.trackEvent("calibrate_steering_activity", "post_steering_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    //Obd Connection

    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            mSteeringContract = new SteeringContract();
            mSteeringContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSteeringContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSteeringContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSteeringContract.setProductId(mSessionManager.getKeyProductId());
            mSteeringContract.setSync(0);
            int id = mDataProvider.startSteeringReset(mSteeringContract);
            if (id > 0) {
                mSteeringContract.setSteeringId(id);
                new ObdConnectionTask().execute((Void) null);
            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Opens the OBD link off the main thread. 200 and 400 are only this class's own success and
     * failure markers, not HTTP replies; any IOException from startService becomes 400.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int connection;

            try {
                mObdServiceHelper.startService();
                connection = 200;
            } catch (IOException e) {
                e.printStackTrace();
                connection = 400;
            }

            return connection;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            mApplication.trackEvent("calibrate_steering_activity", "connection_result", String.valueOf(result));
            // The event is tracked even when the activity is gone, but the UI work below is
            // skipped so no dialog is shown on a destroyed activity.
            if (isDestroyed()) return;
            switch (result) {
                case 200:
                    startRunningSteeringPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    /**
     * The service is stopped before the warning is shown, and the dialog closes the activity
     * whichever button is pressed.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    /**
     * Stops the link before saving, so no further readings are added while the records are being
     * stored.
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endSteeringReset();
    }

    /**
     * The end date is stored locally and on the contract before any posting, because the readings
     * task selects unsynced readings between the start and end dates. With no collected records it
     * goes straight to posting; otherwise the records are saved first.
     */
    private void endSteeringReset() {
        String date = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSteeringReset(mSteeringContract.getSteeringId(), date);
        mSteeringContract.setEndDate(date);

        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostSteeringReadingsTask(mSteeringContract).execute();
        }
    }

    /**
     * A command containing "SH" becomes the header for itself and for every later command until
     * the next "SH" command. Commands before the first one are queued with a null header. The
     * worker thread starts only after the whole list is queued.
     */
    private void queueCommands() {
        String header = null;

        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }

            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(command);
            ObdJob obdJob = new ObdJob(sigmaCommandPid, header);

            mObdServiceHelper.setBlockingQueue(obdJob);
        }

        mObdServiceHelper.startThread();
    }

    /**
     * Called once the job queue drains, so finishing the queue is what ends the run and starts
     * saving and posting.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * Converts the collected records into readings rows tagged with this device and product and
     * marked unsynced (sync 0). The shared list is cleared afterwards so a later run does not
     * store the same records again. Posting happens even when the list was empty.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract sigmaRecordContract : recordContracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(sigmaRecordContract.getHeader());
                sigmaReadingsContract.setPid(sigmaRecordContract.getPid());
                sigmaReadingsContract.setValue(sigmaRecordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        clearRecordContracts();

        new PostSteeringReadingsTask(mSteeringContract).execute();
    }

    private void startRunningSteeringPids() {
        mCommands = FSpecialCommands.getCalibrateSteeringCommands();
        queueCommands();
    }

    public int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        mCounter = counter;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * Appends to the shared static list, so it only collects readings for the current run once
     * startObdConnection has replaced the list.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String createdAt) {
        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocol);
        sigmaRecordContract.setPid(pid);
        sigmaRecordContract.setValue(value);
        sigmaRecordContract.setCreatedAt(createdAt);

        mRecordContracts.add(sigmaRecordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    // ==============================================================================================
    private class PostSteeringReadingsTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The credentials are read when the task is built, on the main thread, and then used on
         * the worker thread.
         */
        private final SteeringContract mContract;
        private final String mEmail;
        private final String mToken;

        PostSteeringReadingsTask(SteeringContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Starts at 200, so when there are no unsynced readings in the window nothing is sent and
         * the flow moves on to the details post. A network IOException and any non-500 error code
         * both map to 404; only a successful reply marks the readings as synced.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            int result = 200;

            // A null or empty result means there is nothing to send, and it counts as success.
            List<SigmaReadingsContract> contracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());
            if (contracts != null && !contracts.isEmpty()) {

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(contracts);

                SigmaReadingService service =
                        RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);

                Call<Void> postSigmaReadingsCall = service.postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = postSigmaReadingsCall.execute();
                } catch (IOException e) {
                    result = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(contracts);
                    } else {
                        switch (response.code()) {
                            case 500:
                                result = 500;
                                break;
                            default:
                                result = 404;
                                break;
                        }
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            if (isDestroyed()) return;
            mApplication.trackEvent("calibrate_steering_activity", "post_steering_readings", String.valueOf(result));
            // 200 chains into the details post. 404 and 500 pause the progress bar and show a
            // retry dialog under RC_STEERING_READINGS, which reruns this same task with the same
            // contract.
            switch (result) {
                case 200:
                    new PostSteeringDetailsTask(mContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_STEERING_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_STEERING_READINGS);
                    break;
            }
        }
    }

    private class PostSteeringDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final SteeringContract mContract;
        private final String mEmail;
        private final String mToken;

        PostSteeringDetailsTask(SteeringContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Defaults to 404, so an IOException leaves it at 404. It becomes 200 as soon as any
            // response arrives and is then overwritten by the error code when the reply was not
            // successful. A successful reply with an empty body still counts as 200 and only skips
            // storing the returned id.
            int result = 404;

            SteeringReset reset = new SteeringReset();
            reset.setStartDate(mContract.getStartDate());
            reset.setEndDate(mContract.getEndDate());
            reset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            reset.setDevice(GlobalStaticKeys.getAppDevice());
            reset.setProductId(mSessionManager.getKeyProductId());

            PostSteeringReset postSteeringReset = new PostSteeringReset();
            postSteeringReset.setSteeringReset(reset);

            SteeringResetService service =
                    RetrofitService.createService(SteeringResetService.class, mEmail, mToken);

            Call<SteeringResetResponse> postSteeringCall = service.postSteeringResetDetails(postSteeringReset);

            Response<SteeringResetResponse> response = null;
            try {
                response = postSteeringCall.execute();
                result = 200;
            } catch (IOException ignored) {
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    // The server id is stored against the local steering row so the local row is
                    // linked to the posted record.
                    SteeringResetResponse resetResponse = response.body();

                    if (resetResponse != null) {
                        int patchId = resetResponse.getId();
                        mDataProvider.updatePatchIdInSteeringReset(mContract.getSteeringId(), patchId);
                    }
                } else {
                    switch (response.code()) {
                        case 500:
                            result = 500;
                            break;
                        default:
                            result = 404;
                            break;
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            if (isDestroyed()) return;
            mApplication.trackEvent("calibrate_steering_activity", "post_steering_details", String.valueOf(result));
            // On 200 the demo usage is counted and the completed view is shown, which also makes
            // back and home close without a warning. Errors offer a retry that reposts only the
            // details, not the readings.
            switch (result) {
                case 200:
                    mSessionManager.addKeyDemoUsage();
                    dismissProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_STEERING_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_STEERING_DETAILS);
                    break;
            }
        }
    }
}
