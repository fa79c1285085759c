package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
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
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignup;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignupData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupService;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ActivationCodeActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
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
 * Job 19: a scanner's activation code, from the drawer's Activation card (outside India with the
 * e-mail to put on the account) and from the activation screen that follows the scanner question.
 * The server rejects an unknown code with its message on the code field; an accepted code
 * activates the account and fetches its plan.
 */
@RunWith(RobolectricTestRunner.class)
public class Job19ActivationTest {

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
    public void drawerActivationRejectsUnknownCodeThenActivatesWithTheNewEmail() {
        logInNewAccount("garage.one@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_activation));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(View.VISIBLE, card.findViewById(R.id.activation_email_layout).getVisibility());
        EditText code = card.findViewById(R.id.activation_editText);
        EditText email = card.findViewById(R.id.activation_email);

        code.setText("ACT-9999-9999");
        email.setText("garage.shop@example.com");
        card.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> code.getError() != null);
        assertEquals("Invalid activation code", code.getError().toString());
        assertTrue(card.isShowing());

        code.setText("ACT-1000-0001");
        card.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> !card.isShowing());
        assertEquals("Scanner activated", ShadowToast.getTextOfLatestToast());
        assertTrue(mSession.getKeyActivation());
        assertEquals("garage.shop@example.com", mSession.getKeyEmail());
        assertTrue(mSession.getKeyEmailUpdateStatus());
        // The server knows the account by its new address; no plan came with the scanner here
        assertEquals(0, mSession.getKeySubscribed());
        assertNull(mSession.getKeyPlanType());
    }

    @Test
    public void activationScreenActivatesAndOpensHome() {
        logInNewAccount("garage.two@example.com");
        ActivationCodeActivity screen = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.activation_editText);

        screen.findViewById(R.id.button_confirm).performClick();
        assertEquals(mApp.getString(R.string.error_invalid_code), code.getError().toString());

        code.setText("ACT-1000-0002");
        screen.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> screen.findViewById(R.id.button_okay).getVisibility() == View.VISIBLE);
        assertTrue(mSession.getKeyActivation());
        assertEquals(View.GONE, screen.findViewById(R.id.button_confirm).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.activation_query)).getText().toString()
                .startsWith("Plan Type: "));
        assertEquals("garage.two@example.com", mSession.getKeyEmail());

        screen.findViewById(R.id.button_okay).performClick();
        Intent home = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** A new account on the stand-in server, signed up and logged in as the login screen does. */
    private void logInNewAccount(String email) {
        PostSignup signup = new PostSignup();
        signup.setName("Garage Owner");
        signup.setEmail(email);
        signup.setPassword("garage123");
        PostSignupData signupData = new PostSignupData();
        signupData.setPostSignup(signup);
        assertEquals(0, RetrofitService.createSimpleService(SignupService.class).postSignupData(signupData)
                .blockingGet().getState().getCode());

        PostUser user = new PostUser();
        user.setEmail(email);
        user.setPassword("garage123");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        mSession.createLoginSession(response.getUser().getName(), response.getUser().getEmail(),
                response.getUser().getPhone(), response.getAuthenticationToken(),
                String.valueOf(response.getProductId()));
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
