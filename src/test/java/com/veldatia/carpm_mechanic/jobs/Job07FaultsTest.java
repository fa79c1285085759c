package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.cleanUp;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.row;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.faults.FaultCodeActivity;
import com.veldatia.carpm_mechanic.pages.faults.ReportFaultsActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.scan.ReportsActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: faults after a scan. The scan's report lists its current faults; a fault opens its
 * details with the causes, symptoms and solutions the server gives for the code.
 */
@RunWith(RobolectricTestRunner.class)
public class Job07FaultsTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    /** The fault names (or, in the details' lists, the texts) of a list's rows, joined by "|". */
    static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // The current-faults list reads each row's fault name; any other list, such as causes,
        // symptoms or solutions, reads its cause field.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            // No separator before the first text, so one row gives just its text, e.g. "Rough
            // idle".
            out.append(out.length() == 0 ? "" : "|").append(text(view,
                    list.getId() == R.id.current_fault_recyclerView ? R.id.fault_name : R.id.cause));
        }
        return out.toString();
    }

    /** The position of the row naming the fault. */
    private static int rowOf(RecyclerView list, String fault) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (fault.equals(text(row(list, i), R.id.fault_name))) return i;
        }
        // Throws instead of returning -1, so a missing fault fails with its name instead of an
        // index error.
        throw new AssertionError(fault + " is not listed");
    }

    @Test
    public void reportListsTheScannedFaultsAndOpensTheirDetails() throws Exception {
        StandIns.pairScanner(Job04FullScanTest.suzuki());
        SessionManager session = logIn();
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        // The saved vehicle's id selects its reports in the reports screen below.
        int ucmId = Job04FullScanTest.saveVehicle(session, 2);
        Job04FullScanTest.fullScan();
        Application app = RuntimeEnvironment.getApplication();
        // The report is saved when the scan ends, so the database is polled rather than the
        // screen.
        waitFor("the finished scan", () -> !DataProvider.getInstance(app).readMyReports().isEmpty());

        // My reports: the vehicle's reports, then the scan's faults
        Intent reportsIntent = new Intent(app, ReportsActivity.class)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki")
                .putExtra(app.getString(R.string.key_user_car_model_id), ucmId);
        ReportsActivity reports = open(ReportsActivity.class, reportsIntent);
        RecyclerView reportList = reports.findViewById(R.id.reports_recycler_view);
        // Only one scan was made, so the first report is that scan.
        row(reportList, 0).findViewById(R.id.button_view_report).performClick();

        ReportFaultsActivity faults = openNext(ReportFaultsActivity.class);
        RecyclerView current = faults.findViewById(R.id.current_fault_recyclerView);
        // The adapter is set only once the report's faults are loaded.
        waitFor("the report's faults", () -> current.getAdapter() != null);
        // Each module's faults are stored as the server's texts for them come back, and the scan
        // asks for the modules' texts at once: the modules may come in either order, each
        // module's codes in the order the car gave them
        String shown = texts(current);
        assertTrue(shown, shown.equals("P0301|P0420|C1201") || shown.equals("C1201|P0301|P0420"));
        // Found by name, since the order of the rows varies as noted above.
        row(current, rowOf(current, "P0301")).findViewById(R.id.fault_list_parent_card).performClick();

        FaultCodeActivity details = openNext(FaultCodeActivity.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("P0301", text(screen, R.id.fault_name));
        assertEquals("The engine computer has seen a misfire in cylinder 1.", text(screen, R.id.fault_description));
        assertEquals("Faulty spark plug in cylinder 1|Faulty ignition coil in cylinder 1|Clogged injector in cylinder 1",
                texts(details.findViewById(R.id.fault_causes_list)));
        assertEquals("Rough idle|Loss of power", texts(details.findViewById(R.id.fault_symptoms_list)));
        assertEquals("Swap the cylinder 1 coil with another cylinder and recheck|Replace the spark plug",
                texts(details.findViewById(R.id.fault_solutions_list)));
    }

    /** The first list in a view's tree. */
    private static RecyclerView listIn(View view) {
        // Depth-first in child order: the first list met is returned, or null if the tree has
        // none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void aFaultOfTheScansDialogOpensItsDetails() throws Exception {
        StandIns.pairScanner(Job04FullScanTest.hyundaiEngineAndAbs());
        logIn();
        FullScanActivity scan = Job04FullScanTest.scanFromHome(
                "Engine: 2 Faults found\nABS: 1 Fault found\nP0301, P0442, C1201", "Hyundai", "Engine", "ABS");

        // (the server stand-in never marks a user paid; the details are for a plan)
        setPlan(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        // The engine's row: its faults in a dialog, each opening its details on tap
        RecyclerView modules = scan.findViewById(R.id.modules_recyclerView);
        // Matched by name, so the click does not depend on where the engine's row sits.
        for (int i = 0; i < modules.getAdapter().getItemCount(); i++) {
            View module = row(modules, i);
            if ("Engine".equals(text(module, R.id.module_name))) module.findViewById(R.id.module_name_layout).performClick();
        }
        // The dialog's list is found by type in the newest dialog's window.
        RecyclerView faults = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // a row reads its code first, then the code's status and description
        assertEquals("P0301", JobTests.texts(row(faults, rowOf(faults, "P0301"))).get(0));
        row(faults, rowOf(faults, "P0301")).findViewById(R.id.fault_list_parent_card).performClick();

        FaultCodeActivity details = openNext(FaultCodeActivity.class);
        assertEquals("P0301", text(details.getWindow().getDecorView(), R.id.fault_name));
        // These causes differ from P0301's causes after the Suzuki scan, so the details follow the
        // car, not the code alone.
        assertEquals("Ignition coil pack failure|Spark plug gap out of range",
                texts(details.findViewById(R.id.fault_causes_list)));
    }
}
