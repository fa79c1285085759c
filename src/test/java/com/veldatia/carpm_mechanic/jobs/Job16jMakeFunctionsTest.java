package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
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
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tap;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.carpm_mechanic.R;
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
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 16j: the make functions. MG's battery reset is walked from the special functions list to
 * the function and readings the server keeps; Ford, Opel, Suzuki, Hyundai EPS and fuel system
 * and Chevrolet injector balance run from the screen the list opens to their posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16jMakeFunctionsTest {

    /**
     * The first argument of every garage call in this class, so every car these tests register
     * shares it.
     */
    private static final int UCM_ID = 1610;

    /**
     * Used to resolve the string resources that serve both as the list's button labels and as the
     * expected texts.
     */
    private Application mApp;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // answering on the CAN headers and K-line addresses the make functions' scripts talk to
        mCar = StandIns.pairScanner(pacedWorkshopCar(new String[]{"7E0", "7E1", "7E2", "7D0", "7D1", "7D4", "7B0",
                "740", "760", "7A0", "726", "7C0", "241", "249"}, "11", "10", "28", "29", "5A"));
        logInWithBusinessPlan();
        // Binds every OBD service that the coding screens in this class run, before any test opens
        // one of them.
        bindServices(MiscFunctionObdService.class, FordFunctionObdService.class, OpelFunctionObdService.class,
                SuzukiFunctionObdService.class, HyEpsObdService.class, HyFuelLeakageObdService.class,
                ChFuelInjectorObdService.class);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * The battery reset is followed from the list to the record it posts and to the routine
     * request that reached the module.
     */
    @Test
    public void mgBatteryResetRunsFromTheListToThePostedFunction() throws Exception {
        garage(UCM_ID, "MG", "Hector", 2021);
        // Gives the module at header 7E0 a fixed reply to this request, so the battery routine
        // gets an answer to act on.
        mCar.getModule("7E0").setReply("3101AEF4", "71 01 AE F4 00");
        // Both the posted-record count and the count of sent routine requests are taken as
        // baselines before the run, so each check below expects exactly one more.
        int before = count("special_functions");
        int routines = requests("31 01 AE F4");

        SpecialFunctionsActivity list = openFunctions("MG");
        list.onButtonClick(mApp.getString(R.string.text_battery_reset));
        MiscFunctionCodingActivity reset = openNext(MiscFunctionCodingActivity.class);
        waitWithClock("the battery reset", SECOND, shown(reset, R.id.completed_layout));

        assertEquals(before + 1, count("special_functions"));
        // The record at index before is the new one, and its type must equal the list label that
        // was tapped.
        assertEquals(mApp.getString(R.string.text_battery_reset),
                serverRecords("special_functions").get(before).get("type").getAsString());
        // the battery routine reached the engine module and its answer was posted
        assertEquals(routines + 1, requests("31 01 AE F4"));
    }

    /** Ford's power balance, from the list, ends on a text naming the function that was run. */
    @Test
    public void fordFunctionEndsOnATextNamingTheFunction() throws Exception {
        garage(UCM_ID, "Ford", "EcoSport", 2018);
        // This function opens with no warning dialog, so openNext picks up the coding screen
        // directly.
        openFunctions("Ford").onButtonClick(mApp.getString(R.string.text_power_balance));
        FordFunctionCodingActivity ford = openNext(FordFunctionCodingActivity.class);
        // Read right after opening, while the script still waits on the scanner: only the running
        // text and the search instruction are visible.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_running)), texts(ford.findViewById(R.id.progress_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_searching_scanners_wait)),
                texts(ford.findViewById(R.id.instruction_layout)));
        waitWithClock("the Ford function", SECOND, shown(ford, R.id.completed_layout));
        assertEquals(Arrays.asList("Power balance completed.", "Exit"), texts(ford.findViewById(R.id.completed_layout)));
        // Besides showing the end text, the progress bar must have ended hidden.
        assertBarEndedHidden(ford, R.id.progress_bar);
    }

    /**
     * Hyundai's ABS SAS calibration (from the home screen, after its warning) asks to keep the
     * steering wheel still only while it runs; it and Suzuki's MAF sensor initialisation (from the
     * list, with the plain instruction) end on a text naming the function that was run.
     */
    @Test
    public void miscFunctionsShowTheSteeringWarningOnlyWhileSteeringTypesRun() throws Exception {
        // Reaches the list from the home screen rather than through garage, so the car comes from
        // the vehicle that screen saves.
        SpecialFunctionsActivity list = functionsFromHome("Hyundai", "Creta", "Creta 1.5 Diesel", "2019");
        list.onButtonClick(mApp.getString(R.string.text_abs_sas_calibration));
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The SAS calibration shows a warning first; confirm presses its positive button so that
        // the coding screen starts.
        confirm();
        MiscFunctionCodingActivity sas = openNext(MiscFunctionCodingActivity.class);
        // The steering-wheel instruction appears only for this calibration type; the MAF run below
        // shows the scanner-search text instead.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_steering_instruction)),
                texts(sas.findViewById(R.id.instruction_layout)));
        waitWithClock("the SAS calibration", SECOND, shown(sas, R.id.completed_layout));
        // After completion the steering instruction must no longer be shown.
        assertFalse(sas.findViewById(R.id.instruction_text).isShown());
        // the post message is left empty for these types
        assertEquals(Arrays.asList("ABS SAS calibration completed.", "", "Exit"),
                texts(sas.findViewById(R.id.completed_layout)));

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        // Switches to another make with garage, so the list offers its MAF sensor initialisation.
        openFunctions("Maruti Suzuki").onButtonClick(mApp.getString(R.string.text_initialize_maf_sensor));
        MiscFunctionCodingActivity maf = openNext(MiscFunctionCodingActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_searching_scanners_wait)),
                texts(maf.findViewById(R.id.instruction_layout)));
        waitWithClock("the MAF sensor initialisation", SECOND, shown(maf, R.id.completed_layout));
        assertEquals(Arrays.asList("Initialize MAF sensor completed.", "", "Exit"),
                texts(maf.findViewById(R.id.completed_layout)));
        // Besides showing the end text, the progress bar must have ended hidden.
        assertBarEndedHidden(maf, R.id.progress_bar);
    }

    /**
     * Each other make's function, from the screen the list opens to its posted result; Hyundai's
     * EPS recognition and fuel system priming show their instruction only while they run and their
     * completion text only at the end.
     */
    @Test
    public void everyOtherMakesFunctionRunsItsScriptToAPostedResult() throws Exception {
        garage(UCM_ID, "Ford", "EcoSport", 2018);
        int before = count("special_functions");
        // Supplies the reset type and the make as extras, which the list would otherwise supply,
        // so the screen runs on its own.
        Intent ford = new Intent(mApp, FordFunctionCodingActivity.class)
                .putExtra(mApp.getString(R.string.key_reset_type), mApp.getString(R.string.text_power_balance))
                .putExtra(mApp.getString(R.string.key_make_name), "Ford");
        open(FordFunctionCodingActivity.class, ford);
        waitWithClock("the Ford function", SECOND, () -> count("special_functions") > before);

        garage(UCM_ID, "Opel", "Astra", 2012);
        // This function posts to actuations, not special_functions, so its baseline is taken from
        // that table.
        int beforeOpel = count("actuations");
        // Index 0 picks the first function in the grid; the option screen it opens must then be
        // answered with the present button before the coding screen starts.
        tapGrid(openWith(OpelFunctionTypeActivity.class, R.string.key_make_name, "Opel"), R.id.opel_gridview, 0);
        tap(openNext(OpelFunctionOptionActivity.class), R.id.button_present);
        openNext(OpelFunctionCodingActivity.class);
        waitWithClock("the Opel function", SECOND, () -> count("actuations") > beforeOpel);

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        int beforeSuzuki = count("special_functions");
        tapGrid(open(SuzukiFunctionTypeActivity.class), R.id.suzuki_gridview, 0);
        tap(openNext(SuzukiFunctionOptionActivity.class), R.id.button_front_left);
        // Picking the front-left option brings up a warning, which must be confirmed before the
        // coding screen opens.
        confirm();
        openNext(SuzukiFunctionCodingActivity.class);
        waitWithClock("the Suzuki function", SECOND, () -> count("special_functions") > beforeSuzuki);

        garage(UCM_ID, "Hyundai", "Creta", 2019);
        int beforeEps = count("special_functions");
        // Choosing this button on the type screen starts the EPS coding screen that openNext picks
        // up.
        tap(open(HyEpsTypeActivity.class), R.id.button_gsl);
        HyEpsCodingActivity eps;
        synchronized (mCar) { // the car answers nothing until the block ends, so the function still runs
            eps = openNext(HyEpsCodingActivity.class);
            // Checked while the lock is held, so the run cannot reach its end between opening the
            // screen and this assertion.
            assertShowsRunningNotEnd(eps, R.id.hy_eps_completion);
        }
        // The record count and the end layout are waited on separately, since the test does not
        // rely on one of them happening before the other.
        waitWithClock("the Eps function", SECOND, () -> count("special_functions") > beforeEps);
        waitWithClock("the Eps end", SECOND, shown(eps, R.id.hy_eps_completion_layout));
        assertShowsEndNotRunning(eps, R.id.hy_eps_completion);

        // fuel system priming runs its repeat requests for a minute before the final ones
        int beforePriming = count("special_functions");
        HyFuelLeakageActivity priming;
        // Holding the lock again keeps the priming run unfinished while its in-progress view is
        // checked.
        synchronized (mCar) {
            // The key_function extra selects priming among the functions this screen runs.
            priming = openWith(HyFuelLeakageActivity.class, R.string.key_function,
                    mApp.getString(R.string.text_fuel_system_priming));
            assertShowsRunningNotEnd(priming, R.id.fuel_leakage_completion);
        }
        // The one minute of repeat requests plus one second of margin gives 61 seconds, more than
        // the one-second wait used elsewhere.
        waitWithClock("the fuel system priming", Duration.ofSeconds(61),
                () -> count("special_functions") > beforePriming);
        waitWithClock("the priming end", SECOND, shown(priming, R.id.fuel_leakage_completion_layout));
        assertShowsEndNotRunning(priming, R.id.fuel_leakage_completion);

        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        int beforeBalance = count("actuations");
        // Injector balance walks the same type, option and coding path, posting to actuations;
        // btn_enable is the option chosen.
        tapGrid(open(ChFuelInjBalanceTypeActivity.class), R.id.fuel_injector_balance_gridview, 0);
        tap(openNext(ChFuelInjBalanceOptionActivity.class), R.id.btn_enable);
        openNext(ChFuelInjBalanceCodingActivity.class);
        waitWithClock("the Balance function", SECOND, () -> count("actuations") > beforeBalance);
    }

    /**
     * Chevrolet injector balance, Ford's power balance, MG's battery reset, Opel's and Suzuki's
     * functions and Hyundai's EPS recognition, each left mid-run a while and come back to, still end
     * and are posted.
     */
    @Test
    public void makeFunctionsLeftMidRunStillEndAndArePosted() throws Exception {
        // Scenarios share two baselines: actuations starts at before and special_functions at
        // beforeFunctions, and each posted run raises the expected index by one.
        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        int before = count("actuations");
        tapGrid(open(ChFuelInjBalanceTypeActivity.class), R.id.fuel_injector_balance_gridview, 0);
        tap(openNext(ChFuelInjBalanceOptionActivity.class), R.id.btn_enable);
        // nextStarted hands over the coding screen that the option tap started, rather than
        // opening a new one.
        runLeftMidway(ChFuelInjBalanceCodingActivity.class, nextStarted(ChFuelInjBalanceCodingActivity.class),
                ChFuelInjectorObdService.class, mCar, R.id.fuel_injector_balance_completion_layout);
        // Checks for a new actuations record at index before.
        newRecord("actuations", before);

        garage(UCM_ID, "Ford", "EcoSport", 2018);
        int beforeFunctions = count("special_functions");
        runLeftMidway(FordFunctionCodingActivity.class, tapFunction("Ford", mApp.getString(R.string.text_power_balance),
                FordFunctionCodingActivity.class), FordFunctionObdService.class, mCar, R.id.completed_layout);
        // The first special_functions record of this test is the power balance run.
        newRecord("special_functions", beforeFunctions);

        garage(UCM_ID, "MG", "Hector", 2021);
        runLeftMidway(MiscFunctionCodingActivity.class, tapFunction("MG", mApp.getString(R.string.text_battery_reset),
                MiscFunctionCodingActivity.class), MiscFunctionObdService.class, mCar, R.id.completed_layout);
        // The battery reset is the second special_functions record, at beforeFunctions + 1.
        newRecord("special_functions", beforeFunctions + 1);

        garage(UCM_ID, "Opel", "Astra", 2012);
        tapGrid(openWith(OpelFunctionTypeActivity.class, R.string.key_make_name, "Opel"), R.id.opel_gridview, 0);
        tap(openNext(OpelFunctionOptionActivity.class), R.id.button_present);
        runLeftMidway(OpelFunctionCodingActivity.class, nextStarted(OpelFunctionCodingActivity.class),
                OpelFunctionObdService.class, mCar, R.id.actuation_coding_completion_layout);
        // Opel is the second actuations record, after injector balance, so it is expected at
        // before + 1.
        newRecord("actuations", before + 1);

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        tapGrid(open(SuzukiFunctionTypeActivity.class), R.id.suzuki_gridview, 0);
        tap(openNext(SuzukiFunctionOptionActivity.class), R.id.button_front_left);
        confirm();
        runLeftMidway(SuzukiFunctionCodingActivity.class, nextStarted(SuzukiFunctionCodingActivity.class),
                SuzukiFunctionObdService.class, mCar, R.id.completion_layout);
        // Suzuki's run is the third special_functions record, at beforeFunctions + 2.
        newRecord("special_functions", beforeFunctions + 2);

        garage(UCM_ID, "Hyundai", "Creta", 2019);
        tap(open(HyEpsTypeActivity.class), R.id.button_gsl);
        runLeftMidway(HyEpsCodingActivity.class, nextStarted(HyEpsCodingActivity.class),
                HyEpsObdService.class, mCar, R.id.hy_eps_completion_layout);
        // EPS recognition is the fourth special_functions record, at beforeFunctions + 3.
        newRecord("special_functions", beforeFunctions + 3);
    }

    // ---------------------------------------------------------------- support

    /** While a Hyundai function runs: its instruction shows, its completion text does not. */
    private static void assertShowsRunningNotEnd(Activity screen, int completionId) {
        // The instruction view id is the same on each of these screens; only the completion view
        // id differs, so it is passed in.
        assertTrue(screen.findViewById(R.id.instruction_text).isShown());
        assertFalse(screen.findViewById(completionId).isShown());
    }

    /** At a Hyundai function's end: its completion text shows, its instruction is gone. */
    private static void assertShowsEndNotRunning(Activity screen, int completionId) {
        assertTrue(screen.findViewById(completionId).isShown());
        assertFalse(screen.findViewById(R.id.instruction_text).isShown());
    }

    /** Confirms the warning the screen shows. */
    private static void confirm() {
        // Takes whichever dialog was shown last; if none was shown, dialog is null, instanceof is
        // false, and the framework branch throws a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Screens build either an appcompat AlertDialog or a framework one; both have getButton,
        // but a cast to the wrong class would throw, hence the check.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Called after the click so that its effects have run before the caller goes on, for
        // example to openNext.
        idle();
    }
}
