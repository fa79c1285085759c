package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an actuation record.
 */
public class PostActuation {

    /**
     * The server reads the record from under this wrapper key.
     */
    @SerializedName("actuation")
    private Actuation actuation;

    public void setActuation(Actuation actuation) {
        this.actuation = actuation;
    }
}
