package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a log-in request.
 */
public class PostLoginData {

    /**
     * Credentials are nested as {"user": {...}}.
     */
    @SerializedName("user")
    private PostUser postUser;

    public void setPostUser(PostUser postUser) {
        this.postUser = postUser;
    }
}
