package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;

import androidx.work.impl.constraints.trackers.Trackers;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Job 28: the drawer's contact and information items of the home screen: the feedback e-mail to
 * support, the terms and privacy pages, the store listing for updates (the web listing when no
 * store app is there), and "Call us", offered in India only, which dials support.
 */
@RunWith(RobolectricTestRunner.class)
public class Job28DrawerTest {

    private Application mApp;
    private final List<Throwable> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setErrorHandler(mErrors::add);
        freshProcess();
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        StandIns.pairScanner(StandIns.car());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void drawerItemsOpenMailPagesStoreAndDialler() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_call_us).isVisible());

        Intent mail = select(main, menu, R.id.nav_send_feedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals(1, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        Intent terms = select(main, menu, R.id.nav_tnc);
        Intent privacy = select(main, menu, R.id.nav_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().endsWith("/terms-and-conditions"));
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy-policy"));

        Intent store = select(main, menu, R.id.nav_check_update);
        assertEquals(Uri.parse("market://details?id=" + mApp.getPackageName()), store.getData());

        // In India the drawer offers a call to support
        new SessionManager(mApp).setKeyCountry(1);
        new SessionManager(mApp).setKeyActivation(true);
        MainActivity indian = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu indianMenu = ((NavigationView) indian.findViewById(R.id.nav_view)).getMenu();
        assertTrue(indianMenu.findItem(R.id.nav_call_us).isVisible());
        Intent dial = select(indian, indianMenu, R.id.nav_call_us);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void updateFallsBackToTheWebListingWithoutAStoreApp() {
        // Only a browser is installed: the store link cannot be opened
        Shadows.shadowOf(mApp).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        Shadows.shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(browser, web);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Intent listing = select(main, menu, R.id.nav_check_update);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("http", listing.getData().getScheme());
        assertTrue(listing.getDataString().endsWith("details?id=" + mApp.getPackageName()));
    }

    /** Taps a drawer item and returns what it started. */
    private static Intent select(MainActivity main, Menu menu, int itemId) {
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this item's
        }
        main.onNavigationItemSelected(menu.findItem(itemId));
        return Shadows.shadowOf(main).getNextStartedActivity();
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
