package com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Reads the device's plan.
 */
public interface MechanicService {

    /**
     * The caller must execute or enqueue the Call; nothing is sent until then.
     */
    @GET("api/mechanic_check/")
    Call<MechanicCheckResponse> checkMechanic();
}
