package com.veldatia.carpm_mechanic.apiCalls2.specialFunctions;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a special function record.
 */
public class PostSpecialFunction {

    /**
     * Sent wrapped under "special_function". If unset, it is null and left out under Gson's
     * defaults.
     */
    @SerializedName("special_function")
    private SpecialFunction specialFunction;

    public void setSpecialFunction(SpecialFunction specialFunction) {
        this.specialFunction = specialFunction;
    }
}
