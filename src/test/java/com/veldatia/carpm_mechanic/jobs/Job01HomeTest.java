package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.misc.Banners;
import com.veldatia.carpm_mechanic.fragments.DiagnoseFragment;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 1: the home screen as the app opens it for a signed-in mechanic: the Diagnose and My
 * Reports tabs, the drawer header with the account, and the banners (server carousels plus the
 * buy banners an unpaid account sees), which a verified plan takes away.
 */
@RunWith(RobolectricTestRunner.class)
public class Job01HomeTest {

    /**
     * Fails a test when an Rx error is raised with no subscriber to take it.
     */
    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        logIn();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void startShowsTabsDrawerAccountAndBanners() throws Exception {
        MainActivity activity = open(MainActivity.class);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Diagnose", tabText(tabs, 0));
        assertEquals("My Reports", tabText(tabs, 1));

        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Account Name: Demo Mechanic", text(header, R.id.user_name));
        assertEquals("Account ID: demo@example.com", text(header, R.id.user_email_id));
        // The avatar is the first letter of the name: "Demo Mechanic" gives "D".
        assertEquals("D", text(header, R.id.user_avatar));

        // Half a second after the start the fragment asks for the server's banners
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the banners", () -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_bottom_carouselView).getVisibility());
        assertTrue(activity.findViewById(R.id.button_banner_buy_scanner).isShown());
        assertTrue(activity.findViewById(R.id.button_banner_buy_subscription).isShown());
        assertTrue(activity.findViewById(R.id.lock_clear_codes).isShown());
        // The test account is outside India, so the sell-car button stays hidden.
        assertFalse("Sell car is for India only", activity.findViewById(R.id.button_sell_car).isShown());
        // Each lock must share its button's parent, so the two sit together.
        for (int[] lock : LOCKS) {
            assertSame(activity.findViewById(lock[0]).getParent(), activity.findViewById(lock[1]).getParent());
        }
        // Scan car, the first-start tour's first target, is in view
        View scanCar = activity.findViewById(R.id.button_scan_car);
        int[] at = new int[2];
        scanCar.getLocationInWindow(at);
        // The button's bottom edge, its y position plus its height, must be no lower than the
        // window's height.
        assertTrue(at[1] + scanCar.getHeight() <= activity.getWindow().getDecorView().getHeight());

        // My Reports: nothing scanned yet
        tabs.getTabAt(1).select();
        // Runs the tab switch, which brings in the reports page.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The zero layout exists only once the reports page is inflated, hence the null check
        // before the visibility check.
        waitFor("the empty reports", () -> activity.findViewById(R.id.my_reports_zero_layout) != null
                && activity.findViewById(R.id.my_reports_zero_layout).getVisibility() == View.VISIBLE);
        // With no scans, the no-reports text is the only shown text in that layout.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_no_reports)),
                readout(activity.findViewById(R.id.my_reports_zero_layout)));
    }

    @Test
    public void diagnoseTabWithTheOfferShowsNoBlankLabel() throws Exception {
        // An unpaid account outside India, signed up 31 hours ago: the limited offer starts
        new SessionManager(mApp).setKeySignupTime(System.currentTimeMillis() - 31L * 60 * 60 * 1000);
        MainActivity activity = open(MainActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the offer", () -> activity.findViewById(R.id.limited_offer_layout).isShown());

        // Reads the buttons layout's parent, so the offer and the buttons are covered together.
        List<String> shown = readout((View) activity.findViewById(R.id.buttons_layout).getParent());
        // readout gives "" for a shown text view with neither text nor hint, so this catches a
        // blank label.
        assertFalse(shown.toString(), shown.contains(""));
        assertTrue(shown.toString(), shown.contains(mApp.getString(R.string.text_limited_offer_title)));
    }

    @Test
    public void tabBarFitsItsTabsAndBannersReadHeadingFirst() throws Exception {
        MainActivity activity = open(MainActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the banners", () -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);

        // No blank band under the tabs. The tab strip first measures each tab at no set width: a
        // label squeezed to nothing there wraps a letter a line on a phone, and the tab bar keeps
        // that height under its tabs.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        View label = tabs.getTabAt(1).getCustomView();
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(label.getMeasuredWidth() > 0);
        // The tab bar must be no taller than its tab strip.
        assertEquals(tabs.getChildAt(0).getHeight(), tabs.getHeight());

        // Reading order is the heading, then two lines, then the button label; readout includes
        // buttons because they are text views.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_banner_scanner_heading),
                mApp.getString(R.string.text_banner_scanner_1), mApp.getString(R.string.text_banner_scanner_foreign),
                "Buy scanner"), readout(activity.findViewById(R.id.banner_scanner)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_banner_subs_heading),
                mApp.getString(R.string.text_banner_subs_1), mApp.getString(R.string.text_banner_subs_foreign),
                "Subscribe"), readout(activity.findViewById(R.id.banner_subscription)));
    }

    @Test
    public void serverScannerBannerShowsItsPicture() throws Exception {
        MainActivity activity = open(MainActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the banners", () -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);
        // The server may send a banner of category banner_scanner, which takes the scanner banner's place
        DiagnoseFragment home = (DiagnoseFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(DiagnoseFragment.class::isInstance).findFirst().get();
        home.showAllBanners(Arrays.asList(new Gson().fromJson("{category: 'banner_scanner', banner_url: {im_url: '"
                + StandIns.server().getBaseUrl() + "files/banner.png'}}", Banners.class)));
        ImageView picture = activity.findViewById(R.id.banner_scanner_solo);
        // The picture loads asynchronously, so wait until it is set.
        JobTests.waitForPicture(picture);
        // It must be shown and laid out with a real height, not merely present.
        assertTrue(picture.isShown() && picture.getHeight() > 0);
    }

    @Test
    public void verifiedPlanRemovesBuyBannersAndShowsPlanInDrawer() throws Exception {
        MainActivity activity = open(MainActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the banners", () -> activity.findViewById(R.id.home_top_carouselView).getVisibility() == View.VISIBLE);

        // What a verified purchase leaves behind: the plan in the session and the broadcast
        SessionManager session = setPlan(mApp.getString(R.string.key_premium));
        session.setKeyExpiryDate("2099-12-31");
        // The open screen reacts to this broadcast. Local broadcasts are delivered on the main
        // looper, hence the idle after it.
        LocalBroadcastManager.getInstance(mApp).sendBroadcast(
                new Intent(mApp.getString(R.string.key_remove_banners)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.findViewById(R.id.button_banner_buy_scanner).isShown());
        assertFalse(activity.findViewById(R.id.button_banner_buy_subscription).isShown());
        assertFalse(activity.findViewById(R.id.lock_clear_codes).isShown());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(mApp.getString(R.string.key_premium), text(header, R.id.user_plan_name));
        // For this plan, the drawer shows the lifetime text as the expiry.
        assertEquals(mApp.getString(R.string.text_lifetime_new), text(header, R.id.user_plan_expiry));
    }

    @Test
    public void drawerAccountCardLabelsEachValue() throws Exception {
        MainActivity activity = open(MainActivity.class);
        JobTests.pickFromDrawer(activity, R.id.nav_account);
        // The account card appears in the most recently shown dialog.
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.card_account_details);

        List<String> shown = readout(card);
        // The title comes first, then label and value pairs. Only the phone's label is checked
        // here, and the last entry is the edit button.
        assertEquals(Arrays.asList(mApp.getString(R.string.title_account_details), mApp.getString(R.string.hint_name),
                "Demo Mechanic", mApp.getString(R.string.hint_email), "demo@example.com",
                mApp.getString(R.string.hint_phone)), shown.subList(0, 6));
        assertEquals(mApp.getString(R.string.text_edit_details), shown.get(shown.size() - 1));
    }

    @Test
    public void connectionErrorReadsMessageQuestionThenAnswers() throws Exception {
        // The scanner is saved but plugged in as null, so it is out of range and the live data
        // connection fails.
        new SessionManager(mApp).setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        ScannerStandIn.plugIn(null);
        MainActivity activity = open(MainActivity.class);
        activity.findViewById(R.id.button_live_data).performClick();
        waitFor("the connection error", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);

        // Reads the whole dialog window from its root view: the message, then the question, then
        // Retry and Cancel.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_cannot_connect),
                mApp.getString(R.string.text_try_again_query), "Retry", "Cancel"),
                readout(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message).getRootView()));
    }

    @Test
    public void homeScanWithoutAScannerOffersOneAndItsCloseSaysSo() throws Exception {
        // With no scanner available, Scan car offers one instead of scanning.
        new SessionManager(mApp).setKeyScannerAvailable(false);
        MainActivity activity = open(MainActivity.class);
        activity.findViewById(R.id.button_scan_car).performClick();
        JobTests.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(Arrays.asList(mApp.getString(R.string.text_banner_scanner_heading),
                mApp.getString(R.string.text_banner_scanner_1), mApp.getString(R.string.text_banner_scanner_foreign),
                "Buy scanner"), readout(offer.findViewById(R.id.banner_scanner)));
        assertSaysAndFits(offer.findViewById(R.id.banner_scanner_exit), "Close");
        offer.findViewById(R.id.banner_scanner_exit).performClick();
        // The close button must dismiss the offer.
        assertFalse(offer.isShowing());
    }

    /** Each button of the Diagnose tab with its lock, which must sit beside it. */
    private static final int[][] LOCKS = {{R.id.button_scan_car, R.id.img_lock_read_codes},
            {R.id.button_clear_codes, R.id.lock_clear_codes}, {R.id.button_service_reset, R.id.lock_service_reset},
            {R.id.button_emission_check, R.id.lock_emission_check}, {R.id.button_freeze_frame, R.id.img_lock_freeze_frame},
            {R.id.button_mode_6, R.id.img_lock_mode_6}, {R.id.button_mode_5, R.id.img_lock_mode_5},
            {R.id.button_track_mode, R.id.img_lock_track_mode}};

    /**
     * What a user reads in a view, in order: the text of each shown text view, or its hint when it
     * has no text ("" when it has neither).
     */
    public static List<String> readout(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view, including everything under it, contributes nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The text is used when it is non-empty or when there is no hint; otherwise the hint.
            // An empty text with no hint gives "".
            CharSequence shown = textView.getText().length() > 0 || textView.getHint() == null
                    ? textView.getText() : textView.getHint();
            out.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(readout(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String tabText(TabLayout tabs, int index) {
        // Tab labels are custom views, and the label is read from main_tab_text inside them.
        return text(tabs.getTabAt(index).getCustomView(), R.id.main_tab_text);
    }
}
