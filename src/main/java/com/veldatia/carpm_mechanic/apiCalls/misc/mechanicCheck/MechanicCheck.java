package com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck;

import com.google.gson.annotations.SerializedName;

/**
 * The device's plan as the server knows it.
 */
public class MechanicCheck {

    /**
     * Boxed, so absent fields stay null. Unboxing one of these getters into an int throws
     * NullPointerException.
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
     * Start and expiry stay as the server's text and are not parsed here.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("expiry_date")
    private String expiryDate;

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
}
