package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Reads manual oil reset procedures for a garage entry and model year.
 */
public interface OilResetService {

    /**
     * year is an int, so it is always sent as a query parameter and cannot be left off.
     */
    @GET("api/user_car_models/{id}/oil_resets/")
    Call<OilResetResponse> getOilResetInstructions(@Path("id") int userCarModelId, @Query("year") int year);
}
