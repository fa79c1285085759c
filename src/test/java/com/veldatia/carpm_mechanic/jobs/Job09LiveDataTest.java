package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.assertShown;
import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.pickFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.anastr.speedviewlib.SpeedView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Job 9: basic live data from the Diagnose tab, its export, and the way on to advanced live data. */
@RunWith(RobolectricTestRunner.class)
public class Job09LiveDataTest {

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void liveValuesAreShownAndExportedToTheServer() throws Exception {
        Activity live = openLiveData();
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains("1726"));

        // (the server runs for the whole test run: only the readings sent from now on count)
        int before = serverRecords("primary_readings").size();
        View export = live.findViewById(R.id.fab_export_data);
        assertEquals("Export", export.getContentDescription());   // a round button with no word says what it does
        tap(export);
        waitFor("the export on the server", () -> {
            List<JsonObject> readings = serverRecords("primary_readings");
            for (JsonObject reading : readings.subList(before, readings.size())) {
                if (reading.toString().contains("1726")) return true;
            }
            return false;
        });
    }

    @Test
    public void advancedLiveDataOpensWithTheCarsMakeAndVin() throws Exception {
        Activity live = openLiveData();
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains("1726"));

        live.findViewById(R.id.button_advance_live_data).performClick();
        Intent next = nextStarted(AdvanceLiveDataActivity.class);
        assertEquals("MA3EWDE1S00123456", next.getStringExtra(live.getString(R.string.key_vin)));
        assertTrue(live.isFinishing());
    }

    @Test
    public void labelledTabsShowMovingGraphsAndDialsWithinTheirRanges() throws Exception {
        // a car answering in 5 ms, as an adapter does, with its own PIDs: 3000 rpm and an engine
        // running for an hour (both past a 0..100 dial)
        ScannerStandIn car = StandIns.pacedCar(5);
        car.addModule("7E0").setPid(0x0C, "2EE0").setPid(0x1F, "0E10");
        Activity live = openLiveData(car);
        ListView values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains("3000.00"));

        RadioGroup tabs = live.getWindow().getDecorView().findViewById(R.id.rg_switch_tabs);
        assertEquals(Arrays.asList("Values", "Graphs", "Dials"), texts(tabs));
        assertEquals(R.id.rb_dials, tabs.getCheckedRadioButtonId()); // the screen opens on Dials, marked picked
        tap(tabs.findViewById(R.id.rb_values)); // each choice is shown whole in the toolbar, finger-sized
        tap(tabs.findViewById(R.id.rb_graphs));
        waitFor("the RPM graph", () -> lastPoint(values, "RPM") == 3000f);
        car.getModule("7E0").setPid(0x0C, "3E80");
        waitFor("the RPM graph to move on to 4000", () -> lastPoint(values, "RPM") == 4000f);

        tap(tabs.findViewById(R.id.rb_dials));
        waitFor("the RPM dial at 4000", () -> dial(values, "RPM").getSpeed() == 4000f);
        assertEquals(3600f, dial(values, "Engine Runtime").getSpeed(), 0f);
        live.onBackPressed(); // leaving the screen ends its scan
    }

    /**
     * Advanced live data reads its parameters at the addresses the server's data gives (engine
     * 7E0, replies from 7E8): the gearbox, which answers OBD requests too, first and with a speed
     * of its own, is not read.
     */
    @Test
    public void advancedLiveDataShowsTheEnginesValues() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E1").setPid(0x0D, "30");
        car.addModule("7E0").setObd(true).setVin("MA3EWDE1S00123456").setPid(0x0C, "1AF8").setPid(0x0D, "32").setPid(0x05, "7B");
        StandIns.pairScanner(car);
        // the log-in fills the phone's makes, so the advanced screen finds the car's make
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        Activity advanced = openAdvancedWithAllParameters("1726");
        ListView rows = advanced.findViewById(R.id.advance_live_data_recyclerView);
        StringBuilder shown = new StringBuilder();
        waitFor("the car's values", () -> {
            shown.setLength(0);
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                shown.append(text(row, R.id.parameter_name)).append(' ').append(text(row, R.id.parameter_value)).append('\n');
            }
            return shown.length() > 0 && !shown.toString().contains(" \n");
        });
        // after Apply the parameter picker goes with its containers and the live list gets the room
        View screen = advanced.getWindow().getDecorView();
        assertShown(false, screen, R.id.vehicle_make_value, R.id.change_make, R.id.select_all, R.id.clear_all,
                R.id.commands_selected_text, R.id.advance_commands_recyclerView, R.id.button_apply, R.id.button_close);
        assertShown(true, screen, R.id.button_basic_live_data, R.id.button_change_parameters);
        JobTests.layoutWindow(advanced, 1080, 2340);
        assertTrue("the live list is " + rows.getHeight() + " of 2340", rows.isShown() && rows.getHeight() > 2340 / 2);
        advanced.onBackPressed();   // leaving stops the polling
        assertEquals(String.format(Locale.getDefault(), "Engine RPM %.2f\nVehicle Speed %.2f\nCoolant Temperature %.2f\n",
                1726.0, 50.0, 83.0), shown.toString());
    }

    /**
     * Logged in through the drawer's account card, the phone gets the makes and commands as after
     * the login screen: advanced live data offers the Volkswagen's commands, and its Graphs tab
     * draws each row while the scan adds points.
     */
    @Test
    public void afterTheDrawerLogInAdvancedGraphsDrawWhileValuesComeIn() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setVin("WVWZZZ6RZJY204611").setPid(0x0C, "2EE0").setPid(0x0D, "58")
                .setPid(0x05, "82").setPid(0x11, "33");
        StandIns.pairScanner(car);
        MainActivity main = open(MainActivity.class);
        pickFromDrawer(main, R.id.nav_account);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_email)).setText(JobTests.EMAIL);
        ((EditText) login.findViewById(R.id.et_password)).setText(JobTests.PASSWORD);
        login.findViewById(R.id.button_okay).performClick();
        Activity advanced = openAdvancedWithAllParameters("3000");
        assertEquals("Volkswagen", text(advanced.getWindow().getDecorView(), R.id.vehicle_make_value));

        RadioGroup tabs = advanced.getWindow().getDecorView().findViewById(R.id.rg_switch_tabs);
        assertEquals(R.id.rb_graphs, tabs.getCheckedRadioButtonId()); // the screen opens on Graphs, marked picked
        tap(tabs.findViewById(R.id.rb_graphs));
        assertEquals("Export", advanced.findViewById(R.id.fab_export_data).getContentDescription());
        ListView rows = advanced.findViewById(R.id.advance_live_data_recyclerView);
        waitFor("the four graphs", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // draws every row again and again for 3 s while the scan goes on adding points
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            JobTests.idle();
            for (int i = 0; i < 4; i++) {
                rows.getAdapter().getView(i, null, rows);
            }
        }
        assertEquals(3000f, lastPoint(rows, "Engine RPM"), 0f);
        assertEquals(20f, lastPoint(rows, "Throttle Position"), 0f);
        advanced.onBackPressed();   // leaving stops the polling
    }

    /** Back from live data keeps what was read: the readings are saved and reach the server. */
    @Test
    public void backFromLiveDataKeepsItsReadings() throws Exception {
        Activity live = openLiveData();
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains("1726"));

        pressBack(live);
        waitFor("the readings on the server", () -> serverRecords("primary_readings").toString().contains("1726"));
    }

    /** Back from advanced live data keeps what was read: the readings are saved and reach the server. */
    @Test
    public void backFromAdvancedLiveDataKeepsItsReadings() throws Exception {
        StandIns.pairScanner(StandIns.car());
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        Activity advanced = openAdvancedWithAllParameters("1726");
        ListView rows = advanced.findViewById(R.id.advance_live_data_recyclerView);
        waitFor("the engine speed", () -> shown(rows).toString().contains("1726"));

        pressBack(advanced);
        waitFor("the readings on the server", () -> serverRecords("sigma_readings").toString().contains("1726"));
    }

    /**
     * A car whose VIN names no make: the vehicle dialog closed without a pick, Apply still sets
     * the scanner up and the wait message goes.
     */
    @Test
    public void advancedLiveDataWithoutAVehicleStillSetsTheScannerUp() throws Exception {
        AdvanceLiveDataActivity advanced = Job03VehicleTest.openAdvancedLiveDataWithoutAVin();
        View dialog = ((DialogFragment) advanced.getSupportFragmentManager().findFragmentByTag("select_vehicle_dialog")).requireView();
        dialog.findViewById(R.id.add_vehicle_exit).performClick();
        JobTests.idle();

        advanced.findViewById(R.id.button_apply).performClick();
        waitFor("the wait message", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor("the scanner set up", () -> !ShadowDialog.getLatestDialog().isShowing());
        advanced.onBackPressed();   // leaving stops the polling
    }

    /**
     * Diagnose tab, Live data (after the makes reached the phone), on to advanced live data once
     * the value is shown, all its parameters applied.
     */
    private static Activity openAdvancedWithAllParameters(String value) throws Exception {
        waitFor("the makes", () -> DataProvider.getInstance(RuntimeEnvironment.getApplication()).isCarCompaniesAvailable());
        Activity live = open(BasicLiveDataActivity.class, fromHome(R.id.button_live_data, BasicLiveDataActivity.class));
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains(value));
        live.findViewById(R.id.button_advance_live_data).performClick();

        Activity advanced = open(AdvanceLiveDataActivity.class, nextStarted(AdvanceLiveDataActivity.class));
        RecyclerView parameters = advanced.findViewById(R.id.advance_commands_recyclerView);
        waitFor("the parameters", () -> parameters.getAdapter() != null && parameters.getAdapter().getItemCount() > 0);
        advanced.findViewById(R.id.select_all).performClick();
        advanced.findViewById(R.id.button_apply).performClick();
        return advanced;
    }

    /** Diagnose tab, Live data: the home screen connects the scanner, then opens the screen. */
    private static Activity openLiveData() throws Exception {
        return openLiveData(StandIns.car());
    }

    private static Activity openLiveData(ScannerStandIn car) throws Exception {
        StandIns.pairScanner(car);
        logIn();
        return open(BasicLiveDataActivity.class, fromHome(R.id.button_live_data, BasicLiveDataActivity.class));
    }

    /** Back, as the user presses it; a screen that finishes at once is destroyed, as Android does. */
    private static void pressBack(Activity screen) {
        screen.onBackPressed();
        if (screen.isFinishing()) {
            List<ActivityController<?>> opened = ReflectionHelpers.getStaticField(JobTests.class, "sOpened");
            for (ActivityController<?> controller : opened) {
                if (controller.get() == screen) controller.pause().stop().destroy();
            }
        }
    }

    /** A finger's tap on the middle of a control, which must be shown whole and at least 48 dp each way. */
    private static void tap(View control) {
        JobTests.idle();
        Rect shown = new Rect();
        int finger = Math.round(48 * control.getResources().getDisplayMetrics().density);
        boolean visible = control.getGlobalVisibleRect(shown);
        assertTrue(control + " shows " + shown, visible && shown.width() == control.getWidth()
                && shown.height() == control.getHeight() && shown.width() >= finger && shown.height() >= finger);
        JobTests.touch(control.getRootView(), shown.exactCenterX(), shown.exactCenterY());
        JobTests.idle();
    }

    private static List<String> shown(View list) {
        layout(list, 1080, 20000);
        return texts(list);
    }

    /** The shown row of the named parameter. */
    private static View rowOf(ListView list, String name) {
        layout(list, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.parameter_name))) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not shown");
    }

    /** The value of the last point of the parameter's graph; NaN while it has none. */
    private static float lastPoint(ListView list, String name) {
        LineData data = ((LineChart) rowOf(list, name).findViewById(R.id.linechart)).getData();
        List<Entry> points = data == null ? null : data.getDataSets().get(0).getEntries();
        return points == null || points.isEmpty() ? Float.NaN : points.get(points.size() - 1).getY();
    }

    private static SpeedView dial(ListView list, String name) {
        return rowOf(list, name).findViewById(R.id.dialView);
    }
}
