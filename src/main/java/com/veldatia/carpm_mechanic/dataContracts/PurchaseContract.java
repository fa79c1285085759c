package com.veldatia.carpm_mechanic.dataContracts;

/**
 * One purchase reported by the billing client, as handed to the order sync.
 */
public class PurchaseContract {

    /**
     * Held as an int, unlike every other field here, so a payload must already be a number when it
     * is set.
     */
    private int developerPayload;
    /**
     * This is the billing client's text order id, not the int orderId of OrderContract.
     */
    private String orderId;
    private String token;
    private String subscriptionId;
    private String sku;
    private String productType;
    private String result;
    /**
     * With no constructor, all fields start null and developerPayload starts 0.
     */
    private String rawData;

    public int getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(int developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
