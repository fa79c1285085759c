package com.veldatia.carpm_mechanic.support;

import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openWithService;
import static com.veldatia.carpm_mechanic.support.JobTests.postToServer;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared harness of the special-function job tests (Job16*): the business plan they sit behind,
 * cars with the modules their scripts talk to, the garage car, the function list, running a
 * function's screen with its service, and what the server was sent.
 */
public final class SpecialFunctionTests {

    /** The clock step of the waits on screens whose stages are timed. */
    public static final Duration SECOND = Duration.ofSeconds(1);

    private SpecialFunctionTests() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- session and car

    /** Logs the demo account in with the plan a verified business purchase leaves in the session. */
    public static SessionManager logInWithBusinessPlan() throws Exception {
        JobTests.logIn();
        return JobTests.setPlan(app().getString(R.string.key_business));
    }

    /** A CAN car answering at once on these headers and on the K-line (protocol 5) addresses. */
    public static ScannerStandIn workshopCar(String[] canHeaders, String... kLineAddresses) {
        return withModules(new ScannerStandIn("6"), canHeaders, kLineAddresses);
    }

    /**
     * As workshopCar, but taking a few milliseconds per answer as an adapter does, so repeating and
     * polling routines do not pile up readings faster than any car could give them.
     */
    public static ScannerStandIn pacedWorkshopCar(String[] canHeaders, String... kLineAddresses) {
        return withModules(StandIns.pacedCar(3), canHeaders, kLineAddresses);
    }

    private static ScannerStandIn withModules(ScannerStandIn car, String[] canHeaders, String[] kLineAddresses) {
        for (String header : canHeaders) {
            car.addModule(header);
        }
        for (String address : kLineAddresses) {
            car.addModule(address).setProtocol("5");
        }
        return car;
    }

    /** Makes the screens' bindService reach real instances of these services. */
    @SafeVarargs
    public static void bindServices(Class<? extends Service>... services) {
        for (Class<? extends Service> service : services) {
            JobTests.bindService(service);
        }
    }

    /**
     * The car chosen for the session, as the vehicle screens leave it: in the local garage under
     * the id, and the session's car.
     */
    public static void garage(int ucmId, String make, String model, int year) {
        GarageContract car = new GarageContract();
        car.setUserCarModelId(ucmId);
        car.setCarMakeName(make);
        car.setCarModelName(model);
        car.setCarVariantName(model + " Petrol");
        car.setCarFuelName("Petrol");
        car.setCarAge(year);
        DataProvider.getInstance(app()).storeGarageDetails(car);
        new SessionManager(app()).setKeyUserCarModelId(ucmId);
    }

    /**
     * The garage car and, with a make id the server's data knows (0: none, the car gets id 501),
     * in the account's garage on the server too.
     */
    public static void garageCar(int makeId, String make, String model, int year) throws Exception {
        garage(makeId > 0 ? serverGarage(makeId, 0, year) : 501, make, model, year);
    }

    /** Adds the car to the account's garage on the server, as the vehicle screens do; its id. */
    public static int serverGarage(int makeId, int modelId, int year) throws Exception {
        return postToServer("api/user_car_models/", "{\"user_car_model\":{\"car_company_id\":" + makeId
                + ",\"car_model_id\":" + modelId + ",\"car_age\":" + year + "}}")
                .getAsJsonObject("user_car_model").get("id").getAsInt();
    }

    // ---------------------------------------------------------------- screens

    /**
     * The home screen's special functions: picks the car on its vehicle screen, proceeds to the
     * list and sets the business plan again, which the home screen's plan check took back (the
     * server never marks a plan paid).
     */
    public static SpecialFunctionsActivity functionsFromHome(String make, String model, String variant,
                                                             String year) throws Exception {
        JobTests.pickBusinessVehicle(make, model, variant, year).findViewById(R.id.button_proceed).performClick();
        SpecialFunctionsActivity list = JobTests.openNext(SpecialFunctionsActivity.class);
        JobTests.setPlan(app().getString(R.string.key_business));
        return list;
    }

    /** Opens the make's special-function list. */
    public static SpecialFunctionsActivity openFunctions(String make) {
        return open(SpecialFunctionsActivity.class, new Intent(app(), SpecialFunctionsActivity.class)
                .putExtra(app().getString(R.string.key_car_make), make));
    }

    /** Opens the make's special-function list, taps the function and returns the screen it opens. */
    public static Intent tapFunction(String make, String label, Class<? extends Activity> opens) throws Exception {
        GridView grid = openFunctions(make).findViewById(R.id.special_functions_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equalsIgnoreCase((String) grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.button_function).performClick();
                return nextStarted(opens);
            }
        }
        throw new AssertionError(make + " lists no " + label);
    }

    /** Opens a screen with one extra (a string resource key). */
    public static <T extends Activity> T openWith(Class<T> screen, int extraKey, String extra) {
        return open(screen, new Intent(app(), screen).putExtra(app().getString(extraKey), extra));
    }

    /** Opens a screen with one extra (a string resource key). */
    public static <T extends Activity> T openWith(Class<T> screen, int extraKey, int extra) {
        return open(screen, new Intent(app(), screen).putExtra(app().getString(extraKey), extra));
    }

    /**
     * Starts the screen a function opens, with its OBD service bound (Robolectric binds no service
     * by itself), and waits until the given view shows.
     */
    public static <T extends Activity> T runUntilShown(Class<T> screen, Intent intent,
                                                       Class<? extends Service> service, int shownId) throws Exception {
        return runUntilShown(screen, intent, service, shownId, 15000);
    }

    /** As runUntilShown, with its own time limit. */
    public static <T extends Activity> T runUntilShown(Class<T> screen, Intent intent, Class<? extends Service> service,
                                                       int shownId, long timeoutMs) throws Exception {
        T activity = openWithService(screen, intent, service);
        waitFor(screen.getSimpleName() + " to finish", timeoutMs, shown(activity, shownId));
        return activity;
    }

    /** A wait condition: the screen's view shows. */
    public static Callable<Boolean> shown(Activity screen, int viewId) {
        return () -> screen.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    /** At a run's end: its bar, a fill to 1000 (not a spinner), is hidden with the running layout. */
    public static void assertBarEndedHidden(Activity screen, int barId) {
        JobTests.assertBarEndedHidden(screen.getWindow().getDecorView(), barId, 1000);
    }

    /** Whether a dialog shows. */
    public static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Taps a button that must be showing, and runs what it posts. */
    public static void tap(Activity screen, int buttonId) {
        View button = screen.findViewById(buttonId);
        assertTrue(screen.getClass().getSimpleName() + " button not shown", button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
    }

    /** Taps the grid button at this position, as the type grids' adapters lay it out. */
    public static void tapGrid(Activity screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(R.id.button_module).performClick();
        idle();
    }

    /** Taps the grid button with this label (its line breaks read as spaces). */
    public static void tapGrid(Activity screen, int gridId, String label) {
        GridView grid = screen.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(grid.getAdapter().getItem(i)).replace("\n", " "))) {
                tapGrid(screen, gridId, i);
                return;
            }
        }
        throw new AssertionError(label + " is not offered by " + screen.getClass().getSimpleName());
    }

    // ---------------------------------------------------------------- server

    /** How many records of a kind the server holds. */
    public static int count(String kind) throws Exception {
        return serverRecords(kind).size();
    }

    /** The one record of a kind the server stored after the given count. */
    public static JsonObject newRecord(String kind, int before) throws Exception {
        List<JsonObject> records = serverRecords(kind);
        assertEquals(before + 1, records.size());
        return records.get(before);
    }

    /** How many readings of this request the server holds. */
    public static int requests(String pid) throws Exception {
        int count = 0;
        for (JsonObject reading : serverRecords("sigma_readings")) {
            if (pid.equals(reading.get("pid").getAsString())) count++;
        }
        return count;
    }

    /**
     * Whether a reading of this request (spaces aside) whose answer holds the reply bytes (spaces
     * aside) was posted, among the readings from the given index on.
     */
    public static boolean answered(int from, String pid, String reply) throws Exception {
        List<JsonObject> all = serverRecords("sigma_readings");
        for (JsonObject reading : all.subList(from, all.size())) {
            if (reading.get("pid").getAsString().replace(" ", "").equals(pid.replace(" ", ""))
                    && reading.get("value").getAsString().replace(" ", "").contains(reply.replace(" ", ""))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- leaving a run

    /**
     * As runUntilShown, but the user leaves the screen while its run is going (screen off, another
     * app) and comes back a while later: the screen stops, Android stops the idle app's started
     * services that nothing is bound to (as it does from Android 8 on), and the screen comes back.
     * The screen is destroyed at the end.
     */
    public static <T extends Activity, S extends AbstractObdService> void
    runLeftMidway(Class<T> screen, Intent intent, Class<S> service, ScannerStandIn car, int shownId) throws Exception {
        S running = JobTests.bindService(service);
        ActivityController<T> controller;
        synchronized (car) { // the car answers nothing until the block ends, so the run is still going
            controller = Robolectric.buildActivity(screen, intent).setup();
            waitFor("the run to start", () -> !running.isQueueEmpty()); // its first job waits for the car
            controller.pause().stop();
            idle();
            if (Shadows.shadowOf(app()).getBoundServiceConnections().isEmpty()) {
                running.onDestroy();
            }
            controller.restart().resume();
        }
        try {
            waitFor(screen.getSimpleName() + " to finish", shown(controller.get(), shownId));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
