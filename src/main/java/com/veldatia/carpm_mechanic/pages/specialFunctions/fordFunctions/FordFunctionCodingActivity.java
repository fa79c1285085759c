package com.veldatia.carpm_mechanic.pages.specialFunctions.fordFunctions;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.FSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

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
 * Activity that runs Ford special functions (KAM reset, power balance) over the OBD connection.
 */
public class FordFunctionCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = FordFunctionCodingActivity.class.getSimpleName();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_READINGS = 5;
    private static final int RC_DETAILS = 6;
    /**
     * This buffer is static so readings can be added through addRecordContract without a reference
     * to this activity. It is shared by every instance and replaced with a new list at each
     * session start.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();

    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;
    private SFContract mSFContract;
    private List<String> mCommands;
    private String mMakeName;
    private String mResetType;
    private int mCounter;

    private RelativeLayout mRunningLayout;
    private LinearLayout mInstructionLayout, mCompletedLayout;
    private ProgressBar mProgressBar;
    private TextView mCompletedTextView;
    private Button mButtonExit;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ford_function_coding);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        mMakeName = intent.getStringExtra(getString(R.string.key_make_name));
        mResetType = intent.getStringExtra(getString(R.string.key_reset_type));
        if (mResetType != null) {
            setTitle(mResetType);
        }

        mRunningLayout = findViewById(R.id.progress_layout);
        mInstructionLayout = findViewById(R.id.instruction_layout);
        mCompletedLayout = findViewById(R.id.completed_layout);
        mCompletedTextView = findViewById(R.id.completed_text);

        mProgressBar = findViewById(R.id.progress_bar);

        mButtonExit = findViewById(R.id.button_exit);
        // The exit button is disabled at session start and only enabled in dismissProgressLayout.
        // This lets it stop the service and report success without a warning.
        mButtonExit.setOnClickListener(v -> {
            mApplication.trackEvent(LOG_TAG, "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(Activity.RESULT_OK);
            finish();
        });

        // The pattern ends in a numeric zone offset, such as +0530. The stored and posted start
        // and end dates therefore carry the device zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_ford_function));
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
        mApplication.trackScreen(FordFunctionCodingActivity.class.getName());
        super.onResume();
    }

    /**
     * After completion, back just returns RESULT_OK. Before completion, the user must confirm
     * cancelling, because leaving stops the OBD service mid-function.
     */
    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent(LOG_TAG, "complete", "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "pending", "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_reset), RC_BACK);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                mApplication.trackEvent(LOG_TAG, "complete", "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_reset), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the session as not completed, so back and home ask for confirmation while it runs.
     */
    private void showProgressLayout() {
        mCompletedLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.VISIBLE);
        mRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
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

    /**
     * A KAM reset gets its own completion text. Other types name the function that was run.
     */
    private void checkCompletedTextAndDismiss() {
        dismissProgressLayout();
        if (mSFContract.getType().equalsIgnoreCase(getString(R.string.text_reset_kam))) {
            mCompletedTextView.setText(R.string.text_reset_kam_completed);
        } else {
            mCompletedTextView.setText(getString(R.string.text_function_completed, mSFContract.getType()));
        }
    }

    /**
     * Cancelling a back or home warning leaves the session running. Cancelling a failed post or
     * connection retry closes the activity. RC_ABRUPT_END finishes either way, because the service
     * has already been stopped in abruptlyStopObdConnection.
     */
    @Override
    public void onDialogButtonInteraction(boolean confirmed, int requestCode) {
        if (confirmed) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    FordFunctionCodingActivity.this.finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    FordFunctionCodingActivity.this.finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "abort", "abrupt_end");
                    finish();
                    break;
                // Retries resume the paused progress bar before re-running the step that failed.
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
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
            }
        } else {
            switch (requestCode) {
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
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_readings", "cancel");
                    finish();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_details", "cancel");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    FordFunctionCodingActivity.this.finish();
            }
        }
    }

    @Override
    public void startObdConnection() {
        // Runs only when no service is running. A connection retry (RC_CONNECTION_ERROR) arrives
        // here again, and this guard keeps it from resetting the counter, the command list and the
        // record buffer under a live session.
        if (!mObdServiceHelper.isServiceRunning()) {
            // Each run starts fresh: counter 0, no commands and an empty record buffer.
            // queueOrBreakCommands relies on the counter being 0 for the first pass.
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            mButtonExit.setEnabled(false);
            mSFContract = new SFContract();
            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(mResetType);
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            mSFContract.setSync(0);
            // The special-function row must be stored before any command runs. Its id is later
            // used to write the end date and the server's patch id. A rowId of 0 or less means the
            // insert failed, so the activity quits instead of running commands it could not
            // record.
            int rowId = mDataProvider.startSF(mSFContract);
            if (rowId > 0) {
                mSFContract.setId(rowId);
                new ObdConnectionTask().execute((Void) null);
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
        endFunction();
    }

    /**
     * The end date is stored and set on the contract before posting. PostReadingsTask selects
     * unsynced readings between the start and end dates, so the window must be closed first.
     */
    private void endFunction() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);
        // Buffered records are written to the database before posting. With nothing buffered, it
        // posts straight away, which still sends any unsynced readings stored in the window.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostReadingsTask(mSFContract).execute();
        }
    }

    /**
     * Converts every command into a job and then starts the worker thread once. Jobs are queued
     * before startThread so the thread sees the whole batch.
     */
    private void queueCommands() {
        String rxBroadcast = null;
        for (String command : mCommands) {
            // the last header command seen applies to the commands after it
            if (command.contains("SH")) {
                rxBroadcast = command;
            }
            SigmaCommandPid obdCommand = new SigmaCommandPid(command);
            ObdJob job = new ObdJob(obdCommand, rxBroadcast);
            mObdServiceHelper.setBlockingQueue(job);
        }
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // Called when the command queue runs empty. The counter decides whether a second batch
        // follows. KAM reset on its first pass (counter 0) becomes 1 in the flatMap, which sets
        // the counter to 2 and asks the user before queuing the second KAM batch. When that batch
        // also drains, the counter is 2 and the connection stops. Power balance, or any other
        // type, stops on the first drain because its counter stays 0.
        Single.just(getCounter())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(integer -> {
                    if (integer == 0 && mResetType.equalsIgnoreCase(getString(R.string.text_reset_kam))) {
                        Integer integerAdd = integer +1;
                        return Single.fromCallable(() -> integerAdd)
                                .subscribeOn(AndroidSchedulers.mainThread());
                    } else {
                        return Single.fromCallable(() -> integer)
                                .subscribeOn(AndroidSchedulers.mainThread());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer integer) {
                        if (integer == 1) {
                            // Storing 2 rather than 1 keeps the next empty-queue callback from
                            // landing in the second-batch branch again.
                            setCounter(integer + 1);
                            showWarning();
                        } else {
                            stopObdConnection();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopObdConnection();
                    }
                });
    }

    private void showWarning() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.text_wait_10_secs)
                .setPositiveButton(getString(R.string.text_confirm_small), (dialog, which) -> queueFurtherCommands())
                .setNegativeButton(getString(R.string.text_cancel), (dialog, which) -> stopObdConnection())
                .create();
        // The dialog cannot be dismissed without a choice, because both buttons lead on. Confirm
        // queues the second KAM batch and cancel ends the session. A silent dismissal would leave
        // the session neither continued nor ended.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads the second KAM command batch into the service queue, using the same header rule as
     * queueCommands.
     */
    private void queueFurtherCommands() {
        mCommands = FSpecialCommands.getResetKam2Commands();
        String rxBroadcast = null;
        for (String command : mCommands) {
            if (command.contains("SH")) {
                rxBroadcast = command;
            }
            SigmaCommandPid obdCommand = new SigmaCommandPid(command);
            ObdJob job = new ObdJob(obdCommand, rxBroadcast);
            mObdServiceHelper.setBlockingQueue(job);
        }
    }


    /**
     * Copies each buffered record into a readings row with sync 0 so the post task picks it up.
     * The buffer is cleared afterwards so a retry does not store the same readings twice.
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int appDevice = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract contract : contracts) {
                SigmaReadingsContract readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(contract.getProtocolNumber());
                readingsContract.setHeader(contract.getHeader());
                readingsContract.setPid(contract.getPid());
                readingsContract.setValue(contract.getValue());
                readingsContract.setClientCreatedAt(contract.getCreatedAt());
                readingsContract.setDevice(appDevice);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);
                sigmaReadingsContracts.add(readingsContract);
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        clearRecordContracts();
        new PostReadingsTask(mSFContract).execute();
    }

    private void startRunningPids() {
        mCommands = getCommands();
        queueCommands();
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * Appends one reading to the shared buffer. The buffer is only turned into database rows when
     * the session ends in endFunction.
     */
    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);
        mRecordContracts.add(recordContract);
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        mRecordContracts = recordContracts;
    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /**
     * Picks the first batch by reset type, ignoring case. An unknown type yields an empty list, so
     * the worker thread starts with nothing queued.
     */
    private List<String> getCommands() {
        if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_kam))) {
            return FSpecialCommands.getResetKam1Commands();
        } else if (mResetType.equalsIgnoreCase(getString(R.string.text_power_balance))) {
            return FSpecialCommands.getPowerBalanceCommands();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Opens the OBD connection off the main thread. It maps the outcome to 200 (started) or 400
     * (IOException) so that onPostExecute can branch on the main thread.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                mObdServiceHelper.startService();
                return 200;
            } catch (IOException e) {
                e.printStackTrace();
                return 400;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            mApplication.trackEvent(LOG_TAG, "connection_result", String.valueOf(result));
            // The activity may have been destroyed while the connection was opening. Touching
            // views or dialogs after that would fail, so the result is dropped once the event is
            // tracked.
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
            }
        }
    }

    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mSFContract;

        PostReadingsTask(SFContract contract) {
            mSFContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Returns 200 when there is nothing to send, so the flow moves on to posting details. A
         * network IOException and any non-500 HTTP error both map to 404. Readings are marked
         * synced only after a successful response.
         */
        @Override
        protected Integer doInBackground(Void... voids) {

            List<SigmaReadingsContract> readingsContractList = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mSFContract.getStartDate(), mSFContract.getEndDate());

            if (readingsContractList != null && !readingsContractList.isEmpty()) {
                Response<Void> response = null;
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContractList);
                Call<Void> call = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings);
                try {
                    response = call.execute();
                } catch (IOException e) {
                    return 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(readingsContractList);
                    } else {
                        return response.code() == 500 ? 500 : 404;
                    }
                }
            }
            return 200;
        }

        /**
         * A 200 result chains into PostDetailsTask. Failures pause the progress bar and offer a
         * retry dialog (RC_READINGS) that runs this task again for the same contract.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_readings", String.valueOf(result));
            switch (result) {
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
            }
        }
    }

    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private final SFContract mSFContract;

        PostDetailsTask(SFContract contract) {
            mSFContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * resultCode starts at 404 and becomes 200 once execute returns. An HTTP error response
         * then overrides it with 500 or 404. A successful body stores the server id as the patch
         * id on the local row.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            SpecialFunction specialFunction = new SpecialFunction();
            specialFunction.setStartDate(mSFContract.getStartDate());
            specialFunction.setEndDate(mSFContract.getEndDate());
            specialFunction.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            specialFunction.setType(mSFContract.getType());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());
            specialFunction.setProductId(mSessionManager.getKeyProductId());

            PostSpecialFunction postSpecialFunction = new PostSpecialFunction();
            postSpecialFunction.setSpecialFunction(specialFunction);

            Call<SpecialFunctionResponse> call = RetrofitService.createService(ApiService.class, mEmail, mToken)
                    .postSpecialFunction(postSpecialFunction);
            Response<SpecialFunctionResponse> response = null;

            int resultCode = 404;

            try {
                response = call.execute();
                resultCode = 200;
            } catch (IOException ignored) {
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse specialFunctionResponse = response.body();
                    if (specialFunctionResponse != null) {
                        int patchId = specialFunctionResponse.getId();
                        mDataProvider.updatePatchIdInSF(mSFContract.getId(), patchId);
                    }
                } else {
                    resultCode = response.code() == 500 ? 500 : 404;
                }
            }
            return resultCode;
        }

        /**
         * Success counts one demo usage and switches to the completed layout. Failures offer the
         * retry dialog RC_DETAILS, which reposts only the details, because the readings have
         * already synced.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_details", String.valueOf(result));
            switch (result) {
                case 200:
                    mSessionManager.addKeyDemoUsage();
                    checkCompletedTextAndDismiss();
                    dismissProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS);
            }
        }
    }

}
