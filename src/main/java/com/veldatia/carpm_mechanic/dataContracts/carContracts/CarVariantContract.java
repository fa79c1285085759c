package com.veldatia.carpm_mechanic.dataContracts.carContracts;

/**
 * One variant with its id and name. Unlike CarCompanyContract, it is not Parcelable.
 */
public class CarVariantContract {

    private int carVariantId;
    private String carVariantName;

    public CarVariantContract() {
    }

    public CarVariantContract(int carVariantId, String carVariantName) {
        this.carVariantId = carVariantId;
        this.carVariantName = carVariantName;
    }

    public int getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(int carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getCarVariantName() {
        return carVariantName;
    }

    public void setCarVariantName(String carVariantName) {
        this.carVariantName = carVariantName;
    }
}
