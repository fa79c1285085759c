package com.veldatia.carpm_mechanic.pages.specialFunctions.toyotaReset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.PostToyotaReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaResetService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ToyotaResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.BluetoothDeviceSelection;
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
 * Runs a Toyota reset. It binds the OBD service, queues the commands for the chosen reset type,
 * and waits for the queue to empty. Then it stores the captured readings, posts the readings,
 * posts the reset details, and only after that shows the completed layout. Each network step
 * starts the next one only on success.
 */
public class ToyotaResetActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_RESET_READINGS = 5;
    private static final int RC_RESET_DETAILS = 6;

    /**
     * Static so that addRecordContract, a static method, can append readings while the run is in
     * progress. A new list replaces it at the start of each connection attempt.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    /**
     * Decides whether back and home finish at once or first ask the user to confirm cancelling.
     */
    private boolean isCompleted;

    private String mResetType;
    private List<String> mCommands;
    private AnimatorHelper mAnimatorHelper;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;
    private ProgressBar mResetProgressBar;
    private RelativeLayout mResetRunningLayout;
    private RelativeLayout mResetCompletedLayout;
    private ToyotaResetContract mResetContract;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private DataProvider mDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toyota_reset);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        mResetType = getIntent().getStringExtra(getString(R.string.key_reset_type));
        mResetRunningLayout = findViewById(R.id.reset_running_layout);
        mResetCompletedLayout = findViewById(R.id.reset_completed_layout);
        mResetProgressBar = findViewById(R.id.reset_progress_bar);

        Button mExitButton = findViewById(R.id.button_exit);
        mExitButton.setOnClickListener(v -> {
            mApplication.trackEvent("toyota_reset_activity",
                    "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(Activity.RESULT_OK);
            finish();
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        BluetoothDeviceSelection mBluetoothDeviceSelection = new BluetoothDeviceSelection();
        if (!mBluetoothDeviceSelection.isBluetoothEnabled()) {
            mBluetoothDeviceSelection.enableBluetooth();
        }

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this,
                getString(R.string.key_toyota_reset));

        // The progress layout is shown before binding, so isCompleted is false for the whole run.
        // The value 120 is passed to AnimatorHelper unchanged.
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
        mApplication.trackScreen(ToyotaResetActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("toyota_reset_activity",
                    "reset_complete", "back_button");

            setResult(Activity.RESULT_OK);
            this.finish();
        } else {
            mApplication.trackEvent("toyota_reset_activity",
                    "reset_pending", "back_button");
            // Builds a message of the form "<cancel text> '<reset type>'?".
            String message = String.format(Locale.getDefault(), "%s%s%s%s",
                    getString(R.string.text_cancel_reset), " '", mResetType, "'?");
            mErrorDialogsHelper.showWarningDialog(message, RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("toyota_reset_activity",
                        "reset_complete", "home_button");

                setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                mApplication.trackEvent("toyota_reset_activity",
                        "reset_pending", "home_button");

                String message = String.format(Locale.getDefault(), "%s%s%s%s",
                        getString(R.string.text_cancel_reset), " '", mResetType, "'?");
                mErrorDialogsHelper.showWarningDialog(message, RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProgressLayout() {
        mResetCompletedLayout.setVisibility(View.GONE);
        mResetRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        mAnimatorHelper.startProgressBar(mResetProgressBar, 120);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mResetRunningLayout.setVisibility(View.GONE);
        mResetCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    /**
     * Handles the answers to every warning and error dialog. A positive answer on a network or
     * connection error retries from that step. A negative answer finishes the activity, except for
     * RC_BACK, RC_HOME and RC_ABRUPT_END, which leave the screen open.
     */
    @Override
    public void onDialogButtonInteraction(boolean isPositiveButton, int requestCode) {
        if (isPositiveButton) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("toyota_reset_activity",
                            "reset_pending", "back_button_confirm");

                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("toyota_reset_activity",
                            "reset_pending", "home_button_confirm");

                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("toyota_reset_activity",
                            "reset_abort", "car_make_null");

                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("toyota_reset_activity",
                            "connection_result", "retry");

                    // Resumes the bar that was paused when the error was shown, then restarts the
                    // connection.
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_RESET_READINGS:
                    mApplication.trackEvent("toyota_reset_activity",
                            "post_reset_readings", "retry");

                    mAnimatorHelper.resumeProgressBar();
                    new PostResetReadingsTask(mResetContract).execute();
                    break;
                case RC_RESET_DETAILS:
                    mApplication.trackEvent("toyota_reset_activity",
                            "post_reset_details", "retry");

                    mAnimatorHelper.resumeProgressBar();
                    new PostResetDetailsTask(mResetContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("toyota_reset_activity",
                            "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("toyota_reset_activity",
                            "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("toyota_reset_activity",
                            "connection_result", "cancel");

                    finish();
                    break;
                case RC_RESET_READINGS:
                    mApplication.trackEvent("toyota_reset_activity",
                            "post_reset_readings", "cancel");

                    finish();
                    break;
                case RC_RESET_DETAILS:
                    mApplication.trackEvent("toyota_reset_activity",
                            "post_reset_details", "cancel");

                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Does nothing while the service is already running, so a second call cannot start a
        // parallel run or create a duplicate reset row.
        if (!mObdServiceHelper.isServiceRunning()) {
            // Starts each attempt with empty commands and records, so readings from an earlier
            // attempt are not stored with this one.
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            mResetContract = new ToyotaResetContract();
            mResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mResetContract.setResetType(mResetType);
            mResetContract.setDevice(GlobalStaticKeys.getAppDevice());
            mResetContract.setProductId(mSessionManager.getKeyProductId());
            mResetContract.setSync(0);
            // The local row is created before any command runs. Its id is later used to save the
            // end date and the server patch id.
            int mResetId = mDataProvider.startToyotaReset(mResetContract);
            mResetContract.setResetId(mResetId);

            new ObdConnectionTask().execute();
        }
    }

    /**
     * Used when a command fails. The service is stopped first, and confirming the dialog only
     * finishes the activity, with no retry.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endReset();
    }

    /**
     * The end date has to be set on the contract before posting. The readings task selects
     * unsynced readings between the start and end dates.
     */
    private void endReset() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInToyotaReset(mResetContract.getResetId(), endDate);
        mResetContract.setEndDate(endDate);

        // With no captured records, storing is skipped and posting starts directly.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostResetReadingsTask(mResetContract).execute();
        }
    }

    /**
     * A command containing "SH" becomes the header for itself and for every later command, until
     * the next "SH" command replaces it. Commands before the first one get a null header.
     */
    private void queueCommands() {
        String mHeader = null;
        for (String command : mCommands) {
            // header commands apply to every command queued after them
            if (command.contains("SH")) {
                mHeader = command;
            }
            SigmaCommandPid mCommandPid;
            mCommandPid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(mCommandPid, mHeader));
        }
        // The worker thread starts only after every job is queued, so it never finds a partly
        // filled queue.
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the OBD queue drains, which counts as the end of the reset run.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * Copies each record into an unsynced reading, tagged with the current product id and device.
     * Records are cleared before posting, so nothing is stored twice if posting is retried.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String mProductId = mSessionManager.getKeyProductId();
            int mDevice = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                readingsContract.setHeader(recordContract.getHeader());
                readingsContract.setPid(recordContract.getPid());
                readingsContract.setValue(recordContract.getValue());
                readingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                readingsContract.setDevice(mDevice);
                readingsContract.setProductId(mProductId);
                readingsContract.setSync(0);

                readingsContracts.add(readingsContract);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        clearRecordContracts();
        new PostResetReadingsTask(mResetContract).execute();
    }

    /**
     * If the reset type matches none of these titles, mCommands stays the empty list from
     * startObdConnection, and an empty queue is started.
     */
    private void startRunningResetPids() {
        if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_fuel_density_reset))) {
            mCommands = TSpecialCommands.getFuelDensityResetCommands();
        } else if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_learning_value_reset))) {
            mCommands = TSpecialCommands.getLearningValueResetCommands();
        } else if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_battery_type))) {
            mCommands = TSpecialCommands.getSwitchBatteryCommands();
        }

        queueCommands();
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    public static void addRecordContract(String pid, String value, String header,
                                         String protocol, String createdAt) {
        SigmaRecordContract mRecordContract = new SigmaRecordContract();

        mRecordContract.setHeader(header);
        mRecordContract.setProtocolNumber(protocol);
        mRecordContract.setPid(pid);
        mRecordContract.setValue(value);
        mRecordContract.setCreatedAt(createdAt);

        sRecordContracts.add(mRecordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    @SuppressLint("StaticFieldLeak")
    private class PostResetDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final ToyotaResetContract mResetContract;

        PostResetDetailsTask(ToyotaResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Returns internal codes rather than raw HTTP codes. 200 means success, 500 means a server
         * error, and every other failure, including an IOException, becomes 404.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            ToyotaReset mToyotaReset = new ToyotaReset();
            mToyotaReset.setStartDate(mResetContract.getStartDate());
            mToyotaReset.setEndDate(mResetContract.getEndDate());
            mToyotaReset.setType(mResetContract.getResetType());
            mToyotaReset.setUserCarModelId(mResetContract.getUcmId());
            mToyotaReset.setDevice(GlobalStaticKeys.getAppDevice());
            mToyotaReset.setProductId(mSessionManager.getKeyProductId());

            PostToyotaReset mSendData = new PostToyotaReset();
            mSendData.setToyotaReset(mToyotaReset);

            Call<ToyotaResetResponse> call = RetrofitService
                    .createService(ToyotaResetService.class, mEmail, mToken)
                    .postToyotaResetDetails(mSendData);

            Response<ToyotaResetResponse> response = null;
            try {
                response = call.execute();
                // This is provisional; the response status checked below decides the final code.
                responseCode = 200;
            } catch (IOException e) {
                responseCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    ToyotaResetResponse resetResponse = response.body();
                    if (resetResponse != null) {
                        int mPatchId = resetResponse.getId();
                        // Stores the server id on the local row, linking the two. A success with
                        // an empty body still counts as 200.
                        mDataProvider.updatePatchIdInToyotaReset(mResetContract.getResetId(), mPatchId);
                    }
                    responseCode = 200;
                } else {
                    if (response.code() == 500) {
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
            // The task can finish after the activity is gone, so it must not touch views or show
            // dialogs then.
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("toyota_reset_activity",
                    "post_reset_details", String.valueOf(responseCode));

            switch (responseCode) {
                case 200:
                    // This is the last step of the chain; only here does the run count as
                    // completed.
                    dismissProgressLayout();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_RESET_DETAILS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_RESET_DETAILS);
                    break;

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostResetReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final ToyotaResetContract mResetContract;

        PostResetReadingsTask(ToyotaResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 200 so that having no unsynced readings counts as success and the details
            // are still posted.
            int responseCode = 200;
            List<SigmaReadingsContract> readingsContracts = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());

            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings mSendData = new PostSigmaReadings();
                mSendData.setSigmaReadingsContracts(readingsContracts);

                Call<Void> call = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(mSendData);

                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    responseCode = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after the server accepts them, so a
                        // retry sends only the ones still unsynced.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                        responseCode = 200;
                    } else {
                        if (response.code() == 500)
                            responseCode = 500;
                        else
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
            mApplication.trackEvent("toyota_reset_activity",
                    "post_reset_readings", String.valueOf(responseCode));

            switch (responseCode) {
                case 200:
                    // Details are posted only after the readings have been sent successfully.
                    new PostResetDetailsTask(mResetContract).execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_RESET_READINGS);
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_RESET_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // 400 is returned only when startService throws an IOException.
            int responseCode = 200;

            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = 400;
            }

            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // The event is tracked before the destroyed check, so the connection result is
            // recorded even if the screen has already closed.
            mApplication.trackEvent("toyota_reset_activity",
                    "connection_result", String.valueOf(responseCode));

            if (isDestroyed()) {
                return;
            }
            switch (responseCode) {
                case 200:
                    startRunningResetPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
