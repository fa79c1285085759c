package com.veldatia.carpm_mechanic.dataContracts.carContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * The variants of one car model offered for selection.
 */
public class CarVariantRecord {

    private List<CarVariantContract> carVariantContracts = new ArrayList<>();

    public List<CarVariantContract> getCarVariantContracts() {
        return carVariantContracts;
    }

    public void setCarVariantContracts(List<CarVariantContract> carVariantContracts) {
        this.carVariantContracts = carVariantContracts;
    }

    /**
     * Names come back in list order, so the position of a pick here is the position of its
     * contract. An empty list gives an empty list.
     */
    public List<String> getCarVariantNames() {
        List<String> names = new ArrayList<>();
        for (CarVariantContract contract : carVariantContracts) {
            names.add(contract.getCarVariantName());
        }
        return names;
    }
}
