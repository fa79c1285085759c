package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.MiscFunctionCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fordFunctions.FordFunctionCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyEpsCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyEpsTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyFuelLeakageActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionTypeActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChFuelInjectorObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FordFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyEpsObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyFuelLeakageObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MiscFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.OpelFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.SuzukiFunctionObdService;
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
 * Job 16j: the make functions. MG's battery reset is walked from the special functions list to
 * the function and readings the server keeps; Ford, Opel, Suzuki, Hyundai EPS and fuel system
 * and Chevrolet injector balance run from the screen the list opens to their posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16jMakeFunctionsTest {

    private static final int UCM_ID = 1610;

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
        for (Class<? extends Service> service : listOf(MiscFunctionObdService.class, FordFunctionObdService.class,
                OpelFunctionObdService.class, SuzukiFunctionObdService.class, HyEpsObdService.class,
                HyFuelLeakageObdService.class, ChFuelInjectorObdService.class)) {
            bindService(service);
        }
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        resetDataProvider(mApp);
    }

    @Test
    public void mgBatteryResetRunsFromTheListToThePostedFunction() throws Exception {
        garage("MG", "Hector", 2021);
        mCar.getModule("7E0").setReply("3101AEF4", "71 01 AE F4 00");
        int before = records("special_functions");
        int routines = requests("31 01 AE F4");

        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "MG")).setup().get();
        list.onButtonClick(mApp.getString(R.string.text_battery_reset));
        MiscFunctionCodingActivity reset = start(MiscFunctionCodingActivity.class);
        waitFor(() -> reset.findViewById(R.id.completed_layout).getVisibility() == View.VISIBLE);

        assertEquals(before + 1, records("special_functions"));
        assertEquals(mApp.getString(R.string.text_battery_reset),
                StandIns.server().getRecords("special_functions").get(before).get("type").getAsString());
        // the battery routine reached the engine module and its answer was posted
        assertEquals(routines + 1, requests("31 01 AE F4"));
    }

    /** Each other make's function, from the screen the list opens to its posted result. */
    @Test
    public void everyOtherMakesFunctionRunsItsScriptToAPostedResult() throws Exception {
        garage("Ford", "EcoSport", 2018);
        int before = records("special_functions");
        Intent ford = new Intent(mApp, FordFunctionCodingActivity.class)
                .putExtra(mApp.getString(R.string.key_reset_type), mApp.getString(R.string.text_power_balance))
                .putExtra(mApp.getString(R.string.key_make_name), "Ford");
        Robolectric.buildActivity(FordFunctionCodingActivity.class, ford).setup();
        waitFor(() -> records("special_functions") > before);

        garage("Opel", "Astra", 2012);
        int beforeOpel = records("actuations");
        tapGrid(open(OpelFunctionTypeActivity.class, R.string.key_make_name, "Opel"), R.id.opel_gridview, 0);
        tap(start(OpelFunctionOptionActivity.class), R.id.button_present);
        start(OpelFunctionCodingActivity.class);
        waitFor(() -> records("actuations") > beforeOpel);

        garage("Maruti Suzuki", "Swift", 2018);
        int beforeSuzuki = records("special_functions");
        tapGrid(open(SuzukiFunctionTypeActivity.class, null, null), R.id.suzuki_gridview, 0);
        tap(start(SuzukiFunctionOptionActivity.class), R.id.button_front_left);
        confirm();
        start(SuzukiFunctionCodingActivity.class);
        waitFor(() -> records("special_functions") > beforeSuzuki);

        garage("Hyundai", "Creta", 2019);
        int beforeEps = records("special_functions");
        tap(open(HyEpsTypeActivity.class, null, null), R.id.button_gsl);
        start(HyEpsCodingActivity.class);
        waitFor(() -> records("special_functions") > beforeEps);

        // fuel system priming runs its repeat requests for a minute before the final ones
        int beforePriming = records("special_functions");
        open(HyFuelLeakageActivity.class, R.string.key_function, mApp.getString(R.string.text_fuel_system_priming));
        waitFor(61, () -> records("special_functions") > beforePriming);

        garage("Chevrolet", "Cruze", 2014);
        int beforeBalance = records("actuations");
        tapGrid(open(ChFuelInjBalanceTypeActivity.class, null, null), R.id.fuel_injector_balance_gridview, 0);
        tap(start(ChFuelInjBalanceOptionActivity.class), R.id.btn_enable);
        start(ChFuelInjBalanceCodingActivity.class);
        waitFor(() -> records("actuations") > beforeBalance);
    }

    // ---------------------------------------------------------------- support

    /**
     * Answers on the CAN headers and K-line addresses the make functions' scripts talk to, taking a few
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
        for (String header : new String[]{"7E0", "7E1", "7E2", "7D0", "7D1", "7D4", "7B0", "740", "760", "7A0",
                "726", "7C0", "241", "249"}) {
            car.addModule(header);
        }
        for (String address : new String[]{"11", "10", "28", "29", "5A"}) {
            car.addModule(address).setProtocol("5");
        }
        return car;
    }

    private static int records(String kind) throws Exception {
        return StandIns.server().getRecords(kind).size();
    }

    /** How many readings of this request the server holds. */
    private static int requests(String pid) throws Exception {
        int count = 0;
        for (JsonObject reading : StandIns.server().getRecords("sigma_readings")) {
            if (pid.equals(reading.get("pid").getAsString())) count++;
        }
        return count;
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

    /** Taps the grid button at this position, as the type grid's adapter lays it out. */
    private static void tapGrid(Activity screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(R.id.button_module).performClick();
        idle();
    }

    /** Confirms the warning the screen shows. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    private static void tap(Activity screen, int buttonId) {
        View button = screen.findViewById(buttonId);
        assertTrue(screen.getClass().getSimpleName() + " button not shown", button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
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
