package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation;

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
import com.veldatia.carpm_mechanic.databinding.ActivityVolvoActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.VolvoSpecialCommands;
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

import retrofit2.Response;

/**
 * Runs one Volvo actuation test, started or stopped.
 * The record made by the previous screen (key_actuation_id) names the test and its option; the
 * screen connects, queues that test's commands, stores the readings, then posts the readings and
 * the actuation details. Exit is enabled once both posts succeed.
 */
public class VolvoActuationCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = VolvoActuationCodingActivity.class.getSimpleName();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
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
    private ActivityVolvoActuationCodingBinding mBinding;

    private int mActuationId;
    private ActuationResetContract mActuationResetContract;
    private int mCounter;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVolvoActuationCodingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mActuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        mBinding.actuationCodingText.setText(mActuationResetContract.getResetType());

        mBinding.buttonExit.setOnClickListener(view -> {
            if (isCompleted) {
                mApplication.trackEvent(LOG_TAG, "actuation_complete_" + mActuationResetContract.getOption(), "finish_button");
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "actuation_pending_" + mActuationResetContract.getOption(), "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_volvo));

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
        mApplication.trackScreen(VolvoActuationCodingActivity.class.getName());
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
        mBinding.buttonExit.setEnabled(false);
        isCompleted = false;
        mBinding.actuationCodingCompletionLayout.setVisibility(View.GONE);
        mBinding.actuationCodingProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mBinding.actuationCodingProgressBar, 120);
    }

    private void endActuationLayout() {
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        mAnimatorHelper.endProgressBar();
        mBinding.actuationCodingProgressLayout.setVisibility(View.GONE);
        mBinding.actuationCodingInstructionLayout.setVisibility(View.INVISIBLE);
        mBinding.actuationCodingCompletionLayout.setVisibility(View.VISIBLE);
        mBinding.actuationCodingCompletion.setText(getString(R.string.text_actuation_completed));
        mBinding.buttonExit.setEnabled(true);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        switch (requestCode) {
            case RC_BACK:
            case RC_HOME:
            case RC_FINISH:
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

    private void startRunningActuationPids() {
        List<String> commands = getCommands(mActuationResetContract.getResetType(),
                mActuationResetContract.getOption(), mActuationResetContract.getInput());
        // An unknown test or option has no commands: the run is aborted instead of started empty.
        if (commands.isEmpty()) {
            mObdServiceHelper.stopService();
            mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
            return;
        }
        String header = null;
        for (String cmd : commands) {
            // An "SH" command is the header of itself and of every later command.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(new SigmaCommandPid(cmd), header));
            mCounter = 1;
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Called by the service when its queue drains; only a drain after jobs were queued ends the
     * run. It comes from the service's worker thread.
     */
    @Override
    public void queueOrBreakCommands() {
        if (mCounter > 0) {
            mCounter = 0;
            runOnUiThread(() -> {
                mObdServiceHelper.stopService();
                endActuationCoding();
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
     * Every Volvo test has a start and a stop script; an unknown test or option gives an empty
     * list.
     */
    private List<String> getCommands(String type, String option, String input) {
        if (option == null) {
            return new ArrayList<>();
        }
        boolean start = option.equalsIgnoreCase(getString(R.string.text_start));
        if (!start && !option.equalsIgnoreCase(getString(R.string.text_stop))) {
            return new ArrayList<>();
        }
        if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_0))) {
            return start ? VolvoSpecialCommands.getThrottleValve0StartCommands() : VolvoSpecialCommands.getThrottleValve0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_20))) {
            return start ? VolvoSpecialCommands.getThrottleValve20StartCommands() : VolvoSpecialCommands.getThrottleValve20StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_60))) {
            return start ? VolvoSpecialCommands.getThrottleValve60StartCommands() : VolvoSpecialCommands.getThrottleValve60StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_80))) {
            return start ? VolvoSpecialCommands.getThrottleValve80StartCommands() : VolvoSpecialCommands.getThrottleValve80StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_50))) {
            return start ? VolvoSpecialCommands.getThrottleValve50StartCommands() : VolvoSpecialCommands.getThrottleValve50StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve_100))) {
            return start ? VolvoSpecialCommands.getThrottleValve100StartCommands() : VolvoSpecialCommands.getThrottleValve100StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_turbo_control_valve))) {
            return start ? VolvoSpecialCommands.getTurboControlValveStartCommands() : VolvoSpecialCommands.getTurboControlValveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_relay))) {
            return start ? VolvoSpecialCommands.getAcRelayStartCommands() : VolvoSpecialCommands.getAcRelayStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_evap_purge_valve))) {
            return start ? VolvoSpecialCommands.getEvapPurgeValveStartCommands() : VolvoSpecialCommands.getEvapPurgeValveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_20))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan20StartCommands() : VolvoSpecialCommands.getEngineCoolingFan20StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_40))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan40StartCommands() : VolvoSpecialCommands.getEngineCoolingFan40StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_60))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan60StartCommands() : VolvoSpecialCommands.getEngineCoolingFan60StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_80))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan80StartCommands() : VolvoSpecialCommands.getEngineCoolingFan80StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_0))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan0StartCommands() : VolvoSpecialCommands.getEngineCoolingFan0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_50))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan50StartCommands() : VolvoSpecialCommands.getEngineCoolingFan50StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_cooling_fan_100))) {
            return start ? VolvoSpecialCommands.getEngineCoolingFan100StartCommands() : VolvoSpecialCommands.getEngineCoolingFan100StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_evap_valve))) {
            return start ? VolvoSpecialCommands.getEvapValveStartCommands() : VolvoSpecialCommands.getEvapValveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_relay_inactive))) {
            return start ? VolvoSpecialCommands.getAcRelayInactiveStartCommands() : VolvoSpecialCommands.getAcRelayInactiveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_relay_active))) {
            return start ? VolvoSpecialCommands.getAcRelayActiveStartCommands() : VolvoSpecialCommands.getAcRelayActiveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_compressor_0))) {
            return start ? VolvoSpecialCommands.getAcCompressor0StartCommands() : VolvoSpecialCommands.getAcCompressor0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_compressor_50))) {
            return start ? VolvoSpecialCommands.getAcCompressor50StartCommands() : VolvoSpecialCommands.getAcCompressor50StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_compressor_100))) {
            return start ? VolvoSpecialCommands.getAcCompressor100StartCommands() : VolvoSpecialCommands.getAcCompressor100StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_turbocharger_control_valve_0))) {
            return start ? VolvoSpecialCommands.getTurboControlValve0StartCommands() : VolvoSpecialCommands.getTurboControlValve0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_turbocharger_control_valve_100))) {
            return start ? VolvoSpecialCommands.getTurboControlValve100StartCommands() : VolvoSpecialCommands.getTurboControlValve100StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_evap_emission_control_regenerative_valve))) {
            return start ? VolvoSpecialCommands.getEvapEmissionValveStartCommands() : VolvoSpecialCommands.getEvapEmissionValveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_exhaust_camshaft_control))) {
            return start ? VolvoSpecialCommands.getExhaustCamshaftControlStartCommands() : VolvoSpecialCommands.getExhaustCamshaftControlStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_leakage_detection_valve_enable))) {
            return start ? VolvoSpecialCommands.getLeakageDetectionStartCommands() : VolvoSpecialCommands.getLeakageDetectionStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_supercharger_clutch_0))) {
            return start ? VolvoSpecialCommands.getSuperchargerClutch0StartCommands() : VolvoSpecialCommands.getSuperchargerClutch0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_supercharger_clutch_70))) {
            return start ? VolvoSpecialCommands.getSuperchargerClutch70StartCommands() : VolvoSpecialCommands.getSuperchargerClutch70StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_valve_0))) {
            return start ? VolvoSpecialCommands.getSuperchargerBypass0StartCommands() : VolvoSpecialCommands.getSuperchargerBypass0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_valve_100))) {
            return start ? VolvoSpecialCommands.getSuperchargerBypass100StartCommands() : VolvoSpecialCommands.getSuperchargerBypass100StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_mil_lamp_inactive))) {
            return start ? VolvoSpecialCommands.getMilLampInactiveStartCommands() : VolvoSpecialCommands.getMilLampInactiveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_mil_lamp_active))) {
            return start ? VolvoSpecialCommands.getMilLampActiveStartCommands() : VolvoSpecialCommands.getMilLampActiveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_oil_pump_0))) {
            return start ? VolvoSpecialCommands.getEngineOilPump0StartCommands() : VolvoSpecialCommands.getEngineOilPump0StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_oil_pump_50))) {
            return start ? VolvoSpecialCommands.getEngineOilPump50StartCommands() : VolvoSpecialCommands.getEngineOilPump50StopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_oil_pump_80))) {
            return start ? VolvoSpecialCommands.getEngineOilPump80StartCommands() : VolvoSpecialCommands.getEngineOilPump80StopCommands();
        }
        return new ArrayList<>();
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
                startRunningActuationPids();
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
