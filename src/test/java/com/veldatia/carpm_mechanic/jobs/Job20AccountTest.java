package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job01HomeTest.readout;
import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pickFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.AskScannerActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job 20: the account from the drawer (register and log in through the account card, the header
 * then shows the account; edit the name; check the plan's validity; sign out to the login
 * screen), and the login screen itself, which turns down a wrong password and an e-mail already
 * taken and opens the home screen once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class Job20AccountTest {

    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;
    private SessionManager mSession;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void drawerAccountRegistersEditsChecksValidityAndSignsOut() throws Exception {
        MainActivity main = open(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // Not logged in: the account card logs in, or registers after the switch
        pickFromDrawer(main, R.id.nav_account);
        Dialog login = ShadowDialog.getLatestDialog();
        JobTests.idle();
        assertSaysAndFits(login.findViewById(R.id.img_close_account_details), "Close");
        // Switches the card to registering; the name field shows only after this switch.
        login.findViewById(R.id.tv_login_type).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_user_name).getVisibility());
        ((EditText) login.findViewById(R.id.et_name)).setText("Ravi Kumar");
        ((EditText) login.findViewById(R.id.et_email)).setText("ravi.garage@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("ravi1234");
        login.findViewById(R.id.button_okay).performClick();
        // The header changes only after the server answers. Its text carries the "Account Name: "
        // prefix.
        waitFor("the account in the header", () -> "Account Name: Ravi Kumar".equals(text(drawer.getHeaderView(0), R.id.user_name)));
        assertTrue(mSession.getKeyIsLoggedIn());
        assertEquals("ravi.garage@example.com", mSession.getKeyEmail());
        assertFalse(login.isShowing());

        // Logged in: the card shows the account and edits the name
        pickFromDrawer(main, R.id.nav_account);
        // Each pick from the drawer shows a new dialog, so the latest one is fetched again.
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("ravi.garage@example.com", text(details.getWindow().getDecorView(), R.id.tv_email_value));
        JobTests.idle();
        assertSaysAndFits(details.findViewById(R.id.img_close_account_details), "Close");
        // The name is changed only after Okay is pressed on the details card, and the update then
        // reads the field.
        details.findViewById(R.id.button_okay).performClick();
        ((EditText) details.findViewById(R.id.et_name)).setText("Ravi K");
        details.findViewById(R.id.btn_update).performClick();
        // The card closes once the update has finished.
        waitFor("the update", () -> !details.isShowing());
        assertEquals("Ravi K", mSession.getKeyName());
        assertEquals("Account Details Updated", ShadowToast.getTextOfLatestToast());

        // Validity: the server has no plan for this account
        pickFromDrawer(main, R.id.nav_check_validity);
        Dialog validity = ShadowDialog.getLatestDialog();
        View card = validity.getWindow().getDecorView();
        // The plan rows show only when the check has answered.
        waitFor("the validity", () -> card.findViewById(R.id.plan_type_layout).getVisibility() == View.VISIBLE);
        assertEquals(mApp.getString(R.string.text_success_validity_check), text(card, R.id.validity_wait_text));
        // With no plan, both the plan type and the expiry date read text_nothing.
        assertEquals(mApp.getString(R.string.text_nothing), text(card, R.id.plan_type_value));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_success_validity_check),
                mApp.getString(R.string.text_plan_type_label), mApp.getString(R.string.text_nothing),
                mApp.getString(R.string.text_expiry_date_label), mApp.getString(R.string.text_nothing),
                mApp.getString(R.string.text_okay)), readout(card.findViewById(R.id.button_okay).getRootView()));
        assertEquals(0, mSession.getKeySubscribed());
        JobTests.idle();
        assertSaysAndFits(validity.findViewById(R.id.validity_header_cancel), "Close");
        validity.findViewById(R.id.button_okay).performClick();

        // Empties Robolectric's queue of started activities, so nextStarted below sees only the
        // one that sign-out starts.
        Shadows.shadowOf(mApp).clearNextStartedActivities();
        pickFromDrawer(main, R.id.nav_sign_out);
        nextStarted(LoginActivity.class);
        // The home screen finishes on sign-out, so going back cannot reach the drawer again.
        assertTrue(main.isFinishing());
        assertFalse(mSession.getKeyIsLoggedIn());
        // Sign-out clears the auth token as well as the logged-in flag.
        assertNull(mSession.getKeyAuthToken());
    }

    @Test
    public void loginScreenTurnsDownWrongPasswordAndTakenEmailThenAsksAboutTheScanner() throws Exception {
        LoginActivity screen = open(LoginActivity.class);

        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("wrong-password");
        screen.findViewById(R.id.button_email_login).performClick();
        // Waits for any toast at all; the next line checks that it is the wrong-login one.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_wrong_login), ShadowToast.getTextOfLatestToast());
        assertFalse(mSession.getKeyIsLoggedIn());

        // Sign-up here uses the same e-mail that already has an account, to get the taken-e-mail
        // refusal.
        screen.findViewById(R.id.sign_up_link).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Second Demo");
        ((EditText) screen.findViewById(R.id.email)).setText("demo@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("demo1234");
        screen.findViewById(R.id.button_email_signup).performClick();
        // Waits for this exact text. The wrong-login toast from before stays the latest toast
        // until the new one arrives, so a wait for any toast would pass too early.
        waitFor("the taken e-mail", () -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mSession.getKeyIsLoggedIn());

        screen.findViewById(R.id.sign_in_link).performClick();
        logIn(screen, JobTests.EMAIL, JobTests.PASSWORD);
        // A successful log-in from this screen asks about the scanner first, not the home screen.
        nextStarted(AskScannerActivity.class);
        assertTrue(mSession.getKeyIsLoggedIn());
        assertEquals("Demo Mechanic", mSession.getKeyName());
    }

    @Test
    public void signedOutLoginAndSignUpFormsReadInOrderAndAWrongPasswordSaysSo() throws Exception {
        // Logs in before home opens, so sign-out has a session to end and leads to the login
        // screen.
        JobTests.logIn();
        MainActivity main = open(MainActivity.class);
        // Clears the earlier starts so that openNext picks up the login screen started by
        // sign-out.
        Shadows.shadowOf(mApp).clearNextStartedActivities();
        pickFromDrawer(main, R.id.nav_sign_out);
        LoginActivity screen = openNext(LoginActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.app_name), mApp.getString(R.string.hint_email),
                mApp.getString(R.string.hint_password), "Log in", mApp.getString(R.string.text_sign_up_link)),
                readout(screen.findViewById(android.R.id.content)));

        logIn(screen, JobTests.EMAIL, "wrong-password");
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_wrong_login), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.sign_up_link).performClick();
        assertEquals(Arrays.asList(mApp.getString(R.string.app_name), mApp.getString(R.string.hint_name),
                mApp.getString(R.string.hint_email), mApp.getString(R.string.hint_password), "Sign up",
                mApp.getString(R.string.text_sign_up_terms), mApp.getString(R.string.text_have_account)),
                readout(screen.findViewById(android.R.id.content)));
    }

    /** Logs in on the login screen as a user does; the screen then starts the tasks that fill the local tables. */
    public static void logIn(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // Only clicks. The method returns before the server answers, so callers wait for the
        // result themselves.
        screen.findViewById(R.id.button_email_login).performClick();
    }
}
