package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;

/**
 * A car variant, with its model (car) and make.
 */
public class CarModel {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The ints read 0 when a key is missing, which looks like a valid id. The names and fuelType
     * read null instead.
     */
    @SerializedName("car_id")
    private int carId;

    @SerializedName("car_name")
    private String carName;

    @SerializedName("car_company_id")
    private int carCompanyId;

    @SerializedName("car_company_name")
    private String carCompanyName;

    /**
     * A free string as sent. Nothing here maps it to a fixed set of values.
     */
    @SerializedName("fuel_type")
    private String fuelType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public int getCarCompanyId() {
        return carCompanyId;
    }

    public String getCarCompanyName() {
        return carCompanyName;
    }

    public String getFuelType() {
        return fuelType;
    }
}
