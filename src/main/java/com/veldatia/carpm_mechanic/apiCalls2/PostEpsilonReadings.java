package com.veldatia.carpm_mechanic.apiCalls2;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import java.util.List;

/**
 * Body carrying epsilon readings.
 */
public class PostEpsilonReadings {

    /**
     * Sent under "epsilon_readings". An empty list still goes out as []. The setter keeps the
     * caller's list itself.
     */
    @SerializedName("epsilon_readings")
    private List<EpsilonReadingsContract> epsilonReadingsContracts;

    public void setEpsilonReadingsContracts(List<EpsilonReadingsContract> epsilonReadingsContracts) {
        this.epsilonReadingsContracts = epsilonReadingsContracts;
    }
}
