package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.PersonalCarContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.BusinessVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.PersonalVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * Job 3: choose a vehicle. From the home screen's Scan button the app connects the paired scanner
 * and opens the vehicle screen, which reads the car's VIN, names the make, fetches the makes from
 * the server, saves the vehicle there and opens the scan screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job03VehicleTest {

    /** The scanner link is one per process: drop it so the next test connects its own car. */
    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void scanButtonIdentifiesTheCarSavesItAndOpensTheScan() throws Exception {
        StandIns.pairScanner(StandIns.car());
        SessionManager session = logIn();
        Application app = RuntimeEnvironment.getApplication();

        // The intent the home screen's Scan button started is handed to open, so the vehicle
        // screen receives the same extras it gets in use.
        Intent vehicleIntent = fromHome(R.id.button_scan_car, VehicleActivity.class);
        VehicleActivity vehicle = open(VehicleActivity.class, vehicleIntent);
        AutoCompleteTextView make = vehicle.findViewById(R.id.car_make_input);
        assertEquals(app.getString(R.string.hint_car_make), String.valueOf(make.getHint()));
        // the VIN read names the make; the make list comes from the server (a make set in the
        // input filters the list, so its count is not waited for)
        waitFor("the make list", () -> make.getAdapter() != null && make.isShown());
        if (make.getText().length() == 0) {
            // the VIN was decoded before the list arrived: pick the make from the list as a user does
            ListView list = new ListView(vehicle);
            // A ListView wrapping the input's own adapter gives onItemClick a parent whose item at
            // that position is the make string, as a tap in the dropdown would. If the make
            // appears more than once, the last matching index wins.
            list.setAdapter(make.getAdapter());
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if ("Maruti Suzuki".equals(list.getItemAtPosition(i))) position = i;
            }
            make.getOnItemClickListener().onItemClick(list, null, position, position);
        }
        // Whichever branch ran, the input must now hold the make, filled either by the VIN or by
        // the pick.
        assertEquals("Maruti Suzuki", make.getText().toString());
        ((EditText) vehicle.findViewById(R.id.license_input)).setText("MH 12 AB 1234");
        vehicle.findViewById(R.id.button_proceed).performClick();

        Intent scan = nextStarted(FullScanActivity.class);
        assertEquals("Maruti Suzuki", scan.getStringExtra(app.getString(R.string.key_car_make)));
        assertEquals("MA3EWDE1S00123456", scan.getStringExtra(app.getString(R.string.key_vin)));
        int ucmId = session.getKeyUserCarModelId();
        // The server's id for the saved vehicle is kept in the session. 0 would mean nothing was
        // saved, as the refusal test checks.
        assertTrue(ucmId > 0);
        // Reading the garage row back by that id shows the vehicle was stored locally as well.
        GarageContract saved = DataProvider.getInstance(app).readGarageFromUcmId(ucmId);
        assertNotNull(saved);
        assertEquals("MH12AB1234", saved.getCarLicense());
        // 2 is the make id stored for Maruti Suzuki. Job04's saveVehicle passes the same value for
        // this car.
        assertEquals(2, saved.getCarMakeId());
    }

    /** Without a make the vehicle is neither saved nor scanned: the make field says why. */
    @Test
    public void vehicleWithoutAMakeIsRefused() throws Exception {
        SessionManager session = logIn();
        session.setKeyRedirection(101);
        VehicleActivity vehicle = open(VehicleActivity.class);
        AutoCompleteTextView make = vehicle.findViewById(R.id.car_make_input);
        // Nothing is typed yet, so the list is unfiltered and all three makes must be present
        // before typing.
        waitFor("the make list", () -> make.getAdapter() != null && make.getAdapter().getCount() == 3);
        make.setText("Maruti");   // typed, not picked from the list
        vehicle.findViewById(R.id.button_proceed).performClick();
        // Running the queued main-looper work lets any posted save or activity start happen before
        // the asserts, so their absence means something.
        ShadowLooper.idleMainLooper();

        assertEquals(vehicle.getString(R.string.error_invalid_make), String.valueOf(make.getError()));
        // getNextStartedActivity returns null when no activity has started since it was last
        // called.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 0 is the session's value when no vehicle id has been stored.
        assertEquals(0, session.getKeyUserCarModelId());
    }

    /**
     * A personal plan's scan lists the plan's own vehicles and scans the one picked; Special
     * functions asks for the business vehicle and opens the make's functions for it.
     */
    @Test
    public void personalAndBusinessVehicleScreensLeadToTheirScreens() throws Exception {
        StandIns.pairScanner(StandIns.car());
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The personal plan makes the home Scan button lead to PersonalVehicleActivity, the class
        // given to fromHome below.
        setPlan(app.getString(R.string.key_personal));
        PersonalCarContract own = new PersonalCarContract();
        own.setUcmId(3301);
        own.setCarMakeName("Hyundai");
        own.setCarModelName("i20");
        // The car is stored before the screen opens, because PersonalVehicleActivity reads the
        // personal cars only in onCreate.
        DataProvider.getInstance(app).storePersonalCarHistory(Collections.singletonList(own));

        PersonalVehicleActivity personal = open(PersonalVehicleActivity.class,
                fromHome(R.id.button_scan_car, PersonalVehicleActivity.class));
        RecyclerView cars = personal.findViewById(R.id.personal_vehicle_recyclerView);
        // Laying the list out at 1080 by 1920 makes it create its row views. Before that,
        // getChildAt(0) has no row to return.
        layout(cars, 1080, 1920);
        // Clicking the card selects row 0, so the scan button below goes on to the scan instead of
        // only resetting the title.
        cars.getChildAt(0).findViewById(R.id.personal_vehicle_card).performClick();
        personal.findViewById(R.id.button_scan_selected_vehicle).performClick();
        Intent scan = nextStarted(FullScanActivity.class);
        assertEquals("Hyundai", scan.getStringExtra(app.getString(R.string.key_car_make)));
        // A fresh SessionManager reads the stored value, which shows the picked car's ucm id was
        // saved to the session and not just held by the activity.
        assertEquals(3301, new SessionManager(app).getKeyUserCarModelId());

        // The business flow runs in the same logged-in session with the scanner still paired.
        BusinessVehicleActivity business = JobTests.pickBusinessVehicle("Hyundai", "i20", "i20 1.2 Petrol", "2020");
        business.findViewById(R.id.button_proceed).performClick();
        Intent functions = nextStarted(SpecialFunctionsActivity.class);
        assertEquals("Hyundai", functions.getStringExtra(app.getString(R.string.key_car_make)));
    }

    /** Before the scan the vehicle screen says how to prepare the car and not to drive it. */
    @Test
    public void vehicleScreenSaysHowToPrepareTheCar() throws Exception {
        StandIns.pairScanner(StandIns.car());
        logIn();
        VehicleActivity vehicle = open(VehicleActivity.class, fromHome(R.id.button_scan_car, VehicleActivity.class));
        // texts returns the instruction layout's texts in order: the title first, then the body.
        assertEquals(Arrays.asList(vehicle.getString(R.string.text_vehicle_instruction_title),
                vehicle.getString(R.string.text_vehicle_instruction)), texts(vehicle.findViewById(R.id.instruction_layout)));
        // The warning is looked up from the decor view, so it is found wherever it sits in the
        // window.
        assertEquals(vehicle.getString(R.string.text_do_not_drive_while_scanning),
                text(vehicle.getWindow().getDecorView(), R.id.dont_drive_text));
    }

    /** A car whose VIN is not read: advanced live data asks for the vehicle, in a dialog whose close says what it does. */
    @Test
    public void advancedLiveDataAsksForTheVehicleOfACarWithoutAVin() throws Exception {
        AdvanceLiveDataActivity advanced = openAdvancedLiveDataWithoutAVin();

        // The dialog is found by its fragment tag. requireView throws if the fragment has no view
        // yet, which is why the helper idles after the dialog appears.
        View dialog = ((DialogFragment) advanced.getSupportFragmentManager().findFragmentByTag("select_vehicle_dialog")).requireView();
        assertEquals(advanced.getString(R.string.text_add_vehicle), text(dialog, R.id.add_vehicle_header_title));
        assertSaysAndFits(dialog.findViewById(R.id.add_vehicle_exit), "Close");
        advanced.onBackPressed();   // leaving stops the polling
    }

    /** Logs in with a car whose VIN is not read, opens live data, then advanced live data, until it asks for the vehicle. */
    static AdvanceLiveDataActivity openAdvancedLiveDataWithoutAVin() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        // The engine module answers two PIDs but has no setVin call, unlike the Hyundai cars of
        // the full scan tests. That is what leaves the vehicle unknown.
        car.addModule("7E0").setObd(true).setPid(0x0C, "1AF8").setPid(0x0D, "32");
        StandIns.pairScanner(car);
        logIn();
        BasicLiveDataActivity live = open(BasicLiveDataActivity.class, fromHome(R.id.button_live_data, BasicLiveDataActivity.class));
        ListView values = live.findViewById(R.id.basic_live_data_recyclerView);
        // Live values appearing shows the scanner link is up before advanced live data is opened.
        waitFor("the live values", () -> values.getAdapter() != null && values.getAdapter().getCount() > 0);
        live.findViewById(R.id.button_advance_live_data).performClick();
        // The intent started by the live data screen's button opens the advanced screen with that
        // screen's extras.
        AdvanceLiveDataActivity advanced = open(AdvanceLiveDataActivity.class, nextStarted(AdvanceLiveDataActivity.class));
        waitFor("the vehicle dialog", () -> advanced.getSupportFragmentManager().findFragmentByTag("select_vehicle_dialog") != null);
        // Idling once more after the fragment is added lets it create its view before the caller
        // reads it.
        JobTests.idle();
        return advanced;
    }
}
