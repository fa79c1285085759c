package com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted clear: its server id.
 */
public class ClearResponse {

    /**
     * If the answer has no "id", this stays 0.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
