package com.veldatia.carpm_mechanic;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (tools/start.sh): runs the stand-ins (server, paired scanner with a car),
 * launches MainActivity under Robolectric and prints what its first screen shows. Not part of the
 * test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> main;
        try {
            // The class is looked up by name, so this file has no compile-time reference to
            // MainActivity.
            main = Class.forName("com.veldatia.carpm_mechanic.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("MainActivity is not in the build yet (see the README's list of files still out)");
            // Never reached, because fail throws. The return only lets the compiler see that main
            // is assigned below.
            return;
        }
        // Pairs the scanner before the activity is built, so the start-up sees a paired scanner
        // carrying the car.
        StandIns.pairScanner(StandIns.car());
        Activity activity = Robolectric.buildActivity(main).setup().get();
        // Runs the tasks posted during start-up, so the printout shows what they put on screen.
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
