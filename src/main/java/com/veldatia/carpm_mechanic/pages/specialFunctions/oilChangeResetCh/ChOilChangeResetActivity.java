package com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh;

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
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ChSpecialCommands;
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

/**
 * Runs an oil change reset over the OBD link and logs it as a special-function record. The run
 * connects, queues the reset commands and buffers the readings. When the queue drains, it stores
 * the readings, posts them, and then posts the run details. Each step starts the next from its
 * onPostExecute, and any failing step can be retried from its error dialog.
 */
public class ChOilChangeResetActivity extends AppCompatActivity
        implements ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener, ErrorDialogsHelper.ErrorDialogInteractionListener {
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_OIL_CHANGE_READINGS = 5;
    private static final int RC_OIL_CHANGE_DETAILS = 6;

    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private String mOption;
    private RelativeLayout mOilChangeRunningLayout;
    private RelativeLayout mOilChangeCompletedLayout;
    private ProgressBar mOilChangeProgressBar;
    private Button btnExit;


    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;


    private List<String> mCommands;

    private SFContract mSFContract;

    private SimpleDateFormat mSimpleDateFormat;

    private int mCounter;


    //Flags
    private boolean isCompleted;

    /**
     * This buffer is static so that addRecordContract can fill it from outside the activity while
     * commands run. startObdConnection replaces it with a new list at the start of each run, and
     * updateRecordContracts clears it once its rows are stored.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<SigmaRecordContract>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_oil_change_reset_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        mOption =
                getIntent().getStringExtra(getString(R.string.key_type_oil_change_reset));
        mOilChangeRunningLayout =
                findViewById(R.id.oil_change_running_layout);
        mOilChangeCompletedLayout =
                findViewById(R.id.oil_change_completed_layout);
        mOilChangeProgressBar =
                findViewById(R.id.oil_change_progress_bar);
        btnExit =
                findViewById(R.id.btn_exit);

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);

        // Start and end dates use this pattern with the zone offset, such as
        // "2000-01-01T10:00:00.000+0530". They are stored on the SF record and later used as the
        // time window for finding this run's unsynced readings.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());


        // The listener reads mObdServiceHelper only when clicked, so the helper being assigned
        // below is already set by then.
        btnExit.setOnClickListener(v -> {
            mApplication.trackEvent("oil_change_reset_activity", "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // The helper must exist before doBindService. Binding leads back into startObdConnection
        // through the listener interface.
        mObdServiceHelper =
                new ObdServiceHelper(this, getString(R.string.key_oil_change_reset));
        showOilChangeProgressLayout();
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ChOilChangeResetActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_complete", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_oil_change_reset), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                setResult(RESULT_OK);
                finish();
            } else {
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_oil_change_reset), RC_BACK);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showOilChangeProgressLayout() {
        mOilChangeCompletedLayout.setVisibility(View.GONE);
        mOilChangeRunningLayout.setVisibility(View.VISIBLE);

        isCompleted = false;

        // The value 120 is passed to AnimatorHelper as given. The bar is paused on error dialogs
        // and resumed on retry.
        mAnimatorHelper.startProgressBar(mOilChangeProgressBar, 120);
    }

    private void dismissOilChangeProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mOilChangeRunningLayout.setVisibility(View.GONE);
        mOilChangeCompletedLayout.setVisibility(View.VISIBLE);

        isCompleted = true;
    }



    /**
     * The option is compared case-insensitively with the same strings that
     * ChOilChangeResetOptionActivity puts in the extra. A value matching neither string stops the
     * service and shows the abort dialog.
     */
    private void startRunningOilChangePids() {
        if (mOption.equalsIgnoreCase(getString(R.string.text_half_life)))
            mCommands = ChSpecialCommands.getResetHalfLifeOilChangeCommands();
        else if (mOption.equalsIgnoreCase(getString(R.string.text_full_life)))
            mCommands = ChSpecialCommands.getResetFullLifeOilChangeCommands();
        else abruptlyStopObdConnection();
        queueCommands();
    }

    /**
     * This does nothing while the service is already running. Otherwise it resets the counter, the
     * command list and the record buffer, so a retry after a connection error starts clean.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            ChOilChangeResetActivity.setRecordContracts(new ArrayList<>());
            mSFContract = new SFContract();
            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(getString(R.string.text_oil_change_reset));
            mSFContract.setOption(mOption);
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            mSFContract.setSync(0);

            // The SF row is written locally before connecting, so that the end date and patch id
            // can later be updated by its id. An id of 0 or less means the insert failed, and the
            // screen closes without connecting.
            int sfId = mDataProvider.startSF(mSFContract);
            if (sfId > 0) {
                mSFContract.setId(sfId);
                new ObdConnectionTask().execute((Void)null);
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
        endOilChangeReset();
    }

    /**
     * The end date is saved to the database and to mSFContract before posting, because the
     * readings task selects readings between the start and end dates.
     */
    private void endOilChangeReset() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);

        // With no buffered readings there is nothing to store, so posting starts directly.
        // Readings already unsynced in the window are still sent.
        if (!ChOilChangeResetActivity.getRecordContracts().isEmpty()) {
            updateRecordContracts(ChOilChangeResetActivity.getRecordContracts());
        }
        else {
            new PostOilChangeResetReadingsTask(mSFContract).execute();
        }
    }

    /**
     * A positive button on a retry code resumes the progress bar and reruns only the step that
     * failed, reusing the same mSFContract. Either button on RC_ABRUPT_END closes the screen,
     * because the service was already stopped.
     */
    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_pending",
                            "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_pending",
                            "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("oil_change_reset_activity", "connection_result",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_OIL_CHANGE_READINGS:
                    mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_readings",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostOilChangeResetReadingsTask(mSFContract).execute();
                    break;
                case RC_OIL_CHANGE_DETAILS:
                    mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_details",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostOilChangeResetDetailsTask(mSFContract).execute();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("oil_change_reset_activity", "reset_pending",
                            "back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("oil_change_reset_activity", "reset_pending",
                            "home_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("oil_change_reset_activity", "oil_change_reset_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("oil_change_reset_activity", "connection_result",
                            "cancel");
                    finish();
                    break;
                case RC_OIL_CHANGE_READINGS:
                    mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_readings",
                            "cancel");
                    finish();
                    break;
                case RC_OIL_CHANGE_DETAILS:
                    mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_details",
                            "cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    /**
     * Starts the OBD service off the main thread. The HTTP constants here are only local status
     * codes: OK means started, and BAD_REQUEST means startService threw an IOException.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        public ObdConnectionTask() {
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int rc;
            try {
                mObdServiceHelper.startService();
                rc = HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
                rc = HttpURLConnection.HTTP_BAD_REQUEST;
            }

            return rc;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            mApplication.trackEvent("oil_change_reset_activity", "connection_result",
                    String.valueOf(responseCode));

            //if activity is destroyed, do not update the UI
            if (isDestroyed()) return;

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    startRunningOilChangePids();
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    /**
     * This is called when the OBD job queue is empty, meaning every reset command has run. It ends
     * the run and begins storing and posting the results.
     */
    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * A command containing "SH" becomes the header for itself and every later command, until the
     * next "SH". Commands before the first such command are queued with a null header. The worker
     * thread starts only after the whole list is queued.
     */
    private void queueCommands() {
        String startHeader = null;
        for (String cmd : mCommands) {
            // set-header commands become the header for the commands that follow
            if (cmd.contains("SH")) startHeader = cmd;
            SigmaCommandPid commandPid = new SigmaCommandPid(cmd);
            mObdServiceHelper.setBlockingQueue(new ObdJob(commandPid, startHeader));
        }
        mObdServiceHelper.startThread();
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        ChOilChangeResetActivity.mRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * This is called from outside the activity as each reading comes in. It appends to whatever
     * list the current run installed.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);
        mRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }


    /**
     * Buffered records become local readings rows with sync 0, which marks them for the readings
     * task to pick up. The buffer is cleared only after storeSigmaReadings, so the rows are not
     * stored twice on the next end.
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContractList = new ArrayList<>();

            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract g : contracts) {
                SigmaReadingsContract r = new SigmaReadingsContract();
                r.setProtocolNumber(g.getProtocolNumber());
                r.setHeader(g.getHeader());
                r.setPid(g.getPid());
                r.setValue(g.getValue());
                r.setClientCreatedAt(g.getCreatedAt());
                r.setDevice(device);
                r.setProductId(productId);
                r.setSync(0);
                readingsContractList.add(r);
            }
            mDataProvider.storeSigmaReadings(readingsContractList);
        }

        ChOilChangeResetActivity.clearRecordContracts();
        new PostOilChangeResetReadingsTask(mSFContract).execute();
    }

    /**
     * Posts this run's unsynced readings, then starts the details post on success. An empty or
     * null result counts as OK and goes straight to the details.
     */
    private class PostOilChangeResetReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mContract;

        PostOilChangeResetReadingsTask(SFContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            List<SigmaReadingsContract> unsyncedSigmaReadingsContract = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());
            int rc = HttpURLConnection.HTTP_OK;
            if (unsyncedSigmaReadingsContract != null && !unsyncedSigmaReadingsContract.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(unsyncedSigmaReadingsContract);
                Call<Void> call = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // A network failure maps to NOT_FOUND, which shows the network error dialog. A
                    // server 500 shows the syncing error, and any other failed code is treated as
                    // NOT_FOUND.
                    rc = HttpURLConnection.HTTP_NOT_FOUND;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked synced only after a successful response, so a retry
                        // resends the same readings.
                        mDataProvider.syncSigmaReadings(unsyncedSigmaReadingsContract);
                    } else rc = (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
                }
            }
            return rc;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // The analytics event is skipped when the activity is already destroyed, unlike
            // ObdConnectionTask, which tracks first.
            if (isDestroyed()) return;

            mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_readings",
                    String.valueOf(responseCode));

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    new PostOilChangeResetDetailsTask(mContract).execute();
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_OIL_CHANGE_READINGS);
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_OIL_CHANGE_READINGS);
                    break;
            }
        }
    }

    /**
     * Sends the run summary to the server. The id in the response is saved as the SF row's patch
     * id. A successful response with no body still counts as OK but leaves the patch id unset.
     */
    private class PostOilChangeResetDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mContract;

        PostOilChangeResetDetailsTask(SFContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            SpecialFunction specialFunction = new SpecialFunction();
            specialFunction.setStartDate(mContract.getStartDate());
            specialFunction.setEndDate(mContract.getEndDate());
            specialFunction.setType(mContract.getType());
            specialFunction.setOption(mContract.getOption());
            specialFunction.setUserCarModelId(mContract.getUcmId());
            specialFunction.setProductId(mSessionManager.getKeyProductId());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());

            PostSpecialFunction postSF = new PostSpecialFunction();
            postSF.setSpecialFunction(specialFunction);

            Call<SpecialFunctionResponse> specialFunctionCall = RetrofitService
                    .createService(ApiService.class, mEmail, mToken)
                    .postSpecialFunction(postSF);

            int rc;
            Response<SpecialFunctionResponse> response;
            try {
                response = specialFunctionCall.execute();
                rc = HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                rc = HttpURLConnection.HTTP_NOT_FOUND;
                response = null;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse Response = response.body();
                    if (Response != null) {
                        int ucmId = Response.getId();
                        mDataProvider.updatePatchIdInSF(mContract.getId(), ucmId);
                    }
                } else rc = (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
            }
            return rc;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) return;

            mApplication.trackEvent("oil_change_reset_activity", "post_oil_change_reset_details",
                    String.valueOf(responseCode));

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Demo usage is counted only after both posts have succeeded. The completed
                    // layout then sets isCompleted, so back and home leave without a warning.
                    mSessionManager.addKeyDemoUsage();
                    dismissOilChangeProgressLayout();
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_OIL_CHANGE_DETAILS);
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_OIL_CHANGE_DETAILS);
                    break;
            }
        }
    }
}
