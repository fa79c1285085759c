package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation;

import android.view.View;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityIsuzuActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.IsuzuSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.SingleRunActuationCodingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one Isuzu actuation test.
 * The record made by the previous screen (key_actuation_id) names the test and its option; the
 * screen connects, queues that test's commands, stores the readings, then posts the readings and
 * the actuation details. Exit is enabled once both posts succeed.
 */
public class IsuzuActuationCodingActivity extends SingleRunActuationCodingActivity {

    /**
     * This is static so the OBD service can append through addRecordContract while this screen
     * runs.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    @Override
    protected View createContentView() {
        ActivityIsuzuActuationCodingBinding binding = ActivityIsuzuActuationCodingBinding.inflate(getLayoutInflater());
        setRunViews(binding.actuationCodingText, binding.buttonExit, binding.actuationCodingProgressLayout,
                binding.actuationCodingProgressBar, binding.actuationCodingInstructionLayout,
                binding.actuationCodingCompletionLayout, binding.actuationCodingCompletion);
        return binding.getRoot();
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_actuation_isuzu;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /**
     * Picks the table entry for the test, its option (on/off or increase/decrease) and, for the
     * injector tests, the injector label ("Injector 1" to "Injector 6") stored as the input. An
     * unknown combination gives an empty list.
     */
    @Override
    protected List<String> getCommands(String type, String option, String input) {
        // Both wordings count, so "On" and "Increase" select the same entry, as do "Off" and
        // "Decrease". A null option leaves both flags false.
        boolean on = option != null && (option.equalsIgnoreCase(getString(R.string.text_on))
                || option.equalsIgnoreCase(getString(R.string.text_increase)));
        boolean off = option != null && (option.equalsIgnoreCase(getString(R.string.text_off))
                || option.equalsIgnoreCase(getString(R.string.text_decrease)));

        // Test names are compared with the string resources, ignoring case, so the stored type
        // must match one of those labels.
        if (type.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))) {
            // An option that is neither on nor off gives an empty list, which aborts the run.
            return on ? IsuzuSpecialCommands.getFuelPumpRelayOnCommands() : off ? IsuzuSpecialCommands.getFuelPumpRelayOffCommands() : new ArrayList<>();
        } else if (type.equalsIgnoreCase(getString(R.string.text_ac_relay_test))) {
            return on ? IsuzuSpecialCommands.getAcRelayOnCommands() : off ? IsuzuSpecialCommands.getAcRelayOffCommands() : new ArrayList<>();
        } else if (type.equalsIgnoreCase(getString(R.string.text_alternator_terminal))) {
            return on ? IsuzuSpecialCommands.getAlternatorTerminalOnCommands() : off ? IsuzuSpecialCommands.getAlternatorTerminalOffCommands() : new ArrayList<>();
        } else if (type.equalsIgnoreCase(getString(R.string.text_evap_purge_solenoid))) {
            // Here "On" also selects the increase commands and "Off" the decrease commands.
            return on ? IsuzuSpecialCommands.getEvapPurgeSolenoidIncreaseCommands() : off ? IsuzuSpecialCommands.getEvapPurgeSolenoidDecreaseCommands() : new ArrayList<>();
        } else if (type.equalsIgnoreCase(getString(R.string.text_engine_speed_control))) {
            return on ? IsuzuSpecialCommands.getEngineSpeedControlIncreaseCommands() : off ? IsuzuSpecialCommands.getEngineSpeedControlDecreaseCommands() : new ArrayList<>();
        } else if (type.equalsIgnoreCase(getString(R.string.text_fuel_injector_cut_off_test))) {
            // The number passed selects the injector test: 0 is cut-off, 1 is force drive and 2 is
            // cylinder balance.
            return getInjectorCommands(0, input, on, off);
        } else if (type.equalsIgnoreCase(getString(R.string.text_injection_force_drive))) {
            return getInjectorCommands(1, input, on, off);
        } else if (type.equalsIgnoreCase(getString(R.string.text_cylinder_balance_test))) {
            return getInjectorCommands(2, input, on, off);
        } else if (type.equalsIgnoreCase(getString(R.string.text_electronic_throttle_test))) {
            // These tests have one command set each; the option and input are not read.
            return IsuzuSpecialCommands.getElectronicThrottleResetCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_cooling_fan))) {
            return IsuzuSpecialCommands.getCoolingFanCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_starter_relay_test))) {
            return IsuzuSpecialCommands.getStarterRelayTestCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_fuel_pressure_control_test))) {
            return IsuzuSpecialCommands.getFuelPressureControlTestCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_pre_injection_control))) {
            return IsuzuSpecialCommands.getPreInjectionControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_injection_timing_control))) {
            return IsuzuSpecialCommands.getInjectionTimingControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_intake_throttle_solenoid_control))) {
            return IsuzuSpecialCommands.getIntakeThrottleSolenoidControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_egr_solenoid_valve_control))) {
            return IsuzuSpecialCommands.getEgrSolenoidValveControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_swirl_solenoid_valve_control))) {
            return IsuzuSpecialCommands.getSwirlSolenoidValveControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_turbo_solenoid_control))) {
            return IsuzuSpecialCommands.getTurboSolenoidControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_glow_plug_control))) {
            return IsuzuSpecialCommands.getGlowPlugControlCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_glow_plug_lamp_test))) {
            return IsuzuSpecialCommands.getGlowPlugLampTestCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_mil_lamp_test))) {
            return IsuzuSpecialCommands.getMilLampTestCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_service_warning_lamp))) {
            return IsuzuSpecialCommands.getServiceWarningLampCommands();
        }
        // An unrecognised test name gives an empty list, so the run is aborted.
        return new ArrayList<>();
    }

    /**
     * Injector tests: test 0 is the fuel injector cut-off test, 1 the injection force drive and 2
     * the cylinder balance test. The injector number is the last digit of the stored label.
     */
    private List<String> getInjectorCommands(int test, String input, boolean on, boolean off) {
        // An injector test needs both an injector label and a recognised option; otherwise the run
        // is aborted.
        if (input == null || input.isEmpty() || (!on && !off)) {
            return new ArrayList<>();
        }
        // Only the last character of the trimmed label is used, so "Injector 3" gives '3'. Labels
        // for injector 10 or more cannot be expressed.
        char injector = input.trim().charAt(input.trim().length() - 1);
        // The key is test * 10 + injector. For example, force drive injector 4 is 14 and cylinder
        // balance injector 6 is 26. The digits 0 and 7 to 9 match no case and give an empty list.
        switch (test * 10 + (injector - '0')) {
            // Off is certain here, because the guard returned early when neither flag was set. So
            // any case that is not on picks the off commands.
            case 1: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector1OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector1OffCommands();
            case 2: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector2OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector2OffCommands();
            case 3: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector3OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector3OffCommands();
            case 4: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector4OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector4OffCommands();
            case 5: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector5OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector5OffCommands();
            case 6: return on ? IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector6OnCommands() : IsuzuSpecialCommands.getFuelInjectorCutOffTestInjector6OffCommands();
            case 11: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector1OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector1OffCommands();
            case 12: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector2OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector2OffCommands();
            case 13: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector3OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector3OffCommands();
            case 14: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector4OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector4OffCommands();
            case 15: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector5OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector5OffCommands();
            case 16: return on ? IsuzuSpecialCommands.getInjectionForceDriveInjector6OnCommands() : IsuzuSpecialCommands.getInjectionForceDriveInjector6OffCommands();
            case 21: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector1OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector1OffCommands();
            case 22: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector2OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector2OffCommands();
            case 23: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector3OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector3OffCommands();
            case 24: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector4OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector4OffCommands();
            case 25: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector5OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector5OffCommands();
            case 26: return on ? IsuzuSpecialCommands.getCylinderBalanceTestInjector6OnCommands() : IsuzuSpecialCommands.getCylinderBalanceTestInjector6OffCommands();
            default: return new ArrayList<>();
        }
    }
}
