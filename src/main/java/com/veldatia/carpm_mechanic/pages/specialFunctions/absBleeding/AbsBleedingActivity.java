package com.veldatia.carpm_mechanic.pages.specialFunctions.absBleeding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MaSpecialCommands;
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
 * Runs one ABS bleeding special function: creates a local SF row, binds the OBD service, queues
 * the bleeding commands, then stores the captured readings and posts readings followed by details.
 * The screen stays in the running state until the details post returns 200, and only then are Exit
 * and plain back/home allowed to finish without a warning.
 */
public class AbsBleedingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = "AbsBleedingActivity";
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_READINGS = 5;
    private static final int RC_DETAILS = 6;

    private int mCounter;
    /**
     * Static so the OBD side can append results through addRecordContract without a reference to
     * this activity. It is shared by every instance and is only reset when startObdConnection runs
     * with the service not running.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    private boolean isCompleted;
    private List<String> mCommands;
    private AnalyticsApplication mApplication;
    private AnimatorHelper mAnimatorHelper;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private SessionManager mSessionManager;
    private SFContract mSFContract;
    private SimpleDateFormat mSimpleDateFormat;
    private Button mButtonExit;
    private LinearLayout mCompletedLayout;
    private LinearLayout mInstructionLayout;
    private ProgressBar mProgressBar;
    private RelativeLayout mRunningLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_bleeding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mRunningLayout = findViewById(R.id.progress_layout);
        mInstructionLayout = findViewById(R.id.instruction_layout);
        mCompletedLayout = findViewById(R.id.completed_layout);
        mProgressBar = findViewById(R.id.progress_bar);
        mButtonExit = findViewById(R.id.button_exit);
        mButtonExit.setOnClickListener(v -> {
            mApplication.trackEvent(LOG_TAG, "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(Activity.RESULT_OK);
            finish();
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_abs_bleeding));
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
        mApplication.trackScreen(AbsBleedingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent(LOG_TAG, "complete", "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_abs_bleeding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent(LOG_TAG, "complete", "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_abs_bleeding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProgressLayout() {
        mCompletedLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.VISIBLE);
        mRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        // The value 120 is passed straight to AnimatorHelper.startProgressBar as the progress
        // animation setting.
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mRunningLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.GONE);
        mCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
        mButtonExit.setEnabled(true);
    }

    /* LISTENING IMPLEMENTATION STARTS HERE */

    @Override
    public void onDialogButtonInteraction(boolean pIsBtnPositive, int pRequestCode) {
        if (pIsBtnPositive) {
            switch (pRequestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "abort", "abrupt_end");
                    // An abrupt end finishes the activity on either button, because the service
                    // has already been stopped in abruptlyStopObdConnection.
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // A retry after a connection error goes back through startObdConnection, which
                    // creates a new SF row and start date.
                    startObdConnection();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask(mSFContract).execute();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
                    break;
            }
        } else {
            switch (pRequestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "reset_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "reset_pending", "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_readings", "cancel");
                    finish();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            // Resetting the counter, command list and buffered records here means a retry after a
            // connection error starts from an empty buffer rather than mixing in readings from the
            // failed attempt.
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            // Exit stays disabled from here until dismissProgressLayout, so the service cannot be
            // stopped through that button mid-run.
            mButtonExit.setEnabled(false);
            mSFContract = new SFContract();
            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(getString(R.string.key_abs_bleeding));
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            // A sync value of 0 marks the row as not yet sent; the id returned by startSF is
            // needed later by updateEndDateInSF and updatePatchIdInSF.
            mSFContract.setSync(0);
            int insertedId = mDataProvider.startSF(mSFContract);
            // A non-positive id means the local insert failed, and the run is abandoned before any
            // OBD work starts, because every later step keys off this id.
            if (insertedId > 0) {
                mSFContract.setId(insertedId);
                new ObdConnectionTask().execute((Void) null);
            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /* OBD LOGIC METHODS ARE HEREAFTER */

    private void abruptlyStopObdConnection() {
        Log.d(LOG_TAG, "Abruptly stopping OBD connection...");
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        Log.d(LOG_TAG, "Stopping OBD Connection...");
        mObdServiceHelper.stopService();
        endAbsBleeding();
    }

    private void endAbsBleeding() {
        Log.d(LOG_TAG, "Ending  ABS Bleeding...");
        String endDate = mSimpleDateFormat.format(new Date());
        // The end date has to be set before PostReadingsTask is created, because that task selects
        // unsynced readings between the start and end dates of this contract.
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);
        // With no buffered records the store step is skipped and the post goes straight out; the
        // post still runs so that any unsynced readings in the start-to-end window are sent.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostReadingsTask(mSFContract).execute();
        }
    }

    /**
     * Every PID is queued with the most recent PID containing "SH" as its header, so the order of
     * getAbsBleedingCommands matters. For example, with [SH a, x, SH b, y], x goes with "SH a" and
     * y with "SH b". Commands before the first "SH" get a null header. An "SH" entry is queued
     * with itself as its header.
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
        // The worker thread is started only after the whole list is in the blocking queue.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        Log.d(LOG_TAG, "Counter: " + getCounter());
        stopObdConnection();
    }

    /* DATABASE OPERATIONS FOLLOW */

    private void updateRecordContracts(List<SigmaRecordContract> pRecordContracts) {
        if (!pRecordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract recordContract : pRecordContracts) {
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
        // Clearing here keeps a later endAbsBleeding from storing the same readings twice.
        clearRecordContracts();
        new PostReadingsTask(mSFContract).execute();
    }

    private void startRunningPids() {
        mCommands = MaSpecialCommands.getAbsBleedingCommands();
        queueCommands();
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int pCounter) {
        mCounter = pCounter;
    }

    /* ADDITIONAL METHODS */

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * Called from outside this activity while commands run. It appends to whatever list is
     * current, so records arriving after clearRecordContracts land in the fresh, empty list.
     */
    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {
        SigmaRecordContract newRecordContract = new SigmaRecordContract();
        newRecordContract.setHeader(header);
        newRecordContract.setProtocolNumber(protocolNumber);
        newRecordContract.setPid(pid);
        newRecordContract.setValue(value);
        newRecordContract.setCreatedAt(createdAt);
        mRecordContracts.add(newRecordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /* ASYNC TASKS ARE HEREAFTER */

    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSFContract;
        private final String mEmail;
        private final String mToken;

        PostReadingsTask(SFContract SFContract) {
            mSFContract = SFContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.d(LOG_TAG, "Starting posting  readings...");
            // The default of 200 means that when nothing is pending, the chain skips the network
            // call and goes straight to posting details.
            int statusCode = 200;
            List<SigmaReadingsContract> pendingReadings = mDataProvider.readUnsyncedSigmaReadingsOfScan(mSFContract.getStartDate(), mSFContract.getEndDate());
            if (pendingReadings != null && !pendingReadings.isEmpty()) {

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(pendingReadings);

                final Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failure posting  readings: " + e.getMessage());
                    statusCode = 404;
                }

                if (response != null) {
                    if (!response.isSuccessful()) {
                        Log.e(LOG_TAG, "failure posting  readings: " + response.code() + " / " + response.message());
                        statusCode = 404;
                        if (response.code() == 500) {
                            statusCode = 500;
                        }
                    } else {
                        Log.d(LOG_TAG, "Success posting  readings!");
                        // Rows are marked synced only after a successful response, so a failed
                        // post leaves them selectable for a retry.
                        mDataProvider.syncSigmaReadings(pendingReadings);
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            // If the activity has been destroyed, the result is dropped before any view or dialog
            // work is done.
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_readings", String.valueOf(responseCode));
            switch (responseCode) {
                case 200:
                    new PostDetailsTask(mSFContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the special function summary and, if the body has an id, saves it as the patch id on
     * the local SF row. It maps results to the same 200, 404 and 500 codes as the readings task.
     * On 200 it counts a demo usage and shows the completed layout.
     */
    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSFContract;
        private final String mEmail;
        private final String mToken;

        PostDetailsTask(SFContract SFContract) {
            mSFContract = SFContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.d(LOG_TAG, "Posting  details...");
            Log.d(LOG_TAG, "Patch ID: " + mSFContract.getPatchId());
            Log.d(LOG_TAG, "ID: " + mSFContract.getId());
            SpecialFunction specialFunction = new SpecialFunction();
            specialFunction.setStartDate(mSFContract.getStartDate());
            specialFunction.setEndDate(mSFContract.getEndDate());
            specialFunction.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            specialFunction.setType(mSFContract.getType());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());
            specialFunction.setProductId(mSessionManager.getKeyProductId());

            PostSpecialFunction postSpecialFunction = new PostSpecialFunction();
            postSpecialFunction.setSpecialFunction(specialFunction);
            Response<SpecialFunctionResponse> response = null;
            final Call<SpecialFunctionResponse> call = RetrofitService.createService(ApiService.class, mEmail, mToken)
                    .postSpecialFunction(postSpecialFunction);
            int statusCode;
            try {
                response = call.execute();
                // Reaching this line only means a response arrived. An HTTP failure is turned into
                // 404 or 500 below, and a successful response with an empty body still counts as
                // 200 without a patch id being stored.
                statusCode = 200;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failure posting  details: " + e.getMessage());
                statusCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    Log.d(LOG_TAG, "Success posting  details!");
                    SpecialFunctionResponse finalRes = response.body();
                    if (finalRes != null) {
                        int patchId = finalRes.getId();
                        mDataProvider.updatePatchIdInSF(mSFContract.getId(), patchId);
                    }
                } else {
                    Log.e(LOG_TAG, "failure posting  details: " + response.code() + " / " + response.message());
                    statusCode = 404;
                    if (response.code() == 500) {
                        statusCode = 500;
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(final Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_details", String.valueOf(responseCode));
            switch (responseCode) {
                case 200:
                    mSessionManager.addKeyDemoUsage();
                    dismissProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                statusCode = 400;
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(final Integer statusCode) {
            // The event is tracked before the destroyed check, so a connection result is recorded
            // even when the screen is already gone.
            mApplication.trackEvent(LOG_TAG, "connection_result", String.valueOf(statusCode));
            if (isDestroyed()) {
                return;
            }

            // Only 200 and 400 are produced by doInBackground; on 400 the progress bar is paused
            // until the user retries or cancels.
            switch (statusCode) {
                case 200:
                    startRunningPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
