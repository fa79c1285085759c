package com.veldatia.carpm_mechanic.apiCalls.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product on sale. Serializable so the product list can hand one to the details screen.
 */
public class OnlineProduct implements Serializable {

    @SerializedName("title")
    private String title;

    /**
     * Null when the answer has no cost.
     */
    @SerializedName("cost")
    private Double cost;

    @SerializedName("currency")
    private String currency;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    @SerializedName("button_text")
    private String buttonText;

    /**
     * Must stay Serializable, or serializing the whole product fails.
     */
    @SerializedName("avatar")
    private Avatar avatar;

    public String getTitle() {
        return title;
    }

    public Double getCost() {
        return cost;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Avatar getAvatar() {
        return avatar;
    }
}
