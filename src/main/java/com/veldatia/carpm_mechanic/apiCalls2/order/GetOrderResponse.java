package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an order status request.
 */
public class GetOrderResponse {

    /**
     * Null when the answer carries no "google_order" object.
     */
    @SerializedName("google_order")
    private GoogleOrder googleOrder;

    public GoogleOrder getGoogleOrder() {
        return googleOrder;
    }
}
