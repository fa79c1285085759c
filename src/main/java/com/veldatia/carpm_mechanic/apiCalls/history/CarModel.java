package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * The car variant of a history garage entry, with its car and fuel type.
 */
public class CarModel {

    @SerializedName("car")
    private Car car;

    /**
     * Null when the answer omits fuel_type.
     */
    @SerializedName("fuel_type")
    private FuelType fuelType;

    public Car getCar() {
        return car;
    }

    public FuelType getFuelType() {
        return fuelType;
    }
}
