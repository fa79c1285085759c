package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: the special-function list per make behind the plan check, and a function walked from
 * the list to its result on the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16SpecialFunctionsTest {

    private Application mApp;
    private SessionManager mSession;
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The car is kept, so tests can add replies to its modules.
        mCar = StandIns.pairScanner(StandIns.car());
        // The session is kept, so a test can change the plan after the log-in.
        mSession = logInWithBusinessPlan();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * Toyota's list under a business plan: a tap on throttle reset, with the saved scanner, opens
     * the function, which runs on the car and is posted with its readings.
     */
    @Test
    public void toyotaListOpensThrottleResetWhichRunsOnTheCarAndIsPosted() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        // The request is given unspaced here, and looked for spaced with an unspaced reply at the
        // answered() check, as the readings hold them.
        mCar.getModule("7E0").setReply("3B0B01", "7B0B");
        SpecialFunctionsActivity list = openFunctions("Toyota");
        assertEquals(15, ((GridView) list.findViewById(R.id.special_functions_gridview)).getAdapter().getCount());

        Intent next = tapFunction("Toyota", mApp.getString(R.string.title_activity_throttle_reset),
                ThrottleResetActivity.class);
        assertEquals("Toyota", next.getStringExtra(mApp.getString(R.string.key_car_make)));

        // Both counts are taken before the run, so only records posted by this run are checked.
        int readings = count("sigma_readings");
        int before = count("throttle_resets");
        runUntilShown(ThrottleResetActivity.class, next, ThrottleResetObdService.class, R.id.throttle_completed_layout);
        newRecord("throttle_resets", before);
        // the car's answer to the throttle routine reaches the server among the readings
        assertTrue(answered(readings, "3B 0B 01", "7B0B"));
    }

    /** Without a business plan the list shows locked and a tap opens the purchase dialog only. */
    @Test
    public void withoutBusinessPlanATapOpensThePurchaseDialogOnly() throws Exception {
        garageCar(0, "Toyota", "Corolla", 2015);
        // The plan is lowered after the business log-in and before the list opens, so the list is
        // built under the personal plan.
        mSession.setKeyPlanType(mApp.getString(R.string.key_personal));
        SpecialFunctionsActivity list = openFunctions("Toyota");
        GridView grid = list.findViewById(R.id.special_functions_gridview);
        // The item is built straight from the adapter, without a layout pass; item 2 must show the
        // lock.
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_lock_special_function).getVisibility());

        item.findViewById(R.id.button_function).performClick();
        waitFor("the purchase dialog",
                () -> list.getSupportFragmentManager().findFragmentByTag("buy_subscription_dialog") != null);
        // The pause and drain give a late startActivity time to post, so the null check below is
        // not passed too early.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /** A make with no functions shows the empty state instead of the list. */
    @Test
    public void makeWithoutFunctionsShowsTheEmptyState() throws Exception {
        // Fiat has no special functions, so the empty state replaces the grid.
        garageCar(0, "Fiat", "Punto", 2012);
        SpecialFunctionsActivity list = openFunctions("Fiat");
        assertEquals(View.VISIBLE, list.findViewById(R.id.special_functions_zero_layout).getVisibility());
        assertTrue(JobTests.texts(list.findViewById(R.id.special_functions_zero_layout))
                .contains(mApp.getString(R.string.text_no_special_functions)));
        // The grid is GONE, not just empty, while the empty state shows.
        assertEquals(View.GONE, list.findViewById(R.id.special_functions_gridview).getVisibility());
    }
}
