// Stand-in for Play Billing (SkuDetails): the SKU that was asked for.
package com.android.billingclient.api;

public class SkuDetails {

    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
