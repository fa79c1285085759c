package com.veldatia.carpm_mechanic.apiCalls2.order;

import com.google.gson.annotations.SerializedName;

/**
 * The device's plan as attached to an order.
 */
public class MechanicCheck_ {

    /**
     * Every numeric field is boxed. An absent key gives null, and unboxing that null throws.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("app_version")
    private Integer appVersion;

    @SerializedName("plan_type")
    private String planType;

    @SerializedName("subscribed")
    private Integer subscribed;

    /**
     * Dates stay as the server's strings. Nothing here parses or compares them.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("expiry_date")
    private String expiryDate;

    @SerializedName("sku")
    private String sku;

    public Integer getId() {
        return id;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getPlanType() {
        return planType;
    }

    public Integer getSubscribed() {
        return subscribed;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSku() {
        return sku;
    }
}
