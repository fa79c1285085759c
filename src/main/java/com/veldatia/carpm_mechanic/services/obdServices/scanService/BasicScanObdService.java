package com.veldatia.carpm_mechanic.services.obdServices.scanService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects to the paired OBD adapter over RFCOMM, runs queued OBD jobs on the socket and reports
 * each result to the listener. It keeps a protocol number and name taken from SP, DP and DPN
 * commands.
 */
public class BasicScanObdService extends AbstractObdService2 {

    /*
     * VALUES:
     * 0: connected, or no connection attempt pending
     * 1: the first connection attempt is running (on failure we'll retry once)
     * 2: the retry is running (on failure the service is stopped)
     */
    private int mFirstConnection = 0;
    private BluetoothDevice mBluetoothDevice;
    private String mProtocolNumber, mProtocolName, mTempProtocolNum = null;

    // FUNCTIONS
    @Override
    public void startService() throws IOException {

        if (mContext == null) mContext = getApplicationContext();

        final SessionManager sessionManager = new SessionManager(mContext);
        String address;

        address = sessionManager.getKeyDeviceAddress();
        // The address from the session comes first. The default preferences are a fallback, and a
        // value found there is copied back into the session so the next start finds it directly.
        if (address == null || address.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            address = prefs.getString("pref_bluetooth_list", null);
            if (address == null || address.isEmpty()) {
                stopService();
                throw new IOException("Bluetooth device address is null");
            } else {
                sessionManager.setKeyDeviceAddress(address);
            }
        }

        // Only a fresh attempt moves from 0 to 1. A call coming from reconnectSocket while the
        // state is 2 keeps 2, so a second failure stops the service instead of retrying again.
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());

        boolean socketConnected = false;
        String error_msg = null;

        try {

            bluetoothAdapter.cancelDiscovery();

            // Discovery is cancelled and the code waits a second before connecting.
            Thread.sleep(1000); // wait 1 second before connecting
            BluetoothSocket tmp = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(tmp);

            mBluetoothSocket.connect();
            socketConnected = true;

        } catch (IOException | InterruptedException e) {
            try {
                // The fallback wraps the socket that was just created. If the first attempt failed
                // before mBluetoothSocket was assigned, this line would hit a null or an older
                // socket, and that lands in the generic catch below.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(1000);
                mBluetoothSocket.connect();
                socketConnected = true;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                socketConnected = false;
                error_msg = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
            } catch (InterruptedException e1) {
                socketConnected = false;
                error_msg = "Interrupted exception: " + e1.getMessage();
            } catch (IOException e1) {
                socketConnected = false;
                error_msg = "IOException: " + e1.getMessage();
            } catch (Exception e1) {
                socketConnected = false;
                error_msg = "Exception: " + e1.getMessage();
            }

        }

        if (socketConnected) {

            // Resetting to 0 means a later drop gets a fresh first attempt plus one retry.
            mFirstConnection = 0;        // set this var to 0, so in case of socket dropping, we can reconnect (just one time every dropping)
            isRunning = true;
            // set default value for response delay time
            ObdCommand.setResponseTimeDelay(null);

        } else {

            if (mFirstConnection == 1) {

                // The state moves to 2 before reconnectSocket, which calls startService again. A
                // failure in that nested call then takes the stop-and-throw branch, not another
                // retry.
                mFirstConnection = 2;
                // retry just one time; if this attempt fails too, the service will be stopped
                reconnectSocket();

            } else {
                mFirstConnection = 0;
                isRunning = false;
                stopService();
                // error_msg holds the message of the last exception from the fallback attempt.
                throw new IOException(error_msg);
            }
        }
    }

    @Override
    public void stopService() {
        closeSocket();

        stopSelf();
        isRunning = false;
        clearQueue();
    }

    private void closeSocket() {
        if (mBluetoothSocket != null) {

            try {
                mBluetoothSocket.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBluetoothSocket.getOutputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mBluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reconnectSocket() throws IOException {

        // defensive:
        if (mBluetoothSocket == null) {
            throw new IOException("Bluetooth Socket is NULL!");
        }

        StringBuilder errorMsg = new StringBuilder();
        // close Input Stream
        try {
            mBluetoothSocket.getInputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            errorMsg.append("Error closing input stream: ").append(e.getMessage()).append(" | ");
        }

        // close Output Stream
        try {
            mBluetoothSocket.getOutputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            errorMsg.append("Error closing output stream: ").append(e.getMessage()).append(" | ");
        }

        // close Bluetooth Socket
        try {
            mBluetoothSocket.close();
            // Waits two seconds after closing, before startService opens a new socket.
            Thread.sleep(2000);
        } catch (IOException | NullPointerException | InterruptedException e) {
            e.printStackTrace();
            errorMsg.append("Error closing bluetooth socket: ").append(e.getMessage()).append(" | ");
        }


        // start service again
        try {
            startService();
        } catch (IOException e) {
            e.printStackTrace();
            // The close errors collected above are put before the start failure, so a single
            // message describes the whole reconnect.
            throw new IOException(errorMsg.append("Error starting service: ").append(e.getMessage()).toString());
        }

    }

    @Override
    public void clearInputStream() throws IOException {
        if (mBluetoothSocket != null) {
            try {
                while (mBluetoothSocket.getInputStream().available() > 0) {
                    mBluetoothSocket.getInputStream().read();
                }
            } catch (IOException e) {
                throw new IOException(e);
            }
        }
    }

    @Override
    protected void executeQueue() throws InterruptedException {

        // Runs until the thread is interrupted. take() blocks while the queue is empty and throws
        // InterruptedException when interrupted, which ends the loop.
        while (!Thread.currentThread().isInterrupted()) {

            // when the queue is empty, ask the listener to queue new commands
            if (isQueueEmpty() && mBasicObdServiceListener != null) {

                mBasicObdServiceListener.queueOrBreakCommands();
            }

            // take the first element in blocking queue
            ObdJob2 job = mBlockingQueue.take();

            try {

                ObdConfiguration obdConfiguration = job.getObdCommand();
                String cmd_name = obdConfiguration.getCommandCodeName();

                if (cmd_name != null) {

                    // for when executing command "ATZ", we have to wait 1000ms to fetch the Data. The delay has to be reset after executing command "ATD"
                    if (cmd_name.equalsIgnoreCase("AT Z") || cmd_name.equalsIgnoreCase("ATZ")) {
                        // The ATZ reset gets a 1000 ms response delay. It stays in effect for the
                        // following commands until an ATD command sets it back to the default.
                        ObdCommand.setResponseTimeDelay(1000L);
                    } else if (cmd_name.equalsIgnoreCase("AT D") || cmd_name.equalsIgnoreCase("ATD")) {
                        ObdCommand.setResponseTimeDelay(null);
                    }

                    // get new protocol
                    if (cmd_name.contains("SP") && job.getDataType() != 9) {
                        // The protocol number is the last character of an SP command name. For
                        // example, "AT SP 6" gives "6".
                        mProtocolNumber = cmd_name.substring(cmd_name.length() - 1);
                    }

                }

                // run
                obdConfiguration.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());

                job.setJobState("FINISHED");

            } catch (IOException e) {
                job.setJobState(e.toString());

            }catch (Exception e) {
                job.setJobState(e.toString());
            }

            // The command is read again here, outside the try, so a failed job is still reported
            // with its error text in place of "FINISHED".
            ObdConfiguration obdConfiguration = job.getObdCommand();
            String cmd_name = obdConfiguration.getCommandCodeName();
            String cmd_value = obdConfiguration.getMetricCalculatedResult();
            String cmd_id = job.getObdHeader();
            String rawData = obdConfiguration.getRawData();
            String state = job.getJobState();

            // get new protocol
            if (cmd_name != null) {
            if (cmd_name.equalsIgnoreCase("AT DP") || cmd_name.equalsIgnoreCase("ATDP")) {
                mProtocolName = cmd_value;
            } else if (cmd_name.equalsIgnoreCase("AT DPN") || cmd_name.equalsIgnoreCase("ATDPN")) {
                // get correct protocol number
                mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(cmd_value);
            }

            // For data type 9 jobs, a protocol number that is already known (not null and not "0")
            // clears the rest of the queue. While it is unknown, an SP command only records a
            // candidate. The candidate is accepted when a later "01 00" or "01 01" answers with
            // "41 00" or "41 01", and then the queue is cleared.
            if (job.getDataType() == 9) {

                // if the protocol number is already known, clear the remaining commands
                if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {

                    // handle when the command is "01 00" or "01 01". If the value is 41 00 or "41 01" and the protocol is set, then reset the scan
                    if (cmd_name.contains("SP")) {
                        mTempProtocolNum = cmd_name.substring(cmd_name.length() - 1);
                    }

                    if (cmd_name.equalsIgnoreCase("01 00")) {

                        if (cmd_value != null && (cmd_value.contains("41 00") || cmd_value.contains("4100"))) {

                            // reset the scan (clear the queue) and get protocol number
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }

                        }

                    } else if (cmd_name.equalsIgnoreCase("01 01")) {

                        // reset the scan (clear the queue) and get protocol number
                        if (cmd_value != null && (cmd_value.contains("41 01") || cmd_value.contains("4101"))) {

                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }

                        }
                    }

                } else {
                    clearQueue();
                }

            } else {// get new protocol
                if (cmd_name.contains("SP")) {
                    mProtocolNumber = cmd_name.substring(cmd_name.length() - 1);
                }
            }
            }

            if (mBasicObdServiceListener != null) {
                mBasicObdServiceListener.onBasicUpdate(cmd_name, cmd_value, rawData, cmd_id, mProtocolName, mProtocolNumber, state);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }
}
