package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.OilResetOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.ServiceResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.ServiceResetManualActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.toyotaReset.ToyotaResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.OilChangeObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ToyotaResetObdService;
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
 * Job 16a: service (oil) reset with its automatic cluster reset and manual steps, the Toyota
 * resets and the Chevrolet oil change reset, each run against the scanner and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16aServiceResetTest {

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
     * The service interval is posted, the VAG cluster reset runs through the scanner, and the
     * manual steps come from the server for the car.
     */
    @Test
    public void serviceResetPostsTheIntervalRunsTheClusterResetAndShowsManualSteps() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        mCar.addModule("714").setResponseHeader("77E");
        int before = mServer.getRecords("service_resets").size();
        Intent start = new Intent(mApp, OilResetOptionActivity.class)
                .putExtra(mApp.getString(R.string.key_car_make), "Volkswagen");
        OilResetOptionActivity option = Robolectric.buildActivity(OilResetOptionActivity.class, start).setup().get();
        ((EditText) option.findViewById(R.id.oil_kms_input)).setText("10 000");
        ((EditText) option.findViewById(R.id.oil_months_input)).setText("12");
        option.findViewById(R.id.button_oil_proceed).performClick();

        Intent next = waitForStarted(ServiceResetActivity.class);
        JsonObject posted = newRecord("service_resets", before);
        assertEquals("10000", posted.get("service_distance").getAsString());
        assertEquals("12", posted.get("service_days").getAsString());
        assertTrue(next.getIntExtra(mApp.getString(R.string.key_service_id), 0) > 0);

        ServiceResetActivity reset = run(ServiceResetActivity.class, next, ResetObdService.class,
                R.id.reset_completion_layout);
        assertTrue(((TextView) reset.findViewById(R.id.reset_advice)).getText().toString().contains("has been sent"));

        reset.findViewById(R.id.button_manual_reset).performClick();
        Intent manual = waitForStarted(ServiceResetManualActivity.class);
        RecyclerView steps = Robolectric.buildActivity(ServiceResetManualActivity.class, manual).setup().get()
                .findViewById(R.id.manual_recyclerview);
        waitUntil(() -> steps.getAdapter() != null);
        assertEquals(1, steps.getAdapter().getItemCount());
    }

    /** An interval beyond the limits is refused on the screen and nothing is posted. */
    @Test
    public void serviceIntervalOverTheLimitIsRefused() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        int before = mServer.getRecords("service_resets").size();
        OilResetOptionActivity option = Robolectric.buildActivity(OilResetOptionActivity.class,
                new Intent(mApp, OilResetOptionActivity.class)).setup().get();
        EditText kms = option.findViewById(R.id.oil_kms_input);
        kms.setText("100000");
        ((EditText) option.findViewById(R.id.oil_months_input)).setText("12");
        option.findViewById(R.id.button_oil_proceed).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(kms.getError());
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertEquals(before, mServer.getRecords("service_resets").size());
    }

    /**
     * A Toyota reset runs its script on the engine module and is posted with its type. Its
     * service waits 2 s for each of the 13 answers, so this run takes about half a minute.
     */
    @Test
    public void toyotaResetRunsAndIsPosted() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        int before = mServer.getRecords("toyota_resets").size();
        String type = mApp.getString(R.string.title_activity_fuel_density_reset);
        run(ToyotaResetActivity.class, new Intent(mApp, ToyotaResetActivity.class)
                        .putExtra(mApp.getString(R.string.key_reset_type), type),
                ToyotaResetObdService.class, R.id.reset_completed_layout, 40000);

        assertEquals(type, newRecord("toyota_resets", before).get("type").getAsString());
    }

    /** The Chevrolet oil life reset: the option screen's choice runs and is posted. */
    @Test
    public void chevroletOilChangeResetRunsTheChosenOption() throws Exception {
        garageCar(0, "Chevrolet", "Cruze", 2016);
        int before = mServer.getRecords("special_functions").size();
        ChOilChangeResetOptionActivity option = Robolectric.buildActivity(ChOilChangeResetOptionActivity.class,
                new Intent(mApp, ChOilChangeResetOptionActivity.class)).setup().get();
        option.findViewById(R.id.btn_full_life).performClick();
        Intent next = waitForStarted(ChOilChangeResetActivity.class);

        run(ChOilChangeResetActivity.class, next, OilChangeObdService.class, R.id.oil_change_completed_layout);
        assertEquals(mApp.getString(R.string.text_oil_change_reset),
                newRecord("special_functions", before).get("type").getAsString());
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
