package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.JobTests.waitWithClock;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.SECOND;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.assertBarEndedHidden;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.bindServices;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garage;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.pacedWorkshopCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.shown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset.EcmPcmResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.maintenanceSchedule.MaintenanceScheduleActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.transmission.TransAdaptiveLearningActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.BusinessVehicleActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.EcmPcmObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TransAdaptiveObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Job 16i: transmission adaptive learning, ECM/PCM reset and the maintenance schedule. The
 * schedule is walked from Hyundai's special functions list to the items the server keeps for the
 * car; the resets of each make run from the screen the list opens (with its extras) to their
 * posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16iTransmissionEcmMaintenanceTest {

    /**
     * The first argument of every garage call in this class, so every car these tests register
     * shares it.
     */
    private static final int UCM_ID = 1609;

    /**
     * Used to resolve the string resources that serve both as the list's button labels and as the
     * expected on-screen texts.
     */
    private Application mApp;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // answering on the CAN headers and K-line addresses the reset scripts talk to
        mCar = StandIns.pairScanner(pacedWorkshopCar(new String[]{"7E0", "7E1", "7E2", "7E4", "7B0", "760", "7C0",
                "241", "249"}, "11", "10", "18", "28"));
        // The login and the service binding run before any test opens a screen, so every screen
        // finds a plan and a bound OBD service.
        logInWithBusinessPlan();
        bindServices(TransAdaptiveObdService.class, EcmPcmObdService.class);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * Unlike the other tests, this one reaches the list through the vehicle screen, so the
     * header's age, model and odometer come from what that screen saved.
     */
    @Test
    public void hyundaiMaintenanceScheduleShowsTheServersItemsForTheCar() throws Exception {
        // the car as the home screen's special functions vehicle screen saves it
        BusinessVehicleActivity vehicle = JobTests.pickBusinessVehicle("Hyundai", "i20", "i20 1.2 Petrol", "2019");
        ((EditText) vehicle.findViewById(R.id.odometer_input)).setText("42 000");
        // Proceeding saves the vehicle with the odometer typed above and starts the special
        // functions list that openNext picks up.
        vehicle.findViewById(R.id.button_proceed).performClick();

        SpecialFunctionsActivity list = openNext(SpecialFunctionsActivity.class);
        // the home screen's validity check took the plan back: the server never marks a plan paid
        setPlan(mApp.getString(R.string.key_business));
        // The button is found by its label text, so a change to that string resource changes which
        // function is opened.
        list.onButtonClick(mApp.getString(R.string.text_maintenance_schedule));
        MaintenanceScheduleActivity schedule = openNext(MaintenanceScheduleActivity.class);
        View header = schedule.getWindow().getDecorView();
        // The expected age is worked out from the current year minus the model year 2019 on each
        // run, so this check does not go stale as years pass.
        assertEquals("Age: " + (Calendar.getInstance().get(Calendar.YEAR) - 2019) + " years", text(header, R.id.car_age_input));
        assertEquals("i20 1.2 Petrol (Petrol)", text(header, R.id.car_model_input));
        // The odometer was typed as "42 000" but is expected as "42000", so the space is dropped
        // somewhere between the vehicle screen and this header.
        assertEquals("Odometer Reading: 42000 Kms", text(header, R.id.car_odo_input));
        RecyclerView items = schedule.findViewById(R.id.maintenance_recyclerview);
        // The adapter is tested for null first because the list may not have one until the
        // schedule has loaded.
        waitWithClock("the schedule", SECOND,
                () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);

        // A RecyclerView only creates item views once it is laid out; the tall 4000-pixel frame
        // lets enough rows be bound for texts to read the items and their actions.
        layout(items, 1080, 4000);
        List<String> shown = texts(items);
        // Hyundai has its own schedule, so the generic items are not shown; an item reads before its actions
        assertEquals(Arrays.asList("Engine", "Timing belt"), shown.subList(0, 2));
        // its actions, coded I;R, read as inspect and repair
        assertTrue(shown.toString(), shown.contains(mApp.getString(R.string.text_inspect_correct)));
        assertTrue(shown.toString(), shown.contains(mApp.getString(R.string.text_repair)));
        // An item from the generic schedule must be absent, which shows that the make's own
        // schedule replaced it rather than being added to it.
        assertTrue(shown.toString(), !shown.contains("Brake fluid"));
        // an action reads its colour square, then its label, on one line
        View square = items.findViewById(R.id.action_symbol), label = ((View) square.getParent()).findViewById(R.id.action_text);
        // The square must end at or before the label's left edge, and their vertical spans must
        // overlap; for example, a square spanning 10 to 40 and a label spanning 15 to 35 pass.
        assertTrue(square.getRight() <= label.getLeft() && square.getTop() < label.getBottom() && label.getTop() < square.getBottom());
        // With items present, the empty-list layout must stay hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.maintenance_zero_state_layout).getVisibility());
    }

    /**
     * From the list, Honda's ECM/PCM reset (after its warning) and Chevrolet's transmission reset
     * read their progress and instructions while running and end on their completion text and Exit.
     */
    @Test
    public void resetScreensReadTheirStepsAndEndOnTheirCompletionText() throws Exception {
        // Registers the car whose make decides which functions the list offers and which reset
        // script runs.
        garage(UCM_ID, "Honda", "City", 2016);
        openFunctions("Honda").onButtonClick(mApp.getString(R.string.title_activity_ecm_pcm_reset));
        // This reset shows an AlertDialog before it opens, so the test waits for the dialog and
        // presses its positive button before the reset screen can start.
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EcmPcmResetActivity reset = openNext(EcmPcmResetActivity.class);
        // Read right after the screen opens, while the script is still running, so only the
        // running text and the engine-off instruction are visible.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_running)), texts(reset.findViewById(R.id.ecm_pcm_running_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_engine_off), mApp.getString(R.string.text_switch_engine_off)),
                texts(reset.findViewById(R.id.ecm_pcm_instruction_layout)));
        // Waits until the completed layout becomes visible, which happens only when the reset
        // script ends.
        waitWithClock("the ECM reset", SECOND, shown(reset, R.id.ecm_pcm_completed_layout));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_reset_completed), "Exit"),
                texts(reset.findViewById(R.id.ecm_pcm_completed_layout)));
        assertBarEndedHidden(reset, R.id.ecm_pcm_progress_bar);

        // Registers a second car so that the next list shows the transmission reset for this make.
        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        // No warning is expected here; the screen starts straight from the button click.
        openFunctions("Chevrolet").onButtonClick(mApp.getString(R.string.text_trans_learn_values_reset));
        TransAdaptiveLearningActivity trans = openNext(TransAdaptiveLearningActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_running)), texts(trans.findViewById(R.id.trans_progress_layout)));
        waitWithClock("the transmission reset", SECOND, shown(trans, R.id.trans_completed_layout));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_trans_completed), "Exit"),
                texts(trans.findViewById(R.id.trans_completed_layout)));
        assertBarEndedHidden(trans, R.id.trans_progress_bar);
    }

    /** Chevrolet's transmission reset from the list is posted with the transmission type it ran. */
    @Test
    public void transmissionResetIsPostedWithItsType() throws Exception {
        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        // A baseline count, so the check below finds the one record this run adds, whatever
        // earlier runs left behind.
        int before = count("trans_adaptives");
        openFunctions("Chevrolet").onButtonClick(mApp.getString(R.string.text_trans_learn_values_reset));
        openNext(TransAdaptiveLearningActivity.class);
        waitWithClock("the transmission reset", SECOND, () -> count("trans_adaptives") > before);
        // Records are read as appended in order, so the first new one sits at index before; for
        // example, with 3 earlier records it is at index 3.
        JsonObject posted = serverRecords("trans_adaptives").get(before);
        // The posted JSON is the failure message, and a missing type field compares as null, so
        // the assertion fails with that message instead of throwing.
        assertEquals(String.valueOf(posted), mApp.getString(R.string.key_ch_values_learn),
                posted.has("type") ? posted.get("type").getAsString() : null);
    }

    /** Chevrolet's transmission reset from the list, left mid-run a while and come back to, still ends and is posted. */
    @Test
    public void transmissionResetLeftMidRunStillEndsAndIsPosted() throws Exception {
        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        int before = count("trans_adaptives");
        runLeftMidway(TransAdaptiveLearningActivity.class, tapFunction("Chevrolet",
                mApp.getString(R.string.text_trans_learn_values_reset), TransAdaptiveLearningActivity.class),
                TransAdaptiveObdService.class, mCar, R.id.trans_completed_layout);
        // Checks that a record was added after the baseline count taken before the run.
        newRecord("trans_adaptives", before);
    }

    /** Each make's transmission reset and Honda's ECM/PCM reset, each to its posted result. */
    @Test
    public void everyMakesResetRunsItsScriptToAPostedResult() throws Exception {
        // Each row pairs a make with the resource id of the transmission type expected for it; the
        // id is stored as Object and cast back to Integer when read.
        Object[][] transmissions = {{"Chevrolet", R.string.key_ch_values_learn},
                {"Cadillac", R.string.key_gm_pressure_reset}, {"GMC", R.string.key_gm_values_learn}};
        for (Object[] car : transmissions) {
            garage(UCM_ID, (String) car[0], "Test", 2015);
            int before = count("trans_adaptives");
            // Supplies the make and the transmission type as extras on the Intent, so the screen
            // runs without going through the list.
            Intent intent = new Intent(mApp, TransAdaptiveLearningActivity.class)
                    .putExtra(mApp.getString(R.string.key_car_make), (String) car[0])
                    .putExtra(mApp.getString(R.string.key_transmission), mApp.getString((Integer) car[1]));
            TransAdaptiveLearningActivity trans = open(TransAdaptiveLearningActivity.class, intent);
            waitWithClock(car[0] + " transmission reset", SECOND, shown(trans, R.id.trans_completed_layout));
            // Each make must add exactly one record, because the baseline is taken again inside
            // the loop for each car.
            assertEquals(car[0] + " transmission reset", before + 1, count("trans_adaptives"));
        }

        garage(UCM_ID, "Honda", "City", 2016);
        int before = count("special_functions");
        // The ECM/PCM reset opens with no extras, and its result is counted in the special
        // functions table, not in trans_adaptives.
        EcmPcmResetActivity reset = open(EcmPcmResetActivity.class);
        waitWithClock("the ECM reset", SECOND, shown(reset, R.id.ecm_pcm_completed_layout));
        assertEquals(before + 1, count("special_functions"));
    }
}
