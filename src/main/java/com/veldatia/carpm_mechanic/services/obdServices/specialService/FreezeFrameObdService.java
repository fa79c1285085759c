package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects to the OBD interface over Bluetooth, runs the queued commands on it
 * and broadcasts each result as a freeze frame update.
 */

public class FreezeFrameObdService extends AbstractObdService2 {

    private BluetoothDevice mBluetoothDevice;
    /**
     * Retry state: 0 = idle, 1 = first attempt, 2 = retry. Exactly one reconnect is tried through
     * reconnectSocket.
     */
    private int mFirstConnection = 0;

    @Override
    public void startService() throws IOException {
        if (mContext == null) {
            mContext = getApplicationContext();
        }

        SessionManager sessionManager = new SessionManager(mContext);
        String deviceAddress = sessionManager.getKeyDeviceAddress();
        boolean btResult = false;
        String errorMessage = null;

        // Unlike track mode, there is no fallback to preferences: a missing session address stops
        // the service straight away.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            stopService();
            throw new IOException("Bluetooth device address is null");
        }

        if (mFirstConnection == 0) {
            mFirstConnection = 1;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());

        try {
            // Discovery is cancelled before the 1 s pause and the socket creation, because an
            // active scan disrupts RFCOMM connects.
            bluetoothAdapter.cancelDiscovery();
            Thread.sleep(1000);
            BluetoothSocket tmpSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(tmpSocket);
            mBluetoothSocket.connect();
            btResult = true;
        } catch (IOException | InterruptedException e) {
            try {
                // The fallback wraps the underlying socket of the failed native attempt. If
                // mBluetoothSocket was never set, this throws and lands in the generic Exception
                // branch.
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

        if (btResult) {
            mFirstConnection = 0;
            ObdCommand.setResponseTimeDelay(null); //clears response time delay from previous run (if any)
            isRunning = true;
        } else {
            // The first failure goes through reconnectSocket, which calls startService again in
            // state 2. A second failure stops the service and throws.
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

    /**
     * Unlike track mode, only IOException is caught here, so a null stream aborts the remaining
     * closes.
     */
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
                // A 2 s pause lets the channel release before reconnecting.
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
        // Extra keys are looked up once, before the loop, and not once per job.
        String key_name = getString(R.string.key_name);
        String key_code_name = getString(R.string.key_code_name);
        String key_metric_calculated_result = getString(R.string.key_metric_calculated_result);
        String key_metric_unit = getString(R.string.key_metric_result_unit);
        String key_imperial_calculated_result = getString(R.string.key_imperial_calculated_result);
        String key_imperial_unit = getString(R.string.key_imperial_result_unit);
        String key_raw_result = getString(R.string.key_raw_result);
        String key_data_type = getString(R.string.key_data_type);

        while (!Thread.currentThread().isInterrupted()) {

            if (isQueueEmpty()) {
                if (mQueueEmptyListener != null) {
                    mQueueEmptyListener.queueOrBreakCommands();
                }
            }

            ObdJob2 job = mBlockingQueue.take();

            // Only jobs in state "NEW" are run; any other job is just broadcast with whatever
            // results its command holds.
            if (job.getJobState().equals("NEW")) {
                job.setJobState("RUNNING");
                try {
                    ObdConfiguration command = job.getObdCommand();
                    String commandCodeName = command.getCommandCodeName();
                    if (commandCodeName != null) {
                        // Every command other than "AT Z" clears the delay, so the 1000 ms delay
                        // lasts for the "AT Z" command only. Commands with a null code name keep
                        // the previous setting.
                        if (commandCodeName.equals("AT Z")) {
                            ObdConfiguration.setResponseTimeDelay(1000L);
                        } else {
                            ObdConfiguration.setResponseTimeDelay(null);
                        }
                    }
                    command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                    job.setJobState("FINISHED");
                } catch (IOException io) {
                    // Failures are kept as fixed state codes, not exception text, so nothing in
                    // this loop reacts to a broken connection.
                    job.setJobState("BROKEN_PIPE");
                } catch (Exception e) {
                    job.setJobState("EXECUTION_ERROR");
                }
            }

            ObdConfiguration command = job.getObdCommand();
            String commandName = command.getCommandName();
            String commandCodeName = command.getCommandCodeName();
            String metricCalculatedResult = command.getMetricCalculatedResult();
            String metricResultUnit = command.getMetricResultUnit();
            String imperialCalculatedResult = command.getImperialCalculatedResult();
            String imperialResultUnit = command.getImperialResultUnit();
            String rawResult = command.getRawData();
            int dataType = job.getDataType();

            // Results are broadcast only for commands with a code name, and each finished or
            // failed job sends one local broadcast.
            if (commandCodeName != null) {
                Intent messageIntent = new Intent(getString(R.string.key_update_freeze_frame));
                messageIntent.putExtra(key_name, commandName);
                messageIntent.putExtra(key_code_name, commandCodeName);
                messageIntent.putExtra(key_metric_calculated_result, metricCalculatedResult);
                messageIntent.putExtra(key_metric_unit, metricResultUnit);
                messageIntent.putExtra(key_imperial_calculated_result, imperialCalculatedResult);
                messageIntent.putExtra(key_imperial_unit, imperialResultUnit);
                messageIntent.putExtra(key_raw_result, rawResult);
                messageIntent.putExtra(key_data_type, dataType);

                LocalBroadcastManager.getInstance(mContext).sendBroadcast(messageIntent);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }
}
