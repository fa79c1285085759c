package com.veldatia.carpm_mechanic.dataContracts.carContracts;

/**
 * A vehicle of a personal user, as received from the server.
 */
public class PersonalCarContract {

    /**
     * Unlike GarageContract there is no make id or variant here. Only the make name and model id
     * describe the car's type. With no constructor, every field starts 0 or null.
     */
    private int ucmId;
    private String carMakeName;
    private int carModelId;
    private String carModelName;
    private String carFuelName;
    private String carLicense;
    private String vinResult;

    public int getUcmId() {
        return ucmId;
    }

    public void setUcmId(int ucmId) {
        this.ucmId = ucmId;
    }

    public String getCarMakeName() {
        return carMakeName;
    }

    public void setCarMakeName(String carMakeName) {
        this.carMakeName = carMakeName;
    }

    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarFuelName() {
        return carFuelName;
    }

    public void setCarFuelName(String carFuelName) {
        this.carFuelName = carFuelName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getVinResult() {
        return vinResult;
    }

    public void setVinResult(String vinResult) {
        this.vinResult = vinResult;
    }
}
