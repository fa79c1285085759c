package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.pages.faults.FaultDetailsActivity;
import com.veldatia.carpm_mechanic.pages.faults.SearchFaultsActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 8: searching a fault code from the drawer, against the server stand-in's fault texts. */
@RunWith(RobolectricTestRunner.class)
public class Job08SearchFaultTest {

    @After
    public void unplug() {
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void subscriberSearchesACodeAndOpensItsDetails() throws Exception {
        StandIns.pairScanner(StandIns.car());
        SessionManager session = logIn();
        session.setKeySubscribed(1);

        Activity search = openFromDrawer();
        assertEquals(View.GONE, search.findViewById(R.id.faults_pay_layout).getVisibility());
        ((EditText) search.findViewById(R.id.code_input)).setText("P0301");
        search.findViewById(R.id.button_search).performClick();
        RecyclerView list = search.findViewById(R.id.codes_recyclerView);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);

        // the generic text and the make's own text of P0301
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Cylinder 1 Misfire Detected"));

        clickFirstClickable(list.getChildAt(0));
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaultDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra(search.getString(R.string.key_fault_url)).contains("P0301"));
    }

    @Test
    public void searchOnlyForSubscribersAndWithACodeAndServerErrorsAreToldToTheUser() throws Exception {
        StandIns.pairScanner(StandIns.car());
        Activity locked = openFromDrawer();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.faults_pay_layout).getVisibility());

        // subscribed but not signed in: the server refuses the search
        new SessionManager(RuntimeEnvironment.getApplication()).setKeySubscribed(1);
        Activity search = Robolectric.buildActivity(SearchFaultsActivity.class).setup().get();
        EditText input = search.findViewById(R.id.code_input);
        search.findViewById(R.id.button_search).performClick();
        assertEquals(search.getString(R.string.error_field_required), String.valueOf(input.getError()));

        input.setText("P0301");
        search.findViewById(R.id.button_search).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(search.getString(R.string.error_fetching_fault_details), ShadowToast.getTextOfLatestToast());
    }

    /** Opens Search codes from the home screen's drawer and starts the screen it names. */
    private static Activity openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_search_codes));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchFaultsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchFaultsActivity.class, next).setup().get();
    }

    private static void clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickFirstClickable(((ViewGroup) view).getChildAt(i));
            }
        }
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
