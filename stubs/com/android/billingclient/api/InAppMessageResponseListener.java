// Stand-in for Play Billing (InAppMessageResponseListener): receives the in-app message outcome.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult inAppMessageResult);
}
