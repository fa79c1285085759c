package com.veldatia.carpm_mechanic.pages.specialFunctions;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.SpecialFunctionsAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySpecialFunctionsBinding;
import com.veldatia.carpm_mechanic.interfaces.BuySubscriptionDialogInterface;
import com.veldatia.carpm_mechanic.pages.specialFunctions.absBleeding.AbsBleedingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.absWheelSpeedTest.AbsWheelSpeedTestActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation.BmwActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation.BmwActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation.ChActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation.GmcActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation.HyAbsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation.IsuzuActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationMakeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation.ToyActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation.TrActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation.VolvoActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.brakeBleeding.BrakeBleedingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfManualStepsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringAndRegenerationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset.EcmPcmResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fordFunctions.FordFunctionCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyEpsTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyFuelLeakageActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyHcuBleedingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.ImmVinReadActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh.ChInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK.HkInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa.MaInjCategoryActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR.NrInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa.TaInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag.VagInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.maintenanceSchedule.MaintenanceScheduleActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.CalibrateSteeringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.HkSteeringResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.SteeringResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleBodyCalibration.ThrottleBodyCalibrationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleConditionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.toyotaReset.ToyotaResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.transmission.TransAdaptiveLearningActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SpecialFunctionsActivity extends ConnectionMasterActivity implements BuySubscriptionDialogInterface,
        ErrorDialogsHelper2.BluetoothWarningListener {
    //Binding
    private ActivitySpecialFunctionsBinding mBinding;
    //Utils
    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private ActivityResultLauncher<Intent> mBtResultLauncher;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SpecialFunctionsAdapter mFunctionsAdapter;
    //String
    private String mCarMake;
    private String mFunctionName;
    //Containers
    private List<String> mFunctions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Binding
        mBinding = ActivitySpecialFunctionsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Locked to portrait, so the grid is never laid out or recreated on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Fix Orientation

        //Utils
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        Intent intent = getIntent();
        // The make comes from the launching intent and is used without a null check in every
        // method below, so launching without it throws.
        mCarMake = intent.getStringExtra(getString(R.string.key_car_make)); //Get car make

        //Error
        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setBluetoothWarningListener();

        // Registered in onCreate because result launchers must be registered before the activity
        // starts. A successful enable restarts the Bluetooth checks; refusal only shows a toast.
        mBtResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (resultCode == RESULT_OK) {
                startCheckingBluetoothConditions();
            } else {
                showToast(getString(R.string.error_bluetooth_not_enabled));
            }
        });

        //OnClick
        mBinding.buttonHomepage.setOnClickListener(view -> finish());

        //Populate Gridview
        mFunctions = getFunctions();
        // An empty or null list shows the zero layout in place of the grid.
        if (mFunctions == null || mFunctions.isEmpty()) {
            mBinding.specialFunctionsGridview.setVisibility(View.GONE);
            mBinding.specialFunctionsZeroLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.specialFunctionsZeroLayout.setVisibility(View.GONE);
            mBinding.specialFunctionsGridview.setVisibility(View.VISIBLE);

            mFunctionsAdapter = new SpecialFunctionsAdapter(this, mFunctions);
            mBinding.specialFunctionsGridview.setAdapter(mFunctionsAdapter);
        }

    }

    @Override
    protected void onResume() {
        // The screen is tracked before the superclass resume runs.
        mApplication.trackScreen(SpecialFunctionsActivity.class.getName());

        super.onResume();
    }

    @Override
    public void onBuySubscriptionDialogDismissInteraction() {
        // The list is rebuilt after the purchase dialog closes, since the functions offered may
        // have changed by then.
        mFunctions = getFunctions();
        if (mFunctions == null || mFunctions.isEmpty()) {
            mBinding.specialFunctionsGridview.setVisibility(View.GONE);
            mBinding.specialFunctionsZeroLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.specialFunctionsZeroLayout.setVisibility(View.GONE);
            mBinding.specialFunctionsGridview.setVisibility(View.VISIBLE);

            mFunctionsAdapter = new SpecialFunctionsAdapter(this, mFunctions);
            mBinding.specialFunctionsGridview.setAdapter(mFunctionsAdapter);
        }
    }

    /**
     * Each listed make gets its own helper; every other make goes to the generic helper with the
     * make name. The garage row for the stored user car model id is passed to every helper.
     */
    private List<String> getFunctions() {
        List<String> functions;

        if (mCarMake.equalsIgnoreCase(getString(R.string.key_volvo))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getVolvoFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_opel))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getOpelFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_jaguar))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getJaguarFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_byd))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getBydFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_cadillac))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getCadillacFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_saturn))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getSaturnFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_maruti_suzuki)) || mCarMake.equalsIgnoreCase(getString(R.string.key_suzuki))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getSuzukiFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.key_hyundai)) || mCarMake.equalsIgnoreCase(getString(R.string.key_kia))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getHyundaiFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_toyota))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getToyotaFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_tata))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getTataFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_mahindra))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getMahindraFunctions(this, carFromUserCarModelId);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_ashok_leyland))) {
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getAshokLeylandFunctions(this, carFromUserCarModelId);
        } else {
            //Handles all other makes
            GarageContract carFromUserCarModelId = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
            functions = SpecialFunctionsHelper.getFunctions(this, mCarMake, carFromUserCarModelId);
        }

        return functions;
    }

    /**
     * Only an active subscription whose plan type is business reaches the Bluetooth checks;
     * otherwise the purchase dialog is shown. The chosen function is kept so it can be opened once
     * a scanner is confirmed.
     */
    public void onButtonClick(String functionName) {
        int keySubscribed = mSessionManager.getKeySubscribed();
        String keyPlanType = mSessionManager.getKeyPlanType();
        mFunctionName = functionName;

        //Check for Bluetooth conditions only if a business subscription is active
        if (keySubscribed == 1 && keyPlanType != null && keyPlanType.equalsIgnoreCase(getString(R.string.key_business))) {
            // Redirection code 140 is stored for the connection flow in the parent class.
            mSessionManager.setKeyRedirection(140);
            startCheckingBluetoothConditions(); //Check Bluetooth conditions
        } else {
            showBuySubscriptionDialog(getString(R.string.key_special_functions), this);
        }
    }


    @Override
    protected void showMessageForPermission(int requestId) {
        super.showMessageForPermission(requestId);

        showBluetoothMessage(getString(R.string.title_permission_needed),
                getString(R.string.text_bluetooth_permission_needed), requestId);
    }

    public void showBluetoothMessage(String title, String message, int requestCode) {
        mErrorDialogsHelper.showBluetoothMessageDialog(title, message, requestCode);
    }

    //Called from ErrorDialog helper upon clicking the ok button
    @Override
    public void onBluetoothWarningInteraction(boolean okPressed, int requestCode) {
        if (okPressed) {
            // Code 136 asks the system to enable Bluetooth; 137 opens this app's settings page so
            // a denied permission can be granted by hand. Any other code is ignored.
            if (requestCode == GlobalStaticKeys.RC_ENABLE_BT) {
                //This will show a pop-up to Turn on Bluetooth
                Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mBtResultLauncher.launch(btIntent);
            } else if (requestCode == GlobalStaticKeys.RC_ENABLE_PERMISSION) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Called once a scanner is chosen. Without a scanner nothing opens and the choice is only
     * recorded; with one, the device is saved and synced, then the function chosen earlier is
     * opened.
     */
    @Override
    public void onScannerConfirmed(boolean isNoScanner, String deviceName, String deviceAddress) {
        //Close Device Select Dialog
        dismissSelectScannerDialog();

        //Do not attempt connecting to device if isNoScanner is true
        if (isNoScanner) {
            mApplication.trackEvent("dont_have_scanner_sf");
            mSessionManager.setKeyScannerAvailable(false);
        } else {
            mApplication.trackEvent("have_scanner_sf");

            mSessionManager.setKeyDevicePrefs(deviceName, deviceAddress); //Used for storing and retrieving paired scanner details
            showToast(getString(R.string.text_select_scanner) + deviceName);

            //Initiate Scanner Details Sync Task
            initiateScannerDetailsSyncTask(deviceName, deviceAddress);

            // mFunctionName is set in onButtonClick, so this path assumes a function was tapped
            // first.
            openSpecialFunctionSpecificActivity(mFunctionName);
        }

    }

    // A scanner already saved is connected without the choice dialog: the tapped function opens
    // then too, and the link is dropped because the function's own service opens it.
    @Override
    protected void proceedAfterScannerConnected(boolean noScannerFound) {
        super.proceedAfterScannerConnected(noScannerFound);
        if (!noScannerFound && mFunctionName != null) {
            resetConnectionRunning();
            openSpecialFunctionSpecificActivity(mFunctionName);
        }
    }

    public void openSpecialFunctionSpecificActivity(String functionName) {
        // The grid labels may contain line breaks for layout; replacing them with spaces lets the
        // label be compared to the single-line string resources below.
        functionName = functionName.replace("\n", " ");

        // The make is lowercased and matched against literal names, so makes here must be spelled
        // in lowercase exactly as stored; a make with no case, or a function name no branch
        // matches, does nothing at all, with no message and no screen opened.
        switch (mCarMake.toLowerCase()) {
            case "ford":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                    startSteeringResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startFThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_brake_bleeding))) {
                    startBrakeBleedingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_calibrate_steering))) {
                    startSteeringAngleActivity(); //This is distinctly indicated for Ford
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_reset_kam))) {
                    showWarning(functionName, getString(R.string.text_caution_reset_kam));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_power_balance))) {
                    startFordFunctionActivity(functionName);
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_monitor_and_regeneration))) {
                    startDPFMonitoringAndRegenerationActivity();
                }
                break;
            case "bmw":
            case "mini":
            case "rolls royce":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                    startSteeringResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_ac_reset))) {
                    startAcResetActivity();
                }
                break;
            case "gmc":
                if (functionName.equalsIgnoreCase(getString(R.string.title_cam_retard_monitoring))) {
                    startDpfMonitoringActivity();
                }
            // No break after the cam retard check, so "gmc" falls through into the shared GM list
            // below; a gmc function name is matched against both lists, and the shared list runs
            // only when the cam retard branch did not match.
            case "holden":
            case "pontiac":
            case "saab":
            case "buick":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_trans_adaptive_pressure_reset))) {
                    startTransmissionActivity(getString(R.string.key_gm_pressure_reset));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_trans_adaptive_values_learn))) {
                    startTransmissionActivity(getString(R.string.key_gm_values_learn));
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_oil_change_reset))) {
                    startOilChangeResetActivity();
                }
                break;
            case "saturn":
            case "cadillac":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_trans_adaptive_pressure_reset))) {
                    startTransmissionActivity(getString(R.string.key_gm_pressure_reset));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_trans_adaptive_values_learn))) {
                    startTransmissionActivity(getString(R.string.key_gm_values_learn));
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "opel":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_program_variant_configuration))) {
                    startOpelFunctionActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_oil_change_reset))) {
                    startOilChangeResetActivity();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "vauxhall":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                }
                break;
            case "chevrolet":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_trans_learn_values_reset))) {
                    startTransmissionActivity(getString(R.string.key_ch_values_learn));
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_fuel_injector_balance))) {
                    startFuelInjectorBalanceActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_oil_change_reset))) {
                    startOilChangeResetActivity();
                }
                break;
            case "hyundai":
            case "kia":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_brake_bleeding))) {
                    startBrakeBleedingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                    showHyundaiWarningDialog(functionName);
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset)) ||
                        functionName.equalsIgnoreCase(getString(R.string.text_throttle_calibration))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_immobilizer_coding))) {
                    startImmCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_longitudinal_g_sensor_calibration))) {
                    showWarning(functionName, getString(R.string.text_longitudinal_msg));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_abs_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_eps_recognition))) {
                    startEpsRecognitionActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_abs_sas_calibration))) {
                    showWarning(functionName, getString(R.string.text_abs_sas_msg));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_eps_asp_calibration))) {
                    showWarning(functionName, getString(R.string.text_eps_asp_msg));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_fuel_leakage_test))) {
                    showWarning(functionName, getString(R.string.text_fuel_leakage_msg));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_abs_hcu_air_bleeding))) {
                    showWarning(functionName, getString(R.string.text_abs_hcu_msg));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_reset_ecu_adaptation))) {
                    showWarning(functionName, getString(R.string.text_caution_reset_ecu));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_fuel_system_priming))) {
                    showWarning(functionName, getString(R.string.text_warning_fuel_system_priming));
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_maintenance_schedule))) {
                    startMaintenanceActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                }
                break;
            case "honda":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_ecm_pcm_reset))) {
                    showWarning(functionName, getString(R.string.text_ecm_pcm_reset_msg));
                }
                break;
            case "volvo":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "jaguar":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                    startSteeringResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_throttle_valve_actuator_adaptation))) {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "toyota":
                if (functionName.equalsIgnoreCase(getString(R.string.text_abs_wheel_speed_test))) {
                    startABSWheelSpeedTest();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_fuel_density_reset))
                        || functionName.equalsIgnoreCase(getString(R.string.title_activity_learning_value_reset))
                        || functionName.equalsIgnoreCase(getString(R.string.title_activity_battery_type))) {
                    startToyotaResetActivity(functionName);
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "tata":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                    startSteeringResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                } else if(functionName.equalsIgnoreCase(getString(R.string.text_abs_wheel_speed_test))){
                    startABSWheelSpeedTest();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "mahindra":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_abs_bleeding))) {
                    startAbsBleedingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_sas_calibration))) {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "ashok leyland":
                if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                }
                break;
            case "daewoo":
                if (functionName.equalsIgnoreCase(getString(R.string.title_oil_change_reset))) {
                    startOilChangeResetActivity();
                }
                break;
            case "maruti suzuki":
            case "suzuki":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_immobilizer_coding))) {
                    startImmCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation)) ||
                        functionName.equalsIgnoreCase(getString(R.string.text_actuation_diesel))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_maintenance_schedule))) {
                    startMaintenanceActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_clear_airbag_information_stored))) {
                    showWarning(functionName, getString(R.string.text_clear_airbag_information_stored_warning));
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_abs_bleeding))) {
                    startSuzukiFunctionActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_throttle_body_calibration))) {
                    startThrottleFunctionActivity();
                } else if(functionName.equalsIgnoreCase(getString(R.string.text_abs_wheel_speed_test))){
                    startABSWheelSpeedTest();
                }  else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "mg":
                if (functionName.equalsIgnoreCase(getString(R.string.text_battery_reset)) ||
                        functionName.equalsIgnoreCase(getString(R.string.text_brakes_reset))) {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "renault":
            case "nissan":
                if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_monitor_and_regeneration))) {
                    startDPFMonitoringAndRegenerationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                }
                break;
            case "datsun":
            case "dacia":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                }
                break;
            case "byd":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                }
                break;
            case "vw":
            case "volkswagen":
                if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_monitor_and_regeneration))) {
                    startDPFMonitoringAndRegenerationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_abs_wheel_speed_test))) {
                    startABSWheelSpeedTest();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startVwThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_dpf_reset))) {
                    startDpfResetActivity();
                }
                break;
            case "porsche":
            case "bentley":
            case "lamborghini":
            case "audi":
            case "seat":
            case "skoda":
            case "bugatti":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startVwThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
                    startInjCodingActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.text_dpf_reset))) {
                    startDpfResetActivity();
                }
                break;
            case "isuzu":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                }
                break;
            case "daihatsu":
            case "lexus":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
                    startThrottleResetActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                } else if (functionName.equalsIgnoreCase(getString(R.string.title_dpf_regen_manual_steps))) {
                    startDpfRegenManualStepsActivity();
                } else {
                    startMiscFunctionActivity(functionName);
                }
                break;
            case "triumph bikes":
            case "triumph":
                if (functionName.equalsIgnoreCase(getString(R.string.title_activity_actuation))) {
                    startActuationActivity();
                }
                break;
        }
    }

    private void startTransmissionActivity(String transmissionType) {
        mApplication.trackEvent("special_functions_trans_adaptive_clicked");

        Intent transIntent = new Intent(SpecialFunctionsActivity.this, TransAdaptiveLearningActivity.class);
        transIntent.putExtra(getString(R.string.key_car_make), mCarMake);
        transIntent.putExtra(getString(R.string.key_transmission), transmissionType);
        startActivity(transIntent);
    }

    private void startImmCodingActivity() {
        mApplication.trackEvent("special_functions_immobilizer_coding_clicked");

        Intent immIntent = new Intent(SpecialFunctionsActivity.this, ImmVinReadActivity.class);
        startActivity(immIntent);
    }

    private void startMaintenanceActivity() {
        mApplication.trackEvent("special_functions_maintenance_schedule_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, MaintenanceScheduleActivity.class);
        startActivity(intent);
    }

    private void startBrakeBleedingActivity() {
        mApplication.trackEvent("special_functions_brake_bleeding_clicked");

        Intent brakeIntent = new Intent(SpecialFunctionsActivity.this, BrakeBleedingActivity.class);
        brakeIntent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(brakeIntent);
    }

    /**
     * Hyundai and Kia use their own steering screen with no make extra; every other make gets the
     * shared screen with the make passed on.
     */
    private void startSteeringResetActivity() {
        mApplication.trackEvent("special_functions_steering_reset_clicked");

        switch (mCarMake.toLowerCase()) {
            case "hyundai":
            case "kia":
                Intent hSteerIntent = new Intent(SpecialFunctionsActivity.this, HkSteeringResetActivity.class);
                startActivity(hSteerIntent);
                break;
            default:
                Intent steerIntent = new Intent(SpecialFunctionsActivity.this, SteeringResetActivity.class);
                steerIntent.putExtra(getString(R.string.key_car_make), mCarMake);
                startActivity(steerIntent);
                break;
        }
    }

    private void startThrottleResetActivity() {
        mApplication.trackEvent("special_functions_throttle_reset_clicked");
        Intent throttleIntent = new Intent(SpecialFunctionsActivity.this, ThrottleResetActivity.class);
        throttleIntent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(throttleIntent);
    }

    private void startVwThrottleResetActivity() {
        mApplication.trackEvent("special_functions_throttle_reset_vw_clicked");

        Intent throttleIntent = new Intent(this, VagThrottleConditionActivity.class);
        startActivity(throttleIntent);
    }

    private void startFThrottleResetActivity() {
        mApplication.trackEvent("special_functions_throttle_reset_f_clicked");

        Intent fThrottleIntent = new Intent(SpecialFunctionsActivity.this, FThrottleOptionActivity.class);
        startActivity(fThrottleIntent);
    }

    private void startSteeringAngleActivity() {
        mApplication.trackEvent("special_functions_calibrate_angle_clicked");

        Intent angleIntent = new Intent(SpecialFunctionsActivity.this, CalibrateSteeringActivity.class);
        startActivity(angleIntent);
    }

    private void startDpfResetActivity() {
        mApplication.trackEvent("special_functions_dpf_reset_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, DpfOptionActivity.class);
        startActivity(intent);
    }

    /**
     * Picks the injector coding screen for the make; makes without a case open nothing after the
     * event is logged.
     */
    private void startInjCodingActivity() {
        mApplication.trackEvent("special_functions_injector_coding_clicked");

        switch (mCarMake.toLowerCase()) {
            case "maruti suzuki":
            case "suzuki":
                Intent injMsIntent = new Intent(SpecialFunctionsActivity.this, MsInjOptionActivity.class);
                startActivity(injMsIntent);
                break;

            case "gmc":
            case "chevrolet":
            case "saturn":
            case "opel":
            case "vauxhall":
            case "cadillac":
            case "pontiac":
            case "saab":
            case "buick":
            case "holden":
                Intent injChIntent = new Intent(SpecialFunctionsActivity.this, ChInjOptionActivity.class);
                injChIntent.putExtra(getString(R.string.key_car_make), mCarMake);
                startActivity(injChIntent);
                break;

            case "datsun":
            case "nissan":
            case "dacia":
            case "renault":
                Intent injNRIntent = new Intent(SpecialFunctionsActivity.this, NrInjOptionActivity.class);
                startActivity(injNRIntent);
                break;

            case "volkswagen":
            case "porsche":
            case "bentley":
            case "lamborghini":
            case "vw":
            case "audi":
            case "seat":
            case "skoda":
            case "bugatti":
                Intent injVagIntent = new Intent(SpecialFunctionsActivity.this, VagInjOptionActivity.class);
                startActivity(injVagIntent);
                break;

            case "kia":
            case "hyundai":
                Intent injHyundIntent = new Intent(SpecialFunctionsActivity.this, HkInjOptionActivity.class);
                startActivity(injHyundIntent);
                break;

            case "mahindra":
                Intent injMaIntent = new Intent(SpecialFunctionsActivity.this, MaInjCategoryActivity.class);
                startActivity(injMaIntent);
                break;

            case "tata":
                Intent injTaIntent = new Intent(SpecialFunctionsActivity.this, TaInjOptionActivity.class);
                startActivity(injTaIntent);
                break;
        }
    }

    /**
     * Picks the actuation screen for the make; a make with no case here opens nothing. Kia is not
     * listed, so Kia ABS actuation does nothing, unlike Hyundai.
     */
    private void startActuationActivity() {
        mApplication.trackEvent("special_functions_actuation_clicked");

        switch (mCarMake.toLowerCase()) {
            case "bmw":
            case "rolls royce":
            case "mini":
                Intent bmwActIntent = new Intent(SpecialFunctionsActivity.this, BmwActuationTypeActivity.class);
                startActivity(bmwActIntent);
                break;

            case "toyota":
            case "lexus":
            case "daihatsu":
                Intent intent = new Intent(SpecialFunctionsActivity.this, ToyActuationTypeActivity.class);
                startActivity(intent);
                break;

            case "maruti suzuki":
            case "suzuki":
                Intent msIntent = new Intent(SpecialFunctionsActivity.this, MsActuationTypeActivity.class);
                startActivity(msIntent);
                break;

            case "byd":
                Intent bydIntent = new Intent(SpecialFunctionsActivity.this, BydActuationTypeActivity.class);
                startActivity(bydIntent);
                break;

            case "saturn":
            case "cadillac":
                Intent gmIntent = new Intent(SpecialFunctionsActivity.this, GmcActuationTypeActivity.class);
                gmIntent.putExtra(getString(R.string.key_car_make), mCarMake);
                startActivity(gmIntent);
                break;

            case "mahindra":
                Intent maIntent = new Intent(SpecialFunctionsActivity.this, MaActuationTypeActivity.class);
                // The garage row must exist for the stored user car model id, or reading the model
                // name throws; whitespace is stripped so that, for example, "XUV 500" is passed on
                // as "xuv500".
                GarageContract car = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());

                String modelName = car.getCarModelName();
                modelName = modelName.toLowerCase().replaceAll("\\s", "").trim();

                maIntent.putExtra(getString(R.string.key_model_name), modelName);
                startActivity(maIntent);
                break;

            case "chevrolet":
                Intent chIntent = new Intent(SpecialFunctionsActivity.this, ChActuationTypeActivity.class);
                startActivity(chIntent);
                break;

            case "triumph bikes":
            case "triumph":
                Intent trIntent = new Intent(SpecialFunctionsActivity.this, TrActuationTypeActivity.class);
                startActivity(trIntent);
                break;

            case "isuzu":
                Intent isuzuIntent = new Intent(SpecialFunctionsActivity.this, IsuzuActuationTypeActivity.class);
                startActivity(isuzuIntent);
                break;

            case "hyundai":
                Intent hyIntent = new Intent(SpecialFunctionsActivity.this, HyAbsActuationTypeActivity.class);
                startActivity(hyIntent);
                break;

            case "tata":
                Intent tataIntent = new Intent(SpecialFunctionsActivity.this, TataActuationMakeActivity.class);
                startActivity(tataIntent);
                break;

            case "volvo":
                Intent vlIntent = new Intent(SpecialFunctionsActivity.this, VolvoActuationTypeActivity.class);
                startActivity(vlIntent);
                break;
        }
    }

    /**
     * Records a reset row with sync 0 in the local database before opening the coding screen, so
     * the coding screen receives a valid actuation id. The timestamp uses the device zone, with an
     * offset such as +0530 at the end.
     */
    private void startAcResetActivity() {
        TimeZone timeZone = TimeZone.getDefault();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        dateFormat.setTimeZone(timeZone);

        final ActuationResetContract contract = new ActuationResetContract();
        String currentDate = dateFormat.format(new Date()); //Get Current Date and Time
        contract.setStartDate(currentDate);
        contract.setResetType(getString(R.string.key_ac_module_reset));
        contract.setOption(getString(R.string.key_ac_module_reset));
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        contract.setSync(0);

        //Insert data into db and get the actuation id
        int actuationId = mDataProvider.startActuationReset(contract);

        Intent intent2 = new Intent(this, BmwActuationCodingActivity.class);
        intent2.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent2);
    }

    private void startAbsBleedingActivity() {
        mApplication.trackEvent("special_functions_abs_bleeding_clicked");

        Intent absIntent = new Intent(SpecialFunctionsActivity.this, AbsBleedingActivity.class);
        startActivity(absIntent);
    }

    /**
     * The function name becomes part of the analytics event name as is, so spaces and case from
     * the label carry into it.
     */
    private void startMiscFunctionActivity(String functionName) {
        mApplication.trackEvent("special_functions_" + functionName + "_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, MiscFunctionCodingActivity.class);
        intent.putExtra(getString(R.string.key_reset_type), functionName);
        intent.putExtra(getString(R.string.key_make_name), mCarMake);
        startActivity(intent);
    }

    private void startToyotaResetActivity(String functionName) {
        mApplication.trackEvent("special_functions_" + functionName + "_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, ToyotaResetActivity.class);
        intent.putExtra(getString(R.string.key_reset_type), functionName);
        startActivity(intent);
    }

    private void startFordFunctionActivity(String functionName) {
        mApplication.trackEvent("special_functions_" + functionName + "_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, FordFunctionCodingActivity.class);
        intent.putExtra(getString(R.string.key_reset_type), functionName);
        intent.putExtra(getString(R.string.key_make_name), mCarMake);
        startActivity(intent);
    }

    private void startOpelFunctionActivity() {
        mApplication.trackEvent("special_functions_opel_program_functions_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, OpelFunctionTypeActivity.class);
        intent.putExtra(getString(R.string.key_make_name), mCarMake);
        startActivity(intent);
    }

    private void startSuzukiFunctionActivity() {
        mApplication.trackEvent("special_functions_suzuki_functions_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, SuzukiFunctionTypeActivity.class);
        startActivity(intent);
    }

    private void startEpsRecognitionActivity() {
        mApplication.trackEvent("special_functions_eps_recognition_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, HyEpsTypeActivity.class);
        startActivity(intent);
    }

    private void startHyundaiFuelLeakageActivity(String functionName) {
        mApplication.trackEvent("special_functions_fuel_leakage_test_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, HyFuelLeakageActivity.class);
        intent.putExtra(getString(R.string.key_function), functionName);
        startActivity(intent);
    }

    private void startHyundaiAbsHcuAirBleedingActivity() {
        mApplication.trackEvent("special_functions_abs_hcu_air_bleeding_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, HyHcuBleedingActivity.class);
        startActivity(intent);
    }

    private void startFuelInjectorBalanceActivity() {
        mApplication.trackEvent("special_functions_fuel_injector_balance_test_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, ChFuelInjBalanceTypeActivity.class);
        startActivity(intent);
    }

    private void startOilChangeResetActivity() {
        mApplication.trackEvent("special_functions_oil_change_reset_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, ChOilChangeResetOptionActivity.class);
        startActivity(intent);
    }

    private void startEcmPcmResetActivity() {
        // Reached only through the ECM/PCM reset warning dialog, never directly from the
        // dispatcher.
        mApplication.trackEvent("special_functions_ecm_pcm_reset_clicked");

        Intent intent = new Intent(SpecialFunctionsActivity.this, EcmPcmResetActivity.class);
        startActivity(intent);
    }

    private void startDpfRegenManualStepsActivity() {
        mApplication.trackEvent("special_functions_dpf_regen_manual_steps_clicked");

        Intent dpfIntent = new Intent(SpecialFunctionsActivity.this, DpfManualStepsActivity.class);
        startActivity(dpfIntent);
    }

    private void startThrottleFunctionActivity() {
        mApplication.trackEvent("special_functions_throttle_clicked");

        Intent throttleIntent = new Intent(this, ThrottleBodyCalibrationActivity.class);
        startActivity(throttleIntent);
    }

    private void startDPFMonitoringAndRegenerationActivity() {
        mApplication.trackEvent("special_functions_dpf_monitoring_and_regeneration_clicked");

        Intent dpfIntent = new Intent(this, DpfMonitoringAndRegenerationActivity.class);
        // The extra is true only when the current function list holds the label the lists set.
        dpfIntent.putExtra(getString(R.string.key_dpf_regeneration), mFunctions.contains("DPF monitoring and Regeneration"));
        dpfIntent.putExtra(getString(R.string.key_make_name), mCarMake);
        startActivity(dpfIntent);
    }

    private void startABSWheelSpeedTest() {
        mApplication.trackEvent("special_functions_ABSWheelSpeedTest_clicked");

        Intent absIntent = new Intent(this, AbsWheelSpeedTestActivity.class);
        startActivity(absIntent);
    }

    private void startDpfMonitoringActivity(){
        mApplication.trackEvent("special_function_cam_retard_monitoring_clicked");

        Intent dpfIntent = new Intent(this, DpfMonitoringActivity.class);
        dpfIntent.putExtra(getString(R.string.intent_extra_monitoring_type),"Cam Retard Monitoring");
        startActivity(dpfIntent);
    }

    /**
     * Shows a confirm and cancel dialog; the screen that opens on confirm depends on the function
     * name, and Ford always goes to its own coding screen whatever the function. Functions with no
     * match of their own fall back to the generic coding screen.
     */
    private void showWarning(String functionName, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.text_confirm_small), (dialogInterface, i) -> {
                    // The make check runs first, so for Ford the function name is never examined.
                    if (mCarMake.equalsIgnoreCase(getString(R.string.text_ford))) {
                        startFordFunctionActivity(functionName);
                    } else if (functionName.equalsIgnoreCase(getString(R.string.text_fuel_leakage_test)) ||
                            functionName.equalsIgnoreCase(getString(R.string.text_fuel_system_priming))) {
                        startHyundaiFuelLeakageActivity(functionName);
                    } else if (functionName.equalsIgnoreCase(getString(R.string.text_abs_hcu_air_bleeding))) {
                        startHyundaiAbsHcuAirBleedingActivity();
                    } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_ecm_pcm_reset))) {
                        startEcmPcmResetActivity();
                    } else if (functionName.equalsIgnoreCase(getString(R.string.title_activity_steering_reset))) {
                        // Hyundai and Kia steering reset comes back here after the warning, and
                        // for those makes it opens the Hyundai and Kia steering screen.
                        startSteeringResetActivity();
                    } else {
                        startMiscFunctionActivity(functionName);
                    }
                })
                .setNegativeButton(getString(R.string.text_cancel), null)
                .show();
    }

    private void showHyundaiWarningDialog(String functionName) {
        // The car row is read with no null check, so a missing row for the stored user car model
        // id throws here.
        GarageContract car = mDataProvider.readCarFromUserCarModelId(mSessionManager.getKeyUserCarModelId());
        String modelName = car.getCarModelName();
        modelName = modelName.toLowerCase().replaceAll("\\s", "").trim();
        int modelAge = car.getCarAge();
        // The car age is compared against calendar years, so it holds a model year here; the model
        // name has had all whitespace removed, which is why "santafe" is checked alongside
        // "santa-fe".
        if ((modelName.contains("i10") && modelAge >= 2014 && modelAge <= 2018)
                || ((modelName.contains("santafe") || modelName.contains("santa-fe")) && modelAge >= 2013 && modelAge <= 2018)
                || (modelName.contains("tucson") && modelAge >= 2010 && modelAge <= 2018)
                || (modelName.contains("i20") && modelAge >= 2014 && modelAge <= 2022)
                || (modelName.contains("ix35") && modelAge >= 2010 && modelAge <= 2018)
                || (modelName.contains("i30") && modelAge >= 2009 && modelAge <= 2018)
                || (modelName.contains("i40") && modelAge >= 2014 && modelAge <= 2018)
                || (modelName.contains("creta") && modelAge >= 2015 && modelAge <= 2022)) {

            showWarning(functionName, getString(R.string.text_steering_reset_message_1));
        } else {
            showWarning(functionName, getString(R.string.text_steering_reset_message_2));
        }
    }

}
