package com.veldatia.carpm_mechanic.interfaces;

/**
 * Told when the subscription dialog a screen opened has been closed, so the screen can refresh
 * what the plan allows.
 */
public interface BuySubscriptionDialogInterface {
    /**
     * No result is passed, so the screen has to read the current plan again.
     */
    void onBuySubscriptionDialogDismissInteraction();
}
