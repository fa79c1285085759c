package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.stubs.server.ApiServer;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16: the special-function list per make behind the plan check, and a function walked from
 * the list to its result on the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16SpecialFunctionsTest {

    private Application mApp;
    private SessionManager mSession;
    private ApiServer mServer;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandIns.server();
        mCar = StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
        logIn();
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        DataProvider.getInstance(mApp).close();
        Field instance = DataProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Toyota's list under a business plan: a tap on throttle reset, with the saved scanner, opens
     * the function, which runs on the car and is posted with its readings.
     */
    @Test
    public void toyotaListOpensThrottleResetWhichRunsOnTheCarAndIsPosted() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        mCar.getModule("7E0").setReply("3B0B01", "7B0B");
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Toyota")).setup().get();
        assertEquals(15, ((GridView) list.findViewById(R.id.special_functions_gridview)).getAdapter().getCount());

        Intent next = tapFunction("Toyota", mApp.getString(R.string.title_activity_throttle_reset),
                ThrottleResetActivity.class);
        assertEquals("Toyota", next.getStringExtra(mApp.getString(R.string.key_car_make)));

        int readings = mServer.getRecords("sigma_readings").size();
        int before = mServer.getRecords("throttle_resets").size();
        run(ThrottleResetActivity.class, next, ThrottleResetObdService.class, R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);
        // the car's answer to the throttle routine reaches the server among the readings
        boolean routineAnswered = false;
        List<JsonObject> all = mServer.getRecords("sigma_readings");
        for (JsonObject reading : all.subList(readings, all.size())) {
            routineAnswered |= "3B 0B 01".equals(reading.get("pid").getAsString())
                    && reading.get("value").getAsString().contains("7B0B");
        }
        assertTrue(routineAnswered);
    }

    /** Without a business plan the list shows locked and a tap opens the purchase dialog only. */
    @Test
    public void withoutBusinessPlanATapOpensThePurchaseDialogOnly() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        mSession.setKeyPlanType(mApp.getString(R.string.key_personal));
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Toyota")).setup().get();
        GridView grid = list.findViewById(R.id.special_functions_gridview);
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_lock_special_function).getVisibility());

        item.findViewById(R.id.button_function).performClick();
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog") != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /** A make with no functions shows the empty state instead of the list. */
    @Test
    public void makeWithoutFunctionsShowsTheEmptyState() throws Exception {
        garageCar(0, "Fiat", "Punto", 2012);
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Fiat")).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.special_functions_zero_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.special_functions_gridview).getVisibility());
    }

    // ---------------------------------------------------------------- support

    private void logIn() throws Exception {
        JsonObject out = post("api/sessions/",
                "{\"user\":{\"email\":\"demo@example.com\",\"password\":\"demo1234\"}}");
        mSession.createLoginSession("Demo Mechanic", "demo@example.com", "9999999999",
                out.get("authentication_token").getAsString(), out.get("product_id").getAsString());
        // the session's plan, as the app's verified purchase sets it
        mSession.setKeySubscribed(1);
        mSession.setKeyPlanType(mApp.getString(R.string.key_business));
    }

    /**
     * The car in the local garage and, with a make id the server's data knows (0: none), in the
     * server's garage too.
     */
    private void garageCar(int makeId, String make, String model, int year) throws Exception {
        int ucmId = 501;
        if (makeId > 0) {
            ucmId = post("api/user_car_models/", "{\"user_car_model\":{\"car_company_id\":" + makeId
                    + ",\"year\":" + year + "}}").getAsJsonObject("user_car_model").get("id").getAsInt();
        }
        GarageContract car = new GarageContract();
        car.setUserCarModelId(ucmId);
        car.setCarMakeName(make);
        car.setCarModelName(model);
        car.setCarAge(year);
        DataProvider.getInstance(mApp).storeGarageDetails(car);
        mSession.setKeyUserCarModelId(ucmId);
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(mServer.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (mSession.getKeyAuthToken() != null) {
            c.setRequestProperty("X-User-Email", mSession.getKeyEmail());
            c.setRequestProperty("X-User-Token", mSession.getKeyAuthToken());
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Starts the screen a function opens, with its OBD service bound (Robolectric binds no
     * service by itself), and waits until the given view shows.
     */
    private <T extends Activity> T run(Class<T> screen, Intent intent, Class<? extends Service> service,
                                       int shownId) throws Exception {
        return run(screen, intent, service, shownId, 15000);
    }

    private <T extends Activity> T run(Class<T> screen, Intent intent, Class<? extends Service> service,
                                       int shownId, long timeoutMs) throws Exception {
        T activity = bindAndStart(screen, intent, service);
        waitUntil(() -> activity.findViewById(shownId).getVisibility() == View.VISIBLE, timeoutMs);
        return activity;
    }

    /** Opens the make's special-function list, taps the function and returns the screen it opens. */
    private Intent tapFunction(String make, String label, Class<? extends Activity> opens) throws Exception {
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), make)).setup().get();
        GridView grid = list.findViewById(R.id.special_functions_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equalsIgnoreCase((String) grid.getAdapter().getItem(i))) {
                View item = grid.getAdapter().getView(i, null, grid);
                item.findViewById(R.id.button_function).performClick();
                return waitForStarted(opens);
            }
        }
        throw new AssertionError(make + " lists no " + label);
    }

    private <T extends Activity> T bindAndStart(Class<T> screen, Intent intent, Class<? extends Service> service) {
        if (service != null) {
            Service instance = Robolectric.setupService(service);
            Intent bind = new Intent(mApp, service);
            shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(mApp, service), instance.onBind(bind));
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent waitForStarted(Class<? extends Activity> screen) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The newest record of a kind the server stored after the given count. */
    private JsonObject newRecord(String kind, int before) {
        List<JsonObject> records = mServer.getRecords(kind);
        assertEquals(before + 1, records.size());
        return records.get(before);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, 15000);
    }

    private static void waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // bounded: a live screen's readings can arrive faster than the main thread drains them
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
