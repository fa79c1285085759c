package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.cleanUp;
import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.row;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.history.MechanicCarScan;
import com.veldatia.carpm_mechanic.apiCalls.history.UserCarModel;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerLink;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 4: full scan. The scan screen, opened as the vehicle screen opens it, lists the make's
 * modules from the server's command tables, scans every module of the car and shows the stored
 * codes of each.
 */
@RunWith(RobolectricTestRunner.class)
public class Job04FullScanTest {

    static final String VIN = "MA3EWDE1S00123456";

    /** A Suzuki on CAN: engine 7E0 with two stored codes, ABS 7B0 (KWP on CAN) with one. */
    static ScannerStandIn suzuki() {
        ScannerStandIn car = StandIns.car();
        car.addModule("7B0").addStoredCode("C1201");
        return car;
    }

    /** Saves the vehicle on the server as the vehicle screen does, and keeps it as the session's. */
    static int saveVehicle(SessionManager session, int makeId) {
        Ucm ucm = new Ucm();
        ucm.setCarCompanyId(makeId);
        ucm.setCarLicense("MH12AB1234");
        PostUcm post = new PostUcm();
        post.setUcm(ucm);
        int id = RetrofitService.createService(ApiService.class, session.getKeyEmail(), session.getKeyAuthToken())
                .postCarDetails(post).blockingGet().getUcmResponse().getId();
        session.setKeyUserCarModelId(id);
        return id;
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /**
     * Opens the scan screen as the vehicle screen does for a saved Suzuki, selects every module,
     * scans and waits until the codes of both modules are shown.
     */
    static FullScanActivity fullScan() throws Exception {
        return fullScan(() -> { });
    }

    /** As fullScan(), with beforeScan run once the modules are ticked, before Scan is pressed. */
    static FullScanActivity fullScan(Runnable beforeScan) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FullScanActivity.class)
                .putExtra(app.getString(R.string.key_start_scan), false)
                .putExtra(app.getString(R.string.key_vin), VIN)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki");
        FullScanActivity scan = open(FullScanActivity.class, intent);
        TextView button = scan.findViewById(R.id.button_scan);
        waitFor("the modules", () -> Integer.valueOf(772).equals(button.getTag()));
        scan.findViewById(R.id.all_modules_select_text).performClick();
        beforeScan.run();
        button.performClick();

        TextView progress = scan.findViewById(R.id.progress_text);
        waitFor("the scan to end", () -> progress.getText().toString().equals(app.getString(R.string.text_scan_completed_1)));
        // each module's codes are shown once the server has sent their texts
        TextView faults = scan.findViewById(R.id.fc_value);
        waitFor("the faults of both modules", () -> faults.getText().toString().contains("C1201"));
        return scan;
    }

    @Test
    public void fullScanReadsTheStoredCodesOfEveryModule() throws Exception {
        StandIns.pairScanner(suzuki());
        SessionManager session = logIn();
        session.setKeyRedirection(101);
        int ucmId = saveVehicle(session, 2);

        FullScanActivity scan = fullScan();
        assertEquals("P0301, P0420, C1201", ((TextView) scan.findViewById(R.id.fc_value)).getText().toString());
        // under "Scan completed" the bar shows its fill, full, not a spinner
        android.widget.ProgressBar bar = scan.findViewById(R.id.progress_bar);
        assertTrue(bar.isShown() && !bar.isIndeterminate());
        assertEquals(100, bar.getMax());
        assertEquals(100, bar.getProgress());

        // the report: the scan is posted to the server under the vehicle
        ApiService api = RetrofitService.createService(ApiService.class, session.getKeyEmail(), session.getKeyAuthToken());
        MechanicCarScan[] posted = new MechanicCarScan[1];
        waitFor("the scan on the server", () -> {
            for (UserCarModel ucm : api.getUserHistory().blockingGet().getUserCarModels()) {
                if (ucm.getId() == ucmId && !ucm.getMechanicCarScans().isEmpty()) posted[0] = ucm.getMechanicCarScans().get(0);
            }
            return posted[0] != null;
        });
        assertEquals("Full Scan", posted[0].getSystem());
        assertTrue(posted[0].getNumberOfFaultCodes() > 0);
    }

    /** The server forgets the session before the scan, so the codes' texts are refused: each module still counts its codes. */
    @Test
    public void codesShowWithoutTheirTextsWhenTheTextsRequestFails() throws Exception {
        StandIns.pairScanner(suzuki());
        SessionManager session = logIn();
        session.setKeyRedirection(101);
        saveVehicle(session, 2);
        FullScanActivity scan = fullScan(StandIns.server()::reset);
        RecyclerView rows = scan.findViewById(R.id.modules_recyclerView);
        waitFor("each module's count", () -> "2 Faults found".equals(text(row(rows, 0), R.id.module_faults_found))
                && "1 Fault found".equals(text(row(rows, 1), R.id.module_faults_found)));
    }

    /**
     * The scan button of the home screen: the vehicle screen reads the VIN, the make is picked if
     * the list came after it, the car is saved and its full scan opens; the given modules (all
     * when none is given) are ticked and scanned. Checks each scanned module's row, then the codes
     * shown for all of them; returns the scan screen.
     */
    static FullScanActivity scanFromHome(String expected, String make, String... modules) throws Exception {
        VehicleActivity vehicle = open(VehicleActivity.class, fromHome(R.id.button_scan_car, VehicleActivity.class));
        AutoCompleteTextView makeInput = vehicle.findViewById(R.id.car_make_input);
        // a make the VIN named filters the list, so its count is not waited for
        waitFor("the make list", () -> makeInput.getAdapter() != null && makeInput.isShown());
        if (makeInput.getText().length() == 0) pick(makeInput, make);
        ((EditText) vehicle.findViewById(R.id.license_input)).setText("MH 12 AB 1234");
        vehicle.findViewById(R.id.button_proceed).performClick();

        FullScanActivity scan = openNext(FullScanActivity.class);
        TextView button = scan.findViewById(R.id.button_scan);
        waitFor("the modules", () -> Integer.valueOf(772).equals(button.getTag()));
        RecyclerView rows = scan.findViewById(R.id.modules_recyclerView);
        if (modules.length == 0) scan.findViewById(R.id.all_modules_select_text).performClick();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (Arrays.asList(modules).contains(text(row, R.id.module_name))) row.findViewById(R.id.module_checkbox).performClick();
        }
        button.performClick();
        StringBuilder shown = new StringBuilder();
        try {
            waitFor("the scan's results", () -> {
                shown.setLength(0);
                for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                    View row = row(rows, i);
                    String result = text(row, R.id.module_faults_found);
                    if (!result.isEmpty()) shown.append(text(row, R.id.module_name)).append(": ").append(result).append('\n');
                }
                return expected.equals(shown.append(((TextView) scan.findViewById(R.id.fc_value)).getText()).toString());
            });
        } catch (AssertionError timedOut) {
            assertEquals(expected, shown.toString());
        }
        return scan;
    }

    /** Engine codes read by Mode 03/07, ABS and airbag codes by UDS, one of them in two frames. */
    static ScannerStandIn hyundai() {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setVin("KMHJ381ABKU765432").addStoredCode("P0171").addStoredCode("P0300").addPendingCode("P0420");
        car.addModule("7D1").addStoredCode("C1201");
        car.addModule("7D2").addStoredCode("B1000").addStoredCode("B1001");
        return car;
    }

    /** A Hyundai with P0301 and P0442 on the engine and C1201 on ABS. */
    static ScannerStandIn hyundaiEngineAndAbs() {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setVin("KMHJ381ABKU765432").addStoredCode("P0301").addStoredCode("P0442");
        car.addModule("7D1").addStoredCode("C1201");
        return car;
    }

    @Test
    public void hyundaiScanFromHomeListsEveryModulesCodes() throws Exception {
        StandIns.pairScanner(hyundai());
        logIn();
        scanFromHome("Engine: 3 Faults found\nABS: 1 Fault found\nAirbag: 2 Faults found\n"
                + "P0171, P0300, P0420, C1201, B1000, B1001", "Hyundai");
    }

    /** Scanned alone the airbag unit answers with headers off: its two frames come labelled "0:", "1:". */
    @Test
    public void airbagScannedAloneShowsItsCodesFromALabelledMultiFrameReply() throws Exception {
        StandIns.pairScanner(hyundai());
        logIn();
        scanFromHome("Airbag: 2 Faults found\nB1000, B1001", "Hyundai", "Airbag");
    }

    @Test
    public void volkswagenScanFromHomeListsEveryModulesCodes() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setVin("WVWZZZ6RZHY123456").addStoredCode("P0301").addStoredCode("P0442");
        car.addModule("7E1").addStoredCode("P0730");
        StandIns.pairScanner(car);
        logIn();
        scanFromHome("Engine: 2 Faults found\nTransmission: 1 Fault found\nP0301, P0442, P0730", "Volkswagen");
    }

    /** The engine's fault texts come after those of ABS, the last module: All Faults still lists both modules' faults. */
    @Test
    public void allFaultsListsTheFaultsOfAModuleWhoseTextsCameLast() throws Exception {
        StandIns.pairScanner(hyundaiEngineAndAbs());
        logIn();
        StandIns.server().setSlowFaultTexts("Engine");
        FullScanActivity scan;
        try {
            scan = scanFromHome("Engine: 2 Faults found\nABS: 1 Fault found\nP0301, P0442, C1201", "Hyundai", "Engine", "ABS");
        } finally {
            StandIns.server().setSlowFaultTexts(null);
        }

        scan.findViewById(R.id.fc_value_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView faults = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < faults.getAdapter().getItemCount(); i++) listed.append(text(row(faults, i), R.id.fault_name)).append(' ');
        assertEquals("P0301 P0442 C1201 ", listed.toString());
    }

    /** The readings on the server that a module (or, with a pid, one request of it) sent. */
    private static int readings(String module, String pid) throws Exception {
        int count = 0;
        for (JsonObject reading : serverRecords("sigma_readings")) {
            if (("\"" + module + "\"").equals(String.valueOf(reading.get("moduleName")))
                    && (pid == null || ("\"" + pid + "\"").equals(String.valueOf(reading.get("pid"))))) count++;
        }
        return count;
    }

    /**
     * After a scan of the engine and the airbag unit (which this car lacks), the airbag unit alone
     * is cleared: it is shown not available, and the clear posts its own readings, not the scan's
     * again.
     */
    @Test
    public void clearAfterAScanPostsItsOwnReadingsAndShowsAMissingModule() throws Exception {
        // paced as an adapter answers, so the screen marks the running module before it ends
        ScannerStandIn car = StandIns.pacedCar(20);
        car.addModule("7E0").setVin("KMHJ381ABKU765432").addStoredCode("P0301").addStoredCode("P0442");
        car.addModule("7D1").addStoredCode("C1201");
        StandIns.pairScanner(car);
        logIn();
        FullScanActivity scan = scanFromHome("Engine: 2 Faults found\nAirbag: Not available\nP0301, P0442",
                "Hyundai", "Engine", "Airbag");
        waitFor("the scan's readings on the server", () -> readings("Engine", null) > 0);
        int engineReadings = readings("Engine", null);

        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        RecyclerView rows = scan.findViewById(R.id.modules_recyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if ("Engine".equals(text(row, R.id.module_name))) row.findViewById(R.id.module_checkbox).performClick();
        }
        scan.findViewById(R.id.button_clear).performClick();
        TextView progress = scan.findViewById(R.id.progress_text);
        waitFor("the clear to end", () -> progress.getText().toString()
                .equals(scan.getString(R.string.text_clear_completed_1)));
        waitFor("the clear's readings on the server", () -> readings("Airbag", "14FFFFFF") > 0);

        String airbag = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if ("Airbag".equals(text(row, R.id.module_name))) airbag = text(row, R.id.module_faults_found);
        }
        assertEquals("Not available", airbag);
        assertEquals(engineReadings, readings("Engine", null));
    }

    /** The raw reply the car gives to a basic-scan request, with the adapter set as given. */
    private static String reply(ScannerStandIn car, String request, String... settings) throws Exception {
        ScannerLink link = car.openLink();
        for (String line : settings) {
            new SigmaCommandPid2(line).run(link.getInputStream(), link.getOutputStream());
        }
        ObdConfiguration command = new SigmaCommandPid2(request);
        command.run(link.getInputStream(), link.getOutputStream());
        link.close();
        return command.getRawData();
    }

    private static List<String> codes(List<FaultContract> faults) {
        List<String> codes = new ArrayList<>();
        for (FaultContract fault : faults) codes.add(fault.getFaultCode());
        return codes;
    }

    /** Stored codes come back whatever the bus: K-line messages of three codes, CAN multi-frame. */
    @Test
    public void storedCodesAreDecodedOnKLineAndInCanMultiFrames() throws Exception {
        FaultDecoder decoder = FaultDecoder.getInstance(RuntimeEnvironment.getApplication());
        ScannerStandIn kLine = new ScannerStandIn("3");
        kLine.addModule("10").addStoredCode("P0301").addStoredCode("P0420").addStoredCode("P0171").addStoredCode("B1000");
        String raw = reply(kLine, "03", "AT E0", "AT H1", "AT SP 3");
        assertEquals(Arrays.asList("P0301", "P0420", "P0171", "B1000"),
                codes(decoder.decodeBasicScan("03", raw, "3", 1, "1", 1, "now")));

        ScannerStandIn can = new ScannerStandIn("6");
        can.addModule("7E0").addStoredCode("P0301").addStoredCode("P0420").addStoredCode("C1201").addStoredCode("U0100");
        raw = reply(can, "03", "AT E0", "AT H0", "AT SP 6");
        assertEquals(Arrays.asList("P0301", "P0420", "C1201", "U0100"),
                codes(decoder.decodeBasicScan("03", raw, "6", 1, "1", 1, "now")));
    }

    /** A free account that has used up its scans is offered the plans instead of a scan. */
    @Test
    public void scanLimitReachedOffersThePlansInsteadOfTheScan() throws Exception {
        StandIns.pairScanner(suzuki());
        logIn();
        DataProvider provider = DataProvider.getInstance(RuntimeEnvironment.getApplication());
        while (!provider.isScanLimitReached()) {
            ScanContract done = new ScanContract();
            done.setSystem("Full Scan");
            done.setScanStartDate("2024-01-01T10:00:00.000+0000");
            done.setScanEndDate("2024-01-01T10:05:00.000+0000");
            provider.startScan(done);
        }
        MainActivity main = open(MainActivity.class);
        idle();
        main.findViewById(R.id.button_scan_car).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog"));
        Thread.sleep(500);
        idle();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
