package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an order.
 */
public class PostOrder {

    /**
     * The order is sent wrapped under "order". If unset, Gson's defaults leave it out.
     */
    @SerializedName("order")
    private StoreOrder storeOrder;

    public void setStoreOrder(StoreOrder storeOrder) {
        this.storeOrder = storeOrder;
    }
}
