package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.veldatia.carpm_mechanic.pages.misc.SettingsActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 2: with no scanner saved yet, Scan car lists the paired Bluetooth devices; the one picked
 * is saved and connected (an adapter out of range gives the connection error and opens nothing,
 * once in range the scan goes on to the vehicle choice). Settings lists the paired devices too and
 * saves the one chosen as the session's scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class Job02ScannerTest {

    private Application mApp;
    private SessionManager mSession;
    private ScannerStandIn mCar;
    private final List<Throwable> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setErrorHandler(mErrors::add);
        freshProcess();
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        mCar = StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
        logIn();
        // Paired with the phone, but not yet chosen in the app
        mSession.setKeyDevicePrefs(null, null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void scanAsksForPairedScannerSavesAndConnectsIt() {
        ScannerStandIn.plugIn(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_scan_car).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup scanners = picker.findViewById(R.id.bluetooth_scanners_radioGroup);
        assertEquals(1, scanners.getChildCount());
        RadioButton scanner = (RadioButton) scanners.getChildAt(0);
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, scanner.getText().toString());
        scanner.performClick();
        picker.findViewById(R.id.button_connect).performClick();

        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        // Out of range: the connection error, and no screen opens
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(mApp.getString(R.string.text_cannot_connect),
                ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        error.findViewById(R.id.cancel).performClick();

        // In range: the saved scanner connects without asking again
        ScannerStandIn.plugIn(mCar);
        activity.findViewById(R.id.button_scan_car).performClick();
        waitFor(() -> startedActivity(activity, VehicleActivity.class) != null);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_scanners_radioGroup));
    }

    @Test
    public void settingsSavesTheChosenPairedScanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        MenuItem settingsItem = drawer.getMenu().findItem(R.id.nav_settings);
        main.onNavigationItemSelected(settingsItem);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListPreference scanners = (ListPreference) fragment.findPreference(SettingsActivity.KEY_BLUETOOTH_LIST);
        assertEquals(1, scanners.getEntries().length);
        assertEquals(ScannerStandIn.ADDRESS, scanners.getEntryValues()[0].toString());

        // The list preference hands the picked value to its change listener
        assertTrue(scanners.getOnPreferenceChangeListener().onPreferenceChange(scanners, ScannerStandIn.ADDRESS));
        assertEquals(ScannerStandIn.NAME, mSession.getKeyDeviceName());
        assertEquals(ScannerStandIn.ADDRESS, mSession.getKeyDeviceAddress());
        assertEquals(ScannerStandIn.NAME + "\n" + ScannerStandIn.ADDRESS, String.valueOf(scanners.getSummary()));
    }

    private static Intent startedActivity(MainActivity activity, Class<?> screen) {
        Intent intent;
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        assertNotNull(response.getAuthenticationToken());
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
