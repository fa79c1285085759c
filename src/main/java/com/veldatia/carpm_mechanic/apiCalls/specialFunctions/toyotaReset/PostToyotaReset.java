package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a Toyota reset record.
 */
public class PostToyotaReset {

    /**
     * Written as {"toyota_reset": {...}} under the annotation's key.
     */
    @SerializedName("toyota_reset")
    private ToyotaReset toyotaReset;

    public void setToyotaReset(ToyotaReset toyotaReset) {
        this.toyotaReset = toyotaReset;
    }
}
