package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * An order as the server holds it; payment status 1 paid, 2 pending, 0 unpaid.
 */
public class GoogleOrder {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("sku")
    private String sku;

    @SerializedName("product_selected")
    private String productSelected;

    /**
     * Boxed, so a missing status is null, which is distinct from 0 (unpaid). Unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("payment_status_google")
    private Integer paymentStatusGoogle;

    /**
     * The plan sits two levels down, at mechanic_check.mechanic_check.
     */
    @SerializedName("mechanic_check")
    private OrderMechanicCheck mechanicCheck;

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getProductSelected() {
        return productSelected;
    }

    public Integer getPaymentStatusGoogle() {
        return paymentStatusGoogle;
    }

    public OrderMechanicCheck getMechanicCheck() {
        return mechanicCheck;
    }
}
