package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a module's VIN command table, in sequence order.
 */
public class VinCommand {

    @SerializedName("id")
    private int id;

    @SerializedName("module_name")
    private String moduleName;

    @SerializedName("sensor")
    private String sensor;

    @SerializedName("command")
    private String command;

    /**
     * Commands run by this value, not by list position or id. Nothing here sorts them.
     */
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
