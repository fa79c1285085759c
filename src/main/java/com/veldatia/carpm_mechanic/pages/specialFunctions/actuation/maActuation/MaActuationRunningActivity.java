package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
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
import com.veldatia.carpm_mechanic.databinding.ActivityMaActuationRunningBinding;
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
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class MaActuationRunningActivity extends AppCompatActivity implements
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener,
        ErrorDialogsHelper.ErrorDialogInteractionListener {

    private static final String TAG = MaActuationRunningActivity.class.getSimpleName();

    private ActivityMaActuationRunningBinding binding;

    /* ---------------------- */
    /*   Request Codes        */
    /* ---------------------- */

    private static final int RC_BACK = 1;

    private static final int RC_HOME = 2;

    private static final int RC_FINISH = 3;

    private static final int RC_ABRUPT_END = 4;

    private static final int RC_CONNECTION_ERROR = 5;

    private static final int RC_ACTUATION_READINGS = 6;

    private static final int RC_ACTUATION_DETAILS = 7;

    private static final int RC_EXIT_FUNCTION = 8;

    /* --------------------------      */
    /*        Helpers                  */
    /* --------------------------      */

    private AnalyticsApplication mApplication;

    private AnimatorHelper mAnimatorHelper;

    private SessionManager mSessionManager;

    private DataProvider mDataProvider;

    private ObdServiceHelper mObdServiceHelper;

    private ErrorDialogsHelper mErrorDialogsHelper;

    /* ------------------------  */
    /*          ID's             */
    /* ------------------------  */

    private static int sActuationId;

    /* -------------------------  */
    /*        Contracts           */
    /* -------------------------  */

    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private ActuationResetContract mActuationResetContract;

    /* ------------------ */
    /*     Date Format    */
    /* ------------------ */

    private SimpleDateFormat mSimpleDateFormat;

    /* ------------------- */
    /*      Flags          */
    /* ------------------- */

    private boolean isCompleted = false;

    private boolean stopCommandsShouldBeExecuted = false;

    private boolean areStopCommandsExecutedSuccessfully = false;

    private String optionType;

    /* --------------------- */
    /*   Configs List        */
    /* --------------------- */

    private List<String> configStartCommands;

    private List<String> configStopCommands;

    /* --------------------------------- */
    /*       Activity Lifecycle          */
    /* --------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMaActuationRunningBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(getApplicationContext());

        mSessionManager = new SessionManager(getApplicationContext());

        mAnimatorHelper = new AnimatorHelper(this);

        // The end of the pattern gives milliseconds plus a numeric zone offset such as "+0530".
        // Start and end dates use this same format, since readings are later selected by that
        // range.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + ".SSSZ", Locale.getDefault());

        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);

        mErrorDialogsHelper.setListener(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_ma));

        Intent intent = getIntent();

        if (intent.hasExtra(getString(R.string.key_type))) {

            optionType = intent.getStringExtra(getString(R.string.key_type));

        }

        // The option type must already be read here, because generateActuationResetContract calls
        // getResetType, which compares optionType against the known keys to fill the reset type.
        setActuationId(generateActuationResetContract());

        getSpecificCommands();

        startActuationServiceCommands();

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

        mApplication.trackScreen(MaActuationRunningActivity.class.getName());

        super.onResume();

    }

    /* --------------------------------- */
    /*            Call Backs             */
    /* --------------------------------- */

    @Override
    public void onBackPressed() {

        if (isCompleted) {

            setResult(Activity.RESULT_OK);

            if (areStopCommandsExecutedSuccessfully)
                finish();

            else {

                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                        RC_EXIT_FUNCTION);
            }
        } else {

            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                    RC_EXIT_FUNCTION);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            if (isCompleted) {

                setResult(Activity.RESULT_OK);

                if (areStopCommandsExecutedSuccessfully)
                    finish();

                else {

                    mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                            RC_EXIT_FUNCTION);
                }

            } else {

                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);

            }

            return true;

        } else {

            return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Positive and negative answers to RC_EXIT_FUNCTION both start the stop commands. For the
     * other codes, leaving is allowed only once the stop commands have succeeded; otherwise the
     * exit warning is shown again. Negative answers to RC_FINISH, RC_HOME and RC_BACK do nothing.
     */
    @Override
    public void onDialogButtonInteraction(boolean isPositive, int requestCode) {

        if (isPositive) {

            switch (requestCode) {

                case RC_CONNECTION_ERROR:
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;

                // Retrying from this point resends both readings and details. The details retry
                // below skips the readings.
                case RC_ACTUATION_READINGS:
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;

                case RC_ACTUATION_DETAILS:
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;

                case RC_EXIT_FUNCTION:
                    initiateStopCommands();
                    break;

                case RC_ABRUPT_END:
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                                RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_FINISH:
                    mObdServiceHelper.stopService();
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                                RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_HOME:
                    mObdServiceHelper.stopService();
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function),
                                RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_BACK:
                    mObdServiceHelper.stopService();
                    if (areStopCommandsExecutedSuccessfully) {
                        finish();
                    } else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);
                    }
                    break;

            }

        } else {

            switch (requestCode) {

                case RC_CONNECTION_ERROR:
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_ACTUATION_READINGS:
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_ACTUATION_DETAILS:
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_EXIT_FUNCTION:
                    initiateStopCommands();
                    break;

                case RC_ABRUPT_END:
                    if (areStopCommandsExecutedSuccessfully)
                        finish();
                    else {

                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_exit_function), RC_EXIT_FUNCTION);
                    }
                    break;

                case RC_FINISH:
                    break;

                case RC_HOME:
                    break;

                case RC_BACK:
                    break;

            }
        }

    }

    /* --------------------------------- */
    /*             Utilities             */
    /* --------------------------------- */

    private void getSpecificCommands() {

        // An option type that is null or unknown leaves both command lists null. In that case only
        // a message is shown.
        if (optionType != null) {

            if (optionType.equals(getString(R.string.key_radiation_fan_1))) {

                configStartCommands = MaSpecialCommands.getRadiationFan1StartCommands();

                configStopCommands = MaSpecialCommands.getRadiationFan1StopCommands();

            } else if (optionType.equals(getString(R.string.key_radiation_fan_2))) {

                configStartCommands = MaSpecialCommands.getRadiationFan2StartCommands();

                configStopCommands = MaSpecialCommands.getRadiationFan2StopCommands();

            } else if (optionType.equals(getString(R.string.key_egr_actuation))) {

                configStartCommands = MaSpecialCommands.getEgrActuationStartCommands();

                configStopCommands = MaSpecialCommands.getEgrActuationStopCommands();

            } else if (optionType.equals(getString(R.string.key_ac_actuation))) {

                configStartCommands = MaSpecialCommands.getAcActuationStartCommands();

                configStopCommands = MaSpecialCommands.getAcActuationStopCommands();

            } else {

                showMessage("Invalid Option Type");

            }

        } else {

            showMessage("Invalid Option Type Selected");

        }

    }

    private void startActuationServiceCommands() {

        // The contract is reloaded from the database so that it holds the stored start date and
        // reset id that the post tasks need.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(getActuationId());

        showActuationProgressLayout();

        isCompleted = false;

        mObdServiceHelper.doBindService();

    }

    /**
     * This puts the activity into the stop phase. Both "done" flags are cleared and
     * stopCommandsShouldBeExecuted is set, so the next queue drain ends in finish(). Buffered
     * records and any pending jobs are dropped before rebinding. Binding runs the connection flow
     * again, which then queues the stop commands.
     */
    private void initiateStopCommands() {

        // Stopped either way: a running start phase must end, and stopService also unbinds, so
        // the bind below reconnects and queues the stop commands.
        mObdServiceHelper.stopService();

        areStopCommandsExecutedSuccessfully = false;

        stopCommandsShouldBeExecuted = true;

        isCompleted = false;

        mErrorDialogsHelper.showProgressDialog(getString(R.string.text_executing_stop_commands));

        clearRecordContracts();

        mObdServiceHelper.emptyQueue();

        mObdServiceHelper.doBindService();

    }

    private void showActuationProgressLayout() {

        binding.actuationCodingProgressLayout.setVisibility(View.VISIBLE);

        mAnimatorHelper.startProgressBar(binding.actuationCodingProgressBar, 20);

    }

    /**
     * The activity closes itself only at the end of the stop phase. After the start phase it just
     * marks the run complete, and leaving then still goes through the exit dialog, because the
     * stop commands have not run yet.
     */
    private void endActuationLayout() {

        int actuationId = getActuationId();

        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        mAnimatorHelper.endProgressBar();

        isCompleted = true;

        if (stopCommandsShouldBeExecuted) {

            areStopCommandsExecutedSuccessfully = true;

            finish();

        }

    }

    private void showMessage(String message) {

        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT).show();

    }

    /* -----------------------  */
    /*         OBD Methods      */
    /* -----------------------  */

    @Override
    public void startObdConnection() {

        if (!mObdServiceHelper.isServiceRunning()) {

            setRecordContracts(new ArrayList<>());

            new ObdConnectionTask().execute();

        }
    }

    private void stopObdConnection() {

        mObdServiceHelper.stopService();

        endActuationCoding();

    }

    /**
     * The end date is written to the database and to the in-memory contract before any posting.
     * PostActuationReadingsTask selects unsynced readings between the contract's start and end
     * dates, so the order matters. If nothing was recorded, the storing step is skipped and
     * posting begins at once.
     */
    private void endActuationCoding() {

        String endDate = mSimpleDateFormat.format(new Date());

        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);

        mActuationResetContract.setEndDate(endDate);

        if (!getRecordContracts().isEmpty()) {

            updateRecordContracts(getRecordContracts());

        } else {

            new PostActuationReadingsTask(mActuationResetContract).execute();

        }

    }

    /**
     * Which list is queued depends on stopCommandsShouldBeExecuted. It stays false for the first
     * run, so the start commands are sent. initiateStopCommands sets it to true, so the next bind
     * sends the stop commands instead. Each command string becomes a SigmaCommandPid job with no
     * second argument, and the worker thread starts only after every job is queued.
     */
    private void queueCommands() {

        if ((stopCommandsShouldBeExecuted ? configStopCommands : configStartCommands) == null) return;

        if (stopCommandsShouldBeExecuted) {

            for (String command : configStopCommands) {

                SigmaCommandPid pid = new SigmaCommandPid(command);

                mObdServiceHelper.setBlockingQueue(new ObdJob(pid, null));

            }

        } else {

            for (String command : configStartCommands) {

                SigmaCommandPid pid = new SigmaCommandPid(command);

                mObdServiceHelper.setBlockingQueue(new ObdJob(pid, null));

            }

        }

        mObdServiceHelper.startThread();

    }

    /**
     * The service calls this when its queue drains. That happens once after the start commands and
     * once after the stop commands. Both runs lead to the same chain: stop the service, stamp the
     * end date, store and post readings, post details, then endActuationLayout.
     */
    @Override
    public void queueOrBreakCommands() {

        stopObdConnection();
    }

    /* -----------------------  */
    /*        OBD Tasks         */
    /* -----------------------  */

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        /**
         * A failed service start is reported as HTTP_BAD_REQUEST. That code only marks the
         * failure; no HTTP request is made here.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            int resultCode;

            try {
                mObdServiceHelper.startService();

                resultCode = HttpURLConnection.HTTP_OK;

            } catch (IOException e) {

                e.printStackTrace();

                resultCode = HttpURLConnection.HTTP_BAD_REQUEST;

            }

            return resultCode;
        }

        /**
         * This returns early after the activity is destroyed, so no dialog or queueing touches a
         * dead activity.
         */
        @Override
        protected void onPostExecute(Integer integer) {

            if (isDestroyed()) return;

            switch (integer) {

                case HttpURLConnection.HTTP_OK:
                    queueCommands();
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;

            }

        }
    }

    /**
     * Each buffered record is copied into a reading with sync 0 so that PostActuationReadingsTask
     * picks it up. The buffer is cleared afterwards either way, and posting always follows, even
     * for an empty list.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {

        if (!recordContracts.isEmpty()) {

            List<SigmaReadingsContract> readings = new ArrayList<>();

            String productId = mSessionManager.getKeyProductId();

            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract recordContract : recordContracts) {

                SigmaReadingsContract reading = new SigmaReadingsContract();

                reading.setProtocolNumber(recordContract.getProtocolNumber());

                reading.setHeader(recordContract.getHeader());

                reading.setPid(recordContract.getPid());

                reading.setValue(recordContract.getValue());

                reading.setClientCreatedAt(recordContract.getCreatedAt());

                reading.setDevice(device);

                reading.setProductId(productId);

                reading.setSync(0);

                readings.add(reading);

            }

            mDataProvider.storeSigmaReadings(readings);
        }

        clearRecordContracts();

        new PostActuationReadingsTask(mActuationResetContract).execute();

    }

    /* -----------------------------------  */
    /*         Server Data Tasks            */
    /* -----------------------------------  */

    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;

        private final String mToken;

        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract resetContract) {

            mResetContract = resetContract;

            mEmail = mSessionManager.getKeyEmail();

            mToken = mSessionManager.getKeyAuthToken();

        }

        /**
         * Readings are posted only in the stop phase. In the start phase this returns HTTP_OK
         * without any network call, so the chain goes straight on to the details task.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            int resultCode = HttpURLConnection.HTTP_OK;

            if (areStopCommandsExecutedSuccessfully || stopCommandsShouldBeExecuted) {

                List<SigmaReadingsContract> readings = mDataProvider.readUnsyncedSigmaReadingsOfScan(

                        mResetContract.getStartDate(),
                        mResetContract.getEndDate());

                if (readings != null && !readings.isEmpty()) {

                    PostSigmaReadings postSigmaReadings = new PostSigmaReadings();

                    postSigmaReadings.setSigmaReadingsContracts(readings);

                    Call<Void> call = RetrofitService.createService(SigmaReadingService.class,
                            mEmail, mToken).postSigmaReadings(postSigmaReadings);

                    Response<Void> response = null;

                    // An IOException leaves response null and maps to HTTP_NOT_FOUND. Any
                    // unsuccessful reply other than 500 also maps to HTTP_NOT_FOUND. So
                    // onPostExecute only ever sees 200, 404 or 500.
                    try {

                        response = call.execute();

                    } catch (IOException e) {

                        resultCode = HttpURLConnection.HTTP_NOT_FOUND;
                    }

                    if (response != null) {

                        if (response.isSuccessful()) {

                            // Rows are marked synced only after the server accepts them, so a
                            // failed post leaves them to be picked up on retry.
                            mDataProvider.syncSigmaReadings(readings);

                        } else {

                            resultCode = response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ?
                                    HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;

                        }
                    }

                }

            }


            return resultCode;
        }

        /**
         * The task returns only 200, 404 or 500. A 404 or 500 pauses the progress bar and offers a
         * retry under RC_ACTUATION_READINGS. That retry reruns this task with the activity's
         * current contract.
         */
        @Override
        protected void onPostExecute(Integer integer) {

            if (isDestroyed()) return;

            switch (integer) {

                case HttpURLConnection.HTTP_OK:
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.dismissAllDialogs();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.dismissAllDialogs();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
                    break;

            }
        }
    }

    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;

        private final String mToken;

        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract resetContract) {

            mResetContract = resetContract;

            mEmail = mSessionManager.getKeyEmail();

            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * As with readings, the details are sent only in the stop phase. The start phase passes
         * through as HTTP_OK.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            int resultCode = HttpURLConnection.HTTP_OK;

            if (areStopCommandsExecutedSuccessfully || stopCommandsShouldBeExecuted) {

                Actuation actuation = new Actuation();

                actuation.setStartDate(mResetContract.getStartDate());

                actuation.setEndDate(mResetContract.getEndDate());

                actuation.setType(mResetContract.getResetType());

                actuation.setOption(mResetContract.getOption());

                actuation.setInput(mResetContract.getInput());

                actuation.setUserCarModelId(mResetContract.getUcmId());

                actuation.setProductId(mSessionManager.getKeyProductId());

                actuation.setDevice(GlobalStaticKeys.getAppDevice());

                PostActuation postActuation = new PostActuation();

                postActuation.setActuation(actuation);

                Call<ActuationResponse> call = RetrofitService.createService(ActuationService.class,
                        mEmail, mToken).postActuationDetails(postActuation);

                Response<ActuationResponse> response = null;

                try {

                    response = call.execute();

                } catch (IOException e) {

                    resultCode = HttpURLConnection.HTTP_NOT_FOUND;
                }

                if (response != null) {

                    if (response.isSuccessful()) {

                        ActuationResponse actuationResponse = response.body();

                        // A successful reply with an empty body still counts as HTTP_OK. The patch
                        // id is simply not stored.
                        if (actuationResponse != null) {

                            int patchId = actuationResponse.getId();

                            mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);

                        }

                    } else {

                        resultCode = response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ?
                                HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
                    }

                }
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {

            if (isDestroyed()) return;

            switch (integer) {

                // Demo usage is counted each time this task succeeds, and that happens in both the
                // start and the stop phase.
                case HttpURLConnection.HTTP_OK:
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.dismissAllDialogs();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.dismissAllDialogs();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
                    break;

            }
        }
    }

    /* ----------------------------- */
    /*          ID's                 */
    /* ----------------------------- */

    private int generateActuationResetContract() {

        ActuationResetContract resetContract = new ActuationResetContract();

        resetContract.setStartDate(mSimpleDateFormat.format(new Date()));

        resetContract.setResetType(getResetType());

        resetContract.setOption("Start & Stop");

        resetContract.setUcmId(mSessionManager.getKeyUserCarModelId());

        resetContract.setDevice(GlobalStaticKeys.getAppDevice());

        resetContract.setProductId(mSessionManager.getKeyProductId());

        resetContract.setSync(0);

        return mDataProvider.startActuationReset(resetContract);
    }

    private static void setActuationId(int actuationId) {

        sActuationId = actuationId;

    }

    private static int getActuationId() {

        return sActuationId;

    }

    /* ---------------------------- */
    /*        Record Contracts      */
    /* ---------------------------- */

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {

        sRecordContracts = recordContracts;

    }

    private static List<SigmaRecordContract> getRecordContracts() {

        return sRecordContracts;

    }

    /**
     * This is static so that code outside the activity can append readings while commands run. The
     * readings go into whatever list startObdConnection last installed.
     */
    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {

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
     * Any option type that matches none of the first three keys is reported as the AC actuation
     * type.
     */
    private String getResetType() {

        if (getString(R.string.key_radiation_fan_1).equals(optionType)) {

            return getString(R.string.text_radiator_fan_1);

        } else if (getString(R.string.key_radiation_fan_2).equals(optionType)) {

            return getString(R.string.text_radiator_fan_2);

        } else if (getString(R.string.key_egr_actuation).equals(optionType)) {

            return getString(R.string.text_egr_actuation);

        } else {

            return getString(R.string.text_ac_actuation);

        }

    }

}
