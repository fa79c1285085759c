package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted transmission adaptive learning: its server id.
 */
public class TransAdaptiveResponse {

    /**
     * Stays 0 when the answer lacks an "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
