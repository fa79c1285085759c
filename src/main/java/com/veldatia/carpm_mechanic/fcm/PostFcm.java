package com.veldatia.carpm_mechanic.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * Body carrying a Firebase messaging token.
 */
public class PostFcm {

    /**
     * Gson leaves this key out of the JSON while fcm is null.
     */
    @SerializedName("fcm")
    private Fcm fcm;

    public void setFcm(Fcm fcm) {
        this.fcm = fcm;
    }
}
