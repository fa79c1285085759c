package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an injector coding record.
 */
public class PostInjectorDetails {

    /**
     * Written as {"injector_details": {...}}. Changing the annotation changes the wire key;
     * renaming the field does not.
     */
    @SerializedName("injector_details")
    private InjectorDetails injectorDetails;

    public void setInjectorDetails(InjectorDetails injectorDetails) {
        this.injectorDetails = injectorDetails;
    }
}
