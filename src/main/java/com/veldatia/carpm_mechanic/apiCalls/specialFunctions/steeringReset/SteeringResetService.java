package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts steering angle reset records.
 */
public interface SteeringResetService {

    /**
     * Plain Call: HTTP errors come back in the Response rather than being thrown.
     */
    @POST("api/steering_resets/")
    Call<SteeringResetResponse> postSteeringResetDetails(@Body PostSteeringReset body);
}
