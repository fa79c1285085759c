package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.NoDataException;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.UnsupportedCommandException;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Runs the queued OBD jobs over one Bluetooth RFCOMM link and broadcasts each finished result. A
 * BUS INIT error makes it skip commands until a reset or header command comes through.
 */
public class ClearObdService extends AbstractObdService {

    private BluetoothDevice mBluetoothDevice;
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    private String mProtocolNumber;
    private String mProtocolName;
    private boolean mSkipQueue;
    private SimpleDateFormat mSdf;


    @Override
    public void startService() throws IOException {
        SessionManager sessionManager = new SessionManager(mContext);
        // The timestamp format carries milliseconds and a numeric zone offset in the device's
        // default zone, for example 2020-01-02T03:04:05.678+0530.
        mSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSdf.setTimeZone(TimeZone.getDefault());
        String mac = sessionManager.getKeyDeviceAddress();
        // A scanner address saved in the session wins. Otherwise the one picked in the settings
        // list is copied into the session so the next start finds it there directly.
        if (mac == null || mac.isEmpty()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String devicePrefAddress = sharedPreferences.getString("pref_bluetooth_list", null);
            if (devicePrefAddress == null || devicePrefAddress.isEmpty()) {
                // With no address from either source the service stops itself before throwing, so
                // the caller does not have to clean up.
                stopService();
                throw new IOException();
            }
            sessionManager.setKeyDeviceAddress(devicePrefAddress);
            mac = devicePrefAddress;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = adapter.getRemoteDevice(mac);

        selectSocket();

        // Discovery is cancelled before connecting because an active scan slows down or breaks
        // RFCOMM connects.
        adapter.cancelDiscovery();

        boolean connected = true;

        try {
            mBluetoothSocket.connect();
        } catch (IOException e) {
            // Retry once with the fallback wrapper built on the same underlying socket, after a
            // 500 ms pause. Any failure here only marks the service as not connected.
            try {
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(500);
                mBluetoothSocket.connect();
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                e1.printStackTrace();
                connected = false;
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                connected = false;
            } catch (IOException e1) {
                e1.printStackTrace();
                connected = false;
            } catch (NullPointerException e1) {
                e1.printStackTrace();
                connected = false;
            }
        }
        // On failure the service stops, which nulls the socket and clears isRunning, and then
        // throws, so callers never see a half-open connection.
        if (!connected) {
            isRunning = false;
            stopService();
            throw new IOException();
        } else {
            isRunning = true;
        }

        // Passing null resets the shared command response delay for this new connection.
        ObdCommand.setResponseTimeDelay(null);

    }

    // Create a BluetoothSocket (as a client) from the chosen uuid.
    private void selectSocket() throws IOException {

        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        BluetoothSocket socket = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
        mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(socket);

    }

    @Override
    public void stopService() {
        // detach the listener before clearing the queue
        mListener = null;
        // Clearing the listener first keeps the queue drain from calling back into a departing
        // client.
        clearQueue();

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
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        mBluetoothSocket = null;
        stopSelf();
        isRunning = false;
    }

    /**
     * Closes the current link, waits 2 s for the adapter to release it, then runs the full start
     * sequence again. It does nothing when there is no socket, and a failed restart is only
     * logged.
     */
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
     * Takes jobs until the queue is empty, then calls the listener once so it can queue more or
     * break, and returns. Only an interrupt raised while a command runs is propagated.
     */
    @Override
    protected void executeQueue() throws InterruptedException {

        while (!Thread.currentThread().isInterrupted()) {
            if (!isQueueEmpty()) {
                ObdJob job = blockingQueue.take();
                ObdCommand job_details;
                // Only NEW jobs are executed. A job arriving in any other state is still broadcast
                // if it is already FINISHED.
                if (job.getJobState().equals("NEW")) {
                    job.setJobState("RUNNING");
                    try {
                        job_details = job.getObdCommand();
                        String cmd_code = job_details.getCommandCodeName();
                        // For a protocol-select command the protocol number is its last character,
                        // for example "AT SP 6" gives "6". The protocol-number query reads it from
                        // the result instead.
                        if (cmd_code.contains("AT SP")) {
                            mProtocolNumber = cmd_code.substring(cmd_code.length() - 1);
                        }
                        // Reset, header or allow-long commands lift the skip set by a BUS INIT
                        // error, so recovery commands always reach the adapter.
                        if (cmd_code.contains("AT SH") || cmd_code.contains("AT Z") || cmd_code.contains("AT AL"))
                            mSkipQueue = false;
                        if (!mSkipQueue) {
                            job_details.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                            job.setJobState("FINISHED");
                            if (cmd_code.equalsIgnoreCase(getString(R.string.code_protocol_number))) {
                                mProtocolNumber = job_details.getCalculatedResult();
                            }
                            // After BUS INIT: ERROR, later jobs stay RUNNING and are not broadcast
                            // until one of the commands above arrives.
                            if ((job.getObdCommand().getCalculatedResult()).contains("BUS INIT: ERROR")) mSkipQueue = true;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        throw new InterruptedException();
                    } catch (NoDataException e) {
                        job.setJobState("NO_DATA");
                    } catch (UnsupportedCommandException e) {
                        job.setJobState("NOT_SUPPORTED");
                    } catch (IOException e) {
                        // An I/O failure marks the job BROKEN_PIPE, and the loop carries on with
                        // the next job.
                        job.setJobState("BROKEN_PIPE");
                    } catch (Exception e) {
                        job.setJobState("EXECUTION_ERROR");
                    }
                }
                if (job.getJobState().equals("FINISHED")) {
                    job_details = job.getObdCommand();
                    String cmd_code = job_details.getCommandCodeName();
                    String cmd_id = job.getObdHeader();
                    String result = job_details.getCalculatedResult();
                    Intent i = new Intent(getString(R.string.key_update_clear));
                    i.putExtra(getString(R.string.key_code_name), cmd_code);
                    i.putExtra(getString(R.string.key_calculated_result), result);
                    i.putExtra(getString(R.string.key_header), cmd_id);
                    i.putExtra(getString(R.string.key_protocol_number), mProtocolNumber);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }
            } else {
                if (mListener != null) {
                    mListener.queueOrBreakCommands();
                }
                break;
            }
        }
    }

}
