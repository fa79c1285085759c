package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation;

import android.view.View;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityTataActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TaSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.SingleRunActuationCodingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one Tata actuation test (petrol on/off or diesel start/stop).
 * The record made by the previous screen (key_actuation_id) names the test and its option; the
 * screen connects, queues that test's commands, stores the readings, then posts the readings and
 * the actuation details. Exit is enabled once both posts succeed.
 */
public class TataActuationCodingActivity extends SingleRunActuationCodingActivity {

    /**
     * One list per brand, static so addRecordContract can append without an activity instance.
     * Every Tata run in the process shares it, and it lives longer than any single screen.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    @Override
    protected View createContentView() {
        ActivityTataActuationCodingBinding binding = ActivityTataActuationCodingBinding.inflate(getLayoutInflater());
        // Passes the run views to the base class, which drives them. This must happen before the
        // root is returned.
        setRunViews(binding.actuationCodingText, binding.buttonExit, binding.actuationCodingProgressLayout,
                binding.actuationCodingProgressBar, binding.actuationCodingInstructionLayout,
                binding.actuationCodingCompletionLayout, binding.actuationCodingCompletion);
        return binding.getRoot();
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_actuation_tata;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        // The service calls this statically, so it needs no reference to the running activity.
        // Readings are appended in arrival order.
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /**
     * Petrol tests use on/off, diesel tests start/stop (the option screen labels by fuel); an
     * unknown test or option gives an empty list.
     */
    @Override
    protected List<String> getCommands(String type, String option, String input) {
        // Guards the equalsIgnoreCase calls below, which would throw on a null option. type has no
        // such guard, so a null type with a recognised option throws NullPointerException.
        if (option == null) {
            return new ArrayList<>();
        }
        // The stored option is matched against these display strings, ignoring case. The record
        // must hold the same text as text_on, text_off, text_start or text_stop, or nothing
        // matches.
        boolean on = option.equalsIgnoreCase(getString(R.string.text_on));
        boolean off = option.equalsIgnoreCase(getString(R.string.text_off));
        boolean start = option.equalsIgnoreCase(getString(R.string.text_start));
        boolean stop = option.equalsIgnoreCase(getString(R.string.text_stop));

        // On/off only reaches the petrol tests and start/stop only the diesel ones. A diesel test
        // stored with "on", for example glow plug + on, falls through to the empty list.
        if (on || off) {
            // The first label that matches wins. If two labels differed only in case, the earlier
            // one would shadow the later.
            if (type.equalsIgnoreCase(getString(R.string.text_condensor_fan))) {
                return on ? TaSpecialCommands.getCondensorFanOnCommands() : TaSpecialCommands.getCondensorFanOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_radiator_fan))) {
                return on ? TaSpecialCommands.getRadiatorFanOnCommands() : TaSpecialCommands.getRadiatorFanOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_ac_compressor_relay))) {
                return on ? TaSpecialCommands.getAcCompressorRelayOnCommands() : TaSpecialCommands.getAcCompressorRelayOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))) {
                return on ? TaSpecialCommands.getFuelPumpRelayOnCommands() : TaSpecialCommands.getFuelPumpRelayOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_canister_purge_valve))) {
                return on ? TaSpecialCommands.getCanisterPurgeValveOnCommands() : TaSpecialCommands.getCanisterPurgeValveOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_ignition_coil_a))) {
                return on ? TaSpecialCommands.getIgnitionCoilAOnCommands() : TaSpecialCommands.getIgnitionCoilAOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_ignition_coil_b))) {
                return on ? TaSpecialCommands.getIgnitionCoilBOnCommands() : TaSpecialCommands.getIgnitionCoilBOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_ignition_coil_c))) {
                return on ? TaSpecialCommands.getIgnitionCoilCOnCommands() : TaSpecialCommands.getIgnitionCoilCOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_injector_1))) {
                return on ? TaSpecialCommands.getInjector1OnCommands() : TaSpecialCommands.getInjector1OffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_injector_2))) {
                return on ? TaSpecialCommands.getInjector2OnCommands() : TaSpecialCommands.getInjector2OffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_injector_3))) {
                return on ? TaSpecialCommands.getInjector3OnCommands() : TaSpecialCommands.getInjector3OffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_starter_relay_1))) {
                return on ? TaSpecialCommands.getStarterRelay1OnCommands() : TaSpecialCommands.getStarterRelay1OffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_starter_relay_2))) {
                return on ? TaSpecialCommands.getStarterRelay2OnCommands() : TaSpecialCommands.getStarterRelay2OffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_throttle_valve))) {
                return on ? TaSpecialCommands.getThrottleValveOnCommands() : TaSpecialCommands.getThrottleValveOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_dump_valve))) {
                return on ? TaSpecialCommands.getDumpValveOnCommands() : TaSpecialCommands.getDumpValveOffCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_wastegate_valve))) {
                return on ? TaSpecialCommands.getWastegateValveOnCommands() : TaSpecialCommands.getWastegateValveOffCommands();
            }
        } else if (start || stop) {
            if (type.equalsIgnoreCase(getString(R.string.text_ac_command))) {
                return start ? TaSpecialCommands.getAcCommandStartCommands() : TaSpecialCommands.getAcCommandStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_fan_command_low_speed))) {
                return start ? TaSpecialCommands.getFanCommandLowSpeedStartCommands() : TaSpecialCommands.getFanCommandLowSpeedStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_fan_command_high_speed))) {
                return start ? TaSpecialCommands.getFanCommandHighSpeedStartCommands() : TaSpecialCommands.getFanCommandHighSpeedStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_lp_fuel_pump))) {
                return start ? TaSpecialCommands.getLpFuelPumpStartCommands() : TaSpecialCommands.getLpFuelPumpStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_rpm_on_dashboard))) {
                return start ? TaSpecialCommands.getRpmDashboardStartCommands() : TaSpecialCommands.getRpmDashboardStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_glow_plug))) {
                return start ? TaSpecialCommands.getGlowPlugStartCommands() : TaSpecialCommands.getGlowPlugStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_heated_o2_sensor))) {
                return start ? TaSpecialCommands.getHeatedO2SensorStartCommands() : TaSpecialCommands.getHeatedO2SensorStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_svs_lamp))) {
                return start ? TaSpecialCommands.getSvsLampStartCommands() : TaSpecialCommands.getSvsLampStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_mil_lamp))) {
                return start ? TaSpecialCommands.getMilLampStartCommands() : TaSpecialCommands.getMilLampStopCommands();
            } else if (type.equalsIgnoreCase(getString(R.string.text_fuel_pressure_regulator))) {
                return start ? TaSpecialCommands.getFuelPressureRegulatorStartCommands() : TaSpecialCommands.getFuelPressureRegulatorStopCommands();
            }
        }
        // Reached for an unknown test, an option that is none of the four, or a test paired with
        // the other fuel's option kind. The caller gets an empty list, not an exception.
        return new ArrayList<>();
    }
}
