// Stand-in for Play Billing (AccountIdentifiers): the obfuscated ids a purchase was made with.
package com.android.billingclient.api;

public final class AccountIdentifiers {

    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    /**
     * Unlike the library, this class stores the account id but offers no getter for it.
     */
    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }
}
