package com.veldatia.carpm_mechanic.pages.specialFunctions;

import android.annotation.SuppressLint;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.GMSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.JLRSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MGSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MSSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MaSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.OpelSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TaSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ToySpecialCommands;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs one special-function sequence against the vehicle: it records a local SF row, connects to
 * the OBD service, queues the make- and type-specific commands, stores any captured readings, then
 * posts the readings and then the function details. Each network step can be retried or cancelled
 * from an error dialog, and the activity counts as completed only after the details post succeeds.
 */
public class MiscFunctionCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final String LOG_TAG = MiscFunctionCodingActivity.class.getSimpleName();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_READINGS = 5;
    private static final int RC_DETAILS = 6;
    /**
     * This is static, so it is shared by every instance and filled from outside through
     * addRecordContract. startObdConnection replaces it with a new list for each run, and
     * updateRecordContracts clears it after the readings are stored.
     */
    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();

    private AnalyticsApplication mApplication;
    private RelativeLayout mRunningLayout;
    private LinearLayout mInstructionLayout;
    private ProgressBar mProgressBar;
    private LinearLayout mCompletedLayout;
    private TextView mCompletedTextView;
    private TextView mCompletedPostMessageView;
    private Button mButtonExit;
    private TextView mInstructionText;
    private DataProvider mDataProvider;
    private SimpleDateFormat mSimpleDateFormat;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private boolean isCompleted;
    private ObdServiceHelper mObdServiceHelper;
    private int mCounter;
    private List<String> mCommands;
    private String mResetType, mMakeName;
    private SFContract mSFContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_function_coding);
        // Portrait is locked so that a rotation does not recreate the activity while the
        // connection and the async tasks are in flight.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();

        // Both extras are dereferenced later without null checks, in setInstructionText,
        // checkCompletedTextAndDismiss and getCommands. Only the reset type is guarded here, and
        // only for the title.
        mMakeName = intent.getStringExtra(getString(R.string.key_make_name));
        mResetType = intent.getStringExtra(getString(R.string.key_reset_type));

        if (mResetType != null)
            setTitle(mResetType);

        mRunningLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        mInstructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
        mCompletedLayout = (LinearLayout) findViewById(R.id.completed_layout);
        mCompletedTextView = (TextView) findViewById(R.id.completed_text);
        mCompletedPostMessageView = (TextView) findViewById(R.id.completed_post_message);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mButtonExit = (Button) findViewById(R.id.button_exit);
        mInstructionText = (TextView) findViewById(R.id.instruction_text);

        // The button is disabled when a run starts and re-enabled by dismissProgressLayout, so
        // this normally fires only after completion. It stops the service before finishing.
        mButtonExit.setOnClickListener(v -> {
            mApplication.trackEvent(LOG_TAG, "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        // The pattern includes milliseconds and a numeric zone offset, for example
        // "2024-01-05T14:03:07.123+0530". Start and end dates use this format, and the same
        // strings later bound the readings query in PostReadingsTask.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_misc_function));

        // The progress animation starts before binding. The connection itself begins in
        // startObdConnection, which the helper calls back through the listener.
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
        mApplication.trackScreen(MiscFunctionCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Before completion, leaving requires confirmation. The service is stopped only if the
        // user confirms, in onDialogButtonInteraction.
        if (isCompleted) {
            mApplication.trackEvent(LOG_TAG, "complete", "back_button");
            setResult(RESULT_OK);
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
                setResult(RESULT_OK);
                finish();
            } else {
                mApplication.trackEvent(LOG_TAG, "pending", "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_reset), RC_HOME);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProgressLayout() {
        mCompletedLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.VISIBLE);
        mRunningLayout.setVisibility(View.VISIBLE);
        isCompleted = false;
        setInstructionText();
        // This animates the bar with 120 as its duration argument. It is paused while an error
        // dialog is up and resumed on retry.
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mRunningLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.GONE);
        mCompletedLayout.setVisibility(View.VISIBLE);
        // isCompleted is what allows back and home to leave without the warning dialog.
        isCompleted = true;
        mButtonExit.setEnabled(true);
    }

    private void setInstructionText() {
        // Only four reset types get a special instruction. Any other type keeps the layout's
        // default text.
        if (mResetType.equalsIgnoreCase(getString(R.string.text_abs_sas_calibration))
                || mResetType.equalsIgnoreCase(getString(R.string.text_eps_asp_calibration))) {
            mInstructionText.setText(getString(R.string.text_steering_instruction));
        } else if (mResetType.equalsIgnoreCase(getString(R.string.text_head_unit_self_test))) {
            mInstructionText.setText(getString(R.string.text_head_unit_screen_flash));
        } else if (mResetType.equalsIgnoreCase(getString(R.string.text_speaker_self_test))) {
            mInstructionText.setText(getString(R.string.text_beep_heard));
        } else if (mResetType.equalsIgnoreCase(getString(R.string.title_sas_calibration))) {
            mInstructionText.setText(R.string.title_keep_ignition_on);
        }
    }

    private void checkCompletedTextAndDismiss() {
        // The layout switch happens first. The completion text names the function that was run,
        // and is then overridden for the few types that have their own wording.
        dismissProgressLayout();
        mCompletedTextView.setText(getString(R.string.text_function_completed, mResetType));
        if (mResetType.equalsIgnoreCase(getString(R.string.text_longitudinal_g_sensor_calibration))) {
            mCompletedPostMessageView.setText(getString(R.string.text_longitudinal_post_message));
        }
        if (mResetType.equalsIgnoreCase(getString(R.string.title_sas_calibration))) {
            mCompletedTextView.setText(R.string.text_sas_calibration_completion);
        }
        if (mResetType.equalsIgnoreCase(getString(R.string.text_electronic_throttle_idle_learn))) {
            mCompletedTextView.setText(R.string.text_electronic_throttle_idle_learn_complete_message);
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "abort", "abrupt_end");
                    finish();
                    break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                case RC_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    // A retry reuses the same mSFContract, so the readings query covers the same
                    // start and end window as the first attempt.
                    new PostReadingsTask(mSFContract).execute();
                    break;
                case RC_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
                    break;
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
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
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
            }
        }
    }

    @Override
    public void startObdConnection() {
        // This does nothing while the service is already running, so a repeated callback cannot
        // start a second run or create a second SF row.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            // This resets the shared static record list so that records from an earlier run are
            // not stored again.
            setRecordContracts(new ArrayList<>());
            mButtonExit.setEnabled(false);
            mSFContract = new SFContract();
            mSFContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mSFContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mSFContract.setType(mResetType);
            mSFContract.setDevice(GlobalStaticKeys.getAppDevice());
            mSFContract.setProductId(mSessionManager.getKeyProductId());
            mSFContract.setSync(0);
            // The SF row is stored locally before connecting, with sync 0. A non-positive id is
            // treated as failure, and the activity ends without touching the vehicle.
            int id = mDataProvider.startSF(mSFContract);
            if (id > 0) {
                mSFContract.setId(id);
                new ObdConnectionTask().execute((Void) null);
            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    /**
     * This stops the service first and then asks the user to acknowledge. Either answer finishes
     * the activity, and no readings or details are posted.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endFunction();
    }

    /**
     * The end date is saved both in the database and on the contract. PostReadingsTask uses the
     * start and end dates as the window for unsynced readings, so the end date must be set before
     * it runs.
     */
    private void endFunction() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);
        // With captured records, they are stored first, and updateRecordContracts then starts the
        // post. With no records, the post starts directly so that readings left over from a
        // previous attempt in the window can still sync.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostReadingsTask(mSFContract).execute();
        }
    }

    private void queueCommands() {
        String currentHeader = null;
        for (String cmd : mCommands) {
            // header-setting commands apply to every command queued after them
            if (cmd.contains("SH")) {
                currentHeader = cmd;
            }
            SigmaCommandPid job = new SigmaCommandPid(cmd);
            mObdServiceHelper.setBlockingQueue(new ObdJob(job, currentHeader));
        }
        // The worker thread starts only after every job is queued. When the queue drains, the
        // service calls queueOrBreakCommands.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        stopObdConnection();
    }

    /**
     * This copies each in-memory record into an unsynced SigmaReadingsContract stamped with the
     * current device and product id, and stores them all in one call. The in-memory list is then
     * cleared, and the post starts even if the list was empty.
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();


            for (SigmaRecordContract contract : contracts) {
                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();
                sigmaReadingsContract.setProtocolNumber(contract.getProtocolNumber());
                sigmaReadingsContract.setHeader(contract.getHeader());
                sigmaReadingsContract.setPid(contract.getPid());
                sigmaReadingsContract.setValue(contract.getValue());
                // The record's creation time becomes the client timestamp, and the readings query
                // later filters on that timestamp against the SF window.
                sigmaReadingsContract.setClientCreatedAt(contract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);
                sigmaReadingsContracts.add(sigmaReadingsContract);
            }
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }
        clearRecordContracts();
        new PostReadingsTask(mSFContract).execute();
    }

    private void startRunningPids() {
        // An unmatched make or type yields an empty list. queueCommands then starts the thread
        // with nothing queued.
        mCommands = getCommands();
        queueCommands();
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    private static void setRecordContracts(List<SigmaRecordContract> contracts) {
        mRecordContracts = contracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return mRecordContracts;
    }

    /**
     * This is static so that command handlers outside the activity can append results while a run
     * is in progress. It writes to whichever list the latest startObdConnection installed.
     */
    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);
        mRecordContracts.add(contract);

    }

    private static void clearRecordContracts() {
        mRecordContracts.clear();
    }

    @SuppressLint("DefaultLocale")
    private List<String> getCommands() {
        if (mMakeName.equalsIgnoreCase(getString(R.string.text_volvo))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_fuel_adaptation_values))) {
                return VolvoSpecialCommands.getResetFuelAdaptationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_oil_level_sensor))) {
                return VolvoSpecialCommands.getResetOilLeverSensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_adaptation_of_neutral_position_sensor))) {
                return VolvoSpecialCommands.getAdaptationNeutralPositionCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_checking_injectors))) {
                return VolvoSpecialCommands.getCheckingInjectorsCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_air_fuel_ratio))) {
                return VolvoSpecialCommands.getResetAirFuelRatioCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_resetting_adaptation_for_rear_heated_o2_sensor_regulation))) {
                return VolvoSpecialCommands.getHeatedO2SensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_cylinder_balance_reset))) {
                return VolvoSpecialCommands.getCylinderBalanceCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_throttle_adaptation))) {
                return VolvoSpecialCommands.getResetThrottleAdaptationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_neutral_position_sensor))) {
                return VolvoSpecialCommands.getResetNeutralPositionCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_service_reminder_reset))) {
                return VolvoSpecialCommands.getServiceReminderResetCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_mg))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_battery_reset))) {
                return MGSpecialCommands.getBatteryResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_brakes_reset))) {
                return MGSpecialCommands.getBrakesResetCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_opel))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_electronic_throttle_idle_learn))) {
                return OpelSpecialCommands.getElectronicThrottleIdleLearnCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_o2_sensor_loop_learned_values))) {
                return OpelSpecialCommands.getResetO2Commands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_learned_values))) {
                return OpelSpecialCommands.getResetLearnedCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_jaguar))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_throttle_valve_actuator_adaptation))) {
                return JLRSpecialCommands.getThrottleValveActuatorAdaptationCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_toyota))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_fuel_density_reset))) {
                return ToySpecialCommands.getFuelDensityResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_learning_value_reset))) {
                return ToySpecialCommands.getLearningValueResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.title_activity_battery_type))) {
                return ToySpecialCommands.getSwitchBatteryCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_engine_control_initialization_all))) {
                return ToySpecialCommands.getEngineControlInitializeAllCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_engine_control_initialization_partial))) {
                return ToySpecialCommands.getEngineControlInitializePartialCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_air_fuel_sensor_reset))) {
                return ToySpecialCommands.getAirFuelSensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_crank_time_compensation_reset))) {
                return ToySpecialCommands.getCrankTimeCompensationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_supply_pump_initialization))) {
                return ToySpecialCommands.getSupplyPumpInitializationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_memory_kam))) {
                return ToySpecialCommands.getResetKAMCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_thermal_degradation_value_reset))) {
                return ToySpecialCommands.getThermalDegradationResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_mt_installation_reset))) {
                return ToySpecialCommands.getMtInstallationResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_hicm_resistance_learning_value_reset))) {
                return ToySpecialCommands.getHicmResistanceLearningCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_cadillac))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_brake_pedal_position_sensor_learn))) {
                return GMSpecialCommands.getCadillacCadillacBrakePedalPositionSensorLearnCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_heated_o2_sensor_heater_learn))) {
                return GMSpecialCommands.getCadillacHeatedO2SensorHeaterLearnCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_idle_learn))) {
                return GMSpecialCommands.getCadillacIdleLearnCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_fuel_rail_pressure_relief_valve_learn))) {
                return GMSpecialCommands.getCadillacFuelRailPressureReliefValveLearnCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_remote_vehicle_start_disable_history_reset))) {
                return GMSpecialCommands.getCadillacRemoteVehicleStartDisableHistoryResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_evap_service_bay_test))) {
                return GMSpecialCommands.getCadillacEvapServiceBayTestCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_saturn))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_rvs_display_history_reset))) {
                return GMSpecialCommands.getSaturnRvsDisplayHistoryResetCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_maruti_suzuki)) ||
                mMakeName.equalsIgnoreCase(getString(R.string.text_suzuki))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_clear_airbag_information_stored))) {
                return MSSpecialCommands.getClearAirbagInfoStoredCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_initialize_maf_sensor))) {
                return MSSpecialCommands.getInitializeMafSensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_initialize_af_sensor))) {
                return MSSpecialCommands.getInitializeAfSensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_initialize_flywheel_data))) {
                return MSSpecialCommands.getInitializeFlywheelDataCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_initialize_rail_pressure_sensor))) {
                return MSSpecialCommands.getInitializeRailPressureSensorCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_brake_sensor_zero))) {
                return MSSpecialCommands.getBrakeStrokeCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_injector_calibration_code))) {
                return MSSpecialCommands.getInjectorCalibrationCodeCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_replace_inlet_throttle_valve))) {
                return MSSpecialCommands.getReplaceInletCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_replace_egr_valve))) {
                return MSSpecialCommands.getReplaceEgrCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_hyundai)) ||
                mMakeName.equalsIgnoreCase(getString(R.string.text_kia))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_longitudinal_g_sensor_calibration))) {
                // Hyundai and Kia share one branch. For the longitudinal G-sensor calibration, the
                // model name is lower-cased and stripped of whitespace before matching, so "Creta"
                // and "CRETA " both match. Every other model falls through to the i20 command set.
                String carModelName = mDataProvider.readGarageFromUcmId(
                        mSessionManager.getKeyUserCarModelId()).getCarModelName();
                carModelName = carModelName.toLowerCase().replaceAll(
                        "\\s", "").trim();
                if (carModelName.contains("creta")) {
                    return HKSpecialCommands.getCretaLongitudinalGSensorCalibrationCommands();
                }
                return HKSpecialCommands.geti20LongitudinalGSensorCalibrationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_abs_sas_calibration))) {
                return HKSpecialCommands.getAbsSasCalibrationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_eps_asp_calibration))) {
                return HKSpecialCommands.getEpsAspCalibrationCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_reset_ecu_adaptation))) {
                return HKSpecialCommands.getResetEcuAdaptationCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_tata))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.text_service_reminder_reset))) {
                return TaSpecialCommands.getServiceReminderResetCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_head_unit_self_test))) {
                return TaSpecialCommands.getHeadUnitServiceSelfTestCommands();
            } else if (mResetType.equalsIgnoreCase(getString(R.string.text_speaker_self_test))) {
                return TaSpecialCommands.getSpeakerServiceSelfTestCommands();
            }
        } else if (mMakeName.equalsIgnoreCase(getString(R.string.text_mahindra))) {
            if (mResetType.equalsIgnoreCase(getString(R.string.title_sas_calibration))) {
                return MaSpecialCommands.getSasCalibrationCommands();
            }
        }
        return new ArrayList<>();
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // 200 means the service started, and 400 means startService threw an IOException.
            // onPostExecute branches only on these two values.
            int result = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                result = 400;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            mApplication.trackEvent(LOG_TAG, "connection_result", String.valueOf(integer));
            // The result is tracked before the isDestroyed check, so it is recorded even when the
            // activity has already gone.
            if (isDestroyed()) return;
            switch (integer) {
                case 200:
                    startRunningPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSFContract;
        private final String mEmail;
        private final String mToken;

        PostReadingsTask(SFContract SFContract) {
            mSFContract = SFContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The result codes are internal, not HTTP codes passed through. 200 means success or
            // nothing to send, 500 mirrors a server 500, and 404 covers every other HTTP failure
            // and any IOException.
            int result = 200;
            // Unsynced readings are selected by the SF's start and end dates, not by the in-memory
            // list, so earlier unsynced readings inside the same window are sent too.
            List<SigmaReadingsContract> sigmaReadingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(
                            mSFContract.getStartDate(), mSFContract.getEndDate());
            // An empty or null result skips the network call and reports 200, so the flow moves on
            // to posting the details.
            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {
                PostSigmaReadings readings = new PostSigmaReadings();
                readings.setSigmaReadingsContracts(sigmaReadingsContracts);
                Call<Void> call = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(readings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    result = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Readings are marked synced only after a successful response, so a failed
                        // attempt leaves them to be picked up on retry.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                    } else {
                        switch (response.code()) {
                            default:
                                result = 404;
                                break;
                            case 500:
                                result = 500;
                                break;

                        }
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) return;
            mApplication.trackEvent(LOG_TAG, "post_readings", String.valueOf(integer));
            switch (integer) {
                case 200:
                    new PostDetailsTask(mSFContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues), RC_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data), RC_READINGS);
                    break;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final SFContract mSFContract;
        private final String mEmail;
        private final String mToken;

        PostDetailsTask(SFContract SFContract) {
            mSFContract = SFContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // This uses the same result codes as PostReadingsTask. Success with an empty body
            // still yields 200 and skips storing the patch id.
            int result = 200;
            SpecialFunction function = new SpecialFunction();
            function.setStartDate(mSFContract.getStartDate());
            function.setEndDate(mSFContract.getEndDate());
            // The user car model id and product id are read from the session when the post is
            // sent, not taken from mSFContract, although the type and dates come from the
            // contract.
            function.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            function.setType(mSFContract.getType());
            function.setDevice(GlobalStaticKeys.getAppDevice());
            function.setProductId(mSessionManager.getKeyProductId());
            PostSpecialFunction postSpecialFunction = new PostSpecialFunction();
            postSpecialFunction.setSpecialFunction(function);
            Call<SpecialFunctionResponse> call = RetrofitService
                    .createService(ApiService.class, mEmail, mToken)
                    .postSpecialFunction(postSpecialFunction);
            Response<SpecialFunctionResponse> response;
            try {
                response = call.execute();
            } catch (IOException e) {
                response = null;
                result = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse serverSpecialFunction = response.body();
                    if (serverSpecialFunction != null) {
                        int patchId = serverSpecialFunction.getId();
                        // The server id is stored as the patch id on the local SF row created in
                        // startObdConnection.
                        mDataProvider.updatePatchIdInSF(mSFContract.getId(), patchId);
                    }
                } else {
                    switch (response.code()) {
                        default:
                            result = 404;
                            break;
                        case 500:
                            result = 500;
                            break;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) return;
            mApplication.trackEvent(LOG_TAG, "post_details", String.valueOf(integer));
            switch (integer) {
                case 200:
                    // Demo usage is counted only after the details post succeeds. Failed or
                    // cancelled runs are not counted.
                    mSessionManager.addKeyDemoUsage();
                    checkCompletedTextAndDismiss();
                    // checkCompletedTextAndDismiss has already dismissed the progress layout, so
                    // this second call repeats the same visibility changes and re-enables the exit
                    // button.
                    dismissProgressLayout();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(
                            getString(R.string.error_syncing_data), RC_DETAILS);
                    break;
            }
        }
    }
}
