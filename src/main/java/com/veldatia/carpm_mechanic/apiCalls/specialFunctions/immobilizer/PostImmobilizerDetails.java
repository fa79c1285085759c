package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an immobilizer coding record.
 */
public class PostImmobilizerDetails {

    /**
     * Written as {"immobilizer_details": {...}}. The annotation sets the wire key, so renaming the
     * field is harmless.
     */
    @SerializedName("immobilizer_details")
    private ImmobilizerDetails immobilizerDetails;

    public void setImmobilizerDetails(ImmobilizerDetails immobilizerDetails) {
        this.immobilizerDetails = immobilizerDetails;
    }
}
