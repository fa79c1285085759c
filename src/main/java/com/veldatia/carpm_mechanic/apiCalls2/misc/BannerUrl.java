package com.veldatia.carpm_mechanic.apiCalls2.misc;

import com.google.gson.annotations.SerializedName;

/**
 * Picture address of a banner.
 */
public class BannerUrl {

    /**
     * The key is "im_url". A picture object without it yields null here.
     */
    @SerializedName("im_url")
    private String imUrl;

    public String getImUrl() {
        return imUrl;
    }
}
