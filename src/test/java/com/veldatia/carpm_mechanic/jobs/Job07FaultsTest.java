package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.closeScannerLink;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.logIn;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.nextStarted;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.faults.FaultCodeActivity;
import com.veldatia.carpm_mechanic.pages.faults.ReportFaultsActivity;
import com.veldatia.carpm_mechanic.pages.scan.ReportsActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: faults after a scan. The scan's report lists its current faults; a fault opens its
 * details with the causes, symptoms and solutions the server gives for the code.
 */
@RunWith(RobolectricTestRunner.class)
public class Job07FaultsTest {

    @After
    public void closeLink() throws Exception {
        closeScannerLink();
    }

    /** The views of each row of a list, bound as the list draws them. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            TextView text = view.findViewById(list.getId() == R.id.current_fault_recyclerView ? R.id.fault_name : R.id.cause);
            out.append(out.length() == 0 ? "" : "|").append(text.getText());
        }
        return out.toString();
    }

    @Test
    public void reportListsTheScannedFaultsAndOpensTheirDetails() throws Exception {
        StandIns.pairScanner(Job04FullScanTest.suzuki());
        SessionManager session = logIn();
        session.setKeySubscribed(1);
        session.setKeyPlanType(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        int ucmId = Job04FullScanTest.saveVehicle(session, 2);
        Job04FullScanTest.fullScan();
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the finished scan", () -> !DataProvider.getInstance(app).readMyReports().isEmpty());

        // My reports: the vehicle's reports, then the scan's faults
        Intent reportsIntent = new Intent(app, ReportsActivity.class)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki")
                .putExtra(app.getString(R.string.key_user_car_model_id), ucmId);
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, reportsIntent).setup().get();
        RecyclerView reportList = reports.findViewById(R.id.reports_recycler_view);
        row(reportList, 0).findViewById(R.id.button_view_report).performClick();

        ReportFaultsActivity faults = Robolectric.buildActivity(ReportFaultsActivity.class,
                nextStarted(ReportFaultsActivity.class)).setup().get();
        RecyclerView current = faults.findViewById(R.id.current_fault_recyclerView);
        waitFor("the report's faults", () -> current.getAdapter() != null);
        assertEquals("P0301|P0420|C1201", texts(current));
        row(current, 0).findViewById(R.id.fault_list_parent_card).performClick();

        FaultCodeActivity details = Robolectric.buildActivity(FaultCodeActivity.class,
                nextStarted(FaultCodeActivity.class)).setup().get();
        assertEquals("P0301", ((TextView) details.findViewById(R.id.fault_name)).getText().toString());
        assertEquals("The engine computer has seen a misfire in cylinder 1.",
                ((TextView) details.findViewById(R.id.fault_description)).getText().toString());
        assertEquals("Faulty spark plug in cylinder 1|Faulty ignition coil in cylinder 1|Clogged injector in cylinder 1",
                texts(details.findViewById(R.id.fault_causes_list)));
        assertEquals("Rough idle|Loss of power", texts(details.findViewById(R.id.fault_symptoms_list)));
        assertEquals("Swap the cylinder 1 coil with another cylinder and recheck|Replace the spark plug",
                texts(details.findViewById(R.id.fault_solutions_list)));
    }
}
