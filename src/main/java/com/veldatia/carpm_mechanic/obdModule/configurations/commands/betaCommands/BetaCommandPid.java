package com.veldatia.carpm_mechanic.obdModule.configurations.commands.betaCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.EquationLivePid;

/**
 * One freeze frame value: a Mode 02 request for a pid of frame 00 (e.g. "02 0C 00"), worked out
 * from the bytes after "42 0C 00" with the given equations. It is keyed by its request.
 */
public class BetaCommandPid extends EquationLivePid {

    public BetaCommandPid(String name, String pid, String metricEquation, String imperialEquation,
                          String metricUnit, String imperialUnit) {
        // The key is the request, not the name, so two frame values sharing a display name stay
        // apart.
        super(new AdvanceLiveCommandsContract(name, pid, metricEquation, imperialEquation, metricUnit,
                imperialUnit), pid);
    }
}
