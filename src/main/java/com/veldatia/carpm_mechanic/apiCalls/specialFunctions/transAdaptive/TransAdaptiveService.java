package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts transmission adaptive learning records.
 */
public interface TransAdaptiveService {

    /**
     * Plain Call: failed statuses arrive in the Response, not as exceptions.
     */
    @POST("api/trans_adaptives/")
    Call<TransAdaptiveResponse> postTransAdaptiveDetails(@Body PostTransAdaptive body);
}
