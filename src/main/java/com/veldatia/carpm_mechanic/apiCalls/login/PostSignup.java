package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Account details sent to sign up.
 */
public class PostSignup {

    /**
     * With Gson's default settings, fields left unset are omitted from the body.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
