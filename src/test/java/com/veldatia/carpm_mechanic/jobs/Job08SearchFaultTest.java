package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.faults.FaultDetailsActivity;
import com.veldatia.carpm_mechanic.pages.faults.SearchFaultsActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: searching a fault code from the drawer, against the server stand-in's fault texts. */
@RunWith(RobolectricTestRunner.class)
public class Job08SearchFaultTest {

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void subscriberSearchesACodeAndOpensItsDetails() throws Exception {
        StandIns.pairScanner(StandIns.car());
        // A subscribed user, so the search is open and the pay layout is gone, as checked next.
        logIn().setKeySubscribed(1);

        Activity search = openFromDrawer(R.id.nav_search_codes, SearchFaultsActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.faults_pay_layout).getVisibility());
        ((EditText) search.findViewById(R.id.code_input)).setText("P0301");
        search.findViewById(R.id.button_search).performClick();
        RecyclerView list = search.findViewById(R.id.codes_recyclerView);
        waitFor("the codes found", () -> list.getAdapter() != null);
        // Gives the list a size so it binds its rows; getChildAt below reads the laid-out
        // children.
        layout(list, 1080, 2000);

        // the generic text and the make's own text of P0301
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Cylinder 1 Misfire Detected"));
        assertEquals("the code first", "P0301", texts(list.getChildAt(0)).get(0));

        // The row's click listener may sit on an inner view, so the row is searched for one.
        clickFirstClickable(list.getChildAt(0));
        Intent details = nextStarted(FaultDetailsActivity.class);
        // The details screen gets a URL naming the searched code.
        assertTrue(details.getStringExtra(search.getString(R.string.key_fault_url)).contains("P0301"));
    }

    @Test
    public void searchOnlyForSubscribersAndWithACodeAndServerErrorsAreToldToTheUser() throws Exception {
        StandIns.pairScanner(StandIns.car());
        Activity locked = openFromDrawer(R.id.nav_search_codes, SearchFaultsActivity.class);
        // without a plan the offer shows in place of the search
        assertFalse(locked.findViewById(R.id.code_input).isShown());
        assertFalse(locked.findViewById(R.id.button_search).isShown());
        assertTrue(locked.findViewById(R.id.button_subscription).isShown());
        assertTrue(texts(locked.findViewById(R.id.faults_pay_layout)).contains(locked.getString(R.string.text_search_codes_offer)));

        // subscribed but not signed in: the server refuses the search
        new SessionManager(RuntimeEnvironment.getApplication()).setKeySubscribed(1);
        // A new screen is opened so it starts with the subscribed flag already set.
        Activity search = open(SearchFaultsActivity.class);
        EditText input = search.findViewById(R.id.code_input);
        // Pressed with an empty field: the field shows the required error instead of a search
        // being sent.
        search.findViewById(R.id.button_search).performClick();
        assertEquals(search.getString(R.string.error_field_required), String.valueOf(input.getError()));

        input.setText("P0301");
        search.findViewById(R.id.button_search).performClick();
        // The refusal arrives after the request returns, so this waits for the toast.
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(search.getString(R.string.error_fetching_fault_details), ShadowToast.getTextOfLatestToast());
    }

    private static void clickFirstClickable(View view) {
        // A view with a listener is clicked and its children are not searched.
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickFirstClickable(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
