/*
 * Robolectric tests of the OBD scan and clear services against a ScannerStandIn car reached
 * through ShadowScannerSocket. Before each test the car answers on protocol "6" and has module 7E0
 * with the stored codes P0301 and P0420; after each test it is unplugged. The service tests queue
 * jobs, start the service's thread and block on Client's latches, which the services count down
 * through their listener callbacks. The codes read back are decoded by codesOf with FaultDecoder,
 * the same decoding a basic scan uses, so each test checks the reply bytes and the decoding
 * together.
 */
package com.veldatia.carpm_mechanic.services.obdServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;

import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.BasicScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ClearObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.stubs.scanner.ShadowScannerSocket;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScannerSocket.class)
public class ObdServicesTest {

    private Application mApp;

    @Before
    public void pairScannerOnCar() {
        mApp = RuntimeEnvironment.getApplication();
        // Both Bluetooth permissions are granted before any service is set up, so connecting to
        // the scanner is not refused for lack of permission.
        Shadows.shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // The session's device address is set to ScannerStandIn.ADDRESS, the address the
        // plugged-in car is found under.
        new SessionManager(mApp).setKeyDeviceAddress(ScannerStandIn.ADDRESS);
        // The "6" given here is the protocol number the scan test later expects its client to be
        // told.
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").addStoredCode("P0301").addStoredCode("P0420");
        ScannerStandIn.plugIn(car);
    }

    @After
    public void unplug() {
        // Unplugging stops one test's car from carrying over into the next; the no-scanner test
        // makes the same call before it sets up its service.
        ScannerStandIn.plugIn(null);
    }

    @Test
    public void scanServiceReadsTheStoredCodesOnTheDetectedProtocol() throws Exception {
        BasicScanObdService service = Robolectric.setupService(BasicScanObdService.class);
        // The latch expects six updates, one for each command queued below, so the await returns
        // only after every command has reported, or false after 20 seconds.
        Client client = new Client(mApp, 6);
        service.setBasicObdServiceListener(client);
        service.startService();
        for (String cmd : new String[]{"AT D", "AT E0", "AT H1", "AT SP 0", "03", "AT DPN"}) {
            service.setBlockingQueue(new ObdJob2(new SigmaCommandPid2(cmd), 1));
        }
        // The thread starts only after all six jobs are queued, so it finds them all waiting in
        // that order.
        service.startThread();
        assertTrue(client.updates.await(20, TimeUnit.SECONDS));
        service.stopThread();
        service.stopService();

        assertEquals("FINISHED", client.states.get("03"));
        assertEquals("6", client.protocolNumber);
        assertEquals(listOf("P0301", "P0420"), codesOf("03", client.values.get("03")));
    }

    @Test
    public void clearServiceClearsTheCodesItHadRead() throws Exception {
        ClearObdService service = Robolectric.setupService(ClearObdService.class);
        // A count of 1 is never used here: this test waits on queueEmpty, not on updates.
        Client client = new Client(mApp, 1);
        service.setContext(mApp);
        service.setListener(client);
        service.startService();
        List<ObdJob> jobs = new ArrayList<>();
        // Reading, clearing and reading again puts the codes before the clear at index 2, the
        // clear at index 3 and the codes after it at index 4 of jobs.
        for (String cmd : new String[]{"AT E0", "AT H1", "03", "04", "03"}) {
            ObdJob job = new ObdJob(new SigmaCommandPid(cmd));
            jobs.add(job);
            service.setBlockingQueue(job);
        }
        service.startThread();
        assertTrue(client.queueEmpty.await(20, TimeUnit.SECONDS));
        service.stopService();

        assertEquals(listOf("P0301", "P0420"), codesOf("03", jobs.get(2).getObdCommand().getCalculatedResult()));
        assertEquals("FINISHED", jobs.get(3).getJobState());
        assertEquals(listOf(), codesOf("03", jobs.get(4).getObdCommand().getCalculatedResult()));
    }

    @Test
    public void connectingWithoutTheScannerFailsAndLeavesTheServiceStopped() {
        ScannerStandIn.plugIn(null);
        ClearObdService service = Robolectric.setupService(ClearObdService.class);
        service.setContext(mApp);
        try {
            service.startService();
            fail("connected without a scanner");
        } catch (IOException expected) {
            // After the failed connect the service must not report itself running.
            assertFalse(service.isRunning());
        }
    }

    @Test
    public void aFaultCodeHoldingTheHeadersDigitsIsReadWhole() {
        // headers on: P0117's low byte and U2800's high byte read "17 E8", holding header 7E8
        assertEquals(listOf("P0117", "U2800"), codesOf("03", "7E8 06 43 02 01 17 E8 00\r\n"));
    }

    /** The codes in a mode 03 reply, decoded as the app decodes a basic scan. */
    private static List<String> codesOf(String pid, String reply) {
        List<String> codes = new ArrayList<>();
        // The protocol number passed is "6", the car's protocol in these tests.
        for (FaultContract fault : FaultDecoder.getInstance().decodeBasicScan(pid, reply, "6",
                0, null, 0, null)) {
            codes.add(fault.getFaultCode());
        }
        return codes;
    }

    /**
     * assertEquals compares lists element by element in order, so the codes must come back in the
     * order the reply holds them.
     */
    private static List<String> listOf(String... codes) {
        List<String> list = new ArrayList<>();
        for (String code : codes) list.add(code);
        return list;
    }

    /** The bound client: records what the services report. */
    static class Client extends ContextWrapper implements AbstractObdService2.BasicObdServiceListener,
            AbstractObdService.QueueEmptyListener {
        /**
         * The service threads call this client while the test thread waits, so the maps are
         * concurrent, protocolNumber is volatile and the latches hand over completion.
         */
        final CountDownLatch updates;
        final CountDownLatch queueEmpty = new CountDownLatch(1);
        final Map<String, String> values = new ConcurrentHashMap<>();
        final Map<String, String> states = new ConcurrentHashMap<>();
        volatile String protocolNumber;

        Client(Application app, int expectedUpdates) {
            super(app);
            updates = new CountDownLatch(expectedUpdates);
        }

        @Override
        public void queueOrBreakCommands() {
            // The clear test blocks on this latch until the service reports its queue empty.
            queueEmpty.countDown();
        }

        @Override
        public void onBasicUpdate(String commandName, String value, String rawData, String header,
                                  String protocolName, String protocolNumber, String state) {
            // Each command name keeps only its latest value and state, so a command queued twice
            // would keep just its last report.
            values.put(commandName, value);
            states.put(commandName, state);
            this.protocolNumber = protocolNumber;
            updates.countDown();
        }
    }
}
