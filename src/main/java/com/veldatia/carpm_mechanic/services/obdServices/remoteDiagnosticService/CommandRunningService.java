package com.veldatia.carpm_mechanic.services.obdServices.remoteDiagnosticService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.RemoteCommandOutput;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Runs the commands a remote diagnostician sends, one job at a time, on the scanner of the
 * session, and reports each command with its reply (or its failure) to the remote diagnostic
 * listener. The worker waits for the next command once the queue is empty.
 */
public class CommandRunningService extends AbstractObdService {

    /**
     * Starts as the native RFCOMM socket and is replaced by the fallback wrapper when the first
     * connect fails; stopService closes whichever one is held.
     */
    private BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;

    @Override
    public void startService() throws IOException {
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        String address = new SessionManager(mContext).getKeyDeviceAddress();
        // A missing or empty address stops the service and fails before any Bluetooth call is
        // made.
        if (address == null || address.isEmpty()) {
            stopService();
            throw new IOException("Bluetooth device address is null");
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        UUID uuid = UUID.fromString(GlobalStaticKeys.getUuid());
        try {
            // Discovery is cancelled first because an ongoing Bluetooth scan slows or breaks the
            // RFCOMM connect.
            adapter.cancelDiscovery();
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
            mBluetoothSocket = new BluetoothConnectionWrapper.NativeBluetoothSocket(socket);
            mBluetoothSocket.connect();
        } catch (IOException e) {
            // Second try on RFCOMM channel 1 of the same device.
            try {
                // If creating the socket itself threw, there is nothing to wrap, so the original
                // error goes to the failure path below.
                if (mBluetoothSocket == null) {
                    throw e;
                }
                mBluetoothSocket = new BluetoothConnectionWrapper.FallbackBluetoothSocket(mBluetoothSocket.getUnderlyingSocket());
                mBluetoothSocket.connect();
            } catch (BluetoothConnectionWrapper.FallbackException | IOException e1) {
                // Only the message of the second failure reaches the caller; the service is
                // stopped and marked not running.
                isRunning = false;
                stopService();
                throw new IOException(e1.getMessage());
            }
        }
        // Clears any response delay left by an earlier session before the first job runs.
        ObdCommand.setResponseTimeDelay(null);
        isRunning = true;
    }

    @Override
    public void stopService() {
        if (mBluetoothSocket != null) {
            try {
                mBluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stopSelf();
        isRunning = false;
        clearQueue2();
    }

    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            // The listener is asked for more commands before take() blocks; the loop never ends on
            // an empty queue, only on interrupt.
            if (blockingQueue2.isEmpty() && mRemoteDiagnosticServiceListener != null) {
                mRemoteDiagnosticServiceListener.queueOrBreakCommands();
            }

            ObdJob2 job = blockingQueue2.take();
            ObdConfiguration command = job.getObdCommand();
            String result;
            try {
                String cmd = command.getCmd();
                // A reset ("AT Z" or "ATZ") gets a 1000 ms response delay; every other command
                // clears it, so the delay never carries over.
                if (cmd != null && (cmd.equals("AT Z") || cmd.equals("ATZ"))) {
                    ObdConfiguration.setResponseTimeDelay(1000L);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                job.setJobState("FINISHED");
                result = command.getRawData();
            } catch (InterruptedException e) {
                // Interruption ends the worker; any other failure is reported as the result text
                // instead of a reply.
                throw e;
            } catch (Exception e) {
                job.setJobState(e.toString());
                result = e.toString();
            }

            // Every command is reported, failed ones included, paired with its command text.
            if (mRemoteDiagnosticServiceListener != null) {
                mRemoteDiagnosticServiceListener.onRemoteCommandUpdate(
                        new RemoteCommandOutput(command.getCmd(), result));
            }
        }
    }
}
