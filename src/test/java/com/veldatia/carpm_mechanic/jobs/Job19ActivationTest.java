package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.jobs.Job01HomeTest.readout;
import static com.veldatia.carpm_mechanic.support.JobTests.assertSaysAndFits;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.pickFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignup;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignupData;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupService;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ActivationCodeActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.AskScannerActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job 19: a scanner's activation code, from the drawer's Activation card (outside India with the
 * e-mail to put on the account) and from the activation screen that follows the scanner question,
 * which the log-in of a new account asks. The server rejects an unknown code with its message on
 * the code field; an accepted code activates the account and fetches its plan.
 */
@RunWith(RobolectricTestRunner.class)
public class Job19ActivationTest {

    /**
     * Makes an Rx error that reached no subscriber fail the test, so a background call that fails
     * cannot let the test pass quietly.
     */
    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;
    private SessionManager mSession;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Every test starts with a scanner paired to StandIns.car(), before any screen opens.
        StandIns.pairScanner(StandIns.car());
        mSession = new SessionManager(mApp);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void drawerActivationRejectsUnknownCodeThenActivatesWithTheNewEmail() throws Exception {
        logInNewAccount("garage.one@example.com");
        MainActivity main = open(MainActivity.class);
        pickFromDrawer(main, R.id.nav_activation);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(View.VISIBLE, card.findViewById(R.id.activation_email_layout).getVisibility());
        EditText code = card.findViewById(R.id.activation_editText);
        EditText email = card.findViewById(R.id.activation_email);

        code.setText("ACT-9999-9999");
        email.setText("garage.shop@example.com");
        card.findViewById(R.id.button_confirm).performClick();
        // The refusal comes back from the server, not from the click itself, so the test waits for
        // the error instead of reading it right after the click.
        waitFor("the refusal", () -> code.getError() != null);
        assertEquals("Invalid activation code", code.getError().toString());
        // A rejected code leaves the card open for another try.
        assertTrue(card.isShowing());

        // Only the code is retyped. The e-mail typed for the first try stays in its field, and
        // that is the address the activation saves below.
        code.setText("ACT-1000-0001");
        card.findViewById(R.id.button_confirm).performClick();
        // The card closing is the sign that the activation call has ended.
        waitFor("the activation", () -> !card.isShowing());
        assertEquals("Scanner activated", ShadowToast.getTextOfLatestToast());
        assertTrue(mSession.getKeyActivation());
        assertEquals("garage.shop@example.com", mSession.getKeyEmail());
        // The address differs from the one the account was logged in with, so the session also
        // marks the e-mail as updated.
        assertTrue(mSession.getKeyEmailUpdateStatus());
        // The server knows the account by its new address; no plan came with the scanner here
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());
    }

    @Test
    public void drawerActivationCardSaysWhatToEnterAndHowToActivateLater() throws Exception {
        logInNewAccount("garage.three@example.com");
        MainActivity main = open(MainActivity.class);
        pickFromDrawer(main, R.id.nav_activation);
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.card_activation);
        assertEquals(Arrays.asList(mApp.getString(R.string.title_activation), mApp.getString(R.string.query_activation),
                mApp.getString(R.string.hint_activation_code), mApp.getString(R.string.hint_email),
                mApp.getString(R.string.text_not_now), "Confirm"), readout(card));
        // the header's cancel says what it does and is finger-sized
        JobTests.idle();
        assertSaysAndFits(card.findViewById(R.id.activation_header_cancel), "Close");

        // Not now does not close the card. It turns the same card into the help texts, which end
        // in Okay.
        card.findViewById(R.id.button_skip).performClick();
        assertEquals(Arrays.asList(mApp.getString(R.string.title_activation),
                mApp.getString(R.string.text_activation_help_1), mApp.getString(R.string.text_activation_help_2),
                mApp.getString(R.string.text_activation_help_3), mApp.getString(R.string.text_activation_help_4),
                mApp.getString(R.string.text_activation_help_5), "Okay"), readout(card));
    }

    @Test
    public void newAccountAnsweringNoScannerActivatesOnTheActivationScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.sign_up_link).performClick();
        ((EditText) login.findViewById(R.id.name)).setText("Garage Owner");
        ((EditText) login.findViewById(R.id.email)).setText("garage.two@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("garage123");
        login.findViewById(R.id.button_email_signup).performClick();
        // Sign-up goes straight on to the scanner question, with no separate log-in step.
        AskScannerActivity ask = openNext(AskScannerActivity.class);
        // The question comes first; nothing is being sent yet
        assertEquals(Arrays.asList(mApp.getString(R.string.text_query_scanner), "Yes", "No"),
                readout(ask.findViewById(android.R.id.content)));
        assertEquals(View.GONE, ask.findViewById(R.id.ask_scanner_progress).getVisibility());
        ask.findViewById(R.id.button_no).performClick();
        ActivationCodeActivity screen = openNext(ActivationCodeActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.title_activation), mApp.getString(R.string.query_activation),
                mApp.getString(R.string.hint_activation_code), mApp.getString(R.string.hint_email), "Skip", "Confirm"),
                readout(screen.findViewById(android.R.id.content)));
        EditText code = screen.findViewById(R.id.activation_editText);

        // Confirm with an empty code sets the error without any wait, so this check runs on the
        // screen before anything is sent.
        screen.findViewById(R.id.button_confirm).performClick();
        assertEquals(mApp.getString(R.string.error_invalid_code), code.getError().toString());

        code.setText("ACT-1000-0002");
        screen.findViewById(R.id.button_confirm).performClick();
        // Okay shows only once the plan request has answered, so its visibility is what the test
        // waits on.
        waitFor("the plan", () -> screen.findViewById(R.id.button_okay).getVisibility() == View.VISIBLE);
        assertTrue(mSession.getKeyActivation());
        // Once the code is accepted, Okay takes the place of Confirm.
        assertEquals(View.GONE, screen.findViewById(R.id.button_confirm).getVisibility());
        // the activation's message; no plan came with the code
        assertEquals("Scanner activated", text(screen.getWindow().getDecorView(), R.id.activation_query));
        // This screen's e-mail field was left empty, so the signed-up address stays on the
        // account.
        assertEquals("garage.two@example.com", mSession.getKeyEmail());

        screen.findViewById(R.id.button_okay).performClick();
        nextStarted(MainActivity.class);
        // Okay opens home and finishes this screen, so going back does not return to it.
        assertTrue(screen.isFinishing());
    }

    /** A new account on the stand-in server, signed up and logged in as the login screen does. */
    private static void logInNewAccount(String email) throws Exception {
        PostSignup signup = new PostSignup();
        signup.setName("Garage Owner");
        signup.setEmail(email);
        signup.setPassword("garage123");
        PostSignupData signupData = new PostSignupData();
        signupData.setPostSignup(signup);
        // A sign-up state code of 0 is what counts as accepted here. Any other code fails at this
        // point, before log-in, so a later failure is not put down to the screens.
        assertEquals(0, RetrofitService.createSimpleService(SignupService.class).postSignupData(signupData)
                .blockingGet().getState().getCode());
        logIn(email, "garage123");
    }
}
