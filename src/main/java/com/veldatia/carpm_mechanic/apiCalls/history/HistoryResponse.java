package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's garage history: every garage entry with its scans.
 */
public class HistoryResponse {

    /**
     * Null rather than empty when the answer omits the list.
     */
    @SerializedName("user_car_models")
    private List<UserCarModel> userCarModels;

    public List<UserCarModel> getUserCarModels() {
        return userCarModels;
    }
}
