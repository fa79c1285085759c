// Stand-in for Play Billing (SkuDetailsParams): which SKUs of which type to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private final String mSkuType;
    private final List<String> mSkusList;

    private SkuDetailsParams(String skuType, List<String> skusList) {
        mSkuType = skuType;
        mSkusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return mSkuType;
    }

    public List<String> getSkusList() {
        return mSkusList;
    }

    public static class Builder {
        private String mSkuType;
        private List<String> mSkusList;

        public Builder setType(String type) {
            mSkuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            mSkusList = skusList;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(mSkuType, mSkusList);
        }
    }
}
