package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.work.impl.constraints.trackers.Trackers;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 9: basic live data from the Diagnose tab, its export, and the way on to advanced live data. */
@RunWith(RobolectricTestRunner.class)
public class Job09LiveDataTest {

    private ActivityController<MainActivity> mMain;

    @After
    public void closeHomeAndUnplug() {
        if (mMain != null) mMain.destroy();
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void liveValuesAreShownAndExportedToTheServer() throws Exception {
        Activity live = openLiveData();
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor(() -> shown(values).toString().contains("1726"));

        live.findViewById(R.id.fab_export_data).performClick();
        waitFor(() -> {
            for (JsonObject reading : server("primary_readings")) {
                if (reading.toString().contains("1726")) return true;
            }
            return false;
        });
    }

    @Test
    public void advancedLiveDataOpensWithTheCarsMakeAndVin() throws Exception {
        Activity live = openLiveData();
        View values = live.findViewById(R.id.basic_live_data_recyclerView);
        waitFor(() -> shown(values).toString().contains("1726"));

        live.findViewById(R.id.button_advance_live_data).performClick();
        Intent next = waitForStarted();
        assertEquals(AdvanceLiveDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MA3EWDE1S00123456", next.getStringExtra(live.getString(R.string.key_vin)));
        assertTrue(live.isFinishing());
    }

    /** Diagnose tab, Live data: the home screen connects the scanner, then opens the screen. */
    private Activity openLiveData() throws Exception {
        connectPhoneToInternet();
        StandIns.pairScanner(StandIns.car());
        logIn();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        mMain.get().findViewById(R.id.button_live_data).performClick();
        Intent next = waitForStarted();
        assertEquals(BasicLiveDataActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BasicLiveDataActivity.class, next).setup().get();
    }

    /**
     * The export waits for a connected network, as WorkManager's constraint asks. WorkManager
     * keeps its constraint trackers in a static, so they are made again for this test's phone
     * (before WorkManager starts).
     */
    private static void connectPhoneToInternet() {
        Trackers.setInstance(null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private static List<JsonObject> server(String kind) {
        try {
            return StandIns.server().getRecords(kind);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    static void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse login = RetrofitService.createSimpleService(LoginService.class).postLoginData(data).blockingGet();
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(login.getUser().getName(),
                login.getUser().getEmail(), login.getUser().getPhone(), login.getAuthenticationToken(),
                String.valueOf(login.getProductId()));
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
