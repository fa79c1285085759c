package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a DPF reset record.
 */
public class PostDpfReset {

    /**
     * The record nests under this key in the posted body.
     */
    @SerializedName("dpf_reset")
    private DpfReset dpfReset;

    public void setDpfReset(DpfReset dpfReset) {
        this.dpfReset = dpfReset;
    }
}
