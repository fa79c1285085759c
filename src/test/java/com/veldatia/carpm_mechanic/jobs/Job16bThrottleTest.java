package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleBodyCalibration.ThrottleBodyCalibrationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleConditionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagThrottleResetObdService;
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
import org.robolectric.shadows.ShadowDialog;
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
 * Job 16b: throttle resets (Ford, VAG, Kia calibration through the generic screen) and the
 * throttle body calibration steps, from the special-function list to the car and the server.
 * (The generic throttle reset's own walk is in Job16SpecialFunctionsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class Job16bThrottleTest {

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

    /** Ford: the model-year script chosen after the warning runs and the reset is posted. */
    @Test
    public void fordThrottleResetRunsTheChosenScript() throws Exception {
        garageCar(0, "Ford", "Focus", 2014);
        Intent start = tapFunction("Ford", mApp.getString(R.string.title_activity_throttle_reset),
                FThrottleOptionActivity.class);
        FThrottleOptionActivity option = Robolectric.buildActivity(FThrottleOptionActivity.class, start).setup().get();
        option.findViewById(R.id.button_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent next = waitForStarted(FThrottleResetActivity.class);
        assertEquals(mApp.getString(R.string.key_2013), next.getStringExtra(mApp.getString(R.string.key_type)));

        int before = mServer.getRecords("throttle_resets").size();
        run(FThrottleResetActivity.class, next, FThrottleResetObdService.class, R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);
    }

    /** VAG: conditions, then the adaptation option; its routine reaches the engine and is posted. */
    @Test
    public void vagThrottleAdaptationRunsOnTheEngineAndIsPosted() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        Intent start = tapFunction("Volkswagen", mApp.getString(R.string.title_activity_throttle_reset),
                VagThrottleConditionActivity.class);
        Robolectric.buildActivity(VagThrottleConditionActivity.class, start).setup().get()
                .findViewById(R.id.button_proceed).performClick();
        Intent options = waitForStarted(VagThrottleOptionActivity.class);
        Robolectric.buildActivity(VagThrottleOptionActivity.class, options).setup().get()
                .findViewById(R.id.button_throttle_value).performClick();
        Intent next = waitForStarted(VagThrottleResetActivity.class);

        int readings = mServer.getRecords("sigma_readings").size();
        int before = mServer.getRecords("throttle_resets").size();
        run(VagThrottleResetActivity.class, next, VagThrottleResetObdService.class, R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);
        boolean routineAnswered = false;
        List<JsonObject> all = mServer.getRecords("sigma_readings");
        for (JsonObject reading : all.subList(readings, all.size())) {
            routineAnswered |= "31 01 01 00".equals(reading.get("pid").getAsString())
                    && reading.get("value").getAsString().contains("710101");
        }
        assertTrue(routineAnswered);
    }

    /** Kia Seltos lists throttle calibration; it runs through the generic screen as a calibration. */
    @Test
    public void kiaSeltosThrottleCalibrationRunsAsACalibration() throws Exception {
        garageCar(0, "Kia", "Seltos", 2021);
        Intent next = tapFunction("Kia", mApp.getString(R.string.text_throttle_calibration),
                ThrottleResetActivity.class);
        ThrottleResetActivity screen = run(ThrottleResetActivity.class, next, ThrottleResetObdService.class,
                R.id.throttle_completed_layout);
        assertEquals(mApp.getString(R.string.text_throttle_calibration_completed),
                ((TextView) screen.findViewById(R.id.reset_completion)).getText().toString());
    }

    /** A make with no throttle script stops with the error and posts nothing. */
    @Test
    public void throttleResetForAMakeWithoutScriptStopsWithTheError() throws Exception {
        garageCar(0, "Honda", "City", 2015);
        int before = mServer.getRecords("throttle_resets").size();
        bindAndStart(ThrottleResetActivity.class, new Intent(mApp, ThrottleResetActivity.class)
                .putExtra(mApp.getString(R.string.key_car_make), "Honda"), ThrottleResetObdService.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mApp.getString(R.string.error_running_cmd), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(before, mServer.getRecords("throttle_resets").size());
    }

    /** Suzuki's throttle body calibration shows the car and the manual steps. */
    @Test
    public void throttleBodyCalibrationShowsTheStepsForTheCar() throws Exception {
        garageCar(0, "Maruti Suzuki", "Swift", 2016);
        Intent next = tapFunction("Maruti Suzuki", "Throttle Body Calibration", ThrottleBodyCalibrationActivity.class);
        ThrottleBodyCalibrationActivity screen = Robolectric.buildActivity(ThrottleBodyCalibrationActivity.class, next)
                .setup().get();
        assertEquals("Swift", ((TextView) screen.findViewById(R.id.car_make_text)).getText().toString());
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.throttle_recycler_view)).getAdapter().getItemCount());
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
