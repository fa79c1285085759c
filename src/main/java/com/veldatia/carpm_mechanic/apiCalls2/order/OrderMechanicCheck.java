package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * The device plan attached to an order.
 */
public class OrderMechanicCheck {

    /**
     * This uses the same key as the field holding it in GoogleOrder, so the JSON nests
     * "mechanic_check" twice.
     */
    @SerializedName("mechanic_check")
    private MechanicCheck_ mechanicCheck;

    public MechanicCheck_ getMechanicCheck() {
        return mechanicCheck;
    }
}
