package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.BMSpecialCommands;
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

public class ActuationCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    /**
     * The records are static so that addRecordContract, which is static and public, can append
     * responses without an activity instance. The list outlives any single activity instance and
     * is replaced in startObdConnection and cleared after the records are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    /**
     * The id is static and is overwritten by each onCreate, so only one actuation is tracked at a
     * time across instances.
     */
    private static int sActuationId;

    private int mCounter;

    private boolean isCompleted;

    private SimpleDateFormat mSimpleDateFormat;

    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mActuationCompletionLayout;
    private LinearLayout mActuationInstructionLayout;

    private ProgressBar mActuationProgressBar;

    private TextView mCompletionView;

    private Button mButtonFinish;

    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ObdServiceHelper mObdServiceHelper;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private List<String> mCommands;
    private ActuationResetContract mActuationResetContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actuation_coding);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = ((AnalyticsApplication) getApplication());
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        int actuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);

        mActuationProgressLayout = (RelativeLayout) findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = (LinearLayout) findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = (LinearLayout) findViewById(R.id.actuation_coding_instruction_layout);

        mActuationProgressBar = (ProgressBar) findViewById(R.id.actuation_coding_progress_bar);

        TextView view = (TextView) findViewById(R.id.actuation_coding_text);

        mCompletionView = (TextView) findViewById(R.id.actuation_coding_completion);

        mButtonFinish = (Button) findViewById(R.id.button_finish);
        // The button is disabled until endActuationLayout, so a click while pending asks for
        // confirmation instead of closing.
        mButtonFinish.setOnClickListener(v -> {
            if(mButtonFinish.isEnabled()) {
                String opt = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent("actuation_coding_activity", opt, "finish_button");
                ActuationCodingActivity.this.finish();
            } else {
                String opt = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent("actuation_coding_activity", opt, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        BluetoothDeviceSelection bluetoothDeviceSelection = new BluetoothDeviceSelection();

        if (!bluetoothDeviceSelection.isBluetoothEnabled()) {
            bluetoothDeviceSelection.enableBluetooth();
        }

        mErrorDialogsHelper = new ErrorDialogsHelper(ActuationCodingActivity.this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(ActuationCodingActivity.this);

        mObdServiceHelper = new ObdServiceHelper(ActuationCodingActivity.this, getString(R.string.key_actuation));
        startActuationLayout();
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper.dismissAllDialogs();
        // The service is unbound at destroy but not stopped; it is stopped only by an explicit
        // confirm or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ActuationCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Leaving after completion returns RESULT_OK. A pending run first asks for confirmation,
        // and leaving after confirming sets no result.
        if (isCompleted) {
            String opt = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
            mApplication.trackEvent("actuation_coding_activity", opt, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String opt = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
            mApplication.trackEvent("actuation_coding_activity", opt, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (isCompleted) {
                String opt = "actuation_complete_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent("actuation_coding_activity", opt, "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String opt = "actuation_pending_" + String.valueOf(mActuationResetContract.getOption());
                mApplication.trackEvent("actuation_coding_activity", opt, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startActuationLayout() {
        int actuationId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        // The contract is read from the database by id; a missing row would fail here on the first
        // access.
        if (mActuationResetContract.getResetType().equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
            setTitle(getString(R.string.title_activity_ac_reset));
        }

        mButtonFinish.setEnabled(false);

        showActuationProgressLayout();
        isCompleted = false;

        // binds obd service
        mObdServiceHelper.doBindService();
    }

    /**
     * Re-reads the contract so that the completion text uses the stored reset type after the end
     * date has been written.
     */
    private void endActuationLayout() {
        int actuationId = getActuationId();
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        String resetType = mActuationResetContract.getResetType();

        dismissActuationProgressLayout();

        String msg = getString(R.string.text_actuation_completed);

        if (resetType.equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
            msg = getString(R.string.text_ac_module_reset_completed);
        }

        mCompletionView.setText(msg);

        // enables finish button
        mButtonFinish.setEnabled(true);

        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);

        // The progress bar is started with a value of 120. It is paused on errors and resumed on
        // retry in onDialogButtonInteraction.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mActuationProgressLayout.setVisibility(View.GONE);
        // Uses INVISIBLE rather than GONE, so the instructions still take up their space in the
        // layout.
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);

        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogButtonInteraction(boolean isPositive, int rc) {

        if (isPositive) {

            switch (rc) {

                case RC_BACK:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    ActuationCodingActivity.this.finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_FINISH:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                // Confirming an abrupt end closes the screen without stopping the service, because
                // abruptlyStopObdConnection has already stopped it.
                case RC_ABRUPT_END:
                    mApplication.trackEvent("actuation_coding_activity","actuation_abort", "car_make_null");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("actuation_coding_activity","connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;

                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent("actuation_coding_activity","post_actuation_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // Retrying re-runs only the failed post with the same reset contract; the OBD
                    // commands are not sent again.
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;

                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent("actuation_coding_activity","post_actuation_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;
                default:
                    break;
            }

        } else {

            switch (rc) {

                case RC_BACK:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "back_button_cancel");
                    break;

                case RC_HOME:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "home_button_cancel");
                    break;

                case RC_FINISH:
                    mApplication.trackEvent("actuation_coding_activity","actuation_pending", "finish_button_cancel");
                    break;

                // Cancelling any error dialog closes the screen; the run stays incomplete.
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("actuation_coding_activity","connection_result", "cancel");
                    finish();
                    break;

                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent("actuation_coding_activity","post_actuation_readings", "cancel");
                    finish();
                    break;

                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent("actuation_coding_activity","post_actuation_details", "cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startObdConnection() {
        // checks if service is running
        if (!mObdServiceHelper.isServiceRunning()) {
            // Resets the counter, command list and collected records before each connection
            // attempt so that a retry after a connection error starts from a clean state. This
            // runs only when the service is not already running, which keeps a second call from
            // reconnecting over a live session.
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endActuationCoding();
    }

    /**
     * Stores the end date before posting, because the readings post selects unsynced readings
     * between the start and end dates of this reset. If the end date were set later, that range
     * would be incomplete.
     */
    private void endActuationCoding() {
        // The pattern "yyyy-MM-dd'T'HH:mm:ss.SSSZ" in the device time zone produces values such as
        // 2020-01-31T14:05:09.123+0530.
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        // With no collected records, the code goes straight to posting; readings stored earlier in
        // the date range may still be sent.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    /**
     * Formats the value as at least two lowercase hex digits, so 10 becomes "0a" and 255 becomes
     * "ff". Values above 255 produce more digits.
     */
    private String getHexFromInt(int decValue) {
        return String.format("%02x", decValue);
    }

    private void queueCommands() {

        String headerValue = null;

        // The loop queues nothing if no option matched in startRunningActuationPids, because
        // mCommands stays the empty list created in startObdConnection. The counter then stays at
        // zero and the empty-queue callback does not end the run.
        for (String cmd : mCommands) {

            // A command containing "SH" sets the header, and every later command is queued with
            // that header until another "SH" command replaces it. Commands before the first "SH"
            // carry a null header.
            if (cmd.contains("SH")) {
                headerValue = cmd;
            }

            SigmaCommandPid pid = new SigmaCommandPid(cmd);

            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, headerValue));
            // Sets the counter to 1 rather than incrementing it; any value above zero is enough
            // for queueOrBreakCommands to end the run, so the exact count is not used.
            setCounter(1);
        }
        // The worker thread starts only after every job is queued, so the service does not see an
        // empty queue midway through and report completion early.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // The service reports an empty queue through this callback; a counter above zero means
        // commands were actually queued, so only then is the run treated as finished and the
        // readings posted. A zero counter means no job was queued yet and the callback is ignored.
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    /**
     * Converts the in-memory records into stored readings with sync set to 0, which marks them as
     * unsynced so the readings post picks them up. The list is cleared before posting so a retry
     * does not store the same records twice.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();

            String productId = mSessionManager.getKeyProductId();

            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocol());
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                sigmaReadingsContract.setPid(recordContract.getPid());
                sigmaReadingsContract.setValue(recordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }

        clearRecordContracts();
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    /**
     * The option string selects which command list is sent. Matching ignores case, and the first
     * match wins.
     */
    private void startRunningActuationPids() {

        String option = mActuationResetContract.getOption();

        if (option.equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
            mCommands = BMSpecialCommands.getAcControlModuleResetCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_on))) {
            mCommands = BMSpecialCommands.getRadiatorOnCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_off))) {
            mCommands = BMSpecialCommands.getRadiatorOffCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_blower_on))) {
            mCommands = BMSpecialCommands.getBlowerOnCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_blower_off))) {
            mCommands = BMSpecialCommands.getBlowerOffCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_refrigerant_on))) {
            mCommands = BMSpecialCommands.getRefrigerantOnCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.key_refrigerant_off))) {
            mCommands = BMSpecialCommands.getRefrigerantOffCommands();
        }

        queueCommands();
    }

    private static void setActuationId(int id) {
        sActuationId = id;
    }

    private static int getActuationId() {
        return sActuationId;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        this.mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> mRecordContracts) {
        ActuationCodingActivity.sRecordContracts = mRecordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Appends one response record to the shared static list; every record collected here is
     * converted and stored in updateRecordContracts when the run ends.
     */
    public static void addRecordContract(String mPid, String mValue, String mHeader, String mProtocol, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(mHeader);
        recordContract.setProtocol(mProtocol);
        recordContract.setPid(mPid);
        recordContract.setValue(mValue);
        recordContract.setCreatedAt(createdAt);

        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int response;

            // 200 and 400 are local markers for success and failure of starting the service; they
            // are not HTTP responses.
            try {
                mObdServiceHelper.startService();
                response = 200;
            } catch (IOException e) {
                e.printStackTrace();
                response = 400;
            }

            return response;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            // This event is tracked under the "service_reset_activity" category, unlike the other
            // events in this class.
            mApplication.trackEvent("service_reset_activity","connection_result", String.valueOf(response));

            // After the activity is destroyed, the result is dropped so that no dialogs or views
            // of a dead activity are touched. isDestroyed exists only from API 17, so older
            // devices skip this check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }

            switch (response) {
                case 200:
                    startRunningActuationPids();
                    break;

                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mToken;
        private final String mEmail;
        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract mResetContract) {
            this.mResetContract = mResetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // The result stays 200 when there are no unsynced readings to send, so the flow moves
            // on to posting the actuation details.
            int response = 200;

            List<SigmaReadingsContract> sigmaReadingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());

            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {
                PostSigmaReadings sigmaReadings = new PostSigmaReadings();
                sigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                Call<Void> sigmaReadingsCall = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(sigmaReadings);

                Response<Void> sigmaReadingsResponse = null;

                try {
                    sigmaReadingsResponse = sigmaReadingsCall.execute();
                } catch (IOException e) {
                    // A network failure leaves the response null and is reported like a non-500
                    // error, so the same retry dialog is shown.
                    response = 404;
                }

                if (sigmaReadingsResponse != null) {

                    if (sigmaReadingsResponse.isSuccessful()) {
                        // Readings are marked synced only after a successful post, so a failed
                        // attempt leaves them to be sent again on retry.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                    } else {
                        int errorCode = sigmaReadingsResponse.code();

                        if (errorCode == 500) { // Internal server error
                            response = 500;
                        } else { // any other error code
                            response = 404;
                        }
                    }
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }

            mApplication.trackEvent("actuation_coding_activity", "post_actuation_readings", String.valueOf(response));

            // The readings are posted first and the actuation details only after they succeed; the
            // completion layout appears only once both posts are done.
            switch (response) {

                case 200:
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;

                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
                    break;

                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
                    break;
            }
        }
    }

    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mToken;
        private final String mEmail;
        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract mResetContract) {
            this.mResetContract = mResetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            int response = 200;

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

            Call<ActuationResponse> actuationResponseCall = RetrofitService.createService(ActuationService.class, mEmail, mToken).postActuationDetails(postActuation);

            Response<ActuationResponse> actuationResponse = null;

            try {
                actuationResponse = actuationResponseCall.execute();
            } catch (IOException e) {
                response = 404;
            }

            if (actuationResponse != null) {

                if (actuationResponse.isSuccessful()) {
                    // A successful post with an empty body still counts as success, but no patch
                    // id is stored.
                    ActuationResponse response1 = actuationResponse.body();

                    if (response1 != null) {
                        int patchId = response1.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                } else {
                    int errorCode = actuationResponse.code();

                    if (errorCode == 500) { // Internal server error
                        response = 500;
                    } else { // any other error code
                        response = 404;
                    }
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(final Integer response) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }

            mApplication.trackEvent("actuation_coding_activity", "post_actuation_details", String.valueOf(response));

            switch (response) {

                case 200:
                    endActuationLayout();
                    break;

                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
                    break;

                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
                    break;
            }
        }
    }
}
