package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;

/**
 * One symptom of a fault.
 */
public class FaultSymptom {

    /**
     * This is null if the symptom entry carries no "name".
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
