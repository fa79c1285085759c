package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Bluetooth OBD service that only opens and closes the RFCOMM link to the scanner; executeQueue is
 * empty, so it runs no queued commands itself.
 */
public class OtherObdService extends AbstractObdService {

    BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    String mProtocol;
    private BluetoothDevice mBluetoothDevice;

    SimpleDateFormat mSdf;
    /**
     * Retry state for startService: 0 means idle, 1 means first attempt in progress, 2 means the
     * one reconnect attempt is in progress.
     */
    private int mFirstConnection = 0;

    @Override
    protected void executeQueue() throws InterruptedException {

    }

    // Function to start service
    @Override
    public void startService() throws IOException {

        // Falls back to the application context when no context was set before the service is
        // started.
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        SessionManager sessionManager = new SessionManager(mContext);
        mSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSdf.setTimeZone(TimeZone.getDefault());
        String address = sessionManager.getKeyDeviceAddress();

        // The saved session address comes first; the preference list entry is only a fallback, and
        // it is copied back into the session so later starts skip this lookup.
        if (address == null || address.isEmpty()) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            address = sharedPrefs.getString("pref_bluetooth_list", null);
            // With no address in either store there is nothing to connect to, so the service is
            // stopped before the failure is thrown.
            if (address == null || address.isEmpty()) {
                stopService();
                throw new IOException("Bluetooth device address is null");
            }
            sessionManager.setKeyDeviceAddress(address);
        }

        // Only moves from idle to first attempt; during the reconnect pass the value is already 2
        // and must stay 2 so a second failure ends the retries.
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = adapter.getRemoteDevice(address);
        UUID mUuid = UUID.fromString(GlobalStaticKeys.getUuid());
        boolean isConnected = false;
        String errorMsg = null;
        try {
            // Discovery is cancelled before connecting, and the one second pause gives the adapter
            // time to settle before the connect call.
            adapter.cancelDiscovery();
            Thread.sleep(1000);
            BluetoothSocket socket =
                    mBluetoothDevice.createRfcommSocketToServiceRecord(mUuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(socket);
            mBluetoothSocket.connect();
            isConnected = true;
        } catch (IOException | InterruptedException e) {
            try {
                // Second try through the fallback wrapper around the same underlying socket. If
                // createRfcommSocketToServiceRecord threw, mBluetoothSocket may be null or left
                // over from an earlier start, and the generic Exception catch then records the
                // message.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(1000);
                mBluetoothSocket.connect();
                isConnected = true;
                errorMsg = null;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                errorMsg = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
            } catch (InterruptedException e1) {
                errorMsg = "Interrupted exception: " + e1.getMessage();
            } catch (IOException e1) {
                errorMsg = "IOException: " + e1.getMessage();
            } catch (Exception e1) {
                errorMsg = "Exception: " + e1.getMessage();
            }
        }

        // A success resets the retry state to idle, so the next start again gets one reconnect.
        if (isConnected) {
            mFirstConnection = 0;
            this.isRunning = true;
            ObdCommand.setResponseTimeDelay(null);
        } else {
            // retry once through a full reconnect before giving up
            if (mFirstConnection == 1) {
                mFirstConnection = 2;
                reconnectSocket();
            } else {
                mFirstConnection = 0;
                this.isRunning = false;
                stopService();
                throw new IOException(errorMsg);
            }
        }
    }

    @Override
    public void stopService() {
        // Closes the socket before stopSelf and before the queue is cleared, so nothing is left
        // holding the link.
        closeSocket();
        stopSelf();
        this.isRunning = false;
        clearQueue();
    }

    /**
     * Closes each stream and then the socket, each in its own try, so a failure on one does not
     * skip the rest.
     */
    private void closeSocket() {
        if (mBluetoothSocket != null) {

            try {
                mBluetoothSocket.getInputStream().close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                mBluetoothSocket.getOutputStream().close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                mBluetoothSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Closes the streams and the socket, waits two seconds, and then starts again. Each close
     * error is collected and joined with " | ", so a final failure reports every step that went
     * wrong.
     */
    private void reconnectSocket() throws IOException {
        if (mBluetoothSocket != null) {
            StringBuilder errorMsg = new StringBuilder();
            try {
                mBluetoothSocket.getInputStream().close();
            } catch (IOException | NullPointerException ex) {
                ex.printStackTrace();
                errorMsg.append("Error closing input stream: ").append(ex.getMessage()).append(" | ");
            }

            try {
                mBluetoothSocket.getOutputStream().close();
            } catch (IOException | NullPointerException ex) {
                ex.printStackTrace();
                errorMsg.append("Error closing output stream: ").append(ex.getMessage()).append(" | ");
            }

            try {
                mBluetoothSocket.close();
                Thread.sleep(2000);
            } catch (IOException | InterruptedException | NullPointerException ex) {
                ex.printStackTrace();
                errorMsg.append("Error closing bluetooth socket: ").append(ex.getMessage()).append(" | ");
            }

            try {
                startService();
            } catch (IOException ex) {
                ex.printStackTrace();
                errorMsg.append("Error starting service: ").append(ex.getMessage());
                throw new IOException(errorMsg.toString());
            }
        } else {
            // Reached when the first attempt never created a socket wrapper; no reconnect is
            // tried.
            throw new IOException("Bluetooth Socket is NULL!");
        }
    }
}
