package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a sign-up.
 */
public class SignupResponse {

    /**
     * Null when the answer has no state.
     */
    @SerializedName("state")
    private State state;

    public State getState() {
        return state;
    }
}
