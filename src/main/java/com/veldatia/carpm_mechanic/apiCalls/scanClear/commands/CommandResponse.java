package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The scan, clear and VIN command tables of a group.
 */
public class CommandResponse {

    /**
     * Each table is null when its key is missing from the answer. The getters return the lists
     * Gson built, not copies.
     */
    @SerializedName("scan_commands")
    private List<ScanCommand> scanCommands;

    @SerializedName("clear_commands")
    private List<ClearCommand> clearCommands;

    @SerializedName("vin_commands")
    private List<VinCommand> vinCommands;

    public List<ScanCommand> getScanCommands() {
        return scanCommands;
    }

    public List<ClearCommand> getClearCommands() {
        return clearCommands;
    }

    public List<VinCommand> getVinCommands() {
        return vinCommands;
    }
}
