// Stand-in for Play Billing (ProductDetails): the product id and type asked for; a subscription
// carries one offer, whose token is made from the product id.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private final String mProductId;
    private final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    /** Null for one-time products, one offer for subscriptions. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(mProductType)) {
            return null;
        }
        return Collections.singletonList(new SubscriptionOfferDetails(mProductId + ":base"));
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferToken;

        SubscriptionOfferDetails(String offerToken) {
            mOfferToken = offerToken;
        }

        public String getOfferToken() {
            return mOfferToken;
        }
    }
}
