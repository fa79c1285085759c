package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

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

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.PostDpfReset;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.DpfResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.VAGSpecialCommands;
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

public class DpfResetActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_RESET_READINGS = 5;
    private static final int RC_RESET_DETAILS = 6;

    private LinearLayout mCompletedLayout;
    private RelativeLayout mRunningLayout;
    private ProgressBar mProgressBar;

    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;

    private boolean isCompleted;
    private SimpleDateFormat mSimpleDateFormat;
    private String mResetType;

    private AnalyticsApplication mApplication;
    private DpfResetContract mResetContract;
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private List<String> mCommands;

    private ObdServiceHelper mObdServiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpf_reset);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /** Setup application */
        mApplication = (AnalyticsApplication) getApplication();

        /** Setup modules */
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        mResetType = getIntent().getStringExtra(getString(R.string.key_type));

        /** Map layouts */
        mRunningLayout = findViewById(R.id.dpf_progress_layout);
        mCompletedLayout = findViewById(R.id.dpf_completed_layout);
        mProgressBar = findViewById(R.id.dpf_progress_bar);

        Button mExitButton = findViewById(R.id.button_exit);

        /** Setup listeners */
        mExitButton.setOnClickListener((v) -> {
            mApplication.trackEvent("dpf_reset_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        /** Setup date format object */
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        /** Setup dialog helper */
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        /** Setup animation helper */
        mAnimatorHelper = new AnimatorHelper(this);

        /** Setup service helper */
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_dpf_reset));

        /** Setup layout */
        showProgressLayout();

        /** Setup OBD service connections */
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        /**
         * Dismiss the dialog boxes if they're present to prevent window leaks.
         */
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(DpfResetActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While a reset is pending, leaving goes through a confirmation dialog that stops the
        // service on confirm.
        if (isCompleted) {
            mApplication.trackEvent("dpf_reset_activity", "reset_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("dpf_reset_activity", "reset_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_dpf_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent("dpf_reset_activity", "reset_complete", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent("dpf_reset_activity", "reset_pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_dpf_reset), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Put views and animations in the in-progress state layout
     */
    private void showProgressLayout() {
        /** Set up the views */
        mCompletedLayout.setVisibility(View.GONE);
        mRunningLayout.setVisibility(RelativeLayout.VISIBLE);
        isCompleted = false;

        /** Start animation */
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    /**
     * Put views and animations in post-dpf state layout
     */
    private void dismissProgressLayout() {
        /** Stop animation */
        mAnimatorHelper.endProgressBar();

        /** Set up the views */
        mRunningLayout.setVisibility(View.GONE);
        mCompletedLayout.setVisibility(LinearLayout.VISIBLE);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("dpf_reset_activity", "reset_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("dpf_reset_activity", "reset_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                // Both buttons finish the activity for an abrupt end. The service was already
                // stopped before this dialog was shown.
                case RC_ABRUPT_END:
                    mApplication.trackEvent("dpf_reset_activity", "reset_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("dpf_reset_activity", "connection_result", "retry");
                    // The retry cases resume the progress bar that was paused when the error
                    // dialog was shown.
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_RESET_READINGS:
                    mApplication.trackEvent("dpf_reset_activity", "post_reset_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostResetReadingsTask(mResetContract).execute();
                    break;
                case RC_RESET_DETAILS:
                    mApplication.trackEvent("dpf_reset_activity", "post_reset_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostResetDetailsTask(mResetContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("dpf_reset_activity", "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("dpf_reset_activity", "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("dpf_reset_activity", "reset_abort", "abrupt_end");
                    finish();
                    break;
                // Cancelling any error dialog finishes the activity without stopping the service.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("dpf_reset_activity", "connection_result", "cancel");
                    finish();
                    break;
                case RC_RESET_READINGS:
                    mApplication.trackEvent("dpf_reset_activity", "post_reset_readings", "cancel");
                    finish();
                    break;
                case RC_RESET_DETAILS:
                    mApplication.trackEvent("dpf_reset_activity", "post_reset_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Only start a new reset if the OBD service isn't already running
        if (!mObdServiceHelper.isServiceRunning()) {
            mCommands = new ArrayList<>();

            // Fresh state for each run: a new record list and a new contract whose start date
            // opens the readings window used later by the upload.
            setRecordContracts(new ArrayList<>());
            mResetContract = new DpfResetContract();
            mResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mResetContract.setResetType(mResetType);
            mResetContract.setDevice(GlobalStaticKeys.getAppDevice());
            mResetContract.setProductId(mSessionManager.getKeyProductId());
            mResetContract.setSync(0);

            // The database row id is kept on the contract. The end date and the server id are
            // later written back by this id.
            int resetId = mDataProvider.startDpfReset(mResetContract);
            mResetContract.setResetId(resetId);

            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endReset();
    }

    /**
     * The end date must be set on mResetContract before any PostResetReadingsTask runs, because
     * that task selects unsynced readings between the start and end dates. Without it the window
     * would have no upper bound.
     */
    private void endReset() {
        /** Get the end date */
        String endDate = mSimpleDateFormat.format(new Date());

        /** Update database */
        mDataProvider.updateEndDateInDpfReset(mResetContract.getResetId(), endDate);
        mResetContract.setEndDate(endDate);

        // With no records collected, nothing is stored and the upload chain goes straight to
        // posting readings. Readings stored earlier inside the window are still picked up.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostResetReadingsTask(mResetContract).execute();
        }
    }

    /**
     * Each job is tagged with the most recent command containing "SH" seen so far, so every PID
     * after a header switch runs under that header. A PID containing "SH" is tagged with itself.
     * Jobs queued before any such PID get a null header. The order of mCommands must therefore be
     * kept.
     */
    private void queueCommands() {
        String header = null;
        for (String pid : mCommands) {
            if (pid.contains("SH"))
                header = pid;

            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, header));
        }
        // The worker thread starts only after the whole list is queued. Once the queue drains, the
        // service calls queueOrBreakCommands.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * Copies the in-memory records into database rows with sync 0, which marks them unsynced, then
     * always posts readings, even for an empty list.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            /** Add to the readings list */
            List<SigmaReadingsContract> readingsContractList = new ArrayList<>();

            /** Momentarily fetch details */
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            /** Loop through all records and add to readings list */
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

                readingsContractList.add(readingsContract);
            }

            mDataProvider.storeSigmaReadings(readingsContractList);
        }

        /** Empty the records list for re-use */
        clearRecordContracts();

        /** Post the readings to server */
        new PostResetReadingsTask(mResetContract).execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class PostResetReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final DpfResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        /**
         * Email and token are read when the task is created on the main thread, not when it runs
         * in the background.
         */
        PostResetReadingsTask(DpfResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int resultCode;

            /**
             * First try and sync the readings
             */
            List<SigmaReadingsContract> sigmaReadings =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(
                            mResetContract.getStartDate(), mResetContract.getEndDate());

            if (sigmaReadings != null && !sigmaReadings.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadings);

                SigmaReadingService service =
                        RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);

                Call<Void> call = service.postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;

                try {
                    response = call.execute();
                    // 200 is provisional. It is kept only if the response succeeds, and only then
                    // are the readings marked synced.
                    resultCode = 200;
                } catch (IOException e) {
                    resultCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(sigmaReadings);
                    } else {
                        resultCode = response.code() == 500 ? 500 : 404;
                    }
                }
            } else {
                // No unsynced readings in the window counts as success, so the chain continues to
                // the details post.
                resultCode = 200;
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Callbacks arriving after the activity is destroyed are dropped, so no dialogs or
            // views are touched on a dead window.
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("dpf_reset_activity",
                    "post_reset_readings", String.valueOf(result));
            switch (result) {
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues), RC_RESET_READINGS);
                    break;
                case 200:
                    // Details are posted only after readings succeed. On any failure the user
                    // retries from the readings step.
                    new PostResetDetailsTask(mResetContract).execute();
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data), RC_RESET_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... param) {
            int result;
            try {
                // startService can throw IOException, for example when no adapter connection is
                // made. This is reported as 400 so the user can retry or cancel.
                mObdServiceHelper.startService();
                result = 200;
            } catch (IOException e) {
                e.printStackTrace();
                result = 400;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Unlike the other tasks, the event is tracked before the destroyed check, so it is
            // logged even if the activity is gone.
            mApplication.trackEvent("dpf_reset_activity", "connection_result", String.valueOf(result));
            if (isDestroyed()) {
                return;
            }

            switch (result) {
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

    /**
     * A missing or unrecognised reset type ends the run without sending any command and shows the
     * abrupt-end dialog.
     */
    private void startRunningResetPids() {
        if (mResetType == null) {
            abruptlyStopObdConnection();
        } else {
            if (mResetType.equalsIgnoreCase(getString(R.string.key_dpf_replaced))) {
                mCommands = VAGSpecialCommands.getDpfCommands();
                queueCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.key_hppp))) {
                mCommands = VAGSpecialCommands.getHpppCommands();
                queueCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.key_particulate_1))) {
                mCommands = VAGSpecialCommands.getParticulate1Commands();
                queueCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.key_particulate_2))) {
                mCommands = VAGSpecialCommands.getParticulate2Commands();
                queueCommands();
            } else {
                abruptlyStopObdConnection();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostResetDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final DpfResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostResetDetailsTask(DpfResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // A successful call with a null body still counts as 200. The server id is then simply
            // not saved.
            int resultCode = 404;

            /** Step 1: Sync the log details */
            DpfReset dpfReset = new DpfReset();
            dpfReset.setStartDate(mResetContract.getStartDate());
            dpfReset.setEndDate(mResetContract.getEndDate());
            dpfReset.setType(mResetContract.getResetType());
            dpfReset.setUserCarModelId(mResetContract.getUcmId());
            dpfReset.setDevice(GlobalStaticKeys.getAppDevice());
            dpfReset.setProductId(mSessionManager.getKeyProductId());

            PostDpfReset postDpfReset = new PostDpfReset();
            postDpfReset.setDpfReset(dpfReset);

            DpfResetService service =
                    RetrofitService.createService(DpfResetService.class, mEmail, mToken);

            Call<DpfResetResponse> call = service.postDpfResetDetails(postDpfReset);
            Response<DpfResetResponse> response = null;

            try {
                response = call.execute();
                resultCode = 200;
            } catch (IOException e) {
                resultCode = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    DpfResetResponse resetResponse = response.body();
                    if (resetResponse != null) {
                        mDataProvider.updatePatchIdInDpfReset(mResetContract.getResetId(), resetResponse.getId());
                    }
                } else {
                    resultCode = response.code() == 500 ? 500 : 404;
                }
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent("dpf_reset_activity",
                    "post_reset_details", String.valueOf(result));
            switch (result) {
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues), RC_RESET_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data), RC_RESET_DETAILS);
                    break;
                case 200:
                    // Demo usage is counted only once the reset details reach the server, and the
                    // completed layout then enables exiting without a prompt.
                    mSessionManager.addKeyDemoUsage();
                    dismissProgressLayout();
            }
        }
    }

    /**
     * The record list is static so that addRecordContract can be called with no activity reference
     * while commands run. It outlives the activity, and a new run resets it in startObdConnection.
     */
    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Appends one reading to the shared static list. It must run only after startObdConnection has
     * set up the list for the current reset. Duplicates are not filtered.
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
}
