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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfManualStepsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringAndRegenerationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringViewModel;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.DpfResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.LiveMonitoringObdService;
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
 * Job 16d: DPF reset (VAG options), DPF monitoring with its live values, and the DPF
 * regeneration manual steps, from the special-function list to the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16dDpfTest {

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

    /** VAG: the "DPF replaced" option runs its script on the engine and the reset is posted. */
    @Test
    public void vagDpfResetRunsTheChosenOptionAndIsPosted() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        Intent options = tapFunction("Volkswagen", mApp.getString(R.string.text_dpf_reset), DpfOptionActivity.class);
        Robolectric.buildActivity(DpfOptionActivity.class, options).setup().get()
                .findViewById(R.id.button_dpf_replaced).performClick();
        Intent next = waitForStarted(DpfResetActivity.class);
        assertEquals(mApp.getString(R.string.key_dpf_replaced), next.getStringExtra(mApp.getString(R.string.key_type)));

        int before = mServer.getRecords("dpf_resets").size();
        run(DpfResetActivity.class, next, DpfResetObdService.class, R.id.dpf_completed_layout);
        newRecord("dpf_resets", before);
    }

    /**
     * DPF monitoring: the soot mass the engine reports is shown decoded, and on exit the readings
     * and the function are posted.
     */
    @Test
    public void dpfMonitoringShowsLiveValuesAndPostsThemOnExit() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        mCar.getModule("7E0").setReply("22114F", "62 11 4F 0B B8");    // 3000 / 100 = 30 g
        Intent choice = tapFunction("Volkswagen", mApp.getString(R.string.title_dpf_monitor_and_regeneration),
                DpfMonitoringAndRegenerationActivity.class);
        DpfMonitoringAndRegenerationActivity chooser = Robolectric.buildActivity(
                DpfMonitoringAndRegenerationActivity.class, choice).setup().get();
        assertEquals(View.GONE, chooser.findViewById(R.id.button_dpf_regeneration).getVisibility());
        chooser.findViewById(R.id.button_dpf_monitoring).performClick();
        Intent next = waitForStarted(DpfMonitoringActivity.class);

        int readings = mServer.getRecords("sigma_readings").size();
        int functions = mServer.getRecords("special_functions").size();
        DpfMonitoringActivity screen = bindAndStart(DpfMonitoringActivity.class, next, LiveMonitoringObdService.class);
        DpfMonitoringViewModel model = new ViewModelProvider(screen).get(DpfMonitoringViewModel.class);
        waitUntil(() -> {
            AdvanceLiveCommandsContract soot = model.getDpfResultHashMap().getValue().get("Soot Mass Calculated");
            return soot != null && soot.getMetricResult() != null;
        });
        assertEquals(30.0, Double.parseDouble(model.getDpfResultHashMap().getValue()
                .get("Soot Mass Calculated").getMetricResult()), 0.001);

        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("DPF Monitoring", newRecord("special_functions", functions).get("type").getAsString());
        boolean sootPosted = false;
        List<JsonObject> all = mServer.getRecords("sigma_readings");
        for (JsonObject reading : all.subList(readings, all.size())) {
            sootPosted |= "Soot Mass Calculated".equals(reading.get("pid").getAsString());
        }
        assertTrue(sootPosted);
    }

    /** Kia Seltos lists the DPF regeneration manual steps; they come from the server for the car. */
    @Test
    public void dpfManualStepsComeFromTheServerForTheCar() throws Exception {
        garageCar(1, "Kia", "Seltos", 2021);
        Intent next = tapFunction("Kia", mApp.getString(R.string.title_dpf_regen_manual_steps),
                DpfManualStepsActivity.class);
        RecyclerView steps = Robolectric.buildActivity(DpfManualStepsActivity.class, next).setup().get()
                .findViewById(R.id.manual_recyclerview);
        waitUntil(() -> steps.getAdapter() != null);
        assertEquals(1, steps.getAdapter().getItemCount());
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
