package com.veldatia.carpm_mechanic.pages.specialFunctions.transmission;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.PostTransAdaptive;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptive;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptiveResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptiveService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.TransAdaptiveContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ChSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.GMSpecialCommands;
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
 * Class responsible for resetting or re-learning transmission adaptive values
 */

public class TransAdaptiveLearningActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_TRANS_READINGS = 5;
    private static final int RC_TRANS_DETAILS = 6;
    /**
     * Static so that addRecordContract, called without an instance, can append readings; it is
     * replaced with a fresh list at each connection start and cleared once its readings are
     * stored.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    private AnalyticsApplication mApplication;
    private ObdServiceHelper mObdServiceHelper;
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SessionManager mSessionManager;
    private List<String> mCommands;
    private String mCarMake;
    private String mTransType;
    private int mCounter;
    private DataProvider mDataProvider;
    private SimpleDateFormat mSimpleDateFormat;
    private TransAdaptiveContract mTransAdaptiveContract;
    private LinearLayout mTransAdaptiveCompletedLayout;
    private RelativeLayout mTransAdaptiveRunningLayout;
    private ProgressBar mTransAdaptiveProgressBar;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_adaptive_learning);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //analytics
        mApplication = (AnalyticsApplication) getApplication();

        //db
        mDataProvider = DataProvider.getInstance(this);

        //session
        mSessionManager = new SessionManager(getApplicationContext());

        //intent
        Intent intent = getIntent();
        mCarMake = intent.getStringExtra(getString(R.string.key_car_make));
        mTransType = intent.getStringExtra(getString(R.string.key_transmission));

        //views
        mTransAdaptiveRunningLayout = (RelativeLayout) findViewById(R.id.trans_progress_layout);
        mTransAdaptiveCompletedLayout = (LinearLayout) findViewById(R.id.trans_completed_layout);
        mTransAdaptiveProgressBar = (ProgressBar) findViewById(R.id.trans_progress_bar);
        Button button = (Button) findViewById(R.id.button_exit);
        // The exit button sits in the completed layout, so it is only reachable after the uploads
        // finished.
        button.setOnClickListener(view -> {
            mApplication.trackEvent("trans_reset_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        //simple date format
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        // The pattern ends in Z, so each timestamp carries the device's zone offset, for example
        // 2020-01-01T10:00:00.000+0530.
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        //helpers
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_transmission));

        //start adaptive
        showTransAdaptiveProgressLayout();
        // Binding starts the flow; the connection is expected to begin through startObdConnection
        // once the helper has bound.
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
        mApplication.trackScreen(TransAdaptiveLearningActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While the reset is still running, leaving needs confirmation, because it stops the
        // service part way through.
        if (isCompleted) {
            mApplication.trackEvent("trans_reset_activity", "trans_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("trans_reset_activity", "trans_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_trans_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("trans_reset_activity", "trans_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("trans_reset_activity", "trans_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_trans_reset), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showTransAdaptiveProgressLayout() {
        mTransAdaptiveCompletedLayout.setVisibility(View.GONE);
        mTransAdaptiveRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        // 120 is passed as the animation length; the bar is paused on errors and ended only when
        // the details upload succeeds.
        mAnimatorHelper.startProgressBar(mTransAdaptiveProgressBar, 120);
    }

    private void dismissTransAdaptiveProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mTransAdaptiveRunningLayout.setVisibility(View.GONE);
        mTransAdaptiveCompletedLayout.setVisibility(View.VISIBLE);
        // Once set, back and home leave at once with RESULT_OK instead of asking to cancel.
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean isPositive, int requestCode) {
        // Positive on an upload error reuses the same contract, so a retry posts the same time
        // window and row id.
        if (isPositive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("trans_reset_activity", "trans_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    // Cancelling by back or home finishes without setResult, so the caller gets
                    // the default cancelled result.
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("trans_reset_activity", "trans_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                // Both buttons of the abort dialog just close the screen; the service was already
                // stopped when the dialog was shown.
                case RC_ABRUPT_END:
                    mApplication.trackEvent("trans_reset_activity", "trans_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("trans_reset_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_TRANS_READINGS:
                    mApplication.trackEvent("trans_reset_activity", "post_trans_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostTransAdaptiveReadingsTask(mTransAdaptiveContract).execute();
                    break;
                case RC_TRANS_DETAILS:
                    mApplication.trackEvent("trans_reset_activity", "post_trans_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostTransAdaptiveDetailsTask(mTransAdaptiveContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("trans_reset_activity", "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("trans_reset_activity", "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("trans_reset_activity", "trans_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("trans_reset_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_TRANS_READINGS:
                    mApplication.trackEvent("trans_reset_activity", "post_trans_readings", "cancel");
                    finish();
                    break;
                case RC_TRANS_DETAILS:
                    mApplication.trackEvent("trans_reset_activity", "post_trans_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Returns early if the service is already running, so a repeated call (such as a
        // reconnect) never opens a second session row.
        if (mObdServiceHelper.isServiceRunning()) {
            return;
        }
        // Per-session state is reset here and not in onCreate, so a retry after a connection error
        // starts with an empty command list and an empty reading list.
        setCounter(0);
        mCommands = new ArrayList<>();
        setRecordContracts(new ArrayList<>());

        //contract
        mTransAdaptiveContract = new TransAdaptiveContract();
        mTransAdaptiveContract.setStartDate(mSimpleDateFormat.format(new Date()));
        mTransAdaptiveContract.setTransType(mTransType);
        mTransAdaptiveContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mTransAdaptiveContract.setDevice(GlobalStaticKeys.getAppDevice());
        mTransAdaptiveContract.setProductId(mSessionManager.getKeyProductId());
        mTransAdaptiveContract.setSync(0);
        // A new transmission-adaptive row is stored first; its id is needed to record the server's
        // patch id later, so a non-positive id ends the screen rather than starting a session that
        // could not be tracked.
        int transId = mDataProvider.startTransAdaptive(mTransAdaptiveContract);
        if (transId > 0) {
            mTransAdaptiveContract.setTransId(transId);
            new ObdConnectionTask().execute((Void) null);
        } else {
            Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Stops the service before showing the dialog so that no more commands run; both buttons of
     * this dialog end the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endTransAdaptiveReset();
    }

    private void endTransAdaptiveReset() {
        String endDate = mSimpleDateFormat.format(new Date());
        // The end date is set both in the stored row and on the contract, since the upload tasks
        // take the time window from the contract.
        mDataProvider.updateEndDateInTransAdaptive(mTransAdaptiveContract.getTransId(), endDate);
        mTransAdaptiveContract.setEndDate(endDate);
        // Collected readings are written to the database first, because the readings upload reads
        // unsynced rows from the database between the start and end dates, not this list.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostTransAdaptiveReadingsTask(mTransAdaptiveContract).execute();
        }
    }

    private void queueCommands() {
        String header = null;
        for (String cmd : mCommands) {
            // A command containing "SH" sets the header, and that header is attached to it and to
            // every later job until the next such command; jobs queued before the first one get a
            // null header.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(cmd);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, header));
        }
        // The worker thread is started only after every job is queued, so the queue holds the
        // whole command list before any of it runs.
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the OBD service's job queue runs dry, which is taken as the whole command list
     * having run, so the session is closed and its data uploaded.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContractList) {
        if (!recordContractList.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContractList = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract recordContract : recordContractList) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                sigmaReadingsContract.setPid(recordContract.getPid());
                sigmaReadingsContract.setValue(recordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);
                sigmaReadingsContractList.add(sigmaReadingsContract);
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContractList);
        }
        // Cleared even when empty so that later readings never join this session's rows; the
        // upload then runs whether or not anything was stored.
        clearRecordContracts();
        new PostTransAdaptiveReadingsTask(mTransAdaptiveContract).execute();
    }

    /**
     * Commands depend on the make, compared in lower case; a null or unlisted make, or a GM-family
     * make with a missing or unknown transmission type, ends the session through the abort dialog.
     */
    private void startRunningTransAdaptivePids() {
        if (mCarMake == null) {
            abruptlyStopObdConnection();
            return;
        }
        switch (mCarMake.toLowerCase()) {
            case "chevrolet":
                mCommands = ChSpecialCommands.getTransmissionResetCommands();
                queueCommands();
                break;
            case "buick":
            case "cadillac":
            case "gmc":
            case "holden":
            case "pontiac":
            case "saab":
            case "saturn":
                if (mTransType == null) {
                    abruptlyStopObdConnection();
                    break;
                }
                // Only these two type keys map to command sets, compared ignoring case.
                if (mTransType.equalsIgnoreCase(getString(R.string.key_gm_pressure_reset))) {
                    mCommands = GMSpecialCommands.getTransmissionPressureCommands();
                    queueCommands();
                } else if (mTransType.equalsIgnoreCase(getString(R.string.key_gm_values_learn))) {
                    mCommands = GMSpecialCommands.getTransmissionValuesCommands();
                    queueCommands();
                } else {
                    abruptlyStopObdConnection();
                }
                break;
            default:
                abruptlyStopObdConnection();
                break;
        }
    }

    public int getCounter() {
        return mCounter;
    }

    private void setCounter(int mCounter) {
        this.mCounter = mCounter;
    }

    private static void setRecordContracts(List<SigmaRecordContract> mRecordContracts) {
        TransAdaptiveLearningActivity.mRecordContracts = mRecordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    public static void addRecordContract(String pid, String rawData, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocolNumber);
        sigmaRecordContract.setPid(pid);
        sigmaRecordContract.setValue(rawData);
        sigmaRecordContract.setCreatedAt(createdAt);
        mRecordContracts.add(sigmaRecordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    private class PostTransAdaptiveReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final TransAdaptiveContract mContract;
        private final String mEmail;
        private final String mToken;

        PostTransAdaptiveReadingsTask(TransAdaptiveContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String startDate = mContract.getStartDate();
            String endDate = mContract.getEndDate();
            // Starts at 200, so if nothing is unsynced in the window no request is made and the
            // flow goes straight on to the details upload.
            int result = 200;
            List<SigmaReadingsContract> sigmaReadingsContractList = mDataProvider.readUnsyncedSigmaReadingsOfScan(startDate, endDate);
            if (sigmaReadingsContractList != null && !sigmaReadingsContractList.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContractList);
                Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // A network failure is reported as 404 so it shows the same network-issue
                    // dialog as a missing endpoint.
                    result = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked synced only after a successful response, so a retry
                        // sends the same rows again.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContractList);
                    } else {
                        // Only 500 is kept apart, for the syncing-data message; every other HTTP
                        // error is turned into 404.
                        switch (response.code()) {
                            case 404:
                                result = 404;
                                break;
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
        protected void onPostExecute(final Integer success) {
            // The task can finish after the activity is gone; touching dialogs or views then must
            // be skipped.
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("trans_reset_activity", "post_trans_readings", String.valueOf(success));
            switch (success) {
                case 200:
                    // The details are posted only after the readings upload succeeds, so the
                    // server gets the summary after its readings.
                    new PostTransAdaptiveDetailsTask(mContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_TRANS_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_TRANS_READINGS);
                    break;
            }
        }
    }

    private class PostTransAdaptiveDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final TransAdaptiveContract mContract;
        private final String mEmail;
        private final String mToken;

        PostTransAdaptiveDetailsTask(TransAdaptiveContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            TransAdaptive transAdaptive = new TransAdaptive();
            transAdaptive.setStartDate(mContract.getStartDate());
            transAdaptive.setEndDate(mContract.getEndDate());
            transAdaptive.setType(mContract.getTransType());
            transAdaptive.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            transAdaptive.setDevice(GlobalStaticKeys.getAppDevice());
            transAdaptive.setProductId(mSessionManager.getKeyProductId());

            PostTransAdaptive postTransAdaptive = new PostTransAdaptive();
            postTransAdaptive.setTransAdaptive(transAdaptive);

            Call<TransAdaptiveResponse> call = RetrofitService.createService(TransAdaptiveService.class, mEmail, mToken).postTransAdaptiveDetails(postTransAdaptive);
            Response<TransAdaptiveResponse> response = null;
            int result = 200;
            try {
                response = call.execute();
            } catch (IOException e) {
                result = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    TransAdaptiveResponse transAdaptiveResponse = response.body();
                    // A successful response with no body counts as a server error, because the
                    // patch id cannot be stored without it.
                    if (transAdaptiveResponse == null) {
                        result = 500;
                    } else {
                        int patchId = transAdaptiveResponse.getId();
                        // Stores the server's id against the local row, tying the two records
                        // together.
                        mDataProvider.updatePatchIdInTransAdaptive(mContract.getTransId(), patchId);
                        result = 200;
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            result = 404;
                            break;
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
        protected void onPostExecute(final Integer success) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("trans_reset_activity", "post_trans_details", String.valueOf(success));
            switch (success) {
                case 200:
                    // Demo usage is counted only after both uploads succeed, just before the
                    // completed layout is shown.
                    mSessionManager.addKeyDemoUsage();
                    dismissTransAdaptiveProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_TRANS_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_TRANS_DETAILS);
                    break;
            }
        }
    }


    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Connecting may block and is done off the UI thread; an IOException means the
                // adapter could not be reached and maps to 400.
                mObdServiceHelper.startService();
                return 200;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 400;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            // Tracked before the isDestroyed check, so the result is logged even when the screen
            // has gone.
            mApplication.trackEvent("trans_reset_activity", "connection_result", String.valueOf(result));
            if (isDestroyed()) {
                return;
            }
            switch (result) {
                case 200:
                    startRunningTransAdaptivePids();
                    break;
                case 400:
                    // The progress animation is paused while the dialog is up; a retry resumes it
                    // and calls startObdConnection again.
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
