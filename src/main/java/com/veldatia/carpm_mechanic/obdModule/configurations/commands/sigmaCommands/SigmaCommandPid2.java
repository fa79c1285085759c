package com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * A raw request (AT command or service request) run through ObdJob2; its result is the reply text,
 * error replies included, so a scan or setup sequence runs on past a silent module.
 */
public class SigmaCommandPid2 extends ObdConfiguration {

    public SigmaCommandPid2(String command) {
        super(command);
    }

    @Override
    protected void checkForErrors() {
        // Error replies such as "NO DATA" stay in the result for the caller to read.
    }

    /**
     * No bytes are parsed, so AT answers and multi-line frames pass through whole as the result.
     */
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
