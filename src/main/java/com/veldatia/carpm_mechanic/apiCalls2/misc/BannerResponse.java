package com.veldatia.carpm_mechanic.apiCalls2.misc;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The banners to show on the home screen.
 */
public class BannerResponse {

    /**
     * Null, not an empty list, when the answer has no "banners" key.
     */
    @SerializedName("banners")
    private List<Banners> banners;

    public List<Banners> getBanners() {
        return banners;
    }
}
