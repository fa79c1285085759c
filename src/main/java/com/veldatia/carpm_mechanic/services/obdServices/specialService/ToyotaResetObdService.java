package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.NoDataException;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.UnsupportedCommandException;
import com.veldatia.carpm_mechanic.pages.specialFunctions.toyotaReset.ToyotaResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ToyotaResetObdService extends AbstractObdService {

    private  String mProtocol;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    private SimpleDateFormat mSdf;

    public ToyotaResetObdService() {
        super();
    }

    @Override
    public void startService() throws IOException {

        SessionManager sessionManager = new SessionManager(mContext);

        // Timestamps use the device's default locale and time zone, so the same instant reads
        // differently on different phones; the trailing Z adds the numeric offset, e.g. +0530.
        mSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSdf.setTimeZone(TimeZone.getDefault());

        String remoteDevice = sessionManager.getKeyDeviceAddress();
        // A stored address is used first; the preferences list is read only when none is stored,
        // and its value is then stored for later starts.
        if (remoteDevice == null || "".equals(remoteDevice)) {

            // Obtain remote device address
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(mContext);
            remoteDevice = prefs.getString("pref_bluetooth_list", null);
            // With no address from either source there is no device to open, so the service stops
            // before any socket is created.
            if (remoteDevice == null || "".equals(remoteDevice)) {
                stopService();
                throw new IOException();
            }
            sessionManager.setKeyDeviceAddress(remoteDevice);
        }


        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = btAdapter.getRemoteDevice(remoteDevice);

        this.selectSocket();

        // Let's connect to device, falling back to the alternative socket on failure
        boolean connected = true;
        // Discovery is cancelled before connecting because an ongoing Bluetooth scan slows down or
        // breaks an RFCOMM connect.
        btAdapter.cancelDiscovery();
        try {
            mBluetoothSocket.connect();

        } catch (IOException e) {
            try {

                // The second try wraps the underlying socket of the first one rather than making a
                // new RFCOMM socket; a failure here, including a null underlying socket, ends in
                // the not-connected path.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                // Waits half a second between the failed connect and the retry.
                Thread.sleep(500);
                mBluetoothSocket.connect();

            } catch (BluetoothConnectionWrapper.FallbackException | NullPointerException | IOException | InterruptedException e1) {
                e1.printStackTrace();
                connected = false;
            }
        }
        if (!connected) {
            isRunning = false;
            stopService();
            throw new IOException();
        } else {

            isRunning = true;

            // Commands only get their 2000 ms response delay after a connection has been made; the
            // delay is set through a static method, so it applies to every ObdCommand.
            ObdCommand.setResponseTimeDelay(2000);
        }
    }

    private void selectSocket() throws IOException {
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        // Instantiate a BluetoothSocket for the remote device and connect it.
        BluetoothSocket sock = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
        mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(sock);

    }

    @Override
    public void stopService() {
        // The listener is cleared first so that a running queue loop no longer calls back into it
        // after stopping.
        mListener = null;
        clearQueue();
        if (mBluetoothSocket != null) {
            // Each close sits in its own try so that a failure on one stream still lets the others
            // and the socket be closed.
            try {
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
        stopSelf();
        isRunning = false;
    }

    private void reconnectSocket() {
        if (mBluetoothSocket != null) {
            try {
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
                // The two-second pause gives the link time to drop before startService opens a new
                // one; reconnecting happens only when a socket existed.
                Thread.sleep(2000);
            } catch (IOException | InterruptedException | NullPointerException e) {
                e.printStackTrace();
            }

            try {
                startService();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the queued obdCommands until the queue is empty
     * or the thread is interrupted.
     *
     * @throws InterruptedException when the running command is interrupted
     */
    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {

            if (!isQueueEmpty()) {
                ObdJob job = blockingQueue.take();
                // Only NEW jobs are run; a job in any other state skips execution and is recorded
                // only if it is already FINISHED.
                if (job.getJobState().equals("NEW")) {
                    job.setJobState("RUNNING");

                    try {

                        ObdCommand command = job.getObdCommand();

                        // For an "AT SP" command the last character, e.g. "6" from "AT SP6", is
                        // kept as the protocol sent with each later record.
                        if (command.getCommandCodeName().contains("AT SP")) {
                            mProtocol = command.getCommandCodeName().substring(
                                    command.getCommandCodeName().length() - 1);
                        }

                        command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                        job.setJobState("FINISHED");
                    } catch (InterruptedException i) {

                        i.printStackTrace();

                        // An interrupt is thrown again so that the caller's loop ends instead of
                        // taking the next job.
                        throw new InterruptedException();

                    } catch (NoDataException e) {

                        job.setJobState("NO_DATA");
                    } catch (UnsupportedCommandException e) {
                        job.setJobState("NOT_SUPPORTED");
                    } catch (IOException e) {
                        job.setJobState("BROKEN_PIPE");

                    } catch (Exception e) {
                        job.setJobState("EXECUTION_ERROR");

                    }

                }
                if (job.getJobState().equals("FINISHED")) {

                    String date = mSdf.format(new Date());
                    ObdCommand command = job.getObdCommand();
                    ToyotaResetActivity.addRecordContract(
                            command.getCommandCodeName(),
                            command.getCalculatedResult(),
                            job.getObdHeader(), mProtocol, date);
                }

            } else {
                // When the queue is empty the listener may queue more commands, but this loop
                // still exits; a new run is needed to process them.
                if (mListener != null) {
                    mListener.queueOrBreakCommands();
                }
                break;
            }

        }

    }
}
