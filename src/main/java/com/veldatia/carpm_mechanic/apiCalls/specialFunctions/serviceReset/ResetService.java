package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts service reset records.
 */
public interface ResetService {

    /**
     * Plain Call: HTTP failures arrive in the Response, not as exceptions.
     */
    @POST("api/service_resets/")
    Call<ServiceResetResponse> postServiceResetDetails(@Body PostServiceReset body);
}
