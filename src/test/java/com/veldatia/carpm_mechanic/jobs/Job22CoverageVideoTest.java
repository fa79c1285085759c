package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.misc.CoverageActivity;
import com.veldatia.carpm_mechanic.pages.misc.VideoLibraryActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Job 22: the coverage of special functions per make, and the video library. */
@RunWith(RobolectricTestRunner.class)
public class Job22CoverageVideoTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        // the image loader's start-up, which its manifest entry gives it on a phone
        Robolectric.buildContentProvider(PicassoProvider.class).create();
    }

    /** Logs the server's demo account in, as the app's log-in saves it. */
    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData login = new PostLoginData();
        login.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(login).blockingGet();
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999",
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Opens a drawer entry of the home screen and starts the screen it asks for. */
    private <T extends Activity> T openFromDrawer(int itemId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void coverageFetchesTheMakesAndListsAMakesSpecialFunctions() throws Exception {
        logIn();
        DataProvider.getInstance(mApp).deleteAllCarsDatabase();
        CoverageActivity coverage = openFromDrawer(R.id.nav_coverage, CoverageActivity.class);
        AutoCompleteTextView make = coverage.findViewById(R.id.make_input);
        waitFor("the makes from the server", () -> make.getAdapter() != null);
        assertEquals(3, make.getAdapter().getCount());

        make.setText("Hyundai");
        coverage.findViewById(R.id.button_search).performClick();
        RecyclerView types = coverage.findViewById(R.id.coverage_recyclerView);
        layout(types);
        RecyclerView functions = types.getChildAt(0).findViewById(R.id.function_recyclerView);
        layout(functions);
        assertTrue(functions.getAdapter().getItemCount() > 0);
        assertEquals("Hyundai", ((TextView) coverage.findViewById(R.id.make_name)).getText().toString());

        // an empty search names the make as missing
        make.setText("");
        coverage.findViewById(R.id.button_search).performClick();
        assertEquals(coverage.getString(R.string.error_invalid_make), String.valueOf(make.getError()));
    }

    @Test
    public void videoLibraryListsTheServersVideosAndOpensOne() throws Exception {
        logIn();
        VideoLibraryActivity library = openFromDrawer(R.id.nav_video, VideoLibraryActivity.class);
        RecyclerView videos = library.findViewById(R.id.video_recyclerView);
        waitFor("the videos", () -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getItemCount());
        layout(videos);
        assertEquals("Reading fault codes", ((TextView) videos.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
        videos.getChildAt(0).findViewById(R.id.card_video).performClick();
        Intent view = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(StandIns.server().getBaseUrl())
                && view.getDataString().endsWith("video_read_codes.mp4"));
    }

    @Test
    public void videoLibraryWithoutASignedInAccountSaysSo() throws Exception {
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "stale", null);
        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class).setup().get();
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals(library.getString(R.string.error_net_issues), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, library.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
