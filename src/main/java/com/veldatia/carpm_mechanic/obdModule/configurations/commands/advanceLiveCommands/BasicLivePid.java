package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

/**
 * A Mode 1 live parameter of the demo advance scan, worked out from its contract's equations.
 */
public class BasicLivePid extends EquationLivePid {

    /**
     * The contract's name is both the display name and the key.
     */
    public BasicLivePid(AdvanceLiveCommandsContract contract) {
        super(contract);
    }
}
