package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * The maker of the car on a history garage entry.
 */
public class CarCompany_ {

    /**
     * Same JSON shape as CarCompany, but typed separately for use in Car_.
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
