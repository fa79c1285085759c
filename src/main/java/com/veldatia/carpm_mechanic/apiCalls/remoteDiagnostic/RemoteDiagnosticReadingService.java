package com.veldatia.carpm_mechanic.apiCalls.remoteDiagnostic;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts the readings of a remote diagnostic session.
 */
public interface RemoteDiagnosticReadingService {

    /**
     * This is a relative path, resolved against the Retrofit base URL. The trailing slash is part
     * of the address.
     */
    @POST("api/remote_diagnostic_readings/")
    Call<Void> postRemoteDiagnosticReadings(@Body PostRemoteDiagnosticReadings postRemoteDiagnosticReadings);
}
