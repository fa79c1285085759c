package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset;

import com.google.gson.annotations.SerializedName;

/**
 * A service (oil) reset record.
 */
public class ServiceReset {

    /**
     * Both dates are plain strings, and nothing here checks their format.
     */
    @SerializedName("service_start_date")
    private String serviceStartDate;

    @SerializedName("service_end_date")
    private String serviceEndDate;

    @SerializedName("service_option")
    private String serviceOption;

    /**
     * Distance and days travel as strings, so Gson quotes them, e.g. "10000" rather than 10000.
     */
    @SerializedName("service_distance")
    private String serviceDistance;

    @SerializedName("service_days")
    private String serviceDays;

    /**
     * Unlike the other reset records, the key here is "service_user_car_model_id". Keep it when
     * aligning the classes.
     */
    @SerializedName("service_user_car_model_id")
    private int serviceUserCarModelId;

    @SerializedName("product_id")
    private String productId;

    /**
     * Primitive, so it is always written, and it is 0 if setDevice was never called.
     */
    @SerializedName("device")
    private int device;

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public void setServiceOption(String serviceOption) {
        this.serviceOption = serviceOption;
    }

    public void setServiceDistance(String serviceDistance) {
        this.serviceDistance = serviceDistance;
    }

    public void setServiceDays(String serviceDays) {
        this.serviceDays = serviceDays;
    }

    public void setServiceUserCarModelId(int serviceUserCarModelId) {
        this.serviceUserCarModelId = serviceUserCarModelId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
