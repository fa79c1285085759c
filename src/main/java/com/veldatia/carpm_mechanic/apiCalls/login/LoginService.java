package com.veldatia.carpm_mechanic.apiCalls.login;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Log-in request (no account headers needed).
 */
public interface LoginService {

    /**
     * The Single emits one parsed answer or one error; a non-2xx reply arrives as an error.
     */
    @POST("api/sessions/")
    Single<LoginResponse> postLoginData(@Body PostLoginData postLoginData);
}
