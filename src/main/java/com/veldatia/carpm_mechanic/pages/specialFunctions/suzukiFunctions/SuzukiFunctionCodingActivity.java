package com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MSSpecialCommands;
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
 * This screen runs one Suzuki special function over OBD. It queues the commands for the chosen
 * type and option, saves the values read, and posts the readings and then the function details.
 * Each failed post can be retried.
 */
public class SuzukiFunctionCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = SuzukiFunctionCodingActivity.class.getSimpleName();

    //Dialog request codes
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_READINGS = 6;
    private static final int RC_DETAILS = 7;

    /**
     * These are static so that the static addRecordContract can append values read while the
     * commands run. There is only one shared list and one id, so a second instance of this screen
     * would overwrite them.
     */
    private static int sSFId;
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private DataProvider mDataProvider;
    private SFContract mSFContract;
    private ObdServiceHelper mObdServiceHelper;
    private RelativeLayout mProgressLayout;
    private ProgressBar mProgressBar;
    private AnimatorHelper mAnimatorHelper;
    private LinearLayout mCompletionLayout;
    private LinearLayout mInstructionLayout;
    private TextView mCompletionView;
    private Button mButtonExit;
    private int mCounter;
    private List<String> mCommands;
    private SessionManager mSessionManager;

    private boolean isCompleted;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suzuki_function_coding);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        //Reading Intent extras
        int sfId = getIntent().getIntExtra(getString(R.string.key_sf_id), 0);
        setSFId(sfId);

        //Reading Function details from id
        mSFContract = mDataProvider.readSFDetailsFromId(sfId);
        if (mSFContract != null) {
            setTitle(mSFContract.getType());
        }

        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        mCompletionLayout = (LinearLayout) findViewById(R.id.completion_layout);
        mInstructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
        TextView instructionText = (TextView) findViewById(R.id.instruction_text);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        TextView textView = (TextView) findViewById(R.id.text);
        mCompletionView = (TextView) findViewById(R.id.completion);
        mButtonExit = (Button) findViewById(R.id.button_exit);

        //Exit button: finishes when enabled, otherwise asks for confirmation.
        mButtonExit.setOnClickListener(v -> {
            // The exit button is enabled only after endFunctionLayout, so the branch taken shows
            // whether the function has finished.
            if (mButtonExit.isEnabled()) {
                mApplication.trackEvent(LOG_TAG, "suzuki_function", "finish_button");
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "suzuki_function", "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_hydraulic_finish), RC_FINISH);
            }
        });

        //Initialising helper objects
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_suzuki_function));

        // The layout is reset and the service is bound in onCreate. The connection itself starts
        // through the startObdConnection callback from the helper.
        startFunctionLayout();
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
        mApplication.trackScreen(SuzukiFunctionCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back, home and exit all follow the same rule: leave at once when the function is done,
        // otherwise ask first and stop the service if the user confirms.
        if (isCompleted) {
            mApplication.trackEvent(LOG_TAG, "suzuki_function", "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "suzuki_function", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_hydraulic_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent(LOG_TAG, "suzuki_function", "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "suzuki_function", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_hydraulic_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Helper Methods

    private void startFunctionLayout() {
        //Resetting to default state
        mButtonExit.setEnabled(false);

        showProgressLayout();
        isCompleted = false;

        /*Making the request for obd connection or running the service.*/
        mObdServiceHelper.doBindService();
    }

    private void endFunctionLayout() {
        int sfId = getSFId();
        // The contract is read again from the database so it includes the end date and server id
        // stored during posting.
        mSFContract = mDataProvider.readSFDetailsFromId(sfId);

        dismissProgressLayout();
        mCompletionView.setText(getString(R.string.text_abs_bleeding_completed));
        mButtonExit.setEnabled(true);

        isCompleted = true;
    }

    //Method shows progress layout and animates progress bar.
    private void showProgressLayout() {
        mCompletionLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
        // 120 is passed to AnimatorHelper for the progress bar animation. The bar is paused on
        // errors and resumed on retry.
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    //Method hides progress layout
    private void hideProgressLayout() {
        mProgressLayout.setVisibility(View.GONE);
        mCompletionLayout.setVisibility(View.GONE);
    }

    //Method hides progress layout when data is fetched
    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mProgressLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the space the instructions take up, so the completion layout does not
        // move when they are hidden.
        mInstructionLayout.setVisibility(View.INVISIBLE);
        mCompletionLayout.setVisibility(View.VISIBLE);
    }
    //endregion

    //region ErrorDialogInteractionListener
    @Override
    public void onDialogButtonInteraction(boolean isConfirmed, int requestCode) {
        if (isConfirmed) {
            switch (requestCode) {
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_function_readings", "retry");
                    // Each retry resumes the progress bar that the failed task paused, then runs
                    // only the step that failed.
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask(mSFContract).execute();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_function_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                // Abrupt end closes the screen whichever button is pressed. The service has
                // already been stopped in abruptlyStopObdConnection.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "function_abort", "abrupt_end");
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_function_readings", "cancel");
                    finish();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_function_details", "cancel");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "function_abort", "abrupt_end");
                    finish();
                    break;
                // Cancelling the leave confirmation keeps the function running, so the screen
                // stays open.
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "finish_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "home_button_cancel");
                    break;
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "function_pending", "back_button_cancel");
                    break;
            }
        }
    }
    //endregion

    //region ObdServiceInteractionListener

    @Override
    public void startObdConnection() {
        // A new run starts only when the service is not already running. Only then are the
        // counter, command list and recorded values reset.
        if (!mObdServiceHelper.isServiceRunning()) {
            /*Initializing the queue and counter */
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<SigmaRecordContract>());
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }
    //endregion

    //region AbstractObdService.QueueEmptyListener

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endCoding();
    }

    //Method post data on server.
    private void endCoding() {
        // The end date must be set on both the stored row and mSFContract before posting. The
        // readings query and the details upload both read the end date from the contract.
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(getSFId(), endDate);
        mSFContract.setEndDate(endDate);

        // Recorded values are first saved to the database as unsynced readings. PostReadingsTask
        // then posts everything unsynced between the scan's start and end dates, so both branches
        // end up posting.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            /*No values were recorded for the tested commands.
             * Post any pending readings of this scan, then the details.
             */
            new PostReadingsTask(mSFContract).execute();
        }
    }

    //Method to convert the integer to hex.
    private String getHexFromInt(int value) {
        return String.format("%02x", value);
    }

    @Override
    public void queueOrBreakCommands() {
        // Any non-zero counter means commands were queued, so an empty queue then marks the end of
        // the run. Before queueCommands sets it to 1, an empty-queue callback is ignored;
        // startObdConnection resets it to 0 for each new run.
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    //Queues the commands on the OBD service and starts running them.
    private void queueCommands() {
        String header = null;
        for (String arrayItem : mCommands) {
            // A command containing "SH" sets the header. The header is used for that job and every
            // later job until the next "SH" command; jobs before the first one get a null header.
            if (arrayItem.contains("SH")) {
                header = arrayItem;
            }
            SigmaCommandPid commandPid = new SigmaCommandPid(arrayItem);
            ObdJob job = new ObdJob(commandPid, header);
            mObdServiceHelper.setBlockingQueue(job);
            // The counter is set to 1 rather than counted up. It works only as a flag that the
            // queue has been filled, and increaseCounter is not called here.
            setCounter(1);
        }
        // The worker thread starts only after every job is in the blocking queue, so the queue
        // cannot be seen as empty partway through filling it.
        mObdServiceHelper.startThread();
    }
    //endregion

    //region Sigma Record Contract
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {

            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();

            String productId = mSessionManager.getKeyProductId();
            int appDevice = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();

                readingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                readingsContract.setHeader(recordContract.getHeader());
                readingsContract.setPid(recordContract.getPid());
                readingsContract.setValue(recordContract.getValue());
                readingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                readingsContract.setDevice(appDevice);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);

                readingsContracts.add(readingsContract);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // The shared list is cleared after storing, so a later run or a retry does not store the
        // same values twice.
        clearRecordContracts();

        new PostReadingsTask(mSFContract).execute();
    }

    //Method picks the commands for the function and runs them.
    private void startRunningPids() {
        String option = mSFContract.getOption();
        mCommands = getCommands(mSFContract.getType(), option);
        /*No commands for this type and option: abort the function.*/
        if (mCommands.isEmpty()) {
            // An unknown type, an unknown option, or pressurization on a car older than 2012 gives
            // an empty list. In that case the service is stopped and the abrupt-end dialog ends
            // the screen.
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    //Method sets the id of special function.
    private static void setSFId(int sfId) {
        sSFId = sfId;
    }

    //Method gets the id of special function.
    private static int getSFId() {
        return sSFId;
    }

    public int getCounter() {
        return mCounter;
    }

    //Method sets the counter of queued commands.
    public void setCounter(int counter) {
        this.mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    //Method sets the recorded Sigma values.
    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    //Method gets the recorded Sigma values.
    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    //Method records a value read for a pid.
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);

        sRecordContracts.add(recordContract);
    }

    //Method clears the contract
    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }
    //endregion

    //Method returns the commands as per type and option of the test
    private List<String> getCommands(String type, String option) {
        int ucmId = mSessionManager.getKeyUserCarModelId();
        // The car age is compared with 2012 below, so a value of 2012 or later picks the new
        // command sets. This line throws if no garage entry exists for the stored user car model
        // id.
        int carAge = mDataProvider.readGarageFromUcmId(ucmId).getCarAge();
        //Select commands as per car age
        if (type.equalsIgnoreCase(getString(R.string.text_depressurization))) {
            if (carAge < 2012) {
                if (option.equalsIgnoreCase(getString(R.string.text_front_left))) {
                    return MSSpecialCommands.getOldFrontLeftDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_front_right))) {
                    return MSSpecialCommands.getOldFrontRightDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_left))) {
                    return MSSpecialCommands.getOldRearLeftDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_right))) {
                    return MSSpecialCommands.getOldRearRightDepressTestCommands();
                }
            } else {
                if (option.equalsIgnoreCase(getString(R.string.text_front_left))) {
                    return MSSpecialCommands.getNewFrontLeftDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_front_right))) {
                    return MSSpecialCommands.getNewFrontRightDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_left))) {
                    return MSSpecialCommands.getNewRearLeftDepressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_right))) {
                    return MSSpecialCommands.getNewRearRightDepressTestCommands();
                }
            }
        } else if (type.equalsIgnoreCase(getString(R.string.text_pressurization))) {
            // Pressurization has command sets only for cars from 2012 onward. Older cars fall
            // through to the empty list.
            if (carAge >= 2012) {
                if (option.equalsIgnoreCase(getString(R.string.text_front_left))) {
                    return MSSpecialCommands.getNewFrontLeftPressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_front_right))) {
                    return MSSpecialCommands.getNewFrontRightPressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_left))) {
                    return MSSpecialCommands.getNewRearLeftPressTestCommands();
                } else if (option.equalsIgnoreCase(getString(R.string.text_rear_right))) {
                    return MSSpecialCommands.getNewRearRightPressTestCommands();
                }
            }
        }
        // No matching type and option returns an empty list instead of null, so the caller can
        // test isEmpty.
        return new ArrayList<>();
    }

    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final SFContract mContract;
        private final String mEmail;
        private final String mToken;

        PostReadingsTask(SFContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The result starts at 200, so having no unsynced readings counts as success and moves
            // straight on to posting the details.
            int result = 200;
            //Reading Sigma Readings associated with the scan.
            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                //Creating Pojo
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

                Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // A network failure leaves response null. The code below is skipped and 404 is
                    // reported, which shows the network error dialog.
                    result = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked as synced only after the server accepts them. A
                        // failed post leaves them unsynced, so a retry sends them again.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else {
                        int statusCode = response.code();
                        // Only status 500 gets its own sync-error dialog. Every other failure
                        // status is reported as 404, the network error.
                        result = statusCode == 500 ? 500 : 404;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The task can finish after the activity is gone. The check stops dialogs or layout
            // changes on a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_function_readings", String.valueOf(result));
            switch (result) {
                case 200:
                    new PostDetailsTask(mContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS);
                    break;
            }
        }
    }

    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final SFContract mContract;
        private final String mEmail;
        private final String mToken;

        PostDetailsTask(SFContract contract) {
            mContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 404;
            //Creating Pojo
            SpecialFunction specialFunction = new SpecialFunction();
            specialFunction.setStartDate(mContract.getStartDate());
            specialFunction.setEndDate(mContract.getEndDate());
            specialFunction.setType(mContract.getType());
            specialFunction.setOption(mContract.getOption());
            specialFunction.setUserCarModelId(mContract.getUcmId());
            specialFunction.setProductId(mSessionManager.getKeyProductId());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());

            PostSpecialFunction postSpecialFunction = new PostSpecialFunction();
            postSpecialFunction.setSpecialFunction(specialFunction);

            Call<SpecialFunctionResponse> call = RetrofitService.createService(ApiService.class, mEmail, mToken).postSpecialFunction(postSpecialFunction);
            Response<SpecialFunctionResponse> response = null;
            try {
                response = call.execute();
                // The result is set to 200 as soon as execute returns. It is replaced below only
                // when the server answers with a failure status.
                result = 200;
            } catch (IOException e) {
                result = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse specialFunctionResponse = response.body();
                    // A success with an empty body still counts as 200. The local row is then not
                    // updated with the id from the server.
                    if (specialFunctionResponse != null) {
                        int id = specialFunctionResponse.getId();
                        // The id returned by the server is stored against the local special
                        // function row.
                        mDataProvider.updatePatchIdInSF(mContract.getId(), id);
                    }
                } else {
                    int statusCode = response.code();
                    result = statusCode == 500 ? 500 : 404;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_function_details", String.valueOf(result));
            switch (result) {
                case 200:
                    // Demo usage is counted only after the details post succeeds, so failed or
                    // cancelled runs are not counted.
                    mSessionManager.addKeyDemoUsage();
                    endFunctionLayout();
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

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int result;
            try {
                mObdServiceHelper.startService();
                result = 200;
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to start the service becomes 400, which opens the connection error
                // dialog. Choosing retry there calls startObdConnection again.
                result = 400;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // This event is logged before the destroyed check, so it is recorded even when the
            // result is then ignored.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));
            if (isDestroyed()) {
                return;
            }
            switch (result) {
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
