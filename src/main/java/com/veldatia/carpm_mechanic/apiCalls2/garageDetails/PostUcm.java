package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a new garage entry.
 */
public class PostUcm {

    /**
     * The entry is sent wrapped under "user_car_model". If it is never set, it stays null and
     * Gson's defaults leave the key out.
     */
    @SerializedName("user_car_model")
    private Ucm ucm;

    public void setUcm(Ucm ucm) {
        this.ucm = ucm;
    }
}
