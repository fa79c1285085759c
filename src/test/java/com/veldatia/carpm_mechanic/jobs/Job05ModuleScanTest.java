package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.cleanUp;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.row;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.scan.AdvanceScanActivity;
import com.veldatia.carpm_mechanic.pages.scan.ScanModulesActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: module scan. The module screen lists the make's modules from the server's command tables;
 * picking one opens the advanced scan of that module alone, which shows its stored codes.
 */
@RunWith(RobolectricTestRunner.class)
public class Job05ModuleScanTest {

    /**
     * Runs after every test, passed or failed, so the next test starts from what cleanUp leaves.
     */
    @After
    public void tearDown() {
        cleanUp();
    }

    /** The grid's button for the module, as the grid draws it. */
    static View moduleButton(GridView grid, String module) {
        // With no recycled view, the adapter builds the row itself, so the button is found even
        // before the grid has laid it out.
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (module.equals(adapter.getItem(i))) {
                return adapter.getView(i, null, grid).findViewById(R.id.button_module);
            }
        }
        // Null while the module is not listed yet; the wait below polls on this.
        return null;
    }

    /** The text of each row of the scanned modules list. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // The adapter check sits in the loop condition, so a list with no adapter yet gives ""
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.append(text(row, android.R.id.text1)).append(": ").append(text(row, android.R.id.text2)).append('\n');
        }
        return out.toString();
    }

    @Test
    public void pickedModuleIsScannedAloneAndShowsItsCodes() throws Exception {
        StandIns.pairScanner(Job04FullScanTest.suzuki());
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = logIn();
        setPlan(app.getString(R.string.key_premium));
        Job04FullScanTest.saveVehicle(session, 2);

        Intent intent = new Intent(app, ScanModulesActivity.class)
                .putExtra(app.getString(R.string.key_car_make), "Maruti Suzuki");
        ScanModulesActivity modules = open(ScanModulesActivity.class, intent);
        GridView grid = modules.findViewById(R.id.modules_gridview);
        // Waits on the ABS entry rather than a count, since the list fills in after the screen
        // opens.
        waitFor("the modules", () -> moduleButton(grid, "ABS") != null);
        // Three entries: the scan-all entry plus the make's two modules.
        assertEquals(3, grid.getAdapter().getCount());   // scan all, Engine, ABS
        moduleButton(grid, "ABS").performClick();

        // The click only starts the scan screen; the intent it started is taken and opened here,
        // so the extra checked is the one the grid set.
        Intent scanIntent = nextStarted(AdvanceScanActivity.class);
        assertEquals("ABS", scanIntent.getStringExtra(app.getString(R.string.key_selected_module)));
        AdvanceScanActivity scan = open(AdvanceScanActivity.class, scanIntent);
        RecyclerView list = scan.findViewById(R.id.modules_recyclerView);
        waitFor("the scanned module", () -> list.getAdapter() != null);
        // One line per module, "name: detail". Only ABS is listed, so the engine's codes were not
        // read.
        assertEquals("ABS: 1 faults: C1201\n", rows(list));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.button_clear).getVisibility());
        // the scan's progress text goes with its progress layout
        assertFalse(scan.findViewById(R.id.large_progress_text).isShown());
    }
}
