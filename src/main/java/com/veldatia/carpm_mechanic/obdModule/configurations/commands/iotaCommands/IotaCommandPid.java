package com.veldatia.carpm_mechanic.obdModule.configurations.commands.iotaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * A vehicle identification request (the VIN sequence); the result is the reply text, which
 * VinDecoder reads.
 */
public class IotaCommandPid extends ObdConfiguration {

    public IotaCommandPid(String command) {
        // Error text stays in the result, so VinDecoder must tell a VIN apart from "NO DATA"
        // itself.
        super(command);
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
