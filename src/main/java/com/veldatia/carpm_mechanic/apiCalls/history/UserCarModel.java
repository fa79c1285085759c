package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One garage entry of the user, as the history answer returns it.
 */
public class UserCarModel {

    @SerializedName("id")
    private int id;

    /**
     * Variant, car and maker each arrive as separate objects of their own types, and any of them
     * may be null.
     */
    @SerializedName("car_model")
    private CarModel carModel;

    @SerializedName("car")
    private Car_ car;

    @SerializedName("car_company")
    private CarCompany__ carCompany;

    /**
     * Null rather than empty when absent.
     */
    @SerializedName("mechanic_car_scans")
    private List<MechanicCarScan> mechanicCarScans;

    /**
     * Kept as a string; with Gson a JSON true or false arrives as "true" or "false".
     */
    @SerializedName("personal_car")
    private String personalCar;

    @SerializedName("license_plate")
    private String licensePlate;

    /**
     * Null when absent.
     */
    @SerializedName("vin")
    private String vin;

    public int getId() {
        return id;
    }

    public CarModel getCarModel() {
        return carModel;
    }

    public Car_ getCar() {
        return car;
    }

    public CarCompany__ getCarCompany() {
        return carCompany;
    }

    public List<MechanicCarScan> getMechanicCarScans() {
        return mechanicCarScans;
    }

    public String getPersonalCar() {
        return personalCar;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getVin() {
        return vin;
    }
}
