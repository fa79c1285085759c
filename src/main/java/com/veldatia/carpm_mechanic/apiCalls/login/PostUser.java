package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials sent to log in.
 */
public class PostUser {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * A primitive, so 0 is sent when setDevice is never called.
     */
    @SerializedName("device")
    private int device;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
