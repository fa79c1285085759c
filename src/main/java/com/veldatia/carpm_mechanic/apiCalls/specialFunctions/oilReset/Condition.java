package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset;

import com.google.gson.annotations.SerializedName;

/**
 * A condition to meet before a manual oil reset.
 */
public class Condition {

    /**
     * Null if the server sends a condition without a "name" key.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
