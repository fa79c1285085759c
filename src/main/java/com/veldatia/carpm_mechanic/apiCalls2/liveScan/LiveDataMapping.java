package com.veldatia.carpm_mechanic.apiCalls2.liveScan;

import com.google.gson.annotations.SerializedName;

/**
 * Which live data command applies to which make and module.
 */
public class LiveDataMapping {

    @SerializedName("id")
    private int id;

    /**
     * Matched by make name as text, whereas Ucm posts a numeric car_company_id.
     */
    @SerializedName("car_company_name")
    private String carCompanyName;

    @SerializedName("module_name")
    private String moduleName;

    /**
     * An int, so a mapping without this key reads as command id 0.
     */
    @SerializedName("live_data_command_id")
    private int liveDataCommandId;

    // Model and year the mapping is limited to (0 when it applies to the whole make); the store
    // reads them through the mapping's JSON form.
    @SerializedName("car_model_id")
    private int carModelId;

    @SerializedName("year")
    private int year;

    public int getId() {
        return id;
    }

    public String getCarCompanyName() {
        return carCompanyName;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Reads 0 when the key was missing from the answer.
     */
    public int getLiveDataCommandId() {
        return liveDataCommandId;
    }
}
