package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a sign-up request.
 */
public class PostSignupData {

    /**
     * The account is nested as {"customer": {...}}.
     */
    @SerializedName("customer")
    private PostSignup postSignup;

    public void setPostSignup(PostSignup postSignup) {
        this.postSignup = postSignup;
    }
}
