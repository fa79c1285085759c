/*
 * Walks the free demo's screens under Robolectric, with a paired car but no scan of it, checking
 * what each screen shows, how it is laid out and how it ends. setUp creates a login session
 * directly; tests whose vehicle form needs makes call storeMakes first, which logs in through the
 * login screen to fill them. The demo swaps fragments into one container, so shown reads the
 * current fragment again after every tap, and the helpers check for blank labels, read visible
 * texts in order and compare window positions. Timed runs are driven either by waits or by moving
 * the main looper's clock a few seconds.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.assertBarEndedHidden;
import static com.veldatia.carpm_mechanic.support.JobTests.assertShown;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.freeDemo.DemoMainActivity;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoAdvanceScanFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoBasicScanFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoClearFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoEmissionCheckFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultCodeFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultListFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFreezeFrameFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoLiveDataFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode5Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode6Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoScanModulesFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoVehicleFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset.DemoServiceResetFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset.DemoServiceResetOptionFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.DemoSpecialFunctionsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding.DemoImmInputFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjCodingFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjInputFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjOptionFragment;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 21: the demo, opened from the drawer, walked through its screens without a scanner. */
@RunWith(RobolectricTestRunner.class)
public class Job21DemoTest {

    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        // A session created directly lets the demo screens open as a logged-in user without the
        // login screen; tests needing makes still log in through storeMakes.
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "token", null);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** Logs in on the login screen, whose cars task stores the makes the demo's vehicle form offers. */
    private void storeMakes() throws Exception {
        // Uses the account job's logIn helper on a real login screen, whose cars task is what
        // stores the makes.
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        // Waits until the data provider reports car companies, since the vehicle form's make
        // drop-down offers only those.
        waitFor("the makes", () -> DataProvider.getInstance(mApp).isCarCompaniesAvailable());
    }

    private static Fragment shown(DemoMainActivity demo) {
        // The demo places each screen as a fragment in this container, so callers read it again
        // after each tap rather than keeping an old one.
        return demo.getSupportFragmentManager().findFragmentById(R.id.demo_main_cardView);
    }

    /** The first of the lists that is shown (a fault list shows its sections only when they have faults). */
    private static RecyclerView firstShownList(View screen, int... ids) {
        for (int id : ids) {
            RecyclerView list = screen.findViewById(id);
            // Lists are tried in the order given, skipping any that are hidden or have no adapter
            // yet.
            if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
                // The list chosen is laid out so its rows exist and getChildAt(0) returns one.
                layout(list, 1080, 4000);
                return list;
            }
        }
        // An AssertionError fails the test directly when none of the lists is shown.
        throw new AssertionError("no list shown");
    }

    /** Picks a make from the vehicle form's drop-down, as a tap on its row does. */
    private static void pickMake(View form, String make) {
        pick((AutoCompleteTextView) form.findViewById(R.id.car_make_input), make);
    }

    /** Opens the demo's special functions for a make and taps the named function. */
    private void openFunction(DemoMainActivity demo, int name) throws Exception {
        demo.findViewById(R.id.button_special_functions).performClick();
        idle();
        // Always picks the same make, so every demo function opened this way runs for that make.
        pickMake(shown(demo).getView(), "Hyundai");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        waitFor("the special functions", () -> shown(demo) instanceof DemoSpecialFunctionsFragment);
        GridView functions = shown(demo).getView().findViewById(R.id.special_functions_gridview);
        // Clicks every item whose label matches; if none matches nothing is clicked, and the
        // caller's next check of the shown screen fails.
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (mApp.getString(name).equals(functions.getAdapter().getItem(i))) {
                // The row is built fresh with getView and its button clicked, so no layout pass of
                // the grid is needed.
                functions.getAdapter().getView(i, null, functions).findViewById(R.id.button_function).performClick();
            }
        }
        idle();
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the top in window coordinates is returned, so comparisons of y are valid only after
        // the window has been laid out.
        return at[1];
    }

    /** The ids of the labels shown with no text (list rows left out). */
    private static List<String> blankLabels(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and anything inside a list are skipped, so only labels a user would see
        // outside list rows are checked.
        if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView || view instanceof AdapterView) {
            return out;
        }
        // EditText is left out, since an empty input field is not a blank label.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() == 0) {
            // A blank label is reported by its resource entry name; one with no id makes
            // getResourceEntryName throw instead of being listed.
            out.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(blankLabels(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The texts of the views a user sees in a group, top to bottom; fails on a blank gap among them. */
    private static List<String> shownTexts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An INVISIBLE child keeps its space while showing nothing, so it fails as a blank
            // gap; GONE children are only skipped.
            assertNotEquals("a blank gap", View.INVISIBLE, child.getVisibility());
            if (child.getVisibility() != View.VISIBLE) continue;
            // Text views, including edit fields, add their text; other groups are read depth first
            // in child order; views of any other kind add nothing.
            if (child instanceof TextView) out.add(((TextView) child).getText().toString());
            else if (child instanceof ViewGroup) out.addAll(shownTexts((ViewGroup) child));
        }
        return out;
    }

    /** A fault list's demo mark is under all its shown lists (laid out in the window first). */
    private static void assertMarkUnderLists(View screen) {
        for (int id : new int[]{R.id.current_fault_recyclerView, R.id.history_fault_recyclerView, R.id.memory_fault_recyclerView}) {
            View list = screen.findViewById(id);
            // A list that is not shown passes; otherwise the mark's top must be at or below the
            // list's bottom, e.g. a list at y 300 and 500 high needs the mark at y 800 or lower.
            assertTrue(!list.isShown() || y(screen.findViewById(R.id.exit_demo)) >= y(list) + list.getHeight());
        }
    }

    @Test
    public void demoScansAModuleAndShowsItsFaultDetails() throws Exception {
        // The makes must be stored before the vehicle form opens, or its drop-down has nothing to
        // pick.
        storeMakes();
        DemoMainActivity demo = openFromDrawer(R.id.nav_demo, DemoMainActivity.class);
        demo.findViewById(R.id.button_scan_car).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoVehicleFragment);
        assertEquals(mApp.getString(R.string.text_demo_mark), text(shown(demo).getView(), R.id.exit_demo));
        pickMake(shown(demo).getView(), "Hyundai");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        waitFor("the module list", () -> shown(demo) instanceof DemoScanModulesFragment);

        GridView modules = shown(demo).getView().findViewById(R.id.modules_gridview);
        View engine = null;
        // The row for Engine is built from the adapter; if it appears twice the last one is kept,
        // and if it is missing the next assertion fails.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if ("Engine".equals(modules.getAdapter().getItem(i))) {
                engine = modules.getAdapter().getView(i, null, modules);
            }
        }
        assertNotNull("no Engine module offered", engine);
        engine.findViewById(R.id.button_module).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoAdvanceScanFragment);
        View scan = shown(demo).getView();
        waitFor("the demo scan to complete", () -> mApp.getString(R.string.text_scan_completed)
                .contentEquals(((TextView) scan.findViewById(R.id.text_progress_no_modules)).getText()));
        // beside "Scan completed" the bar shows its fill, full, not a spinner
        ProgressBar bar = scan.findViewById(R.id.large_progress_bar);
        // A full bar with a maximum of 100 and a determinate fill, checked once the completed text
        // shows.
        assertTrue(bar.isShown() && !bar.isIndeterminate());
        assertEquals(100, bar.getMax());
        assertEquals(100, bar.getProgress());

        // the scanned module's faults, then one fault's details
        RecyclerView scanned = scan.findViewById(R.id.modules_recyclerView);
        // Laid out so the scanned module's card exists as child 0 and can be clicked.
        layout(scanned, 1080, 4000);
        assertEquals("Engine", text(scanned.getChildAt(0), R.id.module_name));
        scanned.getChildAt(0).findViewById(R.id.module_fault_card).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoFaultListFragment);
        assertEquals(Collections.emptyList(), blankLabels(shown(demo).getView()));
        // the offer hides with its layout; the demo mark sits under the lists, not between them
        JobTests.layoutWindow(demo, 1080, 2340);
        View list = shown(demo).getView();
        assertFalse(list.findViewById(R.id.button_subscription).isShown());
        assertMarkUnderLists(list);
        RecyclerView faults = firstShownList(shown(demo).getView(), R.id.current_fault_recyclerView,
                R.id.history_fault_recyclerView, R.id.memory_fault_recyclerView);
        faults.getChildAt(0).findViewById(R.id.fault_list_parent_card).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoFaultCodeFragment);
        View details = shown(demo).getView();
        assertTrue(text(details, R.id.fault_name).length() > 0);
        RecyclerView causes = details.findViewById(R.id.fault_causes_list);
        assertTrue(causes.getAdapter().getItemCount() > 0);
        // read as the freeze frame's details: code, description, Possible causes, Symptoms, then Solutions
        JobTests.layoutWindow(demo, 1080, 2340);
        // Reads the fault details as a user would, failing on any INVISIBLE gap among them.
        List<String> read = shownTexts((ViewGroup) details.findViewById(R.id.fault_code_layout));
        String causesHeading = mApp.getString(R.string.text_fault_causes_heading);
        String symptomsHeading = mApp.getString(R.string.text_fault_symptoms_heading);
        // Math.min keeps a list shorter than three from throwing, so it fails as a plain
        // inequality instead.
        assertEquals(Arrays.asList(text(details, R.id.fault_name), text(details, R.id.fault_description), causesHeading),
                read.subList(0, Math.min(3, read.size())));
        // The order is checked by indexOf, so each heading must come after the one before it in
        // the texts read.
        assertTrue(read.toString(), read.indexOf(symptomsHeading) > read.indexOf(causesHeading)
                && read.indexOf(mApp.getString(R.string.text_fault_solutions_heading)) > read.indexOf(symptomsHeading));
        assertFalse(details.findViewById(R.id.button_subscription).isShown());
    }

    @Test
    public void demoGarageReportsAndDiagnoseScreensOpen() throws Exception {
        // Opened directly with no storeMakes, since none of these screens uses the vehicle form.
        DemoMainActivity demo = open(DemoMainActivity.class);
        idle();
        // the Diagnose tab in the order of the home's, track mode left out
        assertEquals(Arrays.asList("Scan car", "Clear codes", "Special functions", "Live data", "Service reset",
                "Emission check", "Freeze frame", "Mode 6", "Mode 5"),
                shownTexts((ViewGroup) demo.findViewById(R.id.button_clear_codes).getParent()));

        // garage tab: a demo car's reports, one report's faults, clearing them again
        RecyclerView garage = demo.findViewById(R.id.garage_recyclerView);
        layout(garage, 1080, 4000);
        // The demo garage holds exactly four cars.
        assertEquals(4, garage.getAdapter().getItemCount());
        // each card reads its car first, then its buttons, which sit in its buttons layout
        View card = garage.getChildAt(1);
        assertTrue(y(card.findViewById(R.id.garage_license_num)) < y(card.findViewById(R.id.button_scan_again)));
        assertEquals(card.findViewById(R.id.buttons_layout), card.findViewById(R.id.button_view_reports).getParent());
        assertEquals("Personal", text(card, R.id.garage_car_personal));
        // The third card's reports are opened; the clear later on is reached from this same list.
        garage.getChildAt(2).findViewById(R.id.button_view_reports).performClick();
        waitFor("the car's reports", () -> shown(demo) instanceof DemoReportsFragment);
        // the back control shows on the white toolbar: its icon is drawn dark
        Bitmap back = ((BitmapDrawable) ((Toolbar) shown(demo).getView().findViewById(R.id.toolbar)).getNavigationIcon()).getBitmap();
        // The pixel is taken at the icon bitmap's centre.
        int middle = back.getPixel(back.getWidth() / 2, back.getHeight() / 2);
        // Must be fully opaque with a red part under 128: a dark grey 0xFF202020 passes, white
        // 0xFFFFFFFF fails. The hex value is the failure message.
        assertTrue(Integer.toHexString(middle), Color.alpha(middle) == 255 && Color.red(middle) < 128);
        RecyclerView reports = shown(demo).getView().findViewById(R.id.reports_recycler_view);
        layout(reports, 1080, 4000);
        assertEquals(4, reports.getAdapter().getItemCount());
        // each report's share control says what it does, in a word drawn on it, and is finger-sized
        View share = reports.getChildAt(1).findViewById(R.id.report_share);
        assertEquals("Share", share.getContentDescription());
        assertEquals("Share", share.getTooltipText());
        assertEquals(Collections.singletonList("Share"), JobTests.texts((View) share.getParent()));
        // At least 48 dp in pixels: with a density of 2.0 the control must be 96 px or taller.
        assertTrue(share.getHeight() + "", share.getHeight() >= 48 * share.getResources().getDisplayMetrics().density);
        reports.getChildAt(1).findViewById(R.id.button_view_report).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoReportFaultsFragment);
        assertEquals(Collections.emptyList(), blankLabels(shown(demo).getView()));
        assertNotNull(firstShownList(shown(demo).getView(), R.id.current_fault_recyclerView,
                R.id.history_fault_recyclerView, R.id.memory_fault_recyclerView).getChildAt(0));
        // the offer hides with its layout; the demo mark sits under the lists
        JobTests.layoutWindow(demo, 1080, 2340);
        assertFalse(shown(demo).getView().findViewById(R.id.button_subscription).isShown());
        assertMarkUnderLists(shown(demo).getView());
        // Back returns from the report's faults to the reports list.
        demo.onBackPressed();
        idle();
        // Laid out again so the list's rows exist after returning to it.
        layout(reports, 1080, 4000);
        reports.getChildAt(1).findViewById(R.id.button_clear_faults).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoClearFaultsFragment);
        // Opening the clear sets the session's make name to this value.
        assertEquals("Suzuki", new SessionManager(mApp).getKeyCarMakeName());
        // the completion text shows only at the end, when the bar hides with the running layout
        View clear = shown(demo).getView();
        assertFalse(clear.findViewById(R.id.text_clear_done).isShown());
        // The wait ends once the done text is filled in, after which it must also be shown.
        waitFor("the clear to end", () -> text(clear, R.id.text_clear_done).length() > 0);
        assertTrue(clear.findViewById(R.id.text_clear_done).isShown());
        assertBarEndedHidden(clear, R.id.progress_bar, 100);

        // the diagnose tab's screens that need no vehicle form
        int[] buttons = {R.id.button_emission_check, R.id.button_live_data, R.id.button_freeze_frame,
                R.id.button_mode_5, R.id.button_mode_6};
        Class<?>[] screens = {DemoEmissionCheckFragment.class, DemoLiveDataFragment.class,
                DemoFreezeFrameFragment.class, DemoMode5Fragment.class, DemoMode6Fragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Popping the whole back stack returns to the tabs, so each button is tapped from the
            // same starting point.
            demo.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            demo.findViewById(buttons[i]).performClick();
            idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(demo)));
            assertNotNull(shown(demo).getView());
            assertEquals(screens[i].getSimpleName(), Collections.emptyList(), blankLabels(shown(demo).getView()));
        }
    }

    @Test
    public void demoScreenFillsTheContentAndLeavingARunningClearKeepsTheApp() throws Exception {
        DemoMainActivity demo = open(DemoMainActivity.class);
        idle();
        View holder = demo.findViewById(R.id.demo_main_cardView);
        // With no screen placed, the container is gone and the tabs show.
        assertEquals(View.GONE, holder.getVisibility());
        RecyclerView garage = demo.findViewById(R.id.garage_recyclerView);
        layout(garage, 1080, 4000);
        garage.getChildAt(2).findViewById(R.id.button_view_reports).performClick();
        waitFor("the car's reports", () -> shown(demo) instanceof DemoReportsFragment);
        RecyclerView reports = shown(demo).getView().findViewById(R.id.reports_recycler_view);
        layout(reports, 1080, 4000);
        reports.getChildAt(1).findViewById(R.id.button_clear_faults).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoClearFaultsFragment);
        // the screen covers the whole content area, tabs and all
        assertTrue(holder.isShown() && holder.getHeight() > 0);
        // Same height as its parent, so the placed screen covers the whole content area.
        assertEquals(((View) holder.getParent()).getHeight(), holder.getHeight());

        // ended while it runs, then left before its end timer fires
        shown(demo).getView().findViewById(R.id.button_exit).performClick();
        demo.onBackPressed();
        demo.onBackPressed();
        idle();
        assertEquals(View.GONE, holder.getVisibility());
        // About 1.5 s of wall time, so the clear's end timer comes due after the screen has been
        // left; the wait finishing with no error is the check.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the end timer", () -> System.currentTimeMillis() > end);
    }

    /** The basic scan and clear screens (the demo's code places them, though no button of it opens the scan). */
    @Test
    public void demoBasicScanAndClearHideTheirBarsAtTheEnd() throws Exception {
        DemoMainActivity demo = open(DemoMainActivity.class);
        idle();
        // commitNow places the scan synchronously, since no button of the demo opens it.
        demo.getSupportFragmentManager().beginTransaction().replace(R.id.demo_main_cardView,
                DemoBasicScanFragment.newInstance()).commitNow();
        View scan = shown(demo).getView();
        // Checked before the scan ends, so the empty-faults view is not shown while it runs.
        assertFalse(scan.findViewById(R.id.current_fault_zero_view).isShown());
        // Waits for the progress layout to be gone, the sign the basic scan has ended.
        JobTests.waitWithClock("the basic scan's end", Duration.ofMillis(500),
                () -> scan.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        assertBarEndedHidden(scan, R.id.progress_bar, 100);
        assertTrue(scan.findViewById(R.id.current_fault_recyclerView).isShown());
        assertFalse(scan.findViewById(R.id.button_try_full_scan).isShown());

        // Called on the activity directly to switch to the basic clear screen.
        demo.onDemoBasicClearInteraction();
        idle();
        View clear = shown(demo).getView();
        JobTests.waitWithClock("the basic clear's end", Duration.ofMillis(500),
                () -> clear.findViewById(R.id.clearing_layout).getVisibility() == View.GONE);
        assertBarEndedHidden(clear, R.id.progress_bar, 100);
        assertEquals(mApp.getString(R.string.text_fault_codes_cleared), text(clear, R.id.text_clear_done));
        assertTrue(clear.findViewById(R.id.text_clear_done).isShown());
    }

    @Test
    public void demoInjectorCodingChecksTheCodeThenCodes() throws Exception {
        // The vehicle form the function list needs offers only stored makes.
        storeMakes();
        DemoMainActivity demo = open(DemoMainActivity.class);
        openFunction(demo, R.string.title_activity_injector_coding);
        assertTrue(shown(demo) instanceof DemoInjOptionFragment);
        shown(demo).getView().findViewById(R.id.button_code).performClick();
        idle();
        shown(demo).getView().findViewById(R.id.button_injector_2).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoInjInputFragment);
        EditText code = shown(demo).getView().findViewById(R.id.code_input);
        assertEquals(mApp.getString(R.string.hint_enter_code_20), String.valueOf(code.getHint()));
        // Five characters are too short and must be refused with the 20-digit error, leaving the
        // input screen in place.
        code.setText("12345");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        idle();
        assertEquals(mApp.getString(R.string.error_20_digit_code), String.valueOf(code.getError()));
        assertTrue(shown(demo) instanceof DemoInjInputFragment);
        // Twenty characters, letters included, are accepted.
        code.setText("0123456789ABCDEF0123");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        // Pending transactions are run without moving the clock, so the coding screen is checked
        // in its running state.
        demo.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(demo) instanceof DemoInjCodingFragment);
        // while it codes: its running text and bar only; then the completion only
        View coding = shown(demo).getView();
        assertShown(true, coding, R.id.injector_coding_text, R.id.injector_coding_progress_bar);
        assertShown(false, coding, R.id.image_reset_done, R.id.injector_coding_completion, R.id.injector_number,
                R.id.injector_actual_data);
        // Four seconds of main looper time carry the coding to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Injector 2 coding completed.", text(shown(demo).getView(), R.id.injector_coding_completion));
        assertShown(true, coding, R.id.image_reset_done, R.id.injector_coding_completion);
        assertShown(false, coding, R.id.injector_coding_text, R.id.injector_coding_progress_bar, R.id.injector_number,
                R.id.injector_actual_data);

        // read data shows the injector's number and code instead of a completion
        while (!(shown(demo) instanceof DemoInjOptionFragment)) demo.getSupportFragmentManager().popBackStackImmediate();
        shown(demo).getView().findViewById(R.id.button_read_data).performClick();
        idle();
        shown(demo).getView().findViewById(R.id.button_injector_2).performClick();
        demo.getSupportFragmentManager().executePendingTransactions();
        // Four seconds of main looper time carry the read to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View read = shown(demo).getView();
        assertShown(true, read, R.id.injector_number, R.id.injector_actual_data);
        assertShown(false, read, R.id.injector_coding_text, R.id.image_reset_done, R.id.injector_coding_completion);
    }

    @Test
    public void demoImmobilizerInputShowsTheKeyCodeFieldWithItsHint() throws Exception {
        storeMakes();
        DemoMainActivity demo = open(DemoMainActivity.class);
        openFunction(demo, R.string.title_activity_immobilizer_coding);
        shown(demo).getView().findViewById(R.id.button_register_new_key).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoImmInputFragment);
        View input = shown(demo).getView();
        // Laid out at a phone-sized 1080 by 1920 so positions and heights are real.
        layout(input, 1080, 1920);
        // what the code is for, then the field with its hint, then Proceed, all on the screen
        TextView instruction = input.findViewById(R.id.instruction_text);
        EditText key = input.findViewById(R.id.key_code_input);
        assertEquals(mApp.getString(R.string.text_key_code_instruction), instruction.getText().toString());
        assertEquals(mApp.getString(R.string.hint_enter_key_code_6), String.valueOf(key.getHint()));
        assertTrue(key.getHeight() > 0);
        assertTrue(y(instruction) < y(key) && y(key) < y(input.findViewById(R.id.button_proceed)));
        // The field's bottom must fit within the 1920 px the screen was laid out in.
        assertTrue(y(key) + key.getHeight() <= y(input) + 1920);

        // the screen covers the ones beneath it: a tap where the functions list's Injector coding lies stays on it
        View decor = JobTests.layoutWindow(demo, 1080, 2200);
        GridView functions = demo.findViewById(R.id.special_functions_gridview);
        View injector = null;
        for (int i = 0; i < functions.getChildCount(); i++) {
            if (mApp.getString(R.string.title_activity_injector_coding)
                    .equals(text(functions.getChildAt(i), R.id.button_function))) injector = functions.getChildAt(i);
        }
        int[] at = new int[2];
        injector.getLocationInWindow(at);
        // Touches the centre of the Injector coding item; the input screen must stay, so the touch
        // did not reach the grid.
        JobTests.touch(decor, at[0] + injector.getWidth() / 2f, at[1] + injector.getHeight() / 2f);
        idle();
        assertTrue(shown(demo) instanceof DemoImmInputFragment);

        // the key's registration: its running text and bar only, then the completion with what to do next
        key.setText("123456");
        input.findViewById(R.id.button_proceed).performClick();
        // Pending transactions are run without moving the clock, so the running state is checked
        // first.
        demo.getSupportFragmentManager().executePendingTransactions();
        View coding = shown(demo).getView();
        assertShown(true, coding, R.id.imm_coding_text, R.id.imm_coding_progress_bar, R.id.one_button_finish);
        assertShown(false, coding, R.id.image_reset_done, R.id.imm_coding_completion, R.id.instruction_text,
                R.id.imm_actual_data, R.id.button_register_key, R.id.button_finish);
        // Four seconds of main looper time end the registration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertShown(true, coding, R.id.image_reset_done, R.id.imm_coding_completion, R.id.instruction_text,
                R.id.one_button_finish);
        assertShown(false, coding, R.id.imm_coding_text, R.id.imm_coding_progress_bar, R.id.imm_actual_data,
                R.id.data_learnt_1, R.id.button_register_key);

        // read data shows what it read instead of a completion
        coding.findViewById(R.id.one_button_finish).performClick();
        idle();
        shown(demo).getView().findViewById(R.id.button_read_data).performClick();
        demo.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View read = shown(demo).getView();
        assertShown(true, read, R.id.imm_actual_data, R.id.data_learnt_1, R.id.data_learnt_4);
        assertShown(false, read, R.id.imm_coding_text, R.id.image_reset_done, R.id.imm_coding_completion,
                R.id.instruction_text);
    }

    @Test
    public void demoServiceResetLabelsItsFieldsAndSaysWhatWasDone() throws Exception {
        storeMakes();
        DemoMainActivity demo = open(DemoMainActivity.class);
        demo.findViewById(R.id.button_service_reset).performClick();
        idle();
        pickMake(shown(demo).getView(), "Hyundai");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        waitFor("the reset options", () -> shown(demo) instanceof DemoServiceResetOptionFragment);
        View options = shown(demo).getView();
        // Checked before any input, so no label of the options screen is blank.
        assertEquals(Collections.emptyList(), blankLabels(options));
        EditText kms = options.findViewById(R.id.oil_kms_input);
        EditText months = options.findViewById(R.id.oil_months_input);
        assertEquals(mApp.getString(R.string.hint_oil_kms), String.valueOf(kms.getHint()));
        assertEquals(mApp.getString(R.string.hint_oil_months), String.valueOf(months.getHint()));
        kms.setText("10000");
        months.setText("6");
        // The oil option proceeds with 10000 km and 6 months.
        options.findViewById(R.id.button_oil_proceed).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoServiceResetFragment);
        // Four seconds of main looper time end the reset before its completion is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View reset = shown(demo).getView();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.reset_completion_layout).getVisibility());
        assertEquals(Collections.emptyList(), blankLabels(reset));
    }

    @Test
    public void demoSpecialFunctionShowsItsRunThenItsCompletion() throws Exception {
        storeMakes();
        DemoMainActivity demo = open(DemoMainActivity.class);
        // brake bleeding at its end: the completion and Exit, its running text and bar gone
        openFunction(demo, R.string.title_activity_brake_bleeding);
        // Four seconds of main looper time carry the bleeding to its end before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View done = shown(demo).getView();
        assertShown(true, done, R.id.instruction_text_1, R.id.image_reset_done, R.id.reset_completion, R.id.button_exit);
        assertShown(false, done, R.id.throttle_text, R.id.throttle_progress_bar);
        // Exit returns to the functions grid, read again from the shown screen below.
        done.findViewById(R.id.button_exit).performClick();
        idle();

        // throttle reset while it runs: the instructions, its running text and bar, no completion or Exit yet
        GridView functions = shown(demo).getView().findViewById(R.id.special_functions_gridview);
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (mApp.getString(R.string.title_activity_throttle_reset).equals(functions.getAdapter().getItem(i))) {
                functions.getAdapter().getView(i, null, functions).findViewById(R.id.button_function).performClick();
            }
        }
        // Pending transactions are run without moving the clock, so the throttle reset is seen
        // while still running.
        demo.getSupportFragmentManager().executePendingTransactions();
        View running = shown(demo).getView();
        assertShown(true, running, R.id.instruction_text_1, R.id.throttle_text, R.id.throttle_progress_bar);
        assertShown(false, running, R.id.image_reset_done, R.id.reset_completion, R.id.button_exit);
    }

    /** Taps "Scan again" on a garage car, then the named module of the module list. */
    private static void scanAgainAndPick(DemoMainActivity demo, String module) throws Exception {
        RecyclerView garage = demo.findViewById(R.id.garage_recyclerView);
        layout(garage, 1080, 4000);
        // Always the second garage card's Scan again button.
        garage.getChildAt(1).findViewById(R.id.button_scan_again).performClick();
        waitFor("the module list", () -> shown(demo) instanceof DemoScanModulesFragment);
        GridView modules = shown(demo).getView().findViewById(R.id.modules_gridview);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (module.equals(modules.getAdapter().getItem(i))) {
                modules.getAdapter().getView(i, null, modules).findViewById(R.id.button_module).performClick();
            }
        }
        idle();
        // Fails here if no module matched the name.
        assertTrue(shown(demo) instanceof DemoAdvanceScanFragment);
    }

    @Test
    public void demoModuleListOffersFullScanOnceAfterBackFromAScan() throws Exception {
        DemoMainActivity demo = open(DemoMainActivity.class);
        idle();
        scanAgainAndPick(demo, "Engine");
        demo.onBackPressed();
        idle();
        assertTrue(shown(demo) instanceof DemoScanModulesFragment);
        GridView modules = shown(demo).getView().findViewById(R.id.modules_gridview);
        int fullScans = 0;
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (mApp.getString(R.string.text_full_scan).equals(modules.getAdapter().getItem(i))) fullScans++;
        }
        // Exactly one full scan item: coming back from a scan must not add a second.
        assertEquals(1, fullScans);
    }

    @Test
    public void demoScanExitsAfterTheScreenIsRecreated() throws Exception {
        // Built with its own controller so the test can recreate and destroy the activity.
        ActivityController<DemoMainActivity> controller = Robolectric.buildActivity(DemoMainActivity.class).setup();
        try {
            idle();
            scanAgainAndPick(controller.get(), "Engine");
            // recreated (as on a configuration change): the scan screen comes back and runs again
            DemoMainActivity demo = controller.recreate().get();
            idle();
            assertTrue(shown(demo) instanceof DemoAdvanceScanFragment);
            View scan = shown(demo).getView();
            waitFor("the demo scan to complete", () -> mApp.getString(R.string.text_scan_completed)
                    .contentEquals(((TextView) scan.findViewById(R.id.text_progress_no_modules)).getText()));
            Fragment scanScreen = shown(demo);
            // End is tapped only once the scan has completed.
            scan.findViewById(R.id.button_end).performClick();
            idle();
            // the scan screen is gone: the tabs show again
            assertFalse(scanScreen.isAdded());
            assertEquals(View.GONE, demo.findViewById(R.id.demo_main_cardView).getVisibility());
        } finally {
            // Destroyed in finally, so the activity ends even when an assertion fails.
            controller.destroy();
        }
    }
}
