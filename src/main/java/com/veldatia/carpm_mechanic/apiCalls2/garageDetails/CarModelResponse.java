package com.veldatia.carpm_mechanic.apiCalls2.garageDetails;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All car variants.
 */
public class CarModelResponse {

    /**
     * Null, not an empty list, when the answer has no "car_models" key.
     */
    @SerializedName("car_models")
    private List<CarModel> carModels;

    public List<CarModel> getCarModels() {
        return carModels;
    }
}
