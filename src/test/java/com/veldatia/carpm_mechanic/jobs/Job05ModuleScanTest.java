package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.closeScannerLink;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.logIn;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.nextStarted;
import static com.veldatia.carpm_mechanic.jobs.Job03VehicleTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.scan.AdvanceScanActivity;
import com.veldatia.carpm_mechanic.pages.scan.ScanModulesActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: module scan. The module screen lists the make's modules from the server's command tables;
 * picking one opens the advanced scan of that module alone, which shows its stored codes.
 */
@RunWith(RobolectricTestRunner.class)
public class Job05ModuleScanTest {

    @After
    public void closeLink() throws Exception {
        closeScannerLink();
    }

    /** The grid's button for the module, as the grid draws it. */
    static View moduleButton(GridView grid, String module) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (module.equals(adapter.getItem(i))) {
                return adapter.getView(i, null, grid).findViewById(R.id.button_module);
            }
        }
        return null;
    }

    /** The text of each row of the scanned modules list. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(((TextView) holder.itemView.findViewById(android.R.id.text1)).getText()).append(": ")
                    .append(((TextView) holder.itemView.findViewById(android.R.id.text2)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void pickedModuleIsScannedAloneAndShowsItsCodes() throws Exception {
        StandIns.pairScanner(Job04FullScanTest.suzuki());
        SessionManager session = logIn();
        session.setKeySubscribed(1);
        session.setKeyPlanType(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        Job04FullScanTest.saveVehicle(session, 2);
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = new Intent(app, ScanModulesActivity.class)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki");
        ScanModulesActivity modules = Robolectric.buildActivity(ScanModulesActivity.class, intent).setup().get();
        GridView grid = modules.findViewById(R.id.modules_gridview);
        waitFor("the modules", () -> moduleButton(grid, "ABS") != null);
        assertEquals(3, grid.getAdapter().getCount());   // scan all, Engine, ABS
        moduleButton(grid, "ABS").performClick();

        Intent scanIntent = nextStarted(AdvanceScanActivity.class);
        assertEquals("ABS", scanIntent.getStringExtra(app.getString(R.string.key_selected_module)));
        AdvanceScanActivity scan = Robolectric.buildActivity(AdvanceScanActivity.class, scanIntent).setup().get();
        RecyclerView list = scan.findViewById(R.id.modules_recyclerView);
        waitFor("the scanned module", () -> list.getAdapter() != null);
        assertEquals("ABS: 1 faults: C1201\n", rows(list));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.button_clear).getVisibility());
    }
}
