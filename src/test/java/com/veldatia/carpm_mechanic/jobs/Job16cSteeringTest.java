package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.CalibrateSteeringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.HkSteeringResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.SteeringResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.CalibrateSteeringObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkSteeringResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.SteeringResetObdService;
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
 * Job 16c: steering angle reset (generic screen and Hyundai/Kia after their warning) and Ford's
 * steering calibration, from the special-function list to the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16cSteeringTest {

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

    /** BMW: the generic steering reset runs the make's script and is posted. */
    @Test
    public void bmwSteeringResetRunsAndIsPosted() throws Exception {
        garageCar(0, "BMW", "320d", 2015);
        Intent next = tapFunction("BMW", mApp.getString(R.string.title_activity_steering_reset),
                SteeringResetActivity.class);
        assertEquals("BMW", next.getStringExtra(mApp.getString(R.string.key_car_make)));

        int before = mServer.getRecords("steering_resets").size();
        run(SteeringResetActivity.class, next, SteeringResetObdService.class, R.id.steering_completed_layout);
        newRecord("steering_resets", before);
    }

    /**
     * Hyundai: the warning fitting the model and year comes first; confirming opens the Hyundai
     * and Kia screen, whose calibration runs and is posted.
     */
    @Test
    public void hyundaiSteeringResetWarnsThenRunsTheCalibration() throws Exception {
        garageCar(1, "Hyundai", "i20", 2016);
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Hyundai")).setup().get();
        list.onButtonClick(mApp.getString(R.string.title_activity_steering_reset));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.text_steering_reset_message_1),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForStarted(HkSteeringResetActivity.class);

        int before = mServer.getRecords("steering_resets").size();
        run(HkSteeringResetActivity.class, next, HkSteeringResetObdService.class, R.id.steering_completed_layout);
        newRecord("steering_resets", before);
    }

    /** Ford: calibrate steering runs its script and is posted. */
    @Test
    public void fordCalibrateSteeringRunsAndIsPosted() throws Exception {
        garageCar(0, "Ford", "Focus", 2014);
        Intent next = tapFunction("Ford", mApp.getString(R.string.title_activity_calibrate_steering),
                CalibrateSteeringActivity.class);
        int before = mServer.getRecords("steering_resets").size();
        run(CalibrateSteeringActivity.class, next, CalibrateSteeringObdService.class, R.id.steering_completed_layout);
        newRecord("steering_resets", before);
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
