package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * The car recorded on a history garage entry.
 */
public class Car_ {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Typed as CarCompany_, not CarCompany, although the JSON fields are the same.
     */
    @SerializedName("car_company")
    private CarCompany_ carCompany;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CarCompany_ getCarCompany() {
        return carCompany;
    }
}
