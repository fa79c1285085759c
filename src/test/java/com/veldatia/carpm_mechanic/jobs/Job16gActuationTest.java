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

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation.BmwActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation.BmwActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation.BmwActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation.ChActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation.ChActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation.ChActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation.GmcActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation.GmcActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation.GmcActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation.HyAbsActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation.HyAbsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation.IsuzuActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation.IsuzuActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation.IsuzuActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationRunningActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationRpmActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationMakeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation.ToyActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation.ToyActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation.ToyActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation.TrActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation.TrActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation.VolvoActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation.VolvoActuationOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation.VolvoActuationTypeActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BmwActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BydActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.GmcActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyAbsActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.IsuzuActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MaActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsActuationRpmObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TataActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ToyActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TrActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VolvoActuationObdService;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16g: actuation tests. BMW is walked from the special functions list to the actuation the
 * server keeps; every other make's screens are run from the screen the list opens (with the
 * extras the list passes) to their posted actuation.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16gActuationTest {

    private static final int UCM_ID = 1607;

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
        for (Class<? extends Service> service : listOf(BmwActuationObdService.class, ToyActuationObdService.class,
                MsActuationObdService.class, MsActuationRpmObdService.class, BydActuationObdService.class,
                GmcActuationObdService.class, MaActuationObdService.class, ChActuationObdService.class,
                TrActuationObdService.class, IsuzuActuationObdService.class, HyAbsActuationObdService.class,
                TataActuationObdService.class, VolvoActuationObdService.class)) {
            bindService(service);
        }
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        resetDataProvider(mApp);
    }

    @Test
    public void bmwBlowerOnRunsFromTheListToThePostedActuation() throws Exception {
        garage("BMW", "X1", 2016);
        int before = actuations().size();

        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "BMW")).setup().get();
        list.onButtonClick(mApp.getString(R.string.title_activity_actuation));
        tap(start(BmwActuationTypeActivity.class), R.id.button_ac);
        tap(start(BmwActuationOptionActivity.class), R.id.button_blower_on);
        BmwActuationCodingActivity coding = start(BmwActuationCodingActivity.class);

        waitFor(() -> coding.findViewById(R.id.button_exit).isEnabled());
        assertEquals(mApp.getString(R.string.text_actuation_completed),
                ((TextView) coding.findViewById(R.id.actuation_coding_completion)).getText().toString());
        assertEquals(before + 1, actuations().size());
        JsonObject actuation = actuations().get(before);
        assertEquals(mApp.getString(R.string.key_ac), actuation.get("type").getAsString());
        assertEquals(mApp.getString(R.string.key_blower_on), actuation.get("option").getAsString());
        // the climate module's blower request reached the car and its answer was posted
        assertTrue(posted("2F D3 09 03 64", "6FD309"));
    }

    /** Each other make's first actuation, from the screen the list opens to a posted actuation. */
    @Test
    public void everyOtherMakesActuationRunsItsScriptToAPostedResult() throws Exception {
        garage("Toyota", "Corolla", 2015);
        tapGrid(open(ToyActuationTypeActivity.class, null, null), 0);
        tap(start(ToyActuationOptionActivity.class), R.id.button_on);
        expectPosted("Toyota", ToyActuationCodingActivity.class);

        garage("Maruti Suzuki", "Swift", 2018);
        tapGrid(open(MsActuationTypeActivity.class, null, null), 0);
        tap(start(MsActuationOptionActivity.class), R.id.button_on);
        expectPosted("Maruti Suzuki", MsActuationCodingActivity.class);

        tapGrid(open(MsActuationTypeActivity.class, null, null), mApp.getString(R.string.text_rpm_control));
        MsActuationRpmActivity rpm = start(MsActuationRpmActivity.class);
        waitFor(() -> rpm.findViewById(R.id.button_increase).isEnabled());
        tap(rpm, R.id.button_increase);
        waitFor(() -> "900".equals(((TextView) rpm.findViewById(R.id.current_rpm)).getText().toString()));
        int before = actuations().size();
        tap(rpm, R.id.button_stop);
        waitFor(() -> actuations().size() > before || rpm.isFinishing());
        assertEquals("Maruti Suzuki RPM", before + 1, actuations().size());

        garage("BYD", "Atto 3", 2023);
        tapGrid(open(BydActuationTypeActivity.class, null, null), 0);
        tap(start(BydActuationOptionActivity.class), R.id.button_on);
        expectPosted("BYD", BydActuationCodingActivity.class);

        garage("Cadillac", "Escalade", 2012);
        tapGrid(open(GmcActuationTypeActivity.class, R.string.key_car_make, "Cadillac"), 0);
        tap(start(GmcActuationOptionActivity.class), R.id.button_on);
        expectPosted("Cadillac", GmcActuationCodingActivity.class);

        garage("Mahindra", "XUV 500", 2017);
        tap(open(MaActuationTypeActivity.class, R.string.key_model_name, "xuv500"), R.id.button_ac);
        tap(start(MaActuationOptionActivity.class), R.id.button_on);
        expectPosted("Mahindra", MaActuationCodingActivity.class);

        garage("Chevrolet", "Cruze", 2014);
        tapGrid(open(ChActuationTypeActivity.class, null, null), 0);
        tap(start(ChActuationOptionActivity.class), R.id.button_start);
        expectPosted("Chevrolet", ChActuationCodingActivity.class);

        garage("Triumph", "Street Triple", 2019);
        tapGrid(open(TrActuationTypeActivity.class, null, null), 0);
        expectPosted("Triumph", TrActuationCodingActivity.class);

        garage("Isuzu", "D-Max", 2018);
        tapGrid(open(IsuzuActuationTypeActivity.class, null, null), mApp.getString(R.string.text_fuel_pump_relay));
        tap(start(IsuzuActuationOptionActivity.class), R.id.button_on);
        expectPosted("Isuzu", IsuzuActuationCodingActivity.class);

        garage("Hyundai", "Creta", 2019);
        tapGrid(open(HyAbsActuationTypeActivity.class, null, null), 0);
        HyAbsActuationCodingActivity abs = start(HyAbsActuationCodingActivity.class);
        waitFor(() -> abs.findViewById(R.id.button_switch_on).isEnabled());
        tap(abs, R.id.button_switch_on);
        waitFor(() -> abs.findViewById(R.id.button_stop).isEnabled());
        int beforeAbs = actuations().size();
        tap(abs, R.id.button_stop);
        waitFor(() -> actuations().size() > beforeAbs);

        garage("Tata", "Nexon", 2020);
        tap(open(TataActuationMakeActivity.class, null, null), R.id.button_petrol);
        tapGrid(start(TataActuationTypeActivity.class), 0);
        tap(start(TataActuationOptionActivity.class), R.id.button_start);
        expectPosted("Tata", TataActuationCodingActivity.class);

        garage("Volvo", "XC60", 2016);
        tapGrid(open(VolvoActuationTypeActivity.class, null, null), 0);
        tap(start(VolvoActuationOptionActivity.class), R.id.button_start);
        expectPosted("Volvo", VolvoActuationCodingActivity.class);
    }

    /**
     * The list passes the Mahindra model name without spaces ("XUV 300" as "xuv300"); that model
     * gets the running actuations, which run their start script and, on leaving, their stop script
     * before the actuation is posted.
     */
    @Test
    public void mahindraXuv300GetsTheRunningActuationsThatStopBeforePosting() throws Exception {
        garage("Mahindra", "XUV 300", 2020);
        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Mahindra")).setup().get();
        list.onButtonClick(mApp.getString(R.string.title_activity_actuation));
        MaActuationTypeActivity type = start(MaActuationTypeActivity.class);
        assertEquals(View.GONE, type.findViewById(R.id.button_ac).getVisibility());

        tap(type, R.id.button_radiator_fan1);
        MaActuationRunningActivity running = start(MaActuationRunningActivity.class);
        int before = actuations().size();
        // the start phase has run once the screen marks itself completed
        Field completed = MaActuationRunningActivity.class.getDeclaredField("isCompleted");
        completed.setAccessible(true);
        waitFor(() -> completed.getBoolean(running));
        running.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> running.isFinishing());
        assertEquals(before + 1, actuations().size());
    }

    // ---------------------------------------------------------------- support

    /** Answers on the CAN headers and K-line addresses the actuation scripts talk to. */
    private static ScannerStandIn workshopCar() {
        ScannerStandIn car = new ScannerStandIn("6");
        for (String header : new String[]{"7E0", "7E1", "7E2", "7E4", "6F1", "261", "271", "703", "700",
                "714", "720", "740", "752", "760", "7B0", "7D0", "7D1", "7C0", "7A0"}) {
            car.addModule(header);
        }
        for (String address : new String[]{"11", "10", "29", "5A", "5D", "7A"}) {
            car.addModule(address).setProtocol("5");
        }
        return car;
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

    private List<JsonObject> actuations() throws Exception {
        return StandIns.server().getRecords("actuations");
    }

    /** Whether a reading of this request with an answer containing the reply bytes was posted. */
    private static boolean posted(String pid, String reply) throws Exception {
        for (JsonObject reading : StandIns.server().getRecords("sigma_readings")) {
            if (pid.equals(reading.get("pid").getAsString())
                    && reading.get("value").getAsString().replace(" ", "").contains(reply)) {
                return true;
            }
        }
        return false;
    }

    private void expectPosted(String make, Class<? extends Activity> codingScreen) throws Exception {
        int before = actuations().size();
        start(codingScreen);
        for (int i = 0; i < 200 && actuations().size() == before; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(make + " actuation not posted", before + 1, actuations().size());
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

    private static void tap(Activity screen, int buttonId) {
        View button = screen.findViewById(buttonId);
        assertTrue(screen.getClass().getSimpleName() + " button not shown", button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
    }

    /** Taps the grid button at this position, as the type grid's adapter lays it out. */
    private static void tapGrid(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.actuation_gridview);
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(R.id.button_module).performClick();
        idle();
    }

    private static void tapGrid(Activity screen, String label) {
        GridView grid = screen.findViewById(R.id.actuation_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(grid.getAdapter().getItem(i)).replace("\n", " "))) {
                tapGrid(screen, i);
                return;
            }
        }
        throw new AssertionError(label + " is not offered by " + screen.getClass().getSimpleName());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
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
