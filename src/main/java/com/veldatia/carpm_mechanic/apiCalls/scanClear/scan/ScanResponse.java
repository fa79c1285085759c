package com.veldatia.carpm_mechanic.apiCalls.scanClear.scan;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted scan: its server id.
 */
public class ScanResponse {

    /**
     * This stays 0 when the answer carries no "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
