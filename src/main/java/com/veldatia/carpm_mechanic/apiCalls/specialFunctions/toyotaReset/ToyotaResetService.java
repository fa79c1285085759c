package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts Toyota reset records.
 */
public interface ToyotaResetService {

    /**
     * Plain Call: check the Response for failures, since none are thrown.
     */
    @POST("api/toyota_resets/")
    Call<ToyotaResetResponse> postToyotaResetDetails(@Body PostToyotaReset body);
}
