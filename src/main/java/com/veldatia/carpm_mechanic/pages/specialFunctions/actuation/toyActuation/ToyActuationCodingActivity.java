package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation;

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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ToySpecialCommands;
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

import retrofit2.Response;

public class ToyActuationCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = "ToyActuationCodingActivity";

    private SimpleDateFormat mSimpleDateFormat;

    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private SessionManager mSessionManager;

    private TextView mCompletionView;
    private ProgressBar mActuationProgressBar;

    private ActuationResetContract mActuationResetContract;

    private LinearLayout mActuationInstructionLayout;
    private RelativeLayout mActuationProgressLayout;
    private LinearLayout mActuationCompletionLayout;
    private Button mButtonFinish;

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_ACTUATION_READINGS = 6;
    private static final int RC_ACTUATION_DETAILS = 7;

    private int mCounter;
    private boolean isCompleted;

    /**
     * The actuation id is static, so it outlives the activity instance and is replaced whenever a
     * new instance is created with a different id.
     */
    private static int sActuationId;

    private List<String> mCommands;
    /**
     * The list is static so that addRecordContract, being static, can reach it without an activity
     * instance.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_actuation_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        // Without the extra, the id falls back to 0, and the details are read for id 0.
        int actuationId = intent.getIntExtra(getString(R.string.key_actuation_id), 0);
        setActuationId(actuationId);
        // The contract is read once here and again at the end of the run. The reset type and
        // option read here decide which commands are sent.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        /*
          Layout views
         */
        mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
        mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
        mActuationInstructionLayout = findViewById(R.id.actuation_coding_instruction_layout);
        TextView mInstructionText = findViewById(R.id.instruction_text);
        mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);
        TextView mActuationTextView = findViewById(R.id.actuation_coding_text);
        mCompletionView = findViewById(R.id.actuation_coding_completion);
        mButtonFinish = findViewById(R.id.button_finish);

        /*
          Setup actuation text
         */
        String resetType = mActuationResetContract.getResetType();
        // An injector volume reset gets the first instruction text; every other reset type gets
        // the second.
        if (resetType.equalsIgnoreCase(getString(R.string.text_injector_volume))) {
            mInstructionText.setText(R.string.text_actuation_instruction_1);
        } else {
            mInstructionText.setText(R.string.text_actuation_instruction_2);
        }

        /*
          Setup finish button
         */
        mButtonFinish.setOnClickListener((View v) -> {
            // Clicks are routed by the enabled state of the button, which is turned on only when
            // the run completes.
            if (mButtonFinish.isEnabled()) {
                String action = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "finish_button");
                finish();
            } else {
                String action = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });

        /*
          Format used for the actuation end date
         */
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this,
                getString(R.string.key_actuation_toy));

        /*
          Start actuation layout
         */
        startActuationLayout();

    }

    @Override
    protected void onDestroy() {

        // Dialogs are dismissed before the window goes away, so none is left attached to a
        // destroyed activity.
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();

    }

    @Override
    protected void onResume() {

        mApplication.trackScreen(ToyActuationCodingActivity.class.getName());
        super.onResume();

    }

    @Override
    public void onBackPressed() {

        // Back leaves at once only after completion, returning RESULT_OK. Before that, a
        // confirmation is asked first.
        if (isCompleted) {
            String action = "actuation_complete_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, action, "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            String action = "actuation_pending_" + mActuationResetContract.getOption();
            mApplication.trackEvent(LOG_TAG, action, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_BACK);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar home button follows the same rule as back.
            if (isCompleted) {
                String action = "actuation_complete_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                String action = "actuation_pending_" + mActuationResetContract.getOption();
                mApplication.trackEvent(LOG_TAG, action, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void startActuationLayout() {

        // The finish button stays disabled and the run is marked incomplete until both posts
        // succeed.
        mButtonFinish.setEnabled(false);
        showActuationProgressLayout();
        isCompleted = false;
        // Binding starts the flow. The helper's listener then calls startObdConnection.
        mObdServiceHelper.doBindService();

    }

    private void endActuationLayout() {

        int actuationId = getActuationId();
        // The contract is re-read so that it reflects the end date and the server id stored during
        // the run.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);
        dismissActuationProgressLayout();

        /*
          Update completion text
         */
        mCompletionView.setText(getString(R.string.text_actuation_completed));
        /*
          Enable finish button
         */
        mButtonFinish.setEnabled(true);
        // Back and home now close the screen without asking.
        isCompleted = true;

    }

    private void showActuationProgressLayout() {

        mActuationCompletionLayout.setVisibility(View.GONE);
        mActuationProgressLayout.setVisibility(View.VISIBLE);
        // The progress bar is started with a value of 120, which AnimatorHelper interprets.
        mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);

    }

    /**
     * This hides both the progress and completion layouts, leaving only the instructions visible.
     */
    private void hideActuationProgressLayout() {

        mActuationProgressLayout.setVisibility(View.GONE);
        mActuationCompletionLayout.setVisibility(View.GONE);

    }

    private void dismissActuationProgressLayout() {

        mAnimatorHelper.endProgressBar();
        mActuationProgressLayout.setVisibility(View.GONE);
        // The instructions are made INVISIBLE rather than GONE, so they still take up their space
        // in the layout.
        mActuationInstructionLayout.setVisibility(View.INVISIBLE);
        mActuationCompletionLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDialogButtonInteraction(boolean isPositiveButtonClicked, int requestCode) {

        if (isPositiveButtonClicked) {

            switch (requestCode) {

                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_confirm");
                    // Leaving before completion stops the OBD service explicitly; destroying the
                    // screen only unbinds from it.
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                // An abrupt end closes the screen whichever button is pressed. The service was
                // already stopped before the dialog appeared.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;

                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "retry");
                    // A retry re-posts with the current contract, which already has the end date,
                    // so the same time window is used.
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                    break;

                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;

            }

        } else {

            switch (requestCode) {

                case RC_BACK:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "back_button_cancel");
                    break;

                case RC_HOME:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "home_button_cancel");
                    break;

                case RC_FINISH:
                    mApplication.trackEvent(LOG_TAG, "actuation_pending", "finish_button_cancel");
                    break;

                // This mirrors the positive branch: after an abrupt end, the screen always closes.
                case RC_ABRUPT_END:
                    mApplication.trackEvent(LOG_TAG, "actuation_abort", "abrupt_end");
                    finish();
                    break;

                // Declining a retry closes the screen. Readings left unsynced stay in the
                // database.
                case RC_ACTUATION_READINGS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_readings", "cancel");
                    finish();
                    break;

                case RC_ACTUATION_DETAILS:
                    mApplication.trackEvent(LOG_TAG, "post_actuation_details", "cancel");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;

            }


        }

    }

    @Override
    public void startObdConnection() {

        // If the OBD service is already running, this does nothing. A retry while a run is still
        // active does not start a second connection.
        if (!mObdServiceHelper.isServiceRunning()) {

            // The counter, the command list and the shared record list are reset before a new
            // connection. Without this, records or a positive counter left by an earlier run would
            // carry into this one.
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

    private void endActuationCoding() {

        // The end date is formatted in the device's local zone with milliseconds and offset, for
        // example "2020-01-31T14:05:09.123+0530".
        String endDate = mSimpleDateFormat.format(new Date());
        int actuationId = getActuationId();

        // The end date is written to the database and also set on the in-memory contract. The
        // readings task reads unsynced readings between the start and end dates of that contract,
        // so it must be set before the task is created.
        mDataProvider.updateEndDateInActuationReset(actuationId, endDate);
        mActuationResetContract.setEndDate(endDate);

        // Collected records are first stored as unsynced readings and then posted. With none
        // collected, the post still runs, because earlier unsynced readings in this time window
        // may still need sending.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostActuationReadingsTask(mActuationResetContract).execute();
        }

    }

    private String getHexFromInt(int number) {

        // The number becomes at least two lowercase hex digits, for example 10 gives "0a" and 255
        // gives "ff".
        return String.format("%02x", number);

    }

    private void queueCommands() {

        String header = null;

        for (String pid : mCommands) {
            // A command containing "SH" becomes the header for itself and for every later command
            // until the next "SH" command. Commands before the first one are queued with a null
            // header.
            if (pid.contains("SH")) {
                header = pid;
            }
            SigmaCommandPid sigmaCommand = new SigmaCommandPid(pid);
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommand, header));
            // The counter is set to 1 on every pass instead of incremented, so after queueing it
            // is 1 whenever at least one command was queued. With an empty command list it stays 0
            // and queueOrBreakCommands never ends the run.
            setCounter(1);
        }

        // The worker thread is started only after the whole list is queued, so it sees the
        // commands in their list order.
        mObdServiceHelper.startThread();

    }

    @Override
    public void queueOrBreakCommands() {

        // The counter is set to 1 while commands are queued, so an empty-queue callback arriving
        // before any command was queued is ignored. Once it is positive, an empty queue means
        // every queued command has run, and the connection is closed and the results are posted.
        if (this.getCounter() > 0) {
            stopObdConnection();
        }

    }

    private void updateRecordContracts(List<SigmaRecordContract> sigmaRecordContracts) {

        if (!sigmaRecordContracts.isEmpty()) {

            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();

            for (SigmaRecordContract sigmaRecordContract : sigmaRecordContracts) {

                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();

                sigmaReadingsContract.setProtocolNumber(sigmaRecordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(sigmaRecordContract.getHeader());
                sigmaReadingsContract.setPid(sigmaRecordContract.getPid());
                sigmaReadingsContract.setValue(sigmaRecordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(sigmaRecordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                // Sync 0 marks the reading as not yet uploaded. The readings task picks these up
                // and marks them synced only after a successful response.
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);

            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);

        }

        // The shared list is cleared after storing, so the same records are not stored twice if
        // the post is retried. Retries read from the database instead.
        clearRecordContracts();
        new PostActuationReadingsTask(mActuationResetContract).execute();

    }

    private void startRunningActuationPids() {

        String option = mActuationResetContract.getOption();
        String resetType = mActuationResetContract.getResetType();

        // The option picks the command group and the reset type picks the list within it. If the
        // option matches none of minimum, maximum, off or on, the run is aborted. If the option
        // matches but the type matches none in its group, mCommands keeps the empty list set in
        // startObdConnection, so nothing is queued.
        if (option.equalsIgnoreCase(getString(R.string.key_minimum))) {

            if (resetType.equalsIgnoreCase(getString(R.string.text_injector_volume))) {
                mCommands = ToySpecialCommands.getInjectorVolumeMin();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vvt_control))) {
                mCommands = ToySpecialCommands.getVVTControlMin();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_iac))) {
                mCommands = ToySpecialCommands.getIACMin();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_egr_duty))) {
                mCommands = ToySpecialCommands.getEGRDutyMin();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_iavc))) {
                mCommands = ToySpecialCommands.getIAVCMin();
            }

            queueCommands();

        } else if (option.equalsIgnoreCase(getString(R.string.key_maximum))) {

            if (resetType.equalsIgnoreCase(getString(R.string.text_injector_volume))) {
                mCommands = ToySpecialCommands.getInjectorVolumeMax();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vvt_control))) {
                mCommands = ToySpecialCommands.getVVTControlMax();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_iac))) {
                mCommands = ToySpecialCommands.getIACMax();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_egr_duty))) {
                mCommands = ToySpecialCommands.getEGRDutyMax();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_iavc))) {
                mCommands = ToySpecialCommands.getIAVCMax();
            }

            queueCommands();

        } else if (option.equalsIgnoreCase(getString(R.string.key_off))) {

            if (resetType.equalsIgnoreCase(getString(R.string.text_ac_cut_signal))) {
                mCommands = ToySpecialCommands.getACCutSignalOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_control))) {
                mCommands = ToySpecialCommands.getFuelPumpControlOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_vsv1))) {
                mCommands = ToySpecialCommands.getPurgeVSV1Off();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_vsv2))) {
                mCommands = ToySpecialCommands.getPurgeVSV2Off();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_cut_idling))) {
                mCommands = ToySpecialCommands.getFuelCutIdlingOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_te1))) {
                mCommands = ToySpecialCommands.getTE1Off();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pressure_regulator))) {
                mCommands = ToySpecialCommands.getFuelPressureRegulatorOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_variable_intake))) {
                mCommands = ToySpecialCommands.getVariableIntakeValveOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vapor_pre_evap))) {
                mCommands = ToySpecialCommands.getVaporPreEVAPOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_cut))) {
                mCommands = ToySpecialCommands.getPurgeVSVOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_exhaust_gas))) {
                mCommands = ToySpecialCommands.getExhaustGasOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_intake_air_control))) {
                mCommands = ToySpecialCommands.getIntakeAirOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_air_bleed_control))) {
                mCommands = ToySpecialCommands.getAirBleedOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_auto_oil_supply))) {
                mCommands = ToySpecialCommands.getAutoOilSupplyOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_turbo_boost))) {
                mCommands = ToySpecialCommands.getTurboBoostOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_super_charger))) {
                mCommands = ToySpecialCommands.getSuperChargerOff();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_elec_cooling))) {
                mCommands = ToySpecialCommands.getElectricCoolingOff();
            }

            queueCommands();

        } else if (option.equalsIgnoreCase(getString(R.string.key_on))) {

            if (resetType.equalsIgnoreCase(getString(R.string.text_ac_cut_signal))) {
                mCommands = ToySpecialCommands.getACCutSignalOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pump_control))) {
                mCommands = ToySpecialCommands.getFuelPumpControlOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_vsv1))) {
                mCommands = ToySpecialCommands.getPurgeVSV1On();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_vsv2))) {
                mCommands = ToySpecialCommands.getPurgeVSV2On();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_cut_idling))) {
                mCommands = ToySpecialCommands.getFuelCutIdlingOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_te1))) {
                mCommands = ToySpecialCommands.getTE1On();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_fuel_pressure_regulator))) {
                mCommands = ToySpecialCommands.getFuelPressureRegulatorOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_variable_intake))) {
                mCommands = ToySpecialCommands.getVariableIntakeValveOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_vapor_pre_evap))) {
                mCommands = ToySpecialCommands.getVaporPreEVAPOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_purge_cut))) {
                mCommands = ToySpecialCommands.getPurgeVSVOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_exhaust_gas))) {
                mCommands = ToySpecialCommands.getExhaustGasOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_intake_air_control))) {
                mCommands = ToySpecialCommands.getIntakeAirOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_air_bleed_control))) {
                mCommands = ToySpecialCommands.getAirBleedOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_auto_oil_supply))) {
                mCommands = ToySpecialCommands.getAutoOilSupplyOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_turbo_boost))) {
                mCommands = ToySpecialCommands.getTurboBoostOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_super_charger))) {
                mCommands = ToySpecialCommands.getSuperChargerOn();
            } else if (resetType.equalsIgnoreCase(getString(R.string.text_elec_cooling))) {
                mCommands = ToySpecialCommands.getElectricCoolingOn();
            }

            queueCommands();

        } else {

            // An unknown option stops the service and shows an error dialog. Either answer to that
            // dialog closes the screen.
            abruptlyStopObdConnection();

        }

    }

    private static void setActuationId(int actuationId) {

        ToyActuationCodingActivity.sActuationId = actuationId;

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

        this.mCounter++;

    }

    private static void setRecordContracts(List<SigmaRecordContract> sigmaRecordContracts) {

        ToyActuationCodingActivity.sRecordContracts = sigmaRecordContracts;

    }

    private static List<SigmaRecordContract> getRecordContracts() {

        return sRecordContracts;

    }

    @SuppressWarnings("WeakerAccess")
    public static void addRecordContract(String pid,
                                         String value,
                                         String header,
                                         String protocolNumber,
                                         String createdAt) {

        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();

        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocolNumber);
        sigmaRecordContract.setPid(pid);
        sigmaRecordContract.setValue(value);
        sigmaRecordContract.setCreatedAt(createdAt);

        // This appends to the static list shared by every instance of this activity. It stays
        // empty or stale until startObdConnection replaces it.
        sRecordContracts.add(sigmaRecordContract);

    }

    private static void clearRecordContracts() {

        sRecordContracts.clear();

    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {

            int returnCode;

            try {
                // Any IOException while starting the service is reported as code 400, which leads
                // to the connection error dialog.
                mObdServiceHelper.startService();
                returnCode = 200;
            } catch (IOException e) {
                e.printStackTrace();
                returnCode = 400;
            }

            return returnCode;

        }

        @Override
        protected void onPostExecute(Integer integer) {

            // This event is logged under a different category name than the other events on this
            // screen.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(integer));

            // The result is tracked first, but the UI is not touched once the activity is
            // destroyed, because the dialogs and views belong to it.
            if (isDestroyed()) {
                return;
            }

            switch (integer) {

                case 200:

                    startRunningActuationPids();

                    break;

                case 400:

                    // The progress animation is paused while the dialog is up. A retry resumes it
                    // before starting again.
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection),
                            RC_CONNECTION_ERROR);

                    break;

            }

        }

    }

    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final ActuationResetContract mResetContract;

        PostActuationReadingsTask(ActuationResetContract actuationResetContract) {

            mResetContract = actuationResetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();

        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // Nothing to post counts as success
            int returnCode = 200;

            List<SigmaReadingsContract> sigmaReadingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(mResetContract.getStartDate(),
                    mResetContract.getEndDate());

            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                SigmaReadingService sigmaReadingService;

                try {

                    sigmaReadingService = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                    Response<Void> response = sigmaReadingService.postSigmaReadings(postSigmaReadings).execute();

                    if (response.isSuccessful()) {

                        // Readings are marked synced only after the server accepts them. After a
                        // failure they stay unsynced and are picked up again on retry.
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);

                    } else {

                        // Only a server error (500) is kept as its own code. Every other
                        // unsuccessful status and any network failure map to 404, which is shown
                        // as a network problem.
                        returnCode = response.code() == 500 ? 500 : 404;

                    }

                } catch (IOException ex) {

                    returnCode = 404;

                }

            }

            return returnCode;

        }

        @Override
        protected void onPostExecute(Integer returnCode) {

            // The task can finish after the screen has closed, and then nothing is shown or
            // started.
            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_readings", String.valueOf(returnCode));

            switch (returnCode) {

                case 200:

                    // The details are posted only after the readings succeed, so the two posts
                    // always run in this order.
                    new PostActuationDetailsTask(mResetContract).execute();

                    break;

                case 404:

                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_ACTUATION_READINGS);

                    break;

                case 500:

                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_ACTUATION_READINGS);

                    break;

            }

        }

    }

    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final ActuationResetContract mResetContract;

        PostActuationDetailsTask(ActuationResetContract actuationResetContract) {

            mResetContract = actuationResetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();

        }

        @Override
        protected Integer doInBackground(Void... voids) {

            int returnCode;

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

            ActuationService actuationService;
            Response<ActuationResponse> response = null;

            try {

                actuationService = RetrofitService.createService(ActuationService.class, mEmail, mToken);
                response = actuationService.postActuationDetails(postActuation).execute();
                // The 200 set here is overridden below when the response is unsuccessful. A failed
                // call leaves the response null and keeps 404.
                returnCode = 200;

            } catch (IOException e) {
                returnCode = 404;
            }

            if (response != null) {

                if (response.isSuccessful()) {

                    ActuationResponse actuationResponse = response.body();

                    // A successful response with an empty body still counts as success, but no
                    // server id is stored on the local record.
                    if (actuationResponse != null) {

                        int id = actuationResponse.getId();
                        mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), id);

                    }

                } else {

                    // As with readings, only 500 keeps its own code; other failure statuses become
                    // 404.
                    returnCode = 500 == response.code() ? 500 : 404;

                }

            }

            return returnCode;

        }

        @Override
        protected void onPostExecute(Integer returnCode) {

            if (isDestroyed()) {
                return;
            }

            mApplication.trackEvent(LOG_TAG, "post_actuation_details", String.valueOf(returnCode));

            switch (returnCode) {

                case 200:

                    // Demo usage is counted only after both posts succeed.
                    mSessionManager.addKeyDemoUsage();
                    endActuationLayout();

                    break;

                case 404:

                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues),
                            RC_ACTUATION_DETAILS);

                    break;

                case 500:

                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data),
                            RC_ACTUATION_DETAILS);

                    break;

            }

        }

    }

}
