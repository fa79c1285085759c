package com.veldatia.carpm_mechanic.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.BasicScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.LiveScanService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.Mode5ScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.Mode6ScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.ModuleScanService;
import com.veldatia.carpm_mechanic.services.obdServices.scanService.TrackModeScanObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FreezeFrameObdService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Owns the binding to one OBD service and forwards calls to it. Most forwards do nothing until
 * onServiceConnected has stored the service; the calibration, CVN, ECU name, VIN, startService,
 * deque and delay methods throw instead.
 */
public class ObdServiceHelper2 {

    public interface ReconnectionListener {
        void onReconnectionFailure(String message);
    }

    public interface ServiceConnectionListener {
        void onServiceConnected(boolean isConnected);
    }

    private AbstractObdService2 mAbstractObdService2;
    private boolean isServiceBound = false;
    private int mTypeOfService;
    private ServiceConnectionListener mServiceConnectionListener;
    private ReconnectionListener mReconnectionListener;

    ObdServiceHelper2() {
    }

    public void setServiceConnectionListener(Context context) {
        mServiceConnectionListener = (ServiceConnectionListener) context;
    }

    /**
     * Maps a scan type code to its service class. Codes not listed return null, which
     * doBindService reports as a failed connection.
     */
    private Intent getServiceIntent(Context context, int typeOfService) {
        switch (typeOfService) {
            case GlobalStaticKeys.RC_SCAN: // Module scans
            case GlobalStaticKeys.RC_RESCAN:
            case GlobalStaticKeys.RC_CLEAR:
            case GlobalStaticKeys.RC_CLEAR_ALL:
            case GlobalStaticKeys.RC_SCAN_AGAIN:
            case GlobalStaticKeys.RC_CLEAR_AGAIN: {
                return new Intent(context, ModuleScanService.class);
            }
            case GlobalStaticKeys.RC_LIVE_DATA: {
                return new Intent(context, LiveScanService.class);
            }
            case GlobalStaticKeys.RC_BASIC_SCAN:
            case GlobalStaticKeys.RC_READ_VIN: {
                return new Intent(context, BasicScanObdService.class);
            }
            case GlobalStaticKeys.RC_FREEZE_FRAME: {
                return new Intent(context, FreezeFrameObdService.class);
            }
            case GlobalStaticKeys.RC_MODE_6: {
                return new Intent(context, Mode6ScanObdService.class);
            }
            case GlobalStaticKeys.RC_MODE_5: {
                return new Intent(context, Mode5ScanObdService.class);
            }
            case GlobalStaticKeys.RC_TRACK_MODE: {
                return new Intent(context, TrackModeScanObdService.class);
            }
        }
        return null;
    }

    /**
     * If already bound, this reports success right away and ignores typeOfService. Switching to a
     * different service type needs doUnbindService first.
     */
    public void doBindService(Context context, int typeOfService) {
        if (isServiceBound) {
            if (mServiceConnectionListener != null) {
                mServiceConnectionListener.onServiceConnected(true);
            }
        } else {
            mTypeOfService = typeOfService;
            Intent intent = getServiceIntent(context, typeOfService);
            if (intent == null) {
                if (mServiceConnectionListener != null) {
                    mServiceConnectionListener.onServiceConnected(false);
                }
                return;
            }
            // The service is started as well as bound, so it keeps running after unbind until it
            // is stopped explicitly.
            context.startService(intent);
            // Binding is asynchronous. isServiceBound and the service reference are set only in
            // onServiceConnected.
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void doUnbindService(Context context) {
        if (isServiceBound) {
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                // Connection was not registered; safe to ignore
            }
            // Cleared even if unbindService threw, so a later doBindService binds again.
            isServiceBound = false;
        }
    }

    public boolean isServiceBound() {
        return isServiceBound;
    }

    /**
     * Overwrites the flag without binding or unbinding anything, so it can stop matching the real
     * connection state.
     */
    void setIsServiceBound(boolean isServiceBound) {
        this.isServiceBound = isServiceBound;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            isServiceBound = true;
            // The binder must be AbstractObdService2.ObdServiceBinder, or this throws
            // ClassCastException.
            mAbstractObdService2 = ((AbstractObdService2.ObdServiceBinder)service).getService();
            if (mServiceConnectionListener != null) {
                mServiceConnectionListener.onServiceConnected(true);
            }

        }

        // The service reference is kept after disconnect, so later calls still go to the old
        // instance.
        public void onServiceDisconnected(ComponentName className) {
            isServiceBound = false;
            if (mServiceConnectionListener != null) {
                mServiceConnectionListener.onServiceConnected(false);
            }
        }
    };

    public void startService() throws IOException {
        mAbstractObdService2.startService();
    }

    public void stopService() {
        // Stops the worker thread before the service itself. Nothing happens if the service is not
        // running.
        if (mAbstractObdService2 != null && mAbstractObdService2.isRunning()) {
            mAbstractObdService2.stopThread();
            mAbstractObdService2.stopService();
        }
    }

    void setServiceContext(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setContext(context);
        }
    }

    public void setObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setObdServiceListener(context);
        }
    }

    public void setBasicObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setBasicObdServiceListener(context);
        }
    }

    public void setQueueEmptyListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setQueueEmptyListener(context);
        }
    }

    public void setLiveObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setLiveObdServiceListener(context);
        }
    }

    public void setMode6ObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setMode6ObdServiceListener(context);
        }
    }

    public void setMode5ObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setMode5ObdServiceListener(context);
        }
    }

    public void setTrackModeObdServiceListener(Context context) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setTrackModeObdServiceListener(context);
        }
    }

    public String getCalibrationId() {
        return mAbstractObdService2.getCalibrationId();
    }

    public String getCvn() {
        return mAbstractObdService2.getCvn();
    }

    public String getEcuName() {
        return mAbstractObdService2.getEcuName();
    }

    public void initializeReconnectionListener(Context context) {
        // The Context must implement ReconnectionListener, or this throws ClassCastException.
        mReconnectionListener = (ReconnectionListener) context;
    }

    public void reconnectSocket() {
        if (mAbstractObdService2 != null) {
            try {
                // A failure is reported to the listener with the exception message. Nothing is
                // reported when no service is bound.
                mAbstractObdService2.clearInputStream();
            } catch (IOException e) {
                e.printStackTrace();
                if (mReconnectionListener != null) {
                    mReconnectionListener.onReconnectionFailure(e.getMessage());
                }
            }
        }
    }

    void initializeQueue() {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.initializeQueue();
        }
    }

    public void setBlockingQueue(ObdJob2 command) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setBlockingQueue(command);
        }
    }

    /**
     * Adds the jobs one by one in list order. An empty list adds nothing.
     */
    public void setBlockingQueue(List<ObdJob2> obdJob2List) {
        for (ObdJob2 obdJob2 : obdJob2List) {
            if (mAbstractObdService2 != null) {
                mAbstractObdService2.setBlockingQueue(obdJob2);
            }
        }
    }

    public void setBlockingQueue(LinkedBlockingDeque<ObdJob2> jobs) {
        mAbstractObdService2.setBlockingQueue(jobs);
    }

    public void setResponseTimeDelay(long delay) {
        mAbstractObdService2.setResponseTimeDelay(delay);
    }

    public void startThread() {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.startThread();
        }
    }

    void stopThread() {
        if (mAbstractObdService2 != null && mAbstractObdService2.isRunning()) {
            mAbstractObdService2.stopThread();
        }
    }

    public void clearQueue() {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.clearQueue();
        }
    }

    public void setBroken(boolean broken) {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.setBroken(broken);
        }
    }

    void emptyListener() {
        if (mAbstractObdService2 != null) {
            mAbstractObdService2.emptyListener();
        }
    }

    String getVinResult() {
        return mAbstractObdService2.getVinResult();
    }
}
