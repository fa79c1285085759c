package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The maintenance schedule of a garage entry.
 */
public class MaintenanceDataResponse {

    /**
     * Null, not empty, when the response lacks "maintenance_data", so guard before iterating.
     */
    @SerializedName("maintenance_data")
    private List<MaintenanceData> maintenanceDataList;

    public List<MaintenanceData> getMaintenanceDataList() {
        return maintenanceDataList;
    }
}
