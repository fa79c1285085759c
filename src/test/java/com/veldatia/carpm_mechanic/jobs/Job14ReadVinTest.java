package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.misc.ReadVinActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VinReadObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Job 14: reading the VIN from the drawer, through the VIN read service and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class Job14ReadVinTest {

    private ActivityController<MainActivity> mMain;

    @After
    public void closeHomeAndUnplug() {
        if (mMain != null) mMain.destroy();
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void readVinShowsTheVinTheEngineReports() throws Exception {
        Activity read = openReadVin(StandIns.car());
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor(() -> "MA3EWDE1S00123456".equals(vin.getText().toString()));
    }

    @Test
    public void aCarThatGivesNoVinShowsNoData() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x0C, "1AF8");
        Activity read = openReadVin(car);
        read.findViewById(R.id.button_search).performClick();
        TextView vin = read.findViewById(R.id.vin_result);
        waitFor(() -> read.getString(R.string.text_no_data).equals(vin.getText().toString()));
    }

    /** Drawer, Read VIN: the home screen connects the scanner, then opens the screen. */
    private Activity openReadVin(ScannerStandIn car) throws Exception {
        StandIns.pairScanner(car);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView nav = mMain.get().findViewById(R.id.nav_view);
        mMain.get().onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_read_vin));
        Intent next = waitForStarted();
        assertEquals(ReadVinActivity.class.getName(), next.getComponent().getClassName());
        // the system's part of binding: the service the screen binds to is created and bound
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, VinReadObdService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VinReadObdService.class),
                Robolectric.buildService(VinReadObdService.class, service).create().get().onBind(service));
        return Robolectric.buildActivity(ReadVinActivity.class, next).setup().get();
    }

    static Intent waitForStarted() throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
