package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * A stored garage entry: its server id.
 */
public class UcmResponse {

    /**
     * 0 when the answer has no "id", since Gson leaves the primitive at its default.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
