package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;

/**
 * One cause of a fault.
 */
public class FaultCause {

    /**
     * This is null when the entry has no "name" key.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
