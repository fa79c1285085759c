package com.veldatia.carpm_mechanic.jobs;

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
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ActivationCodeActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.AskScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.ProductDetailsActivity;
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
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 18: the drawer's Shop lists the server's scanners; a tap shows the product's details, whose
 * button opens the product's page. A mechanic who answers that they have no scanner has the answer
 * sent, goes on to activation, and from then on the home scan offers a scanner instead of
 * looking for one over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class Job18BuyScannerTest {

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
        logIn();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        assertTrue("undelivered errors: " + mErrors, mErrors.isEmpty());
    }

    @Test
    public void shopListsScannersAndOpensAProductsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_shop));
        Intent shopIntent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BuyScannerActivity.class.getName(), shopIntent.getComponent().getClassName());

        BuyScannerActivity shop = Robolectric.buildActivity(BuyScannerActivity.class, shopIntent).setup().get();
        RecyclerView products = shop.findViewById(R.id.product_list);
        waitFor(() -> products.getVisibility() == View.VISIBLE && products.getChildCount() == 2);
        View pro = products.getChildAt(1);
        assertEquals("OBD-II Bluetooth Scanner Pro", text(pro, R.id.product_title));
        assertTrue(text(pro, R.id.product_price).startsWith("INR 4500"));

        pro.findViewById(R.id.product_card_view).performClick();
        Intent detailsIntent = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, detailsIntent)
                .setup().get();
        assertEquals("OBD-II Bluetooth Scanner Pro", text(details.getWindow().getDecorView(), R.id.scanner_name));
        assertTrue(text(details.getWindow().getDecorView(), R.id.scanner_price).startsWith("INR 4500"));
        RecyclerView lines = details.findViewById(R.id.desc_list);
        assertEquals(4, lines.getAdapter().getItemCount());
        TextView buy = details.findViewById(R.id.button_buy_now);
        assertEquals("Order from the shop", buy.getText().toString());

        buy.performClick();
        Intent page = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/shop/scanner-pro", page.getDataString());
    }

    @Test
    public void answeringNoScannerSendsItAndHomeScanOffersOne() throws Exception {
        AskScannerActivity ask = Robolectric.buildActivity(AskScannerActivity.class).setup().get();
        ask.findViewById(R.id.button_no).performClick();
        waitFor(() -> Shadows.shadowOf(ask).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(ActivationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(mSession.getKeyScannerAvailable());
        List<JsonObject> answers = StandIns.server().getRecords("notify_responses");
        assertEquals(mApp.getString(R.string.text_no), answers.get(answers.size() - 1).get("answer").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_scan_car).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.button_check_offers));
        assertTrue(offer.isShowing());

        offer.findViewById(R.id.button_check_offers).performClick();
        Intent shopPage = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shopPage.getAction());
        assertNotNull(shopPage.getData());
        assertFalse(offer.isShowing());
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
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
