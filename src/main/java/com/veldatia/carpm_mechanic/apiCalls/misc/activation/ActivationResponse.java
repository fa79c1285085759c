package com.veldatia.carpm_mechanic.apiCalls.misc.activation;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an activation code check: status 1 accepted, 0 or -1 refused.
 */
public class ActivationResponse {

    /**
     * An absent status reads 0, the same as a refusal.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
