package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset;

import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilResetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Posts DPF reset records and reads the manual DPF reset procedures for a garage entry and model
 * year (answered in the same shape as the oil reset procedures).
 */
public interface DpfResetService {

    @POST("api/dpf_resets/")
    Call<DpfResetResponse> postDpfResetDetails(@Body PostDpfReset body);

    /**
     * The answer is parsed with OilResetResponse, so any change to that class also changes how
     * these steps are read. The year is sent as ?year=.
     */
    @GET("api/user_car_models/{id}/dpf_resets/")
    Call<OilResetResponse> getDpfManualSteps(@Path("id") int userCarModelId, @Query("year") int year);
}
