// Stand-in for Play Billing (Purchase): a purchase read from its JSON record and signature. The
// stand-in billing client never makes one; only a test builds one and hands it over.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {

    private final String mOriginalJson;
    private final String mSignature;
    private final String mOrderId;
    private final String mPurchaseToken;
    private final String mDeveloperPayload;
    private final ArrayList<String> mSkus = new ArrayList<>();
    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    /** Reads orderId, purchaseToken, productIds (or productId), developerPayload and the obfuscated ids. */
    public Purchase(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        JSONObject json = new JSONObject(originalJson);
        mOrderId = json.optString("orderId");
        // This reads only purchaseToken; the library first tries the token field.
        mPurchaseToken = json.optString("purchaseToken");
        mDeveloperPayload = json.optString("developerPayload");
        JSONArray productIds = json.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                mSkus.add(productIds.getString(i));
            }
        } else if (json.has("productId")) {
            mSkus.add(json.getString("productId"));
        }
        mObfuscatedAccountId = json.has("obfuscatedAccountId") ? json.getString("obfuscatedAccountId") : null;
        mObfuscatedProfileId = json.has("obfuscatedProfileId") ? json.getString("obfuscatedProfileId") : null;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public ArrayList<String> getSkus() {
        return mSkus;
    }

    /** Null when the purchase carries neither obfuscated id. */
    public AccountIdentifiers getAccountIdentifiers() {
        if (mObfuscatedAccountId == null && mObfuscatedProfileId == null) {
            return null;
        }
        return new AccountIdentifiers(mObfuscatedAccountId, mObfuscatedProfileId);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
