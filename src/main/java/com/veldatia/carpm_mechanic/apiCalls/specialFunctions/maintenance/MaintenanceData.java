package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a maintenance schedule; actions are ';'-separated.
 */
public class MaintenanceData {

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("item_name")
    private String itemName;

    /**
     * Each getter returns null when its key is missing from the row, so code grouping rows must
     * allow for that.
     */
    @SerializedName("action")
    private String action;

    public String getCategoryName() {
        return categoryName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getAction() {
        return action;
    }
}
