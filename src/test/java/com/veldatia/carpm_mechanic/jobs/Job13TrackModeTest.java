package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.fromHome;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.trackMode.TrackModeActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Timer;

/**
 * Job 13: track mode from the Diagnose tab, the live speed and the 0-to-speed timers. The car
 * answers at an adapter's pace: the screen starts its range timers again on every reading until
 * the UI thread has run a first tick, so a car answering at once would pile up 1 ms timer tasks
 * that flood the UI thread. The timers tick every millisecond onto the UI thread, so this test
 * runs the UI thread in bounded batches (JobTests.idle) while they tick, instead of idling it to
 * the end.
 */
@RunWith(RobolectricTestRunner.class)
public class Job13TrackModeTest {

    private TrackModeActivity mTrack;

    @After
    public void tearDown() throws Exception {
        // The field is null if the test failed before the screen opened.
        if (mTrack != null) {
            // the timers of the range boxes (the screen never cancels its Timer threads)
            for (Timer timer : ReflectionHelpers.<Timer[]>getField(mTrack, "mTimer")) timer.cancel();
            // This gives a tick that is already running time to post before the drain.
            Thread.sleep(50);
            // The UI thread is drained in bounded batches for 300 ms, so ticks already posted
            // don't spill into the next test.
            for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
                idle();
            }
        }
        JobTests.cleanUp();
    }

    @Test
    public void speedIsShownAndTheRangeTimersRunFromTheMoveOn() throws Exception {
        // Speed 00 keeps the car standing, so the range timers stay idle until the move.
        ScannerStandIn car = StandIns.pacedCar(50);
        ScannerStandIn.Module engine = car.addModule("7E0").setPid(0x0C, "1AF8").setPid(0x0D, "00");
        StandIns.pairScanner(car);
        mTrack = open(TrackModeActivity.class, fromHome(R.id.button_track_mode, TrackModeActivity.class));
        View track = mTrack.getWindow().getDecorView();

        TextView speed = mTrack.findViewById(R.id.speed_value);
        TextView to60 = mTrack.findViewById(R.id.value_0_60);
        // This is the box's text before moving; the timers' start is seen as a change from it.
        String idle60 = to60.getText().toString();
        // each box reads its name, value and unit together
        assertEquals(Arrays.asList(mTrack.getString(R.string.text_0_60), mTrack.getString(R.string.text_zero_time),
                mTrack.getString(R.string.text_unit_time)), texts(mTrack.findViewById(R.id.card_0_60)));
        engine.setPid(0x0D, "32");      // 50 km/h
        waitFor("the speed", () -> "50".equals(speed.getText().toString()));
        assertEquals(mTrack.getString(R.string.text_kmph), text(track, R.id.speed_unit));
        assertEquals(Arrays.asList(mTrack.getString(R.string.text_speed), "50", mTrack.getString(R.string.text_kmph)),
                texts(mTrack.findViewById(R.id.card_speed)));
        // the move-off starts the range timers
        waitFor("the range timers", 5000, () -> !idle60.equals(to60.getText().toString()));

        // leaving ends the speed polling and says the scanner can come out
        mTrack.onBackPressed();
        // Running the UI thread makes the back press's dialog exist before it is read.
        idle();
        assertEquals(mTrack.getString(R.string.text_remove_scanner),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
    }
}
