package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Outcome of a sign-up: code 1 means rejected, with the reasons in messages.
 */
public class State {

    /**
     * An absent code reads 0.
     */
    @SerializedName("code")
    private int code;

    /**
     * Null when absent.
     */
    @SerializedName("messages")
    private List<String> messages;

    public int getCode() {
        return code;
    }

    public List<String> getMessages() {
        return messages;
    }
}
