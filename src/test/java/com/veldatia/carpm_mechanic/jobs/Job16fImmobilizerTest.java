package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.ImmConsentActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.ImmVinReadActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmTypeActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VinReadObdService;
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
 * Job 16f: immobilizer coding. Hyundai's is walked from the special functions list through the
 * VIN check, the consent and the key code to the coding the server keeps; Suzuki's runs from its
 * type screen (with the record the consent leaves) to its posted coding.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16fImmobilizerTest {

    private static final int UCM_ID = 1606;
    private static final String VIN = "MALBB51BLHM123456";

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
        for (Class<? extends Service> service : listOf(VinReadObdService.class, HkImmCodingObdService.class,
                MsImmCodingObdService.class)) {
            bindService(service);
        }
        // the consent asks for the phone's position: permissions given, location on
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) mApp.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        ScannerStandIn.plugIn(null);
        resetDataProvider(mApp);
    }

    @Test
    public void hyundaiKeyDeletionRunsFromTheListThroughVinAndConsentToThePostedCoding() throws Exception {
        garage("Hyundai", "Creta", 2019);
        int before = records("immobilizer_codings");

        SpecialFunctionsActivity list = Robolectric.buildActivity(SpecialFunctionsActivity.class,
                new Intent(mApp, SpecialFunctionsActivity.class)
                        .putExtra(mApp.getString(R.string.key_car_make), "Hyundai")).setup().get();
        list.onButtonClick(mApp.getString(R.string.title_activity_immobilizer_coding));
        ImmVinReadActivity vin = start(ImmVinReadActivity.class);
        ((EditText) vin.findViewById(R.id.vin_input)).setText(VIN.toLowerCase());
        tap(vin, R.id.button_submit);

        ImmConsentActivity consent = start(ImmConsentActivity.class);
        for (int box : new int[]{R.id.consent_1_checkbox, R.id.consent_2_checkbox, R.id.consent_3_checkbox}) {
            ((CheckBox) consent.findViewById(box)).setChecked(true);
        }
        tap(consent, R.id.button_proceed);
        int immobilizerId = consent.getIntent().getIntExtra(mApp.getString(R.string.key_immobilizer_id), 0);
        DataProvider data = DataProvider.getInstance(mApp);
        waitFor(() -> "Demo Mechanic".equals(data.readImmobilizerDetailsFromId(immobilizerId).getUserName()));
        assertEquals(VIN, data.readImmobilizerDetailsFromId(immobilizerId).getDecodedVin());

        // The consent then takes the phone's position from Google Play services, which this machine
        // lacks; the walk goes on from the screen it opens, with the record id it passes.
        tap(open(HkImmOptionActivity.class, R.string.key_immobilizer_id, immobilizerId), R.id.button_delete_key);
        HkImmInputActivity input = start(HkImmInputActivity.class);
        ((EditText) input.findViewById(R.id.key_code_input)).setText("123456");
        tap(input, R.id.button_proceed);
        HkImmCodingActivity coding = start(HkImmCodingActivity.class);
        waitFor(() -> coding.findViewById(R.id.imm_coding_completion_layout).getVisibility() == View.VISIBLE);

        assertEquals(before + 1, records("immobilizer_codings"));
        JsonObject posted = StandIns.server().getRecords("immobilizer_codings").get(before);
        assertEquals(VIN, posted.get("decoded_vin").getAsString());
        assertEquals(mApp.getString(R.string.key_delete), posted.get("option").getAsString());
        assertEquals("123456", posted.get("key_code").getAsString());
        assertTrue(posted.get("consents_given").getAsBoolean());
    }

    /** Suzuki's coding, from the type screen the consent opens (with its record) to the server. */
    @Test
    public void suzukiKeyRegistrationRunsFromItsTypeScreenToThePostedCoding() throws Exception {
        garage("Maruti Suzuki", "Swift", 2018);
        int before = records("immobilizer_codings");
        ImmobilizerContract record = new ImmobilizerContract();
        record.setUcmId(UCM_ID);
        record.setProductId(mSession.getKeyProductId());
        record.setInputVin(VIN);
        record.setDecodedVin(VIN);
        int immobilizerId = DataProvider.getInstance(mApp).startImmobilizerCoding1(record);
        DataProvider.getInstance(mApp).updateImmobilizerCodingPersonalDetails(immobilizerId, "Demo Mechanic",
                "demo@example.com", "9999999999");

        tap(open(MsImmTypeActivity.class, R.string.key_immobilizer_id, immobilizerId), R.id.button_type_2);
        tap(start(MsImmOptionActivity.class), R.id.button_delete_register_key);
        MsImmInputActivity input = start(MsImmInputActivity.class);
        ((EditText) input.findViewById(R.id.key_code_input)).setText("4321");
        tap(input, R.id.button_proceed);
        start(MsImmCodingActivity.class);
        waitFor(() -> records("immobilizer_codings") > before);

        JsonObject posted = StandIns.server().getRecords("immobilizer_codings").get(before);
        assertEquals(mApp.getString(R.string.key_type_2), posted.get("make_type").getAsString());
        assertEquals("4321", posted.get("key_code").getAsString());
    }

    /**
     * A VIN entered that differs from the one the car reports stops the coding before the consent:
     * the mismatch is shown and no immobilizer record is kept.
     */
    @Test
    public void aVinThatDiffersFromTheCarsStopsBeforeTheConsent() throws Exception {
        garage("Hyundai", "Creta", 2019);
        ImmVinReadActivity vin = open(ImmVinReadActivity.class, R.string.key_immobilizer_id, 0);
        ((EditText) vin.findViewById(R.id.vin_input)).setText("MALBB51BLHM999999");
        tap(vin, R.id.button_submit);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mApp.getString(R.string.error_vin_match_3), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
        assertTrue(DataProvider.getInstance(mApp).readUnsyncedImmobilizerContracts().isEmpty());
    }

    // ---------------------------------------------------------------- support

    /**
     * The car with its VIN in the engine module, answering on the CAN headers and K-line addresses
     * the immobilizer scripts talk to, taking a few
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
        car.addModule("7E0").setVin(VIN);
        for (String header : new String[]{"7E1", "7E2", "7A0", "7A5", "7C6", "7D0", "7D2", "770", "7B0", "740",
                "752", "760", "7C0"}) {
            car.addModule(header);
        }
        for (String address : new String[]{"11", "10", "12", "40", "28"}) {
            car.addModule(address).setProtocol("5");
        }
        return car;
    }

    private static int records(String kind) throws Exception {
        return StandIns.server().getRecords(kind).size();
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

    private <T extends Activity> T open(Class<T> screen, int extraKey, int extra) {
        Intent intent = new Intent(mApp, screen).putExtra(mApp.getString(extraKey), extra);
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
