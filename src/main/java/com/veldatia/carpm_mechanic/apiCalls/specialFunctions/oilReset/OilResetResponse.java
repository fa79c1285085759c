package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Manual oil reset procedures for a car.
 */
public class OilResetResponse {

    /**
     * Null when "oil_resets" is absent. An empty array gives an empty list.
     */
    @SerializedName("oil_resets")
    private List<OilReset> oilResets;

    public List<OilReset> getOilResets() {
        return oilResets;
    }
}
