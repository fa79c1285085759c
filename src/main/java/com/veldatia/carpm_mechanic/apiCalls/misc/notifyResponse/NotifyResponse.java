package com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The user's answer to a notification.
 */
public class NotifyResponse {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("answer")
    private String answer;

    /**
     * A primitive, so 0 is sent when setDevice is never called.
     */
    @SerializedName("device")
    private int device;

    /**
     * Sent as text, while LoginResponse reads product_id as a number.
     */
    @SerializedName("product_id")
    private String productId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
