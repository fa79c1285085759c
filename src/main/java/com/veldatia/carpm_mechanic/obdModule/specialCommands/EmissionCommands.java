package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;

/**
 * The emission (readiness) check: adapter setup, a protocol search, then the monitor status
 * request "01 01". Headers are off and linefeeds on, so each ECU's "41 01" reply is a line of its
 * own, which EmissionCheckActivity reads one ECU per line.
 */
public class EmissionCommands {

    /**
     * Every command, setup included, is a job of data type 1. "01 01" is sent once after "01 00"
     * and again after AT DP and AT DPN report the protocol the search found.
     */
    public static List<ObdJob2> getCommands() {
        String[] commands = {"AT Z", "AT D", "AT AL", "AT H0", "AT H0", "AT E0", "AT E0", "AT L1", "AT L1",
                "AT S1", "AT S1", "AT SP 0", "01 00", "01 01", "AT DP", "AT DPN", "01 01"};
        List<ObdJob2> jobs = new ArrayList<>();
        for (String command : commands) {
            jobs.add(new ObdJob2(new SigmaCommandPid2(command), 1));
        }
        return jobs;
    }
}
