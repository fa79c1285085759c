package com.veldatia.carpm_mechanic.apiCalls2.liveScan;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All live data mappings.
 */
public class LiveDataMappingResponse {

    /**
     * Null, not an empty list, when the answer has no "live_data_mappings" key.
     */
    @SerializedName("live_data_mappings")
    private List<LiveDataMapping> liveDataMappings;

    public List<LiveDataMapping> getLiveDataMappings() {
        return liveDataMappings;
    }
}
