package com.veldatia.carpm_mechanic.apiCalls2.subscriptionDiscounts;

import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan offer with its prices.
 */
public class SubscriptionResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("sub_text")
    private String subText;

    @SerializedName("sku")
    private String sku;

    /**
     * The old price is text while the final prices are ints, so comparing them needs parsing
     * first.
     */
    @SerializedName("old_price")
    private String oldPrice;

    /**
     * Whole numbers only. A missing price reads as 0.
     */
    @SerializedName("final_price")
    private int finalPrice;

    @SerializedName("final_lifetime_price")
    private int finalLifetimePrice;

    @SerializedName("offer_string")
    private String offerString;

    /**
     * Both flags read false when their key is absent.
     */
    @SerializedName("recommended")
    private boolean recommended;

    @SerializedName("indian_pricing")
    private boolean indianPricing;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubText() {
        return subText;
    }

    public String getSku() {
        return sku;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getFinalLifetimePrice() {
        return finalLifetimePrice;
    }

    public String getOfferString() {
        return offerString;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isIndianPricing() {
        return indianPricing;
    }
}
