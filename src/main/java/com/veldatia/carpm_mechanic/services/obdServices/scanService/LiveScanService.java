package com.veldatia.carpm_mechanic.services.obdServices.scanService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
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
 * Runs queued OBD jobs over one Bluetooth RFCOMM link and reports live and protocol-detection
 * results to mLiveObdServiceListener; the socket and protocol fields live in AbstractObdService2.
 */
public class LiveScanService extends AbstractObdService2 {

    private BluetoothDevice mBluetoothDevice;
    /**
     * Retry state for startService: 0 is idle, 1 is the first attempt, 2 is the single retry made
     * through reconnectSocket. It goes back to 0 on success or after the final failure.
     */
    private int mFirstConnection = 0;
    private String mTempProtocolNum = null;

    @Override
    public void startService()
            throws IOException{
        if (mContext == null) {
            mContext = this.getApplicationContext();
        }

        SessionManager sessionManager = new SessionManager(mContext);

        final String macAddress = sessionManager.getKeyDeviceAddress();

        // Without a device address there is nothing to connect to

        if (macAddress == null || macAddress.isEmpty()) {
            stopService();
            throw new IOException("Bluetooth device address is null");
        }

        // Only a fresh attempt moves to 1; when reconnectSocket calls startService again the value
        // is already 2, so a second failure throws instead of recursing forever.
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
            // Discovery is cancelled before the socket is created and connected, since an ongoing
            // scan slows or breaks RFCOMM connects. The one-second sleep gives the adapter time to
            // settle.
            btAdapter.cancelDiscovery();
            Thread.sleep(1000);
            BluetoothSocket initialSocket =
                    mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);

            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(initialSocket);

            mBluetoothSocket.connect();

            hasException = false;
        } catch (IOException e) {
            // The fallback wraps the socket that just failed. If the failure happened before
            // mBluetoothSocket was assigned, the wrapper call throws and lands in the generic
            // Exception branch below.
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
            // A new connection starts with no extra response delay until an AT Z job sets one.
            ObdCommand.setResponseTimeDelay(null);
        } else {
            // The first failure closes everything and retries once through reconnectSocket. A
            // failure after that stops the service and raises the collected message.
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
        // The socket is closed before the queue is cleared, so no job can start on a half-closed
        // stream.
        clearQueue();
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
        // Runs until the worker thread is interrupted. take() blocks on an empty queue, so the
        // listener is asked to refill or stop first.
        while (!Thread.currentThread().isInterrupted()) {

            if (isQueueEmpty()) {
                if (mLiveObdServiceListener != null) {
                    mLiveObdServiceListener.queueOrBreakCommands();
                }
            }

            ObdJob2 job = mBlockingQueue.take();

            // Only NEW jobs are sent. Jobs in any other state skip the send but still have their
            // stored results reported below.
            if (job.getJobState().equals("NEW")) {
                job.setJobState("RUNNING");
                try {
                    ObdConfiguration obdCommand = job.getObdCommand();
                    String cmdCodeName = obdCommand.getCommandCodeName();
                    if (cmdCodeName != null) {
                        // A reset makes the adapter reboot, so the one-second delay applies to
                        // that command only. Every other command clears the delay.
                        if (cmdCodeName.equalsIgnoreCase("AT Z") || cmdCodeName.equalsIgnoreCase("ATZ")) {
                            // Command to Reset, So We need to add some delay
                            ObdConfiguration.setResponseTimeDelay(1000L);
                        } else { // Otherwise we will disable response time delay
                            ObdConfiguration.setResponseTimeDelay(null);
                        }
                    }
                    obdCommand.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                    job.setJobState("FINISHED");

                } catch (IOException e) {
                    // The exception text is stored as the job state so the listener sees the
                    // failure instead of the loop ending.
                    job.setJobState(e.toString());

                } catch (Exception e) {
                    job.setJobState(e.toString());
                }
            }

            ObdConfiguration obdCommand = job.getObdCommand();

            AdvanceLiveCommandsContract advanceCommands = obdCommand.getCommandsContract();
            String commandCodeName = obdCommand.getCommandCodeName();
            String cmd = obdCommand.getCmd();
            String metricResult = obdCommand.getMetricCalculatedResult();
            String imperialResult = obdCommand.getImperialCalculatedResult();
            String rawData = obdCommand.getRawData();
            String jobState = job.getJobState();

            if (commandCodeName != null) {
                if (commandCodeName.equalsIgnoreCase(getString(R.string.code_protocol))
                        || commandCodeName.equalsIgnoreCase("AT DP")
                        || commandCodeName.equalsIgnoreCase("ATDP")) {
                    mProtocolName = metricResult;
                } else if (commandCodeName.equalsIgnoreCase(getString(R.string.code_protocol_number))
                        || commandCodeName.equalsIgnoreCase("AT DPN")
                        || commandCodeName.equalsIgnoreCase("ATDPN")) {
                    // The reply to a protocol-number query is normalised before it is stored, so
                    // the check against "0" below compares like with like.
                    mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(metricResult);
                }

                int dataType = job.getDataType();
                // Data type 9 marks a protocol-detection sequence. A protocol number of null or
                // "0" means no protocol is known yet.
                if (dataType == 9) {// Protocol detection job: check if protocol number is available
                    if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {
                        // The last character of an SP command is the protocol being tried; for
                        // example "ATSP3" stores "3".
                        if (commandCodeName.contains("SP")) { // SP command (Ex: ATSP3)
                            mTempProtocolNum = commandCodeName.substring(commandCodeName.length() - 1);
                        }

                        // A 41 00 or 41 01 echo to the 01 00 or 01 01 request shows the ECU
                        // answered on the last tried protocol. That protocol is kept, and the
                        // remaining tries are dropped from the queue.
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
                    } else { // If protocol number is available, we will clear queue not to add more commands.
                        // A protocol is already known, so any probe commands still queued are
                        // discarded.
                        clearQueue();
                    }

                    if (mLiveObdServiceListener != null) {
                        mLiveObdServiceListener.onConfigLiveDataUpdate(commandCodeName,
                                metricResult,
                                imperialResult,
                                mProtocolName,
                                mProtocolNumber,
                                rawData,
                                jobState,
                                advanceCommands);
                    }
                }

                // Every job with a positive data type goes to onLiveDataUpdate, so type-9 jobs are
                // reported twice, once through each callback.
                if (dataType > 0) {
                    if (mLiveObdServiceListener != null) {
                        mLiveObdServiceListener.onLiveDataUpdate(cmd,
                                commandCodeName,
                                metricResult,
                                imperialResult,
                                mProtocolName,
                                mProtocolNumber,
                                rawData,
                                jobState,
                                advanceCommands,
                                dataType);
                    }
                }
            }

        }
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

    /**
     * Close the socket and connect again by restarting the service.
     */
    @Override
    public void reconnectSocket() throws IOException {
        // A null socket means startService never got far enough to create one, so there is nothing
        // to reconnect.
        if (mBluetoothSocket == null) throw new IOException("Bluetooth Socket is NULL!");

        // Failures while closing are collected rather than thrown, so the restart below is always
        // attempted. They only reach the caller if the restart also fails.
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
            // The two-second pause lets the remote adapter release the RFCOMM channel before
            // connecting again.
            Thread.sleep(2000L);
        } catch (IOException | InterruptedException | NullPointerException ee) {
            ee.printStackTrace();
            errMsg.append("Error closing bluetooth socket: ").append(ee.getMessage()).append(" | ");
        }

        try {
            // This re-enters startService. With mFirstConnection at 2, a further failure throws
            // instead of calling back here.
            startService();
        } catch (IOException ee1) {
            ee1.printStackTrace();


            errMsg.append("Error starting service: ").append(ee1.getMessage());
            throw new IOException(errMsg.toString());
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }


}
