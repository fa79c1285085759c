package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.bindService;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.misc.ReadVinActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VinReadObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 14: reading the VIN from the drawer, through the VIN read service and the scanner, with the
 * makes that the log-in's tasks stored to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class Job14ReadVinTest {

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void afterLogInReadVinOffersTheMakesAndShowsTheVinTheEngineReports() throws Exception {
        // The scanner is paired before the log-in, so the log-in and the Read VIN screen both find
        // it.
        StandIns.pairScanner(StandIns.car());
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        // The make list is filled from what the log-in's tasks store; if the screen opened
        // earlier, the adapter could lack the make.
        waitFor("the makes", () -> DataProvider.getInstance(RuntimeEnvironment.getApplication()).isCarCompaniesAvailable());
        Activity read = openReadVin();
        AutoCompleteTextView make = read.findViewById(R.id.car_make_input);
        // ArrayAdapter.getPosition gives -1 for an entry it does not hold, so this checks that
        // Volkswagen is offered.
        assertTrue(((ArrayAdapter<String>) make.getAdapter()).getPosition("Volkswagen") >= 0);
        make.setText("Volkswagen");
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor("the VIN", () -> "MA3EWDE1S00123456".equals(vin.getText().toString()));
    }

    /**
     * A Volkswagen gives its VIN only to its make's own request (22 F1 90): after the log-in,
     * with no scan before, the screen fetches the make's commands and reads it.
     */
    @Test
    public void aVolkswagenGivesItsVinToItsMakesCommandsWithNoScanBefore() throws Exception {
        // A car of its own rather than StandIns.car(), so only the module added here answers.
        ScannerStandIn car = new ScannerStandIn("6");
        // The reply is "62 F1 90" followed by the VIN's characters in hex, as built by hex().
        car.addModule("7E0").setPid(0x0C, "2EE0")
                .setReply("22 F1 90", "62 F1 90" + hex("WVWZZZ6RZJY204611"));
        StandIns.pairScanner(car);
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        waitFor("the makes", () -> DataProvider.getInstance(RuntimeEnvironment.getApplication()).isCarCompaniesAvailable());
        Activity read = openReadVin();
        ((AutoCompleteTextView) read.findViewById(R.id.car_make_input)).setText("Volkswagen");
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        // This waits for any text, not the VIN itself, so a wrong VIN fails the assertEquals below
        // with both values shown instead of timing out.
        waitFor("the VIN", () -> vin.isShown() && !vin.getText().toString().isEmpty());
        assertEquals("WVWZZZ6RZJY204611", vin.getText().toString());
        assertFalse(read.findViewById(R.id.progress_bar_text).isShown());
    }

    @Test
    public void aCarThatGivesNoVinShowsNoData() throws Exception {
        // There is no log-in and no make here; the car answers PID 0x0C only, so no VIN request
        // gets a reply.
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x0C, "1AF8");
        StandIns.pairScanner(car);
        Activity read = openReadVin();
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor("no data", () -> read.getString(R.string.text_no_data).equals(vin.getText().toString()));
    }

    /**
     * Each char becomes two uppercase hex digits with no separator, e.g. "WV" gives "5756". A char
     * above 0xFF would give more digits, so input must be ASCII.
     */
    private static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) out.append(String.format("%02X", (int) c));
        return out.toString();
    }

    /** Drawer, Read VIN: the home screen connects the scanner, then opens the screen on its service. */
    private static Activity openReadVin() throws Exception {
        // The service is bound before the drawer opens the screen, since the screen works through
        // it.
        bindService(VinReadObdService.class);
        return openFromDrawer(R.id.nav_read_vin, ReadVinActivity.class);
    }
}
