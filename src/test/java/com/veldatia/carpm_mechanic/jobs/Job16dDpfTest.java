/*
 * Robolectric tests for the DPF functions: the reset chosen on the option screen, live monitoring
 * with its posts on exit, and the manual regeneration steps. Reset tests tap a function in the
 * list, open the option or chooser screen, follow the intent it starts, and run the next screen
 * with its OBD service. Row counts taken before a run are checked with newRecord after it.
 * Monitoring tests set the engine's reply to one request on the 7E0 module and read decoded values
 * through DpfMonitoringViewModel, then drive the exit dialog. The retry test swaps the session's
 * auth token so the exit post is refused, and restores it before retrying.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openWithService;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.requests;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tap;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import android.view.View;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfManualStepsActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringAndRegenerationActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfMonitoringViewModel;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.DpfResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.LiveMonitoringObdService;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16d: DPF reset (VAG options), DPF monitoring with its live values, and the DPF
 * regeneration manual steps, from the special-function list to the car and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16dDpfTest {

    private Application mApp;
    /**
     * Scanner paired in setUp; tests set engine replies on its 7E0 module, and the mid-run test
     * passes it to runLeftMidway.
     */
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCar = StandIns.pairScanner(StandIns.car());
        logInWithBusinessPlan();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** VAG: the "DPF replaced" option runs its script on the engine and the reset is posted. */
    @Test
    public void vagDpfResetRunsTheChosenOptionAndIsPosted() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        Intent options = tapFunction("Volkswagen", mApp.getString(R.string.text_dpf_reset), DpfOptionActivity.class);
        // The option screen is opened from the list's intent; tapping DPF replaced must start
        // DpfResetActivity with the replaced type as its key_type extra.
        open(DpfOptionActivity.class, options)
                .findViewById(R.id.button_dpf_replaced).performClick();
        Intent next = nextStarted(DpfResetActivity.class);
        assertEquals(mApp.getString(R.string.key_dpf_replaced), next.getStringExtra(mApp.getString(R.string.key_type)));

        // Taken after the option tap but before the run, so only the run can add the dpf_resets
        // row that newRecord checks.
        int before = count("dpf_resets");
        DpfResetActivity screen = runUntilShown(DpfResetActivity.class, next, DpfResetObdService.class,
                R.id.dpf_completed_layout);
        assertTrue(JobTests.texts(screen.findViewById(R.id.dpf_completed_layout)).contains(mApp.getString(R.string.text_dpf_reset_completed)));
        newRecord("dpf_resets", before);
    }

    /** VAG's DPF reset, left mid-run a while and come back to, still ends and is posted. */
    @Test
    public void dpfResetLeftMidRunStillEndsAndIsPosted() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        open(DpfOptionActivity.class, tapFunction("Volkswagen", mApp.getString(R.string.text_dpf_reset),
                DpfOptionActivity.class)).findViewById(R.id.button_dpf_replaced).performClick();
        int before = count("dpf_resets");
        // The reset intent is the one the option tap started, and the completion layout must still
        // show after the screen is left partway and come back to.
        runLeftMidway(DpfResetActivity.class, nextStarted(DpfResetActivity.class), DpfResetObdService.class, mCar,
                R.id.dpf_completed_layout);
        newRecord("dpf_resets", before);
    }

    /**
     * VW's list offers regeneration beside monitoring; DPF monitoring: the soot mass the engine
     * reports is shown decoded, and on exit the readings and the function are posted.
     */
    @Test
    public void dpfMonitoringShowsLiveValuesAndPostsThemOnExit() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        // Set before the function is tapped, so the reply is in place by the time monitoring polls
        // the engine.
        mCar.getModule("7E0").setReply("22114F", "62 11 4F 0B B8");    // 3000 / 100 = 30 g
        Intent choice = tapFunction("Volkswagen", mApp.getString(R.string.title_dpf_monitor_and_regeneration),
                DpfMonitoringAndRegenerationActivity.class);
        DpfMonitoringAndRegenerationActivity chooser = open(DpfMonitoringAndRegenerationActivity.class, choice);
        // Regeneration is tapped first only to check that it starts DpfOptionActivity; the same
        // chooser then takes the monitoring tap.
        tap(chooser, R.id.button_dpf_regeneration);
        nextStarted(DpfOptionActivity.class);
        chooser.findViewById(R.id.button_dpf_monitoring).performClick();
        Intent next = nextStarted(DpfMonitoringActivity.class);

        // Both counts are taken before monitoring opens, so the posts made on exit are measured
        // against them.
        int readings = count("sigma_readings");
        int functions = count("special_functions");
        DpfMonitoringActivity screen = openWithService(DpfMonitoringActivity.class, next,
                LiveMonitoringObdService.class);
        // Fetched through the screen's own ViewModelProvider, so it is the instance the screen
        // fills while polling.
        DpfMonitoringViewModel model = new ViewModelProvider(screen).get(DpfMonitoringViewModel.class);
        // The map entry and its metric result are both checked, since the entry alone does not
        // mean a value has been read.
        waitFor("the soot mass", () -> {
            AdvanceLiveCommandsContract soot = model.getDpfResultHashMap().getValue().get("Soot Mass Calculated");
            return soot != null && soot.getMetricResult() != null;
        });
        // The metric result is a string; parsed, it must equal 30.0 within 0.001.
        assertEquals(30.0, Double.parseDouble(model.getDpfResultHashMap().getValue()
                .get("Soot Mass Calculated").getMetricResult()), 0.001);

        // Back opens a confirm dialog; the screen finishes and posts only after confirm is
        // clicked.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the screen to finish", screen::isFinishing);
        // The new special_functions record must have type DPF Monitoring, and answered must find a
        // soot reading posted beyond the readings count.
        assertEquals("DPF Monitoring", newRecord("special_functions", functions).get("type").getAsString());
        assertTrue(answered(readings, "Soot Mass Calculated", ""));
    }

    /**
     * DPF monitoring whose readings post is refused on exit (a stale sign-in): the retry, once
     * signed in again, posts the readings the session collected.
     */
    @Test
    public void dpfReadingsRefusedOnExitArePostedByTheRetry() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        mCar.getModule("7E0").setReply("22114F", "62 11 4F 0B B8");
        DpfMonitoringAndRegenerationActivity chooser = open(DpfMonitoringAndRegenerationActivity.class,
                tapFunction("Volkswagen", mApp.getString(R.string.title_dpf_monitor_and_regeneration),
                        DpfMonitoringAndRegenerationActivity.class));
        chooser.findViewById(R.id.button_dpf_monitoring).performClick();
        Intent next = nextStarted(DpfMonitoringActivity.class);

        DpfMonitoringActivity screen = openWithService(DpfMonitoringActivity.class, next,
                LiveMonitoringObdService.class);
        // Same view model lookup as in the previous test; its chart entries are keyed by the
        // parameter name.
        DpfMonitoringViewModel model = new ViewModelProvider(screen).get(DpfMonitoringViewModel.class);
        // the chart gains a soot point with every reading of any value: a few rounds of polling
        waitFor("a few polling rounds", () -> model.getDpfChartEntries().get("Soot Mass Calculated") != null
                && model.getDpfChartEntries().get("Soot Mass Calculated").size() >= 40);

        // The original token is kept so it can be put back before the retry.
        SessionManager session = new SessionManager(mApp);
        String token = session.getKeyAuthToken();
        // The login session is re-created with every field kept except the token, set to stale, so
        // the exit post is refused.
        session.createLoginSession(session.getKeyName(), session.getKeyEmail(), session.getKeyPhone(), "stale",
                session.getKeyProductId());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The refusal is recognised as a showing dialog that contains a retry view.
        waitFor("the refused post", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.retry) != null);

        // The saved token is restored before retry is tapped, so the retried post goes out signed
        // in.
        session.createLoginSession(session.getKeyName(), session.getKeyEmail(), session.getKeyPhone(), token,
                session.getKeyProductId());
        ShadowDialog.getLatestDialog().findViewById(R.id.retry).performClick();
        waitFor("the screen to finish", screen::isFinishing);
        // At least three soot reading posts are required, not an exact number; the failure message
        // reports how many were counted.
        assertTrue("soot readings posted: " + requests("Soot Mass Calculated"),
                requests("Soot Mass Calculated") >= 3);
    }

    /** Kia Seltos lists the DPF regeneration manual steps; they come from the server for the car. */
    @Test
    public void dpfManualStepsComeFromTheServerForTheCar() throws Exception {
        garageCar(1, "Kia", "Seltos", 2021);
        // Kia Seltos lists the manual steps title; this screen runs no OBD service, so it is
        // opened with open rather than run.
        Intent next = tapFunction("Kia", mApp.getString(R.string.title_dpf_regen_manual_steps),
                DpfManualStepsActivity.class);
        RecyclerView steps = open(DpfManualStepsActivity.class, next)
                .findViewById(R.id.manual_recyclerview);
        // The adapter's presence marks the steps as loaded; exactly one step is expected for this
        // car.
        waitFor("the manual steps", () -> steps.getAdapter() != null);
        assertEquals(1, steps.getAdapter().getItemCount());
    }

    /** The DPF reset says what runs; the manual steps show without the no-steps note. */
    @Test
    public void dpfScreensSayWhatRunsAndShowTheStepsAlone() throws Exception {
        garageCar(3, "Volkswagen", "Polo", 2018);
        open(DpfOptionActivity.class, tapFunction("Volkswagen", mApp.getString(R.string.text_dpf_reset),
                DpfOptionActivity.class)).findViewById(R.id.button_dpf_replaced).performClick();
        DpfResetActivity reset = runUntilShown(DpfResetActivity.class, nextStarted(DpfResetActivity.class),
                DpfResetObdService.class, R.id.dpf_completed_layout);
        // After the run completes, the progress layout must hold only the resetting text.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_resetting_dpf)),
                texts(reset.findViewById(R.id.dpf_progress_layout)));

        // The Kia car is garaged within the same test, after the Volkswagen reset.
        garageCar(1, "Kia", "Seltos", 2021);
        DpfManualStepsActivity manual = open(DpfManualStepsActivity.class, tapFunction("Kia",
                mApp.getString(R.string.title_dpf_regen_manual_steps), DpfManualStepsActivity.class));
        RecyclerView steps = manual.findViewById(R.id.manual_recyclerview);
        waitFor("the manual steps", () -> steps.getAdapter() != null);
        // With steps loaded, the zero-state layout must be GONE, not merely invisible.
        assertEquals(View.GONE, manual.findViewById(R.id.reset_zero_state_layout).getVisibility());
    }
}
