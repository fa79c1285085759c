package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset;

import com.google.gson.annotations.SerializedName;

/**
 * A DPF reset record.
 */
public class DpfReset {

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("type")
    private String type;

    /**
     * Ids that are never set are posted as 0, while an unset type string is omitted under Gson's
     * defaults.
     */
    @SerializedName("user_car_model_id")
    private int userCarModelId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("device")
    private int device;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
