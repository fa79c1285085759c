package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Speed;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The generic (OBD-II) scan and clear sequences. Headers and linefeeds are on and spaces off, so
 * each reply line names the ECU that sent it; AT DPN gives the protocol the fault decoder needs.
 * 03, 07 and 0A read stored, pending and permanent codes; 04 clears them.
 */
public class BasicCommands {

    public static List<String> getFullScanBasicCommands() {
        // Order matters. AT Z resets the adapter, so every AT setting comes after it. AT SP 0 lets
        // the adapter search for a protocol, and 01 00 gives that search a request before AT DPN
        // asks which protocol was found.
        return new ArrayList<>(Arrays.asList("AT Z", "AT D", "AT H1", "AT H1", "AT E0", "AT L1", "AT S0",
                "AT AL", "AT SP 0", "01 00", "01 01", "AT DPN", "03", "07", "0A"));
    }

    /** Clears the codes and reads the stored codes again, to show whether any came back. */
    public static List<String> getFullClearBasicCommands() {
        // This is the same setup as the scan, without 01 01 and without the pending and permanent
        // reads.
        return new ArrayList<>(Arrays.asList("AT Z", "AT D", "AT H1", "AT H1", "AT E0", "AT L1", "AT S0",
                "AT AL", "AT SP 0", "01 00", "AT DPN", "04", "03"));
    }

    /**
     * The clear for a module already set up by the config commands: 04, then 03 to check, as jobs
     * of data type 1 named after the module.
     */
    public static List<ObdJob2> getClearCommands(String moduleName) {
        List<ObdJob2> jobs = new ArrayList<>();
        for (String command : new String[]{"04", "03"}) {
            // New jobs are built on every call, and the contract's last two fields are left null.
            jobs.add(new ObdJob2(new SigmaCommandPid3(new ModuleContract(moduleName, command, null, null)), 1));
        }
        return jobs;
    }

    /** Vehicle speed, polled again each time the queue drains. */
    public static List<ObdJob2> getTrackModeCommands() {
        List<ObdJob2> jobs = new ArrayList<>();
        jobs.add(new ObdJob2(new Speed("Vehicle Speed", "010D"), 2));
        return jobs;
    }
}
