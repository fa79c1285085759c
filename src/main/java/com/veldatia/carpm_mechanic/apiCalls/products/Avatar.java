package com.veldatia.carpm_mechanic.apiCalls.products;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Picture of a product.
 */
public class Avatar implements Serializable {

    /**
     * Serializable so it travels inside an OnlineProduct.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
