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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh.ChInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK.HkInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa.MaInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjNumberActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR.NrInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa.TaInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag.VagInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.NrInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagInjCodingObdService;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Job 16e: injector coding. The Maruti Suzuki flow is walked in full (list, option, injector,
 * code, coding on the car, posted); reading the learnt codes back is decoded per injector; and
 * each other make's coding screen runs its script on the car to a posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16eInjectorCodingTest {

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

    /** Suzuki: the code typed for injector 2 is written to the engine (K-line) and posted. */
    @Test
    public void suzukiCodingWalksFromTheListToTheCarAndServer() throws Exception {
        garageCar(2, "Maruti Suzuki", "Swift", 2016);
        mCar.addModule("11").setProtocol("5");
        Intent option = tapFunction("Maruti Suzuki", mApp.getString(R.string.title_activity_injector_coding),
                MsInjOptionActivity.class);
        Robolectric.buildActivity(MsInjOptionActivity.class, option).setup().get()
                .findViewById(R.id.button_code).performClick();
        Intent number = waitForStarted(MsInjNumberActivity.class);
        Robolectric.buildActivity(MsInjNumberActivity.class, number).setup().get()
                .findViewById(R.id.button_injector_2).performClick();
        Intent input = waitForStarted(MsInjInputActivity.class);
        MsInjInputActivity inputScreen = Robolectric.buildActivity(MsInjInputActivity.class, input).setup().get();
        ((EditText) inputScreen.findViewById(R.id.code_input)).setText("abc123def");
        inputScreen.findViewById(R.id.button_proceed).performClick();
        Intent coding = waitForStarted(MsInjCodingActivity.class);

        int readings = mServer.getRecords("sigma_readings").size();
        int before = mServer.getRecords("injector_codings").size();
        MsInjCodingActivity screen = run(MsInjCodingActivity.class, coding, MsInjCodingObdService.class,
                R.id.injector_coding_completion_layout);
        assertTrue(((TextView) screen.findViewById(R.id.injector_coding_completion)).getText().toString()
                .contains(" 2 "));
        newRecord("injector_codings", before);
        // A B C 1 2 3 D E F as the engine's code bytes, for injector 2 (C B)
        boolean written = false;
        List<JsonObject> all = mServer.getRecords("sigma_readings");
        for (JsonObject reading : all.subList(readings, all.size())) {
            written |= reading.get("pid").getAsString().replace(" ", "").equals("3BCB00010218191A030405")
                    && reading.get("value").getAsString().contains("7BCB");
        }
        assertTrue(written);
    }

    /** Suzuki read data: the engine's learnt codes are decoded for each of the four injectors. */
    @Test
    public void suzukiReadDataDecodesTheFourInjectorCodes() throws Exception {
        garageCar(2, "Maruti Suzuki", "Swift", 2016);
        // ABC123DEF for injector 1, then 9 bytes each for injectors 2 to 4
        mCar.addModule("11").setProtocol("5").setReply("21CE", "61CE 000102 18191A 030405"
                + " 171717171717171717 202020202020202020 0A0B0C0D0E0F101112");
        MsInjOptionActivity option = Robolectric.buildActivity(MsInjOptionActivity.class,
                new Intent(mApp, MsInjOptionActivity.class)).setup().get();
        option.findViewById(R.id.button_read_data).performClick();
        Intent coding = waitForStarted(MsInjCodingActivity.class);

        RecyclerView injectors = bindAndStart(MsInjCodingActivity.class, coding, MsInjCodingObdService.class)
                .findViewById(R.id.injector_recyclerview);
        waitUntil(() -> injectors.getAdapter() != null);
        assertEquals(4, injectors.getAdapter().getItemCount());
        assertEquals("ABC123DEF", injectorValue(injectors, 0));
        assertEquals("000000000", injectorValue(injectors, 1));
        assertEquals("999999999", injectorValue(injectors, 2));
    }

    private static String injectorValue(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.injector_value)).getText().toString();
    }

    /**
     * Every other make's coding screen, given the stored injector record its input screen leaves
     * (type, injector 1, a code of the make's format), runs its script on the car to the posted
     * coding.
     */
    @Test
    public void eachOtherMakesCodingScreenRunsItsScriptToAPostedResult() throws Exception {
        coding("Chevrolet", ChInjCodingActivity.class, ChInjCodingObdService.class,
                R.string.key_code, null, "ABC123DEF");
        coding("Hyundai", HkInjCodingActivity.class, HkInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
        coding("Nissan", NrInjCodingActivity.class, NrInjCodingObdService.class,
                R.string.key_code_6, null, "ABC123");
        coding("Volkswagen", VagInjCodingActivity.class, VagInjCodingObdService.class,
                R.string.key_code_7_digit, null, "ABC1234");
        coding("Mahindra", MaInjCodingActivity.class, MaInjCodingObdService.class,
                R.string.key_code, mApp.getString(R.string.key_7_digit), "ABC1234");
        coding("Tata", TaInjCodingActivity.class, TaInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
    }

    private void coding(String make, Class<? extends Activity> screen, Class<? extends Service> service,
                        int typeKey, String category, String code) throws Exception {
        garageCar(0, make, "Test", 2018);
        InjectorContract injector = new InjectorContract();
        injector.setStartDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date()));
        injector.setType(mApp.getString(typeKey));
        injector.setInjectorCategory(category);
        injector.setUcmId(mSession.getKeyUserCarModelId());
        injector.setProductId(mSession.getKeyProductId());
        DataProvider data = DataProvider.getInstance(mApp);
        int id = data.startInjectorCoding(injector);
        data.updateNumberInInjector(id, 1);
        data.updateCodeInInjector(id, code);

        int before = mServer.getRecords("injector_codings").size();
        try {
            run(screen, new Intent(mApp, screen).putExtra(mApp.getString(R.string.key_injector_id), id)
                            .putExtra(mApp.getString(R.string.key_car_make), make),
                    service, R.id.injector_coding_completion_layout);
        } catch (AssertionError e) {
            throw new AssertionError(make + " coding did not complete", e);
        }
        newRecord("injector_codings", before);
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
