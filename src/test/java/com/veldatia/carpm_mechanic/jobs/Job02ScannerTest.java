package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.emissionCheck.EmissionCheckActivity;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.misc.SettingsActivity;
import com.veldatia.carpm_mechanic.pages.mode5.Mode5Activity;
import com.veldatia.carpm_mechanic.pages.mode6.Mode6Activity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.trackMode.TrackModeActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.SpecialFunctionTests;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: with no scanner saved yet, Scan car lists the paired Bluetooth devices; the one picked
 * is saved and connected (an adapter out of range gives the connection error and opens nothing,
 * once in range its Retry goes on to the vehicle choice, or to the screen of whichever home
 * button was pressed). A screen that connects the scanner itself says once when it is out of
 * range. Settings shows the scanner in use, lists the paired devices too and saves the one chosen
 * as the session's scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class Job02ScannerTest {

    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;
    private SessionManager mSession;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCar = StandIns.pairScanner(StandIns.car());
        mSession = logIn();
        assertNotNull(mSession.getKeyAuthToken());
        // Paired with the phone, but not yet chosen in the app
        mSession.setKeyDevicePrefs(null, null);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void scanAsksForPairedScannerSavesAndConnectsIt() throws Exception {
        // A null plug-in keeps the scanner paired but out of range.
        ScannerStandIn.plugIn(null);
        MainActivity activity = open(MainActivity.class);

        activity.findViewById(R.id.button_scan_car).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup scanners = picker.findViewById(R.id.bluetooth_scanners_radioGroup);
        assertEquals(mApp.getString(R.string.text_searching_scanners),
                ((TextView) picker.findViewById(R.id.bluetooth_searching_msg)).getText().toString());
        // Exactly one paired device, labelled with its name and address on two lines.
        assertEquals(1, scanners.getChildCount());
        RadioButton scanner = (RadioButton) scanners.getChildAt(0);
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, scanner.getText().toString());
        scanner.performClick();
        picker.findViewById(R.id.button_connect).performClick();

        // The choice is saved before the connection attempt, so it stays saved when the attempt
        // fails.
        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        // Out of range: the connection error, and no screen opens
        waitFor("the connection error", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(mApp.getString(R.string.text_cannot_connect),
                ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
        // Out of range, the dialog is the only sign of failure: no screen starts and no toast is
        // shown.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse("a toast beside the dialog", ShadowToast.showedToast(mApp.getString(R.string.text_cannot_connect)));

        // In range: Retry connects the saved scanner without asking again
        ScannerStandIn.plugIn(mCar);
        error.findViewById(R.id.retry).performClick();
        nextStarted(VehicleActivity.class);
        // The latest dialog must not be the scanner picker, which shows the scanner was not asked
        // for again.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_scanners_radioGroup));
    }

    @Test
    public void settingsSavesTheChosenPairedScanner() throws Exception {
        // the scanner in use, as the Diagnose tab's picker saved it
        mSession.setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        SettingsActivity settings = openFromDrawer(R.id.nav_settings, SettingsActivity.class);
        assertEquals(mApp.getString(R.string.title_activity_settings), String.valueOf(settings.getTitle()));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListPreference scanners = (ListPreference) fragment.findPreference(SettingsActivity.KEY_BLUETOOTH_LIST);
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, String.valueOf(scanners.getSummary()));
        // Cleared so the checks after the listener call show that the listener itself writes the
        // session.
        mSession.setKeyDevicePrefs(null, null);
        // Entries list the paired devices, and each entry's value is the device address.
        assertEquals(1, scanners.getEntries().length);
        assertEquals(ScannerStandIn.ADDRESS, scanners.getEntryValues()[0].toString());

        // The list preference hands the picked value to its change listener
        assertTrue(scanners.getOnPreferenceChangeListener().onPreferenceChange(scanners, ScannerStandIn.ADDRESS));
        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        // After the choice, the summary shows the saved scanner's name and address.
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, String.valueOf(scanners.getSummary()));
    }

    /** The home screen, opened as the launcher does (closing it ends the scanner link). */
    private static ActivityController<MainActivity> openHome() {
        // setup runs create, start and resume, as a launch does.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        JobTests.idle();
        // Cleared so nextStarted sees only what the button click starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Waits until the scanner-out-of-reach message has been shown, then checks it was shown once. */
    private void assertToldOnce(String where) throws Exception {
        String message = mApp.getString(R.string.text_cannot_connect);
        waitFor(where + " to say the scanner is out of reach", () -> ShadowToast.showedToast(message));
        // Waits a little longer, so a second toast would have time to appear before the count
        // below.
        Thread.sleep(200);
        JobTests.idle();
        // Counts toasts since the last ShadowToast.reset, so callers reset before opening the
        // screen.
        assertEquals(where, 1, ShadowToast.shownToastCount());
        assertEquals(where, message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensThatConnectThemselvesSayOnceThatTheScannerIsOutOfReach() throws Exception {
        mSession.setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        int[] buttons = {R.id.button_freeze_frame, R.id.button_emission_check, R.id.button_mode_5,
                R.id.button_mode_6, R.id.button_track_mode};
        Class<?>[] screens = {FreezeFrameActivity.class, EmissionCheckActivity.class, Mode5Activity.class,
                Mode6Activity.class, TrackModeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The home screen connects and opens the screen; it is closed (ending the link) and the
            // scanner taken away before the screen comes up, so the screen connects itself
            ScannerStandIn.plugIn(mCar);
            // (the server stand-in never marks a plan paid; emission is for subscribers)
            JobTests.setPlan(mApp.getString(R.string.key_premium));
            ActivityController<MainActivity> home = openHome();
            home.get().findViewById(buttons[i]).performClick();
            // The intent is kept so the same screen can be opened again once home has gone.
            Intent intent = nextStarted(screens[i].asSubclass(Activity.class));
            // Destroying the home screen ends its scanner link.
            home.pause().stop().destroy();
            ScannerStandIn.plugIn(null);
            // Reset so the count covers only this screen's toasts.
            ShadowToast.reset();
            open(screens[i].asSubclass(Activity.class), intent);
            assertToldOnce(screens[i].getSimpleName());
        }

        // Special functions: the functions' screen connects itself when a function is tapped
        SpecialFunctionsActivity functions = SpecialFunctionTests.functionsFromHome("Hyundai", "i20", "i20 1.2 Petrol", "2020");
        ShadowToast.reset();
        // Tapping a function makes the screen connect by itself while the scanner is out of range.
        functions.onButtonClick(mApp.getString(R.string.text_abs_wheel_speed_test));
        assertToldOnce("SpecialFunctionsActivity");
    }

    @Test
    public void retryAfterAFailedConnectionOpensEachButtonsScreen() throws Exception {
        mSession.setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        int[] buttons = {R.id.button_freeze_frame, R.id.button_mode_6, R.id.button_mode_5,
                R.id.button_track_mode, R.id.button_live_data};
        Class<?>[] screens = {FreezeFrameActivity.class, Mode6Activity.class, Mode5Activity.class,
                TrackModeActivity.class, BasicLiveDataActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Out of range on every pass, so every button hits the connection error.
            ScannerStandIn.plugIn(null);
            ActivityController<MainActivity> home = openHome();
            home.get().findViewById(buttons[i]).performClick();
            // The latest dialog must be showing and must be the error dialog, not some other
            // dialog.
            waitFor("the connection error", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals(mApp.getString(R.string.text_cannot_connect),
                    ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());

            // Back in range before Retry, so Retry connects and opens this button's screen.
            ScannerStandIn.plugIn(mCar);
            error.findViewById(R.id.retry).performClick();
            nextStarted(screens[i].asSubclass(Activity.class));
            // leaving the home screen ends the link, so the next button connects again
            home.pause().stop().destroy();
        }
    }
}
