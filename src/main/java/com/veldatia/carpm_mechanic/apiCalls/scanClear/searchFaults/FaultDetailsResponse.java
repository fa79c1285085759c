package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a fault details request.
 */
public class FaultDetailsResponse {

    /**
     * This is null if the answer has no "dtc" object.
     */
    @SerializedName("dtc")
    private Dtc dtc;

    public Dtc getDtc() {
        return dtc;
    }
}
