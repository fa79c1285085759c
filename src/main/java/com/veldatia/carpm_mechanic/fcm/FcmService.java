package com.veldatia.carpm_mechanic.fcm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit API for registering this device's token.
 */
public interface FcmService {

    /**
     * Posts the token to relative path gcms. No response body is read.
     */
    @POST("gcms")
    Call<Void> postToken(@Body PostFcm postFcm);

}
