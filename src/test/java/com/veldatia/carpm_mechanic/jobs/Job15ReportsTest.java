package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job01HomeTest.readout;
import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.faults.ReportFaultsActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.scan.ReportsActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

/** Job 15: the My Reports tab, opening a report, scanning again from it, a vehicle's reports. */
@RunWith(RobolectricTestRunner.class)
public class Job15ReportsTest {

    /**
     * Tests that need a car of their own offset this id (+100, +200), because the store outlives a
     * test.
     */
    private static final int UCM_ID = 15501;

    private Application mApp;
    private SessionManager mSession;
    private TimeZone mZone;

    @Before
    public void setUp() throws Exception {
        // The runner's zone is saved here and put back in tearDown, so other tests keep their own
        // zone.
        mZone = TimeZone.getDefault();
        // Dates are shown in UTC, so the stored start "2020-01-31T10:15:30.000+0000" reads "31 Jan
        // 2020 10:15". Under another zone the hour would shift.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
        // The session is logged in without going through the log-in screen.
        mSession.createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "token", null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        JobTests.cleanUp();
    }

    /** A finished engine scan of a garage car, as a scan run leaves it in the store. */
    private ScanContract storeFinishedScan(String reportUrl) {
        return storeFinishedScan(UCM_ID, reportUrl);
    }

    /**
     * The garage entry gives the row its name: make, model, variant, then the licence in
     * parentheses, as in "Hyundai i20 i20 1.2 Petrol (KA01AB1234)".
     */
    private ScanContract storeFinishedScan(int ucmId, String reportUrl) {
        GarageContract car = new GarageContract();
        car.setUserCarModelId(ucmId);
        car.setCarMakeName("Hyundai");
        car.setCarModelName("i20");
        car.setCarVariantName("i20 1.2 Petrol");
        car.setCarLicense("KA01AB1234");
        DataProvider data = DataProvider.getInstance(mApp);
        data.storeGarageDetails(car);
        ScanContract scan = new ScanContract();
        scan.setUserCarModelId(ucmId);
        // The backend id 77 comes back as the report's scan patch id.
        scan.setScanBackendId(77);
        scan.setSystem("Engine");
        scan.setScanStartDate("2020-01-31T10:15:30.000+0000");
        scan.setScanEndDate("2020-01-31T10:16:00.000+0000");
        scan.setReportUrl(reportUrl);
        data.startScan(scan);
        return scan;
    }

    /** The My Reports tab's first row once the host has loaded the reports into it. */
    private static View firstReportRow(FragmentActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.my_reports_recyclerView);
        // The host loads the reports asynchronously; the adapter can be null or empty until then.
        waitFor("the reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The RecyclerView has no child views until it is laid out, so without this getChildAt(0)
        // is null.
        layout(list, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void myReportsListsTheScanAndOpensItsDownloadedPdf() throws Exception {
        // Premium lets the view action through the plan check, in contrast with the Lite test.
        setPlan("Premium");
        storeFinishedScan(StandIns.server().getBaseUrl() + "files/report_77.pdf");
        MainActivity main = open(MainActivity.class);

        View row = firstReportRow(main);
        assertNotNull("no report in the My Reports tab", row);
        assertEquals("Hyundai i20 i20 1.2 Petrol (KA01AB1234)", text(row, R.id.report_vehicle_name));
        assertEquals("31 Jan 2020 10:15", text(row, R.id.report_date));
        assertSaysAndFits(row.findViewById(R.id.report_share), "Share");

        row.findViewById(R.id.button_view_report).performClick();
        Intent[] opened = new Intent[1];
        // A one-element array carries the intent out of the lambda. getNextStartedActivity
        // consumes the intent, so it is kept rather than asked for again.
        waitFor("the report to open", () -> (opened[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        Intent view = opened[0];
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The URI is the failure message, so a wrong path shows.
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("report_77.pdf"));
    }

    @Test
    public void myReportsShowEachReportsFaultCount() throws Exception {
        DataProvider data = DataProvider.getInstance(mApp);
        // Both scans are for the same car. Each count is written back with updateScanDetails
        // before the screen opens, since the list is read from the store.
        ScanContract one = storeFinishedScan(null);
        one.setNumberOfFaults(1);
        data.updateScanDetails(one);
        ScanContract three = storeFinishedScan(null);
        three.setNumberOfFaults(3);
        data.updateScanDetails(three);
        MainActivity main = open(MainActivity.class);

        // the newest report first
        View row = firstReportRow(main);
        assertEquals("3 Faults found", text(row, R.id.report_fault_number_value));
        RecyclerView list = main.findViewById(R.id.my_reports_recyclerView);
        // One fault reads in the singular, "1 Fault found", while three read in the plural.
        assertEquals("1 Fault found", text(list.getChildAt(1), R.id.report_fault_number_value));
    }

    @Test
    public void myReportsRowReadsVehicleModuleDateFaultsThenItsActions() throws Exception {
        ScanContract scan = storeFinishedScan(null);
        scan.setNumberOfFaults(2);
        DataProvider.getInstance(mApp).updateScanDetails(scan);
        MainActivity main = open(MainActivity.class);

        // The row reads in this order: vehicle, module, date, fault count, then its four actions.
        assertEquals(Arrays.asList("Hyundai i20 i20 1.2 Petrol (KA01AB1234)", "Engine", "31 Jan 2020 10:15",
                "2 Faults found", "View report", "Resync data", "Scan again", "Clear faults"),
                readout(firstReportRow(main)));
    }

    @Test
    public void scanAgainFromAReportScansThatVehiclesModule() throws Exception {
        setPlan("Premium");
        storeFinishedScan(null);
        MainActivity main = open(MainActivity.class);

        firstReportRow(main).findViewById(R.id.button_scan_again).performClick();
        Intent scan = nextStarted(FullScanActivity.class);
        assertEquals("Hyundai", scan.getStringExtra(main.getString(R.string.key_car_make)));
        assertEquals("Engine", scan.getStringExtra(main.getString(R.string.key_selected_module)));
        assertTrue(scan.getBooleanExtra(main.getString(R.string.key_start_scan), false));
        // Scan again also makes the report's car the session's current car.
        assertEquals(UCM_ID, mSession.getKeyUserCarModelId());
    }

    @Test
    public void reportActionsStayBehindThePlanCheck() throws Exception {
        // A lite plan covers only the user's own cars; this garage car is not one of them
        setPlan("Lite");
        storeFinishedScan(StandIns.server().getBaseUrl() + "files/report_77.pdf");
        MainActivity main = open(MainActivity.class);
        View row = firstReportRow(main);

        row.findViewById(R.id.button_view_report).performClick();
        // The main looper is drained after each click, so a dialog or a started activity has
        // posted before the checks.
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog"));
        row.findViewById(R.id.button_clear_faults).performClick();
        idle();
        // Neither the view action nor the clear action may start an activity under Lite.
        assertNull("the report was opened or cleared without a plan covering the car",
                shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void vehicleReportsShowEachScansFaultCount() throws Exception {
        // This id is apart from the +100 used by the other vehicle test.
        int ucmId = UCM_ID + 200;
        ScanContract scan = storeFinishedScan(ucmId, StandIns.server().getBaseUrl() + "files/report_77.pdf");
        scan.setNumberOfFaults(3);
        DataProvider.getInstance(mApp).updateScanDetails(scan);
        ReportsActivity reports = open(ReportsActivity.class, new Intent(mApp, ReportsActivity.class)
                .putExtra(mApp.getString(R.string.key_user_car_model_id), ucmId));
        RecyclerView list = reports.findViewById(R.id.reports_recycler_view);
        layout(list, 1080, 1920);
        // The vehicle screen's row has no vehicle name, date, or other actions; only these three
        // texts.
        assertEquals(Arrays.asList("Engine", "3 Faults found", "View report"), readout(list.getChildAt(0)));
        // the report has its PDF: the share control shows
        assertSaysAndFits(list.getChildAt(0).findViewById(R.id.report_share), "Share");
    }

    @Test
    public void vehicleReportsListOnlyThatVehicleAndOpenItsFaults() throws Exception {
        // (the store outlives a test: this test's car has its own id)
        int ucmId = UCM_ID + 100;
        ScanContract scan = storeFinishedScan(ucmId, null);
        // A scan of the next car id, with no garage entry. It must stay out of this car's list,
        // which is why the count is 1.
        ScanContract other = new ScanContract();
        other.setUserCarModelId(ucmId + 1);
        other.setSystem("ABS");
        other.setScanStartDate("2020-02-01T09:58:00.000+0000");
        other.setScanEndDate("2020-02-01T10:00:00.000+0000");
        DataProvider.getInstance(mApp).startScan(other);
        Intent intent = new Intent(mApp, ReportsActivity.class)
                .putExtra(mApp.getString(R.string.key_car_make), "Hyundai")
                .putExtra(mApp.getString(R.string.key_user_car_model_id), ucmId);
        ReportsActivity reports = open(ReportsActivity.class, intent);

        RecyclerView list = reports.findViewById(R.id.reports_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hyundai i20 i20 1.2 Petrol (KA01AB1234)",
                text(reports.getWindow().getDecorView(), R.id.reports_header));
        layout(list, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.button_view_report).performClick();
        Intent open = nextStarted(ReportFaultsActivity.class);
        // The report travels as a parcelable extra. Its ids tie it to the stored scan, its backend
        // id 77 and its car.
        ReportContract report = open.getParcelableExtra(mApp.getString(R.string.key_report_contract));
        assertEquals(scan.getScanId(), report.getScanId());
        assertEquals(77, report.getScanPatchId());
        assertEquals(ucmId, report.getUserCarModelId());
    }
}
