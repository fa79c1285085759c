package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import android.content.Context;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control.ControlModuleVoltage;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control.DistanceTraveledSinceCodesCleared;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control.DistanceTraveledWithMilOn;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control.TimingAdvance;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.AbsoluteLoad;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.CalculatedLoad;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.CommandedEgr;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.EgrError;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.MassAirFlow;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.RelativeThrottlePosition;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Rpm;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Speed;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.ThrottlePosition;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.fuel.AirFuelRatio;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.fuel.FuelTrim;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure.FuelRailGaugePressure;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure.FuelRailPressure;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure.IntakeManifoldPressure;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.temperature.AirIntakeTemperature;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.temperature.EngineCoolantTemperature;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands.BatteryVoltage;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands.FindProtocol;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands.FindProtocolNumber;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed list of Mode 1 jobs polled from the vehicle. Each job pairs a command with a
 * display name and a code, both read from string resources.
 */
public class Mode1Commands {
    /**
     * Returns a new list on every call, so callers can change it without affecting later calls.
     * The context is only used to resolve the string resources.
     */
    public static List<ObdJob2> getCommands(Context context) {
        List<ObdJob2> pids = new ArrayList<>();

        // Every job is given the same second argument, 2. The order of the adds sets the order of
        // the returned list.
        pids.add(new ObdJob2(new BatteryVoltage(context.getString(R.string.text_battery_volt), context.getString(R.string.code_battery_volt)), 2));
        pids.add(new ObdJob2(new Rpm(context.getString(R.string.text_engine_rpm), context.getString(R.string.code_rpm)), 2));
        pids.add(new ObdJob2(new Speed(context.getString(R.string.text_engine_speed), context.getString(R.string.code_speed)), 2));
        pids.add(new ObdJob2(new MassAirFlow(context.getString(R.string.text_maf), context.getString(R.string.code_maf)), 2));
        pids.add(new ObdJob2(new IntakeManifoldPressure(context.getString(R.string.text_map), context.getString(R.string.code_map)), 2));
        pids.add(new ObdJob2(new AirIntakeTemperature(context.getString(R.string.text_iat), context.getString(R.string.code_iat)), 2));
        pids.add(new ObdJob2(new AbsoluteLoad(context.getString(R.string.text_absolute_load), context.getString(R.string.code_absolute_load)), 2));
        pids.add(new ObdJob2(new CalculatedLoad(context.getString(R.string.text_engine_load), context.getString(R.string.code_load)), 2));
        pids.add(new ObdJob2(new ThrottlePosition(context.getString(R.string.text_throttle_position), context.getString(R.string.code_throttle)), 2));
        pids.add(new ObdJob2(new RelativeThrottlePosition(context.getString(R.string.text_relative_throttle_position), context.getString(R.string.code_relative_throttle)), 2));
        // Runtime is fully qualified because java.lang.Runtime would otherwise be used for this
        // name.
        pids.add(new ObdJob2(new com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Runtime(context.getString(R.string.text_engine_runtime), context.getString(R.string.code_runtime)), 2));
        pids.add(new ObdJob2(new ControlModuleVoltage(context.getString(R.string.text_control_module_voltage), context.getString(R.string.code_volt)), 2));
        pids.add(new ObdJob2(new DistanceTraveledSinceCodesCleared(context.getString(R.string.text_dist_since_codes_cleared), context.getString(R.string.code_dist_since_codes_cleared)), 2));
        pids.add(new ObdJob2(new DistanceTraveledWithMilOn(context.getString(R.string.text_dist_with_mil_on), context.getString(R.string.code_dist_mil_on)), 2));
        pids.add(new ObdJob2(new TimingAdvance(context.getString(R.string.text_timing_advance), context.getString(R.string.code_timing_advance)), 2));
        pids.add(new ObdJob2(new AirFuelRatio(context.getString(R.string.text_afr), context.getString(R.string.code_afr)), 2));
        // A single FuelTrim class covers all four trims. The PID is passed in explicitly, from
        // 0106 to 0109, for short and long trim on banks 1 and 2.
        pids.add(new ObdJob2(new FuelTrim("0106", context.getString(R.string.text_short_fuel_trim_bank_1), context.getString(R.string.code_stft_1)), 2));
        pids.add(new ObdJob2(new FuelTrim("0107", context.getString(R.string.text_long_fuel_trim_bank_1), context.getString(R.string.code_ltft_1)), 2));
        pids.add(new ObdJob2(new FuelTrim("0108", context.getString(R.string.text_short_fuel_trim_bank_2), context.getString(R.string.code_stft_2)), 2));
        pids.add(new ObdJob2(new FuelTrim("0109", context.getString(R.string.text_long_fuel_trim_bank_2), context.getString(R.string.code_ltft_2)), 2));
        pids.add(new ObdJob2(new FuelRailPressure(context.getString(R.string.text_fuel_rail_pressure), context.getString(R.string.code_rail_pressure)), 2));
        pids.add(new ObdJob2(new FuelRailGaugePressure(context.getString(R.string.text_fuel_rail_gauge_pressure), context.getString(R.string.code_gauge_pressure)), 2));
        pids.add(new ObdJob2(new EngineCoolantTemperature(context.getString(R.string.text_coolant_temperature), context.getString(R.string.code_coolant_temp)), 2));
        pids.add(new ObdJob2(new CommandedEgr(context.getString(R.string.text_commanded_egr), context.getString(R.string.code_commanded_egr)), 2));
        pids.add(new ObdJob2(new EgrError(context.getString(R.string.text_egr_error), context.getString(R.string.code_egr_error)), 2));
        // AbsoluteLoad is added here a second time with the same name and code as the earlier
        // entry, so the list holds two separate jobs for it.
        pids.add(new ObdJob2(new AbsoluteLoad(context.getString(R.string.text_absolute_load), context.getString(R.string.code_absolute_load)), 2));
        // RelativeThrottlePosition also appears twice, as separate instances sharing the same name
        // and code.
        pids.add(new ObdJob2(new RelativeThrottlePosition(context.getString(R.string.text_relative_throttle_position), context.getString(R.string.code_relative_throttle)), 2));
        // The protocol queries come after all the sensor PIDs in this list.
        pids.add(new ObdJob2(new FindProtocol(context.getString(R.string.text_protocol), context.getString(R.string.code_protocol)), 2));
        pids.add(new ObdJob2(new FindProtocolNumber(context.getString(R.string.text_protocol_number), context.getString(R.string.code_protocol_number)), 2));
        // This is the only job that is given no name or code strings, just the raw request "0101".
        pids.add(new ObdJob2(new SigmaCommandPid2("0101"), 2));

        return pids;

    }
}
