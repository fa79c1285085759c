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
 * Connects to the OBD interface over Bluetooth and runs the queued commands on it,
 * reporting the results to the track mode listener.
 */
public class TrackModeScanObdService extends AbstractObdService2 {

    /**
     * Device resolved from the stored address on each startService call, so a changed address
     * takes effect on the next connect.
     */
    private BluetoothDevice mBluetoothDevice;
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;
    /**
     * Retry state: 0 = idle, 1 = first attempt in progress, 2 = retry in progress. It allows
     * exactly one reconnect after a failed connect before giving up.
     */
    private int mFirstConnection = 0;
    /**
     * mTempProtocolNum holds the digit from the last "SP" command tried during protocol probing;
     * it is promoted to mProtocolNumber only once a probe gets a positive reply.
     */
    private String mProtocolNumber, mTempProtocolNum;
    private String mProtocolName;

    @Override
    public void startService() throws IOException {

        if (mContext == null) {
            mContext = getApplicationContext();
        }

        SessionManager sessionManager = new SessionManager(mContext);
        String deviceAddress = sessionManager.getKeyDeviceAddress();
        boolean btResult = false;

        // Falls back to the settings preference when the session has no address, and copies that
        // value back into the session so later starts find it directly.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            deviceAddress = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString("pref_bluetooth_list", null);
            if (deviceAddress == null || deviceAddress.isEmpty()) {
                stopService();
                throw new IOException("Bluetooth device address is null");
            } else {
                sessionManager.setKeyDeviceAddress(deviceAddress);
            }
        }

        // Only a fresh start moves to state 1; a call made from reconnectSocket keeps state 2, so
        // a second failure throws instead of retrying again.
        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        String errorMessage = null;

        try {
            Thread.sleep(1000);
            BluetoothSocket tmpSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(tmpSocket);
            // Discovery is cancelled before connect because an ongoing Bluetooth scan slows down
            // or breaks RFCOMM connects.
            bluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            btResult = true;
        } catch (IOException | InterruptedException e) {
            try {
                // The fallback wrapper is built from the native socket that just failed. If the
                // error came from createRfcommSocketToServiceRecord before mBluetoothSocket was
                // set, this dereferences null and ends up in the generic Exception branch.
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                Thread.sleep(1000);
                mBluetoothSocket.connect();
                btResult = true;
            } catch (BluetoothConnectionWrapper.FallbackException e2) {
                btResult = false;
                errorMessage = "Could not initialize FallbackBluetoothSocket classes: " + e2.getMessage();
            } catch (InterruptedException e2) {
                btResult = false;
                errorMessage = "Interrupted exception: " + e2.getMessage();
            } catch (IOException e2) {
                btResult = false;
                errorMessage = "IOException: " + e2.getMessage();
            } catch (Exception e2) {
                btResult = false;
                errorMessage = "Exception: " + e2.getMessage();
            }
        }

        // On success the retry state resets, so a later drop gets its own single retry.
        if (btResult) {
            mFirstConnection = 0;
            isRunning = true;
            ObdCommand.setResponseTimeDelay(null); //clears response time delay from previous run (if any)
        } else {
            // The first failure closes everything and calls startService again through
            // reconnectSocket. That call is in state 2, so a second failure stops the service and
            // throws the last error message.
            if (mFirstConnection == 1) {
                mFirstConnection = 2;
                reconnectSocket();
            } else {
                mFirstConnection = 0;
                isRunning = false;
                stopService();
                throw new IOException(errorMessage);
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
                // Each close has its own try block, so one failed close does not skip the others.
                // Null is caught too, since a stream may be missing on a socket that never
                // connected.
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
        if (mBluetoothSocket != null) {

            StringBuilder sb = new StringBuilder();

            try {
                mBluetoothSocket.getInputStream().close();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                sb.append("Error closing input stream: ").append(e.getMessage()).append(" | ");
            }

            try {
                mBluetoothSocket.getOutputStream().close();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                sb.append("Error closing output stream: ").append(e.getMessage()).append(" | ");
            }

            try {
                mBluetoothSocket.close();
                // Waits 2 s after closing so the adapter can release the RFCOMM channel before
                // startService reconnects.
                Thread.sleep(2000);
            } catch (IOException | InterruptedException | NullPointerException e) {
                e.printStackTrace();
                sb.append("Error closing bluetooth socket: ").append(e.getMessage()).append(" | ");
            }

            try {
                startService();
            } catch (IOException e) {
                e.printStackTrace();
                sb.append("Error starting service: ").append(e.getMessage());
                // The error thrown joins every close failure and the final start failure,
                // separated by " | ".
                throw new IOException(sb.toString());
            }

        } else {
            throw new IOException("Bluetooth Socket is NULL!");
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


    /**
     * Runs the queue until the thread is interrupted
     */
    @Override
    protected void executeQueue() throws InterruptedException {

        while (!Thread.currentThread().isInterrupted()) {
            // The listener is asked for more commands (false = not broken) before take() blocks on
            // the empty queue.
            if (isQueueEmpty()) {
                if (mTrackModeObdServiceListener != null) {
                    mTrackModeObdServiceListener.queueOrBreakCommands(false);
                }
            }

            ObdJob2 job = mBlockingQueue.take();

            try {
                ObdConfiguration command = job.getObdCommand();
                String commandCodeName = command.getCommandCodeName();
                if (commandCodeName != null) {
                    // After a reset ("AT Z"), every command waits 1000 ms for a response until "AT
                    // D" clears the delay. Only these two names change the delay; all other
                    // commands keep it.
                    if (commandCodeName.equals("AT Z") || commandCodeName.equals("ATZ")) {
                        ObdCommand.setResponseTimeDelay(1000L);
                    } else if (commandCodeName.equals("AT D") || commandCodeName.equals("ATD")) {
                        ObdCommand.setResponseTimeDelay(null);
                    }
                }
                command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                job.setJobState("FINISHED");

            } catch (IOException io) {
                // The job state holds the exception text, which the "broken" / "socket closed"
                // checks below match on.
                job.setJobState(io.toString());
            } catch (Exception e) {
                e.printStackTrace();
                job.setJobState(e.toString());
            }


            ObdConfiguration command = job.getObdCommand();
            String trackModeCommandCodeName = command.getCommandCodeName();
            String metricCalculatedResult = command.getMetricCalculatedResult();
            String imperialCalculatedResult = command.getImperialCalculatedResult();

            // Matching is case-insensitive on the job state text. Any IO message with these
            // phrases makes the listener break off the command run (true).
            if (job.getJobState().toLowerCase().contains("broken")
                    || job.getJobState().toLowerCase().contains("socket closed")
                    || job.getJobState().toLowerCase().contains("socket might closed")) {
                if (mTrackModeObdServiceListener != null) {
                    mTrackModeObdServiceListener.queueOrBreakCommands(true);
                }
            }

            // Command names are compared case-insensitively here but case-sensitively above, so
            // "at z" would not set the delay.
            if (trackModeCommandCodeName.equalsIgnoreCase("AT DP") || trackModeCommandCodeName.equalsIgnoreCase("ATDP")) {
                mProtocolName = metricCalculatedResult;
            } else if (trackModeCommandCodeName.equalsIgnoreCase("AT DPN") || trackModeCommandCodeName.equalsIgnoreCase("ATDPN")) {
                // mProtocolNumber set here decides below whether probe jobs keep running or the
                // queue is cleared.
                mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(metricCalculatedResult);
            }

            // data type 9: jobs that probe for the vehicle's protocol
            if (job.getDataType() == 9) {
                // Probing goes on only while no protocol is known, i.e. null or "0", which is
                // automatic.
                if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {
                    if (trackModeCommandCodeName.contains("SP")) {
                        // The last character of an "SP" command is taken as the protocol digit,
                        // e.g. "AT SP6" gives "6". This assumes a single-digit protocol.
                        mTempProtocolNum = trackModeCommandCodeName.substring(trackModeCommandCodeName.length() - 1);
                    }
                    if (trackModeCommandCodeName.equalsIgnoreCase("01 00")) {
                        // A mode 01 reply (41 00 / 41 01, with or without spaces) confirms the
                        // protocol just set. The other queued probes are then dropped and the
                        // protocol is locked in.
                        if (metricCalculatedResult != null && (metricCalculatedResult.contains("41 00") || metricCalculatedResult.contains("4100"))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    } else if (trackModeCommandCodeName.equalsIgnoreCase("01 01")) {
                        if (metricCalculatedResult != null && (metricCalculatedResult.contains("41 01") || metricCalculatedResult.contains("4101"))) {
                            if (mTempProtocolNum != null && !mTempProtocolNum.equalsIgnoreCase("0")) {
                                clearQueue();
                                mProtocolNumber = mTempProtocolNum;
                            }
                        }
                    }
                } else {
                    // Once a protocol is known, every remaining probe job is dropped.
                    clearQueue();
                }
            } else if (trackModeCommandCodeName.contains("SP")) {
                // A non-probe "SP" command sets the protocol number directly from its last
                // character.
                mProtocolNumber = trackModeCommandCodeName.substring(trackModeCommandCodeName.length() - 1);
            }
            if (mTrackModeObdServiceListener != null) {
                // Every job result goes to the listener, failed ones included, whose results may
                // be empty or left over from an earlier run.
                mTrackModeObdServiceListener.onTrackModeUpdate(metricCalculatedResult, imperialCalculatedResult);
            }
        }

    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }
}
