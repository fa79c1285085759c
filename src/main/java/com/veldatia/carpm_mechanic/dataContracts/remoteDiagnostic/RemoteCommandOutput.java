package com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic;

/**
 * A command run on the car for a remote diagnostic and its result.
 */
public class RemoteCommandOutput {

    private String command;
    private String result;

    /**
     * This is the only constructor, so both parts must be given. Either may still be null, and
     * setters can change them later.
     */
    public RemoteCommandOutput(String command, String result) {
        this.command = command;
        this.result = result;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
