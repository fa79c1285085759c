package com.veldatia.carpm_mechanic.apiCalls.products;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The products on sale.
 */
public class ProductResponse {

    /**
     * Null rather than empty when absent.
     */
    @SerializedName("online_products")
    private List<OnlineProduct> onlineProducts;

    public List<OnlineProduct> getOnlineProducts() {
        return onlineProducts;
    }
}
