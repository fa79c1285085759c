package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.JobTests.waitWithClock;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.functionsFromHome;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.SECOND;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.assertBarEndedHidden;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.bindServices;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garage;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openWith;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.pacedWorkshopCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.requests;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.shown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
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
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // answering on the CAN headers and K-line addresses the bleeding scripts talk to
        mCar = StandIns.pairScanner(pacedWorkshopCar(new String[]{"7E0", "7E1", "7E2", "7D1", "7B0", "760", "713",
                "750", "7A0", "726"}, "11", "28", "29"));
        logInWithBusinessPlan();
        bindServices(BrakeBleedingObdService.class, AbsBleedingObdService.class, HyHcuBleedingObdService.class,
                LiveMonitoringObdService.class);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void toyotaWheelSpeedTestRunsFromTheListToThePostedReadings() throws Exception {
        garage(UCM_ID, "Toyota", "Corolla", 2016);
        // ABS unit: wheel speeds 50, 50, 25 and 0 (x 32/25 km/h)
        mCar.getModule("7B0").setReply("2103", "61 03 32 32 19 00");
        int before = count("special_functions");

        SpecialFunctionsActivity list = openFunctions("Toyota");
        list.onButtonClick(mApp.getString(R.string.text_abs_wheel_speed_test));
        AbsWheelSpeedTestActivity test = openNext(AbsWheelSpeedTestActivity.class);
        leaveOncePolled(test);

        // the record is stored before the screen hears the answer and closes
        waitWithClock("the posted function and the screen closing", SECOND,
                () -> count("special_functions") > before && test.isFinishing());
        // the readings are posted on their own, so they may come after the function's record
        waitWithClock("the posted wheel speeds", SECOND,
                () -> postedValue("Left Front Wheel Speed", "64") && postedValue("Left Rear Wheel Speed", "32"));
    }

    /**
     * From the home screen's special functions, a Maruti Suzuki's wheel speed test shows the four
     * speeds of the ABS unit's reply to 21 00, which comes in two frames (bytes H to K: 50, 50, 25
     * and 0 km/h).
     */
    @Test
    public void suzukiWheelSpeedTestFromHomeShowsTheFourSpeedsOfATwoFrameReply() throws Exception {
        mCar.addModule("261").setResponseHeader("661").setReply("2100", "61 00 01 02 03 04 05 06 07 32 32 19 00");
        SpecialFunctionsActivity list = functionsFromHome("Maruti Suzuki", "Swift", "Swift 1.2 Petrol", "2020");
        list.onButtonClick(mApp.getString(R.string.text_abs_wheel_speed_test));
        AbsWheelSpeedTestActivity test = openNext(AbsWheelSpeedTestActivity.class);

        ListView rows = test.findViewById(R.id.dpf_monitoring_recycler_view);
        StringBuilder speeds = new StringBuilder();
        waitWithClock("the wheel speeds", SECOND, () -> {
            speeds.setLength(0);
            for (int i = 0; i < 4; i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                speeds.append(text(row, R.id.pid_name)).append(' ').append(text(row, R.id.pid_result_value)).append('\n');
            }
            return !speeds.toString().contains(" \n");
        });
        assertEquals(String.format(Locale.getDefault(), "Left Front Wheel Speed %.2f\nRight Front Wheel Speed %.2f\n"
                + "Left Rear Wheel Speed %.2f\nRight Rear Wheel Speed %.2f\n", 50.0, 50.0, 25.0, 0.0), speeds.toString());
        leaveOncePolled(test);
    }

    /**
     * From the home screen, a Hyundai's brake bleeding, and from the list a Mahindra's ABS
     * bleeding, read their progress and instructions while running and end on their completion
     * text and Exit.
     */
    @Test
    public void bleedingScreensReadTheirStepsAndEndOnTheirCompletionText() throws Exception {
        SpecialFunctionsActivity list = functionsFromHome("Hyundai", "i20", "i20 1.2 Petrol", "2019");
        list.onButtonClick(mApp.getString(R.string.title_activity_brake_bleeding));
        BrakeBleedingActivity bleeding = openNext(BrakeBleedingActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_bleeding_brakes), mApp.getString(R.string.text_pressing_brakes),
                mApp.getString(R.string.text_brake_instruction)), texts(bleeding.findViewById(R.id.bb_running_layout)));
        waitWithClock("the bleeding", SECOND, shown(bleeding, R.id.bb_completed_layout));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_bb_completed), "Exit"),
                texts(bleeding.findViewById(R.id.bb_completed_layout)));
        assertBarEndedHidden(bleeding, R.id.bb_progress_bar);

        garage(UCM_ID, "Mahindra", "Scorpio", 2018);
        openFunctions("Mahindra").onButtonClick(mApp.getString(R.string.title_activity_abs_bleeding));
        AbsBleedingActivity abs = openNext(AbsBleedingActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_running)), texts(abs.findViewById(R.id.progress_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_brake_instruction)),
                texts(abs.findViewById(R.id.instruction_layout)));
        waitWithClock("the ABS bleeding", SECOND, shown(abs, R.id.completed_layout));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_abs_bleeding_completed), "Exit"),
                texts(abs.findViewById(R.id.completed_layout)));
        assertBarEndedHidden(abs, R.id.progress_bar);
    }

    /**
     * Every other make's bleeding routine and wheel speed test, each to its posted result; HCU air
     * bleeding shows its instruction only while it runs and its completion text only at the end.
     */
    @Test
    public void everyMakesBleedingRoutineRunsItsScriptToAPostedResult() throws Exception {
        for (String make : new String[]{"Hyundai", "Kia"}) {
            garage(UCM_ID, make, "i20", 2019);
            int before = count("brake_bleedings");
            BrakeBleedingActivity bleeding = openWith(BrakeBleedingActivity.class, R.string.key_car_make, make);
            waitWithClock("the bleeding", SECOND, shown(bleeding, R.id.bb_completed_layout));
            assertEquals(make + " brake bleeding", before + 1, count("brake_bleedings"));
        }

        garage(UCM_ID, "Mahindra", "Scorpio", 2018);
        int beforeAbs = count("special_functions");
        open(AbsBleedingActivity.class);
        waitWithClock("the posted function", SECOND, () -> count("special_functions") > beforeAbs);

        garage(UCM_ID, "Hyundai", "Creta", 2019);
        int beforeHcu = count("special_functions");
        HyHcuBleedingActivity hcu;
        synchronized (mCar) { // the car answers nothing until the block ends, so the bleeding still runs
            hcu = open(HyHcuBleedingActivity.class);
            assertTrue(hcu.findViewById(R.id.instruction_text).isShown());
            assertFalse(hcu.findViewById(R.id.hcu_bleeding_completion).isShown());
        }
        waitWithClock("the posted function", SECOND, () -> count("special_functions") > beforeHcu);
        waitWithClock("the HCU bleeding end", SECOND, shown(hcu, R.id.hcu_bleeding_completion_layout));
        assertTrue(hcu.findViewById(R.id.hcu_bleeding_completion).isShown());
        assertFalse(hcu.findViewById(R.id.instruction_text).isShown());

        for (String make : new String[]{"Tata", "Maruti Suzuki", "Volkswagen"}) {
            garage(UCM_ID, make, "Test", 2019);
            int before = count("special_functions");
            AbsWheelSpeedTestActivity test = open(AbsWheelSpeedTestActivity.class);
            leaveOncePolled(test);
            waitWithClock("the posted function", SECOND, () -> count("special_functions") > before);
        }
    }

    /**
     * Mahindra's ABS bleeding and Hyundai's HCU air bleeding, each left mid-run a while and come
     * back to, still end and are posted.
     */
    @Test
    public void bleedingScreensLeftMidRunStillEndAndArePosted() throws Exception {
        garage(UCM_ID, "Mahindra", "Scorpio", 2018);
        int before = count("special_functions");
        runLeftMidway(AbsBleedingActivity.class, tapFunction("Mahindra", mApp.getString(R.string.title_activity_abs_bleeding),
                AbsBleedingActivity.class), AbsBleedingObdService.class, mCar, R.id.completed_layout);
        newRecord("special_functions", before);

        garage(UCM_ID, "Hyundai", "Creta", 2019);
        runLeftMidway(HyHcuBleedingActivity.class, new Intent(mApp, HyHcuBleedingActivity.class),
                HyHcuBleedingObdService.class, mCar, R.id.hcu_bleeding_completion_layout);
        newRecord("special_functions", before + 1);
    }

    /**
     * Back on the HCU air bleeding screen before its service has connected (binding takes a moment
     * on a phone) asks to leave rather than crashing, and confirming closes the screen.
     */
    @Test
    public void hcuBleedingBackBeforeTheServiceConnectsAsksToLeave() throws Exception {
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        shadowOf(mApp).declareComponentUnbindable(new ComponentName(mApp, HyHcuBleedingObdService.class));
        HyHcuBleedingActivity hcu = open(HyHcuBleedingActivity.class);
        hcu.onBackPressed();
        idle();
        assertEquals(mApp.getString(R.string.text_cancel_hcu_bleeding_finish), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(hcu.isFinishing());
    }

    /**
     * Ford repeats its bleeding routine for a minute, then stops it once with the final requests
     * and posts the bleeding.
     */
    @Test
    public void fordBleedsForAMinuteThenSendsItsFinalRequestsOnce() throws Exception {
        garage(UCM_ID, "Ford", "EcoSport", 2019);
        int before = count("brake_bleedings");
        int stopsBefore = requests("31 02 40 10");
        BrakeBleedingActivity bleeding = openWith(BrakeBleedingActivity.class, R.string.key_car_make, "Ford");
        // the stand-in answers at once, so the minute is passed as soon as the repeats have begun
        for (int i = 0; i < 2000 && !collected("31 01 40 10"); i++) {
            idle();
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitWithClock("the bleeding", SECOND, shown(bleeding, R.id.bb_completed_layout));

        assertEquals(before + 1, count("brake_bleedings"));
        assertEquals(stopsBefore + 1, requests("31 02 40 10"));
    }

    // ---------------------------------------------------------------- support

    /** Whether the brake bleeding screen has collected a reading of this request. */
    private static boolean collected(String pid) throws Exception {
        Field records = BrakeBleedingActivity.class.getDeclaredField("sRecordContracts");
        records.setAccessible(true);
        for (Object record : ((List<?>) records.get(null)).toArray()) {
            if (record != null && pid.equals(((SigmaRecordContract) record).getPid())) return true;
        }
        return false;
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
        for (JsonObject reading : serverRecords("sigma_readings")) {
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
}
