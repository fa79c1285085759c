package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts brake bleeding records.
 */
public interface BBService {

    /**
     * This takes the wrapper, not BrakeBleeding, so the body nests under "brake_bleeding".
     */
    @POST("api/brake_bleedings/")
    Call<BBResponse> postBrakeBleedingDetails(@Body PostBrakeBleeding body);
}
