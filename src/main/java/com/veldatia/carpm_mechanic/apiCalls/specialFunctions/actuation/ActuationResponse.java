package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted actuation: its server id.
 */
public class ActuationResponse {

    /**
     * This is 0 when the answer has no "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
