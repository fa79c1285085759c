package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleConsentActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleDiagnosticActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleFinalActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SalePhotosActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleVehicleInfoActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Job 23: selling a vehicle: consent, vehicle details, photos, diagnostic choice, phone and lead. */
@RunWith(RobolectricTestRunner.class)
public class Job23SellVehicleTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        // the image loader's start-up, which its manifest entry gives it on a phone
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        forgetFileRoots();
        logIn();
    }

    /** FileProvider keeps the file roots of the first test for the process; each test has its own data folder. */
    private static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs the server's demo account in, as the app's log-in saves it. */
    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData login = new PostLoginData();
        login.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(login).blockingGet();
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999",
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Picks a value from a drop-down, as a tap on its row does. */
    private static void pick(AutoCompleteTextView input, String value) {
        ListView rows = new ListView(input.getContext());
        rows.setAdapter(input.getAdapter());
        for (int i = 0; i < input.getAdapter().getCount(); i++) {
            if (value.equals(String.valueOf(input.getAdapter().getItem(i)))) {
                input.getOnItemClickListener().onItemClick(rows, null, i, i);
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    /** The next screen the given one started, checked by class, then created. */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Takes the photo the capture button asks the camera for. */
    private static void capture(SalePhotosActivity photos, int button) {
        photos.findViewById(button).performClick();
        Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The sale lead the vehicle details screen stores, with all six photos taken. */
    private SalePhotosActivity fillVehicleDetailsAndPhotos(SaleVehicleInfoActivity info) throws Exception {
        AutoCompleteTextView make = info.findViewById(R.id.car_make_input);
        waitFor("the makes", () -> make.getAdapter() != null && make.getAdapter().getCount() > 0);
        pick(make, "Hyundai");
        pick((AutoCompleteTextView) info.findViewById(R.id.car_model_input), "i20");
        pick((AutoCompleteTextView) info.findViewById(R.id.car_variant_input), "i20 1.2 Petrol");
        pick((AutoCompleteTextView) info.findViewById(R.id.age_input), "2020");
        ((EditText) info.findViewById(R.id.odometer_input)).setText("45 000");
        info.findViewById(R.id.button_proceed).performClick();

        SalePhotosActivity photos = next(SalePhotosActivity.class);
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] buttons = {R.id.button_capture_rc, R.id.button_capture_odo, R.id.button_capture_front,
                R.id.button_capture_back, R.id.button_capture_right};
        for (int button : buttons) {
            capture(photos, button);
        }
        assertTrue(!photos.findViewById(R.id.button_proceed).isEnabled());
        capture(photos, R.id.button_capture_left);
        assertTrue(photos.findViewById(R.id.button_proceed).isEnabled());
        return photos;
    }

    @Test
    public void sellingAVehicleSendsTheLeadWithItsDetails() throws Exception {
        // a fresh install: the vehicle details screen fetches the catalogue itself
        DataProvider.getInstance(mApp).deleteAllCarsDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_sell_car).performClick();
        SaleConsentActivity consent = next(SaleConsentActivity.class);
        assertEquals(View.INVISIBLE, consent.findViewById(R.id.button_proceed).getVisibility());
        consent.findViewById(R.id.consent_yes).performClick();
        consent.findViewById(R.id.button_proceed).performClick();
        assertTrue(new SessionManager(mApp).getKeySellConsent());

        SalePhotosActivity photos = fillVehicleDetailsAndPhotos(next(SaleVehicleInfoActivity.class));
        photos.findViewById(R.id.button_proceed).performClick();
        SaleDiagnosticActivity diagnostic = next(SaleDiagnosticActivity.class);
        diagnostic.findViewById(R.id.button_no_scan).performClick();

        SaleFinalActivity last = next(SaleFinalActivity.class);
        EditText phone = last.findViewById(R.id.phone_input);
        assertEquals("9999999999", phone.getText().toString());
        phone.setText("12345");
        last.findViewById(R.id.button_confirm).performClick();
        assertEquals(last.getString(R.string.error_incorrect_phone), String.valueOf(phone.getError()));
        phone.setText("98765 43210");
        last.findViewById(R.id.button_confirm).performClick();
        waitFor("the lead to be sent", () -> last.findViewById(R.id.button_finish).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) last.findViewById(R.id.progress_title)).getText().toString().contains("9876543210"));

        List<JsonObject> leads = StandIns.server().getRecords("sale_leads");
        JsonObject lead = leads.get(leads.size() - 1);
        assertEquals(1, lead.get("car_company_id").getAsInt());
        assertEquals(111, lead.get("car_variant_id").getAsInt());
        assertEquals("2020", lead.get("year_of_manufacture").getAsString());
        assertEquals("45000", lead.get("odometer_reading").getAsString());
    }

    @Test
    public void diagnosticScanRegistersTheCarThenEndsOnTheFinalScreen() throws Exception {
        int leadId = DataProvider.getInstance(mApp).storeSaleLeadCarDetails(new SaleLeadContract(1, "Hyundai",
                11, "i20", 111, "i20 1.2 Petrol", "2020", "45000"));
        SaleDiagnosticActivity diagnostic = Robolectric.buildActivity(SaleDiagnosticActivity.class,
                new Intent(mApp, SaleDiagnosticActivity.class).putExtra("sale_lead_id", leadId)).setup().get();
        diagnostic.findViewById(R.id.button_run_scan).performClick();
        waitFor("the scan to start", () -> shadowOf(diagnostic).peekNextStartedActivityForResult() != null);

        Intent scan = shadowOf(diagnostic).getNextStartedActivityForResult().intent;
        assertEquals(FullScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("Hyundai", scan.getStringExtra(mApp.getString(R.string.key_car_make)));
        assertEquals("Full Scan", scan.getStringExtra(mApp.getString(R.string.key_selected_module)));
        assertEquals(leadId, scan.getIntExtra("sale_lead_id", 0));
        int ucmId = new SessionManager(mApp).getKeyUserCarModelId();
        assertTrue(ucmId > 0);

        shadowOf(diagnostic).receiveResult(scan, Activity.RESULT_OK, new Intent());
        Intent last = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SaleFinalActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(leadId, last.getIntExtra("sale_lead_id", 0));
    }

    @Test
    public void leadsTheServerRefusesLeaveThePhoneToConfirmAgain() throws Exception {
        // no stored lead behind the id: the request names no vehicle
        SaleFinalActivity last = Robolectric.buildActivity(SaleFinalActivity.class,
                new Intent(mApp, SaleFinalActivity.class).putExtra("sale_lead_id", 999)).setup().get();
        last.findViewById(R.id.button_confirm).performClick();
        EditText phone = last.findViewById(R.id.phone_input);
        waitFor("the refusal", () -> phone.getError() != null);
        assertEquals(last.getString(R.string.error_net_issues), String.valueOf(phone.getError()));
        assertEquals(View.VISIBLE, last.findViewById(R.id.button_confirm).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.button_finish).getVisibility());
    }
}
