package com.veldatia.carpm_mechanic.apiCalls2.validityCheck;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a validity check.
 */
public class ValidationResponse {

    /**
     * Null when the answer carries no "validation" object.
     */
    @SerializedName("validation")
    private Validation validation;

    public Validation getValidation() {
        return validation;
    }
}
