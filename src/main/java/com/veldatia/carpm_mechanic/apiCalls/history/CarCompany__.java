package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * The maker recorded on a history garage entry itself.
 */
public class CarCompany__ {

    /**
     * Same JSON shape as CarCompany, but typed separately for use in UserCarModel.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
