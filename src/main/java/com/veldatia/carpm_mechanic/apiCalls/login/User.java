package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in account.
 */
public class User {

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    /**
     * Null when the account has no phone.
     */
    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
