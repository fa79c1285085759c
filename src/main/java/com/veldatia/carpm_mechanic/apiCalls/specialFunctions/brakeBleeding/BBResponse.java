package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted brake bleeding: its server id.
 */
public class BBResponse {

    /**
     * This is left at 0 if the answer omits "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
