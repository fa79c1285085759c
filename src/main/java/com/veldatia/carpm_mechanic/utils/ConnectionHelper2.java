package com.veldatia.carpm_mechanic.utils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.ValidationResponse;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.iotaCommands.IotaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.VinCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Process-wide facade over Bluetooth scanner discovery and the bound OBD service. The instance
 * lives as long as the process, so listeners set here keep pointing at whatever Context was passed
 * last until another call replaces them.
 */
public class ConnectionHelper2 {

    private final SessionManager mSessionManager;
    private final BluetoothConnectionHelper mBluetoothConnectionHelper;
    private final ObdServiceHelper2 mObdServiceHelper2;
    private Handler mHandler;
    private List<BluetoothDevice> mBluetoothDevices;
    private ConnectionInteractionListener2 mConnectionInteractionListener2;
    private static ConnectionHelper2 sInstance;
    // Jobs a screen starts before the bound service has made its link; they start once it has
    private List<ObdJob2> mWaitingJobs;
    private boolean isServiceConnected;

    /**
     * Double-checked creation. The first caller's Context is kept by the helpers built in the
     * constructor, and later Contexts passed here are ignored.
     */
    public static ConnectionHelper2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConnectionHelper2.class) {
                if (sInstance == null) {
                    sInstance = new ConnectionHelper2(context);
                }
            }
        }
        return sInstance;
    }

    private ConnectionHelper2(Context context) {
        mSessionManager = new SessionManager(context);
        mBluetoothConnectionHelper = BluetoothConnectionHelper.getInstance(context);
        mBluetoothDevices = new ArrayList<>();
        mObdServiceHelper2 = new ObdServiceHelper2();
    }

    public void setConnectionInteractionListener2(Context context) {
        // The Context must implement ConnectionInteractionListener2, or this throws
        // ClassCastException. It is usually the current Activity.
        mConnectionInteractionListener2 = (ConnectionInteractionListener2) context;
    }

    public void setBluetoothInteractionListener(Context context) {
        mBluetoothConnectionHelper.setBluetoothInteractionListener(context);
    }

    public void setServiceConnectionListener(Context context) {
        mObdServiceHelper2.setServiceConnectionListener(context);
    }

    public boolean isBluetoothEnabled() {
        return mBluetoothConnectionHelper.isBluetoothEnabled();
    }

    public void dismissBluetoothDialog() {
        mBluetoothConnectionHelper.dismissBluetoothDialog();
    }


    public void unregisterReceiver(Context context) {
        try {
            // Unregistering a receiver that was never registered, or was already removed, throws
            // IllegalArgumentException. That makes repeated calls harmless.
            context.unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets every ACTION_FOUND broadcast while discovery runs. Devices with no name are dropped in
     * addBluetoothDevice.
     */
    private final BroadcastReceiver bluetoothReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addBluetoothDevice(context, device);
                }
            }
        }
    };

    /**
     * Resets the list of shown devices, registers for discovery results and starts discovery. If
     * nothing is found within 30 seconds, a "wait more" text is shown instead of the scanner list.
     */
    public void showAvailableScanners(final Context context) {
        mBluetoothDevices = new ArrayList<>();
        mBluetoothConnectionHelper.showAvailableScanners(context);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Each call registers the same receiver again, so unregisterReceiver must be called before
        // the Context goes away.
        context.registerReceiver(bluetoothReceiver, filter);
        mBluetoothConnectionHelper.startDiscovery();

        // The first device shown cancels this timeout. displayScanner clears every callback on the
        // handler and sets it to null.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScannersEmpty()) {
                    mBluetoothConnectionHelper
                            .showWaitTextView(context.getString(R.string.text_wait_more));
                    return;
                }
                hideProgressAndShowScanner();
            }
        }, 30 * 1000);

        // Posted rather than run directly, so paired devices are added after this method returns.
        // Each one also cancels the timeout above.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                checkPairedScanners(context);
            }
        });
    }

    private void checkPairedScanners(Context context) {
        Set<BluetoothDevice> devices = mBluetoothConnectionHelper.getPairedScanners();
        if (!devices.isEmpty()) {
            for (BluetoothDevice device : devices) {
                addBluetoothDevice(context, device);
            }
        }
    }

    public void showPairedScanners(Context context) {
        // Paired scanners are only listed below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mBluetoothConnectionHelper.showPairedScanners(context);
        }
    }

    private boolean isScannersEmpty() {
        return mBluetoothDevices.isEmpty();
    }

    private void addBluetoothDevice(Context context, BluetoothDevice device) {
        // Devices with no name are never listed, and they do not cancel the timeout.
        if (device.getName() != null) {
            displayScanner(context, device);
        }
    }

    private void displayScanner(Context context, BluetoothDevice device) {
        if (mHandler != null) {
            // Removes the pending 30 s timeout. It can also remove the paired-device runnable if
            // that has not run yet.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The same device can arrive from both discovery and the paired set. The contains check
        // keeps it listed once.
        if (!mBluetoothDevices.contains(device)) {
            mBluetoothDevices.add(device);
            mBluetoothConnectionHelper.addBluetoothDevice(context, device);
        }
        // Runs even for duplicates, so the scanner view is shown again each time a named device is
        // seen.
        hideProgressAndShowScanner();
    }

    private void hideProgressAndShowScanner() {
        mBluetoothConnectionHelper.showScannersView();
    }

    public void bindConnectionService(Context context, int typeOfService) {
        mObdServiceHelper2.doBindService(context, typeOfService);
    }

    public void showScannerErrorView() {
        mBluetoothConnectionHelper.showErrorView();
    }

    public void hideScannerProgressBar() {
        mBluetoothConnectionHelper.hideProgressBar();
    }

    /**
     * Each set*Listener below first sets the service context and then the listener. Both do
     * nothing if no service is bound yet.
     */
    public void setObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setObdServiceListener(context);
    }

    public void setBasicObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setBasicObdServiceListener(context);
    }

    public void setQueueConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setQueueEmptyListener(context);
    }

    public void setLiveObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setLiveObdServiceListener(context);
    }

    public void setMode6ObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setMode6ObdServiceListener(context);
    }

    public void setMode5ObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setMode5ObdServiceListener(context);
    }

    public void setTrackModeObdConnectionListener(Context context) {
        mObdServiceHelper2.setServiceContext(context);
        mObdServiceHelper2.setTrackModeObdServiceListener(context);
    }

    /**
     * Throws NullPointerException if the service has never been bound.
     */
    public String getCalibrationId() {
        return mObdServiceHelper2.getCalibrationId();
    }

    public String getCvn() {
        return mObdServiceHelper2.getCvn();
    }

    public String getEcuName() {
        return mObdServiceHelper2.getEcuName();
    }

    public void setConnectionContext(Context context) {
        mObdServiceHelper2.setServiceContext(context);
    }

    /**
     * A new task is created each time, because an AsyncTask can run only once. The result is
     * delivered on the main thread.
     */
    public void connectSelectedScanner() {
        ConnectionTask connectionTask = new ConnectionTask();
        connectionTask.execute((Void) null);
    }

    private class ConnectionTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String postExecuteMessage = null;
            try { // Scanner connection attempt started
                mObdServiceHelper2.startService();
            } catch (IOException e) {
                // A null result means the connection succeeded. Otherwise the string describes the
                // IOException. An unchecked exception, such as a NullPointerException when no
                // service is bound, is not caught here.
                postExecuteMessage = e.toString();
            }
            return postExecuteMessage;
        }

        @Override
        protected void onPostExecute(final String s) {
            scannerConnected(s);
        }
    }

    private void scannerConnected(String message) {
        isServiceConnected = message == null;
        if (isServiceConnected && mWaitingJobs != null) {
            startScan(mWaitingJobs);
            mWaitingJobs = null;
        }
        if (mConnectionInteractionListener2 != null) {
            mConnectionInteractionListener2.onScannerConnected(message);
        }
    }

    public void checkValidity() {
        // The stored email and auth token are used to build the client. The request runs on the io
        // scheduler and the result is delivered on the main thread.
        ApiService apiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        apiService.checkValidation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ValidationResponse>() {
                    @Override
                    public void onSuccess(ValidationResponse validationResponse) {
                        // Exactly one of the two arguments is non-null. Results are dropped if no
                        // listener is set.
                        if (mConnectionInteractionListener2 != null) {
                            mConnectionInteractionListener2
                                    .onValidationInteraction(validationResponse, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mConnectionInteractionListener2 != null) {
                            mConnectionInteractionListener2
                                    .onValidationInteraction(null, e);
                        }
                    }
                });
    }

    /**
     * onScannerConnected gets null on success and an error description on failure.
     */
    public interface ConnectionInteractionListener2 {
        void onValidationInteraction(ValidationResponse validationResponse, Throwable error);

        void onScannerConnected(String errorString);
    }

    public void startFetchingVin() {
        // Queues one job per VIN command onto the existing queue without clearing it, then starts
        // the worker thread.
        for (String vin : VinCommands.getCommands()) {
            IotaCommandPid iotaCommandPid = new IotaCommandPid(vin);
            ObdJob2 job = new ObdJob2(iotaCommandPid);
            mObdServiceHelper2.setBlockingQueue(job);
        }
        mObdServiceHelper2.startThread();
    }

    public String getVinResult() {
        return mObdServiceHelper2.getVinResult();
    }

    public void bindConnectionService(Context context) {
        // RC_SCAN selects ModuleScanService.
        mObdServiceHelper2.doBindService(context, GlobalStaticKeys.RC_SCAN);
    }

    public void unbindService(Context context) {
        mObdServiceHelper2.doUnbindService(context);
    }


    public void setIsServiceBound(boolean isServiceBound) {
        mObdServiceHelper2.setIsServiceBound(isServiceBound);
    }

    public boolean isServiceBound() {
        return mObdServiceHelper2.isServiceBound();
    }


    public void stopConnection() {
        isServiceConnected = false;
        mWaitingJobs = null;
        mObdServiceHelper2.stopService();
    }

    public void stopThread() {
        mObdServiceHelper2.stopThread();
    }

    public void emptyListener() {
        mObdServiceHelper2.emptyListener();
    }

    public void dequeueThread() {
        mObdServiceHelper2.clearQueue();
    }

    public void setBroken(boolean broken) {
        if (mObdServiceHelper2 != null) {
            mObdServiceHelper2.setBroken(broken);
        }
    }

    public void reconnectSocket() {
        if (mObdServiceHelper2 != null) {
            mObdServiceHelper2.reconnectSocket();
        }
    }

    public void initializeReconnectionListener(Context context) {
        if (mObdServiceHelper2 != null) {
            mObdServiceHelper2.initializeReconnectionListener(context);
        }
    }

    /**
     * The queue is reset before the jobs are added, so jobs left from an earlier scan are not run
     * again.
     */
    public void startScan(List<ObdJob2> obdJob2List) {
        if (!isServiceConnected) {
            mWaitingJobs = new ArrayList<>(obdJob2List);
            return;
        }
        mObdServiceHelper2.initializeQueue();
        mObdServiceHelper2.setBlockingQueue(obdJob2List);
        mObdServiceHelper2.startThread();
    }

    public void startScan(LinkedBlockingDeque<ObdJob2> jobs) {
        mObdServiceHelper2.initializeQueue();
        mObdServiceHelper2.setBlockingQueue(jobs);
        mObdServiceHelper2.startThread();
    }

    public void setBlockingQueue(List<ObdJob2> obdJob2List) {
        mObdServiceHelper2.setBlockingQueue(obdJob2List);
    }
}
