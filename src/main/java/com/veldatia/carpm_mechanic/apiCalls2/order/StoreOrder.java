package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * An order as posted: what was bought and how the purchase went.
 */
public class StoreOrder {

    @SerializedName("product_selected")
    private String productSelected;

    /**
     * A float keeps about seven significant digits. For example, 1234567.89 is held as
     * 1234567.875.
     */
    @SerializedName("payment_amount")
    private float paymentAmount;

    /**
     * A primitive, so it is posted as 0 when never set.
     */
    @SerializedName("device")
    private int device;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("phone")
    private String phone;

    /**
     * Boxed, so an unset status is null and is left out of the body by Gson's defaults, rather
     * than being sent as 0.
     */
    @SerializedName("payment_status")
    private Integer paymentStatus;

    @SerializedName("sku")
    private String sku;

    /**
     * The error, token, ids and raw data are all optional text. Any left null are dropped from the
     * body under Gson's defaults.
     */
    @SerializedName("error")
    private String error;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("purchase_token")
    private String purchaseToken;

    @SerializedName("subscription_id")
    private String subscriptionId;

    @SerializedName("raw_data")
    private String rawData;

    public void setProductSelected(String productSelected) {
        this.productSelected = productSelected;
    }

    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
