package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.impl.constraints.trackers.Trackers;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 20: the account from the drawer (register and log in through the account card, the header
 * then shows the account; edit the name; check the plan's validity; sign out to the login
 * screen), and the login screen itself, which turns down a wrong password and an e-mail already
 * taken and opens the home screen once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class Job20AccountTest {

    private Application mApp;
    private SessionManager mSession;
    private final List<Throwable> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setErrorHandler(mErrors::add);
        freshProcess();
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void drawerAccountRegistersEditsChecksValidityAndSignsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // Not logged in: the account card logs in, or registers after the switch
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_account));
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.tv_login_type).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_user_name).getVisibility());
        ((EditText) login.findViewById(R.id.et_name)).setText("Ravi Kumar");
        ((EditText) login.findViewById(R.id.et_email)).setText("ravi.garage@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("ravi1234");
        login.findViewById(R.id.button_okay).performClick();
        waitFor(() -> "Account Name: Ravi Kumar".equals(text(drawer.getHeaderView(0), R.id.user_name)));
        assertTrue(mSession.getKeyIsLoggedIn());
        assertEquals("ravi.garage@example.com", mSession.getKeyEmail());
        assertFalse(login.isShowing());

        // Logged in: the card shows the account and edits the name
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_account));
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("ravi.garage@example.com", text(details.getWindow().getDecorView(), R.id.tv_email_value));
        details.findViewById(R.id.button_okay).performClick();
        ((EditText) details.findViewById(R.id.et_name)).setText("Ravi K");
        details.findViewById(R.id.btn_update).performClick();
        waitFor(() -> !details.isShowing());
        assertEquals("Ravi K", mSession.getKeyName());
        assertEquals("Account Details Updated", ShadowToast.getTextOfLatestToast());

        // Validity: the server has no plan for this account
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_check_validity));
        Dialog validity = ShadowDialog.getLatestDialog();
        View card = validity.getWindow().getDecorView();
        waitFor(() -> card.findViewById(R.id.plan_type_layout).getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.text_success_validity_check), text(card, R.id.validity_wait_text));
        assertEquals(mApp.getString(R.string.text_nothing), text(card, R.id.plan_type_value));
        assertEquals(0, mSession.getKeySubscribed());
        validity.findViewById(R.id.button_okay).performClick();

        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_sign_out));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent() == null
                ? null : next.getComponent().getClassName())) {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertTrue(main.isFinishing());
        assertFalse(mSession.getKeyIsLoggedIn());
        assertNull(mSession.getKeyAuthToken());
    }

    @Test
    public void loginScreenTurnsDownWrongPasswordAndTakenEmailThenOpensHome() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("wrong-password");
        screen.findViewById(R.id.button_email_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_net_issues), ShadowToast.getTextOfLatestToast());
        assertFalse(mSession.getKeyIsLoggedIn());

        screen.findViewById(R.id.sign_up_link).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Second Demo");
        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("demo1234");
        screen.findViewById(R.id.button_email_signup).performClick();
        waitFor(() -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mSession.getKeyIsLoggedIn());

        screen.findViewById(R.id.sign_in_link).performClick();
        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("demo1234");
        screen.findViewById(R.id.button_email_login).performClick();
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mSession.getKeyIsLoggedIn());
        assertEquals("Demo Mechanic", mSession.getKeyName());
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric gives each test a new application but keeps the classes' statics, so the app's
     * process-wide helpers (and WorkManager's network tracker) are dropped to be built again on
     * this test's application, as in a freshly started process.
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(DataProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionHelper2.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothConnectionHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionMasterActivity.class, "sSocket", null);
        ReflectionHelpers.setStaticField(ConnectionMasterActivity.class, "sConnectionRunning", false);
        Trackers.setInstance(null);
    }
}
