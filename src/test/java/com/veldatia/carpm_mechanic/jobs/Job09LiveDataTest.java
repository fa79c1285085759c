package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        live.findViewById(R.id.fab_export_data).performClick();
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
        SessionManager session = logIn();
        // the makes on the phone, as the vehicle screens or the catalogue push leave them
        DataProvider.getInstance(RuntimeEnvironment.getApplication()).updateCarCompanies(RetrofitService.createService(
                ApiService.class, session.getKeyEmail(), session.getKeyAuthToken()).getCarCompanies().blockingGet());
        Activity live = open(BasicLiveDataActivity.class, fromHome(R.id.button_live_data, BasicLiveDataActivity.class));
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor("the live values", () -> shown(values).toString().contains("1726"));
        live.findViewById(R.id.button_advance_live_data).performClick();

        Activity advanced = open(AdvanceLiveDataActivity.class, nextStarted(AdvanceLiveDataActivity.class));
        RecyclerView parameters = advanced.findViewById(R.id.advance_commands_recyclerView);
        waitFor("the parameters", () -> parameters.getAdapter() != null && parameters.getAdapter().getItemCount() > 0);
        advanced.findViewById(R.id.select_all).performClick();
        advanced.findViewById(R.id.button_apply).performClick();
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
        advanced.onBackPressed();   // leaving stops the polling
        assertEquals(String.format(Locale.getDefault(), "Engine RPM %.2f\nVehicle Speed %.2f\nCoolant Temperature %.2f\n",
                1726.0, 50.0, 83.0), shown.toString());
    }

    /** Diagnose tab, Live data: the home screen connects the scanner, then opens the screen. */
    private static Activity openLiveData() throws Exception {
        StandIns.pairScanner(StandIns.car());
        logIn();
        return open(BasicLiveDataActivity.class, fromHome(R.id.button_live_data, BasicLiveDataActivity.class));
    }

    private static List<String> shown(View list) {
        layout(list, 1080, 20000);
        return texts(list);
    }
}
