package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset;

import com.google.gson.annotations.SerializedName;

/**
 * A step of a manual oil reset.
 */
public class Step {

    /**
     * Null if a step arrives without a "name" key.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
