package com.veldatia.carpm_mechanic.dataContracts.carContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * The car models of one make offered for selection.
 */
public class CarModelRecord {

    private List<CarModelContract> carModelContracts = new ArrayList<>();

    public List<CarModelContract> getCarModelContracts() {
        return carModelContracts;
    }

    public void setCarModelContracts(List<CarModelContract> carModelContracts) {
        this.carModelContracts = carModelContracts;
    }

    /**
     * Names come back in list order, so index i matches contract i. An empty list gives an empty
     * list, and a null name stays null.
     */
    public List<String> getCarModelNames() {
        List<String> names = new ArrayList<>();
        for (CarModelContract contract : carModelContracts) {
            names.add(contract.getCarModelName());
        }
        return names;
    }
}
