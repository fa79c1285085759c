package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;

/**
 * When a group's commands last changed on the server.
 */
public class LastUpdatedResponse {

    /**
     * The server's raw string is kept as sent. No date parsing happens here.
     */
    @SerializedName("last_updated")
    private String lastUpdated;

    public String getLastUpdated() {
        return lastUpdated;
    }
}
