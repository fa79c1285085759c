package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import com.google.gson.annotations.SerializedName;

/**
 * Injector count of a car variant.
 */
public class InjNumberResponse {

    /**
     * Null when the response lacks this key, so check it before reading the count.
     */
    @SerializedName("vag_injector_number")
    private VagInjectorNumber vagInjectorNumber;

    public VagInjectorNumber getVagInjectorNumber() {
        return vagInjectorNumber;
    }
}
