// Stand-in for Play Billing (InAppMessageResult): the outcome of showing in-app messages.
package com.android.billingclient.api;

public final class InAppMessageResult {

    public @interface InAppMessageResponseCode {
        int NO_ACTION_NEEDED = 0;
    }

    private final int mResponseCode;

    InAppMessageResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
