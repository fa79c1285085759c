package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts immobilizer coding records.
 */
public interface ImmobilizerService {

    /**
     * This expects the PostImmobilizerDetails wrapper, not ImmobilizerDetails itself.
     */
    @POST("api/immobilizer_codings/")
    Call<ImmobilizerResponse> postImmobilizerDetails(@Body PostImmobilizerDetails body);
}
