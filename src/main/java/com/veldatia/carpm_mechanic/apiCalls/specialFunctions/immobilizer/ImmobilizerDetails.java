package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer;

import com.google.gson.annotations.SerializedName;

/**
 * An immobilizer coding record, with the consent details.
 */
public class ImmobilizerDetails {

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * key_code and the user_* contact fields are posted exactly as given. Nothing here checks or
     * alters them.
     */
    @SerializedName("key_code")
    private String keyCode;

    @SerializedName("option")
    private String option;

    @SerializedName("make_type")
    private String makeType;

    /**
     * userCarModelId and device are primitives, so they go out as 0 if never set.
     */
    @SerializedName("user_car_model_id")
    private int userCarModelId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("device")
    private int device;

    /**
     * input_vin and decoded_vin are separate keys. Either can be null and is then dropped under
     * Gson's defaults.
     */
    @SerializedName("input_vin")
    private String inputVin;

    @SerializedName("decoded_vin")
    private String decodedVin;

    /**
     * This is a primitive, so a record whose consent was never set is posted with consents_given
     * false rather than without the key.
     */
    @SerializedName("consents_given")
    private boolean consentsGiven;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_email")
    private String userEmail;

    @SerializedName("user_phone")
    private String userPhone;

    @SerializedName("user_location")
    private String userLocation;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setMakeType(String makeType) {
        this.makeType = makeType;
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

    public void setInputVin(String inputVin) {
        this.inputVin = inputVin;
    }

    public void setDecodedVin(String decodedVin) {
        this.decodedVin = decodedVin;
    }

    public void setConsentsGiven(boolean consentsGiven) {
        this.consentsGiven = consentsGiven;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }
}
