package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

/**
 * A basic live-data parameter (BasicLiveDataActivity), worked out from its contract's equations.
 */
public class LiveDataPid extends EquationLivePid {

    /**
     * This is read the same way as BasicLivePid and keyed by the contract's name.
     */
    public LiveDataPid(AdvanceLiveCommandsContract contract) {
        super(contract);
    }
}
