// Stand-in for Play Billing (ConsumeResponseListener): told whether a purchase token was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
