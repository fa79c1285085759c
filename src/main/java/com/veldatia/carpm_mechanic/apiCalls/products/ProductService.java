package com.veldatia.carpm_mechanic.apiCalls.products;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Reads the products on sale.
 */
public interface ProductService {

    /**
     * Sends no parameters.
     */
    @GET("api/online_products/")
    Call<ProductResponse> getOnlineProducts();
}
