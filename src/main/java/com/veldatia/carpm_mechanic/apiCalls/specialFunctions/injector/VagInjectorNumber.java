package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import com.google.gson.annotations.SerializedName;

/**
 * Number of injectors of a car variant.
 */
public class VagInjectorNumber {

    /**
     * 0 when the server omits the key, which cannot be told apart from a real zero.
     */
    @SerializedName("injector_number")
    private int injectorNumber;

    public int getInjectorNumber() {
        return injectorNumber;
    }
}
