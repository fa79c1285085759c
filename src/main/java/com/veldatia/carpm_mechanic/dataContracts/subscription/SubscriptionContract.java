package com.veldatia.carpm_mechanic.dataContracts.subscription;

/**
 * One subscription plan offered in the purchase dialog.
 */
public class SubscriptionContract {

    private String name;
    private String subText;
    private String sku;
    /**
     * oldPrice is a string while the final prices are ints; nothing here converts between them or
     * checks that the old price is higher.
     */
    private String oldPrice;
    /**
     * As ints, these prices hold whole numbers only, so a value such as 9.99 cannot be stored as
     * it is.
     */
    private int finalPrice;
    private int finalLifetimePrice;
    private String offerString;
    private boolean recommended;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getFinalLifetimePrice() {
        return finalLifetimePrice;
    }

    public void setFinalLifetimePrice(int finalLifetimePrice) {
        this.finalLifetimePrice = finalLifetimePrice;
    }

    public String getOfferString() {
        return offerString;
    }

    public void setOfferString(String offerString) {
        this.offerString = offerString;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }
}
