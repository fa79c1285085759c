package com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.veldatia.carpm_mechanic.databinding.ActivityHyHcuBleedingBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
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

public class HyHcuBleedingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final String LOG_TAG = HyHcuBleedingActivity.class.getSimpleName();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_READINGS = 6;
    private static final int RC_DETAILS = 7;

    //    -------------- Views
    private ActivityHyHcuBleedingBinding mBinding;

    //    ----------- Helpers
    private AnalyticsApplication mApplication;
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private SimpleDateFormat mSimpleDateFormat;

    //    ----------- Service
    private int mCounter;
    private List<String> mCommands;
    /**
     * Static so that addRecordContract, which is static and public, can append readings without
     * holding this activity. The list is shared by every instance and is replaced with a fresh
     * list at the start of each connection.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private SFContract mSFContract;

    //    --------- Booleans
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHyHcuBleedingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        mBinding.buttonExit.setOnClickListener(v -> onExitButtonInteraction());

        // Timestamps use the device locale and time zone, with millis and a numeric offset such as
        // +0530. The same format is used for the start date, the end date and the reading window
        // query.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_hcu_bleeding));

        startBleedingLayout();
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
        mApplication.trackScreen(HyHcuBleedingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Before completion, leaving needs confirmation because the bleeding sequence may still be
        // running on the vehicle. After completion the activity returns RESULT_OK.
        if (isCompleted) {
            // The option can be null here, since startObdConnection never sets it.
            mApplication.trackEvent(LOG_TAG, "hcu_bleeding_complete_" + (mSFContract == null ? null : mSFContract.getOption()), "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending_" + (mSFContract == null ? null : mSFContract.getOption()), "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_hcu_bleeding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent(LOG_TAG, "hcu_bleeding_complete_" + (mSFContract == null ? null : mSFContract.getOption()), "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending_" + (mSFContract == null ? null : mSFContract.getOption()), "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_hcu_bleeding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

//    --------------      *** Activity Methods ***

    private void onExitButtonInteraction() {
        if (isCompleted) {
            finish();
        } else {
            // Jumping the counter to 15 means the next empty-queue callback skips any remaining
            // repeat and final rounds and goes straight to stopObdConnection, so the run ends
            // after the jobs already queued.
            setCounter(15);
        }
    }

    private void startBleedingLayout() {
        showProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    private void endBleedingLayout() {
        dismissProgressLayout();
        isCompleted = true;
        // The exit button is enabled here, once the run is complete.
        mBinding.buttonExit.setEnabled(true);
        mBinding.hcuBleedingCompletion.setText(getString(R.string.text_hcu_bleeding_completed));
    }

//    --------------      *** Helper Methods ***

    private void showProgressLayout() {
        mBinding.hcuBleedingCompletionLayout.setVisibility(View.GONE);
        mBinding.hcuBleedingProgressLayout.setVisibility(View.VISIBLE);
        // The progress bar runs for 120 units as defined by AnimatorHelper. It is paused on error
        // dialogs and resumed on retry.
        mAnimatorHelper.startProgressBar(mBinding.hcuBleedingProgressBar, 120);
    }

    private void hideProgressLayout() {
        mBinding.hcuBleedingProgressLayout.setVisibility(View.GONE);
        mBinding.hcuBleedingCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.hcuBleedingProgressLayout.setVisibility(View.GONE);
        mBinding.hcuBleedingInstructionLayout.setVisibility(View.INVISIBLE);
        mBinding.hcuBleedingCompletionLayout.setVisibility(View.VISIBLE);
    }

//    --------    *** Dialog Event Helpers ***

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                // An abrupt end finishes the activity whichever dialog button is pressed. The
                // service was already stopped in abruptlyStopObdConnection.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // Retrying a connection creates a new special function record and resets the
                    // counter and the collected readings.
                    startObdConnection();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask(mSFContract).execute();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "hcu_bleeding_abort", "abrupt_end");
                    finish();
                    break;
                // Cancelling any retry dialog leaves the activity. Readings stored locally stay
                // unsynced.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_readings", "cancel");
                    finish();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_details", "cancel");
                    finish();
            }
        }
    }

    /**
     * Call Backs
     */

    @Override
    public void startObdConnection() {
        // Guard so that a second call while the service is still running does not reset the
        // counter, the command list, the collected readings or the special function record.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            mSFContract = new SFContract();
            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(getString(R.string.text_abs_hcu_air_bleeding));
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            mSFContract.setSync(0);

            // The special function row must exist locally before any commands run. Its id is used
            // later to store the end date and the server id. A non-positive id aborts the activity
            // before the adapter is touched.
            int id = mDataProvider.startSF(mSFContract);
            if (id > 0) {
                mSFContract.setId(id);

                ObdConnectionTask task = new ObdConnectionTask();
                task.execute((Void) null);
            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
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
        endBleedingCoding();
    }

    private void endBleedingCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);

        // When readings were collected they are first written to the local database and then
        // posted. When none were collected, only the special function details are posted.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
//            This will simply store Special Function details in cloud
            new PostReadingsTask(mSFContract).execute();
        }
    }

    private void queueCommands() {
        String header = null;
        // Each job carries the most recent "SH" command seen so far, and an SH command carries
        // itself. Commands before the first SH get a null header, so the order of the initial list
        // decides which header each reading is tagged with.
        for (String command : mCommands) {
            if (command.contains("SH")) {
                header = command;
            }
            SigmaCommandPid pid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
        }
        // The thread is started only after the whole initial batch is queued. Later rounds are
        // appended from queueOrBreakCommands while the thread is already running.
        mObdServiceHelper.startThread();
    }

    private void queueRepeatCommands() {
        for (String command : HKSpecialCommands.getHcuBleedingRepeatCommands()) {
            SigmaCommandPid pid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid));
        }
    }

    private void queueFinalCommands() {
        for (String command : HKSpecialCommands.getHcuBleedingFinalCommands()) {
            SigmaCommandPid pid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid));
        }
    }

    @Override
    public void queueOrBreakCommands() {
        // Counter drives the job loop: each time the OBD queue drains, values 0 to 13 queue one
        // more round of repeat commands, so there are 14 repeat rounds after the initial batch. At
        // 14 the final commands are queued once and the counter moves to 15. Any value above 14
        // stops the service and starts saving results.
        if (getCounter() < 14) {
            increaseCounter();
            queueRepeatCommands();
        } else if (getCounter() == 14) {
            queueFinalCommands();
            increaseCounter();
        } else {
            stopObdConnection();
        }
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int deviceId = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract contract : recordContracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();

                readingsContract.setProtocolNumber(contract.getProtocolNumber());
                readingsContract.setHeader(contract.getHeader());
                readingsContract.setPid(contract.getPid());
                readingsContract.setValue(contract.getValue());
                readingsContract.setClientCreatedAt(contract.getCreatedAt());
                readingsContract.setDevice(deviceId);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);

                sigmaReadingsContracts.add(readingsContract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        // Clearing the shared list keeps a later run or retry from storing the same readings
        // twice. The readings are in the database from this point on.
        clearRecordContracts();

//        This will simply store Special Function details and readings in cloud
        new PostReadingsTask(mSFContract).execute();
    }

    private void startRunningPids() {
        mCommands = HKSpecialCommands.getHcuBleedingInitialCommands();

        // An empty initial command list stops the run with an error dialog instead of starting a
        // thread with no jobs.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

//    --------    *** Static Methods ***

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    public static void addRecordContract(String pid, String value, String header, String protocol, String dateTime) {
        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocol);
        sigmaRecordContract.setPid(pid);
        sigmaRecordContract.setValue(value);
        sigmaRecordContract.setCreatedAt(dateTime);
        sRecordContracts.add(sigmaRecordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

//    --------    *** Getters and Setters ***

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        mCounter = counter;
    }

    private void increaseCounter() {
        ++mCounter;
    }

//    -------------     ***     Tasks     ***

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode;
            try {
                mObdServiceHelper.startService();
                statusCode = 200;
            } catch (IOException e) {
                e.printStackTrace();
                statusCode = 400;
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(statusCode));

            // The activity may be gone by the time the connection finishes. Touching views or
            // dialogs then would act on a destroyed window.
            if (HyHcuBleedingActivity.this.isDestroyed()) {
                return;
            }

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

    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mSFContract;

        PostReadingsTask(SFContract sfContract) {
            mSFContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int statusCode;
            Response<Void> response = null;

            // Readings are picked by the time window between the start and end dates of this run,
            // so endBleedingCoding must set the end date before this task is created.
            List<SigmaReadingsContract> unsyncedReadings = mDataProvider.readUnsyncedSigmaReadingsOfScan(mSFContract.getStartDate(), mSFContract.getEndDate());

            if (unsyncedReadings != null && !unsyncedReadings.isEmpty()) {

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(unsyncedReadings);

                SigmaReadingService readingService = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> call = readingService.postSigmaReadings(postSigmaReadings);

                // Status codes used between the tasks and onPostExecute: 200 means success or
                // nothing to send, 404 means a network failure or any non-500 error response, and
                // 500 means a server error. A 200 set here is overwritten when the response is not
                // successful.
                try {
                    response = call.execute();
                    statusCode = 200;
                } catch (IOException e) {
                    statusCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked as synced only on a successful response, so a retry
                        // through RC_READINGS sends the same unsynced rows again.
                        mDataProvider.syncSigmaReadings(unsyncedReadings);
                    } else {
                        statusCode = response.code();
                        if (statusCode != 500) {
                            statusCode = 404;
                        }
                    }
                }
            } else {
                statusCode = 200;
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_readings", String.valueOf(statusCode));

            switch (statusCode) {
                case 200:
                    // Details are posted only after the readings succeed. The chain is readings,
                    // then details, then the completion layout.
                    new PostDetailsTask(mSFContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS);
            }
        }
    }

    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mSfContract;

        PostDetailsTask(SFContract sfContract) {
            mSfContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Response<SpecialFunctionResponse> response = null;
            int statusCode;

            SpecialFunction specialFunction = new SpecialFunction();

            specialFunction.setStartDate(mSfContract.getStartDate());
            specialFunction.setEndDate(mSfContract.getEndDate());
            specialFunction.setType(mSfContract.getType());
            specialFunction.setOption(mSfContract.getOption());
            specialFunction.setUserCarModelId(mSfContract.getUcmId());
            specialFunction.setProductId(mSessionManager.getKeyProductId());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());

            PostSpecialFunction postSpecialFunction = new PostSpecialFunction();
            postSpecialFunction.setSpecialFunction(specialFunction);

            ApiService apiService = RetrofitService.createService(ApiService.class, mEmail, mToken);
            Call<SpecialFunctionResponse> call = apiService.postSpecialFunction(postSpecialFunction);

            try {
                response = call.execute();
                statusCode = 200;
            } catch (IOException e) {
                statusCode = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse specialFunctionResponse = response.body();
                    if (specialFunctionResponse != null) {
                        int id = specialFunctionResponse.getId();
                        // Stores the server-side id against the local row. An empty body still
                        // counts as success, and the local row keeps its previous patch id.
                        mDataProvider.updatePatchIdInSF(mSfContract.getId(), id);
                    }
                } else {
                    statusCode = response.code();
                    if (statusCode != 500) {
                        statusCode = 404;
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_hcu_bleeding_details", String.valueOf(statusCode));

            switch (statusCode) {
                case 200:
                    // Usage is counted and the completion screen is shown only after both posts
                    // succeed. Until then isCompleted stays false and leaving asks for
                    // confirmation.
                    mSessionManager.addKeyDemoUsage();
                    endBleedingLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS);
                    break;
            }
        }
    }

}
