package com.veldatia.carpm_mechanic.apiCalls2.updateEmail;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an e-mail update. Name and phone go along (empty when unknown).
 */
public class UpdateEmail {

    @SerializedName("name")
    private final String name;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("email")
    private final String email;

    /**
     * A null argument drops that key from the body under Gson's defaults, whereas "" sends the key
     * with an empty value.
     */
    public UpdateEmail(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}
