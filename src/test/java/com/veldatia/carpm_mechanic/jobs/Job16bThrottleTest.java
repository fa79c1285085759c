package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.openWithService;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.functionsFromHome;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.dialogShowing;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleBodyCalibration.ThrottleBodyCalibrationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleConditionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset.VagThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagThrottleResetObdService;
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

/**
 * Job 16b: throttle resets (Ford, VAG, Kia calibration through the generic screen) and the
 * throttle body calibration steps, from the special-function list to the car and the server.
 * (The generic throttle reset's own walk is in Job16SpecialFunctionsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class Job16bThrottleTest {

    /**
     * Used to look up the string resources that titles, extras and screen texts are matched
     * against.
     */
    private Application mApp;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // pairScanner returns the car it paired, and that car is kept in mCar.
        mCar = StandIns.pairScanner(StandIns.car());
        // Every test here runs logged in on the business plan.
        logInWithBusinessPlan();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failure, so the next test's setUp starts from the cleaned
        // shared state.
        JobTests.cleanUp();
    }

    /** Ford: the model-year script chosen after the warning runs and the reset is posted. */
    @Test
    public void fordThrottleResetRunsTheChosenScript() throws Exception {
        // Set before the function is tapped, so the screens started from it see a 2014 Ford Focus.
        garageCar(0, "Ford", "Focus", 2014);
        Intent start = tapFunction("Ford", mApp.getString(R.string.title_activity_throttle_reset),
                FThrottleOptionActivity.class);
        FThrottleOptionActivity option = open(FThrottleOptionActivity.class, start);
        // button_2 picks a script. The warning dialog it raises must be confirmed before the reset
        // screen is started.
        option.findViewById(R.id.button_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent next = nextStarted(FThrottleResetActivity.class);
        // The chosen option travels as the key_type extra; for this car and button it is the
        // key_2013 value.
        assertEquals(mApp.getString(R.string.key_2013), next.getStringExtra(mApp.getString(R.string.key_type)));

        // Counted before the run so newRecord can look for a record added after it.
        int before = count("throttle_resets");
        // Starts the reset screen with its OBD service and returns once throttle_completed_layout
        // shows, meaning the script ran to its end.
        FThrottleResetActivity screen = runUntilShown(FThrottleResetActivity.class, next, FThrottleResetObdService.class,
                R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);
        // Checked after completion: the progress and instruction layouts still hold the texts
        // shown while running.
        assertRunningTexts(screen);
    }

    /** VAG: conditions, then the adaptation option; its routine reaches the engine and is posted. */
    @Test
    public void vagThrottleAdaptationRunsOnTheEngineAndIsPosted() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        Intent start = tapFunction("Volkswagen", mApp.getString(R.string.title_activity_throttle_reset),
                VagThrottleConditionActivity.class);
        open(VagThrottleConditionActivity.class, start)
                .findViewById(R.id.button_proceed).performClick();
        // Proceed on the conditions screen starts the option screen. Its throttle-value button
        // then starts the reset screen.
        Intent options = nextStarted(VagThrottleOptionActivity.class);
        open(VagThrottleOptionActivity.class, options)
                .findViewById(R.id.button_throttle_value).performClick();
        Intent next = nextStarted(VagThrottleResetActivity.class);

        // Taken before the run so that answered only looks at car replies recorded from this point
        // on.
        int readings = count("sigma_readings");
        int before = count("throttle_resets");
        VagThrottleResetActivity screen = runUntilShown(VagThrottleResetActivity.class, next,
                VagThrottleResetObdService.class, R.id.throttle_completed_layout);
        assertTrue(JobTests.texts(screen.findViewById(R.id.throttle_completed_layout)).contains(mApp.getString(R.string.text_throttle_completed)));
        newRecord("throttle_resets", before);
        // 31 is the UDS routine-control request and 71 its positive reply, so the adaptation
        // routine was sent to the engine and answered.
        assertTrue(answered(readings, "31 01 01 00", "710101"));
        assertRunningTexts(screen);
    }

    /** From the home screen, VAG's throttle reset first reads the conditions it needs, then Proceed. */
    @Test
    public void vagThrottleResetFromHomeReadsItsConditionsFirst() throws Exception {
        // Goes through the home screen's make, model, variant and year choices instead of
        // garageCar, which is the path this test covers.
        SpecialFunctionsActivity list = functionsFromHome("Volkswagen", "Polo", "Polo 1.0 Petrol", "2018");
        // Clicked by title. For VAG, this opens the conditions screen before any reset runs.
        list.onButtonClick(mApp.getString(R.string.title_activity_throttle_reset));
        VagThrottleConditionActivity conditions = openNext(VagThrottleConditionActivity.class);
        // The conditions screen holds only the conditions text and Proceed.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_vag_throttle_conditions), "Proceed"),
                JobTests.texts(conditions.findViewById(android.R.id.content)));
    }

    /** Kia Seltos lists throttle calibration; it runs through the generic screen as a calibration. */
    @Test
    public void kiaSeltosThrottleCalibrationRunsAsACalibration() throws Exception {
        garageCar(0, "Kia", "Seltos", 2021);
        // Kia's entry carries the calibration title but starts the generic ThrottleResetActivity.
        Intent next = tapFunction("Kia", mApp.getString(R.string.text_throttle_calibration),
                ThrottleResetActivity.class);
        ThrottleResetActivity screen = runUntilShown(ThrottleResetActivity.class, next, ThrottleResetObdService.class,
                R.id.throttle_completed_layout);
        // The calibration wording, not the reset wording, shows the generic screen ran as a
        // calibration.
        assertEquals(mApp.getString(R.string.text_throttle_calibration_completed),
                ((TextView) screen.findViewById(R.id.reset_completion)).getText().toString());
    }

    /** A make with no throttle script stops with the error and posts nothing. */
    @Test
    public void throttleResetForAMakeWithoutScriptStopsWithTheError() throws Exception {
        // The screen is opened directly with the make extra rather than through tapFunction, since
        // Honda has no throttle script.
        garageCar(0, "Honda", "City", 2015);
        int before = count("throttle_resets");
        openWithService(ThrottleResetActivity.class, new Intent(mApp, ThrottleResetActivity.class)
                .putExtra(mApp.getString(R.string.key_car_make), "Honda"), ThrottleResetObdService.class);
        // Waits for any dialog; its message is then checked to be the command error.
        waitFor("the error", () -> dialogShowing());
        assertEquals(mApp.getString(R.string.error_running_cmd), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        // An equal count means the failed run posted no reset.
        assertEquals(before, count("throttle_resets"));
    }

    /** Suzuki's throttle body calibration shows the car and the manual steps. */
    @Test
    public void throttleBodyCalibrationShowsTheStepsForTheCar() throws Exception {
        garageCar(0, "Maruti Suzuki", "Swift", 2016);
        Intent next = tapFunction("Maruti Suzuki", "Throttle Body Calibration", ThrottleBodyCalibrationActivity.class);
        ThrottleBodyCalibrationActivity screen = open(ThrottleBodyCalibrationActivity.class, next);
        // The view with id car_make_text holds the model name, Swift.
        assertEquals("Swift", ((TextView) screen.findViewById(R.id.car_make_text)).getText().toString());
        // Six manual steps are listed for this car.
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.throttle_recycler_view)).getAdapter().getItemCount());
    }

    /** Kia's calibration, Ford's and VAG's throttle resets, left mid-run a while and come back to, still end and are posted. */
    @Test
    public void throttleScreensLeftMidRunStillEndAndArePosted() throws Exception {
        // Three runs in a row share one starting count, so the expected total grows by one per
        // finished function.
        garageCar(0, "Kia", "Seltos", 2021);
        int before = count("throttle_resets");
        // runLeftMidway leaves the screen during the run and comes back before waiting for the
        // completed layout, using the paired car from setUp.
        runLeftMidway(ThrottleResetActivity.class, tapFunction("Kia", mApp.getString(R.string.text_throttle_calibration),
                ThrottleResetActivity.class), ThrottleResetObdService.class, mCar, R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);

        // The garage car is switched before each run so the tapped make matches the car the
        // screens see.
        garageCar(0, "Ford", "Focus", 2014);
        open(FThrottleOptionActivity.class, tapFunction("Ford", mApp.getString(R.string.title_activity_throttle_reset),
                FThrottleOptionActivity.class)).findViewById(R.id.button_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        runLeftMidway(FThrottleResetActivity.class, nextStarted(FThrottleResetActivity.class),
                FThrottleResetObdService.class, mCar, R.id.throttle_completed_layout);
        // before + 1 because the Kia run above already added one record.
        newRecord("throttle_resets", before + 1);

        garageCar(3, "Volkswagen", "Polo", 2018);
        open(VagThrottleConditionActivity.class, tapFunction("Volkswagen", mApp.getString(R.string.title_activity_throttle_reset),
                VagThrottleConditionActivity.class)).findViewById(R.id.button_proceed).performClick();
        open(VagThrottleOptionActivity.class, nextStarted(VagThrottleOptionActivity.class))
                .findViewById(R.id.button_throttle_value).performClick();
        runLeftMidway(VagThrottleResetActivity.class, nextStarted(VagThrottleResetActivity.class),
                VagThrottleResetObdService.class, mCar, R.id.throttle_completed_layout);
        // before + 2 covers both the Kia and the Ford records.
        newRecord("throttle_resets", before + 2);
    }

    /** The Ford and VAG reset screens' progress text and instructions, which show while the reset runs. */
    private void assertRunningTexts(Activity screen) {
        // texts is applied to each layout alone, so other text on the screen does not enter these
        // lists.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_resetting_throttle)),
                JobTests.texts(screen.findViewById(R.id.throttle_progress_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_engine_off), mApp.getString(R.string.text_switch_engine_off)),
                JobTests.texts(screen.findViewById(R.id.throttle_instruction_layout)));
    }
}
