package com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityHyFuelLeakageBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

/**
 * Screen that runs the fuel leakage test or fuel system priming over the OBD service, stores the
 * raw readings, posts readings then details to the server, and shows a pass or fail result.
 */
public class HyFuelLeakageActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final String LOG_TAG = HyFuelLeakageActivity.class.getSimpleName();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_READINGS = 6;
    private static final int RC_DETAILS = 7;

    private ActivityHyFuelLeakageBinding mBinding;

    private Handler mHandler;

    private int mTimerCounter;

    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Static so that addRecordContract, which has no activity instance, can append command
     * results; it is replaced with a new list on each connection start and cleared once the
     * records are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    /**
     * Set only when a stored record has the fault PID, and read later by decodeFault; while it
     * stays null the run is shown as a success.
     */
    private SigmaRecordContract mFaultSigmaContract = null;
    private SFContract mSFContract;

    private String mFunction;
    private int mYear;
    private boolean isCompleted;
    /**
     * Step of the command sequence read by queueOrBreakCommands; it is moved on by the exit
     * button, the one-minute timers and the final-command branches.
     */
    private int mCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityHyFuelLeakageBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        mFunction = getIntent().getStringExtra(getString(R.string.key_function));
        // Compared against 2019 and 2015 below to choose the priming command set, so it must be on
        // the same scale as those years.
        mYear = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarAge();

        setPageTitle();

        mBinding.buttonFinish.setOnClickListener(v -> onExitButtonInteraction());

        // Start and end dates use this pattern, with milliseconds and a numeric zone offset such
        // as +0530; PostReadingsTask selects stored readings by these two strings.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_fuel_leakage));

        startFuelLeakageLayout();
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
        mApplication.trackScreen(HyFuelLeakageActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            // mSFContract stays null until startObdConnection creates it.
            String message = "fuel_leakage_complete_" + (mSFContract != null ? mSFContract.getOption() : null);
            mApplication.trackEvent(LOG_TAG , message , "back_button");
            setResult(RESULT_OK);
            finish();
        }
        else {
            String message  = "fuel_leakage_pending_" + (mSFContract != null ? mSFContract.getOption() : null);
            mApplication.trackEvent(LOG_TAG , message , "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_fuel_leakage_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String message = "fuel_leakage_complete_" + (mSFContract != null ? mSFContract.getOption() : null);
                mApplication.trackEvent(LOG_TAG , message , "home_button");
                setResult(RESULT_OK);
                finish();
            }
            else {
                String message  = "fuel_leakage_pending_" + (mSFContract != null ? mSFContract.getOption() : null);
                mApplication.trackEvent(LOG_TAG , message , "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_fuel_leakage_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Activity Layout
     */

    private void setPageTitle() {
        if (mFunction.equalsIgnoreCase(getString(R.string.text_fuel_system_priming))) {
            setTitle(R.string.title_fuel_system_priming);
        }
        else {
            setTitle(R.string.text_fuel_leakage_test);
        }
    }

    /**
     * Before completion this only moves the counter to 1; the run stops later, when the queue
     * empties and queueOrBreakCommands reaches the final branch.
     */
    private void onExitButtonInteraction() {
        if (isCompleted) {
            finish();
        }
        else {
            // For the leakage test, counter 1 makes the next empty queue send the final commands
            // and then stop. For priming it just skips to the next step early.
            setCounter(1);
        }
    }

    /**
     * Binding the service leads to the startObdConnection callback, which starts the actual run.
     */
    private void startFuelLeakageLayout() {
        showProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    /**
     * isSuccess is ignored for priming, which always shows its own completion text.
     */
    private void endFuelLeakageLayout(boolean isSuccess) {
        dismissProgressLayout();

        isCompleted = true;

        // Changing completion text based on the success or failure of the activity
        if (mFunction.equalsIgnoreCase(getString(R.string.text_fuel_system_priming))) {
            mBinding.fuelLeakageCompletion.setText(getString(R.string.text_fuel_system_priming_completed));
        }
        else if (isSuccess) {
            mBinding.fuelLeakageCompletion.setText(getString(R.string.text_fuel_leakage_completed));
        }
        else {
            mBinding.fuelLeakageCompletion.setText(getString(R.string.text_fuel_leakage_failed));
        }
    }

    private void showProgressLayout() {
        mBinding.fuelLeakageCompletionLayout.setVisibility(View.GONE);

        mBinding.fuelLeakageProgressLayout.setVisibility(View.VISIBLE);
        // The 180 passed here is handed to the animator for the progress bar length; the bar is
        // paused on error dialogs and resumed on retry.
        mAnimatorHelper.startProgressBar(mBinding.fuelLeakageProgressBar, 180);
    }

    private void hideProgressLayout() {
        mBinding.fuelLeakageProgressLayout.setVisibility(View.GONE);
        mBinding.fuelLeakageCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mBinding.fuelLeakageProgressLayout.setVisibility(View.GONE);
        mBinding.fuelLeakageInstructionLayout.setVisibility(View.INVISIBLE);
        mBinding.fuelLeakageCompletionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * OK on a retry dialog repeats only the failed step: reconnect, post readings, or post
     * details. Cancel on any of these closes the screen. The abrupt end dialog closes the screen
     * whichever button is pressed.
     */
    @Override
    public void onDialogButtonInteraction(boolean isOkButtonPressed, int requestCode) {
        if (isOkButtonPressed) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "back_button_confirm");
                    // Back, home and finish all stop the service before finishing so that no
                    // command keeps running after the screen is gone.
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask(mSFContract).execute();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
                    break;
            }
        }
        else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "back_button_cancel");
                    // Do nothing
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_pending", "finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "fuel_leakage_abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_readings", "cancel");
                    finish();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_details", "cancel");
                    finish();
                    break;
            }
        }
    }

    /*
     * Obd related method to do the main work
     */

    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            setRecordContracts(new ArrayList<>());

            mSFContract = new SFContract();

            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(getString(R.string.text_fuel_leakage_test));
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            mSFContract.setSync(0);

            // The row must exist before any command runs; its id ties the readings, the patch id
            // and the decoded faults together. An id of zero or less ends the screen.
            int id = mDataProvider.startSF(mSFContract);
            if (id > 0) {
                mSFContract.setId(id);
                new ObdConnectionTask().execute(new Void[]{null});
            }
            else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Used when mFunction matches neither function; the warning dialog then finishes the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    // Stops the OBD service and finishes the function
    private void stopObdConnection() {
        mObdServiceHelper.stopService();

        // Removing any pending timer callbacks
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        endFuelLeakageCoding();
    }

    // Activity results and post data to server
    private void endFuelLeakageCoding() {
        String endDate = mSimpleDateFormat.format(new Date());

        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);

        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        }
        else {
            new PostReadingsTask(mSFContract).execute();
        }
    }

    /*
     * Command Handler
     */

    private void queueInitialCommands(List<String> pidArrayList) {
        String currentHeader = null;

        for (String pid : pidArrayList) {
            if (pid.contains("SH"))
                currentHeader = pid;

            SigmaCommandPid command = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(command, currentHeader));
        }

        // The worker thread starts only after the whole initial list is queued.
        mObdServiceHelper.startThread();
    }

    /**
     * Later batches carry no header and do not restart the thread; they are added to the queue
     * that is already running.
     */
    private void queueCommands(List<String> pidArrayList) {
        for (String pid : pidArrayList) {
            SigmaCommandPid command = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(command));
        }
    }

    /**
     * Called each time the command queue runs dry. The counter picks the next batch, so repeat
     * commands are queued again until a timer or the exit button moves the counter. When the final
     * batch has run, the next empty queue stops the connection.
     */
    @Override
    public void queueOrBreakCommands() {
        // The leakage test has no timer; it repeats until the user presses the exit button.
        if (mFunction.equalsIgnoreCase(getString(R.string.text_fuel_leakage_test))) {
            if (getCounter() == 0) {
                queueCommands(HKSpecialCommands.getFuelLeakageRepeatCommands());
            }
            else if (getCounter() == 1) {
                queueCommands(HKSpecialCommands.getFuelLeakageFinalCommands());
                setCounter(2);
            }
            else {
                stopObdConnection();
            }
        }
        else if (mYear >= 2019) {
            // Special command for third generation Car
            if (getCounter() == 0) {
                queueCommands(HKSpecialCommands.getFuelSystemPriming3rdGenRepeatCommands());
                setTimer(1);
            }
            else if (getCounter() == 1) {
                queueCommands(HKSpecialCommands.getFuelSystemPrimingFinalCommands());
                setCounter(2);
            }
            else {
                stopObdConnection();
            }
        }
        else if (mYear <= 2015) {
            // Special command for second generation Car
            if (getCounter() == 0) {
                queueCommands(HKSpecialCommands.getFuelSystemPriming2ndGenRepeatCommands());
                setTimer(1);
            }
            else if (getCounter() == 1) {
                queueCommands(HKSpecialCommands.getFuelSystemPrimingFinalCommands());
                setCounter(2);
            }
            else {
                stopObdConnection();
            }
        }
        else {
            // Special command mix for second and third generation Car
            if (getCounter() == 0) {
                queueCommands(HKSpecialCommands.getFuelSystemPriming3rdGenRepeatCommands());
                // The timer is set on every empty queue while the counter is 0, so several
                // one-minute callbacks may be pending. They all set the same value.
                setTimer(1);
            }
            else if (getCounter() == 1) {
                queueCommands(HKSpecialCommands.getFuelSystemPriming2ndGenRepeatCommands());
                setTimer(2);
            }
            else if (getCounter() == 2) {
                queueCommands(HKSpecialCommands.getFuelSystemPrimingFinalCommands());
                setCounter(3);
            }
            else {
                stopObdConnection();
            }
        }
    }

    /**
     * Sets the counter to the given value 60 000 ms (one minute) from now, on the main thread.
     * Only the latest handler is kept in mHandler for later cancelling.
     */
    private void setTimer(int counter) {
        // One timer per stage, posted on the stage's first drain: a timer posted on every drain
        // would keep setting the counter back to this stage for another minute after it moved on.
        if (mTimerCounter == counter) {
            return;
        }
        mTimerCounter = counter;
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> setCounter(counter), 60 * 1000);
    }

    /*
     * Data Management Methods
     */

    // Updating the record contracts in the table
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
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
                sigmaReadingsContracts.add(readingsContract);

                // This PID's response is kept so its fault codes can be decoded once posting is
                // done. If it appears more than once, the last record wins.
                if (recordContract.getPid().equalsIgnoreCase("18 00 FF 00")) {
                    mFaultSigmaContract = recordContract;
                }
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        // Cleared even when empty, so a retry of the post cannot store the same records twice.
        clearRecordContracts();

        new PostReadingsTask(mSFContract).execute();
    }

    /**
     * A run counts as failed only when decoding returns at least one fault. No fault record, an
     * empty result, or a decode error all show success.
     */
    private void decodeFault() {
        if (mFaultSigmaContract == null) {
            endFuelLeakageLayout(true);
        }
        else {
            int sfId = mSFContract.getId();
            String appProductId = mSessionManager.getKeyProductId();
            int appDeviceId = GlobalStaticKeys.getAppDevice();

            Single.fromCallable(() -> {
                String createdAt = mSimpleDateFormat.format(new Date());
                // Decoding runs on the io scheduler and the result is handled on the main thread,
                // because it updates views.
                return FaultDecoder.getInstance().decodeAdvanceScan(mFaultSigmaContract, sfId, appProductId, appDeviceId, createdAt, "Hyundai");
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<List<FaultContract>>() {
                        @Override
                        public void onSuccess(List<FaultContract> faultContracts) {
                            if (faultContracts.isEmpty()) {
                                endFuelLeakageLayout(true);
                            }
                            else {
                                endFuelLeakageLayout(false);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            endFuelLeakageLayout(true);
                        }
                    });
        }
    }

    /*
     * Running of OBD Commands
     */

    private void startRunningPids() {
        // Created on the thread that calls this; setTimer later replaces it with a main-looper
        // handler.
        mHandler = new Handler();

        if (mFunction.equalsIgnoreCase(getString(R.string.text_fuel_leakage_test))) {
            queueInitialCommands(HKSpecialCommands.getFuelLeakageInitialCommands());
        }
        else if (mFunction.equalsIgnoreCase(getString(R.string.text_fuel_system_priming))) {
            queueInitialCommands(HKSpecialCommands.getFuelSystemPrimingInitialCommands());
        }
        else {
            abruptlyStopObdConnection();
        }
    }

    /*
     * Helper Methods
     */

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Called from outside the activity for each command response. It writes into whichever list is
     * current, so results arriving after the clear are only stored by a later update.
     */
    public static void addRecordContract(String pid, String value, String header, String protocol, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocol);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);
        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    // Getter-setter for the current counter number
    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    /*
     * AsyncTask for necessary operation
     */

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        ObdConnectionTask() {
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                mObdServiceHelper.startService();
                return HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
                return HTTP_BAD_REQUEST;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(integer));

            // Results that arrive after the activity is destroyed are dropped so that no dialog or
            // view is touched.
            if (isDestroyed()) {
                return;
            }

            switch (integer) {
                case HTTP_OK:
                    startRunningPids();
                    break;
                case HTTP_BAD_REQUEST:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    // Send the details of the Scan done in the server
    @SuppressLint("StaticFieldLeak")
    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSfContract;
        private final String mEmail;
        private final String mToken;

        PostDetailsTask(SFContract sfContract) {
            mSfContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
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

            Call<SpecialFunctionResponse> specialFunctionResponseCall = RetrofitService.createService(ApiService.class, mEmail, mToken).postSpecialFunction(postSpecialFunction);
            Response<SpecialFunctionResponse> specialFunctionResponse = null;
            // Stays HTTP_OK once execute returns, unless the response is unsuccessful: then 500
            // gives HTTP_INTERNAL_ERROR and any other code gives HTTP_NOT_FOUND. An IOException
            // leaves HTTP_NOT_FOUND.
            int result = HTTP_NOT_FOUND;

            try {
                specialFunctionResponse = specialFunctionResponseCall.execute();
                result =  HTTP_OK;
            } catch (IOException ignored) {
            }

            if (specialFunctionResponse != null) {
                if (specialFunctionResponse.isSuccessful()) {
                    SpecialFunctionResponse specialFunctionResponse1 = specialFunctionResponse.body();
                    if (specialFunctionResponse1 != null) {
                        int patchId = specialFunctionResponse1.getId();
                        // The server id is saved on the local row; a success body without an id
                        // still counts as HTTP_OK.
                        mDataProvider.updatePatchIdInSF(mSfContract.getId(), patchId);
                    }
                }
                else {
                    if (specialFunctionResponse.code() == 500) {
                        result = HTTP_INTERNAL_ERROR;
                    }
                    else {
                        result = HTTP_NOT_FOUND;
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_details", String.valueOf(integer));
            switch (integer) {
                case HTTP_OK:
                    // Usage is counted only after the details post succeeds, and fault decoding
                    // follows it.
                    mSessionManager.addKeyDemoUsage();
                    decodeFault();
                    break;
                case HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                case HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS);
                    break;
            }
        }
    }

    // Send the SigmaReadings generated by scan to the server
    @SuppressLint("StaticFieldLeak")
    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSFContract;
        private final String mEmail;
        private final String mToken;

        PostReadingsTask(SFContract sfContract) {
            mSFContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Picks the unsynced readings whose times fall between this run's start and end
            // strings. If there are none, the result stays HTTP_OK with no request, and details
            // are posted next.
            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mSFContract.getStartDate(), mSFContract.getEndDate());
            int result = HTTP_OK;

            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

                Call<Void> postReadingsCall = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> postReadingsResponse = null;

                try {
                    postReadingsResponse = postReadingsCall.execute();
                } catch (IOException e) {
                    result = HTTP_NOT_FOUND;
                }

                if (postReadingsResponse != null) {
                    if (postReadingsResponse.isSuccessful()) {
                        // Rows are marked synced only on a successful response, so a retry sends
                        // the same rows again.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    }
                    else {
                        if (postReadingsResponse.code() == 500) {
                            result = HTTP_INTERNAL_ERROR;
                        }
                        else {
                            result = HTTP_NOT_FOUND;
                        }
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_fuel_leakage_readings", String.valueOf(integer));
            switch (integer) {
                case HTTP_OK:
                    // Details are posted only after the readings succeed, so the server receives
                    // the readings before the session record.
                    new PostDetailsTask(mSFContract).execute();
                    break;
                case HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS);
                    break;
                case HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS);
                    break;
            }
        }
    }
}
