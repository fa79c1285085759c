package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted immobilizer coding: its server id.
 */
public class ImmobilizerResponse {

    /**
     * This stays 0 if the answer has no "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
