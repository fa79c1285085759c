package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.database.DataProvider;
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
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 1: the home screen as the app opens it for a signed-in mechanic: the Diagnose and My
 * Reports tabs, the drawer header with the account, and the banners (server carousels plus the
 * buy banners an unpaid account sees), which a verified plan takes away.
 */
@RunWith(RobolectricTestRunner.class)
public class Job01HomeTest {

    private Application mApp;
    private final List<Throwable> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Errors the screens' Rx chains cannot deliver would otherwise only be printed
        RxJavaPlugins.setErrorHandler(mErrors::add);
        freshProcess();
        // Picasso's own manifest entry starts it on a phone; Robolectric installs no providers
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        StandIns.pairScanner(StandIns.car());
        logIn(mApp);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void startShowsTabsDrawerAccountAndBanners() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(mApp.getString(R.string.title_diagnose_fragment), tabText(tabs, 0));
        assertEquals(mApp.getString(R.string.title_my_reports_fragment), tabText(tabs, 1));

        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Account Name: Demo Mechanic", text(header, R.id.user_name));
        assertEquals("Account ID: demo@example.com", text(header, R.id.user_email_id));
        assertEquals("D", text(header, R.id.user_avatar));

        // Half a second after the start the fragment asks for the server's banners
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_bottom_carouselView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_scanner_frameLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_subscription_frameLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_clear_codes).getVisibility());

        // My Reports: nothing scanned yet
        tabs.getTabAt(1).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.findViewById(R.id.my_reports_zero_layout) != null
                && activity.findViewById(R.id.my_reports_zero_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void verifiedPlanRemovesBuyBannersAndShowsPlanInDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);

        // What a verified purchase leaves behind: the plan in the session and the broadcast
        SessionManager session = new SessionManager(mApp);
        session.setKeySubscribed(1);
        session.setKeyPlanType(mApp.getString(R.string.key_premium));
        session.setKeyExpiryDate("2099-12-31");
        LocalBroadcastManager.getInstance(mApp).sendBroadcast(
                new Intent(mApp.getString(R.string.key_remove_banners)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.banner_scanner_frameLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_subscription_frameLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lock_clear_codes).getVisibility());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(mApp.getString(R.string.key_premium), text(header, R.id.user_plan_name));
        assertEquals(mApp.getString(R.string.text_lifetime_new), text(header, R.id.user_plan_expiry));
    }

    /** Logs the stand-in server's demo account in, as the login screen does, into the session. */
    static void logIn(Application app) {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        new SessionManager(app).createLoginSession(response.getUser().getName(),
                response.getUser().getEmail(), response.getUser().getPhone(),
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
    }

    static void waitFor(BooleanSupplier condition) {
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

    private static String tabText(TabLayout tabs, int index) {
        return text(tabs.getTabAt(index).getCustomView(), R.id.main_tab_text);
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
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
