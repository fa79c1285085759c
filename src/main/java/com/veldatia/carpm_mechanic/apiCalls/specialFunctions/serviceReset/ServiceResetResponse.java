package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted service reset: its server id.
 */
public class ServiceResetResponse {

    /**
     * Stays 0 when the answer carries no "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
