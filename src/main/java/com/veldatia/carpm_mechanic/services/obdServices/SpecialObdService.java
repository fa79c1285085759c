package com.veldatia.carpm_mechanic.services.obdServices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.NoDataException;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.UnsupportedCommandException;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Base of the special-function services. It connects to the scanner, runs the queued jobs and
 * hands each finished result to the screen that runs the function through onRecord, which each
 * service points at its screen's static addRecordContract.
 * <p>
 * A function runs in stages: when the queue drains, the bound screen is told once
 * (queueOrBreakCommands) and either queues the next stage, without starting a new thread, or stops
 * the service. The worker therefore waits for the next jobs instead of returning, and ends when
 * stopThread interrupts it.
 */
public abstract class SpecialObdService extends AbstractObdService {

    /**
     * Null until an "AT SP" command runs, and null in every record made before that.
     */
    private String mProtocol;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    private SimpleDateFormat mSdf;

    /**
     * Hands one finished command to the screen: the command, its reply, the ATSH header it ran
     * under, the protocol number of the last "AT SP" command and the time it finished.
     */
    protected abstract void onRecord(String pid, String value, String header, String protocol,
                                     String createdAt);

    @Override
    public void startService() throws IOException {
        SessionManager sessionManager = new SessionManager(mContext);

        // Times read like 2020-01-31T14:05:09.123+0530, in the device's zone.
        mSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSdf.setTimeZone(TimeZone.getDefault());

        // The session's scanner address comes first; the one picked in the settings list is used
        // only when none is stored, and is then stored for later starts.
        String remoteDevice = sessionManager.getKeyDeviceAddress();
        if (remoteDevice == null || "".equals(remoteDevice)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            remoteDevice = prefs.getString("pref_bluetooth_list", null);
            if (remoteDevice == null || "".equals(remoteDevice)) {
                // With no address there is nothing to connect to: the service stops itself and the
                // caller gets an IOException with no message.
                stopService();
                throw new IOException();
            }
            sessionManager.setKeyDeviceAddress(remoteDevice);
        }

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and it is not
        // caught here.
        mBluetoothDevice = btAdapter.getRemoteDevice(remoteDevice);

        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        BluetoothSocket sock = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
        mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(sock);

        // An ongoing discovery slows down or breaks an RFCOMM connect.
        btAdapter.cancelDiscovery();
        boolean connected = true;
        try {
            mBluetoothSocket.connect();
        } catch (IOException e) {
            // One retry through the fallback wrapper of the same socket, after half a second.
            try {
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(
                        mBluetoothSocket.getUnderlyingSocket());
                // This runs on the caller's thread, so the connect attempts and this wait block
                // whoever called startService.
                Thread.sleep(500);
                mBluetoothSocket.connect();
            } catch (BluetoothConnectionWrapper.FallbackException | NullPointerException
                    | IOException | InterruptedException e1) {
                e1.printStackTrace();
                connected = false;
            }
        }
        if (!connected) {
            // On failure the service stops itself and the caller gets an IOException.
            isRunning = false;
            stopService();
            throw new IOException();
        }
        isRunning = true;
        // A new link starts without the shared wait between sending and reading.
        ObdCommand.setResponseTimeDelay(null);
    }

    @Override
    public void stopService() {
        // The listener goes first, so a worker still running no longer calls into the screen.
        mListener = null;
        // Unsent jobs are dropped, so a worker that is still waiting gets no more work.
        clearQueue();
        if (mBluetoothSocket != null) {
            try {
                // Each close sits in its own try, so a failure on one still lets the next one run.
                mBluetoothSocket.getInputStream().close();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                mBluetoothSocket.getOutputStream().close();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                mBluetoothSocket.close();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        mBluetoothSocket = null;
        // stopSelf does not end the worker; onDestroy ends it through stopThread.
        stopSelf();
        isRunning = false;
    }

    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            // The check runs at the top of each loop, and take() then blocks until jobs arrive, so
            // the screen is told once per drain.
            if (isQueueEmpty()) {
                // Read once into a local, so stopService clearing mListener from another thread
                // between the check and the call cannot cause a NullPointerException.
                QueueEmptyListener listener = mListener;
                if (listener != null) {
                    listener.queueOrBreakCommands();
                }
            }
            // Waits for the next stage's jobs; an interrupt from stopThread ends the worker.
            ObdJob job = blockingQueue.take();
            // Only NEW jobs run. A job queued again after it ran is not sent again, though a
            // FINISHED one is reported again.
            if (job.getJobState().equals("NEW")) {
                job.setJobState("RUNNING");
                try {
                    ObdCommand command = job.getObdCommand();
                    String code = command.getCommandCodeName();
                    // "AT SP 6" selects protocol 6, which is sent with each later record.
                    if (code.contains("AT SP")) {
                        // Only the last character is kept: "AT SP A" gives "A".
                        mProtocol = code.substring(code.length() - 1);
                    }
                    // After stopService the socket is null; the NullPointerException here falls to
                    // the last catch and the job ends as EXECUTION_ERROR.
                    command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                    job.setJobState("FINISHED");
                } catch (InterruptedException e) {
                    // Rethrown, so an interrupt during a command ends the worker instead of being
                    // recorded as a failure.
                    throw e;
                } catch (NoDataException e) {
                    job.setJobState("NO_DATA");
                } catch (UnsupportedCommandException e) {
                    job.setJobState("NOT_SUPPORTED");
                } catch (IOException e) {
                    // The link to the scanner failed, but the loop still goes on to the next job.
                    job.setJobState("BROKEN_PIPE");
                } catch (Exception e) {
                    job.setJobState("EXECUTION_ERROR");
                }
            }
            // Failed jobs never reach onRecord; their state is kept only on the job.
            if (job.getJobState().equals("FINISHED")) {
                ObdCommand command = job.getObdCommand();
                onRecord(command.getCommandCodeName(), command.getCalculatedResult(),
                        job.getObdHeader(), mProtocol, mSdf.format(new Date()));
            }
        }
    }
}
