package com.veldatia.carpm_mechanic.apiCalls.readings.iotaReadings;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import java.util.List;

/**
 * Body carrying VIN (iota) readings.
 */
public class PostIotaReadings {

    /**
     * Under Gson's default settings, a list that was never set is left out of the body instead of
     * being sent as null.
     */
    @SerializedName("iota_readings")
    private List<IotaReadingsContract> iotaReadingsContracts;

    public void setIotaReadingsContracts(List<IotaReadingsContract> iotaReadingsContracts) {
        this.iotaReadingsContracts = iotaReadingsContracts;
    }
}
