package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * Fuel type of a car variant.
 */
public class FuelType {

    /**
     * Only the name is read; other JSON fields are ignored.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
