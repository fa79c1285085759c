package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.misc.CoverageActivity;
import com.veldatia.carpm_mechanic.pages.misc.VideoLibraryActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 22: the coverage of special functions per make, and the video library. */
@RunWith(RobolectricTestRunner.class)
public class Job22CoverageVideoTest {

    /**
     * The application the shadows below record started activities on.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void coverageFetchesTheMakesAndListsAMakesSpecialFunctions() throws Exception {
        logIn();
        // With no cars stored, the screen has to fetch its makes from the server, which is what
        // the wait below covers.
        DataProvider.getInstance(mApp).deleteAllCarsDatabase();
        CoverageActivity coverage = openFromDrawer(R.id.nav_coverage, CoverageActivity.class);
        AutoCompleteTextView make = coverage.findViewById(R.id.make_input);
        waitFor("the makes from the server", () -> make.getAdapter() != null);
        // The server lists three makes.
        assertEquals(3, make.getAdapter().getCount());

        make.setText("Hyundai");
        coverage.findViewById(R.id.button_search).performClick();
        RecyclerView types = coverage.findViewById(R.id.coverage_recyclerView);
        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt(0)
        // would be null. 4000 pixels is tall enough for every row.
        layout(types, 1080, 4000);
        // Each type's row holds its own list of functions, which needs laying out separately.
        RecyclerView functions = types.getChildAt(0).findViewById(R.id.function_recyclerView);
        layout(functions, 1080, 4000);
        assertTrue(functions.getAdapter().getItemCount() > 0);
        assertEquals("Hyundai", text(coverage.getWindow().getDecorView(), R.id.make_name));

        // an empty search names the make as missing
        make.setText("");
        coverage.findViewById(R.id.button_search).performClick();
        assertEquals(coverage.getString(R.string.error_invalid_make), String.valueOf(make.getError()));
    }

    @Test
    public void videoLibraryListsTheServersVideosAndOpensOne() throws Exception {
        logIn();
        VideoLibraryActivity library;
        View loading;
        synchronized (StandIns.server()) { // the server answers nothing until the block ends: the list loads
            library = openFromDrawer(R.id.nav_video, VideoLibraryActivity.class);
            loading = library.findViewById(R.id.progress_bar_layout);
            assertTrue(loading.isShown());
            assertEquals(List.of(library.getString(R.string.text_wait_fetching_videos)), texts(loading));
        }
        RecyclerView videos = library.findViewById(R.id.video_recyclerView);
        waitFor("the videos", () -> videos.getAdapter() != null);
        // The loading layout hides once the list arrives.
        assertFalse(loading.isShown());
        assertEquals(3, videos.getAdapter().getItemCount());
        layout(videos, 1080, 4000);
        assertEquals("the title first", "Reading fault codes", texts(videos.getChildAt(0)).get(0));
        videos.getChildAt(0).findViewById(R.id.card_video).performClick();
        // Robolectric records the started intent instead of launching a player.
        Intent view = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL is the failure message. The video is served from the same server the app talks
        // to.
        assertTrue(view.getDataString(), view.getDataString().startsWith(StandIns.server().getBaseUrl())
                && view.getDataString().endsWith("video_read_codes.mp4"));
    }

    @Test
    public void videoLibraryWithoutASignedInAccountSaysSo() throws Exception {
        // A stored session with no account behind it on the server, so the video fetch fails.
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "stale", null);
        VideoLibraryActivity library = open(VideoLibraryActivity.class);
        // The failure arrives asynchronously, so the toast is waited for.
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals(library.getString(R.string.error_net_issues), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, library.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
