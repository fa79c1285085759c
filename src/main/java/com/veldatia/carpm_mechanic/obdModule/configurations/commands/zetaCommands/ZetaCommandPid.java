package com.veldatia.carpm_mechanic.obdModule.configurations.commands.zetaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * A Mode 6 request (or a setup command of the Mode 5/6 sequences); the result is the reply text,
 * which Mode56Decoder reads.
 */
public class ZetaCommandPid extends ObdConfiguration {

    public ZetaCommandPid(String command) {
        super(command);
    }

    /** A Mode 6 monitor request named after its monitor, e.g. ("0621", "Catalyst Monitor Bank 1"). */
    public ZetaCommandPid(String command, String name) {
        // The monitor name is shown to the user, while the command is both the request and the
        // description.
        super(command, name, command);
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
