// Stand-in for Play Billing (ConsumeParams): the purchase token to consume.
package com.android.billingclient.api;

public final class ConsumeParams {

    private final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static final class Builder {
        private String mPurchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            // A null token builds here; the library's build throws.
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
