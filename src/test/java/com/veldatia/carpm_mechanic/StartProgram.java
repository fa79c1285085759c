package com.veldatia.carpm_mechanic;

import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (tools/start.sh): launches MainActivity under Robolectric and prints what
 * its first screen shows. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> main;
        try {
            main = Class.forName("com.veldatia.carpm_mechanic.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("MainActivity is not in the build yet (see the README's list of files still out)");
            return;
        }
        Activity activity = Robolectric.buildActivity(main).setup().get();
        System.out.println("Title: " + activity.getTitle());
    }
}
