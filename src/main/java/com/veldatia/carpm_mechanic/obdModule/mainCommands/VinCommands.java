package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;

/**
 * Command sets for reading vehicle identification. Unlike the Mode 5 and 6 lists, headers are on
 * and spaces off, so responses keep the sender address bytes.
 */
public class VinCommands {

    /**
     * Plain command strings in send order. AT Z resets the adapter and AT D restores defaults, so
     * they must stay first or they undo the settings that follow them. AT SP 0 selects automatic
     * protocol search before the first 01 request.
     */
    public static List<String> getCommands(){

        List<String> strings = new ArrayList<>();
        strings.add("AT Z");
        strings.add("AT D");
        strings.add("AT H1");
        strings.add("AT H1");
        strings.add("AT L1");
        strings.add("AT L1");
        strings.add("AT E0");
        strings.add("AT E0");
        strings.add("AT S0");
        strings.add("AT S0");
        strings.add("AT SP 0");
        strings.add("AT AL");
        strings.add("01 00");
        strings.add("01 01");
        strings.add("09 00");
        strings.add("09 01");
        strings.add("09 02");
        strings.add("09 04");
        strings.add("09 06");
        strings.add("09 0A");

        return strings;
    }

    /**
     * Job form of the VIN sequence. Every job uses the value 4 where the Mode 5 and 6 jobs use 1.
     * Only Mode 09 PID 02, the VIN, is requested after setup.
     */
    public static List<ObdJob2> getVinJobs(){

        List<ObdJob2> obdJob2List = new ArrayList<>();

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT D"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 4));

        // AT AL allows replies longer than a single frame. This is set before the VIN request,
        // whose reply spans several frames.
        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("01 00"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("01 01"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("01 01"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 4));

        obdJob2List.add(new ObdJob2(new SigmaCommandPid2("0902"), 4));

        return obdJob2List;
    }
}
