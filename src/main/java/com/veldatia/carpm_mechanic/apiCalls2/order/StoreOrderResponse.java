package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a posted order: its server id.
 */
public class StoreOrderResponse {

    /**
     * 0 when the answer has no "id".
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
