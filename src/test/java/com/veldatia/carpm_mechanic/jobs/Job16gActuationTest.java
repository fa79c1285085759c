package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.bindServices;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garage;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openWith;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tap;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapGrid;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.workshopCar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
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
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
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

/**
 * Job 16g: actuation tests. BMW is walked from the special functions list to the actuation the
 * server keeps; every other make's screens are run from the screen the list opens (with the
 * extras the list passes) to their posted actuation.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16gActuationTest {

    /**
     * Passed to every garage call in this class; one test garages several makes in turn under this
     * same id, each just before the screens that read it are opened.
     */
    private static final int UCM_ID = 1607;

    /**
     * Set in setUp and used to resolve string resources, so the assertions compare against the
     * same localized text the screens show.
     */
    private Application mApp;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // answering on the CAN headers and K-line addresses the actuation scripts talk to
        mCar = StandIns.pairScanner(workshopCar(new String[]{"7E0", "7E1", "7E2", "7E4", "6F1", "261", "271",
                "703", "700", "714", "720", "740", "752", "760", "7B0", "7D0", "7D1", "7C0", "7A0"},
                "11", "10", "29", "5A", "5D", "7A"));
        logInWithBusinessPlan();
        // Thirteen services are bound up front: one per make, plus Suzuki's separate RPM service.
        // The mid-start Thar test binds MaActuationObdService again only to get a handle it can
        // poll.
        bindServices(BmwActuationObdService.class, ToyActuationObdService.class, MsActuationObdService.class,
                MsActuationRpmObdService.class, BydActuationObdService.class, GmcActuationObdService.class,
                MaActuationObdService.class, ChActuationObdService.class, TrActuationObdService.class,
                IsuzuActuationObdService.class, HyAbsActuationObdService.class, TataActuationObdService.class,
                VolvoActuationObdService.class);
    }

    @After
    public void tearDown() {
        // The only teardown step. As an @After method, JUnit runs it even when a test's assertion
        // fails.
        JobTests.cleanUp();
    }

    @Test
    public void bmwBlowerOnRunsFromTheListToThePostedActuation() throws Exception {
        // Garaged before the list opens, so the list and the screens after it see a BMW X1.
        garage(UCM_ID, "BMW", "X1", 2016);
        // Counted before any screen opens, so the before + 1 check below counts only this run's
        // record.
        int before = count("actuations");

        SpecialFunctionsActivity list = openFunctions("BMW");
        // The list is driven through onButtonClick with the localized actuation title, not by a
        // view tap.
        list.onButtonClick(mApp.getString(R.string.title_activity_actuation));
        // The AC button on the type screen leads to the option screen. The blower-on tap there
        // starts the coding screen that runs the script.
        tap(openNext(BmwActuationTypeActivity.class), R.id.button_ac);
        tap(openNext(BmwActuationOptionActivity.class), R.id.button_blower_on);
        BmwActuationCodingActivity coding = openNext(BmwActuationCodingActivity.class);

        // An enabled Exit button marks the end of the run; the checks below are only meaningful
        // after it.
        waitFor("the actuation to finish", () -> coding.findViewById(R.id.button_exit).isEnabled());
        assertEquals(mApp.getString(R.string.text_actuation_completed),
                ((TextView) coding.findViewById(R.id.actuation_coding_completion)).getText().toString());
        // Exactly one new record: a run that posts twice fails here as well as one that never
        // posts.
        assertEquals(before + 1, count("actuations"));
        // get(before) reads the record at the old count's index, which is the first one added
        // after counting if records come back in posting order. With before = 3 it reads index 3,
        // the fourth record.
        JsonObject actuation = serverRecords("actuations").get(before);
        // Type and option are compared with the key strings, not the button labels, so the posted
        // record carries the resource keys.
        assertEquals(mApp.getString(R.string.key_ac), actuation.get("type").getAsString());
        // The later tests pass the sigma reading count taken before a run as answered's first
        // argument; here 0 is passed instead.
        assertEquals(mApp.getString(R.string.key_blower_on), actuation.get("option").getAsString());
        // the climate module's blower request reached the car and its answer was posted
        assertTrue(answered(0, "2F D3 09 03 64", "6FD309"));
    }

    /** Each other make's first actuation, from the screen the list opens to a posted actuation. */
    @Test
    public void everyOtherMakesActuationRunsItsScriptToAPostedResult() throws Exception {
        // Each block garages a make and then opens its first screen directly, skipping the list. A
        // grid index of 0 picks the first actuation the grid offers.
        garage(UCM_ID, "Toyota", "Corolla", 2015);
        tapGrid(open(ToyActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(ToyActuationOptionActivity.class), R.id.button_on);
        // expectPosted opens the coding screen this option tap started and waits for its record.
        expectPosted("Toyota", ToyActuationCodingActivity.class);

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(MsActuationOptionActivity.class), R.id.button_on);
        expectPosted("Maruti Suzuki", MsActuationCodingActivity.class);

        // RPM control is picked by its label text rather than by grid position.
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview,
                mApp.getString(R.string.text_rpm_control));
        // The RPM screen has no coding screen after it; it both runs and posts the actuation
        // itself.
        MsActuationRpmActivity rpm = openNext(MsActuationRpmActivity.class);
        // Increase is pressed only once it is enabled, which happens after the screen is ready.
        waitFor("the RPM control", () -> rpm.findViewById(R.id.button_increase).isEnabled());
        tap(rpm, R.id.button_increase);
        // One press of Increase should leave exactly "900" in current_rpm; the wait compares the
        // whole displayed text.
        waitFor("the raised RPM",
                () -> "900".equals(((TextView) rpm.findViewById(R.id.current_rpm)).getText().toString()));
        // Counted after the RPM has risen and before Stop, so the one new record is the one Stop
        // posts.
        int before = count("actuations");
        tap(rpm, R.id.button_stop);
        // The wait also ends if the screen is finishing, so a screen that closes without posting
        // lets the assertion below report the missing record rather than a timeout.
        waitFor("the RPM actuation to be posted", () -> count("actuations") > before || rpm.isFinishing());
        assertEquals("Maruti Suzuki RPM", before + 1, count("actuations"));

        garage(UCM_ID, "BYD", "Atto 3", 2023);
        tapGrid(open(BydActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(BydActuationOptionActivity.class), R.id.button_on);
        expectPosted("BYD", BydActuationCodingActivity.class);

        garage(UCM_ID, "Cadillac", "Escalade", 2012);
        // openWith passes key_car_make as "Cadillac", the extra the list passes, to
        // GmcActuationTypeActivity.
        tapGrid(openWith(GmcActuationTypeActivity.class, R.string.key_car_make, "Cadillac"),
                R.id.actuation_gridview, 0);
        tap(openNext(GmcActuationOptionActivity.class), R.id.button_on);
        expectPosted("Cadillac", GmcActuationCodingActivity.class);

        garage(UCM_ID, "Mahindra", "XUV 500", 2017);
        // The model name extra is "xuv500", lower case with no space, not the garaged "XUV 500".
        // This type screen is tapped on button_ac rather than through a grid.
        tap(openWith(MaActuationTypeActivity.class, R.string.key_model_name, "xuv500"), R.id.button_ac);
        tap(openNext(MaActuationOptionActivity.class), R.id.button_on);
        expectPosted("Mahindra", MaActuationCodingActivity.class);

        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        tapGrid(open(ChActuationTypeActivity.class), R.id.actuation_gridview, 0);
        // Chevrolet's option screen starts on button_start, not button_on.
        tap(openNext(ChActuationOptionActivity.class), R.id.button_start);
        expectPosted("Chevrolet", ChActuationCodingActivity.class);

        garage(UCM_ID, "Triumph", "Street Triple", 2019);
        // Triumph has no option screen: the grid tap starts the coding screen itself.
        tapGrid(open(TrActuationTypeActivity.class), R.id.actuation_gridview, 0);
        expectPosted("Triumph", TrActuationCodingActivity.class);

        garage(UCM_ID, "Isuzu", "D-Max", 2018);
        // The fuel pump relay entry is picked by its label, like the Suzuki RPM control above.
        tapGrid(open(IsuzuActuationTypeActivity.class), R.id.actuation_gridview,
                mApp.getString(R.string.text_fuel_pump_relay));
        tap(openNext(IsuzuActuationOptionActivity.class), R.id.button_on);
        expectPosted("Isuzu", IsuzuActuationCodingActivity.class);

        garage(UCM_ID, "Hyundai", "Creta", 2019);
        tapGrid(open(HyAbsActuationTypeActivity.class), R.id.actuation_gridview, 0);
        // Hyundai's ABS coding screen follows the grid tap directly and needs two taps, so
        // expectPosted is not used here.
        HyAbsActuationCodingActivity abs = openNext(HyAbsActuationCodingActivity.class);
        // Switch On and then Stop are each pressed only after they become enabled.
        waitFor("the ABS switch", () -> abs.findViewById(R.id.button_switch_on).isEnabled());
        tap(abs, R.id.button_switch_on);
        waitFor("the ABS stop", () -> abs.findViewById(R.id.button_stop).isEnabled());
        // Counted just before Stop, so the wait below ends on the record that Stop posts.
        int beforeAbs = count("actuations");
        tap(abs, R.id.button_stop);
        waitFor("the ABS actuation to be posted", () -> count("actuations") > beforeAbs);

        garage(UCM_ID, "Tata", "Nexon", 2020);
        // Tata first asks for a fuel type on a make screen; the petrol choice leads to the type
        // grid.
        tap(open(TataActuationMakeActivity.class), R.id.button_petrol);
        tapGrid(openNext(TataActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(TataActuationOptionActivity.class), R.id.button_start);
        expectPosted("Tata", TataActuationCodingActivity.class);

        garage(UCM_ID, "Volvo", "XC60", 2016);
        tapGrid(open(VolvoActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(VolvoActuationOptionActivity.class), R.id.button_start);
        expectPosted("Volvo", VolvoActuationCodingActivity.class);
    }

    /**
     * A Thar is one of the models with the running actuations, which run their start script and,
     * on leaving, their stop script before the actuation is posted.
     */
    @Test
    public void mahindraTharGetsTheRunningActuationsThatStopBeforePosting() throws Exception {
        // A Thar is garaged and reached through the list, so the type screen receives the list's
        // own extras.
        garage(UCM_ID, "Mahindra", "Thar", 2020);
        SpecialFunctionsActivity list = openFunctions("Mahindra");
        list.onButtonClick(mApp.getString(R.string.title_activity_actuation));
        MaActuationTypeActivity type = openNext(MaActuationTypeActivity.class);
        // For a Thar the AC button is gone from the type screen, and the radiator fan button is
        // tapped instead.
        assertEquals(View.GONE, type.findViewById(R.id.button_ac).getVisibility());

        tap(type, R.id.button_radiator_fan1);
        MaActuationRunningActivity running = openNext(MaActuationRunningActivity.class);
        // Counted before the start phase, so the one new record must come from leaving the screen.
        int before = count("actuations");
        // the start phase has run once the screen marks itself completed
        Field completed = MaActuationRunningActivity.class.getDeclaredField("isCompleted");
        completed.setAccessible(true);
        waitFor("the start phase", () -> completed.getBoolean(running));
        // Back alone does not leave the screen; it opens a dialog, and clicking that dialog's
        // confirm view is what ends the actuation.
        running.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the screen to finish", () -> running.isFinishing());
        // The record is checked only after the screen is finishing, because the stop script runs
        // before the post.
        assertEquals(before + 1, count("actuations"));
    }

    /** An SX4 (its garage name in capitals) gets the SX4's own fuel flow actuator request. */
    @Test
    public void marutiSx4FuelFlowActuatorSendsTheSx4Request() throws Exception {
        garage(UCM_ID, "Maruti Suzuki", "SX4", 2010);
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview,
                mApp.getString(R.string.text_fuel_flow_actuator));
        tap(openNext(MsActuationOptionActivity.class), R.id.button_on);
        // Sigma reading count taken before the coding screen opens; answered then starts from it,
        // so only this run's readings are searched.
        int readings = count("sigma_readings");
        expectPosted("Maruti Suzuki SX4", MsActuationCodingActivity.class);
        // The SX4's request and reply are checked after the post, because readings and the
        // actuation are counted separately.
        assertTrue(answered(readings, "30 76 01", "70 76"));
    }

    /** A Swift's door unlock sends the unlock request, not the dead lock's. */
    @Test
    public void marutiDoorUnlockSendsTheUnlockRequest() throws Exception {
        garage(UCM_ID, "Maruti Suzuki", "Swift", 2010);
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview,
                mApp.getString(R.string.text_door_lock_unlock));
        // On the door lock/unlock option screen, button_off is the unlock choice this test checks.
        tap(openNext(MsActuationOptionActivity.class), R.id.button_off);
        // As in the SX4 test, the reading count is taken before the run and passed to answered.
        int readings = count("sigma_readings");
        expectPosted("Maruti Suzuki door unlock", MsActuationCodingActivity.class);
        assertTrue(answered(readings, "30 02 07 08 02 00 00", "70 02"));
    }

    /**
     * A Thar's radiator fan actuation left while its start script still runs (a car slow to
     * answer) sends its stop script before the actuation is posted.
     */
    @Test
    public void mahindraRunningActuationLeftMidStartStillSendsItsStopScript() throws Exception {
        // pacedCar(150) gives a car that is slow to answer, with only module 7E0 added. It is
        // plugged in for this test so the start script is still running when Back is pressed.
        ScannerStandIn slowCar = StandIns.pacedCar(150);
        slowCar.addModule("7E0");
        ScannerStandIn.plugIn(slowCar);
        // Bound here because bindServices in setUp returns no handle, and this test needs
        // isRunning.
        MaActuationObdService service = JobTests.bindService(MaActuationObdService.class);
        garage(UCM_ID, "Mahindra", "Thar", 2020);
        // Opened directly with model name "thar", the same lower-case form as "xuv500" above.
        tap(openWith(MaActuationTypeActivity.class, R.string.key_model_name, "thar"), R.id.button_radiator_fan1);
        MaActuationRunningActivity running = openNext(MaActuationRunningActivity.class);
        // Back is pressed only after the service reports it is running, so leaving falls
        // mid-start.
        waitFor("the start script to run", service::isRunning);
        // Counted after the start began, so the stop request found below comes from leaving.
        int readings = count("sigma_readings");

        running.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the screen to finish", running::isFinishing);
        // The reply must appear among readings posted after the count, which shows the stop script
        // went out even though the start script had not finished.
        assertTrue(answered(readings, "2F E8 3C 00", "6F E8 3C"));
    }

    /** The coding screens, left mid-run a while and come back to, still end and are posted. */
    @Test
    public void actuationsLeftMidRunStillEndAndArePosted() throws Exception {
        // The seven makes below repeat the paths of the earlier tests, but hand the coding screen
        // to expectPostedLeftMidway instead of opening it.
        garage(UCM_ID, "BMW", "X1", 2016);
        openFunctions("BMW").onButtonClick(mApp.getString(R.string.title_activity_actuation));
        tap(openNext(BmwActuationTypeActivity.class), R.id.button_ac);
        tap(openNext(BmwActuationOptionActivity.class), R.id.button_blower_on);
        // The service class is passed along with the screen, so runLeftMidway knows which service
        // runs the script.
        expectPostedLeftMidway(BmwActuationCodingActivity.class, BmwActuationObdService.class);

        garage(UCM_ID, "Toyota", "Corolla", 2015);
        tapGrid(open(ToyActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(ToyActuationOptionActivity.class), R.id.button_on);
        expectPostedLeftMidway(ToyActuationCodingActivity.class, ToyActuationObdService.class);

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(MsActuationOptionActivity.class), R.id.button_on);
        expectPostedLeftMidway(MsActuationCodingActivity.class, MsActuationObdService.class);

        garage(UCM_ID, "BYD", "Atto 3", 2023);
        tapGrid(open(BydActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(BydActuationOptionActivity.class), R.id.button_on);
        expectPostedLeftMidway(BydActuationCodingActivity.class, BydActuationObdService.class);

        garage(UCM_ID, "Cadillac", "Escalade", 2012);
        tapGrid(openWith(GmcActuationTypeActivity.class, R.string.key_car_make, "Cadillac"),
                R.id.actuation_gridview, 0);
        tap(openNext(GmcActuationOptionActivity.class), R.id.button_on);
        expectPostedLeftMidway(GmcActuationCodingActivity.class, GmcActuationObdService.class);

        garage(UCM_ID, "Mahindra", "XUV 500", 2017);
        tap(openWith(MaActuationTypeActivity.class, R.string.key_model_name, "xuv500"), R.id.button_ac);
        tap(openNext(MaActuationOptionActivity.class), R.id.button_on);
        expectPostedLeftMidway(MaActuationCodingActivity.class, MaActuationObdService.class);

        garage(UCM_ID, "Chevrolet", "Cruze", 2014);
        tapGrid(open(ChActuationTypeActivity.class), R.id.actuation_gridview, 0);
        tap(openNext(ChActuationOptionActivity.class), R.id.button_start);
        expectPostedLeftMidway(ChActuationCodingActivity.class, ChActuationObdService.class);
    }

    // ---------------------------------------------------------------- support

    /** Runs the coding screen the option screen started, left mid-run, and checks its posted actuation. */
    private void expectPostedLeftMidway(Class<? extends Activity> codingScreen,
                                        Class<? extends AbstractObdService> service) throws Exception {
        // Counted before runLeftMidway starts the screen, so newRecord looks only past this index.
        int before = count("actuations");
        // nextStarted gives the intent the option screen started, and runLeftMidway launches the
        // coding screen from it; the bleeding tests pass a new Intent in the same slot. The
        // completion layout id names the view the run ends on.
        runLeftMidway(codingScreen, nextStarted(codingScreen), service, mCar, R.id.actuation_coding_completion_layout);
        // newRecord gets the pre-run count, so it checks the record posted by this run, not an
        // earlier one.
        newRecord("actuations", before);
    }

    /** Opens the make's coding screen the option screen started, and waits for its posted actuation. */
    private void expectPosted(String make, Class<? extends Activity> codingScreen) throws Exception {
        // Counted before openNext, because opening the coding screen starts the run and the post
        // may follow at once.
        int before = count("actuations");
        openNext(codingScreen);
        // The make is put in the wait's label, so a timeout names the make that never posted.
        waitFor(make + " actuation", () -> count("actuations") > before);
        // waitFor ends on any increase; this assertion then requires exactly one new record.
        assertEquals(make + " actuation not posted", before + 1, count("actuations"));
    }

    /**
     * BMW from the list says what runs and to keep the scanner in, and ends on its completion text
     * and Exit; BYD's options say what to do; Suzuki's RPM control names the engine speed it shows.
     */
    @Test
    public void actuationScreensSayWhatRunsWhatToDoAndEndOnTheirCompletion() throws Exception {
        // Same BMW path as the first test, but here the screens' texts are checked instead of the
        // posted record.
        garage(UCM_ID, "BMW", "X1", 2016);
        openFunctions("BMW").onButtonClick(mApp.getString(R.string.title_activity_actuation));
        tap(openNext(BmwActuationTypeActivity.class), R.id.button_ac);
        tap(openNext(BmwActuationOptionActivity.class), R.id.button_blower_on);
        BmwActuationCodingActivity coding = openNext(BmwActuationCodingActivity.class);
        // texts returns every text in the layout, so the equality also fails if an extra text
        // shows while the script runs.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_running)),
                texts(coding.findViewById(R.id.actuation_coding_progress_layout)));
        // While running, the instruction layout shows the text for searching scanners.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_searching_scanners_wait)),
                texts(coding.findViewById(R.id.actuation_coding_instruction_layout)));
        // Checked after Exit enables, because the completion layout is read only at the end.
        waitFor("the actuation to finish", () -> coding.findViewById(R.id.button_exit).isEnabled());
        // "Exit" is compared as a literal, not a string resource, after the completion text.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_actuation_completed), "Exit"),
                texts(coding.findViewById(R.id.actuation_coding_completion_layout)));
        // isShown is true only if Exit and all of its ancestors are visible.
        assertTrue(coding.findViewById(R.id.button_exit).isShown());

        garage(UCM_ID, "BYD", "Atto 3", 2023);
        tapGrid(open(BydActuationTypeActivity.class), R.id.actuation_gridview, 0);
        // The option screen is kept rather than tapped, so its instruction can be read before any
        // actuation starts.
        BydActuationOptionActivity option = openNext(BydActuationOptionActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_actuation_instruction_2)),
                texts(option.findViewById(R.id.actuation_instruction_layout)));

        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        // The Suzuki RPM screen is reached the same way as in the earlier RPM flow.
        tapGrid(open(MsActuationTypeActivity.class), R.id.actuation_gridview, mApp.getString(R.string.text_rpm_control));
        MsActuationRpmActivity rpm = openNext(MsActuationRpmActivity.class);
        // Only the first text of the RPM display layout is compared, against the engine RPM label.
        assertEquals(mApp.getString(R.string.text_engine_rpm), texts(rpm.findViewById(R.id.rpm_display_layout)).get(0));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_rpm_instruction)),
                texts(rpm.findViewById(R.id.actuation_coding_instruction_layout)));
    }
}
