package com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands;

import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * A module's request, taken from its ModuleContract (which getModuleContract returns); the result
 * is the reply text, error replies included.
 */
public class SigmaCommandPid3 extends ObdConfiguration {

    public SigmaCommandPid3(ModuleContract moduleContract) {
        // The request comes from the contract, and the module name travels with it, as in the 04
        // and 03 jobs of BasicCommands.getClearCommands.
        super(moduleContract);
    }

    @Override
    protected void checkForErrors() {
        // Error replies such as "NO DATA" stay in the result for the caller to read.
    }

    @Override
    protected void fillBuffer() {
        // Callers read the reply text.
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    public String getMetricFormattedResult() {
        return rawData;
    }

    @Override
    public String getMetricCalculatedResult() {
        return rawData;
    }
}
