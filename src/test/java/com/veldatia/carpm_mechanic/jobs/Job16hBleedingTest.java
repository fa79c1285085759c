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

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.absBleeding.AbsBleedingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.absWheelSpeedTest.AbsWheelSpeedTestActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.brakeBleeding.BrakeBleedingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyHcuBleedingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.AbsBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BrakeBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyHcuBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.LiveMonitoringObdService;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16h: brake bleeding, ABS bleeding, ABS wheel speed test and HCU air bleeding. The wheel
 * speed test is walked from Toyota's special functions list to the readings and function the
 * server keeps; the bleeding routines of each make run from the screen the list opens to their
 * posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16hBleedingTest {

    private static final int UCM_ID = 1608;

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
        for (Class<? extends Service> service : listOf(BrakeBleedingObdService.class, AbsBleedingObdService.class,
                HyHcuBleedingObdService.class, LiveMonitoringObdService.class)) {
            bindService(service);
        }
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        resetDataProvider(mApp);
    }

    @Test
    public void toyotaWheelSpeedTestRunsFromTheListToThePostedReadings() throws Exception {
        garage("Toyota", "Corolla", 2016);
        // ABS unit: wheel speeds 50, 50, 25 and 0 (x 32/25 km/h)
        mCar.getModule("7B0").setReply("2103", "61 03 32 32 19 00");
        int before = records("special_functions");

        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Toyota")).setup().get();
        list.onButtonClick(mApp.getString(R.string.text_abs_wheel_speed_test));
        AbsWheelSpeedTestActivity test = start(AbsWheelSpeedTestActivity.class);
        leaveOncePolled(test);

        waitFor(() -> records("special_functions") > before);
        assertTrue(test.isFinishing());
        assertTrue(postedValue("Left Front Wheel Speed", "64"));
        assertTrue(postedValue("Left Rear Wheel Speed", "32"));
    }

    /** Every other make's bleeding routine and wheel speed test, each to its posted result. */
    @Test
    public void everyMakesBleedingRoutineRunsItsScriptToAPostedResult() throws Exception {
        for (String make : new String[]{"Hyundai", "Kia"}) {
            garage(make, "i20", 2019);
            int before = records("brake_bleedings");
            BrakeBleedingActivity bleeding = open(BrakeBleedingActivity.class, R.string.key_car_make, make);
            waitFor(() -> bleeding.findViewById(R.id.bb_completed_layout).getVisibility() == View.VISIBLE);
            assertEquals(make + " brake bleeding", before + 1, records("brake_bleedings"));
        }

        garage("Mahindra", "Scorpio", 2018);
        int beforeAbs = records("special_functions");
        open(AbsBleedingActivity.class, null, null);
        waitFor(() -> records("special_functions") > beforeAbs);

        garage("Hyundai", "Creta", 2019);
        int beforeHcu = records("special_functions");
        open(HyHcuBleedingActivity.class, null, null);
        waitFor(() -> records("special_functions") > beforeHcu);

        for (String make : new String[]{"Tata", "Maruti Suzuki", "Volkswagen"}) {
            garage(make, "Test", 2019);
            int before = records("special_functions");
            AbsWheelSpeedTestActivity test = open(AbsWheelSpeedTestActivity.class, null, null);
            leaveOncePolled(test);
            waitFor(() -> records("special_functions") > before);
        }
    }

    /**
     * Ford repeats its bleeding routine for a minute, then stops it once with the final requests
     * and posts the bleeding.
     */
    @Test
    public void fordBleedsForAMinuteThenSendsItsFinalRequestsOnce() throws Exception {
        garage("Ford", "EcoSport", 2019);
        int before = records("brake_bleedings");
        int stopsBefore = requests("31 02 40 10");
        BrakeBleedingActivity bleeding = open(BrakeBleedingActivity.class, R.string.key_car_make, "Ford");
        // the stand-in answers at once, so the minute is passed as soon as the repeats have begun
        for (int i = 0; i < 2000 && !collected("31 01 40 10"); i++) {
            idle();
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> bleeding.findViewById(R.id.bb_completed_layout).getVisibility() == View.VISIBLE);

        assertEquals(before + 1, records("brake_bleedings"));
        assertEquals(stopsBefore + 1, requests("31 02 40 10"));
    }

    // ---------------------------------------------------------------- support

    /**
     * Answers on the CAN headers and K-line addresses the bleeding scripts talk to, taking a few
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
        for (String header : new String[]{"7E0", "7E1", "7E2", "7D1", "7B0", "760", "713", "750", "7A0", "726"}) {
            car.addModule(header);
        }
        for (String address : new String[]{"11", "28", "29"}) {
            car.addModule(address).setProtocol("5");
        }
        return car;
    }

    private static int records(String kind) throws Exception {
        return StandIns.server().getRecords(kind).size();
    }

    /** Whether the brake bleeding screen has collected a reading of this request. */
    private static boolean collected(String pid) throws Exception {
        Field records = BrakeBleedingActivity.class.getDeclaredField("sRecordContracts");
        records.setAccessible(true);
        for (Object record : ((List<?>) records.get(null)).toArray()) {
            if (record != null && pid.equals(((SigmaRecordContract) record).getPid())) return true;
        }
        return false;
    }

    /** How many readings of this request the server holds. */
    private static int requests(String pid) throws Exception {
        int count = 0;
        for (JsonObject reading : StandIns.server().getRecords("sigma_readings")) {
            if (pid.equals(reading.get("pid").getAsString())) count++;
        }
        return count;
    }

    /** Whether the wheel speed screen has taken a round of readings (its upload buffer). */
    private static boolean hasPolled(AbsWheelSpeedTestActivity screen) throws Exception {
        Field readings = AbsWheelSpeedTestActivity.class.getDeclaredField("mReadings");
        readings.setAccessible(true);
        List<?> list = (List<?>) readings.get(screen);
        synchronized (list) {
            return list.size() >= 5;
        }
    }

    private static boolean postedValue(String pid, String value) throws Exception {
        for (JsonObject reading : StandIns.server().getRecords("sigma_readings")) {
            if (pid.equals(reading.get("pid").getAsString())
                    && reading.get("value").getAsString().startsWith(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the polling screen through its exit warning (which stops the polling and posts) as
     * soon as it has a round of readings: the stand-in answers at once, so it polls fast.
     */
    private static void leaveOncePolled(AbsWheelSpeedTestActivity screen) throws Exception {
        for (int i = 0; i < 5000 && !hasPolled(screen); i++) {
            idle();
            Thread.sleep(2);
        }
        assertTrue(hasPolled(screen));
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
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
        car.setUserCarModelId(UCM_ID);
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
