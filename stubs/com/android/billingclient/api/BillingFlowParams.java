// Stand-in for Play Billing (BillingFlowParams): what a billing flow would sell and to whom.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    private final SkuDetails mSkuDetails;
    private final List<ProductDetailsParams> mProductDetailsParamsList;
    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    private BillingFlowParams(Builder builder) {
        mSkuDetails = builder.mSkuDetails;
        mProductDetailsParamsList = builder.mProductDetailsParamsList;
        mObfuscatedAccountId = builder.mObfuscatedAccountId;
        mObfuscatedProfileId = builder.mObfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails mSkuDetails;
        private List<ProductDetailsParams> mProductDetailsParamsList;
        private String mObfuscatedAccountId;
        private String mObfuscatedProfileId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mProductDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            // This builds with nothing set; the library's build throws when no product details are
            // given.
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails mProductDetails;
        private final String mOfferToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails mProductDetails;
            private String mOfferToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mOfferToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                // A null product is accepted here; the library's build rejects it.
                return new ProductDetailsParams(mProductDetails, mOfferToken);
            }
        }
    }
}
