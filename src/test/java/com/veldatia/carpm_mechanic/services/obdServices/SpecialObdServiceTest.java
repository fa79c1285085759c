package com.veldatia.carpm_mechanic.services.obdServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;

import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.ThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.stubs.scanner.ShadowScannerSocket;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScannerSocket.class)
public class SpecialObdServiceTest {

    private Application mApp;
    private List<SigmaRecordContract> mScreenRecords;

    @Before
    @SuppressWarnings("unchecked")
    public void pairScannerOnCar() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        new SessionManager(mApp).setKeyDeviceAddress(ScannerStandIn.ADDRESS);
        ScannerStandIn car = new ScannerStandIn("6");
        // Module 7E0 answers the routine request 3101FF00 with 7101FF0001; the record shows this
        // reply spaced as "71 01 FF 00 01".
        car.addModule("7E0").setReply("3101FF00", "7101FF0001");
        ScannerStandIn.plugIn(car);

        // The records the throttle reset screen collects through its static addRecordContract.
        Field field = ThrottleResetActivity.class.getDeclaredField("mRecordContracts");
        field.setAccessible(true);
        mScreenRecords = (List<SigmaRecordContract>) field.get(null);
        mScreenRecords.clear();
    }

    @After
    public void unplug() {
        ScannerStandIn.plugIn(null);
        mScreenRecords.clear();
    }

    /**
     * A two-stage run: the first stage is queued before the worker starts, the second is queued
     * by the screen when the queue drains (without starting a new worker), and the screen stops
     * the service on the next drain. Finished commands reach the screen with their header and
     * the protocol of "AT SP"; a command the car does not answer does not.
     */
    @Test
    public void stagedRunReportsFinishedCommandsToTheScreen() throws Exception {
        ThrottleResetObdService service = Robolectric.setupService(ThrottleResetObdService.class);
        // The screen is both the service's context and its listener, so the service's calls reach
        // it.
        Screen screen = new Screen(mApp, service);
        service.setContext(screen);
        service.setListener(screen);
        service.startService();
        // Stage one: echo off, protocol 6, header 7E0, then the routine request.
        queue(service, "AT E0", "AT SP 6", "AT SH 7E0", "31 01 FF 00");
        service.startThread();

        // The screen counts down this latch only after it has stopped the service on the second
        // drain.
        assertTrue(screen.stopped.await(20, TimeUnit.SECONDS));
        assertFalse(service.isRunning());

        List<String> pids = new ArrayList<>();
        for (SigmaRecordContract record : mScreenRecords) {
            pids.add(record.getPid());
        }
        // stage 2's request to the silent 7E1 answered NO DATA, so it is not reported
        assertEquals(listOf("AT E0", "AT SP 6", "AT SH 7E0", "31 01 FF 00", "AT SH 7E1"), pids);
        // Index 3 is stage one's routine request, sent under header 7E0.
        SigmaRecordContract routine = mScreenRecords.get(3);
        assertEquals("71 01 FF 00 01", routine.getValue());
        assertEquals("AT SH 7E0", routine.getHeader());
        // The protocol number comes from the earlier AT SP 6.
        assertEquals("6", routine.getProtocolNumber());
    }

    /** Queues the commands; a command containing "SH" is the header of itself and those after it. */
    private static void queue(AbstractObdService service, String... commands) {
        // Commands queued before the first "SH" command carry a null header.
        String header = null;
        for (String cmd : commands) {
            // Any command whose text contains "SH" becomes the header of itself and of the
            // commands after it.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            service.setBlockingQueue(new ObdJob(new SigmaCommandPid(cmd), header));
        }
    }

    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) list.add(item);
        return list;
    }

    /** The bound screen: queues a second stage on the first drain and stops on the second. */
    static class Screen extends ContextWrapper implements AbstractObdService.QueueEmptyListener {
        final CountDownLatch stopped = new CountDownLatch(1);
        private final AbstractObdService mService;
        /**
         * mDrains is only changed in the service's drain callback.
         */
        private int mDrains;

        Screen(Application app, AbstractObdService service) {
            super(app);
            mService = service;
        }

        @Override
        public void queueOrBreakCommands() {
            mDrains++;
            if (mDrains == 1) {
                // Stage two is queued on the worker that is already running; startThread is not
                // called again.
                queue(mService, "AT SH 7E1", "31 01 FF 00");
            } else {
                // The thread is stopped before the service, then the test is released.
                mService.stopThread();
                mService.stopService();
                stopped.countDown();
            }
        }
    }
}
