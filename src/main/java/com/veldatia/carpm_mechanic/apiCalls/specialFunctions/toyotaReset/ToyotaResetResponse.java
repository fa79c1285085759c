package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted Toyota reset: its server id.
 */
public class ToyotaResetResponse {

    /**
     * Stays 0 when the answer has no "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
