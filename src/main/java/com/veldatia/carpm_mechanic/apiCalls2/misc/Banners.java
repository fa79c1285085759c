package com.veldatia.carpm_mechanic.apiCalls2.misc;

import com.google.gson.annotations.SerializedName;

/**
 * One banner: its category (top_banners, bottom_banners, banner_scanner, banner_subscription), picture and link.
 */
public class Banners {

    @SerializedName("category")
    private String category;

    /**
     * A nested object, so reaching the picture address needs two null checks: first bannerUrl,
     * then its imUrl.
     */
    @SerializedName("banner_url")
    private BannerUrl bannerUrl;

    @SerializedName("redirection_url")
    private String redirectionUrl;

    public String getCategory() {
        return category;
    }

    public BannerUrl getBannerUrl() {
        return bannerUrl;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }
}
