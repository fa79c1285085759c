package com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;

/**
 * Any request (AT command or service request) run through ObdJob; the result is the reply text.
 * "NO DATA" and rejected requests raise their exceptions, so the services mark the job instead.
 */
public class SigmaCommandPid extends ObdCommand {

    public SigmaCommandPid(String command) {
        super(command);
    }

    /**
     * Leaving the buffer empty stops AT replies and other text from being parsed as hex bytes.
     */
    @Override
    protected void fillBuffer() {
        // Callers read the reply text.
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    public String getCalculatedResult() {
        return rawData;
    }
}
