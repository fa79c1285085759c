package com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh;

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

import androidx.appcompat.app.AppCompatActivity;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class ChFuelInjBalanceCodingActivity extends AppCompatActivity implements ObdServiceHelper.ObdServiceInteractionListener, ErrorDialogsHelper.ErrorDialogInteractionListener, AbstractObdService.QueueEmptyListener {
    /**
     * This is static and set from the intent extra in onCreate. It defaults to 0 when the extra is
     * missing.
     */
    private static int sFuelInjectorBalanceId;
    /**
     * This is static because addRecordContract is static and collects the results of the queued
     * pids. It is cleared once the records are stored, and replaced with a fresh list on every new
     * connection.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;
    private RelativeLayout mFuelInjectorBalanceProgressLayout;
    private LinearLayout mFuelInjectorBalanceCompletionLayout;
    private LinearLayout mFuelInjectorBalanceInstructionLayout;
    private TextView mFuelInjectorBalanceInstructionText;
    private ProgressBar mFuelInjectorBalanceProgressBar;
    private TextView mCompletionView;
    private Button mButtonExit;
    private ActuationResetContract mActuationResetContract;
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;
    private ObdServiceHelper mObdServiceHelper;
    private AnalyticsApplication mApplication;
    private List<String> mCommands;
    private int mCounter;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_fuel_inj_balance_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(getApplicationContext());

        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        // Without the extra, actuationId is 0, and the details are read for id 0.
        int actuationId = intent.getIntExtra(getString(R.string.key_fuel_injector_balance_test), 0);
        setFuelInjectorBalanceId(actuationId);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(getFuelInjectorBalanceId());

        mFuelInjectorBalanceProgressLayout = findViewById(R.id.fuel_injector_balance_progress_layout);
        mFuelInjectorBalanceCompletionLayout = findViewById(R.id.fuel_injector_balance_completion_layout);
        mFuelInjectorBalanceInstructionLayout = findViewById(R.id.fuel_injector_balance_instruction_layout);
        mFuelInjectorBalanceInstructionText = findViewById(R.id.instruction_text);
        mFuelInjectorBalanceProgressBar = findViewById(R.id.fuel_injector_balance_progress_bar);
        mCompletionView = findViewById(R.id.fuel_injector_balance_coding_completion);

        mButtonExit = findViewById(R.id.button_exit);
        mButtonExit.setOnClickListener(
                view -> {
                    // The enabled state follows completion: it is off from
                    // startFuelInjectorBalanceLayout until endActuationLayout.
                    if (mButtonExit.isEnabled()) {
                        mApplication.trackEvent("fuel_balance_injector_complete_finish_button");
                        finish();
                    } else {
                        mApplication.trackEvent("fuel_balance_injector_pending_finish_button");
                        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_fuel_injector_coding_finish), RC_FINISH);
                    }
                }
        );

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_fuel_injector_balance_ch));

        startFuelInjectorBalanceLayout();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the activity is torn down.
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ChFuelInjBalanceCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            mApplication.trackEvent("fuel_balance_injector_complete_back_button");
            // RESULT_OK is set only after completion. The confirmed exit paths in
            // onDialogButtonInteraction finish without setting a result.
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent("fuel_balance_injector_pending_back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_fuel_injector_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                setResult(RESULT_OK);
                finish();
            } else mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_fuel_injector_coding_finish), RC_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static void setFuelInjectorBalanceId(int id) {
        sFuelInjectorBalanceId = id;
    }

    private static int getFuelInjectorBalanceId() {
        return sFuelInjectorBalanceId;
    }

    private void startFuelInjectorBalanceLayout() {
        // This resets the screen to the in-progress state before binding. The connection starts
        // once the helper calls startObdConnection.
        mButtonExit.setEnabled(false);
        showFuelInjectorBalanceProgressLayout();
        isCompleted = false;
        mObdServiceHelper.doBindService();
    }

    private void showFuelInjectorBalanceProgressLayout() {
        mFuelInjectorBalanceCompletionLayout.setVisibility(View.GONE);
        mFuelInjectorBalanceProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mFuelInjectorBalanceProgressBar, 120);
    }

    @Override
    public void startObdConnection() {
        // This does nothing while the service is already running, so a retry cannot start a second
        // connection. Otherwise the counter, the command list and the shared record list are reset
        // before connecting, so a retry starts from empty state.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();

            setRecordContracts(new ArrayList<>());
            new ChFuelInjBalanceCodingActivity.ObdConnectionTask().execute();
        }
    }

    /**
     * The service is stopped before the dialog appears. Both buttons of RC_ABRUPT_END therefore
     * only finish the activity.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endFuelInjectorBalanceCoding();
    }

    private void endFuelInjectorBalanceCoding() {
        // The end date is written both to the database and to the in-memory contract. The readings
        // upload uses the contract's start and end dates to pick unsynced readings, so the order
        // matters. The pattern gives milliseconds and a numeric zone offset such as +0530.
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getFuelInjectorBalanceId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        // Collected records are first stored as unsynced readings and then uploaded. With no
        // records the upload still runs, so readings already stored in the date range get sent.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new ChFuelInjBalanceCodingActivity.PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean isConfirmed, int requestCode) {
        if (isConfirmed) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("fuel_injector_balance_pending_back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent("fuel_injector_balance_pending_home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("fuel_injector_balance_pending_finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("fuel_injector_balance_abort_abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("fuel_injector_balance_connection_result_retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent("post_fuel_injector_balance_readings_retry");
                    mAnimatorHelper.resumeProgressBar();
                    new ChFuelInjBalanceCodingActivity.PostActuationReadingsTask(mActuationResetContract).execute();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent("post_fuel_injector_balance_details_retry");
                    mAnimatorHelper.resumeProgressBar();
                    new ChFuelInjBalanceCodingActivity.PostActuationDetailsTask(mActuationResetContract).execute();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("fuel_injector_balance_pending_back_button_cancel");
                    break;
                case RC_HOME:
                    mApplication.trackEvent("fuel_injector_balance_pending_home_button_cancel");
                    break;
                case RC_FINISH:
                    mApplication.trackEvent("fuel_injector_balance_pending_finish_button_cancel");
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("fuel_injector_balance_abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("fuel_injector_balance_connection_result_cancel");
                    finish();
                    break;
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent("post_fuel_injector_balance_readings_cancel");
                    finish();
                    break;
                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent("post_actuation_details_cancel");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void startRunningActuationPids() {
        String fuelInjectorBalanceOption = mActuationResetContract.getOption();
        mCommands = getCommands(mActuationResetContract.getResetType(), fuelInjectorBalanceOption);
        // getCommands returns an empty list for any option and type pair it does not know. That
        // pair is treated as a failed run, not as an immediate success.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    /**
     * Each command is wrapped in an ObdJob with the current header. The worker thread starts only
     * after every job is queued.
     */
    private void queueCommands() {
        String header = null;

        for (String pid : mCommands) {
            // A "SH" command sets the header used for it and the jobs after it
            if (pid.contains("SH")) header = pid;
            SigmaCommandPid job = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(job, header));
            // The counter only goes from 0 to 1 once jobs are queued. queueOrBreakCommands ignores
            // a queue-empty callback while it is still 0, so an empty queue before any job is
            // queued does not end the run.
            setCounter(1);
        }
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0)
            stopObdConnection();
    }

    private void endActuationLayout() {
        int fuelInjectorBalanceId = getFuelInjectorBalanceId();
        // The contract is read again from the database so it picks up the end date and the patch
        // id written by the earlier steps.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(fuelInjectorBalanceId);

        dismissActuationProgressLayout();
        mFuelInjectorBalanceInstructionText.setText(R.string.text_fuel_injector_balance_test_final);
        mCompletionView.setText(getString(R.string.text_fuel_injector_balance_test_completed));
        mButtonExit.setEnabled(true);
        // isCompleted and the enabled exit button mark the only state in which back, home and exit
        // leave without a confirmation dialog.
        isCompleted = true;
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mFuelInjectorBalanceProgressLayout.setVisibility(View.GONE);
        mFuelInjectorBalanceCompletionLayout.setVisibility(View.VISIBLE);
    }

    private void updateRecordContracts(List<SigmaRecordContract> fuelRecordContracts) {
        if (!fuelRecordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContractList = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract sigmaRecordContract: fuelRecordContracts) {
                SigmaReadingsContract contract = new SigmaReadingsContract();
                contract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
                contract.setHeader(sigmaRecordContract.getHeader());
                contract.setPid(sigmaRecordContract.getPid());
                contract.setValue(sigmaRecordContract.getValue());
                contract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());
                contract.setDevice(device);
                contract.setProductId(productId);
                // A sync value of 0 marks the reading as unsynced. That is what
                // readUnsyncedSigmaReadingsOfScan selects, and syncSigmaReadings changes it after
                // a successful upload.
                contract.setSync(0);

                sigmaReadingsContractList.add(contract);
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContractList);
        }

        // The list is cleared even when nothing was stored, so a later end of run cannot store the
        // same records twice.
        clearRecordContracts();
        new ChFuelInjBalanceCodingActivity.PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    public int getCounter() {
        return mCounter;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    /**
     * This appends one pid result to the static list shared by every instance. The record is
     * stored and uploaded only when the run ends through endFuelInjectorBalanceCoding.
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

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * This compares against localized strings without regard to case, so the stored type and
     * option must equal these resource texts. There are four injectors and three options; anything
     * else gives an empty list.
     */
    private List<String> getCommands(String fuelInjectorBalanceType, String selectedOption) {
        if (selectedOption.equalsIgnoreCase(getString(R.string.text_release_control))) {
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_1_balance)))
                return ChSpecialCommands.getInjectorBalance1Release();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_2_balance)))
                return ChSpecialCommands.getInjectorBalance2Release();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_3_balance)))
                return ChSpecialCommands.getInjectorBalance3Release();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_4_balance)))
                return ChSpecialCommands.getInjectorBalance4Release();
        } else if (selectedOption.equalsIgnoreCase(getString(R.string.text_enable))) {
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_1_balance)))
                return ChSpecialCommands.getInjectorBalance1Enable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_2_balance)))
                return ChSpecialCommands.getInjectorBalance2Enable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_3_balance)))
                return ChSpecialCommands.getInjectorBalance3Enable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_4_balance)))
                return ChSpecialCommands.getInjectorBalance4Enable();
        } else if (selectedOption.equalsIgnoreCase(getString(R.string.text_disable))) {
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_1_balance)))
                return ChSpecialCommands.getInjectorBalance1Disable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_2_balance)))
                return ChSpecialCommands.getInjectorBalance2Disable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_3_balance)))
                return ChSpecialCommands.getInjectorBalance3Disable();
            if (fuelInjectorBalanceType.equalsIgnoreCase(getString(R.string.text_injector_4_balance)))
                return ChSpecialCommands.getInjectorBalance4Disable();
        }

        return new ArrayList<>();
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // A result of 200 means the service started and 400 means it threw an IOException.
            // onPostExecute handles only these two codes.
            int resultFlag = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                resultFlag = 400;
            }
            return resultFlag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));

            // The task can finish after the activity is gone. The UI and dialogs are then left
            // alone, but the analytics event above is still sent.
            if (isDestroyed()) {
                return;
            }

            switch (result) {
                case 200:
                    startRunningActuationPids();
                    break;
                case 400:
                    // The progress bar is paused while the retry dialog is open.
                    // RC_CONNECTION_ERROR resumes it before connecting again.
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostActuationReadingsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // This returns 200 when there is nothing to upload, so the details post still follows.
            // It returns 404 for an IO failure or any error code other than 500, and 500 only for
            // a server 500.
            int resultFlag = 200;
            String startDate = mResetContract.getStartDate();
            String endDate = mResetContract.getEndDate();

            List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(startDate, endDate);
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);
                Call<Void> postSigmaReadingCall = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken).postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = postSigmaReadingCall.execute();
                } catch (IOException e) {
                    resultFlag = 404;
                }

                if (response != null) {
                    // Readings are marked synced only after a successful response. A retry
                    // therefore resends only readings that were not accepted.
                    if (response.isSuccessful()) mDataProvider.syncSigmaReadings(readingsContracts);
                    else  resultFlag = response.code() == 500 ? 500 : 404;
                }
            }
            return resultFlag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The upload may already have happened when the activity is destroyed. Only the
            // follow-up step and the UI are skipped.
            if (isDestroyed()) {
                return;
            }

            switch (result) {
                case 200:
                    // Steps run in a fixed chain: upload readings, then post the actuation
                    // details, then show completion. The details are never posted while the
                    // readings upload is failing.
                    new ChFuelInjBalanceCodingActivity.PostActuationDetailsTask(mResetContract).execute();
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

    private class PostActuationDetailsTask  extends AsyncTask<Void, Void, Integer> {
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostActuationDetailsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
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

            Call<ActuationResponse> postActuationCall = RetrofitService.createService(ActuationService.class, mEmail, mToken).postActuationDetails(postActuation);

            Response<ActuationResponse> response = null;
            int resultFlag = 200;
            try {
                response = postActuationCall.execute();
            } catch (IOException e) {
                resultFlag = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ActuationResponse actuationResponse = response.body();
                    if (actuationResponse != null) {
                        // The server id is stored against the reset record. A successful response
                        // with an empty body skips this but still counts as 200.
                        int patchId = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                } else {
                    // This uses the same mapping as the readings upload: 500 stays 500 and every
                    // other failure becomes 404, which decides which error text is shown.
                    resultFlag = response.code() == 500 ? 500 : 404;
                }
            }

            return resultFlag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }

            switch (result) {
                case 200:
                    // Demo usage is counted only after the details post succeeds, not when the
                    // commands finish.
                    mSessionManager.addKeyDemoUsage();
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
