package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.bindService;
import static com.veldatia.carpm_mechanic.support.JobTests.cleanUp;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.clear.BasicClearActivity;
import com.veldatia.carpm_mechanic.pages.clear.ClearFaultsActivity;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.BasicScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.ModuleScanService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Job 6: clear fault codes. The clear screen, opened as the vehicle screen opens it after the
 * home screen's Clear button, lists the make's modules and clears the codes of the chosen ones in
 * the car; it is behind the plan check.
 */
@RunWith(RobolectricTestRunner.class)
public class Job06ClearTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    /** The clear screen for a saved Suzuki, its modules listed and all of them selected. */
    private static FullClearActivity clearScreen(SessionManager session) throws Exception {
        session.setKeyRedirection(104);
        Job04FullScanTest.saveVehicle(session, 2);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FullClearActivity.class)
                .putExtra(app.getString(R.string.key_start_clear), false)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki");
        FullClearActivity clear = open(FullClearActivity.class, intent);
        TextView button = clear.findViewById(R.id.button_clear);
        waitFor("the modules", () -> Integer.valueOf(775).equals(button.getTag()));
        clear.findViewById(R.id.all_modules_select_text).performClick();
        return clear;
    }

    @Test
    public void clearEmptiesTheStoredCodesOfEveryModule() throws Exception {
        ScannerStandIn car = StandIns.pairScanner(Job04FullScanTest.suzuki());
        SessionManager session = logIn();
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        FullClearActivity clear = clearScreen(session);

        clear.findViewById(R.id.button_clear).performClick();
        TextView progress = clear.findViewById(R.id.progress_text);
        waitFor("the clear to end", () -> progress.getText().toString()
                .equals(clear.getString(R.string.text_clear_completed_1)));
        assertTrue(car.getModule("7E0").getStoredCodes().isEmpty());
        assertTrue(car.getModule("7B0").getStoredCodes().isEmpty());
        // above "Clearing completed" the bar shows its fill, full, not a spinner
        ProgressBar bar = clear.findViewById(R.id.progress_bar);
        assertTrue(bar.isShown() && !bar.isIndeterminate());
        assertEquals(100, bar.getMax());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void clearWithoutAPlanOffersThePlansAndLeavesTheCodes() throws Exception {
        ScannerStandIn car = StandIns.pairScanner(Job04FullScanTest.suzuki());
        FullClearActivity clear = clearScreen(logIn());

        clear.findViewById(R.id.button_clear).performClick();
        idle();
        assertNotNull(clear.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog"));
        assertEquals(2, car.getModule("7E0").getStoredCodes().size());
        assertEquals(1, car.getModule("7B0").getStoredCodes().size());
    }

    /** The per-module clear screen queues its jobs through the OBD service its base binds. */
    @Test
    public void moduleClearScreenClearsTheCar() throws Exception {
        ScannerStandIn car = Job04FullScanTest.suzuki();
        ClearFaultsActivity clear = openModuleClear(car);
        Application app = RuntimeEnvironment.getApplication();

        TextView done = clear.findViewById(R.id.text_clear_done);
        waitFor("the clear to end", () -> app.getString(R.string.text_fault_codes_cleared).contentEquals(done.getText()));
        assertTrue(car.getModule("7E0").getStoredCodes().isEmpty());
        assertTrue(car.getModule("7B0").getStoredCodes().isEmpty());
        // the completion shows; the running bar and its percentage went with the instruction layout
        assertTrue(done.isShown());
        assertBarEndedHidden(clear);
    }

    /** Exit tapped and confirmed twice (the end waits a second) ends the clear, and sends it, once. */
    @Test
    public void endingTheModuleClearTwiceSendsItsReadingsOnce() throws Exception {
        ScannerStandIn car = StandIns.pacedCar(200);
        car.addModule("7E0").addStoredCode("P0301");
        car.addModule("7B0").addStoredCode("C1201");
        ClearFaultsActivity clear = openModuleClear(car);
        ProgressBar bar = clear.findViewById(R.id.progress_bar);
        waitFor("the clear to run", () -> bar.getProgress() > 0);

        for (int i = 0; i < 2; i++) {
            clear.findViewById(R.id.button_exit).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
        TextView done = clear.findViewById(R.id.text_clear_done);
        waitFor("the clear to end", done::isShown);
        Thread.sleep(1000);
        idle();
        List<JsonObject> readings = serverRecords("sigma_readings");
        Set<String> distinct = new HashSet<>();
        for (JsonObject reading : readings) {
            JsonObject sent = reading.deepCopy();
            sent.remove("id");
            distinct.add(sent.toString());
        }
        assertFalse(readings.isEmpty());
        assertEquals(distinct.size(), readings.size());
    }

    /** Pairs the car, logs in with a saved Suzuki and opens the per-module clear screen as the vehicle screen does. */
    private static ClearFaultsActivity openModuleClear(ScannerStandIn car) throws Exception {
        StandIns.pairScanner(car);
        SessionManager session = logIn();
        session.setKeyRedirection(104);
        Job04FullScanTest.saveVehicle(session, 2);
        bindService(ModuleScanService.class);
        Application app = RuntimeEnvironment.getApplication();
        return open(ClearFaultsActivity.class, new Intent(app, ClearFaultsActivity.class)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki"));
    }

    /** The basic clear screen, likewise through the basic scan service. */
    @Test
    public void basicClearScreenClearsTheCar() throws Exception {
        ScannerStandIn car = StandIns.pairScanner(StandIns.car());
        logIn();
        bindService(BasicScanObdService.class);
        BasicClearActivity clear = open(BasicClearActivity.class);

        waitFor("the clear to end", () -> clear.findViewById(R.id.cleared_layout).getVisibility() == View.VISIBLE);
        assertTrue(car.getModule("7E0").getStoredCodes().isEmpty());
        // the completion says so; the running bar and its percentage went with the clearing layout
        TextView done = clear.findViewById(R.id.text_clear_done);
        assertTrue(done.isShown());
        assertEquals(clear.getString(R.string.text_fault_codes_cleared), done.getText().toString());
        assertBarEndedHidden(clear);
    }

    /** At a clear's end: its bar, a fill to 100 (not a spinner), is hidden with its percentage. */
    private static void assertBarEndedHidden(Activity clear) {
        JobTests.assertBarEndedHidden(clear.getWindow().getDecorView(), R.id.progress_bar, 100);
        assertFalse(clear.findViewById(R.id.progress_bar_text).isShown());
    }
}
