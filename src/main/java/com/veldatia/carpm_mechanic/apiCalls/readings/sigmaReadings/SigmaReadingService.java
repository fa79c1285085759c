package com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts module (sigma) readings.
 */
public interface SigmaReadingService {

    /**
     * Call<Void> discards any response body, so success can only be judged from the HTTP status.
     */
    @POST("api/sigma_readings/")
    Call<Void> postSigmaReadings(@Body PostSigmaReadings postSigmaReadings);
}
