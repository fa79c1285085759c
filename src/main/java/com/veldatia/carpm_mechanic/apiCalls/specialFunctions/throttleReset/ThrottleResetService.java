package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts throttle reset records.
 */
public interface ThrottleResetService {

    /**
     * Plain Call: a failed status is reported in the Response, not thrown.
     */
    @POST("api/throttle_resets/")
    Call<ThrottleResetResponse> postThrottleResetDetails(@Body PostThrottleReset body);
}
