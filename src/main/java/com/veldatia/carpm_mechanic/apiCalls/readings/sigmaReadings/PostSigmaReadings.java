package com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import java.util.List;

/**
 * Body carrying module (sigma) readings.
 */
public class PostSigmaReadings {

    /**
     * This wrapper key must match the name the sigma readings endpoint reads. The field name
     * itself never appears in the JSON.
     */
    @SerializedName("sigma_readings")
    private List<SigmaReadingsContract> sigmaReadingsContracts;

    public void setSigmaReadingsContracts(List<SigmaReadingsContract> sigmaReadingsContracts) {
        this.sigmaReadingsContracts = sigmaReadingsContracts;
    }
}
