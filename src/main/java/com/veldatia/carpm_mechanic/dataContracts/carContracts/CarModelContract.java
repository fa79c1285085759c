package com.veldatia.carpm_mechanic.dataContracts.carContracts;

/**
 * One car model with its id and name. Unlike CarCompanyContract, it is not Parcelable.
 */
public class CarModelContract {

    private int carModelId;
    private String carModelName;

    public CarModelContract() {
    }

    public CarModelContract(int carModelId, String carModelName) {
        this.carModelId = carModelId;
        this.carModelName = carModelName;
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
}
