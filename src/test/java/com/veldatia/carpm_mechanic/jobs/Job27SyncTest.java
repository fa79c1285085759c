/*
 * Robolectric tests that check data stored on the device reaches the test server in the
 * background. The data covers scans with their faults, clears, logged errors, the push token and a
 * paid store order. Each test runs after setUp, which pairs a scanner on a car, starts WorkManager
 * so enqueued work runs at once on the enqueuing thread, and logs in. Most tests store an unsynced
 * scan through storeUnsyncedScan. They then trigger a sync path: the reports list's resync button,
 * a data-update push, a worker request, opening the home screen or a new token. Finally they poll
 * the local database or the server's records with waitFor.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.order.GoogleOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrder;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.fcm.MyFirebaseMessagingService;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SubscriptionWorker;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Job 27: background sync of scans, faults, clears, errors and the push token to the server. */
@RunWith(RobolectricTestRunner.class)
public class Job27SyncTest {

    /**
     * The application and the DataProvider from its getInstance are fetched in setUp, after
     * logging in, so assertions read the same rows the screens and workers write.
     */
    private Application mApp;
    private DataProvider mData;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        // the work run as soon as it is enqueued
        StandIns.startWorkManager(Runnable::run);
        logIn();
        mData = DataProvider.getInstance(mApp);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** A finished scan not yet on the server, with one fault, as a scan run leaves it. */
    private ScanContract storeUnsyncedScan() {
        ScanContract scan = new ScanContract();
        scan.setUserCarModelId(27601);
        scan.setSystem("Engine");
        scan.setScanStartDate("2024-02-01T10:00:00.000+0000");
        scan.setScanEndDate("2024-02-01T10:02:00.000+0000");
        // startScan gives the scan its local id, which the fault below is tied to through
        // setScanId and which every lookup in the tests uses.
        mData.startScan(scan);
        FaultContract fault = new FaultContract();
        fault.setScanId(scan.getScanId());
        fault.setModuleName("Engine");
        fault.setFaultCode("P0301");
        fault.setFaultStatus("Current/Confirmed");
        fault.setFaultCreatedAt("2024-02-01T10:01:00.000+0000");
        // The fault is stored separately from the scan, so readUnsyncedFaultsOfScan has one row to
        // report until a sync sends it.
        mData.storeFaultContracts(Collections.singletonList(fault));
        return scan;
    }

    @Test
    public void resyncFromMyReportsSendsTheScansFaults() throws Exception {
        ScanContract scan = storeUnsyncedScan();
        MainActivity main = open(MainActivity.class);
        RecyclerView reports = main.findViewById(R.id.my_reports_recyclerView);
        // The list fills asynchronously, so the wait needs both a set adapter and at least one
        // item before the row can be tapped.
        waitFor("the report", () -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is laid out, so without this step
        // getChildAt(0) would return null.
        layout(reports, 1080, 1920);

        reports.getChildAt(0).findViewById(R.id.button_resync_data).performClick();
        // The faults are waited for first and the scan's sync flag second, so each part of the
        // resync is checked on its own.
        waitFor("the faults to be sent", () -> mData.readUnsyncedFaultsOfScan(scan.getScanId()).isEmpty());
        waitFor("the scan to be marked sent", () -> mData.readScanFromId(scan.getScanId()).getSync() == 1);
        // A backend id above zero shows the server answered with its own id for the scan.
        assertTrue(mData.readScanFromId(scan.getScanId()).getScanBackendId() > 0);
    }

    @Test
    public void dataUpdatePushSyncsScansAndClearsOnce() throws Exception {
        ScanContract scan = storeUnsyncedScan();
        ScanContract abandoned = new ScanContract();
        abandoned.setUserCarModelId(27601);
        abandoned.setScanStartDate("2024-02-01T11:00:00.000+0000");
        // This scan gets a start date but no system and no end date, so it stands for a scan that
        // was never finished.
        mData.startScan(abandoned);
        ClearContract clear = new ClearContract();
        clear.setUcmId(27601);
        clear.setFunctionType("Engine");
        clear.setStartDate("2024-02-01T10:03:00.000+0000");
        clear.setEndDate("2024-02-01T10:04:00.000+0000");
        mData.startClearCodes(clear);

        Intent push = new Intent(mApp, MyFirebaseMessagingService.class).putExtra("key_key", "mechanic_data_update");
        // startCommand hands the push intent to the service as a system start would; the extra
        // marks it as a data-update message.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Both conditions sit in one wait because the push is expected to sync the scan and the
        // clear together.
        waitFor("the scan and the clear to be synced", () -> mData.readScanFromId(scan.getScanId()).getSync() == 1
                && mData.readUnsyncedClearContracts().isEmpty());
        assertTrue(mData.readScanFromId(scan.getScanId()).getScanBackendId() > 0);
        assertTrue(mData.readUnsyncedFaultsOfScan(scan.getScanId()).isEmpty());
        // a scan that never ended is dropped, not sent
        assertEquals(null, mData.readScanFromId(abandoned.getScanId()));
    }

    @Test
    public void liveDataScanOfASaleLeadLinksTheLeadToTheServersScan() throws Exception {
        ScanContract scan = storeUnsyncedScan();
        int leadId = mData.storeSaleLeadCarDetails(new SaleLeadContract(1, "Hyundai", 11, "i20",
                111, "i20 1.2 Petrol", "2020", "45000"));
        // The worker gets the scan's local id and the lead's id as input, so it can look up the
        // scan and then write the server's id into the lead.
        WorkManager.getInstance(mApp).enqueue(new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setInputData(new Data.Builder().putInt(mApp.getString(R.string.key_new_scan_id), scan.getScanId())
                        .putInt("sale_lead_id", leadId).build())
                .addTag("post_and_export_live_data").build());
        waitFor("the scan in the lead", () -> mData.readSaleLeadRow(leadId).getAsInteger("scan_id") != null);
        int backendId = mData.readScanFromId(scan.getScanId()).getScanBackendId();
        // The backend id must differ from the local id; otherwise the equality below would pass
        // even if the local id had been copied into the lead.
        assertTrue(backendId != scan.getScanId());
        assertEquals(Integer.valueOf(backendId), mData.readSaleLeadRow(leadId).getAsInteger("scan_id"));
    }

    @Test
    public void loggedErrorsAndThePushTokenReachTheServerOnce() throws Exception {
        mData.storeError("api/car_models/", "GET", "500", "Internal error", "HttpException",
                "SaleVehicleInfoActivity", "api/car_models/", "Pixel");
        // Counts are taken before the action because the server may already hold records from
        // earlier steps; only the increase is checked.
        int errors = serverRecords("error_reports").size();
        open(MainActivity.class);
        waitFor("the error report", () -> serverRecords("error_reports").size() == errors + 1);
        // A second open with idle() gives any repeated send time to happen, so an unchanged count
        // shows the stored error is not sent twice.
        open(MainActivity.class);
        idle();
        assertEquals("an error was sent twice", errors + 1, serverRecords("error_reports").size());

        // a new push token is kept and sent to the account
        int tokens = serverRecords("fcm_tokens").size();
        // onNewToken is called directly on a created service instead of waiting for a real token
        // refresh.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-27");
        // This assertion comes before any wait, so the token must be saved in the session
        // synchronously by onNewToken; the upload may follow later.
        assertEquals("token-27", new SessionManager(mApp).getKeyFcmToken());
        waitFor("the token", () -> serverRecords("fcm_tokens").size() == tokens + 1);
        List<JsonObject> sent = serverRecords("fcm_tokens");
        // The newest server record is the last one, so it must carry the token just issued.
        assertEquals("token-27", sent.get(sent.size() - 1).get("token").getAsString());
    }

    @Test
    public void storePaidOrderIsSentButOnlyTheServersVerdictCounts() throws Exception {
        SessionManager session = new SessionManager(mApp);
        ApiService api = RetrofitService.createService(ApiService.class, session.getKeyEmail(), session.getKeyAuthToken());
        StoreOrder created = new StoreOrder();
        created.setProductSelected("standard_yearly");
        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(created);
        // The order is first created on the server through the API, with the session's email and
        // auth token, so the local order below can refer to a real backend id.
        int backendId = api.postOrder(postOrder).blockingGet().getId();

        // the store reports the purchase paid; the purchase screen hands the order to the worker
        OrderContract order = new OrderContract();
        order.setBackendId(backendId);
        order.setType("standard_yearly");
        order.setSku("standard_yearly");
        order.setPaymentStatus(1);
        order.setPaymentOrderId("GPA.0000-1111");
        order.setAccessToken("purchase-token");
        mData.createOrder(order);
        // The worker gets the whole order serialised with Gson under the order-contract key, in
        // the form the purchase screen hands it.
        WorkManager.getInstance(mApp).enqueue(new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                .setInputData(new Data.Builder().putString(mApp.getString(R.string.key_order_contract),
                        new Gson().toJson(order)).build())
                .addTag("task_order_update_one_off").build());
        idle();

        // The store order id reaching the server's payment record shows the worker sent the
        // purchase details, while the local checks below show the paid status was not kept.
        GoogleOrder onServer = api.getPaymentStatus(backendId).blockingGet().getGoogleOrder();
        assertEquals("GPA.0000-1111", onServer.getOrderId());
        assertEquals("purchase-token", mData.readOrderContractFromId(order.getOrderId()).getAccessToken());
        // the server has not confirmed the payment: no plan
        assertEquals(0, mData.readOrderContractFromId(order.getOrderId()).getPaymentStatus());
        assertEquals(0, session.getKeySubscribed());
    }
}
