package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
