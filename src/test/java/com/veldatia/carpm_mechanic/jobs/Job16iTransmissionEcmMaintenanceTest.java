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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset.EcmPcmResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.maintenanceSchedule.MaintenanceScheduleActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.transmission.TransAdaptiveLearningActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.EcmPcmObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TransAdaptiveObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16i: transmission adaptive learning, ECM/PCM reset and the maintenance schedule. The
 * schedule is walked from Hyundai's special functions list to the items the server keeps for the
 * car; the resets of each make run from the screen the list opens (with its extras) to their
 * posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16iTransmissionEcmMaintenanceTest {

    private static final int UCM_ID = 1609;

    private Application mApp;
    private SessionManager mSession;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCar = StandIns.pairScanner(workshopCar());
        mSession = new SessionManager(mApp);
        logIn(mSession);
        // the plan a verified business purchase leaves in the session
        mSession.setKeySubscribed(1);
        mSession.setKeyPlanType(mApp.getString(R.string.key_business));
        mSession.setKeyUserCarModelId(UCM_ID);
        for (Class<? extends Service> service : listOf(TransAdaptiveObdService.class, EcmPcmObdService.class)) {
            bindService(service);
        }
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        resetDataProvider(mApp);
    }

    @Test
    public void hyundaiMaintenanceScheduleShowsTheServersItemsForTheCar() throws Exception {
        // the vehicle screens add the car to the account's garage on the server too
        mSession.setKeyUserCarModelId(addToServerGarage(1, 11, 2019));
        garage("Hyundai", "i20", 2019);

        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Hyundai")).setup().get();
        list.onButtonClick(mApp.getString(R.string.text_maintenance_schedule));
        MaintenanceScheduleActivity schedule = start(MaintenanceScheduleActivity.class);
        RecyclerView items = schedule.findViewById(R.id.maintenance_recyclerview);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);

        List<String> shown = texts(laidOut(items));
        // Hyundai has its own schedule, so the generic items are not shown
        assertTrue(shown.toString(), shown.contains("Engine"));
        assertTrue(shown.toString(), shown.contains("Timing belt"));
        // its actions, coded I;R, read as inspect and repair
        assertTrue(shown.toString(), shown.contains(mApp.getString(R.string.text_inspect_correct)));
        assertTrue(shown.toString(), shown.contains(mApp.getString(R.string.text_repair)));
        assertTrue(shown.toString(), !shown.contains("Brake fluid"));
        assertEquals(View.GONE, schedule.findViewById(R.id.maintenance_zero_state_layout).getVisibility());
    }

    /** Each make's transmission reset and Honda's ECM/PCM reset, each to its posted result. */
    @Test
    public void everyMakesResetRunsItsScriptToAPostedResult() throws Exception {
        Object[][] transmissions = {{"Chevrolet", R.string.key_ch_values_learn},
                {"Cadillac", R.string.key_gm_pressure_reset}, {"GMC", R.string.key_gm_values_learn}};
        for (Object[] car : transmissions) {
            garage((String) car[0], "Test", 2015);
            int before = records("trans_adaptives");
            Intent intent = new Intent(mApp, TransAdaptiveLearningActivity.class)
                    .putExtra(mApp.getString(R.string.key_car_make), (String) car[0])
                    .putExtra(mApp.getString(R.string.key_transmission), mApp.getString((Integer) car[1]));
            TransAdaptiveLearningActivity trans = Robolectric.buildActivity(TransAdaptiveLearningActivity.class, intent)
                    .setup().get();
            waitFor(() -> trans.findViewById(R.id.trans_completed_layout).getVisibility() == View.VISIBLE);
            assertEquals(car[0] + " transmission reset", before + 1, records("trans_adaptives"));
        }

        garage("Honda", "City", 2016);
        int before = records("special_functions");
        EcmPcmResetActivity reset = open(EcmPcmResetActivity.class, null, null);
        waitFor(() -> reset.findViewById(R.id.ecm_pcm_completed_layout).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, records("special_functions"));
    }

    // ---------------------------------------------------------------- support

    /**
     * Answers on the CAN headers and K-line addresses the reset scripts talk to, taking a few
     * milliseconds per answer as an adapter does, so the repeating and polling routines do not
     * pile up readings faster than any car could give them.
     */
    private static ScannerStandIn workshopCar() {
        ScannerStandIn car = new ScannerStandIn("6") {
            @Override
            public synchronized String answer(String request) {
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.answer(request);
            }
        };
        for (String header : new String[]{"7E0", "7E1", "7E2", "7E4", "7B0", "760", "7C0", "241", "249"}) {
            car.addModule(header);
        }
        for (String address : new String[]{"11", "10", "18", "28"}) {
            car.addModule(address).setProtocol("5");
        }
        return car;
    }

    private static int records(String kind) throws Exception {
        return StandIns.server().getRecords(kind).size();
    }

    /** Adds the car to the account's garage on the server, as the vehicle screens do; its id. */
    private int addToServerGarage(int makeId, int modelId, int year) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StandIns.server().getBaseUrl()
                + "api/user_car_models/").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty(RetrofitService.HEADER_EMAIL, mSession.getKeyEmail());
        http.setRequestProperty(RetrofitService.HEADER_TOKEN, mSession.getKeyAuthToken());
        String body = "{\"user_car_model\":{\"car_company_id\":" + makeId + ",\"car_model_id\":" + modelId
                + ",\"car_age\":" + year + "}}";
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.getAsJsonObject("user_car_model").get("id").getAsInt();
    }

    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void logIn(SessionManager session) throws Exception {
        StandIns.server();
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        session.createLoginSession("Demo Mechanic", "demo@example.com", "9999999999",
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
    }

    static void resetDataProvider(Application app) throws Exception {
        DataProvider.getInstance(app).close();
        Field instance = DataProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The car chosen for the session, as the vehicle screens leave it in the garage. */
    private void garage(String make, String model, int year) {
        GarageContract car = new GarageContract();
        car.setUserCarModelId(mSession.getKeyUserCarModelId());
        car.setCarMakeName(make);
        car.setCarModelName(model);
        car.setCarVariantName(model + " Petrol");
        car.setCarFuelName("Petrol");
        car.setCarAge(year);
        DataProvider.getInstance(mApp).storeGarageDetails(car);
    }

    /** Lets the screens' service helpers bind to a real instance of the service. */
    private void bindService(Class<? extends Service> serviceClass) {
        Service service = Robolectric.setupService(serviceClass);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, serviceClass),
                new ComponentName(mApp, serviceClass), service.onBind(null));
    }

    private <T extends Activity> T open(Class<T> screen, Integer extraKey, String extra) {
        Intent intent = new Intent(mApp, screen);
        if (extraKey != null) {
            intent.putExtra(mApp.getString(extraKey), extra);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Builds the next screen the app started, with the intent it passed. */
    private <T extends Activity> T start(Class<T> screen) throws Exception {
        ShadowApplication app = shadowOf(mApp);
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent = app.getNextStartedActivity();
            while (intent != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return Robolectric.buildActivity(screen, intent).setup().get();
                }
                intent = app.getNextStartedActivity();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(1, condition);
    }

    /**
     * Waits while the screen's timers run: each poll moves the main clock on by the given seconds
     * (the stand-in answers at once, so a timed stage is passed in few polls).
     */
    private static void waitFor(int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) list.add(item);
        return list;
    }
}
