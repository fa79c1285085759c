package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted steering reset: its server id.
 */
public class SteeringResetResponse {

    /**
     * Stays 0 when the answer has no "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
