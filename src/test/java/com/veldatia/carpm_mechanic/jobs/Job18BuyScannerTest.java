package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.JobTests.waitForPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ActivationCodeActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.AskScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ProductDetailsActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 18: the drawer's Shop lists the server's scanners; a tap shows the product's details, whose
 * button opens the product's page. A mechanic who answers that they have no scanner has the answer
 * sent, goes on to activation, and from then on the home scan offers a scanner instead of
 * looking for one over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class Job18BuyScannerTest {

    @Rule
    public final TestRule mRxErrors = JobTests.failOnUndeliveredRxErrors();

    private Application mApp;
    private SessionManager mSession;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        mSession = logIn();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    @Test
    public void shopListsScannersAndOpensAProductsPage() throws Exception {
        BuyScannerActivity shop = openFromDrawer(R.id.nav_shop, BuyScannerActivity.class);
        RecyclerView products = shop.findViewById(R.id.product_list);
        // Exactly two scanners are expected; the second card is the one checked.
        waitFor("the scanners", () -> products.getVisibility() == View.VISIBLE && products.getChildCount() == 2);
        View pro = products.getChildAt(1);
        // The title must come first in the card's reading order.
        assertEquals("the title first", "OBD-II Bluetooth Scanner Pro", texts(pro).get(0));
        // Only the start is matched, so text after the amount does not matter.
        assertTrue(text(pro, R.id.product_price).startsWith("INR 4500"));
        waitForPicture(pro.findViewById(R.id.product_image));

        pro.findViewById(R.id.product_card_view).performClick();
        ProductDetailsActivity details = openNext(ProductDetailsActivity.class);
        assertEquals("OBD-II Bluetooth Scanner Pro", text(details.getWindow().getDecorView(), R.id.scanner_name));
        assertTrue(text(details.getWindow().getDecorView(), R.id.scanner_price).startsWith("INR 4500"));
        RecyclerView lines = details.findViewById(R.id.desc_list);
        // The product shows four description lines.
        assertEquals(4, lines.getAdapter().getItemCount());
        waitForPicture(details.findViewById(R.id.scanner_image));
        TextView buy = details.findViewById(R.id.button_buy_now);
        assertEquals("Order from the shop", buy.getText().toString());

        buy.performClick();
        // The button opens the product's page through a VIEW intent rather than an in-app screen.
        Intent page = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/shop/scanner-pro", page.getDataString());
    }

    @Test
    public void answeringNoScannerSendsItAndHomeScanOffersOne() throws Exception {
        AskScannerActivity ask = open(AskScannerActivity.class);
        ask.findViewById(R.id.button_no).performClick();
        nextStarted(ActivationCodeActivity.class);
        assertFalse(mSession.getKeyScannerAvailable());
        List<JsonObject> answers = serverRecords("notify_responses");
        // Only the last record is checked, since earlier answers may already be stored; the answer
        // sent is the shown "no" text.
        assertEquals(mApp.getString(R.string.text_no), answers.get(answers.size() - 1).get("answer").getAsString());

        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.button_scan_car).performClick();
        // The offer dialog is shown through the main looper, so it runs before the dialog is
        // looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer dialog is told apart by its check-offers button, not by its title.
        assertNotNull(offer.findViewById(R.id.button_check_offers));
        assertTrue(offer.isShowing());

        offer.findViewById(R.id.button_check_offers).performClick();
        Intent shopPage = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shopPage.getAction());
        assertNotNull(shopPage.getData());
        // Opening the shop page also closes the offer.
        assertFalse(offer.isShowing());
    }
}
