package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts actuation test records.
 */
public interface ActuationService {

    /**
     * The record must be wrapped in PostActuation so that it nests under "actuation".
     */
    @POST("api/actuations/")
    Call<ActuationResponse> postActuationDetails(@Body PostActuation body);
}
