package com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends the user's answer to a notification.
 */
public interface NotifyResponseService {

    /**
     * The reply body is ignored, so only success or failure matters.
     */
    @POST("api/notify_responses/")
    Call<Void> postResponse(@Body PostNotifyResponse postNotifyResponse);
}
