package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding;

import com.google.gson.annotations.SerializedName;

/**
 * A brake bleeding record.
 */
public class BrakeBleeding {

    /**
     * Dates are plain strings, posted exactly as given.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("product_id")
    private String productId;

    /**
     * device and userCarModelId are primitives: if never set, they are posted as 0, not omitted.
     */
    @SerializedName("device")
    private int device;

    @SerializedName("user_car_model_id")
    private int userCarModelId;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }
}
