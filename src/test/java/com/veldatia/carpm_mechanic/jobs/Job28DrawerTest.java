package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.pickFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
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

/**
 * Job 28: the drawer's contact and information items of the home screen: the feedback e-mail to
 * support, the terms and privacy pages, the store listing for updates (the web listing when no
 * store app is there), and "Call us", offered in India only, which dials support.
 */
@RunWith(RobolectricTestRunner.class)
public class Job28DrawerTest {

    /**
     * Collects errors that RxJava could not deliver during the test and fails the test on them
     * after it has run.
     */
    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Every test uses the one Robolectric application, so the session keys set here are saved
        // in its preferences.
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
    }

    @After
    public void tearDown() {
        // Destroys every screen opened through open(), unplugs the car and drops static state, so
        // the India session below does not carry into the next test.
        JobTests.cleanUp();
    }

    @Test
    public void drawerItemsOpenMailPagesStoreAndDialler() {
        MainActivity main = open(MainActivity.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Without a country saved in the session, the home screen hides "Call us".
        assertFalse(menu.findItem(R.id.nav_call_us).isVisible());

        // The feedback item wraps its mail in a chooser, so the real mail intent is the chooser's
        // EXTRA_INTENT.
        Intent mail = select(main, R.id.nav_send_feedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // message/rfc822 is the MIME type of a mail message, so only mail apps match the intent.
        assertEquals("message/rfc822", send.getType());
        // The intent carries exactly one recipient, the support address.
        assertEquals(1, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        Intent terms = select(main, R.id.nav_tnc);
        Intent privacy = select(main, R.id.nav_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Only the end of the path is checked, so the site's host can change without breaking this
        // test.
        assertTrue(terms.getDataString().endsWith("/terms-and-conditions"));
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy-policy"));

        Intent store = select(main, R.id.nav_check_update);
        // Robolectric does not check whether an activity can handle an intent unless
        // checkActivities is on, so the market: link is recorded as it was started.
        assertEquals(Uri.parse("market://details?id=" + mApp.getPackageName()), store.getData());

        // In India the drawer offers a call to support
        new SessionManager(mApp).setKeyCountry(1);
        // Both keys are saved before a new home screen is opened, and the drawer is read from that
        // new screen.
        new SessionManager(mApp).setKeyActivation(true);
        MainActivity indian = open(MainActivity.class);
        Menu indianMenu = ((NavigationView) indian.findViewById(R.id.nav_view)).getMenu();
        assertTrue(indianMenu.findItem(R.id.nav_call_us).isVisible());
        Intent dial = select(indian, R.id.nav_call_us);
        // ACTION_DIAL only fills in the dialler and leaves the call to the user, so no call
        // permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void updateFallsBackToTheWebListingWithoutAStoreApp() {
        // Only a browser is installed: the store link cannot be opened
        Shadows.shadowOf(mApp).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity only resolves activities whose filter has CATEGORY_DEFAULT.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only http is registered, so the fallback must use an http URL; an https listing would
        // not resolve either.
        web.addDataScheme("http");
        // The activity has to be registered before an intent filter can be added for it.
        Shadows.shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(browser, web);

        MainActivity main = open(MainActivity.class);
        Intent listing = select(main, R.id.nav_check_update);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("http", listing.getData().getScheme());
        // The web fallback keeps the same details?id= query as the market: link.
        assertTrue(listing.getDataString().endsWith("details?id=" + mApp.getPackageName()));
    }

    /** Taps a drawer item and returns what it started. */
    private static Intent select(MainActivity main, int itemId) {
        // earlier starts are not this item's
        Shadows.shadowOf(main).clearNextStartedActivities();
        pickFromDrawer(main, itemId);
        // Returns null if the item started nothing.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }
}
