package com.veldatia.carpm_mechanic.apiCalls2.errors;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body carrying the app's logged errors.
 */
public class PostErrorData {

    /**
     * A raw List, so Gson writes each element by its runtime class.
     */
    @SerializedName("errors")
    private List errorData;

    public void setErrorData(List errorData) {
        this.errorData = errorData;
    }
}
