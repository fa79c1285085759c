/*
 * Queries the adapter for a protocol number and returns its reply text as is, as both the
 * formatted and the calculated result, with no unit.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * Asks the adapter for the number of the protocol in use, e.g. "A6" (A marks an automatic search); the result is the reply text.
 */
public class FindProtocolNumber extends ObdConfiguration {

    public FindProtocolNumber(String name, String codeName) {
        super("AT DPN", name, codeName);
    }

    @Override
    protected void fillBuffer() {
        // The reply is text, not bytes.
    }

    /**
     * Empty on purpose: both getters return rawData untouched, so there is nothing to derive.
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
