package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import java.util.List;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Fault code search and fault details. The details address is the url of a search match.
 */
public interface SearchFaultService {

    /**
     * The code is sent as a query parameter, ?code=. Retrofit URL-encodes it.
     */
    @GET("api/dtcs/search/")
    Call<List<SearchFaultResponse>> getSearchFaultDetails(@Query("code") String code);

    @GET
    Call<FaultDetailsResponse> getFaultDetails(@Url String url);
}
