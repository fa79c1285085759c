package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

/**
 * A DPF or cam retard monitoring parameter, worked out from its contract's equations. Both
 * monitoring types send their pid under the header set before it and read the reply bytes the
 * same way, so the type only names the run.
 */
public class DpfLivePid extends EquationLivePid {

    /**
     * The key is the contract's name. The pid and the equations come from the contract alone.
     */
    public DpfLivePid(AdvanceLiveCommandsContract contract, String monitoringType) {
        super(contract);
    }
}
