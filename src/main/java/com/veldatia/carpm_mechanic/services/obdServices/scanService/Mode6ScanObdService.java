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
 * Bluetooth OBD service for the Mode 6 scan. It connects to the saved adapter address, runs queued
 * ObdJob2 commands over one socket, and reports each result with the current protocol name and
 * number.
 */
public class Mode6ScanObdService extends AbstractObdService2 {

    private BluetoothDevice mBluetoothDevice;
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    private String mProtocolNumber;
    private String mTempProtocolNum;
    private String mProtocolName;
    private int mFirstConnection = 0;

    @Override
    public void startService() throws IOException {
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        String deviceAddress;
        SessionManager sessionManager = new SessionManager(mContext);
        deviceAddress = sessionManager.getKeyDeviceAddress();
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String remoteDevice = prefs.getString("pref_bluetooth_list", null);
            if (remoteDevice == null || remoteDevice.isEmpty()) {
                stopService();
                throw new IOException("Bluetooth device address is null");
            }
            deviceAddress = remoteDevice;
            sessionManager.setKeyDeviceAddress(remoteDevice);
        }

        // 1 marks a first attempt, which gets one retry through reconnectSocket()
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = btAdapter.getRemoteDevice(deviceAddress);
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());

        boolean connectionSuccess = false;
        String errorStr = null;
        try {
            Thread.sleep(1000);
            BluetoothSocket sock = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(sock);
            btAdapter.cancelDiscovery();
            mBluetoothSocket.connect();

            connectionSuccess = true;
        } catch (IOException | InterruptedException e) {
            try {
                // The fallback socket wraps the socket from the failed attempt. If the first
                // attempt failed before that socket was assigned, the call throws, and the final
                // catch records the exception as the error.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(1000);
                mBluetoothSocket.connect();

                connectionSuccess = true;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                errorStr = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
            } catch (InterruptedException e1) {
                errorStr = "Interrupted exception: " + e1.getMessage();
            } catch (IOException e1) {
                errorStr = "IOException: " + e1.getMessage();
            } catch (Exception e1) {
                errorStr = "Exception: " + e1.getMessage();
            }
        }

        if (connectionSuccess) {
            mFirstConnection = 0;
            isRunning = true;
            // Clears any response delay left over from an earlier reset, so the new connection
            // starts with the default timing.
            ObdCommand.setResponseTimeDelay(null);
        } else {
            // A failed first attempt moves the counter to 2 and retries once through
            // reconnectSocket(), which calls startService() again. A second failure lands in the
            // else branch, so the retry cannot recurse further.
            if (mFirstConnection == 1) {
                mFirstConnection = 2;
                reconnectSocket();
            } else {
                mFirstConnection = 0;
                isRunning = false;
                stopService();
                throw new IOException(errorStr);
            }
        }
    }

    @Override
    public void stopService() {
        // The socket is closed before stopSelf() and the queue is cleared last. A worker blocked
        // on the socket sees the close rather than waiting on a dead stream.
        closeSocket();
        stopSelf();
        isRunning = false;
        clearQueue();
    }

    /**
     * Input stream, output stream and socket are each closed in their own try, so one failure does
     * not stop the others from closing. Errors are only logged.
     */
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

    @Override
    public void reconnectSocket() throws IOException {
        if (mBluetoothSocket == null) {
            throw new IOException("Bluetooth Socket is NULL!");
        }
        StringBuilder errorBuilder = new StringBuilder();

        try {
            mBluetoothSocket.getInputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            errorBuilder.append("Error closing input stream: ").append(e.getMessage()).append(" | ");
        }
        try {
            mBluetoothSocket.getOutputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            errorBuilder.append("Error closing output stream: ").append(e.getMessage()).append(" | ");
        }
        // The 2000 ms pause after closing comes before the new connection attempt in
        // startService().
        try {
            mBluetoothSocket.close();
            Thread.sleep(2000);
        } catch (IOException | InterruptedException | NullPointerException e) {
            e.printStackTrace();
            errorBuilder.append("Error closing bluetooth socket: ").append(e.getMessage()).append(" | ");
        }

        try {
            startService();
        } catch (IOException e) {
            e.printStackTrace();
            errorBuilder.append("Error starting service: ").append(e.getMessage());
            // The thrown message joins every close error with the start error, separated by " | ".
            throw new IOException(errorBuilder.toString());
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
        // Runs until the thread is interrupted. When the queue is empty, the listener is first
        // asked to queue more commands, because take() blocks until a job arrives.
        while (!Thread.currentThread().isInterrupted()) {
            if (isQueueEmpty() && mMode6ObdServiceListener != null) {
                mMode6ObdServiceListener.queueOrBreakCommands();
            }
            ObdJob2 job = mBlockingQueue.take();
            try {
                ObdConfiguration obdCommandJob = job.getObdCommand();
                String commandKey = obdCommandJob.getCommandCodeName();
                if (commandKey != null) {
                    // After a reset the adapter needs extra time before it answers, so a 1000 ms
                    // response delay is set. ATD clears it again.
                    if (commandKey.equals("AT Z") || commandKey.equals("ATZ")) {
                        ObdCommand.setResponseTimeDelay(1000L);
                    } else if (commandKey.equals("AT D") || commandKey.equals("ATD")) {
                        ObdCommand.setResponseTimeDelay(null);
                    }
                }
                obdCommandJob.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                // The job state is "FINISHED" on success and holds the exception text on failure.
                // Both cases fall through to the protocol tracking and the listener update below.
                job.setJobState("FINISHED");

            } catch (IOException e) {
                job.setJobState(e.toString());

            } catch (Exception e) {
                job.setJobState(e.toString());
            }

            ObdConfiguration obdCommandJob = job.getObdCommand();
            String cmdName = obdCommandJob.getCommandName();
            // cmdCode is used below without a null check. Any job that reaches this point must
            // have a command code.
            String cmdCode = obdCommandJob.getCommandCodeName();
            String cmdResult = obdCommandJob.getMetricCalculatedResult();
            String cmdHeader = job.getObdHeader();
            String cmdRawData = obdCommandJob.getRawData();
            String cmdState = job.getJobState();


            // Only the ATDP and ATDPN replies update the protocol fields. Every later update
            // carries these last known values, so they can be null until those commands have run.
            if (cmdCode.equalsIgnoreCase("AT DP") || cmdCode.equalsIgnoreCase("ATDP")) {
                mProtocolName = cmdResult;
            } else if (cmdCode.equalsIgnoreCase("AT DPN") || cmdCode.equalsIgnoreCase("ATDPN")) {
                mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(cmdResult);
            }

            if (job.getDataType() == 9) {
                // Protocol "0" counts as unknown, the same as null, so detection goes on until a
                // concrete number is found.
                if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {
                    if (cmdCode.contains("SP")) {
                        // The protocol number is taken as the last character of the SP command
                        // code. For "AT SP 6" that gives "6". It is kept only as a candidate until
                        // a PID request succeeds under it.
                        mTempProtocolNum = cmdCode.substring(cmdCode.length() - 1);
                    }
                    if (cmdCode.equalsIgnoreCase("01 00")) {
                        if (cmdResult != null && ((cmdResult.contains("41 00") || cmdResult.contains("4100")))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                // A positive "41 00" or "41 01" reply proves the candidate
                                // protocol works. The rest of the detection queue is dropped and
                                // the candidate is adopted.
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    } else if (cmdCode.equalsIgnoreCase("01 01")) {
                        if (cmdResult != null && ((cmdResult.contains("41 01") || cmdResult.contains("4101")))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    }
                } else {
                    // Once the protocol number is known, the remaining type 9 jobs are no longer
                    // needed, so the queue is cleared.
                    clearQueue();
                }
            } else if (cmdCode.contains("SP")) {
                // Outside type 9 jobs, an SP command sets the protocol number directly from its
                // last character, whether or not the adapter accepted it.
                mProtocolNumber = cmdCode.substring(cmdCode.length() - 1);
            }

            if (mMode6ObdServiceListener != null) {
                mMode6ObdServiceListener.onMode6Update(cmdName, cmdCode, cmdResult, cmdRawData, cmdHeader, mProtocolName, mProtocolNumber, cmdState);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }
}
