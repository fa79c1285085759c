package com.veldatia.carpm_mechanic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * PurchaseHelper against the billing stand-in: with no Play Store, restoring finds no paid plan
 * and a purchase flow ends cancelled, so the session stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

    /** The hosting screen: PurchaseHelper casts its context to the listener. */
    static class Host extends ContextWrapper implements PurchaseHelper.PurchaseHelperListener {
        final List<String> subscriptionChecks = new ArrayList<>();
        final List<Integer> informationDialogs = new ArrayList<>();

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onCheckSubscription(String orderId) {
            subscriptionChecks.add(orderId);
        }

        @Override
        public void onCheckOrderAndProceed(int orderId) {
        }

        @Override
        public void onShowErrorDialog(int requestCode, Throwable throwable, Bundle bundle) {
        }

        @Override
        public void onShowInformationDialog(int requestCode) {
            informationDialogs.add(requestCode);
        }

        @Override
        public void onShowProgressDialog(String message) {
        }

        @Override
        public void onDismissProgressDialog() {
        }

        @Override
        public void onShowPaymentPendingView() {
        }
    }

    private Activity mActivity;
    private Host mHost;

    @Before
    public void setUp() {
        // The owned purchases live in static lists shared by every billing client, so without
        // clearing them one test's purchases would reach the next test's restore.
        BillingClient.clearPurchasesForTest();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mHost = new Host();
    }

    @Test
    public void restoringFindsNoPaidPlan() {
        PurchaseHelper helper = new PurchaseHelper(mActivity, mHost);

        helper.startBillingConnection();
        // Billing answers are posted to the main looper and run only when it is idled; without
        // this no callback reaches the host before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Both purchase queries (in-app and subscriptions) came back empty: one report, no order.
        assertEquals(1, mHost.subscriptionChecks.size());
        assertNull(mHost.subscriptionChecks.get(0));
    }

    @Test
    public void buyingEndsCancelledWithoutAPaidOrder() {
        PurchaseHelper helper = new PurchaseHelper(mActivity, mHost,
                "premium", "$ 33.00", "subscription_standard_yearly");
        helper.startBillingConnection();
        shadowOf(Looper.getMainLooper()).idle();

        helper.initiateProductDetailsQuery("7");
        // The product details answer and any billing result it leads to are posted as well, so
        // they reach the host only during this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // 215 is the "user cancelled" notice; no subscription is ever reported.
        assertTrue(mHost.informationDialogs.contains(215));
        assertTrue(mHost.subscriptionChecks.isEmpty());
    }
}
