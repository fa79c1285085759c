package com.veldatia.carpm_mechanic.apiCalls.readings.alphaReadings;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.AlphaRecordContract;
import java.util.List;

/**
 * Body carrying emission check (alpha) readings.
 */
public class PostAlphaReadings {

    /**
     * Serialized under "alpha_readings", using the field names AlphaRecordContract declares.
     */
    @SerializedName("alpha_readings")
    private List<AlphaRecordContract> alphaRecordContracts;

    /**
     * Stores the list as given and does not copy it.
     */
    public void setAlphaRecordContracts(List<AlphaRecordContract> alphaRecordContracts) {
        this.alphaRecordContracts = alphaRecordContracts;
    }
}
