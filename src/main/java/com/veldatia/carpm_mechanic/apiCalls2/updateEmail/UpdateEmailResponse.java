package com.veldatia.carpm_mechanic.apiCalls2.updateEmail;

import com.google.gson.annotations.SerializedName;

/**
 * The account after an e-mail update.
 */
public class UpdateEmailResponse {

    /**
     * Null when the answer has no "email".
     */
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
