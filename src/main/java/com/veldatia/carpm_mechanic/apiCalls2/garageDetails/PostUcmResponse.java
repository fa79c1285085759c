package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a new garage entry.
 */
public class PostUcmResponse {

    /**
     * Null when the answer carries no "user_car_model" object.
     */
    @SerializedName("user_car_model")
    private UcmResponse ucmResponse;

    public UcmResponse getUcmResponse() {
        return ucmResponse;
    }
}
