package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameActivity;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameFaultActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Job 10: the freeze frame from the Diagnose tab, its stored code and the code's details. */
@RunWith(RobolectricTestRunner.class)
public class Job10FreezeFrameTest {

    private ActivityController<MainActivity> mMain;

    /** Leaving the home screen closes the scanner link, as the app does. */
    @After
    public void closeHomeAndUnplug() {
        if (mMain != null) mMain.destroy();
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void freezeFrameShowsTheCodeAndValuesOfFrameZeroAndTheCodesDetails() throws Exception {
        ScannerStandIn car = StandIns.car();
        Map<Integer, String> frame = new LinkedHashMap<>();
        frame.put(0x05, "5A");      // 50 C
        frame.put(0x0C, "0FA0");    // 1000 rpm
        car.getModule("7E0").setFreezeFrame("P0301", frame);
        StandIns.pairScanner(car);
        SessionManager session = logIn();

        Activity ff = openFreezeFrame();
        TextView fault = ff.findViewById(R.id.fault_value);
        waitFor(() -> "P0301".equals(fault.getText().toString()));
        ListView values = ff.findViewById(R.id.ff_listView);
        assertEquals(View.VISIBLE, values.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            shown.addAll(texts(values.getAdapter().getView(i, null, values)));
        }
        assertTrue(shown.toString(), shown.contains("1000.00"));
        assertTrue(shown.toString(), shown.contains("50.00"));
        // the readings went to the server
        boolean posted = false;
        for (JsonObject reading : StandIns.server().getRecords("beta_readings")) {
            posted |= "02 02 00".equals(reading.get("pid").getAsString()) && reading.get("value").getAsString().contains("0301");
        }
        assertTrue(posted);

        // the code's details: P0301 has a generic and a make's text, so the make is asked first
        ff.findViewById(R.id.card_fault).performClick();
        Intent next = waitForStarted();
        assertEquals(FreezeFrameFaultActivity.class.getName(), next.getComponent().getClassName());
        // code details are for subscribers (set here: the home screen's plan check runs meanwhile)
        session.setKeySubscribed(1);
        Activity details = Robolectric.buildActivity(FreezeFrameFaultActivity.class, next).setup().get();
        waitFor(() -> details.findViewById(R.id.card_search_make).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.button_search).performClick();
        TextView name = details.findViewById(R.id.fault_name);
        waitFor(() -> "P0301".equals(name.getText().toString()));
        assertFalse(((TextView) details.findViewById(R.id.fault_description)).getText().toString().isEmpty());
    }

    @Test
    public void noStoredFrameShowsNoDataAndOffersNoCodeDetails() throws Exception {
        StandIns.pairScanner(StandIns.car());
        Activity ff = openFreezeFrame();
        TextView fault = ff.findViewById(R.id.fault_value);
        waitFor(() -> ff.getString(R.string.text_no_data).equals(fault.getText().toString()));
        assertEquals(View.GONE, ff.findViewById(R.id.ff_listView).getVisibility());
        assertFalse(ff.findViewById(R.id.card_fault).hasOnClickListeners());
    }

    /** Diagnose tab, Freeze frame: the home screen connects the scanner, then opens the screen. */
    private Activity openFreezeFrame() throws InterruptedException {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = mMain.get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.button_freeze_frame).performClick();
        Intent next = waitForStarted();
        assertEquals(FreezeFrameActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FreezeFrameActivity.class, next).setup().get();
    }

    static SessionManager logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse login = RetrofitService.createSimpleService(LoginService.class).postLoginData(data).blockingGet();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(login.getUser().getName(), login.getUser().getEmail(),
                login.getUser().getPhone(), login.getAuthenticationToken(), String.valueOf(login.getProductId()));
        return session;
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
