package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * A car make.
 */
public class CarCompany {

    /**
     * id reads 0 and name reads null if the response omits them.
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
