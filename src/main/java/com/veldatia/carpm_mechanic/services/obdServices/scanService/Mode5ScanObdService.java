package com.veldatia.carpm_mechanic.services.obdServices.scanService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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
 * Runs Mode 5 OBD jobs over Bluetooth RFCOMM, tracks the detected protocol, and reports each
 * result to mMode5ObdServiceListener. It declares its own socket and protocol fields, which hide
 * those in AbstractObdService2.
 */
public class Mode5ScanObdService extends AbstractObdService2 {

    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Retry state: 0 is idle, 1 is the first attempt, 2 is the single retry made through
     * reconnectSocket.
     */
    private int mFirstConnection = 0;
    private String mProtocolNumber;
    private String mProtocolName;
    private String mTempProtocolNum;

    @Override
    public void startService() throws IOException {
        if (mContext == null) {
            mContext = this.getApplicationContext();
        }

        SessionManager sessionManager = new SessionManager(mContext);

        String macAddress = sessionManager.getKeyDeviceAddress();

        // Fall back to the address stored in preferences

        if (macAddress == null || macAddress.isEmpty()) {
            // If the session holds no address, the device chosen in preferences is used and saved
            // back into the session so later starts find it directly.
            macAddress = PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_bluetooth_list", null);

            if (macAddress == null || macAddress.isEmpty()) {
                stopService();
                throw new IOException("Bluetooth device address is null");
            }

            sessionManager.setKeyDeviceAddress(macAddress);
        }

        // Only a fresh attempt moves to 1, so the retry made through reconnectSocket fails for
        // good instead of looping.
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        // Getting Bluetooth Adapter
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Getting Bluetooth Device
        mBluetoothDevice = btAdapter.getRemoteDevice(macAddress);
        final UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        String exception = "";
        boolean hasException = true;
        try {
            Thread.sleep(1000);
            BluetoothSocket initialSocket =
                    mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);

            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(initialSocket);

            // Discovery is cancelled right before connect, after the socket is created.
            btAdapter.cancelDiscovery();
            mBluetoothSocket.connect();

            hasException = false;
        } catch (IOException e) {
            // The fallback reuses the failed socket's underlying socket. If creating the socket
            // threw, mBluetoothSocket may be null and the generic Exception branch records the
            // error.
            try {
                // Let's try with FallbackBluetoothSocket
                mBluetoothSocket =
                        new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());

                Thread.sleep(1000);
                mBluetoothSocket.connect();

                hasException = false;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                exception = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
            } catch (InterruptedException e1) {
                exception = "Interrupted exception: " + e1.getMessage();
            } catch (IOException e1) {
                exception = "IOException: " + e1.getMessage();
            } catch (Exception e1) {
                exception = "Exception: " + e1.getMessage();
            }
        } catch (InterruptedException ee) {
            try {
                // Let's try with FallbackBluetoothSocket
                mBluetoothSocket =
                        new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());

                Thread.sleep(1000);
                mBluetoothSocket.connect();

                hasException = false;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                exception = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
            } catch (InterruptedException e1) {
                exception = "Interrupted exception: " + e1.getMessage();
            } catch (IOException e1) {
                exception = "IOException: " + e1.getMessage();
            } catch (Exception e1) {
                exception = "Exception: " + e1.getMessage();
            }
        }

        if (!hasException) {// Bluetooth socket is connected
            mFirstConnection = 0;
            this.isRunning = true;
            ObdCommand.setResponseTimeDelay(null);
        } else {
            // The first failure retries once through reconnectSocket. A second failure stops the
            // service and throws the recorded message.
            if (mFirstConnection == 1) {
                mFirstConnection = 2;
                reconnectSocket();
            } else {
                mFirstConnection = 0;
                this.isRunning = false;
                stopService();
                throw new IOException(exception);
            }
        }
    }

    @Override
    public void stopService() {
        closeSocket();
        stopSelf();
        this.isRunning = false;
        clearQueue();
    }

    private void closeSocket() {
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
    }

    /**
     * Close the socket and connect again by restarting the service.
     */
    @Override
    public void reconnectSocket() throws IOException {
        if (mBluetoothSocket == null) throw new IOException("Bluetooth Socket is NULL!");

        StringBuilder errMsg = new StringBuilder();

        try {
            mBluetoothSocket.getInputStream().close();
        } catch (IOException | NullPointerException ee) {
            ee.printStackTrace();
            errMsg.append("Error closing input stream: ").append(ee.getMessage()).append(" | ");
        }

        try {
            mBluetoothSocket.getOutputStream().close();
        } catch (IOException | NullPointerException ee) {
            ee.printStackTrace();
            errMsg.append("Error closing output stream: ").append(ee.getMessage()).append(" | ");
        }

        try {
            mBluetoothSocket.close();
            // The pause gives the remote adapter time to free the channel before startService
            // reconnects.
            Thread.sleep(2000);
        } catch (IOException | InterruptedException | NullPointerException ee) {
            ee.printStackTrace();
            errMsg.append("Error closing bluetooth socket: ").append(ee.getMessage()).append(" | ");
        }

        try {
            // Re-enters startService with mFirstConnection at 2, so a further failure ends in an
            // exception.
            startService();
        } catch (IOException ee1) {
            ee1.printStackTrace();


            errMsg.append("Error starting service: ").append(ee1.getMessage());
            throw new IOException(errMsg.toString());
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

        // Ends only on interrupt. When the queue is empty the listener is asked to queue more
        // commands or stop before take() blocks.
        while (!Thread.currentThread().isInterrupted()) {
            if (isQueueEmpty()) {
                if (mMode5ObdServiceListener != null) {
                    mMode5ObdServiceListener.queueOrBreakCommands();
                }
            }

            ObdJob2 job = mBlockingQueue.take();

            // Unlike the live service, every job is sent whatever its prior state.
            try {
                ObdConfiguration obdCommand = job.getObdCommand();
                String cmdCodeName = obdCommand.getCommandCodeName();
                if (cmdCodeName != null) {
                    // Matching is case-sensitive. After AT Z the one-second delay stays on until
                    // an AT D command clears it; other commands leave it unchanged.
                    if (cmdCodeName.equals("AT Z") || cmdCodeName.equals("ATZ")) {
                        // Command to Reset, So We need to add some delay
                        ObdCommand.setResponseTimeDelay(1000L);
                    } else if (cmdCodeName.equals("AT D") || cmdCodeName.equals("ATD")) {
                        // Defaults restored, disable Response time delay
                        ObdCommand.setResponseTimeDelay(null);
                    }
                }
                obdCommand.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                job.setJobState("FINISHED");


            } catch (IOException e) {
                job.setJobState(e.toString());


            } catch (Exception e) {
                e.printStackTrace();
                job.setJobState(e.toString());
            }

            ObdConfiguration obdCommand = job.getObdCommand();
            String commandName = obdCommand.getCommandName();
            String commandCodeName = obdCommand.getCommandCodeName();
            String metricResult = obdCommand.getMetricCalculatedResult();
            String obdHeader = job.getObdHeader();
            String rawData = obdCommand.getRawData();
            String jobState = job.getJobState();

            // A job without a code name has no protocol to read, and must not end this thread.
            if (commandCodeName != null) {
            if (commandCodeName.equalsIgnoreCase("AT DP")
                    || commandCodeName.equalsIgnoreCase("ATDP")) {
                mProtocolName = metricResult;
            } else if (commandCodeName.equalsIgnoreCase("AT DPN")
                    || commandCodeName.equalsIgnoreCase("ATDPN")) {
                mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(metricResult);
            }

            int dataType = job.getDataType();
            // Protocol detection job: check if protocol number is available
            if (dataType == 9) {
                // During detection, a known non-zero protocol number ends the probing by emptying
                // the queue.
                if (mProtocolNumber != null && !mProtocolNumber.equalsIgnoreCase("0")) {
                    clearQueue();
                } else {
                    if (commandCodeName.contains("SP")) { // SP command (Ex: ATSP3)
                        // The last character of an SP command is the protocol being tried; for
                        // example "ATSP3" gives "3".
                        mTempProtocolNum = commandCodeName.substring(commandCodeName.length() - 1);
                    }

                    // A positive 41 00 or 41 01 reply confirms the protocol tried last. That
                    // protocol is adopted, and the rest of the probe queue is dropped.
                    if (commandCodeName.equalsIgnoreCase("01 00")) {
                        if (metricResult != null && (metricResult.contains("41 00") || metricResult.contains("4100"))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    } else if (commandCodeName.equalsIgnoreCase("01 01")) {
                        if (metricResult != null && (metricResult.contains("41 01") || metricResult.contains("4101"))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    }
                }
            } else {
                // Outside detection, any SP command takes its last character as the protocol
                // number straight away, without waiting for an ECU reply.
                if (commandCodeName.contains("SP")) { // SP command fixes the protocol (ex: ATSP3)
                    mProtocolNumber = commandCodeName.substring(commandCodeName.length() - 1);
                }
            }
            }

            if (mMode5ObdServiceListener != null) {
                mMode5ObdServiceListener.onMode5Update(commandName,
                        commandCodeName,
                        metricResult,
                        rawData,
                        obdHeader,
                        mProtocolName,
                        mProtocolNumber,
                        jobState);

            }

        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

}
