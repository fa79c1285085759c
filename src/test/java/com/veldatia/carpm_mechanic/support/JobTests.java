package com.veldatia.carpm_mechanic.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.vehicle.BusinessVehicleActivity;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared harness of the job tests: logging in to the server stand-in, the session's plan, bounded
 * waits on the main looper, following the screens the app starts, binding screens to their real
 * services, talking to the server directly, and the clean-up after each test. (The start of each
 * test, a fresh on-line process with the scanner paired, is StandIns.pairScanner.)
 */
public final class JobTests {

    /** The server stand-in's demo account. */
    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "demo1234";

    /**
     * This is the default limit for waitFor and waitWithClock.
     */
    private static final long TIMEOUT_MS = 15000;
    /**
     * This is the most wall-clock time a single idle() may take.
     */
    private static final long IDLE_MS = 1000;
    /**
     * The list is static, so every test's screens collect here until cleanUp destroys them;
     * cleanUp must run after each test.
     */
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    private JobTests() {
    }

    // ---------------------------------------------------------------- session

    /** Logs the demo account in, as the login screen does, and returns the session it saved. */
    public static SessionManager logIn() throws Exception {
        return logIn(EMAIL, PASSWORD);
    }

    /** Logs the given account in through the server stand-in's login call and saves the session. */
    public static SessionManager logIn(String email, String password) throws Exception {
        // This starts or fetches the server before the login call is made.
        StandIns.server();
        PostUser user = new PostUser();
        user.setEmail(email);
        user.setPassword(password);
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(data).blockingGet();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(response.getUser().getName(), response.getUser().getEmail(),
                response.getUser().getPhone(), response.getAuthenticationToken(),
                String.valueOf(response.getProductId()));
        return session;
    }

    /** Sets the session's plan as the app's own verified purchase does (subscribed, with the plan type). */
    public static SessionManager setPlan(String planType) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Subscribed is stored as 1, not as a boolean.
        session.setKeySubscribed(1);
        session.setKeyPlanType(planType);
        return session;
    }

    // ---------------------------------------------------------------- waiting

    /**
     * Runs the main looper's due tasks, at most 500 and for at most a second (a live screen can
     * post faster than they drain).
     */
    public static void idle() {
        idle(System.currentTimeMillis() + IDLE_MS);
    }

    /** As idle, stopping at the deadline (wall clock) as well. */
    private static void idle(long deadline) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Three bounds stop this loop: 500 tasks, the deadline, or an empty queue. A screen that
        // keeps posting therefore cannot hold the test.
        for (int i = 0; i < 500 && System.currentTimeMillis() < deadline && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Idles the main looper every 50 ms until the condition holds; fails after 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, TIMEOUT_MS, condition);
    }

    /** As waitFor, with its own time limit. */
    public static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each idle slice is capped so it never runs past the overall deadline.
            idle(Math.min(end, System.currentTimeMillis() + IDLE_MS));
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads time to post their results.
            Thread.sleep(50);
        }
        // A last idle and check after the deadline, so a condition met during the final slice
        // still passes; the failure message names what was awaited.
        idle();
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Waits while the clock moves for Picasso's fit() to put its picture, made to the view's size, in the view; returns it. */
    public static Bitmap waitForPicture(ImageView image) throws Exception {
        // The bitmap's height must equal the view's height, so a placeholder or an image not yet
        // resized by fit() does not count.
        waitWithClock("the picture", Duration.ofMillis(100), () -> image.getHeight() > 0
                && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == image.getHeight());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** As waitFor, but each poll moves the main clock on by the step, so the screens' timers run. */
    public static void waitWithClock(String what, Duration step, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the main clock forward, so delayed posts and timers become due and
            // run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Unlike waitFor, there is no final idle before this last check.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Fails the test (after it ran) on errors an Rx chain could not deliver, which are otherwise only printed. */
    public static TestRule failOnUndeliveredRxErrors() {
        return (base, description) -> new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                List<Throwable> errors = new ArrayList<>();
                // Errors RxJava could not deliver are collected here instead of only being
                // printed.
                RxJavaPlugins.setErrorHandler(errors::add);
                try {
                    base.evaluate();
                } finally {
                    // The handler is reset even if the test fails, so it never carries into the
                    // next test.
                    RxJavaPlugins.reset();
                }
                // This check only runs if the test itself passed; a test failure propagates first.
                assertTrue("undelivered errors: " + errors, errors.isEmpty());
            }
        };
    }

    // ---------------------------------------------------------------- screens

    /** Builds and sets up a screen with the intent (destroyed again by cleanUp). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    /** Builds and sets up a screen as the launcher starts it. */
    public static <T extends Activity> T open(Class<T> screen) {
        // The explicit component intent matches how the launcher starts the screen.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the next screen the app starts and checks it is the given one; returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName() + " to start",
                () -> (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the next screen the app starts, checks it is the given one and opens it with its intent. */
    public static <T extends Activity> T openNext(Class<T> screen) throws Exception {
        return open(screen, nextStarted(screen));
    }

    /** Presses a button of the home screen (opened as the launcher does) and returns the intent of the screen it opens. */
    public static Intent fromHome(int buttonId, Class<? extends Activity> screen) throws Exception {
        MainActivity main = open(MainActivity.class);
        idle();
        // Clearing here means any screens the home screen started while opening are not counted as
        // the button's.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(buttonId).performClick();
        return nextStarted(screen);
    }

    /** Picks an item of a home screen's drawer, as a tap on it does. */
    public static void pickFromDrawer(MainActivity main, int itemId) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The item is handed straight to the screen's selection listener; the drawer itself is
        // never opened.
        main.onNavigationItemSelected(drawer.getMenu().findItem(itemId));
    }

    /** Opens the home screen, picks the drawer item and opens the screen it starts, which must be the given one. */
    public static <T extends Activity> T openFromDrawer(int itemId, Class<T> screen) throws Exception {
        MainActivity main = open(MainActivity.class);
        idle();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pickFromDrawer(main, itemId);
        return openNext(screen);
    }

    /** Makes a screen's bindService reach a real, created instance of the service (Robolectric binds none). */
    public static <S extends Service> S bindService(Class<S> service) {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is created before any screen binds; openWithService calls this first for
        // that reason.
        S instance = Robolectric.setupService(service);
        Intent bind = new Intent(app, service);
        // A later bindService with an equal intent receives this instance's binder.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, service), instance.onBind(bind));
        return instance;
    }

    /** Opens a screen with its OBD service bound (see bindService). */
    public static <T extends Activity> T openWithService(Class<T> screen, Intent intent,
                                                         Class<? extends Service> service) {
        bindService(service);
        return open(screen, intent);
    }

    /** Measures and lays a view out at the given size, so lists make their rows. */
    public static void layout(View view, int width, int height) {
        // The height is AT_MOST, so a list can measure shorter than the given height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
    }

    /** Measures and lays a screen's whole window out at exactly the phone's size; returns its root view. */
    public static View layoutWindow(Activity screen, int width, int height) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        return decor;
    }

    /** A finger's press and release at a point of a window, given by its root view. */
    public static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time, with metaState 0.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Opens the vehicle screen of the home screen's special functions and picks the car in its
     * form as a user does; Proceed is left to the caller.
     */
    public static BusinessVehicleActivity pickBusinessVehicle(String make, String model, String variant,
                                                              String year) throws Exception {
        BusinessVehicleActivity vehicle = open(BusinessVehicleActivity.class,
                fromHome(R.id.button_special_functions, BusinessVehicleActivity.class));
        AutoCompleteTextView makeInput = vehicle.findViewById(R.id.car_make_input);
        // Makes are loaded asynchronously, so the adapter is awaited before picking. The variant
        // and year below are not awaited, so pick fails at once if they are not yet offered.
        waitFor("the makes", () -> makeInput.getAdapter() != null && makeInput.getAdapter().getCount() > 0);
        pick(makeInput, make);
        AutoCompleteTextView modelInput = vehicle.findViewById(R.id.car_model_input);
        waitFor("the models", () -> modelInput.getAdapter() != null && modelInput.getAdapter().getCount() > 0);
        pick(modelInput, model);
        pick((AutoCompleteTextView) vehicle.findViewById(R.id.car_variant_input), variant);
        pick((AutoCompleteTextView) vehicle.findViewById(R.id.age_input), year);
        return vehicle;
    }

    /** Picks a value from a drop-down as a tap on its row does: the text is set, then the row's click is handled. */
    public static void pick(AutoCompleteTextView input, String value) {
        // A temporary ListView over the input's adapter gives the click listener a parent holding
        // the offered rows.
        ListView rows = new ListView(input.getContext());
        rows.setAdapter(input.getAdapter());
        for (int i = 0; i < rows.getCount(); i++) {
            if (value.equals(String.valueOf(rows.getItemAtPosition(i)))) {
                // Passing false keeps setText from filtering the list or opening the drop-down.
                input.setText(value, false);
                // The row position is also passed as its id.
                input.getOnItemClickListener().onItemClick(rows, null, i, i);
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    /** A list's row at the position, made and bound as the list draws it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is made on every call, and it is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A control with no word of its own says what it does (description and tooltip) and is shown finger-sized, 48 dp each way. */
    public static void assertSaysAndFits(View control, String says) {
        // 48 dp in pixels: at density 2.0 this is 96 px.
        int finger = Math.round(48 * control.getResources().getDisplayMetrics().density);
        assertEquals(says, control.getContentDescription());
        // The tooltip is a CharSequence that may be null; a null one becomes "null" and fails the
        // check.
        assertEquals(says, String.valueOf(control.getTooltipText()));
        assertTrue(control.getWidth() + "x" + control.getHeight(), control.getVisibility() == View.VISIBLE
                && control.getWidth() >= finger && control.getHeight() >= finger);
    }

    /** Fails unless each of the screen's views is shown (or, with shown false, hidden), e.g. with its container. */
    public static void assertShown(boolean shown, View screen, int... ids) {
        for (int id : ids) {
            // isShown is false when the view or any of its ancestors is hidden.
            assertEquals(screen.getResources().getResourceEntryName(id), shown, screen.findViewById(id).isShown());
        }
    }

    /** At a run's end: the screen's bar, a fill to max (not a spinner), is hidden with the layout that ran it. */
    public static void assertBarEndedHidden(View screen, int barId, int max) {
        ProgressBar bar = screen.findViewById(barId);
        assertFalse(screen.getResources().getResourceEntryName(barId) + " still shown", bar.isShown());
        assertFalse(bar.isIndeterminate());
        assertEquals(max, bar.getMax());
    }

    /** The texts of all text views in a view's tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // The walk is depth first, with a parent's text before its children's.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of a text view found under a parent. */
    public static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    // ---------------------------------------------------------------- server

    /** Posts JSON to the server stand-in as the logged-in session (if any) and returns its JSON answer. */
    public static JsonObject postToServer(String path, String json) throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The user headers are only sent when a token is saved in the session.
        if (session.getKeyAuthToken() != null) {
            c.setRequestProperty("X-User-Email", session.getKeyEmail());
            c.setRequestProperty("X-User-Token", session.getKeyAuthToken());
        }
        // Closing the output stream completes the request body before the answer is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For a 4xx or 5xx status, HttpURLConnection's getInputStream throws an IOException.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The records of a kind the server stand-in has stored so far. */
    public static List<JsonObject> serverRecords(String kind) throws Exception {
        return StandIns.server().getRecords(kind);
    }

    // ---------------------------------------------------------------- after each test

    /**
     * For @After: destroys the screens opened here, closes the scanner link (one per process),
     * unplugs the car, closes the database and drops the Bluetooth helpers, so nothing of this
     * test runs on into the next one.
     */
    public static void cleanUp() {
        // Screens are destroyed newest first, skipping any the test has already destroyed.
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = sOpened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        sOpened.clear();
        // Closes the scanner link that ConnectionMasterActivity keeps statically.
        ReflectionHelpers.callStaticMethod(ConnectionMasterActivity.class, "closeConnection");
        ScannerStandIn.plugIn(null);
        StandIns.resetServer();
        // The database singleton is closed and cleared, so the next test opens a new one.
        DataProvider provider = ReflectionHelpers.getStaticField(DataProvider.class, "sInstance");
        if (provider != null) {
            provider.close();
            ReflectionHelpers.setStaticField(DataProvider.class, "sInstance", null);
        }
        // these keep the Bluetooth adapter of the test that made them; each test has its own
        ReflectionHelpers.setStaticField(ConnectionHelper2.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothConnectionHelper.class, "sInstance", null);
    }
}
