package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a transmission adaptive learning record.
 */
public class PostTransAdaptive {

    /**
     * Written as {"trans_adaptive": {...}}. The key comes from the annotation.
     */
    @SerializedName("trans_adaptive")
    private TransAdaptive transAdaptive;

    public void setTransAdaptive(TransAdaptive transAdaptive) {
        this.transAdaptive = transAdaptive;
    }
}
