package com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a mechanic check.
 */
public class MechanicCheckResponse {

    /**
     * Null when the answer has no mechanic_check.
     */
    @SerializedName("mechanic_check")
    private MechanicCheck mechanicCheck;

    public MechanicCheck getMechanicCheck() {
        return mechanicCheck;
    }
}
