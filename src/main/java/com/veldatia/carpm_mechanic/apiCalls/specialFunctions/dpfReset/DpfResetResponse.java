package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted DPF reset: its server id.
 */
public class DpfResetResponse {

    /**
     * This is 0 whenever the answer lacks an "id" key.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
