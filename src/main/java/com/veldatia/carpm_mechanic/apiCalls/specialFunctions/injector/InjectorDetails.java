package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import com.google.gson.annotations.SerializedName;

/**
 * An injector coding record.
 */
public class InjectorDetails {

    /**
     * Both dates are plain strings. Nothing here checks their format or that the end comes after
     * the start.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("code")
    private String code;

    @SerializedName("option")
    private String option;

    /**
     * A primitive, so Gson always writes it. An unset count goes out as 0 rather than being left
     * out.
     */
    @SerializedName("injector_number")
    private int injectorNumber;

    @SerializedName("category")
    private String category;

    /**
     * The same holds for the garage entry id and the device below: if unset, each is sent as 0.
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setInjectorNumber(int injectorNumber) {
        this.injectorNumber = injectorNumber;
    }

    public void setCategory(String category) {
        this.category = category;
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
