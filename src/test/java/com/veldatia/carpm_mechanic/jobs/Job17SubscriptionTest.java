package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 17: the plans the server offers (fetched in the background at start) can be bought from the
 * drawer's Subscription screen and from the home banner's dialog; before they are fetched the
 * drawer opens the fixed-price plans. The billing stand-in answers unpaid, so each purchase ends
 * cancelled and the plan check stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class Job17SubscriptionTest {

    private Application mApp;
    private SessionManager mSession;
    private final List<Throwable> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setErrorHandler(mErrors::add);
        freshProcess();
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        goOnline();
        StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
        logIn();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void drawerSubscriptionBuysAPlanThatStaysUnpaid() {
        MainActivity main = startHomeWithPlans();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_subscription));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewSubscriptionActivity.class.getName(), intent.getComponent().getClassName());

        NewSubscriptionActivity plans = Robolectric.buildActivity(NewSubscriptionActivity.class, intent)
                .setup().get();
        // Outside India the server offers the yearly Standard plan only
        assertEquals(View.GONE, plans.findViewById(R.id.plan_lite_layout).getVisibility());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.plan_standard_layout).getVisibility());
        assertEquals("$49", text(plans.findViewById(R.id.plan_standard_price)));

        plans.findViewById(R.id.button_buy_now).performClick();
        waitFor(() -> mApp.getString(R.string.error_billing_unexpected).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.button_buy_now).getVisibility());
    }

    @Test
    public void withoutFetchedPlansTheFixedPricePlansSellStandardAndStayUnpaid() {
        // Still offline, so the server's plans have not been fetched yet
        Shadows.shadowOf(mApp.getSystemService(ConnectivityManager.class))
                .setNetworkCapabilities(mApp.getSystemService(ConnectivityManager.class).getActiveNetwork(),
                        ShadowNetworkCapabilities.newInstance());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_subscription));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());

        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        waitFor(() -> text(plans.findViewById(R.id.button_plan_yearly)).contains(mApp.getString(R.string.text_standard)));
        assertTrue(text(plans.findViewById(R.id.button_plan_yearly)).contains(mApp.getString(R.string.text_35_dollars)));

        plans.findViewById(R.id.button_plan_yearly).performClick();
        DataProvider dataProvider = DataProvider.getInstance(mApp);
        waitFor(() -> dataProvider.readOrderContractFromId(1) != null
                && dataProvider.readOrderContractFromId(1).getError() != null);
        assertEquals("subscription_standard_yearly", dataProvider.readOrderContractFromId(1).getSku());
        assertTrue(dataProvider.readOrderContractFromId(1).getError().contains("canceled"));
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());
    }

    @Test
    public void bannerDialogPurchaseEndsUnpaidAndThePlanCheckStaysClosed() {
        MainActivity main = startHomeWithPlans();
        main.findViewById(R.id.button_banner_buy_subscription).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DialogFragment dialog = buyDialog(main);
        assertNotNull(dialog);
        View view = dialog.getView();

        view.findViewById(R.id.plan_standard_layout).performClick();
        view.findViewById(R.id.button_plan_yearly).performClick();
        waitFor(() -> view.findViewById(R.id.buy_billing_error_text).getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.error_billing_unexpected),
                text(view.findViewById(R.id.buy_billing_error_text)));
        assertEquals(0, mSession.getKeySubscribed());

        view.findViewById(R.id.buy_exit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(buyDialog(main));

        // Clearing codes is for paid plans: the dialog comes back instead of the vehicle choice
        main.findViewById(R.id.button_clear_codes).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(buyDialog(main));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** The home screen, once its background task has stored the server's plans. */
    private MainActivity startHomeWithPlans() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataProvider dataProvider = DataProvider.getInstance(mApp);
        waitFor(() -> dataProvider.isSubscriptionContractsAvailable(false));
        return main;
    }

    /**
     * The phone's network as a phone on line has it (internet, validated), so that the
     * background work, which waits for a connected network, runs.
     */
    private void goOnline() {
        ConnectivityManager connectivity = mApp.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static DialogFragment buyDialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog");
    }

    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        mSession.createLoginSession(response.getUser().getName(), response.getUser().getEmail(),
                response.getUser().getPhone(), response.getAuthenticationToken(),
                String.valueOf(response.getProductId()));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric gives each test a new application but keeps the classes' statics, so the app's
     * process-wide helpers (and WorkManager's network tracker) are dropped to be built again on
     * this test's application, as in a freshly started process.
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(DataProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionHelper2.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothConnectionHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionMasterActivity.class, "sSocket", null);
        ReflectionHelpers.setStaticField(ConnectionMasterActivity.class, "sConnectionRunning", false);
        Trackers.setInstance(null);
    }
}
