package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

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
import com.veldatia.carpm_mechanic.databinding.ActivityMsActuationRpmBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MSSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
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

public class MsActuationRpmActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = MsActuationRpmActivity.class.getSimpleName();

    private static final int RC_BACK                    = 1;
    private static final int RC_HOME                    = 2;
    private static final int RC_FINISH                  = 3;
    private static final int RC_ABRUPT_END              = 4;
    private static final int RC_CONNECTION_ERROR        = 5;
    private static final int RC_ACTUATION_READINGS      = 6;
    private static final int RC_ACTUATION_DETAILS       = 7;

    private static int sActuationId;

    private ActivityMsActuationRpmBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ActuationResetContract mActuationResetContract;

    private boolean isStopClicked;
    private List<String> mCommands;
    private int mRpmValue;
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private int mCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMsActuationRpmBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // The id is kept in a static field, so the last activity created overwrites it for every
        // instance; a missing extra gives 0.
        setActuationId(getIntent().getIntExtra(getString(R.string.key_actuation_id), 0));

        mBinding.buttonStop.setOnClickListener(v -> {
            if (!isStopClicked)
                stopClick();
        });

        mBinding.buttonIncrease.setOnClickListener(v -> increaseRpm());

        mBinding.buttonDecrease.setOnClickListener(v -> decreaseRpm());

        // Dates use the default zone with a numeric offset, e.g. 2020-01-02T03:04:05.678+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_ms_rpm));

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
        mApplication.trackScreen(MsActuationRpmActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always runs the stop and sync sequence, which finishes
        // the activity only after the details are posted or the user cancels an error dialog.
        if (!isStopClicked)
            stopClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!isStopClicked)
                stopClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The flag is set first so the stop button, back press and home button cannot start the stop
     * sequence twice.
     */
    private void stopClick() {
        isStopClicked = true;
        showProgressLayout();
        stopObdConnection();
    }

    private void startActuationLayout() {
        int actuationId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        // Every session starts at the minimum of 800 RPM, matching the initial read commands sent
        // by startRunningActuationPids.
        mRpmValue = 800;
        mObdServiceHelper.doBindService();
    }

    private void endActuationLayout() {
        dismissProgressLayout();
        finish();
    }

    private void showProgressLayout() {
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressLayout() {
        mBinding.progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Positive buttons retry a failed step or confirm leaving; negative buttons on the abrupt end,
     * connection, readings and details dialogs still finish the activity, while back, home and
     * finish cancels keep it open.
     */
    @Override
    public void onDialogButtonInteraction(boolean positiveInteraction, int requestCode) {
        if (positiveInteraction) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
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
                    startObdConnection();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "retry");
                    showProgressLayout();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "retry");
                    showProgressLayout();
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

    /**
     * A no-op while the service is already running, so a retry from the connection error dialog
     * cannot start a second connection. Otherwise it resets the counter, command list and record
     * buffer before connecting.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mBinding.buttonIncrease.setEnabled(false);
            mBinding.buttonDecrease.setEnabled(false);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        Log.d(LOG_TAG, "Abruptly stopping OBD connection...");
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        Log.d(LOG_TAG, "Stopping OBD Connection...");
        mObdServiceHelper.stopService();
        endActuationCoding();
    }

    /**
     * The end date is written both to the database and to the in-memory contract because
     * PostActuationReadingsTask reads unsynced readings between the contract's start and end
     * dates.
     */
    private void endActuationCoding() {
        Log.d(LOG_TAG, "Ending Actuation Reset...");
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);
        // Buffered readings are stored first so the posting task finds them in the database; with
        // none buffered, posting starts at once. Either path leads to PostActuationReadingsTask.
        if (!getRecordContracts().isEmpty())
            updateRecordContracts(getRecordContracts());
        else
            new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private void increaseRpm() {
        // mRpmValue starts at 800 and moves only in steps of 100, so equality checks hold it
        // within 800 to 1300, giving six levels (800, 900, ..., 1300).
        if (mRpmValue == 1300) {
            Toast.makeText(this, "This is the maximum allowed RPM!", Toast.LENGTH_LONG).show();
        } else {
            // The new value is stored before its commands are built; the label shows it only when
            // displayRpm runs after the queue drains, and the spinner covers the wait.
            mRpmValue += 100;
            mBinding.currentRpm.setVisibility(View.GONE);
            mBinding.progressRpm.setVisibility(View.VISIBLE);
            mCommands = MSSpecialCommands.getRpmCommands(mRpmValue);
            queueCommands();
        }
    }

    private void decreaseRpm() {
        if (mRpmValue == 800) {
            Toast.makeText(this, "This is the minimum allowed RPM!", Toast.LENGTH_LONG).show();
        } else {
            mRpmValue -= 100;
            mBinding.currentRpm.setVisibility(View.GONE);
            mBinding.progressRpm.setVisibility(View.VISIBLE);
            mCommands = MSSpecialCommands.getRpmCommands(mRpmValue);
            queueCommands();
        }
    }

    private void displayRpm() {
        // The counter is 0 only until the first batch completes, so the increase and decrease
        // buttons, disabled in startObdConnection, are enabled once, after the initial 800 RPM
        // read has finished.
        if (getCounter() == 0) {
            mBinding.buttonIncrease.setEnabled(true);
            mBinding.buttonDecrease.setEnabled(true);
            increaseCounter();
        }
        mBinding.progressRpm.setVisibility(View.GONE);
        mBinding.currentRpm.setVisibility(View.VISIBLE);
        mBinding.currentRpm.setText(String.valueOf(mRpmValue));
    }

    private void queueCommands() {
        // each command is queued with the most recent "SH" (set header) command seen so far
        String header = null;
        for (String command: mCommands) {
            if (command.contains("SH"))
                header = command;
            SigmaCommandPid commandPid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(commandPid, header));
        }
        // The worker thread is started only after every job of this batch is queued, so the whole
        // batch is present before the service begins draining it.
        mObdServiceHelper.startThread();
    }

    /**
     * Called by the service when its queue drains; it may arrive off the UI thread, so the view
     * update is posted to the UI thread.
     */
    @Override
    public void queueOrBreakCommands() {
        runOnUiThread(this::displayRpm);
    }

    /**
     * Copies each buffered record into a SigmaReadingsContract marked unsynced (sync 0) with the
     * session's product id and app device, stores them, then clears the buffer before starting the
     * upload.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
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
                readingsContracts.add(readingsContract);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // The buffer is cleared before the upload runs, so a failed upload followed by retry
        // re-reads the database rather than the buffer.
        clearRecordContracts();
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private void startRunningActuationPids() {
        mCommands = MSSpecialCommands.getRpmRead800();
        queueCommands();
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

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Static so code outside this activity instance can append readings; the list is shared by all
     * instances and is replaced on each connection start by setRecordContracts.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);

        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Uploads unsynced readings recorded between the session's start and end dates. It returns 200
     * when there is nothing to send or the upload succeeds, 500 on a server 500, and 404 for any
     * other failure, including an IOException.
     */
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

            private final String mEmail;
            private final String mToken;
        private final ActuationResetContract mResetContract;

            PostActuationReadingsTask(ActuationResetContract actuationResetContract) {
                mResetContract = actuationResetContract;
                mEmail = mSessionManager.getKeyEmail();
                mToken = mSessionManager.getKeyAuthToken();
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                int responseValue;
                Log.d(LOG_TAG, "Starting posting Actuation readings...");
                List<SigmaReadingsContract> unsyncedSigmaReadings = mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());

                if (unsyncedSigmaReadings != null && !unsyncedSigmaReadings.isEmpty()) {
                    PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                    postSigmaReadings.setSigmaReadingsContracts(unsyncedSigmaReadings);

                    SigmaReadingService readingService =
                            RetrofitService.createService(SigmaReadingService.class,
                                    mEmail, mToken);
                    Call<Void> postSigmaReadingCall = readingService.postSigmaReadings(postSigmaReadings);
                    Response<Void> response = null;
                    try {
                        response = postSigmaReadingCall.execute();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "Failure posting Actuation readings: " + e.getMessage());
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            Log.d(LOG_TAG, "Success posting Actuation readings!");
                            // update synced column...
                            mDataProvider.syncSigmaReadings(unsyncedSigmaReadings);
                            responseValue = 200;
                        } else {
                            Log.e(LOG_TAG, "failure posting Actuation readings: " + response.code() + " / " + response.message());
                            responseValue = response.code() == 500 ? 500 : 404;
                        }
                    } else {
                        responseValue = 404;
                    }
                } else
                    responseValue = 200;
                return responseValue;
            }

            @Override
            protected void onPostExecute(final Integer result) {
                // The task may finish after the activity is gone; touching views or dialogs then
                // is skipped.
                if (isDestroyed())
                    return;
                mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(result));
                switch (result) {
                    case 200:
                        // Now posting actuation details
                        new PostActuationDetailsTask(mResetContract).execute();
                        break;
                    case 404:
                        dismissProgressLayout();
                        mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
                        break;
                    case 500:
                        dismissProgressLayout();
                        mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
                        break;
                    default:
                        break;
                }
            }
    }

    /**
     * Posts the session summary; on success the server id from the body, if any, is saved locally
     * against this reset's id.
     */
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
            int responseValue;
            Log.d(LOG_TAG, "Posting actuation details...");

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

            ActuationService actuationService =
                    RetrofitService.createService(ActuationService.class, mEmail, mToken);

            Call<ActuationResponse> postActuationDetailsCall =
                    actuationService.postActuationDetails(postActuation);

            Response<ActuationResponse> response = null;
            try {
                response = postActuationDetailsCall.execute();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failure posting actuation details: " + e.getMessage());
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    Log.d(LOG_TAG, "Success posting actuation details!");
                    responseValue = 200;
                    ActuationResponse actuationResponse = response.body();
                    if (actuationResponse != null) {
                        int actuationId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), actuationId);
                    }
                } else {
                    Log.e(LOG_TAG, "failure posting actuation details: " + response.code() + " / " + response.message());
                    responseValue = response.code() == 500 ? 500 : 404;
                }
            } else {
                responseValue = 404;
            }
            return responseValue;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            if (isDestroyed())
                return;
            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(result));
            switch (result) {
                case 200:
                    // Demo usage is counted only after the details post succeeds.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;
                case 404:
                    dismissProgressLayout();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
                    break;
                case 500:
                    dismissProgressLayout();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the OBD service off the UI thread; 200 means it started and 400 means an IOException
     * was thrown.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                mObdServiceHelper.startService();
                status = 200;
            } catch (
                    IOException e) {
                e.printStackTrace();
                status = 400;
            }
            return status;
        }

        @Override
        protected void onPostExecute (final Integer result) {
            // The event is tracked before the destroyed check, so it is recorded even if the
            // activity is gone.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));
            if (isDestroyed())
                return;
            switch (result) {
                case 200:
                    startRunningActuationPids();
                    break;

                case 400:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
