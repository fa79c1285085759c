package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation;

import android.view.View;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityVolvoActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.VolvoSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.SingleRunActuationCodingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one Volvo actuation test, started or stopped.
 * The record made by the previous screen (key_actuation_id) names the test and its option; the
 * screen connects, queues that test's commands, stores the readings, then posts the readings and
 * the actuation details. Exit is enabled once both posts succeed.
 */
public class VolvoActuationCodingActivity extends SingleRunActuationCodingActivity {

    /**
     * Static and shared by every Volvo run in the process, so the service can append readings
     * without an activity reference.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    @Override
    protected View createContentView() {
        ActivityVolvoActuationCodingBinding binding = ActivityVolvoActuationCodingBinding.inflate(getLayoutInflater());
        setRunViews(binding.actuationCodingText, binding.buttonExit, binding.actuationCodingProgressLayout,
                binding.actuationCodingProgressBar, binding.actuationCodingInstructionLayout,
                binding.actuationCodingCompletionLayout, binding.actuationCodingCompletion);
        return binding.getRoot();
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_actuation_volvo;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        // The service calls this statically. Readings are appended in arrival order.
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /**
     * Every Volvo test has a start and a stop script; an unknown test or option gives an empty
     * list.
     */
    @Override
    protected List<String> getCommands(String type, String option, String input) {
        // A null option returns early, before any equalsIgnoreCase call on it.
        if (option == null) {
            return new ArrayList<>();
        }
        boolean start = option.equalsIgnoreCase(getString(R.string.text_start));
        // Any option other than start or stop returns here, before type is read. type is only
        // dereferenced after this, so a null type throws only when the option is valid.
        if (!start && !option.equalsIgnoreCase(getString(R.string.text_stop))) {
            return new ArrayList<>();
        }
        // Each percentage is its own label and its own start/stop script pair. For example,
        // throttle valve 0 and throttle valve 20 reach different getters. Matching ignores case,
        // and the first match wins.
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
            // text_turbo_control_valve and text_turbocharger_control_valve_0 / _100 are distinct
            // labels. They lead to different getters, so each keeps its own branch.
            return start ? VolvoSpecialCommands.getTurboControlValveStartCommands() : VolvoSpecialCommands.getTurboControlValveStopCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_relay))) {
            // Plain AC relay, AC relay inactive and AC relay active are three separate labels,
            // each mapped to its own scripts.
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
            // Evap valve, evap purge valve and the evap emission regenerative valve are distinct
            // labels with separate scripts.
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
            // The MIL lamp has separate inactive and active tests, each with its own start and
            // stop scripts.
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
        // Reached for a test name that matches no label, with start or stop chosen. The caller
        // gets an empty list.
        return new ArrayList<>();
    }
}
