package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;

/**
 * One solution of a fault.
 */
public class FaultSolution {

    /**
     * This is null when the solution entry has no "name".
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
