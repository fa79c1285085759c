package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts DPF reset records.
 */
public interface DpfResetService {

    @POST("api/dpf_resets/")
    Call<DpfResetResponse> postDpfResetDetails(@Body PostDpfReset body);
}
