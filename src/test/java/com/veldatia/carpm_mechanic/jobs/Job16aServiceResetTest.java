package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.row;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import com.veldatia.carpm_mechanic.pages.vehicle.BusinessVehicleActivity;
import android.widget.AutoCompleteTextView;
import android.view.View;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.OilResetOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.ServiceResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset.ServiceResetManualActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.toyotaReset.ToyotaResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.OilChangeObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ToyotaResetObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16a: service (oil) reset with its automatic cluster reset and manual steps, the Toyota
 * resets and the Chevrolet oil change reset, each run against the scanner and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16aServiceResetTest {

    /**
     * The application is used for string lookups and for the shadow that reports started
     * activities.
     */
    private Application mApp;
    /**
     * The paired car is kept so tests can add modules such as the cluster after pairing.
     */
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCar = StandIns.pairScanner(StandIns.car());
        logInWithBusinessPlan();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * The service interval is posted, the VAG cluster reset runs through the scanner with the
     * cluster's replies posted, and the manual steps come from the server for the car.
     */
    @Test
    public void serviceResetPostsTheIntervalRunsTheClusterResetAndShowsManualSteps() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        // the cluster, its flash programming date 2018-05-14
        mCar.addModule("714").setResponseHeader("77E").setReply("22F199", "62 F1 99 20 18 05 14");
        // The count taken here lets newRecord pick out the one record this test adds.
        int before = count("service_resets");
        Intent start = new Intent(mApp, OilResetOptionActivity.class)
                .putExtra(mApp.getString(R.string.key_car_make), "Volkswagen");
        OilResetOptionActivity option = open(OilResetOptionActivity.class, start);
        ((EditText) option.findViewById(R.id.oil_kms_input)).setText("10 000");
        ((EditText) option.findViewById(R.id.oil_months_input)).setText("12");
        // The distance is typed with a space as "10 000", yet it is posted below as "10000", so
        // the screen strips the space before posting.
        option.findViewById(R.id.button_oil_proceed).performClick();

        Intent next = nextStarted(ServiceResetActivity.class);
        JsonObject posted = newRecord("service_resets", before);
        assertEquals("10000", posted.get("service_distance").getAsString());
        assertEquals("12", posted.get("service_days").getAsString());
        // A service id above 0 means the post returned one. The default of 0 marks it as absent.
        assertTrue(next.getIntExtra(mApp.getString(R.string.key_service_id), 0) > 0);

        // Taking the readings count before the run limits answered to readings this reset sends.
        int readings = count("sigma_readings");
        ServiceResetActivity reset = runUntilShown(ServiceResetActivity.class, next, ResetObdService.class,
                R.id.reset_completion_layout);
        assertTrue(((TextView) reset.findViewById(R.id.reset_advice)).getText().toString().contains("has been sent"));
        // The request and the cluster's reply are matched with the reply's spaces removed.
        assertTrue(answered(readings, "22 F1 99", "62F19920180514"));

        reset.findViewById(R.id.button_manual_reset).performClick();
        Intent manual = nextStarted(ServiceResetManualActivity.class);
        RecyclerView steps = open(ServiceResetManualActivity.class, manual)
                .findViewById(R.id.manual_recyclerview);
        waitFor("the manual steps", () -> steps.getAdapter() != null);
        assertEquals(1, steps.getAdapter().getItemCount());
    }

    /** An interval beyond the limits is refused on the screen and nothing is posted. */
    @Test
    public void serviceIntervalOverTheLimitIsRefused() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        int before = count("service_resets");
        OilResetOptionActivity option = open(OilResetOptionActivity.class);
        EditText kms = option.findViewById(R.id.oil_kms_input);
        // A 100000 distance lies over the allowed limit.
        kms.setText("100000");
        ((EditText) option.findViewById(R.id.oil_months_input)).setText("12");
        option.findViewById(R.id.button_oil_proceed).performClick();
        // Sleeping and then idling the main looper lets any delayed work run, so the checks below
        // cannot pass merely because it had not run yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(kms.getError());
        // Nothing is started, so the flow never reaches the reset screen.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertEquals(before, count("service_resets"));
    }

    /**
     * Toyota's three resets open the reset screen from the list with their type; one runs its
     * script on the engine module and is posted with its type. Its service waits 2 s for each of
     * the 13 answers, so this run takes about half a minute.
     */
    @Test
    public void toyotaResetsOpenFromTheListRunAndArePosted() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        // After the loop, next holds the last intent, the fuel density reset, matching the type
        // checked on the posted record.
        Intent next = null;
        for (int title : new int[]{R.string.title_activity_learning_value_reset, R.string.title_activity_battery_type,
                R.string.title_activity_fuel_density_reset}) {
            next = tapFunction("Toyota", mApp.getString(title), ToyotaResetActivity.class);
            // Each list entry passes its own title as the reset type extra.
            assertEquals(mApp.getString(title), next.getStringExtra(mApp.getString(R.string.key_reset_type)));
        }
        int before = count("toyota_resets");
        String type = mApp.getString(R.string.title_activity_fuel_density_reset);
        // 40000 ms covers the 13 answers at 2 s each, about 26 s, plus the rest of the run.
        ToyotaResetActivity screen = runUntilShown(ToyotaResetActivity.class, next, ToyotaResetObdService.class,
                R.id.reset_completed_layout, 40000);
        assertTrue(JobTests.texts(screen.findViewById(R.id.reset_completed_layout)).contains(mApp.getString(R.string.text_reset_completed)));

        assertEquals(type, newRecord("toyota_resets", before).get("type").getAsString());
    }

    /** The Chevrolet oil life reset: the option screen's choice runs and is posted. */
    @Test
    public void chevroletOilChangeResetRunsTheChosenOption() throws Exception {
        garageCar(0, "Chevrolet", "Cruze", 2016);
        int before = count("special_functions");
        ChOilChangeResetOptionActivity option = open(ChOilChangeResetOptionActivity.class);
        // Full life is one of the two choices; the half-life choice is covered by its own test
        // below.
        option.findViewById(R.id.btn_full_life).performClick();
        Intent next = nextStarted(ChOilChangeResetActivity.class);

        ChOilChangeResetActivity screen = runUntilShown(ChOilChangeResetActivity.class, next, OilChangeObdService.class,
                R.id.oil_change_completed_layout);
        assertTrue(JobTests.texts(screen.findViewById(R.id.oil_change_completed_layout)).contains(mApp.getString(R.string.text_oil_change_reset_completed)));
        // The record is posted under the oil change reset type, in the special_functions
        // collection shared with other functions.
        assertEquals(mApp.getString(R.string.text_oil_change_reset),
                newRecord("special_functions", before).get("type").getAsString());
    }

    /** The Chevrolet oil change reset's half/full life choice is posted as the function's option. */
    @Test
    public void chevroletOilChangeResetPostsTheHalfLifeOption() throws Exception {
        garageCar(0, "Chevrolet", "Cruze", 2016);
        int before = count("special_functions");
        open(ChOilChangeResetOptionActivity.class).findViewById(R.id.btn_half_life).performClick();
        runUntilShown(ChOilChangeResetActivity.class, nextStarted(ChOilChangeResetActivity.class),
                OilChangeObdService.class, R.id.oil_change_completed_layout);
        JsonObject posted = newRecord("special_functions", before);
        // The posted JSON is the failure message. has("option") avoids a null pointer when the
        // field is missing, so a missing option fails against null with the record shown.
        assertEquals(String.valueOf(posted), mApp.getString(R.string.text_half_life),
                posted.has("option") ? posted.get("option").getAsString() : null);
    }

    /**
     * From the home screen's service reset: the interval screen labels and hints its two fields,
     * the reset says what it is doing, and the manual steps show under their heading without the
     * no-steps note.
     */
    @Test
    public void serviceResetFromHomeLabelsItsFieldsAndSteps() throws Exception {
        // The same cluster module as the first test, so the automatic reset gets its reply.
        mCar.addModule("714").setResponseHeader("77E").setReply("22F199", "62 F1 99 20 18 05 14");
        BusinessVehicleActivity vehicle = open(BusinessVehicleActivity.class,
                fromHome(R.id.button_service_reset, BusinessVehicleActivity.class));
        AutoCompleteTextView make = vehicle.findViewById(R.id.car_make_input);
        // Makes come in asynchronously, so the pick waits for a non-empty adapter. Models only
        // load after a make is picked.
        waitFor("the makes", () -> make.getAdapter() != null && make.getAdapter().getCount() > 0);
        pick(make, "Volkswagen");
        AutoCompleteTextView model = vehicle.findViewById(R.id.car_model_input);
        waitFor("the models", () -> model.getAdapter() != null && model.getAdapter().getCount() > 0);
        pick(model, "Polo");
        pick((AutoCompleteTextView) vehicle.findViewById(R.id.car_variant_input), "Polo 1.0 Petrol");
        pick((AutoCompleteTextView) vehicle.findViewById(R.id.age_input), "2018");
        vehicle.findViewById(R.id.button_proceed).performClick();

        OilResetOptionActivity option = openNext(OilResetOptionActivity.class);
        // The two empty strings are the unfilled inputs, each placed under its label.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_oil_kms), "", mApp.getString(R.string.text_oil_months), "",
                "Proceed"), texts(option.findViewById(R.id.oil_reset_option_layout)));
        EditText kms = option.findViewById(R.id.oil_kms_input);
        EditText months = option.findViewById(R.id.oil_months_input);
        assertEquals(mApp.getString(R.string.hint_oil_kms), String.valueOf(kms.getHint()));
        assertEquals(mApp.getString(R.string.hint_oil_months), String.valueOf(months.getHint()));
        kms.setText("10000");
        months.setText("12");
        option.findViewById(R.id.button_oil_proceed).performClick();

        ServiceResetActivity reset = runUntilShown(ServiceResetActivity.class, nextStarted(ServiceResetActivity.class),
                ResetObdService.class, R.id.reset_completion_layout);
        // The progress layout still holds only its resetting text after completion has been shown.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_resetting_service)),
                texts(reset.findViewById(R.id.reset_progress_layout)));
        reset.findViewById(R.id.button_manual_reset).performClick();
        ServiceResetManualActivity manual = openNext(ServiceResetManualActivity.class);
        RecyclerView steps = manual.findViewById(R.id.manual_recyclerview);
        waitFor("the manual steps", () -> steps.getAdapter() != null);
        // With steps returned, the zero-state note stays GONE and the first row opens with the
        // conditions heading.
        assertEquals(View.GONE, manual.findViewById(R.id.reset_zero_state_layout).getVisibility());
        assertEquals(mApp.getString(R.string.text_conditions_heading), text(row(steps, 0), R.id.conditions_heading));
    }
}
