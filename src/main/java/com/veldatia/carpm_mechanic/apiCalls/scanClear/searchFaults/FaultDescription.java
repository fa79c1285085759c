package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;

/**
 * One description of a fault.
 */
public class FaultDescription {

    /**
     * This is null if the description entry lacks "name".
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
