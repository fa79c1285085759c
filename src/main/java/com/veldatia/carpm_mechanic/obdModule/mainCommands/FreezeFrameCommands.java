package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import android.content.Context;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.betaCommands.BetaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.betaCommands.BetaTroubleCode;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;

/**
 * The freeze frame read: adapter setup (data type 0, headers, echo, linefeeds and spaces off,
 * automatic protocol), the code that stored frame 00 (data type 2, named R.string.text_fc) and
 * the Mode 02 values of that frame (data type 1), named from the same strings as the Mode 1 list.
 */
public class FreezeFrameCommands {

    /**
     * Returns a new list on every call: nine setup jobs of data type 0, one trouble code job of
     * type 2, then eleven frame values of type 1.
     */
    public static List<ObdJob2> getCommands(Context context) {
        List<ObdJob2> jobs = new ArrayList<>();

        // "01 00" ends the setup: with AT SP 0 the adapter picks its protocol on the first OBD
        // request, so this settles the protocol before any Mode 02 request.
        String[] setup = {"AT Z", "AT D", "AT AL", "AT H0", "AT E0", "AT L0", "AT S0", "AT SP 0", "01 00"};
        for (String command : setup) {
            jobs.add(new ObdJob2(new SigmaCommandPid2(command), 0));
        }

        // Data type 2 keeps the code that stored the frame apart from the frame values, which are
        // all type 1.
        jobs.add(new ObdJob2(new BetaTroubleCode(context.getString(R.string.text_fc)), 2));

        // Each request is Mode 02, the PID, then frame number 00, the only frame read. The metric
        // and imperial equations are the same wherever the unit does not change.
        jobs.add(value(context.getString(R.string.text_engine_load), "02 04 00", "(100/255)*A", "(100/255)*A", "%", "%"));
        // For example, A = 0x64 (100) gives 100 - 40 = 60 °C.
        jobs.add(value(context.getString(R.string.text_coolant_temperature), "02 05 00", "A-40", "((A-40)*(9/5))+32", "°C", "°F"));
        jobs.add(value(context.getString(R.string.text_short_fuel_trim_bank_1), "02 06 00", "(A/1.28)-100", "(A/1.28)-100", "%", "%"));
        jobs.add(value(context.getString(R.string.text_long_fuel_trim_bank_1), "02 07 00", "(A/1.28)-100", "(A/1.28)-100", "%", "%"));
        jobs.add(value(context.getString(R.string.text_map), "02 0B 00", "A", "A*0.145", "kPa", "psi"));
        // Two-byte value: A = 0x1A, B = 0xF8 gives (256*26 + 248)/4 = 6904/4 = 1726 rpm.
        jobs.add(value(context.getString(R.string.text_engine_rpm), "02 0C 00", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm"));
        jobs.add(value(context.getString(R.string.text_engine_speed), "02 0D 00", "A", "A*0.621371", "km/h", "miles/h"));
        jobs.add(value(context.getString(R.string.text_timing_advance), "02 0E 00", "(A/2)-64", "(A/2)-64", "°", "°"));
        jobs.add(value(context.getString(R.string.text_iat), "02 0F 00", "A-40", "((A-40)*(9/5))+32", "°C", "°F"));
        // A = 0x01, B = 0xF4 gives 500/100 = 5 g/sec.
        jobs.add(value(context.getString(R.string.text_maf), "02 10 00", "((256*A)+B)/100", "(((256*A)+B)/100)*0.035274", "g/sec", "oz/sec"));
        jobs.add(value(context.getString(R.string.text_throttle_position), "02 11 00", "(100/255)*A", "(100/255)*A", "%", "%"));

        return jobs;
    }

    private static ObdJob2 value(String name, String pid, String metricEquation, String imperialEquation,
                                 String metricUnit, String imperialUnit) {
        return new ObdJob2(new BetaCommandPid(name, pid, metricEquation, imperialEquation, metricUnit, imperialUnit), 1);
    }
}
