package com.veldatia.carpm_mechanic.utils;

import android.content.Context;

import com.veldatia.carpm_mechanic.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayCommands {

    /**
     * Builds a new list of localized labels on each call, 25 of them, in a fixed display order.
     */
    public static List<String> getCommands(Context context){

        List<String> commands = new ArrayList<>();

        // The order here is the order shown to the user, so adding or moving an entry changes
        // where labels appear; any code that pairs these labels with values by position must
        // follow the same order.
        commands.add(context.getString(R.string.text_engine_speed));
        commands.add(context.getString(R.string.text_engine_rpm));
        commands.add(context.getString(R.string.text_battery_volt));
        commands.add(context.getString(R.string.text_engine_load));
        commands.add(context.getString(R.string.text_throttle_position));
        commands.add(context.getString(R.string.text_maf));
        commands.add(context.getString(R.string.text_map));
        commands.add(context.getString(R.string.text_iat));
        commands.add(context.getString(R.string.text_engine_runtime));
        commands.add(context.getString(R.string.text_control_module_voltage));
        commands.add(context.getString(R.string.text_coolant_temperature));
        commands.add(context.getString(R.string.text_absolute_load));
        commands.add(context.getString(R.string.text_relative_throttle_position));
        commands.add(context.getString(R.string.text_dist_since_codes_cleared));
        commands.add(context.getString(R.string.text_dist_with_mil_on));
        commands.add(context.getString(R.string.text_timing_advance));
        commands.add(context.getString(R.string.text_afr));
        commands.add(context.getString(R.string.text_short_fuel_trim_bank_1));
        commands.add(context.getString(R.string.text_long_fuel_trim_bank_1));
        commands.add(context.getString(R.string.text_short_fuel_trim_bank_2));
        commands.add(context.getString(R.string.text_long_fuel_trim_bank_2));
        commands.add(context.getString(R.string.text_fuel_rail_pressure));
        commands.add(context.getString(R.string.text_fuel_rail_gauge_pressure));
        commands.add(context.getString(R.string.text_commanded_egr));
        commands.add(context.getString(R.string.text_egr_error));

        return commands;
    }
}
