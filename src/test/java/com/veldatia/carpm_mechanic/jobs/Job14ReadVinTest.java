package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.bindService;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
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
        StandIns.pairScanner(StandIns.car());
        Job20AccountTest.logIn(open(LoginActivity.class), JobTests.EMAIL, JobTests.PASSWORD);
        waitFor("the makes", () -> DataProvider.getInstance(RuntimeEnvironment.getApplication()).isCarCompaniesAvailable());
        Activity read = openReadVin();
        AutoCompleteTextView make = read.findViewById(R.id.car_make_input);
        assertTrue(((ArrayAdapter<String>) make.getAdapter()).getPosition("Volkswagen") >= 0);
        make.setText("Volkswagen");
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor("the VIN", () -> "MA3EWDE1S00123456".equals(vin.getText().toString()));
    }

    @Test
    public void aCarThatGivesNoVinShowsNoData() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x0C, "1AF8");
        StandIns.pairScanner(car);
        Activity read = openReadVin();
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor("no data", () -> read.getString(R.string.text_no_data).equals(vin.getText().toString()));
    }

    /** Drawer, Read VIN: the home screen connects the scanner, then opens the screen on its service. */
    private static Activity openReadVin() throws Exception {
        bindService(VinReadObdService.class);
        return openFromDrawer(R.id.nav_read_vin, ReadVinActivity.class);
    }
}
