package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;
import com.veldatia.carpm_mechanic.pages.mode5.Mode5Activity;
import com.veldatia.carpm_mechanic.pages.mode6.Mode6Activity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.Mode56Decoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 12: the Mode 6 (on-board monitor) and Mode 5 (oxygen sensor) tests from the Diagnose tab. */
@RunWith(RobolectricTestRunner.class)
public class Job12Mode56Test {

    /** The tests read a car's monitors for longer than the usual wait. */
    private static final long TEST_MS = 30000;

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void mode6ListsTheMonitorTheCarReportsWithScaledValues() throws Exception {
        // The screen saves each reading in the background and decides what to show when its queue
        // drains; an adapter answering in no time at all could outrun those saves.
        ScannerStandIn car = StandIns.pacedCar(5);
        // MID 01, TID 80, unit 0A (0.122 mV): value 4000, limits 0..65535
        car.addModule("7E0").setPid(0x0C, "1AF8").setMode6(0x01, "80 0A 0F A0 00 00 FF FF");
        Activity mode6 = open(car, R.id.button_mode_6, Mode6Activity.class);
        RecyclerView list = mode6.findViewById(R.id.mode_6_recyclerView);
        View noData = mode6.findViewById(R.id.mode_6_no_data_layout);
        waitFor("the monitors", TEST_MS, () -> list.getVisibility() == View.VISIBLE || noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list, 1080, 20000);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Oxygen Sensor Monitor Bank 1 Sensor 1"));
        assertTrue(shown.toString(), shown.contains("80"));
        assertTrue(shown.toString(), shown.toString().contains("488"));
        // the test's name, then each value after its label
        assertEquals(Arrays.asList("Oxygen Sensor Monitor Bank 1 Sensor 1",
                mode6.getString(R.string.text_mode_6_mid), "01", mode6.getString(R.string.text_mode_6_tid), "80",
                mode6.getString(R.string.text_mode_6_unit), "milli volts", mode6.getString(R.string.text_mode_6_value), "488.0",
                mode6.getString(R.string.text_mode_6_min), "0.0", mode6.getString(R.string.text_mode_6_max), "7995.3"),
                texts(list.getChildAt(0)));
    }

    @Test
    public void mode6OfACarWithoutMonitorResultsSaysSoAboveTheEndButton() throws Exception {
        ScannerStandIn car = StandIns.pacedCar(5);
        car.addModule("7E0").setPid(0x0C, "1AF8");
        Activity mode6 = open(car, R.id.button_mode_6, Mode6Activity.class);
        TextView noData = mode6.findViewById(R.id.mode_6_no_data_layout);
        View end = mode6.findViewById(R.id.button_end);
        waitFor("the end of the check", TEST_MS, () -> end.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(mode6.getString(R.string.text_mode_6_no_data), noData.getText().toString());
        List<String> shown = texts(mode6.findViewById(android.R.id.content));
        assertEquals(mode6.getString(R.string.text_mode_6_disclaimer), shown.get(0));
        assertEquals("End", shown.get(shown.size() - 1));

        // End says the scanner can come out; its Okay is a finger-sized button, set apart from the message
        end.performClick();
        JobTests.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.dialog_message);
        TextView okay = dialog.findViewById(R.id.text_okay);
        assertEquals("Okay", okay.getText().toString());
        assertTrue(okay.getHeight() >= 48 * okay.getResources().getDisplayMetrics().density);
        assertTrue(okay.getBackground() != null && message.getBackground() == null);
        assertTrue(okay.getCurrentTextColor() != message.getCurrentTextColor());
    }

    @Test
    public void mode5ListsTheOxygenSensorVoltagesOfAKLineCar() throws Exception {
        ScannerStandIn car = new ScannerStandIn("3");
        // the selector reports test 01 of sensor 01; its value C8 is 1.00 V
        car.addModule("10").setPid(0x0C, "1AF8").setMode5("0100", "80 00 00 00").setMode5("0101", "C8");
        Activity mode5 = open(car, R.id.button_mode_5, Mode5Activity.class);
        ListView list = mode5.findViewById(R.id.live_data_listView);
        waitFor("the sensor tests", TEST_MS, () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        List<String> shown = texts(row);
        assertTrue(shown.toString(), shown.contains("1.00"));
        // a single reading has no chart: no blank chart band above it
        assertEquals(View.GONE, row.findViewById(R.id.linechart).getVisibility());
        assertTrue(shown.toString(), shown.toString().contains("Oxygen Sensor Monitor Bank 1 Sensor 1"));
        // what the results are, above them; End below
        List<String> screen = texts(mode5.findViewById(android.R.id.content));
        assertEquals(mode5.getString(R.string.text_mode_5_disclaimer), screen.get(0));
        assertEquals("End", screen.get(screen.size() - 1));
    }

    @Test
    public void selectorMasksNameTheTestsToRunButNotTheNextSelector() {
        Mode56Decoder decoder = Mode56Decoder.getInstance();
        // Mode 6: bits 1, 2 and 32 of 0600 give MIDs 01, 02 and the next selector 20
        ZetaReadingsContract mode6 = new ZetaReadingsContract();
        mode6.setPid("0600");
        mode6.setValue("46 00 C0 00 00 01");
        assertEquals(Arrays.asList("0601", "0602"), decoder.decodeMode6SelectorCommands(Collections.singletonList(mode6)));
        // Mode 5: the two 16-bit halves are the 0501xx and 0502xx tests
        EpsilonReadingsContract mode5 = new EpsilonReadingsContract();
        mode5.setPid("050100");
        mode5.setValue("45 01 00 80 00 80 00");
        assertEquals(Arrays.asList("050101", "050201"), decoder.decodeMode5SelectorCommands(Collections.singletonList(mode5)));
    }

    @Test
    public void monitorRepliesOfEachCanEcuAreDecodedAndRefusalsDropped() {
        ZetaReadingsContract reading = new ZetaReadingsContract();
        reading.setPid("0601");
        reading.setZetaName("O2");
        reading.setProtocolNumber("6");
        // headers on: 7E8 answers with one record, 7E9 refuses the request
        reading.setValue("7E8 10 0A 46 01 80 0A 0F A0\r\n7E8 21 00 00 FF FF 00 00 00\r\n7E9 03 7F 06 12\r\n");
        List<ZetaContract> decoded = Mode56Decoder.getInstance().decodeZetaCommand(reading);
        assertEquals(1, decoded.size());
        assertEquals("01", decoded.get(0).getMid());
        assertEquals("80", decoded.get(0).getTid());
        assertEquals(488.0f, decoded.get(0).getCurrentValueFinal(), 0.01f);
        assertEquals(Integer.valueOf(65535), decoded.get(0).getMaxValueDec());
    }

    @Test
    public void monitorValueHoldingTheHeadersDigitsIsReadWhole() {
        ZetaReadingsContract reading = new ZetaReadingsContract();
        reading.setPid("0601");
        reading.setZetaName("O2");
        reading.setProtocolNumber("6");
        // headers on: value 07 E8 (2024, 246.9 mV) holds the reply header 7E8
        reading.setValue("7E8 10 0A 46 01 80 0A 07 E8\r\n7E8 21 00 00 FF FF 00 00 00\r\n");
        List<ZetaContract> decoded = Mode56Decoder.getInstance().decodeZetaCommand(reading);
        assertEquals(1, decoded.size());
        assertEquals(246.9f, decoded.get(0).getCurrentValueFinal(), 0.01f);
        assertEquals(Integer.valueOf(65535), decoded.get(0).getMaxValueDec());
    }

    /** A monitor that only the last selector (0680) reports is read and listed too. */
    @Test
    public void mode6ListsAMonitorReportedByTheLastSelector() throws Exception {
        // an adapter answering at once: each selector's reply must be kept before the next request
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x0C, "1AF8").setMode6(0x81, "80 0A 0F A0 00 00 FF FF");
        Activity mode6 = open(car, R.id.button_mode_6, Mode6Activity.class);
        RecyclerView list = mode6.findViewById(R.id.mode_6_recyclerView);
        View noData = mode6.findViewById(R.id.mode_6_no_data_layout);
        waitFor("the monitors", TEST_MS, () -> list.getVisibility() == View.VISIBLE || noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        layout(list, 1080, 20000);
        assertEquals("Fuel System Monitor Bank 1", texts(list.getChildAt(0)).get(0));
    }

    @Test
    public void monitorValuesOfASignedUnitAreReadBelowZero() {
        ZetaReadingsContract reading = new ZetaReadingsContract();
        reading.setPid("0621");
        reading.setZetaName("Catalyst");
        reading.setProtocolNumber("6");
        // unit 96 (0.1 deg C, signed): value FF38, limits FE0C..00C8
        reading.setValue("00A\r\n0: 46 21 80 96 FF 38\r\n1: FE 0C 00 C8 00 00 00\r\n");
        List<ZetaContract> decoded = Mode56Decoder.getInstance().decodeZetaCommand(reading);
        assertEquals(1, decoded.size());
        assertEquals(-20.0f, decoded.get(0).getCurrentValueFinal(), 0.01f);
        assertEquals(-50.0f, decoded.get(0).getMinValueFinal(), 0.01f);
        assertEquals(20.0f, decoded.get(0).getMaxValueFinal(), 0.01f);
    }

    /** Diagnose tab button: the home screen connects the scanner, then opens the screen. */
    private static Activity open(ScannerStandIn car, int button, Class<? extends Activity> screen) throws Exception {
        StandIns.pairScanner(car);
        return JobTests.open(screen, fromHome(button, screen));
    }
}
