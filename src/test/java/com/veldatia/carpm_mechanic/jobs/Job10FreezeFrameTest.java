package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameActivity;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameFaultActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 10: the freeze frame from the Diagnose tab, its stored code and the code's details. */
@RunWith(RobolectricTestRunner.class)
public class Job10FreezeFrameTest {

    /** Leaving the home screen closes the scanner link, as the app does. */
    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * A freeze frame is stored on engine module 7E0 for P0301, holding coolant temperature and
     * engine speed. The test checks the frame's screen, its upload to the server and the code's
     * details screen.
     */
    @Test
    public void freezeFrameShowsTheCodeAndValuesOfFrameZeroAndTheCodesDetails() throws Exception {
        ScannerStandIn car = StandIns.car();
        // The LinkedHashMap keeps the PIDs in the order they are put.
        Map<Integer, String> frame = new LinkedHashMap<>();
        // PID 05 reads A minus 40: 0x5A is 90, which gives 50.
        frame.put(0x05, "5A");      // 50 C
        // PID 0C reads (256A+B)/4: 0x0FA0 is 4000, which gives 1000.
        frame.put(0x0C, "0FA0");    // 1000 rpm
        car.getModule("7E0").setFreezeFrame("P0301", frame);
        StandIns.pairScanner(car);
        SessionManager session = logIn();

        Activity ff = openFreezeFrame();
        TextView fault = ff.findViewById(R.id.fault_value);
        // The frame is read in the background, so the card is checked only after its code has
        // landed.
        waitFor("the frame's code", () -> "P0301".equals(fault.getText().toString()));
        ListView values = ff.findViewById(R.id.ff_listView);
        assertEquals(Arrays.asList(ff.getString(R.string.text_fault_code), "P0301", ff.getString(R.string.text_fault_code_details)),
                texts(ff.findViewById(R.id.card_fault)));
        assertEquals(View.VISIBLE, values.getVisibility());
        // the bar, a fill to 100 (not a spinner), went with the progress layout
        JobTests.assertBarEndedHidden(ff.getWindow().getDecorView(), R.id.progress_bar, 100);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            shown.addAll(texts(values.getAdapter().getView(i, null, values)));
        }
        // Values show two decimals, so 1000 rpm reads "1000.00" and 50 C reads "50.00".
        assertTrue(shown.toString(), shown.contains("1000.00"));
        assertTrue(shown.toString(), shown.contains("50.00"));
        // the readings went to the server
        boolean posted = false;
        for (JsonObject reading : serverRecords("beta_readings")) {
            // Any one matching record sets the flag. Mode 02 PID 02 of frame 00 carries the code
            // that stored the frame, and P0301 travels as its bytes 03 01.
            posted |= "02 02 00".equals(reading.get("pid").getAsString()) && reading.get("value").getAsString().contains("0301");
        }
        assertTrue(posted);

        // the code's details: P0301 has a generic and a make's text, so the make is asked first
        ff.findViewById(R.id.card_fault).performClick();
        // The intent is only captured here. The details screen is opened by hand below so the
        // subscription can be set before it starts.
        Intent next = nextStarted(FreezeFrameFaultActivity.class);
        // code details are for subscribers (set here: the home screen's plan check runs meanwhile)
        session.setKeySubscribed(1);
        Activity details = open(FreezeFrameFaultActivity.class, next);
        waitFor("the make's search", () -> details.findViewById(R.id.card_search_make).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.button_search).performClick();
        TextView name = details.findViewById(R.id.fault_name);
        waitFor("the code's details", () -> "P0301".equals(name.getText().toString()));
        assertFalse(((TextView) details.findViewById(R.id.fault_description)).getText().toString().isEmpty());
        // the make's search and the offer are hidden with their containers; the details read in order
        assertFalse(details.findViewById(R.id.button_search).isShown());
        assertFalse(details.findViewById(R.id.button_subscription).isShown());
        assertTrue(details.findViewById(R.id.fault_code_layout).isShown());
        List<String> read = texts(details.findViewById(R.id.fault_code_layout));
        assertEquals("P0301", read.get(0));
        // indexOf gives -1 for a missing heading. So 1 < causes also proves the causes heading is
        // there, with at least one text between it and the code.
        int causes = read.indexOf(details.getString(R.string.text_fault_causes_heading));
        int symptoms = read.indexOf(details.getString(R.string.text_fault_symptoms_heading));
        assertTrue(read.toString(), 1 < causes && causes < symptoms);
    }

    @Test
    public void noStoredFrameShowsNoDataAndOffersNoCodeDetails() throws Exception {
        // This car has nothing set with setFreezeFrame, so it has no stored frame.
        StandIns.pairScanner(StandIns.car());
        Activity ff = openFreezeFrame();
        TextView fault = ff.findViewById(R.id.fault_value);
        waitFor("no data", () -> ff.getString(R.string.text_no_data).equals(fault.getText().toString()));
        assertEquals(View.GONE, ff.findViewById(R.id.ff_listView).getVisibility());
        // Without a listener, the card cannot open the details screen.
        assertFalse(ff.findViewById(R.id.card_fault).hasOnClickListeners());
    }

    /** Diagnose tab, Freeze frame: the home screen connects the scanner, then opens the screen. */
    private static Activity openFreezeFrame() throws Exception {
        // fromHome yields the intent the home screen sends, and open then starts the screen from
        // it.
        return open(FreezeFrameActivity.class, fromHome(R.id.button_freeze_frame, FreezeFrameActivity.class));
    }
}
