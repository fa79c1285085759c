package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Injector coding records and injector counts per car variant.
 */
public interface InjectorService {

    /**
     * A plain Call sends nothing until it is executed or enqueued. HTTP failures arrive in the
     * Response, not as exceptions.
     */
    @POST("api/injector_codings/")
    Call<InjectorResponse> postInjectorDetails(@Body PostInjectorDetails body);

    @GET("api/car_variants/{id}/injector_number/")
    Call<InjNumberResponse> getInjectorNumbers(@Path("id") int carVariantId);
}
