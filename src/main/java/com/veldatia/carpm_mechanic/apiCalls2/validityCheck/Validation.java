package com.veldatia.carpm_mechanic.apiCalls2.validityCheck;

import com.google.gson.annotations.SerializedName;

/**
 * The device's plan and account type.
 */
public class Validation {

    /**
     * Every numeric field is boxed. An absent key gives null, and unboxing it throws.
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
     * Dates stay as unparsed strings.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * This is the only field that MechanicCheck_ does not also carry.
     */
    @SerializedName("account_type")
    private String accountType;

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

    public String getAccountType() {
        return accountType;
    }

    public String getSku() {
        return sku;
    }
}
