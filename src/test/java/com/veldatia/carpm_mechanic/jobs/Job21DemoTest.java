package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.freeDemo.DemoMainActivity;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoAdvanceScanFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoClearFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoEmissionCheckFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultCodeFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultListFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFreezeFrameFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoLiveDataFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode5Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode6Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoScanModulesFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoVehicleFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.DemoSpecialFunctionsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjCodingFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjInputFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjOptionFragment;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Job 21: the demo, opened from the drawer, walked through its screens without a scanner. */
@RunWith(RobolectricTestRunner.class)
public class Job21DemoTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        // the image loader's start-up, which its manifest entry gives it on a phone
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "token", null);
    }

    /** The makes the app's cars task stores, which the demo's vehicle form offers. */
    private void storeMakes() {
        CarCompany hyundai = new Gson().fromJson("{\"id\": 1, \"name\": \"Hyundai\"}", CarCompany.class);
        DataProvider.getInstance(mApp).updateCarCompanies(Collections.singletonList(hyundai));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static Fragment shown(DemoMainActivity demo) {
        return demo.getSupportFragmentManager().findFragmentById(R.id.demo_main_cardView);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The first of the lists that is shown (a fault list shows its sections only when they have faults). */
    private static RecyclerView firstShownList(View screen, int... ids) {
        for (int id : ids) {
            RecyclerView list = screen.findViewById(id);
            if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
                layout(list);
                return list;
            }
        }
        throw new AssertionError("no list shown");
    }

    /** Picks a make from the vehicle form's drop-down, as a tap on its row does. */
    private static void pickMake(View form, String make) {
        AutoCompleteTextView input = form.findViewById(R.id.car_make_input);
        ListView rows = new ListView(input.getContext());
        rows.setAdapter(input.getAdapter());
        for (int i = 0; i < input.getAdapter().getCount(); i++) {
            if (make.equals(input.getAdapter().getItem(i))) {
                input.setText(make);
                input.getOnItemClickListener().onItemClick(rows, null, i, i);
                return;
            }
        }
        throw new AssertionError(make + " is not offered");
    }

    @Test
    public void demoScansAModuleAndShowsItsFaultDetails() throws Exception {
        storeMakes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem demoItem = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_demo);
        main.onNavigationItemSelected(demoItem);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(DemoMainActivity.class.getName(), intent.getComponent().getClassName());

        DemoMainActivity demo = Robolectric.buildActivity(DemoMainActivity.class, intent).setup().get();
        demo.findViewById(R.id.button_scan_car).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoVehicleFragment);
        pickMake(shown(demo).getView(), "Hyundai");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        waitFor("the module list", () -> shown(demo) instanceof DemoScanModulesFragment);

        GridView modules = shown(demo).getView().findViewById(R.id.modules_gridview);
        View engine = null;
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if ("Engine".equals(modules.getAdapter().getItem(i))) {
                engine = modules.getAdapter().getView(i, null, modules);
            }
        }
        assertNotNull("no Engine module offered", engine);
        engine.findViewById(R.id.button_module).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoAdvanceScanFragment);
        View scan = shown(demo).getView();
        waitFor("the demo scan to complete", () -> mApp.getString(R.string.text_scan_completed)
                .contentEquals(((TextView) scan.findViewById(R.id.text_progress_no_modules)).getText()));

        // the scanned module's faults, then one fault's details
        RecyclerView scanned = scan.findViewById(R.id.modules_recyclerView);
        layout(scanned);
        assertEquals("Engine", ((TextView) scanned.getChildAt(0).findViewById(R.id.module_name)).getText().toString());
        scanned.getChildAt(0).findViewById(R.id.module_fault_card).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoFaultListFragment);
        RecyclerView faults = firstShownList(shown(demo).getView(), R.id.current_fault_recyclerView,
                R.id.history_fault_recyclerView, R.id.memory_fault_recyclerView);
        faults.getChildAt(0).findViewById(R.id.fault_list_parent_card).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoFaultCodeFragment);
        View details = shown(demo).getView();
        assertTrue(((TextView) details.findViewById(R.id.fault_name)).getText().length() > 0);
        RecyclerView causes = details.findViewById(R.id.fault_causes_list);
        assertTrue(causes.getAdapter().getItemCount() > 0);
    }

    @Test
    public void demoGarageReportsAndDiagnoseScreensOpen() throws Exception {
        DemoMainActivity demo = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        idle();

        // garage tab: a demo car's reports, one report's faults, clearing them again
        RecyclerView garage = demo.findViewById(R.id.garage_recyclerView);
        layout(garage);
        assertEquals(4, garage.getAdapter().getItemCount());
        garage.getChildAt(2).findViewById(R.id.button_view_reports).performClick();
        waitFor("the car's reports", () -> shown(demo) instanceof DemoReportsFragment);
        RecyclerView reports = shown(demo).getView().findViewById(R.id.reports_recycler_view);
        layout(reports);
        assertEquals(4, reports.getAdapter().getItemCount());
        reports.getChildAt(1).findViewById(R.id.button_view_report).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoReportFaultsFragment);
        assertNotNull(firstShownList(shown(demo).getView(), R.id.current_fault_recyclerView,
                R.id.history_fault_recyclerView, R.id.memory_fault_recyclerView).getChildAt(0));
        demo.onBackPressed();
        idle();
        reports.getChildAt(1).findViewById(R.id.button_clear_faults).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoClearFaultsFragment);
        assertEquals("Suzuki", new SessionManager(mApp).getKeyCarMakeName());

        // the diagnose tab's screens that need no vehicle form
        int[] buttons = {R.id.button_emission_check, R.id.button_live_data, R.id.button_freeze_frame,
                R.id.button_mode_5, R.id.button_mode_6};
        Class<?>[] screens = {DemoEmissionCheckFragment.class, DemoLiveDataFragment.class,
                DemoFreezeFrameFragment.class, DemoMode5Fragment.class, DemoMode6Fragment.class};
        for (int i = 0; i < buttons.length; i++) {
            demo.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            demo.findViewById(buttons[i]).performClick();
            idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(demo)));
            assertNotNull(shown(demo).getView());
        }
    }

    @Test
    public void demoInjectorCodingChecksTheCodeThenCodes() throws Exception {
        storeMakes();
        DemoMainActivity demo = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        demo.findViewById(R.id.button_special_functions).performClick();
        idle();
        pickMake(shown(demo).getView(), "Hyundai");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        waitFor("the special functions", () -> shown(demo) instanceof DemoSpecialFunctionsFragment);

        GridView functions = shown(demo).getView().findViewById(R.id.special_functions_gridview);
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (mApp.getString(R.string.title_activity_injector_coding).equals(functions.getAdapter().getItem(i))) {
                functions.getAdapter().getView(i, null, functions).findViewById(R.id.button_function).performClick();
            }
        }
        idle();
        assertTrue(shown(demo) instanceof DemoInjOptionFragment);
        shown(demo).getView().findViewById(R.id.button_code).performClick();
        idle();
        shown(demo).getView().findViewById(R.id.button_injector_2).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoInjInputFragment);
        EditText code = shown(demo).getView().findViewById(R.id.code_input);
        code.setText("12345");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        idle();
        assertEquals(mApp.getString(R.string.error_20_digit_code), String.valueOf(code.getError()));
        assertTrue(shown(demo) instanceof DemoInjInputFragment);
        code.setText("0123456789ABCDEF0123");
        shown(demo).getView().findViewById(R.id.button_proceed).performClick();
        idle();
        assertTrue(shown(demo) instanceof DemoInjCodingFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Injector 2 Injector coding completed", ((TextView) shown(demo).getView()
                .findViewById(R.id.injector_coding_completion)).getText().toString());
    }
}
