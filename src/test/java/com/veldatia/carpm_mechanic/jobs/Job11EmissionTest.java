package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.emissionCheck.EmissionCheckActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 11: the SMOG (emission) check from the Diagnose tab. The readiness verdict comes from the
 * engine's Mode 01 PID 01: byte A the MIL and code count, B the continuous monitors and the
 * ignition type, C/D the non-continuous monitors supported/incomplete.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11EmissionTest {

    private ActivityController<MainActivity> mMain;

    @After
    public void closeHomeAndUnplug() {
        if (mMain != null) mMain.destroy();
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void petrolCarWithAllMonitorsCompletePasses() throws Exception {
        List<String> shown = runCheck(car("00 07 81 00"));
        assertTrue(shown.toString(), shown.contains("PASS"));
        assertTrue(shown.contains(RuntimeEnvironment.getApplication().getString(R.string.text_spark_ignition_monitor)));
        assertTrue(shown.contains("Catalyst"));
        assertTrue(shown.contains("EGR/VVT System"));
    }

    @Test
    public void milOnFailsAndDieselMonitorsAreNamedAsCompressionIgnition() throws Exception {
        ScannerStandIn car = car("00 0F 40 00");
        car.getModule("7E0").addStoredCode("P0301");
        List<String> shown = runCheck(car);
        assertTrue(shown.toString(), shown.contains("FAIL"));
        assertTrue(shown.contains("1"));    // the code count
        assertTrue(shown.contains(RuntimeEnvironment.getApplication().getString(R.string.text_compression_ignition_monitor)));
        assertTrue(shown.contains("PM Filter"));
    }

    @Test
    public void twoIncompleteMonitorsMeanTheCarIsNotReady() throws Exception {
        List<String> shown = runCheck(car("00 07 81 81"));
        assertTrue(shown.toString(), shown.contains("Vehicle not ready"));
    }

    /** An engine module with no codes and the given PID 01 bytes (A is set from the codes). */
    private static ScannerStandIn car(String pid01) {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setPid(0x01, pid01).setPid(0x0C, "1AF8");
        return car;
    }

    /** Diagnose tab, Emission, for a subscriber; returns the texts of the result list. */
    private List<String> runCheck(ScannerStandIn car) throws Exception {
        StandIns.pairScanner(car);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setKeySubscribed(1);
        session.setKeyPlanType(RuntimeEnvironment.getApplication().getString(R.string.key_premium));
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        mMain.get().findViewById(R.id.button_emission_check).performClick();
        Intent next = waitForStarted();
        assertEquals(EmissionCheckActivity.class.getName(), next.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(EmissionCheckActivity.class, next).setup().get();
        RecyclerView list = check.findViewById(R.id.emission_recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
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
