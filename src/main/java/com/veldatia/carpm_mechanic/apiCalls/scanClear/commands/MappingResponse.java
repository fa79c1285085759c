package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All command groups with their makes.
 */
public class MappingResponse {

    /**
     * This is null, not an empty list, when the answer lacks "command_groups".
     */
    @SerializedName("command_groups")
    private List<CommandGroup> commandGroups;

    public List<CommandGroup> getCommandGroups() {
        return commandGroups;
    }
}
