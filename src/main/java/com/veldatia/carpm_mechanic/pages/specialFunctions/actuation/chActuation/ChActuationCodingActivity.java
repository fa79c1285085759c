package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation;

import android.app.Activity;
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

public class ChActuationCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {
    private static final String LOG_TAG = ChActuationCodingActivity.class.getSimpleName();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    /**
     * This is static so that getActuationId and the static record helpers share one value per
     * process. A second instance of this screen would overwrite the id that the first instance
     * uses in endActuationCoding and endActuationLayout.
     */
    private static int sActuationId;

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;

    private ActuationResetContract mActuationResetContract;
    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mActuationCompletionLayout;
    private LinearLayout mActuationInstructionLayout;

    private TextView mCompletionView;
    private ProgressBar mActuationProgressBar;
    private Button mButtonExit;

    private List<String> mCommands;
    private int mCounter;
    private boolean isCompleted;
    /**
     * This is static and filled by addRecordContract from outside the activity while commands run.
     * Every write goes to whichever list was last installed by setRecordContracts.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_actuation_coding);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        int actuationId = getIntent()
                .getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = findViewById(R.id.actuation_coding_instruction_layout);

        TextView instructionText = findViewById(R.id.instruction_text);
        mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);

        TextView actuationText = findViewById(R.id.actuation_coding_text);
        mCompletionView = findViewById(R.id.actuation_coding_completion);
        mButtonExit = findViewById(R.id.button_exit);

        mButtonExit.setOnClickListener(view -> {
            // The button is disabled until endActuationLayout runs. The else branch is kept so
            // that a click on the disabled button still shows the warning dialog instead of
            // leaving silently.
            if (mButtonExit.isEnabled()) {
                String label = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "finish_button");
                finish();
            } else {
                String label = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        // The default locale is used here, so digit characters can vary with the device locale.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(
                this,
                getString(R.string.key_actuation_ch)
        );

        startActuationLayout();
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
        mApplication.trackScreen(ChActuationCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String label = "actuation_complete_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, label, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String label = "actuation_pending_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, label, "back_button");

            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (isCompleted) {
                String label = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String label = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, label, "home_button");

                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startActuationLayout() {
        // The button is disabled and the completed flag cleared before binding, so exits during
        // the run go through the warning dialogs.
        mButtonExit.setEnabled(false);

        showActuationProgressLayout();

        isCompleted = false;

        // Binding leads to startObdConnection through the ObdServiceHelper listener, which starts
        // the connection task.
        mObdServiceHelper.doBindService();
    }

    private void endActuationLayout() {
        int actuationId = getActuationId();
        // The contract is read again from the database because the background tasks update that
        // row, for example with the end date and the patch id.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        dismissActuationProgressLayout();

        mCompletionView.setText(getString(R.string.text_actuation_completed));

        mButtonExit.setEnabled(true);

        // This flag decides whether back and home finish with RESULT_OK or ask for confirmation
        // first.
        isCompleted = true;
    }

    private void showActuationProgressLayout() {
        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);

        // The bar is started with 120 as its length. It is paused when an error dialog appears and
        // resumed on retry.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
    }

    private void hideActuationProgressLayout() {
        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissActuationProgressLayout() {
        mAnimatorHelper.endProgressBar();

        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);
        mActuationCompletionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive) {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }

                case RC_ABRUPT_END: {
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                }
                case RC_ACTUATION_READINGS: {
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;
                }
                case RC_ACTUATION_DETAILS: {
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;
                }
            }
        } else {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_cancel");
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_cancel");
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_cancel");
                    break;
                }

                case RC_ABRUPT_END: {
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                }
                case RC_ACTUATION_READINGS: {
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "cancel");
                    finish();
                    break;
                }
                case RC_ACTUATION_DETAILS: {
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "cancel");
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void startObdConnection() {
        // The counter, command list and recorded responses are reset only when no service is
        // running. A retry while a session is still active therefore leaves the current session's
        // state untouched.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            // This replaces the shared static list. Responses reported through addRecordContract
            // from an earlier session are dropped rather than saved with this one.
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute();
        }
    }

    /**
     * The service is stopped before the dialog appears, so positive and negative answers both just
     * finish the screen.
     */
    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    /**
     * This is the normal end of a run. The service is stopped first, and then the end date and
     * readings are saved.
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endActuationCoding();
    }

    /**
     * The end date is written to the database and to the in-memory contract before any posting.
     * PostActuationReadingsTask selects unsynced readings between the start and end dates, and
     * PostActuationDetailsTask sends both dates.
     */
    private void endActuationCoding() {
        // The pattern yields, for example, 2020-01-02T03:04:05.678+0530. That is the device's
        // local time with its numeric offset, which keeps the value comparable with other dates
        // stored in this format.
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
        mActuationResetContract.setEndDate(endDate);

        // Both branches end in PostActuationReadingsTask. The first one saves the collected
        // responses before starting it, so that the readings query can find them.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }
    }

    private String getHexFromInt(int value) {
        // This gives two lowercase hex digits at minimum: 10 becomes "0a" and 255 becomes "ff".
        // Values above 255 produce more than two digits.
        return String.format("%02x", value);
    }

    private void queueCommands() {
        String header = null;
        // Each command is queued with the most recent command containing "SH" as its header, so a
        // header change applies to every command after it until the next one. Commands before the
        // first such command are queued with a null header.
        for (String cmd : mCommands) {
            if (cmd.contains("SH")) {
                header = cmd;
            }
            SigmaCommandPid sigmaCommandPid = new SigmaCommandPid(cmd);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, header));
            // This sets the counter to 1 rather than incrementing it. Its only role is to mark
            // that at least one command was queued, so that queueOrBreakCommands ends the session
            // once the queue drains.
            setCounter(1);
        }
        // The worker thread starts only after every job is queued. Starting it earlier could empty
        // the queue partway through and fire the queue-empty callback before the full command list
        // has run.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        int counter = getCounter();
        if (counter > 0) {
            stopObdConnection();
        }
    }

    /**
     * This copies each response into a reading marked unsynced (sync 0), tagged with this device
     * type and product id, and stores the batch. The in-memory list is then cleared, so a later
     * call cannot store the same responses twice.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> contracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract recordContract : recordContracts) {
                SigmaReadingsContract contract = new SigmaReadingsContract();
                contract.setProtocolNumber(recordContract.getProtocolNumber());
                contract.setHeader(recordContract.getHeader());
                contract.setPid(recordContract.getPid());
                contract.setValue(recordContract.getValue());
                contract.setClientCreatedAt(recordContract.getCreatedAt());
                contract.setDevice(device);
                contract.setProductId(productId);
                contract.setSync(0);
                contracts.add(contract);
            }
            mDataProvider.storeSigmaReadings(contracts);
        }
        clearRecordContracts();
        // Posting starts even when the list was empty. Unsynced readings in the date window,
        // including those left over from a failed earlier post, are still sent.
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    private void startRunningActuationPids() {
        String option = mActuationResetContract.getOption();
        mCommands = getCommands(mActuationResetContract.getResetType(), option);
        // An empty list means getCommands found no match for this reset type and option pair. The
        // service is stopped and the user is shown the abrupt-end dialog instead of running
        // nothing.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    private static void setActuationId(int actuationId) {
        sActuationId = actuationId;
    }

    private static int getActuationId() {
        return sActuationId;
    }

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * This builds one raw response record and appends it to the current session list. The
     * createdAt string is stored as given and later becomes the client timestamp of the reading.
     */
    public static void addRecordContract(String hexId, String response,
                                         String header, String protocolNumber,
                                         String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(hexId);
        recordContract.setValue(response);
        recordContract.setCreatedAt(createdAt);
        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Commands are chosen first by option and then by reset type. Both are matched
     * case-insensitively against localized string resources. Any pair that is not listed, such as
     * the "on" option with a learn type, falls through to an empty list.
     */
    private List<String> getCommands(String resetType, String option) {
        if (option.equalsIgnoreCase(getString(R.string.text_release_control))) {

            if (resetType.equalsIgnoreCase(getString(R.string.text_auto_start_stop))) {
                return ChSpecialCommands.getAutoRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_compressor_clutch_relay))) {
                return ChSpecialCommands.getCompressorClutchRelayRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan))) {
                return ChSpecialCommands.getCoolingFanRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_coolant_pump_clutch))) {
                return ChSpecialCommands.getCoolantPumpClutchRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))) {
                return ChSpecialCommands.getFuelPumpRelayRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                return ChSpecialCommands.getGeneratorLTerminalRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return ChSpecialCommands.getMilLampRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                return ChSpecialCommands.getStarterRelayRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_1_balance))) {
                return ChSpecialCommands.getInjectorBalance1Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_2_balance))) {
                return ChSpecialCommands.getInjectorBalance2Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_3_balance))) {
                return ChSpecialCommands.getInjectorBalance3Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_4_balance))) {
                return ChSpecialCommands.getInjectorBalance4Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_clutch_pedal_position_learn))) {
                return ChSpecialCommands.getClutchPedalPositionRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_gear_selector_n_position_learn))) {
                return ChSpecialCommands.getGearSelectorNPositionRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_throttle_position_learn))) {
                return ChSpecialCommands.getThrottlePositionRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_brake_pedal_position_sensor_learn))) {
                return ChSpecialCommands.getBrakePedalPositionSensorRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_ambient_air_temperature_calculation_reset))) {
                return ChSpecialCommands.getAmbientAirTempCalRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_baro_pressure_sensor_reset))) {
                return ChSpecialCommands.getBaroPressureSensorRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_catalyst_reset))) {
                return ChSpecialCommands.getCatalystRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_crankshaft_position_reluctor_ring_learned_values_reset))) {
                return ChSpecialCommands.getCrankshaftPositionReluctorRingRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_dpf_reset))) {
                return ChSpecialCommands.getDpfRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injection_small_quantity_learning_odometer_reset))) {
                return ChSpecialCommands.getFuelInjectionLearningRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_trim_reset))) {
                return ChSpecialCommands.getFuelTrimRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_high_pressure_fuel_correction_reset))) {
                return ChSpecialCommands.getHighPressureFuelCorrectionRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_absorber_data_reset))) {
                return ChSpecialCommands.getNoxCatalystAbsorberDataRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_adsorber_reset))) {
                return ChSpecialCommands.getNoxCatalystAbsorberRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reductant_loading))) {
                return ChSpecialCommands.getNoxCatalystReductantLoadingRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reset))) {
                return ChSpecialCommands.getNoxCatalystRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_sensor1_reset))) {
                return ChSpecialCommands.getNoxSensor1Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_sensor2_reset))) {
                return ChSpecialCommands.getNoxSensor2Release();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_reductant_system_data_reset))) {
                return ChSpecialCommands.getReductantSystemDataRelease();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_reductant_fluid_tank_level_reset))) {
                return ChSpecialCommands.getReductantFuelTankLevelRelease();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_reset))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_ambient_air_temperature_calculation_reset))) {
                return ChSpecialCommands.getAmbientAirTempCalReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_baro_pressure_sensor_reset))) {
                return ChSpecialCommands.getBaroPressureSensorReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_catalyst_reset))) {
                return ChSpecialCommands.getCatalystReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_crankshaft_position_reluctor_ring_learned_values_reset))) {
                return ChSpecialCommands.getCrankshaftPositionReluctorRingReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_dpf_reset))) {
                return ChSpecialCommands.getDpfReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_injection_small_quantity_learning_odometer_reset))) {
                return ChSpecialCommands.getFuelInjectionLearningReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_trim_reset))) {
                return ChSpecialCommands.getFuelTrimReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_high_pressure_fuel_correction_reset))) {
                return ChSpecialCommands.getHighPressureFuelCorrectionReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_absorber_data_reset))) {
                return ChSpecialCommands.getNoxCatalystAbsorberDataReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_adsorber_reset))) {
                return ChSpecialCommands.getNoxCatalystAbsorberReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reductant_loading))) {
                return ChSpecialCommands.getNoxCatalystReductantLoadingReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reset))) {
                return ChSpecialCommands.getNoxCatalystReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_sensor1_reset))) {
                return ChSpecialCommands.getNoxSensor1Reset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_nox_sensor2_reset))) {
                return ChSpecialCommands.getNoxSensor2Reset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_reductant_system_data_reset))) {
                return ChSpecialCommands.getReductantSystemDataReset();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_reductant_fluid_tank_level_reset))) {
                return ChSpecialCommands.getReductantFuelTankLevelReset();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_on))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan))) {
                return ChSpecialCommands.getCoolingFanOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_coolant_pump_clutch))) {
                return ChSpecialCommands.getCoolantPumpClutchOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))) {
                return ChSpecialCommands.getFuelPumpRelayOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                return ChSpecialCommands.getGeneratorLTerminalOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return ChSpecialCommands.getMilLampOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                return ChSpecialCommands.getStarterRelayOn();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_off))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_cooling_fan))) {
                return ChSpecialCommands.getCoolingFanOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_coolant_pump_clutch))) {
                return ChSpecialCommands.getCoolantPumpClutchOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))) {
                return ChSpecialCommands.getFuelPumpRelayOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                return ChSpecialCommands.getGeneratorLTerminalOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return ChSpecialCommands.getMilLampOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_starter_relay))) {
                return ChSpecialCommands.getStarterRelayOff();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_learn))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_clutch_pedal_position_learn))) {
                return ChSpecialCommands.getClutchPedalPositionLearn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_gear_selector_n_position_learn))) {
                return ChSpecialCommands.getGearSelectorNPositionLearn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_throttle_position_learn))) {
                return ChSpecialCommands.getThrottlePositionLearn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_brake_pedal_position_sensor_learn))) {
                return ChSpecialCommands.getBrakePedalPositionSensorLearn();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_enable))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_injector_1_balance))) {
                return ChSpecialCommands.getInjectorBalance1Enable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_2_balance))) {
                return ChSpecialCommands.getInjectorBalance2Enable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_3_balance))) {
                return ChSpecialCommands.getInjectorBalance3Enable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_4_balance))) {
                return ChSpecialCommands.getInjectorBalance4Enable();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_disable))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_injector_1_balance))) {
                return ChSpecialCommands.getInjectorBalance1Disable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_2_balance))) {
                return ChSpecialCommands.getInjectorBalance2Disable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_3_balance))) {
                return ChSpecialCommands.getInjectorBalance3Disable();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_injector_4_balance))) {
                return ChSpecialCommands.getInjectorBalance4Disable();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_start))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_auto_start_stop))) {
                return ChSpecialCommands.getAutoStart();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_compressor_clutch_relay))) {
                return ChSpecialCommands.getCompressorClutchRelayStart();
            }

        } else if (option.equalsIgnoreCase(getString(R.string.text_stop))) {
            if (resetType.equalsIgnoreCase(getString(R.string.text_auto_start_stop))) {
                return ChSpecialCommands.getAutoStop();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_compressor_clutch_relay))) {
                return ChSpecialCommands.getCompressorClutchRelayStop();
            }
        }

        // An empty result is the signal that startRunningActuationPids treats as unsupported.
        return new ArrayList<>();
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // Task result codes are 200 for connected and 400 when the service fails to start with
            // an IOException. onPostExecute handles only these two values.
            int returnCode = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                returnCode = 400;
            }
            return returnCode;
        }

        @Override
        protected void onPostExecute(Integer returnCode) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(returnCode));

            // The result is logged before this check, so the connection outcome is tracked even
            // when the screen is already gone. After the check no views or dialogs are touched.
            if (isDestroyed())
                return;

            switch (returnCode) {
                case 200: {
                    // This is the only path from a successful connection to sending commands.
                    startRunningActuationPids();
                    break;
                }
                case 400: {
                    mAnimatorHelper.pauseProgressBar();
                    String msg = getString(R.string.error_check_obd_connection);
                    // The progress bar stays paused until the user chooses retry, which resumes it
                    // and calls startObdConnection again, or cancel, which finishes the screen.
                    mErrorDialogsHelper.showErrorDialog(msg, RC_CONNECTION_ERROR);
                    break;
                }
            }
        }
    }

    /**
     * This posts the unsynced readings that fall between the contract's start and end dates. It
     * returns 200 when there is nothing to send or the post succeeds, 404 on an IO failure or a
     * non-500 error, and 500 on a server error.
     */
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;

        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;

            // The credentials are read on the calling thread when the task is built, so
            // doInBackground makes no session reads.
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int returnCode = 200;

            List<SigmaReadingsContract> readingsContracts = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(), mResetContract.getEndDate());

            // A null or empty result skips the network call and keeps code 200, so the flow moves
            // straight on to posting the details.
            if (readingsContracts != null && !readingsContracts.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class,
                        mEmail, mToken);
                Call<Void> call = service.postSigmaReadings(postSigmaReadings);

                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    returnCode = 404;
                }
                // The response is null only when execute threw, and in that case the 404 has
                // already been set.
                if (response != null) {
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        if (code == 500) {
                            returnCode = 500;
                        } else {
                            returnCode = 404;
                        }
                    } else {
                        // The readings are marked synced only after a successful response. After
                        // any failure they stay unsynced and are selected again on retry.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    }
                }
            }

            return returnCode;
        }

        @Override
        protected void onPostExecute(Integer returnCode) {
            if (isDestroyed())
                return;

            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(returnCode));

            switch (returnCode) {
                case 200: {
                    // The details are posted only after the readings succeed, so each retry
                    // restarts from the step that failed.
                    new PostActuationDetailsTask(mResetContract).execute();
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    String text = getString(R.string.error_net_issues);
                    mErrorDialogsHelper.showErrorDialog(text, RC_ACTUATION_READINGS);
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    String text = getString(R.string.error_syncing_data);
                    mErrorDialogsHelper.showErrorDialog(text, RC_ACTUATION_READINGS);
                    break;
                }
            }
        }
    }

    /**
     * This posts the actuation summary with its start and end dates, type, option, user car model
     * id, product id and device. It uses the same 200, 404 and 500 codes as the readings task.
     */
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;

        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;

            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int returnCode = 200;

            Actuation actuation = new Actuation();
            actuation.setStartDate(mResetContract.getStartDate());
            actuation.setEndDate(mResetContract.getEndDate());
            actuation.setType(mResetContract.getResetType());
            actuation.setOption(mResetContract.getOption());
            actuation.setUserCarModelId(mResetContract.getUcmId());
            actuation.setProductId(mSessionManager.getKeyProductId());

            int device = GlobalStaticKeys.getAppDevice();
            actuation.setDevice(device);

            PostActuation postActuation = new PostActuation();
            postActuation.setActuation(actuation);

            ActuationService service = RetrofitService.createService(ActuationService.class,
                    mEmail, mToken);
            Call<ActuationResponse> call = service.postActuationDetails(postActuation);

            Response<ActuationResponse> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                returnCode = 404;
            }
            if (response != null) {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code == 500) {
                        returnCode = 500;
                    } else {
                        returnCode = 404;
                    }
                } else {
                    ActuationResponse actuationResponse = response.body();
                    // A successful response with an empty body still counts as 200, but no patch
                    // id is stored.
                    if (actuationResponse != null) {
                        int patchId = actuationResponse.getId();
                        // The id returned by the server is saved against the local reset row.
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
                    }
                }
            }

            return returnCode;
        }

        @Override
        protected void onPostExecute(Integer returnCode) {
            if (isDestroyed())
                return;

            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(returnCode));

            switch (returnCode) {
                case 200: {
                    // Demo usage is recorded only after the whole chain has succeeded.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    String text = getString(R.string.error_net_issues);
                    mErrorDialogsHelper.showErrorDialog(text, RC_ACTUATION_DETAILS);
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    String text = getString(R.string.error_syncing_data);
                    mErrorDialogsHelper.showErrorDialog(text, RC_ACTUATION_DETAILS);
                    break;
                }
            }
        }
    }
}
