package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job01HomeTest.readout;
import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.row;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.emissionCheck.EmissionCheckActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Job 11: the SMOG (emission) check from the Diagnose tab. The readiness verdict comes from the
 * engine's Mode 01 PID 01: byte A the MIL and code count, B the continuous monitors and the
 * ignition type, C/D the non-continuous monitors supported/incomplete.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11EmissionTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, failed ones included, so the next test starts from the
        // shared support's cleaned state.
        JobTests.cleanUp();
    }

    @Test
    public void petrolCarWithAllMonitorsCompletePasses() throws Exception {
        // B is 07 with its ignition bit clear, so the spark-ignition label is expected. C is 81,
        // bits 0 and 7 set, which the asserts expect as Catalyst and EGR/VVT System. D is 00, so
        // no supported monitor is incomplete.
        List<String> shown = runCheck(car("00 07 81 00"));
        assertTrue(shown.toString(), shown.contains("PASS"));
        assertTrue(shown.contains(RuntimeEnvironment.getApplication().getString(R.string.text_spark_ignition_monitor)));
        assertTrue(shown.contains("Catalyst"));
        assertTrue(shown.contains("EGR/VVT System"));
        // each monitor row reads its name, then its codes, under its heading; the legend explains the codes
        Application app = RuntimeEnvironment.getApplication();
        // The heading sits just before the first monitor name. If Misfire is absent, indexOf gives
        // -1, at becomes -2 and subList throws instead of the assertion failing.
        int at = shown.indexOf("Misfire") - 1;
        assertEquals(Arrays.asList(app.getString(R.string.text_emission_continuous), "Misfire", "AV", "CO"),
                shown.subList(at, at + 4));
        assertTrue(shown.containsAll(Arrays.asList(app.getString(R.string.text_emission_basic_info),
                app.getString(R.string.text_emission_legend_1), app.getString(R.string.text_emission_legend_2))));
    }

    @Test
    public void milOnFailsAndDieselMonitorsAreNamedAsCompressionIgnition() throws Exception {
        // B is 0F rather than 07, so bit 3, the ignition-type bit, is set and the monitors get
        // compression-ignition names. C of 40 is the single supported monitor, expected as PM
        // Filter.
        ScannerStandIn car = car("00 0F 40 00");
        car.getModule("7E0").addStoredCode("P0301");
        List<String> shown = runCheck(car);
        assertTrue(shown.toString(), shown.contains("FAIL"));
        assertTrue(shown.contains("1"));    // the code count
        assertTrue(shown.contains(RuntimeEnvironment.getApplication().getString(R.string.text_compression_ignition_monitor)));
        assertTrue(shown.contains("PM Filter"));
    }

    @Test
    public void twoIncompleteMonitorsMeanTheCarIsNotReady() throws Exception {
        // D is 81, two bits set, so two of the monitors C reports (also 81) are incomplete, one
        // more than the verdict allows.
        List<String> shown = runCheck(car("00 07 81 81"));
        assertTrue(shown.toString(), shown.contains("Vehicle not ready"));
    }

    @Test
    public void oneIncompleteMonitorIsAllowedAndPasses() throws Exception {
        // D is 01, one bit set, so only one supported monitor is incomplete and the verdict still
        // passes.
        List<String> shown = runCheck(car("00 07 81 01"));
        assertTrue(shown.toString(), shown.contains("PASS"));
    }

    @Test
    public void exitShowsOnlyOnceTheCheckIsDone() throws Exception {
        ScannerStandIn car = StandIns.pacedCar(100);
        car.addModule("7E0").setPid(0x01, "00 07 81 00").setPid(0x0C, "1AF8");
        // a second ECU refuses the readiness request
        car.addModule("7E1").setObd(true).setReply("0101", "7F 01 12");
        // Paired before the screen opens because the home screen connects the scanner before
        // starting the check.
        StandIns.pairScanner(car);
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        Activity check = open(EmissionCheckActivity.class,
                fromHome(R.id.button_emission_check, EmissionCheckActivity.class));

        // While it runs: its progress (a bar filling to 100, not a spinner) and the instruction, no Exit
        assertTrue(check.findViewById(R.id.progress_bar_text).isShown());
        ProgressBar bar = check.findViewById(R.id.progress_bar);
        assertTrue(bar.isShown() && !bar.isIndeterminate());
        assertEquals(100, bar.getMax());
        assertEquals(Arrays.asList(check.getString(R.string.text_searching_scanners_wait)),
                readout(check.findViewById(R.id.instruction_layout)));
        // Exit and the reminder button stay hidden while the check runs, so neither can be used
        // mid-check.
        assertFalse(check.findViewById(R.id.button_exit).isShown());
        assertFalse(check.findViewById(R.id.button_set_reminder).isShown());

        RecyclerView list = check.findViewById(R.id.emission_recyclerView);
        // An adapter alone is not enough; the list only counts as done once it is also visible.
        waitFor("the verdict", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        assertTrue(check.findViewById(R.id.button_exit).isShown());
        assertTrue(check.findViewById(R.id.button_set_reminder).isShown());
        assertFalse(check.findViewById(R.id.progress_bar_text).isShown());
        assertFalse(bar.isShown());

        // the first card opens with the verdict, then the ECU; the refusing ECU's card reads only
        // its number and No data, its readiness views hidden with data_available_layout
        assertEquals(Arrays.asList("PASS", "The MIL is off and at most one available monitor is incomplete.", "ECU 1"),
                readout(row(list, 0)).subList(0, 3));
        // The refusing module still gets a card, numbered in order after the first, but it holds
        // only its number and the no-data text.
        assertEquals(Arrays.asList("ECU 2", check.getString(R.string.text_no_data)), readout(row(list, 1)));
    }

    @Test
    public void reminderAsksForTheDateBeforeScheduling() throws Exception {
        StandIns.pairScanner(car("00 07 81 00"));
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        Activity check = open(EmissionCheckActivity.class,
                fromHome(R.id.button_emission_check, EmissionCheckActivity.class));
        waitFor("the verdict", () -> check.findViewById(R.id.button_set_reminder).isShown());
        check.findViewById(R.id.button_set_reminder).performClick();
        // The reminder opens as a dialog, so it is found through ShadowDialog rather than in the
        // activity's views.
        Dialog reminder = ShadowDialog.getLatestDialog();
        View content = reminder.findViewById(android.R.id.content);

        assertEquals(Arrays.asList(check.getString(R.string.hint_next_emission_check), "1 month", "3 months",
                "6 months", "1 year", "Schedule"), readout(content));
        // Tapping Schedule with no period chosen keeps the dialog open and inserts the pick-a-date
        // prompt just above Schedule, as the next list shows.
        reminder.findViewById(R.id.btn_schedule).performClick();
        assertEquals(Arrays.asList(check.getString(R.string.hint_next_emission_check), "1 month", "3 months",
                "6 months", "1 year", check.getString(R.string.text_pick_reminder_date), "Schedule"), readout(content));
    }

    /** Exit sends the check's readings and record before the scanner dialog lets the user leave. */
    @Test
    public void exitSendsTheCheckBeforeTheScannerDialog() throws Exception {
        StandIns.pairScanner(car("00 07 81 00"));
        // Only this test logs in, because it checks what reaches the server and the local unsynced
        // store.
        logIn();
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        Activity check = open(EmissionCheckActivity.class,
                fromHome(R.id.button_emission_check, EmissionCheckActivity.class));
        waitFor("the verdict", () -> check.findViewById(R.id.button_exit).isShown());

        check.findViewById(R.id.button_exit).performClick();
        // The dialog counts as ready only once it shows and contains its Okay view, which is
        // clicked at the end.
        waitFor("the scanner dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_okay) != null);
        // The flag is OR-ed over all records, so one reading with PID "01 01" is enough. With no
        // records, it stays false and the test fails.
        boolean sent = false;
        for (JsonObject reading : serverRecords("alpha_readings")) {
            sent |= "01 01".equals(reading.get("pid").getAsString());
        }
        assertTrue(sent);
        // the local record goes once the server has the check
        assertTrue(DataProvider.getInstance(check).readUnsyncedScanContracts().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_okay).performClick();
        // Okay on the scanner dialog finishes the activity, which is how the user leaves after
        // Exit.
        assertTrue(check.isFinishing());
    }

    /** An engine module with no codes and the given PID 01 bytes (A is set from the codes). */
    private static ScannerStandIn car(String pid01) {
        // Every car from this helper has one engine module at 7E0 that also answers PID 0C, so the
        // verdict tests see a single ECU card.
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x01, pid01).setPid(0x0C, "1AF8");
        return car;
    }

    /** Diagnose tab, Emission, for a subscriber; returns the texts of the result list. */
    private static List<String> runCheck(ScannerStandIn car) throws Exception {
        // The same open-and-wait steps as the Exit tests, without the assertions on the running
        // state.
        StandIns.pairScanner(car);
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        Activity check = open(EmissionCheckActivity.class,
                fromHome(R.id.button_emission_check, EmissionCheckActivity.class));
        RecyclerView list = check.findViewById(R.id.emission_recyclerView);
        waitFor("the verdict", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // A RecyclerView binds only the rows that fit. Laying it out 20000 pixels tall binds every
        // row, so texts sees the whole result.
        layout(list, 1080, 20000);
        return texts(list);
    }
}
