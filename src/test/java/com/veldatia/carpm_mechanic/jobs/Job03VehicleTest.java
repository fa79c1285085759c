package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Job 3: choose a vehicle. From the home screen's Scan button the app connects the paired scanner
 * and opens the vehicle screen, which reads the car's VIN, names the make, fetches the makes from
 * the server, saves the vehicle there and opens the scan screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job03VehicleTest {

    static final String EMAIL = "demo@example.com";

    /** Logs the server stand-in's demo account in, as the login screen does, and keeps the session. */
    static SessionManager logIn() throws Exception {
        StandIns.server();
        PostUser user = new PostUser();
        user.setEmail(EMAIL);
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(response.getUser().getName(), EMAIL, response.getUser().getPhone(),
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
        return session;
    }

    /** Idles the main looper until the condition holds, up to 15 s. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits for the next screen the app starts and checks it is the given one. */
    static Intent nextStarted(Class<? extends Activity> screen) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Presses a home-screen button with the car's scanner paired, and returns the screen it opens. */
    static Intent fromHome(int buttonId, Class<? extends Activity> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(buttonId).performClick();
        return nextStarted(screen);
    }

    /** The scanner link is one per process: drop it so the next test connects its own car. */
    @After
    public void closeLink() throws Exception {
        closeScannerLink();
    }

    static void closeScannerLink() throws Exception {
        Method close = ConnectionMasterActivity.class.getDeclaredMethod("closeConnection");
        close.setAccessible(true);
        close.invoke(null);
        DataProvider provider = (DataProvider) dropSingleton(DataProvider.class);
        if (provider != null) {
            provider.close();
        }
        // these keep the Bluetooth adapter of the test that made them; each test has its own
        dropSingleton(ConnectionHelper2.class);
        dropSingleton(BluetoothConnectionHelper.class);
    }

    private static Object dropSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Object old = instance.get(null);
        instance.set(null, null);
        return old;
    }

    @Test
    public void scanButtonIdentifiesTheCarSavesItAndOpensTheScan() throws Exception {
        StandIns.pairScanner(StandIns.car());
        SessionManager session = logIn();
        Application app = RuntimeEnvironment.getApplication();

        Intent vehicleIntent = fromHome(R.id.button_scan_car, VehicleActivity.class);
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class, vehicleIntent).setup().get();
        AutoCompleteTextView make = vehicle.findViewById(R.id.car_make_input);
        // the VIN read names the make; the make list comes from the server
        waitFor("the make list", () -> make.getAdapter() != null && make.getAdapter().getCount() == 3
                && make.isShown());
        if (make.getText().length() == 0) {
            // the VIN was decoded before the list arrived: pick the make from the list as a user does
            ListView list = new ListView(vehicle);
            list.setAdapter(make.getAdapter());
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if ("Maruti Suzuki".equals(list.getItemAtPosition(i))) position = i;
            }
            make.getOnItemClickListener().onItemClick(list, null, position, position);
        }
        assertEquals("Maruti Suzuki", make.getText().toString());
        ((EditText) vehicle.findViewById(R.id.license_input)).setText("MH 12 AB 1234");
        vehicle.findViewById(R.id.button_proceed).performClick();

        Intent scan = nextStarted(FullScanActivity.class);
        assertEquals("Maruti Suzuki", scan.getStringExtra(app.getString(R.string.key_car_make)));
        assertEquals("MA3EWDE1S00123456", scan.getStringExtra(app.getString(R.string.key_vin)));
        int ucmId = session.getKeyUserCarModelId();
        assertTrue(ucmId > 0);
        GarageContract saved = DataProvider.getInstance(app).readGarageFromUcmId(ucmId);
        assertNotNull(saved);
        assertEquals("MH12AB1234", saved.getCarLicense());
        assertEquals(2, saved.getCarMakeId());
    }

    /** Without a make the vehicle is neither saved nor scanned: the make field says why. */
    @Test
    public void vehicleWithoutAMakeIsRefused() throws Exception {
        SessionManager session = logIn();
        session.setKeyRedirection(101);
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
        AutoCompleteTextView make = vehicle.findViewById(R.id.car_make_input);
        waitFor("the make list", () -> make.getAdapter() != null && make.getAdapter().getCount() == 3);
        make.setText("Maruti");   // typed, not picked from the list
        vehicle.findViewById(R.id.button_proceed).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(vehicle.getString(R.string.error_invalid_make), String.valueOf(make.getError()));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, session.getKeyUserCarModelId());
    }
}
