package com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes;

import com.google.gson.annotations.SerializedName;

/**
 * A fault clear as posted to the server.
 */
public class ClearDetails {

    /**
     * Dates travel as plain strings. Their format is up to the caller and is not checked here.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * userCarModelId and device are primitives, so if one is never set it is sent as 0 rather than
     * left out.
     */
    @SerializedName("user_car_model_id")
    private int userCarModelId;

    @SerializedName("module_name")
    private String moduleName;

    @SerializedName("device")
    private int device;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("clear_ended")
    private String clearEnded;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setClearEnded(String clearEnded) {
        this.clearEnded = clearEnded;
    }
}
