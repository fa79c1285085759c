package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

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
 * Same connect and retry flow as OtherObdService, but the address comes only from the session,
 * with no preference fallback.
 */
public class OtherObdService2 extends AbstractObdService {

    boolean mSkipQueue;
    BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    SimpleDateFormat mSdf;
    BluetoothDevice mBluetoothDevice;
    /**
     * Retry state: 0 means idle, 1 means first attempt, 2 means the one reconnect attempt is in
     * progress.
     */
    private int mFirstConnection = 0;

    @Override
    protected void executeQueue() throws InterruptedException {

    }

    // Function to start service
    @Override
    public void startService() throws IOException {

        if (mContext == null) {
            mContext = getApplicationContext();
        }
        SessionManager sessionManager = new SessionManager(mContext);
        mSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSdf.setTimeZone(TimeZone.getDefault());
        final String address = sessionManager.getKeyDeviceAddress();

        // No preference fallback here: an address missing from the session stops the service right
        // away.
        if (address == null || address.isEmpty()) {
            stopService();
            throw new IOException("Bluetooth device address is null");
        }

        // The value stays 2 during the reconnect pass, so a second failure throws instead of
        // recursing again.
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = adapter.getRemoteDevice(address);
        UUID mUuid = UUID.fromString(GlobalStaticKeys.getUuid());
        boolean isConnected = false;
        String errorMsg = null;
        try {
            // Discovery is cancelled and the thread waits one second before the RFCOMM connect.
            adapter.cancelDiscovery();
            Thread.sleep(1000);
            BluetoothSocket socket =
                    mBluetoothDevice.createRfcommSocketToServiceRecord(mUuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(socket);
            mBluetoothSocket.connect();
            isConnected = true;
        } catch (IOException | InterruptedException e) {
            try {
                // Fallback wrapper around the same underlying socket. If the first socket was
                // never created, the generic Exception catch records the failure.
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

        // Success clears the retry state, so the next start gets its own reconnect.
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
        // Socket first, then stopSelf, then the running flag and queue are cleared.
        closeSocket();
        stopSelf();
        this.isRunning = false;
        clearQueue();
    }

    /**
     * Separate try blocks so each close runs even if an earlier one fails.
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
     * Tears down the current socket, waits two seconds and calls startService again. All close
     * errors are joined with " | " and come before the start error in the thrown message.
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
            // No socket was ever created, so there is nothing to reconnect.
            throw new IOException("Bluetooth Socket is NULL!");
        }
    }
}
