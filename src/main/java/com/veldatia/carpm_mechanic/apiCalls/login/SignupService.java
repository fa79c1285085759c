package com.veldatia.carpm_mechanic.apiCalls.login;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-up request (no account headers needed).
 */
public interface SignupService {

    /**
     * The Single emits one parsed answer or one error.
     */
    @POST("api/customers/")
    Single<SignupResponse> postSignupData(@Body PostSignupData postSignupData);
}
