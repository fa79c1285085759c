package com.veldatia.carpm_mechanic.apiCalls.readings.primaryReadings;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.PrimaryReadingsContract;
import java.util.List;

/**
 * Body carrying live data (primary) readings.
 */
public class PostPrimaryReadings {

    /**
     * An empty list is sent as an empty array. A list that was never set is dropped from the body
     * under Gson's defaults.
     */
    @SerializedName("primary_readings")
    private List<PrimaryReadingsContract> primaryReadingsContracts;

    public void setPrimaryReadingsContracts(List<PrimaryReadingsContract> primaryReadingsContracts) {
        this.primaryReadingsContracts = primaryReadingsContracts;
    }
}
