package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * A garage entry (user car model) as posted.
 */
public class Ucm {

    /**
     * The three ids and device are primitive ints. Any of them left unset is posted as 0 rather
     * than left out of the body.
     */
    @SerializedName("car_company_id")
    private int carCompanyId;

    @SerializedName("car_model_id")
    private int carModelId;

    @SerializedName("car_variant_id")
    private int carVariantId;

    @SerializedName("car_license")
    private String carLicense;

    @SerializedName("vin_result")
    private String vinResult;

    @SerializedName("calibration_id")
    private String calibrationId;

    @SerializedName("cvn")
    private String cvn;

    @SerializedName("ecu_name")
    private String ecuName;

    @SerializedName("personal_car")
    private String personalCar;

    /**
     * Boxed, unlike the ids. An unset year stays null, and Gson's defaults drop it from the body
     * instead of sending 0.
     */
    @SerializedName("year")
    private Integer year;

    @SerializedName("device")
    private int device;

    @SerializedName("product_id")
    private String productId;

    public void setCarCompanyId(int carCompanyId) {
        this.carCompanyId = carCompanyId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarVariantId(int carVariantId) {
        this.carVariantId = carVariantId;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public void setVinResult(String vinResult) {
        this.vinResult = vinResult;
    }

    public void setCalibrationId(String calibrationId) {
        this.calibrationId = calibrationId;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
    }

    public void setPersonalCar(String personalCar) {
        this.personalCar = personalCar;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
