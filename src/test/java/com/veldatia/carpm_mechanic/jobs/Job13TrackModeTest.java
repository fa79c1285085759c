package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.trackMode.TrackModeActivity;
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
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * Job 13: track mode from the Diagnose tab, the live speed and the 0-to-speed timers. The
 * screen's timers tick every millisecond onto the UI thread, so this test runs the UI thread in
 * bounded batches instead of idling it to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class Job13TrackModeTest {

    private ActivityController<MainActivity> mMain;
    private ActivityController<TrackModeActivity> mTrack;

    @After
    public void stopTimersCloseAndUnplug() throws Exception {
        if (mTrack != null) {
            // the timers of the range boxes (the screen never cancels its Timer threads)
            Field timers = TrackModeActivity.class.getDeclaredField("mTimer");
            timers.setAccessible(true);
            for (Timer timer : (Timer[]) timers.get(mTrack.get())) timer.cancel();
            Thread.sleep(50);
            runUi(() -> false, 300);
            mTrack.pause().stop().destroy();
        }
        if (mMain != null) mMain.destroy();
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void speedIsShownAndTheRangeTimersRunFromTheMoveOn() throws Exception {
        ScannerStandIn car = new ScannerStandIn("6");
        ScannerStandIn.Module engine = car.addModule("7E0").setPid(0x0C, "1AF8").setPid(0x0D, "00");
        StandIns.pairScanner(car);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        mMain.get().findViewById(R.id.button_track_mode).performClick();
        Intent next = waitForStarted();
        assertEquals(TrackModeActivity.class.getName(), next.getComponent().getClassName());
        mTrack = Robolectric.buildActivity(TrackModeActivity.class, next).setup();
        Activity track = mTrack.get();

        TextView speed = track.findViewById(R.id.speed_value);
        TextView to60 = track.findViewById(R.id.value_0_60);
        String idle60 = to60.getText().toString();
        engine.setPid(0x0D, "32");      // 50 km/h
        runUi(() -> "50".equals(speed.getText().toString()), 15000);
        assertEquals(track.getString(R.string.text_kmph), ((TextView) track.findViewById(R.id.speed_unit)).getText().toString());
        // the move-off starts the range timers
        runUi(() -> !idle60.equals(to60.getText().toString()), 5000);

        // leaving ends the speed polling
        track.onBackPressed();
    }

    /** Runs queued UI work in batches until the condition holds or the time is up. */
    private static void runUi(BooleanSupplier condition, long millis) throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", millis <= 1000 || condition.getAsBoolean());
    }

    static Intent waitForStarted() throws InterruptedException {
        final Intent[] found = new Intent[1];
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && found[0] == null) {
            ShadowLooper.idleMainLooper();
            found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertTrue("no screen started", found[0] != null);
        return found[0];
    }
}
