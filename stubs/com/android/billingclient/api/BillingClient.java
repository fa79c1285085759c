// Stand-in for Play Billing (BillingClient): no Play Store is served here, so this client connects
// at once, lists the products it is asked for, and answers unpaid. Owned purchases stay empty
// unless a test adds one through addPurchaseForTest; a billing flow never ends in a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Purchases owned on this device, by product type; only a test puts one here. */
    private static final List<String> sOwnedTypes = new ArrayList<>();
    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();

    /** Test hook: makes the given purchase owned for the given product type ("inapp" or "subs"). */
    public static void addPurchaseForTest(String productType, Purchase purchase) {
        synchronized (sOwnedPurchases) {
            sOwnedTypes.add(productType);
            sOwnedPurchases.add(purchase);
        }
    }

    /** Test hook: forgets every purchase added by addPurchaseForTest. */
    public static void clearPurchasesForTest() {
        synchronized (sOwnedPurchases) {
            sOwnedTypes.clear();
            sOwnedPurchases.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * This builds even without a listener or enablePendingPurchases; the library's build
         * throws in either case.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds here, and onBillingServiceDisconnected is never called, unlike the
        // library without Play Store.
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every requested id comes back as a product, even an unknown one; the library returns
        // only products that exist.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (sOwnedPurchases) {
            for (int i = 0; i < sOwnedPurchases.size(); i++) {
                if (sOwnedTypes.get(i).equals(skuType)) {
                    purchases.add(sOwnedPurchases.get(i));
                }
            }
        }
        mHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    /** No Play Store sheet can open here, so every flow ends as cancelled, without a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "No Play Store to pay with");
        if (mPurchasesUpdatedListener != null) {
            mHandler.post(() -> mPurchasesUpdatedListener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        mHandler.post(() -> listener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED)));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (sOwnedPurchases) {
            Iterator<Purchase> purchases = sOwnedPurchases.iterator();
            Iterator<String> types = sOwnedTypes.iterator();
            while (purchases.hasNext()) {
                Purchase purchase = purchases.next();
                types.next();
                if (token != null && token.equals(purchase.getPurchaseToken())) {
                    purchases.remove();
                    types.remove();
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        BillingResult result = new BillingResult(code, "");
        mHandler.post(() -> listener.onConsumeResponse(result, token));
    }
}
