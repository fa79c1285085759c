package com.veldatia.carpm_mechanic.services.obdServices.scanService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.UUID;

public class ModuleScanService extends AbstractObdService2 {

    private int mFirstConnection = 0;
    private BluetoothDevice mBluetoothDevice;
    private String mTempProtocolNum = null;
    private boolean mSkipQueue;

    @Override
    public void startService() throws IOException {
        if (mContext == null)
            mContext = getApplicationContext();

        String mDeviceAddress = new SessionManager(mContext).getKeyDeviceAddress();
        if (mDeviceAddress == null || mDeviceAddress.isEmpty()) {
            stopService();
            throw new IOException("Bluetooth device address is null");
        }

        // The counter tracks connect attempts: 1 is the first try, 2 is the single retry through
        // reconnectSocket, and 0 means idle or connected again.
        if (mFirstConnection == 0)
            mFirstConnection = 1;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);

        UUID mUuid = UUID.fromString(GlobalStaticKeys.getUuid());

        boolean connected = false;
        String errorMessage = "";

        try {
            // Discovery is cancelled first because an active scan slows or breaks RFCOMM connects;
            // the pause gives the adapter time to settle.
            mBluetoothAdapter.cancelDiscovery();
            Thread.sleep(1000);

            BluetoothSocket sock = mBluetoothDevice.createRfcommSocketToServiceRecord(mUuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(sock);

            mBluetoothSocket.connect();
            connected = true;
        } catch (IOException | InterruptedException e) {
            // Retry the connection through the fallback socket
            try {
                // The fallback wraps the socket created above. If the failure happened before that
                // socket was assigned, mBluetoothSocket may still be null, and the exception from
                // this line is kept as the error message.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(1000);
                mBluetoothSocket.connect();
                connected = true;
            } catch (BluetoothConnectionWrapper.FallbackException e1) {
                errorMessage = "Could not initialize FallbackBluetoothSocket classes: " + e1.getMessage();
                connected = false;
            } catch (InterruptedException e1) {
                errorMessage = "Interrupted exception: " + e1.getMessage();
                connected = false;
            } catch (IOException e1) {
                errorMessage = "IOException: " + e1.getMessage();
                connected = false;
            } catch (Exception e1) {
                errorMessage = "Exception: " + e1.getMessage();
                connected = false;
            }
        }

        if (connected) {
            mFirstConnection = 0;
            isRunning = true;
            setBroken(false);
            // A fresh connection starts with no global response delay, whatever an earlier command
            // set.
            ObdCommand.setResponseTimeDelay(null);
        } else {
            // A failed first attempt triggers one full reconnect, which calls back into this
            // method; a second failure stops the service and throws, so the recursion goes at most
            // two levels deep.
            if (mFirstConnection == 1) {
                mFirstConnection = 2;
                reconnectSocket();
            } else {
                mFirstConnection = 0;
                isRunning = false;
                setBroken(true);
                stopService();
                throw new IOException(errorMessage);
            }
        }
    }

    @Override
    public void stopService() {
        // Each close is attempted on its own so that a failure on one stream still lets the socket
        // itself be closed.
        closeSocket();

        stopSelf();
        isRunning = false;
        clearQueue();
    }

    private void closeSocket() {
        if (mBluetoothSocket != null) {

            // Close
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
        if (mBluetoothSocket == null) {
            throw new IOException("Bluetooth Socket is NULL!");
        }
        // Close errors are gathered rather than thrown, so a restart is still attempted; they are
        // reported only if startService also fails.
        StringBuilder eMessage = new StringBuilder();
        // Close
        try {
            mBluetoothSocket.getInputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            eMessage.append("Error closing input stream: ").append(e.getMessage()).append(" | ");
        }
        try {
            mBluetoothSocket.getOutputStream().close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            eMessage.append("Error closing output stream: ").append(e.getMessage()).append(" | ");
        }
        try {
            mBluetoothSocket.close();
            // The pause gives the remote adapter time to release the channel before the new
            // connect.
            Thread.sleep(2000);
        } catch (IOException | InterruptedException | NullPointerException e) {
            e.printStackTrace();
            eMessage.append("Error closing bluetooth socket: ").append(e.getMessage()).append(" | ");
        }

        // Restart service
        try {
            startService();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException(eMessage.append("Error starting service: ").append(e.getMessage()).toString());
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
        String PROT_NUM = getString(R.string.code_protocol_number);
        String PROT = getString(R.string.code_protocol);

        // The inner loop runs only while the link is healthy; while broken, the outer loop spins
        // without blocking until the state changes or the thread is interrupted.
        while (!Thread.currentThread().isInterrupted()) {
            while (!isBroken()) {
                // Notify listeners that the queue is empty
                if (isQueueEmpty()) {
                    // Listener
                    if (mObdServiceListener != null) {
                        mObdServiceListener.queueOrBreakCommands(null);
                    }
                    if (mQueueEmptyListener != null) {
                        mQueueEmptyListener.queueOrBreakCommands();
                    }
                }

                // Take from the temp queue if it has jobs, otherwise from the ObdJobs queue
                ObdJob2 job = (isTempQueueEmpty()) ? mBlockingQueue.take() : mTempQueue.take();

                try {
                    ObdConfiguration ObdConfiguration = job.getObdCommand();
                    String jobCommand = ObdConfiguration.getCommandCodeName();
                    if (jobCommand != null) {
                        int type = job.getDataType();
                        // For data types 0, 1 and 4, "AT Z" gets a 1000 ms response delay, since a
                        // reset takes time to answer.
                        if (type == 0 ||
                                type == 1 ||
                                type == 4
                                ) {
                            if (jobCommand.equalsIgnoreCase("AT Z") || jobCommand.equalsIgnoreCase("ATZ")) {
                                ObdConfiguration.setResponseTimeDelay(1000L);
                            } else {
                                ObdConfiguration.setResponseTimeDelay(null);
                            }
                        }

                        // This check runs after the type 0/1/4 branch and sets the delay again for
                        // every command, so the 1000 ms given to "AT Z" above is cleared to null
                        // here unless the name also matches one of these patterns, which then get
                        // 2000 ms.
                        if (jobCommand.contains("11 00 03 14") || jobCommand.contains("11000314") ||
                                jobCommand.contains("10 00 03 14") || jobCommand.contains("10000314")
                                ) {
                            ObdConfiguration.setResponseTimeDelay(2000L);
                        } else {
                            ObdConfiguration.setResponseTimeDelay(null);
                        }

                        // Any setup or reset command, or any command containing "81", clears the
                        // skip flag, so after a bus init failure the queue resumes only at the
                        // next command of this kind; everything before it is marked SKIPPED
                        // without being sent.
                        if (jobCommand.contains("AT SP") || jobCommand.contains("ATSP") ||
                                jobCommand.contains("AT SH") || jobCommand.contains("ATSH") ||
                                jobCommand.contains("AT Z") || jobCommand.contains("ATZ") ||
                                jobCommand.contains("AT D") || jobCommand.contains("ATD") ||
                                jobCommand.contains("AT AL") || jobCommand.contains("ATAL") ||
                                jobCommand.contains("AT FI") || jobCommand.contains("ATFI") ||
                                jobCommand.contains("AT ST") || jobCommand.contains("ATST") ||
                                jobCommand.contains("81")
                                ) {
                            mSkipQueue = false;
                        }
                    }

                    if (!mSkipQueue) {
                        ObdConfiguration.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                        job.setJobState("FINISHED");

                        // Skip the following commands once the bus init fails
                        String response = ObdConfiguration.getMetricCalculatedResult();
                        if (response != null) {
                            // Whitespace is removed before matching, so "BUS INIT: ...ERROR"
                            // becomes "businit:...error"; the listed spellings cover the dotted
                            // and undotted forms of that message.
                            response = response.replaceAll("\\s", "").trim().toLowerCase();
                            if (response.contains("businit:error") || response.contains("businiterror") ||
                                    response.contains("businit:...error") ||
                                    response.contains("init...buserror") ||
                                    response.contains("businit:.error")
                                    ) {
                                // Once set, every later job is skipped until a command matching
                                // the list above clears the flag.
                                mSkipQueue = true;
                            }
                        }
                    } else {
                        job.setJobState("SKIPPED");
                    }
                    // The listener's timer is restarted after every job, whether it succeeded, was
                    // skipped or failed.
                    rescheduleTimer();
                } catch (IOException ioe) {
                    job.setJobState(ioe.toString());
                    rescheduleTimer();
                } catch (Exception e) {
                    job.setJobState(e.toString());
                    rescheduleTimer();
                }

                // These values are read after the try block, so a failed job is still reported to
                // the listeners with its error text as the state.
                ObdConfiguration ObdConfiguration = job.getObdCommand();
                int dataType = job.getDataType();
                String jobCommandName = ObdConfiguration.getCommandCodeName();
                String metricCalculatedResult = ObdConfiguration.getMetricCalculatedResult();
                String rawData = ObdConfiguration.getRawData();
                String header = job.getObdHeader();
                String state = job.getJobState();

                String stateStr = state.toLowerCase();
                // The state holds the exception text when the run failed, so socket errors are
                // detected by matching that text; the service is then marked broken and
                // reconnected.
                if (stateStr.contains("broken") || stateStr.contains("socket closed")
                        || stateStr.contains("socket might closed")) {
                    setBroken(true);
                    try {
                        reconnectSocket();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Listener
                        if (mObdServiceListener != null) {
                            mObdServiceListener.queueOrBreakCommands(e.getMessage());
                        }
                    }
                }

                if (jobCommandName != null) {
                    if (jobCommandName.equals("09 02")) {
                        String tmpVin = ObdConfiguration.getMetricCalculatedResult();
                        // The VIN is only replaced by a different, non-empty reply that is at
                        // least as long, so a truncated later read does not overwrite a fuller
                        // one.
                        if (mVinResult == null) {
                            mVinResult = tmpVin;
                        } else {
                            if (tmpVin != null && !tmpVin.isEmpty() && !mVinResult.equalsIgnoreCase(tmpVin)) {
                                if (mVinResult.length() <= tmpVin.length()) {
                                    mVinResult = tmpVin;
                                }
                            }
                        }
                    } else if (jobCommandName.equals("09 04")) {
                        mCalibrationId = ObdConfiguration.getMetricCalculatedResult();
                    } else if (jobCommandName.equals("09 06")) {
                        mCvn = ObdConfiguration.getMetricCalculatedResult();
                    } else if (jobCommandName.equals("09 0A")) {
                        mEcuName = ObdConfiguration.getMetricCalculatedResult();
                    } else if (jobCommandName.equalsIgnoreCase(PROT_NUM) || jobCommandName.equalsIgnoreCase("AT DPN")) {
                        mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(metricCalculatedResult);
                    } else if (jobCommandName.equalsIgnoreCase(PROT) || jobCommandName.equalsIgnoreCase("AT DP")) {
                        mProtocolName = metricCalculatedResult;
                    }

                    String protocolName = mProtocolName;
                    String protocolNumber = mProtocolNumber;

                    if (dataType == 9) {
                        // Try to auto find correct Protocol
                        if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {
                            if (jobCommandName.contains("SP")) {
                                // This takes the last character of the command name, so "AT SP 6"
                                // gives "6"; a two-character protocol code would be cut to its
                                // final character.
                                mTempProtocolNum = jobCommandName.substring(jobCommandName.length() - 1);
                            }
                            if (jobCommandName.equalsIgnoreCase("01 00")) {
                                if (metricCalculatedResult != null) {
                                    if (metricCalculatedResult.contains("41 00") || metricCalculatedResult.contains("4100")) {
                                        if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                            clearQueue();
                                            mProtocolNumber = mTempProtocolNum;
                                        }
                                    }

                                }
                            } else if (jobCommandName.equalsIgnoreCase("01 01")) {
                                if (metricCalculatedResult != null) {
                                    if (metricCalculatedResult.contains("41 01") || metricCalculatedResult.contains("4101")) {
                                        if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                            clearQueue();
                                            mProtocolNumber = mTempProtocolNum;
                                        }
                                    }
                                }
                            }
                        } else {
                            // With a protocol already known, a type 9 job clears the queue, so any
                            // remaining detection probes are never sent.
                            clearQueue();
                        }

                        // Listener
                        if (mObdServiceListener != null) {
                            mObdServiceListener.onMode1Update(jobCommandName, ObdConfiguration.getCmd(),
                                    metricCalculatedResult, metricCalculatedResult, protocolName, mProtocolNumber, rawData, state
                            );
                        }
                    } else {
                        // Outside protocol detection, any command containing "SP" sets the
                        // protocol number directly from its last character, with no check on the
                        // reply.
                        if (jobCommandName.contains("SP")) {
                            mProtocolNumber = jobCommandName.substring(jobCommandName.length() - 1);
                        }
                        if (dataType == 1) {
                            // Listener
                            if (mObdServiceListener != null) {
                                mObdServiceListener.onBasicUpdate(jobCommandName, metricCalculatedResult, rawData, header, protocolName, protocolNumber, state);
                            }
                        } else if (dataType == 2) {
                            // Listener
                            if (mObdServiceListener != null) {
                                mObdServiceListener.onIotaUpdate(jobCommandName, metricCalculatedResult, header, protocolNumber, state);
                            }
                        } else if (dataType == 3) {
                            ModuleContract mCurrentModule = ObdConfiguration.getModuleContract();
                            String moduleTag = null;
                            if (mCurrentModule != null) {
                                moduleTag = mCurrentModule.getModuleName();
                            }
                            // Listener
                            if (mObdServiceListener != null) {
                                mObdServiceListener.onSigmaUpdate(jobCommandName, metricCalculatedResult, rawData, header, protocolName, protocolNumber, state, moduleTag, true);
                            }
                        } else if (dataType == 4) {
                            String imperial = ObdConfiguration.getImperialCalculatedResult();
                            String cmd = ObdConfiguration.getCmd();
                            // Listener
                            if (mObdServiceListener != null) {
                                mObdServiceListener.onMode1Update(jobCommandName, cmd, metricCalculatedResult, imperial, protocolName, protocolNumber, rawData, state);
                            }
                        } else if (dataType == 5) {
                            ModuleContract mCurrentModule = ObdConfiguration.getModuleContract();
                            String moduleTag = null;
                            if (mCurrentModule != null) {
                                moduleTag = mCurrentModule.getModuleName();
                            }
                            // Listener
                            if (mObdServiceListener != null) {
                                mObdServiceListener.onSigmaUpdate(jobCommandName, metricCalculatedResult, rawData, header, protocolName, protocolNumber, state, moduleTag, false);
                            }
                        }
                    }

                    // On a "response pending" reply (7F xx 78), queue the command again with a longer timeout
                    if ((dataType != 5)) {
                        // The first two characters of the command name are the service byte, so a
                        // "22 F1 90" job builds "7f2278", matched against the reply with
                        // whitespace removed and lower-cased. A name shorter than two characters
                        // throws here, outside the try block, and ends the loop.
                        String errorCode = "7f" + jobCommandName.substring(0, 2) + "78";
                        if (metricCalculatedResult != null) {
                            String response = metricCalculatedResult.replaceAll("\\s", "").trim().toLowerCase().trim();
                            if (response.contains(errorCode)) {
                                ModuleContract mCurrentModule = new ModuleContract();
                                if (ObdConfiguration.getModuleContract() != null) {
                                    mCurrentModule.setModuleName(ObdConfiguration.getModuleContract().getModuleName());
                                }
                                mCurrentModule.setCommand("AT AT 0");
                                mCurrentModule.setHeader(header);
                                mCurrentModule.setProtocolNumber(mProtocolNumber);
                                // The five temp jobs run in insertion order ahead of the main
                                // queue: adaptive timing off, timeout raised to FF, the same
                                // command again, adaptive timing back on, timeout back to 32. The
                                // retried job and the helpers use data type 5, which this block
                                // skips, so a retry that gets another 78 reply is not queued a
                                // third time.
                                setTempQueue(new ObdJob2(new SigmaCommandPid3(mCurrentModule), 5, header));

                                ModuleContract mCurrentModule2 = new ModuleContract();
                                if (ObdConfiguration.getModuleContract() != null) {
                                    mCurrentModule2.setModuleName(ObdConfiguration.getModuleContract().getModuleName());
                                }
                                mCurrentModule2.setCommand("AT ST FF");
                                mCurrentModule2.setHeader(header);
                                mCurrentModule2.setProtocolNumber(mProtocolNumber);
                                setTempQueue(new ObdJob2(new SigmaCommandPid3(mCurrentModule2), 5, header));

                                ObdConfiguration mObdConfiguration = job.getObdCommand();
                                setTempQueue(new ObdJob2(mObdConfiguration, 5, header));

                                ModuleContract mCurrentModule3 = new ModuleContract();
                                if (ObdConfiguration.getModuleContract() != null) {
                                    mCurrentModule3.setModuleName(ObdConfiguration.getModuleContract().getModuleName());
                                }
                                mCurrentModule3.setCommand("AT AT 1");
                                mCurrentModule3.setHeader(header);
                                mCurrentModule3.setProtocolNumber(mProtocolNumber);
                                setTempQueue(new ObdJob2(new SigmaCommandPid3(mCurrentModule3), 5, header));

                                ModuleContract mCurrentModule4 = new ModuleContract();
                                if (ObdConfiguration.getModuleContract() != null) {
                                    mCurrentModule4.setModuleName(ObdConfiguration.getModuleContract().getModuleName());
                                }
                                mCurrentModule4.setCommand("AT ST 32");
                                mCurrentModule4.setHeader(header);
                                mCurrentModule4.setProtocolNumber(mProtocolNumber);
                                setTempQueue(new ObdJob2(new SigmaCommandPid3(mCurrentModule4), 5, header));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Package-private helper that forwards to the listener, if one is set.
     */
    void rescheduleTimer() {
        // Listener
        if (mObdServiceListener != null) {
            mObdServiceListener.rescheduleTimer();
        }
    }

}
