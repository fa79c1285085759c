package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Reads the maintenance schedule of a garage entry.
 */
public interface MaintenanceService {

    /**
     * Returns a plain Call. A non-2xx answer is not thrown, so check the Response.
     */
    @GET("api/user_car_models/{id}/maintenance_schedule/")
    Call<MaintenanceDataResponse> getMaintenanceData(@Path("id") int userCarModelId);
}
