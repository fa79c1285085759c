package com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a notification answer.
 */
public class PostNotifyResponse {

    /**
     * Wrapped as {"notify_response": {...}}.
     */
    @SerializedName("notify_response")
    private NotifyResponse notifyResponse;

    public void setNotifyResponse(NotifyResponse notifyResponse) {
        this.notifyResponse = notifyResponse;
    }
}
