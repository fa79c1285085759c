/*
 * Sends a text query to the adapter and gives back the reply unchanged as both the formatted and
 * the calculated result, with no unit and no parsing.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * Asks the adapter for the name of the protocol in use, e.g. "AUTO, ISO 15765-4 (CAN 11/500)"; the result is the reply text.
 */
public class FindProtocol extends ObdConfiguration {

    public FindProtocol(String name, String codeName) {
        super("AT DP", name, codeName);
    }

    @Override
    protected void fillBuffer() {
        // The reply is text, not bytes.
    }

    /**
     * Nothing to compute, since both getters return rawData exactly as received.
     */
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
