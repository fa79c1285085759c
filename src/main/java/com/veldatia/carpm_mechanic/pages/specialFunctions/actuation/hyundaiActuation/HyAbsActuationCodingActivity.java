package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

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
import com.veldatia.carpm_mechanic.databinding.ActivityHyAbsActuationCodingBinding;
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
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Drives one Hyundai ABS valve (the record made by the type screen, key_actuation_id) by hand:
 * after connecting, Switch on and Switch off each send that valve's script and show the state it
 * reached; Stop switches the valve off, ends the run, stores the readings and posts them with the
 * actuation details, then closes with RESULT_OK.
 */
public class HyAbsActuationCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = HyAbsActuationCodingActivity.class.getSimpleName();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    /**
     * Static so the OBD service can append readings through addRecordContract; replaced at each
     * connection start and cleared once stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ActivityHyAbsActuationCodingBinding mBinding;

    private int mActuationId;
    private ActuationResetContract mActuationResetContract;
    private int mCounter;
    private boolean isCompleted;
    private boolean isThreadStarted;
    private boolean isStopping;
    private String mPendingOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHyAbsActuationCodingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mActuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        mBinding.absActuationType.setText(mActuationResetContract.getResetType());

        mBinding.buttonSwitchOn.setOnClickListener(v -> runStage(getString(R.string.key_on)));
        mBinding.buttonSwitchOff.setOnClickListener(v -> runStage(getString(R.string.key_off)));
        mBinding.buttonStop.setOnClickListener(v -> {
            mApplication.trackEvent(LOG_TAG, "actuation_stop", "stop_button");
            isStopping = true;
            runStage(getString(R.string.key_off));
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_hy_abs));

        showActuationProgressLayout();
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(HyAbsActuationCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only unbound: a running test goes on while the screen is in the background.
        mObdServiceHelper.doUnbindService();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        leave(RC_BACK, "back_button");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leave(RC_HOME, "home_button");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A completed run leaves with RESULT_OK; a pending one asks for confirmation first.
     */
    private void leave(int requestCode, String button) {
        if (isCompleted) {
            mApplication.trackEvent(LOG_TAG, "actuation_complete_" + mActuationResetContract.getOption(), button);
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "actuation_pending_" + mActuationResetContract.getOption(), button);
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), requestCode);
        }
    }

    private void showActuationProgressLayout() {
        isCompleted = false;
        setButtonsEnabled(false);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mBinding.progressActuation, 120);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.absActuationDisplayLayout.setVisibility(View.VISIBLE);
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        mBinding.buttonSwitchOn.setEnabled(enabled);
        mBinding.buttonSwitchOff.setEnabled(enabled);
        mBinding.buttonStop.setEnabled(enabled);
    }

    private void endActuationLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.currentStatus.setText(getString(R.string.text_actuation_completed));
        isCompleted = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        switch (requestCode) {
            case RC_BACK:
            case RC_HOME:
                mApplication.trackEvent(LOG_TAG, "actuation_pending", positive ? "confirm" : "cancel");
                if (positive) {
                    mObdServiceHelper.stopService();
                    finish();
                }
                break;

            case RC_ABRUPT_END:
                mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                finish();
                break;

            case RC_CONNECTION_ERROR:
                mApplication.trackEvent(LOG_TAG, "connection_result", positive ? "retry" : "cancel");
                isThreadStarted = false;
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                } else {
                    finish();
                }
                break;

            case RC_ACTUATION_READINGS:
                mApplication.trackEvent(LOG_TAG, "post_actuation_readings", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                } else {
                    finish();
                }
                break;

            case RC_ACTUATION_DETAILS:
                mApplication.trackEvent(LOG_TAG, "post_actuation_details", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            mCounter = 0;
            sRecordContracts = new ArrayList<>();
            new ObdConnectionTask().execute();
        }
    }

    /**
     * Sends the valve's on or off script. The worker thread is started with the first stage only;
     * later stages are queued to the waiting thread.
     */
    private void runStage(String option) {
        List<String> commands = getCommands(mActuationResetContract.getResetType(), option);
        if (commands.isEmpty()) {
            mObdServiceHelper.stopService();
            mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
            return;
        }
        mPendingOption = option;
        setButtonsEnabled(false);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        String header = null;
        for (String cmd : commands) {
            if (cmd.contains("SH")) {
                header = cmd;
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(new SigmaCommandPid(cmd), header));
            mCounter = 1;
        }
        if (!isThreadStarted) {
            isThreadStarted = true;
            mObdServiceHelper.startThread();
        }
    }

    /**
     * Called by the service (on its worker thread) each time its queue drains. A finished stage
     * shows the valve's new state; the stage sent by Stop ends the run instead.
     */
    @Override
    public void queueOrBreakCommands() {
        if (mCounter > 0) {
            mCounter = 0;
            runOnUiThread(() -> {
                mDataProvider.updateOptionInActuationReset(mActuationId, mPendingOption);
                mActuationResetContract.setOption(mPendingOption);
                if (isStopping) {
                    mObdServiceHelper.stopService();
                    endActuationCoding();
                } else {
                    mBinding.progressBarLayout.setVisibility(View.GONE);
                    mBinding.currentStatus.setText(mPendingOption);
                    setButtonsEnabled(true);
                }
            });
        }
    }

    /**
     * The end date bounds the readings upload, so it is stored before the posts start.
     */
    private void endActuationCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(mActuationId, endDate);
        mActuationResetContract.setEndDate(endDate);

        if (!sRecordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract record : new ArrayList<>(sRecordContracts)) {
                SigmaReadingsContract reading = new SigmaReadingsContract();
                reading.setProtocolNumber(record.getProtocolNumber());
                reading.setHeader(record.getHeader());
                reading.setPid(record.getPid());
                reading.setValue(record.getValue());
                reading.setClientCreatedAt(record.getCreatedAt());
                reading.setDevice(device);
                reading.setProductId(productId);
                reading.setSync(0);
                readingsContracts.add(reading);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
            sRecordContracts.clear();
        }
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);
        sRecordContracts.add(contract);
    }

    /**
     * The valve is the test's position in the ABS actuation list (inlet valves left front, right
     * front, left rear, right rear, then the outlet valves in the same order).
     */
    private List<String> getCommands(String type, String option) {
        int valve = SpecialFunctionsHelper.getHyundaiActuationFunctions(this).indexOf(type);
        if (valve < 0) {
            return new ArrayList<>();
        }
        return option.equalsIgnoreCase(getString(R.string.key_on))
                ? HKSpecialCommands.getAbsActuationOnCommands(valve)
                : HKSpecialCommands.getAbsActuationOffCommands(valve);
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                mObdServiceHelper.startService();
                return HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            mApplication.trackEvent(LOG_TAG, "connection_result", String.valueOf(responseCode));
            if (isDestroyed()) {
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                dismissActuationProgressLayout();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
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
            List<SigmaReadingsContract> readings =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());
            // Nothing to upload counts as success.
            if (readings == null || readings.isEmpty()) {
                return HttpURLConnection.HTTP_OK;
            }
            PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
            postSigmaReadings.setSigmaReadingsContracts(readings);
            Response<Void> response;
            try {
                response = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings).execute();
            } catch (IOException e) {
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                mDataProvider.syncSigmaReadings(readings);
                return HttpURLConnection.HTTP_OK;
            }
            return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                    ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(responseCode));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                new PostActuationDetailsTask(mResetContract).execute();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_ACTUATION_READINGS);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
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

            Response<ActuationResponse> response;
            try {
                response = RetrofitService.createService(ActuationService.class, mEmail, mToken)
                        .postActuationDetails(postActuation).execute();
            } catch (IOException e) {
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                ActuationResponse body = response.body();
                if (body != null) {
                    mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), body.getId());
                }
                return HttpURLConnection.HTTP_OK;
            }
            return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                    ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(responseCode));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                mSessionManager.addKeyDemoUsage();
                endActuationLayout();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_ACTUATION_DETAILS);
            }
        }
    }
}
