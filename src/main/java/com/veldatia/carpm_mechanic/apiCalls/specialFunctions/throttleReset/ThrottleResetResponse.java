package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted throttle reset: its server id.
 */
public class ThrottleResetResponse {

    /**
     * Stays 0 when the response omits "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
