package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a module's scan command table (AT lines included), in sequence order.
 */
public class ScanCommand {

    /**
     * ScanCommand, ClearCommand and VinCommand share the same fields and keys, so a change to the
     * command JSON must be made in all three.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("module_name")
    private String moduleName;

    @SerializedName("sensor")
    private String sensor;

    @SerializedName("command")
    private String command;

    @SerializedName("sequence")
    private int sequence;

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getSensor() {
        return sensor;
    }

    public String getCommand() {
        return command;
    }

    public int getSequence() {
        return sequence;
    }
}
