package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job01HomeTest.readout;
import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pickFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 17: the plans the server offers (fetched in the background at start) can be bought from the
 * drawer's Subscription screen and from the home banner's dialog; before they are fetched the
 * drawer opens the fixed-price plans. The billing stand-in answers unpaid, so each purchase ends
 * cancelled and the plan check stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class Job17SubscriptionTest {

    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;
    private SessionManager mSession;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        mSession = logIn();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void drawerSubscriptionBuysAPlanThatStaysUnpaid() throws Exception {
        MainActivity main = startHomeWithPlans();
        // Once the server's plans are stored, the drawer opens NewSubscriptionActivity; without
        // them it opens SubscriptionActivity, as the offline test shows.
        pickFromDrawer(main, R.id.nav_subscription);
        NewSubscriptionActivity plans = openNext(NewSubscriptionActivity.class);
        View screen = plans.getWindow().getDecorView();
        // Outside India the server offers the yearly Standard plan only
        assertEquals(View.GONE, plans.findViewById(R.id.plan_lite_layout).getVisibility());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.plan_standard_layout).getVisibility());
        assertEquals("$49", text(screen, R.id.plan_standard_price));
        assertEquals("$59", text(screen, R.id.plan_standard_old_price));
        // the old price is struck through, as the buy dialog shows it
        TextView oldPrice = plans.findViewById(R.id.plan_standard_old_price);
        // Only the strike-through bit is tested; other paint flags may be set too.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        plans.findViewById(R.id.button_buy_now).performClick();
        // The error arrives as a toast after billing answers, so it is awaited; afterwards nothing
        // in the session marks the plan bought.
        waitFor("the billing error", () -> mApp.getString(R.string.error_billing_unexpected).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());
        // The buy button stays visible, so another purchase can be tried.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.button_buy_now).getVisibility());
    }

    @Test
    public void drawerSubscriptionOfAPaidPlanShowsItsLabelledDetailsOnly() throws Exception {
        MainActivity main = startHomeWithPlans();
        SessionManager session = setPlan(mApp.getString(R.string.key_premium));
        // The dates are stored before the screen opens, which reads them when it is created.
        session.setKeyStartDate("2026-01-03");
        session.setKeyExpiryDate("2027-01-03");
        pickFromDrawer(main, R.id.nav_subscription);
        NewSubscriptionActivity plan = openNext(NewSubscriptionActivity.class);
        // Read top to bottom: header, status, then each label directly followed by its value.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_subscription_header), mApp.getString(R.string.text_plan_active),
                mApp.getString(R.string.text_plan_type_label), mApp.getString(R.string.key_premium),
                mApp.getString(R.string.text_start_date_label), "2026-01-03",
                mApp.getString(R.string.text_expiry_date_label), "2027-01-03"),
                readout(plan.findViewById(android.R.id.content)));
        // A paid plan hides both buy buttons.
        assertFalse(plan.findViewById(R.id.button_plan_yearly).isShown());
        assertFalse(plan.findViewById(R.id.button_plan_lifetime).isShown());
    }

    @Test
    public void withoutFetchedPlansTheFixedPricePlansSellStandardAndStayUnpaid() throws Exception {
        // Still offline, so the server's plans have not been fetched yet
        Shadows.shadowOf(mApp.getSystemService(ConnectivityManager.class))
                .setNetworkCapabilities(mApp.getSystemService(ConnectivityManager.class).getActiveNetwork(),
                        ShadowNetworkCapabilities.newInstance());
        MainActivity main = open(MainActivity.class);
        pickFromDrawer(main, R.id.nav_subscription);
        SubscriptionActivity plans = openNext(SubscriptionActivity.class);
        View screen = plans.getWindow().getDecorView();
        // The fixed-price texts are filled in after the screen opens, so they are awaited.
        waitFor("the fixed-price plans", () -> text(screen, R.id.button_plan_yearly).contains(mApp.getString(R.string.text_standard)));
        assertTrue(text(screen, R.id.button_plan_yearly).contains(mApp.getString(R.string.text_35_dollars)));
        // each plan card has room for its 2 dp border inside, clear of its text, as the buy dialog's cards
        assertPaddedInsideBorder(screen, R.id.plan_lite_layout, R.id.plan_standard_layout_1, R.id.plan_advanced_layout_1);
        assertYearlySwitchLifetimeOnOneLine(screen);

        plans.findViewById(R.id.button_plan_yearly).performClick();
        DataProvider dataProvider = DataProvider.getInstance(mApp);
        // Order 1 is the first the purchase stores; the null checks cover the time before the row
        // exists and before its error is written.
        waitFor("the cancelled order", () -> dataProvider.readOrderContractFromId(1) != null
                && dataProvider.readOrderContractFromId(1).getError() != null);
        assertEquals("subscription_standard_yearly", dataProvider.readOrderContractFromId(1).getSku());
        // The match is on the spelling "canceled".
        assertTrue(dataProvider.readOrderContractFromId(1).getError().contains("canceled"));
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());

        // A plan verified later on an account with a placeholder address asks for the e-mail;
        // the question's close says what it does and is finger-sized
        mSession.setKeyEmail("demo@autoshop.example");
        setPlan(mApp.getString(R.string.key_premium));
        // The broadcast's action is a resource string, so it must match the one the home screen
        // registers for.
        LocalBroadcastManager.getInstance(mApp).sendBroadcast(new Intent(mApp.getString(R.string.key_update_subscription)));
        JobTests.idle();
        View emailCard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(mApp.getString(R.string.query_update_email_paid), text(emailCard, R.id.update_email_query));
        assertSaysAndFits(emailCard.findViewById(R.id.img_close_dialog), "Close");
    }

    @Test
    public void bannerDialogPurchaseEndsUnpaidAndThePlanCheckStaysClosed() throws Exception {
        MainActivity main = startHomeWithPlans();
        main.findViewById(R.id.button_banner_buy_subscription).performClick();
        // Fragment transactions commit through the main looper, so the dialog can be found by its
        // tag only after the looper has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DialogFragment dialog = buyDialog(main);
        assertNotNull(dialog);
        View view = dialog.getView();
        // each plan card has room for its 2 dp border inside, clear of its text
        assertPaddedInsideBorder(view, R.id.plan_lite_layout, R.id.plan_standard_layout, R.id.plan_advanced_layout);
        assertYearlySwitchLifetimeOnOneLine(view);
        JobTests.idle();
        assertSaysAndFits(view.findViewById(R.id.buy_exit), "Close");

        // A plan card is picked before the yearly button is pressed.
        view.findViewById(R.id.plan_standard_layout).performClick();
        view.findViewById(R.id.button_plan_yearly).performClick();
        waitFor("the billing error", () -> view.findViewById(R.id.buy_billing_error_text).getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.error_billing_unexpected), text(view, R.id.buy_billing_error_text));
        assertEquals(0, mSession.getKeySubscribed());

        view.findViewById(R.id.buy_exit).performClick();
        // Dismissal also goes through the looper; until it runs, the tag still finds the dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(buyDialog(main));

        // Clearing codes is for paid plans: the dialog comes back instead of the vehicle choice
        main.findViewById(R.id.button_clear_codes).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(buyDialog(main));
        // No activity was started, so the vehicle choice never opened.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Each plan card has room for its 2 dp border inside, clear of its text. */
    private void assertPaddedInsideBorder(View plans, int... cards) {
        // 2 dp in pixels: at density 3 the border is 6 px, so each padding must be at least 7 px.
        float border = 2 * mApp.getResources().getDisplayMetrics().density;
        for (int card : cards) {
            View plan = plans.findViewById(card);
            // The smallest of the four paddings must exceed the border.
            assertTrue(Math.min(Math.min(plan.getPaddingLeft(), plan.getPaddingRight()),
                    Math.min(plan.getPaddingTop(), plan.getPaddingBottom())) > border);
        }
    }

    /** "Yearly", the switch and "Lifetime" stand on one line, in that order, each centred on the switch's middle. */
    private static void assertYearlySwitchLifetimeOnOneLine(View plans) {
        View row = plans.findViewById(R.id.switch_plan_layout);
        // Without a layout pass every bound is zero, and the order and centring checks would pass
        // on any layout.
        JobTests.layout(row, 1080, 2340);
        View yearly = row.findViewById(R.id.yearly_text);
        View toggle = row.findViewById(R.id.switch_plan_button);
        View lifetime = row.findViewById(R.id.lifetime_text);
        // Touching edges are allowed; overlap is not.
        assertTrue(yearly.getRight() <= toggle.getLeft() && toggle.getRight() <= lifetime.getLeft());
        float middle = (toggle.getTop() + toggle.getBottom()) / 2f;
        // A 1 px tolerance absorbs the half pixel an odd height leaves in a middle.
        assertEquals(middle, (yearly.getTop() + yearly.getBottom()) / 2f, 1f);
        assertEquals(middle, (lifetime.getTop() + lifetime.getBottom()) / 2f, 1f);
    }

    /** The home screen, once its background task has stored the server's plans. */
    private MainActivity startHomeWithPlans() throws Exception {
        MainActivity main = open(MainActivity.class);
        DataProvider dataProvider = DataProvider.getInstance(mApp);
        waitFor("the server's plans", () -> dataProvider.isSubscriptionContractsAvailable(false));
        return main;
    }

    private static DialogFragment buyDialog(MainActivity main) {
        // Null when no dialog with this tag is attached; the tag must match the one the home
        // screen shows it with.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog");
    }
}
