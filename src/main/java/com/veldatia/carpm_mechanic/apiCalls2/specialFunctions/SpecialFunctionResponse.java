package com.veldatia.carpm_mechanic.apiCalls2.specialFunctions;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted special function: its server id.
 */
public class SpecialFunctionResponse {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
