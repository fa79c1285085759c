package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted injector coding: its server id.
 */
public class InjectorResponse {

    /**
     * Stays 0 when the answer has no "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
