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

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.misc.SettingsActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: with no scanner saved yet, Scan car lists the paired Bluetooth devices; the one picked
 * is saved and connected (an adapter out of range gives the connection error and opens nothing,
 * once in range its Retry goes on to the vehicle choice). Settings shows the scanner in use, lists
 * the paired devices too and saves the one chosen as the session's scanner.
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
        ScannerStandIn.plugIn(null);
        MainActivity activity = open(MainActivity.class);

        activity.findViewById(R.id.button_scan_car).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup scanners = picker.findViewById(R.id.bluetooth_scanners_radioGroup);
        assertEquals(mApp.getString(R.string.text_searching_scanners),
                ((TextView) picker.findViewById(R.id.bluetooth_searching_msg)).getText().toString());
        assertEquals(1, scanners.getChildCount());
        RadioButton scanner = (RadioButton) scanners.getChildAt(0);
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, scanner.getText().toString());
        scanner.performClick();
        picker.findViewById(R.id.button_connect).performClick();

        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        // Out of range: the connection error, and no screen opens
        waitFor("the connection error", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(mApp.getString(R.string.text_cannot_connect),
                ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse("a toast beside the dialog", ShadowToast.showedToast(mApp.getString(R.string.text_cannot_connect)));

        // In range: Retry connects the saved scanner without asking again
        ScannerStandIn.plugIn(mCar);
        error.findViewById(R.id.retry).performClick();
        nextStarted(VehicleActivity.class);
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
        mSession.setKeyDevicePrefs(null, null);
        assertEquals(1, scanners.getEntries().length);
        assertEquals(ScannerStandIn.ADDRESS, scanners.getEntryValues()[0].toString());

        // The list preference hands the picked value to its change listener
        assertTrue(scanners.getOnPreferenceChangeListener().onPreferenceChange(scanners, ScannerStandIn.ADDRESS));
        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, String.valueOf(scanners.getSummary()));
    }
}
