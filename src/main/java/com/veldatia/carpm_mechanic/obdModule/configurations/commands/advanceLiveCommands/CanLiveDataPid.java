package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.CanLiveDataCommandsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * One step of the CAN-id based live data of a make whose modules broadcast their values: the
 * given command (a receive filter, a monitor request or a setup command) is sent, and the reply
 * text is the result, which the CanLiveDataCommandsContract (see getCanLiveDataCommandsContract)
 * turns into the parameter's value. Error replies stay in the result.
 */
public class CanLiveDataPid extends ObdConfiguration {

    /**
     * Only the command goes up to the base constructor. The contract is kept so the caller can
     * turn the reply text into the value.
     */
    public CanLiveDataPid(CanLiveDataCommandsContract contract, String command) {
        super(command);
        this.canLiveDataCommandsContract = contract;
    }

    @Override
    protected void checkForErrors() {
        // A silent bus ("NO DATA", "CAN ERROR") is reported through the result.
    }

    @Override
    protected void fillBuffer() {
        // The contract reads the reply text.
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    public String getMetricFormattedResult() {
        // Both results are the unparsed reply text, since no bytes or value are ever worked out
        // here.
        return rawData;
    }

    @Override
    public String getMetricCalculatedResult() {
        return rawData;
    }
}
