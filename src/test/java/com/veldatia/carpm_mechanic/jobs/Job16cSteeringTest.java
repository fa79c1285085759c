/*
 * Robolectric tests that take the steering functions from the special-function list through a run
 * on the car to a stored record. Each test garages a car of one make and taps the function to get
 * the intent of the screen that starts. It then runs that screen with its OBD service until the
 * completion layout shows. The count of steering_resets rows is read before a run and handed to
 * newRecord after it, so the order count, run, newRecord must hold. setUp pairs the scanner and
 * logs in before any test touches the list, and tearDown calls JobTests.cleanUp after each test.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.CalibrateSteeringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.HkSteeringResetActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.SteeringResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.CalibrateSteeringObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkSteeringResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.SteeringResetObdService;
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

/**
 * Job 16c: steering angle reset (generic screen and Hyundai/Kia after their warning) and Ford's
 * steering calibration, from the special-function list to the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16cSteeringTest {

    private Application mApp;
    /**
     * Scanner paired in setUp; only the mid-run test uses it, handing it to runLeftMidway.
     */
    private ScannerStandIn mCar;

    /**
     * Runs before each test, in this order: fetch the application, pair a scanner with
     * StandIns.car(), then log in with the business plan.
     */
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

    /** BMW: the generic steering reset runs the make's script and is posted. */
    @Test
    public void bmwSteeringResetRunsAndIsPosted() throws Exception {
        garageCar(0, "BMW", "320d", 2015);
        // tapFunction finds the function by its displayed title and returns the intent for the
        // screen class given; the make extra must then be passed on as BMW.
        Intent next = tapFunction("BMW", mApp.getString(R.string.title_activity_steering_reset),
                SteeringResetActivity.class);
        assertEquals("BMW", next.getStringExtra(mApp.getString(R.string.key_car_make)));

        // Counted before the run, so newRecord can check that the run added a steering_resets row
        // beyond this count.
        int before = count("steering_resets");
        // runUntilShown starts the screen with its intent and OBD service and returns once the
        // completed layout shows; the completion text is then looked for among all texts under
        // that layout.
        SteeringResetActivity screen = runUntilShown(SteeringResetActivity.class, next, SteeringResetObdService.class,
                R.id.steering_completed_layout);
        assertTrue(JobTests.texts(screen.findViewById(R.id.steering_completed_layout)).contains(mApp.getString(R.string.text_steering_completed)));
        newRecord("steering_resets", before);
    }

    /**
     * Hyundai: the warning fitting the model and year comes first; confirming opens the Hyundai
     * and Kia screen, whose calibration runs and is posted.
     */
    @Test
    public void hyundaiSteeringResetWarnsThenRunsTheCalibration() throws Exception {
        // Hyundai takes a different route: the list shows a warning instead of starting a screen,
        // so the list activity is opened and its button click called directly.
        garageCar(1, "Hyundai", "i20", 2016);
        SpecialFunctionsActivity list = openFunctions("Hyundai");
        list.onButtonClick(mApp.getString(R.string.title_activity_steering_reset));
        // Waits until the latest dialog is an AlertDialog, since the cast and the message lookup
        // below depend on it.
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // For an i20 of 2016 the message must be the first steering reset message.
        assertEquals(mApp.getString(R.string.text_steering_reset_message_1),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads on; nextStarted must then find HkSteeringResetActivity as the
        // started screen.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(HkSteeringResetActivity.class);

        int before = count("steering_resets");
        // The returned screen is not kept; this test checks only that the run reaches its
        // completion layout and adds a record.
        runUntilShown(HkSteeringResetActivity.class, next, HkSteeringResetObdService.class,
                R.id.steering_completed_layout);
        newRecord("steering_resets", before);
    }

    /** Ford: calibrate steering runs its script and is posted. */
    @Test
    public void fordCalibrateSteeringRunsAndIsPosted() throws Exception {
        garageCar(0, "Ford", "Focus", 2014);
        // Ford is reached by the calibrate steering title, yet its record is counted in the same
        // steering_resets table.
        Intent next = tapFunction("Ford", mApp.getString(R.string.title_activity_calibrate_steering),
                CalibrateSteeringActivity.class);
        int before = count("steering_resets");
        CalibrateSteeringActivity screen = runUntilShown(CalibrateSteeringActivity.class, next,
                CalibrateSteeringObdService.class, R.id.steering_completed_layout);
        assertTrue(JobTests.texts(screen.findViewById(R.id.steering_completed_layout)).contains(mApp.getString(R.string.text_sas_calibration_completion)));
        newRecord("steering_resets", before);
    }

    /** BMW's steering reset and Ford's calibration say what runs and not to turn the wheel meanwhile. */
    @Test
    public void steeringScreensSayWhatRunsAndNotToTurnTheWheel() throws Exception {
        garageCar(0, "BMW", "320d", 2015);
        // The screen is run to its end first, so the running layout's texts checked below are what
        // stays in that layout after completion.
        SteeringResetActivity reset = runUntilShown(SteeringResetActivity.class, tapFunction("BMW",
                mApp.getString(R.string.title_activity_steering_reset), SteeringResetActivity.class),
                SteeringResetObdService.class, R.id.steering_completed_layout);
        // Compared as an ordered list, so the angle text must come before the steering
        // instruction.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_resetting_angle), mApp.getString(R.string.text_steering_instruction)),
                texts(reset.findViewById(R.id.steering_running_layout)));

        // A second car is garaged within the same test before Ford's calibration runs.
        garageCar(0, "Ford", "Focus", 2014);
        CalibrateSteeringActivity calibrate = runUntilShown(CalibrateSteeringActivity.class, tapFunction("Ford",
                mApp.getString(R.string.title_activity_calibrate_steering), CalibrateSteeringActivity.class),
                CalibrateSteeringObdService.class, R.id.steering_completed_layout);
        // Ford keeps in two layouts what BMW shows in one: the calibrating text in the progress
        // layout, the instruction in its own layout.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_calibrating_sas)),
                texts(calibrate.findViewById(R.id.steering_progress_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_steering_instruction)),
                texts(calibrate.findViewById(R.id.steering_instruction_layout)));
    }

    /** BMW's steering reset and Ford's calibration, left mid-run a while and come back to, still end and are posted. */
    @Test
    public void steeringScreensLeftMidRunStillEndAndArePosted() throws Exception {
        garageCar(0, "BMW", "320d", 2015);
        // One count serves both runs. BMW's run adds one row, so Ford's check starts from before +
        // 1: with 4 rows at first, BMW's record is checked past 4 and Ford's past 5.
        int before = count("steering_resets");
        // Unlike runUntilShown, runLeftMidway also takes the scanner.
        runLeftMidway(SteeringResetActivity.class, tapFunction("BMW", mApp.getString(R.string.title_activity_steering_reset),
                SteeringResetActivity.class), SteeringResetObdService.class, mCar, R.id.steering_completed_layout);
        newRecord("steering_resets", before);

        garageCar(0, "Ford", "Focus", 2014);
        runLeftMidway(CalibrateSteeringActivity.class, tapFunction("Ford", mApp.getString(R.string.title_activity_calibrate_steering),
                CalibrateSteeringActivity.class), CalibrateSteeringObdService.class, mCar, R.id.steering_completed_layout);
        newRecord("steering_resets", before + 1);
    }
}
