package com.veldatia.carpm_mechanic.apiCalls2.liveScan;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All live data commands.
 */
public class LiveDataCommandsResponse {

    /**
     * Null, not an empty list, when the answer has no "live_data_commands" key.
     */
    @SerializedName("live_data_commands")
    private List<LiveDataCommand> liveDataCommands;

    public List<LiveDataCommand> getLiveDataCommands() {
        return liveDataCommands;
    }
}
