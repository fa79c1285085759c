package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * A car model in the garage history, with its maker.
 */
public class Car {

    /**
     * An absent id stays 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Null when the answer has no car_company.
     */
    @SerializedName("car_company")
    private CarCompany carCompany;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CarCompany getCarCompany() {
        return carCompany;
    }
}
