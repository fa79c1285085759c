package com.veldatia.carpm_mechanic.services.obdServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the scan services. It holds the socket to the scanner, the job queue with a temp queue
 * for retries that run ahead of it, what the scan learned (protocol, VIN, calibration id, CVN,
 * ECU name) and one listener per kind of client; a bound client fills the queue and starts the
 * worker thread, which runs executeQueue() until it returns or is interrupted.
 */
public abstract class AbstractObdService2 extends Service {

    /**
     * The full-scan listener. Here queueOrBreakCommands takes an exception string, unlike the
     * other listeners.
     */
    public interface ObdServiceListener {
        void queueOrBreakCommands(String exception);

        void rescheduleTimer();

        void onMode1Update(String mode1Name, String mode1Code, String mode1Value, String mode1PartialStatus,
                           String mode1DTCPendingCount, String mode1Protocol,
                           String mode1RawData, String mode1Exception);

        void onSigmaUpdate(String dataPid, String dataValue, String dataRawData,
                           String dataHeader, String dataDecoded,
                           String dataProtocol, String dataRawException,
                           String dataModuleName, boolean dataUpdateStatus);

        void onIotaUpdate(String commandName, String value, String header, String protocolNumber,
                          String state);

        void onBasicUpdate(String commandName, String value, String rawData, String header,
                           String protocolName, String protocolNumber, String state);
    }

    public interface BasicObdServiceListener {
        void queueOrBreakCommands();

        void onBasicUpdate(String commandName, String value, String rawData, String header,
                           String protocolName, String protocolNumber, String state);
    }

    public interface LiveObdServiceListener {
        void queueOrBreakCommands();

        void onConfigLiveDataUpdate(String commandCodeName, String metricResult, String imperialResult,
                                    String protocolName, String protocolNumber, String rawData,
                                    String jobState, AdvanceLiveCommandsContract commandsContract);

        void onLiveDataUpdate(String cmd, String commandCodeName, String metricResult,
                              String imperialResult, String protocolName, String protocolNumber,
                              String rawData, String jobState,
                              AdvanceLiveCommandsContract commandsContract, int dataType);
    }

    public interface Mode5ObdServiceListener {
        void queueOrBreakCommands();

        void onMode5Update(String commandName, String commandCodeName, String metricResult,
                           String rawData, String header, String protocolName,
                           String protocolNumber, String jobState);
    }

    public interface Mode6ObdServiceListener {
        void queueOrBreakCommands();

        void onMode6Update(String commandName, String commandCode, String result, String rawData,
                           String header, String protocolName, String protocolNumber,
                           String jobState);
    }

    public interface TrackModeObdServiceListener {
        void queueOrBreakCommands(boolean queueFinished);

        void onTrackModeUpdate(String metricResult, String imperialResult);
    }

    public class ObdServiceBinder extends Binder {
        public AbstractObdService2 getService() {
            return AbstractObdService2.this;
        }
    }

    private final IBinder mBinder = new ObdServiceBinder();

    /**
     * A deque rather than a plain queue, so a job can be put at the front as well as at the back.
     */
    protected final LinkedBlockingDeque<ObdJob2> mBlockingQueue = new LinkedBlockingDeque<>();
    protected final BlockingQueue<ObdJob2> mTempQueue = new LinkedBlockingQueue<>();
    protected Context mContext;
    protected boolean isRunning = false;
    private boolean isBroken = false;
    /**
     * Set by the subclass; this class only holds it.
     */
    protected BluetoothConnectionWrapper.BluetoothSocketWrapper mBluetoothSocket;

    /**
     * What the scan has learned. Each value is null until the subclass fills it, so the getters
     * below may return null.
     */
    protected String mProtocolName;
    protected String mProtocolNumber;
    protected String mVinResult;
    protected String mCalibrationId;
    protected String mCvn;
    protected String mEcuName;

    protected ObdServiceListener mObdServiceListener;
    protected BasicObdServiceListener mBasicObdServiceListener;
    /**
     * The interface is declared in AbstractObdService, so one client type can serve both service
     * families.
     */
    protected AbstractObdService.QueueEmptyListener mQueueEmptyListener;
    protected LiveObdServiceListener mLiveObdServiceListener;
    protected Mode5ObdServiceListener mMode5ObdServiceListener;
    protected Mode6ObdServiceListener mMode6ObdServiceListener;
    protected TrackModeObdServiceListener mTrackModeObdServiceListener;

    private Thread mThread;

    public abstract void startService() throws IOException;

    public abstract void stopService();

    public abstract void reconnectSocket() throws IOException;

    public abstract void clearInputStream() throws IOException;

    protected abstract void executeQueue() throws InterruptedException;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it; clients reach it only by
        // binding.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The worker is interrupted so it does not outlive the service.
        stopThread();
        super.onDestroy();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    // Each listener setter takes the bound client, which must implement that listener.
    public void setObdServiceListener(Context context) {
        mObdServiceListener = (ObdServiceListener) context;
    }

    public void setBasicObdServiceListener(Context context) {
        mBasicObdServiceListener = (BasicObdServiceListener) context;
    }

    public void setQueueEmptyListener(Context context) {
        mQueueEmptyListener = (AbstractObdService.QueueEmptyListener) context;
    }

    public void setLiveObdServiceListener(Context context) {
        mLiveObdServiceListener = (LiveObdServiceListener) context;
    }

    public void setMode5ObdServiceListener(Context context) {
        mMode5ObdServiceListener = (Mode5ObdServiceListener) context;
    }

    public void setMode6ObdServiceListener(Context context) {
        mMode6ObdServiceListener = (Mode6ObdServiceListener) context;
    }

    public void setTrackModeObdServiceListener(Context context) {
        mTrackModeObdServiceListener = (TrackModeObdServiceListener) context;
    }

    /**
     * Drops every listener, so a client that is leaving gets no more callbacks from a worker
     * that is still running.
     */
    public void emptyListener() {
        // This does not stop the worker or clear the queues; jobs already queued still run, with
        // no one told of them.
        mObdServiceListener = null;
        mBasicObdServiceListener = null;
        mQueueEmptyListener = null;
        mLiveObdServiceListener = null;
        mMode5ObdServiceListener = null;
        mMode6ObdServiceListener = null;
        mTrackModeObdServiceListener = null;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean isBroken() {
        return isBroken;
    }

    public void setBroken(boolean broken) {
        isBroken = broken;
    }

    public String getVinResult() {
        return mVinResult;
    }

    public String getCalibrationId() {
        return mCalibrationId;
    }

    public String getCvn() {
        return mCvn;
    }

    public String getEcuName() {
        return mEcuName;
    }

    /**
     * Empties both queues for a new scan. The queues are emptied, not replaced, because a worker
     * may already be waiting on them.
     */
    public void initializeQueue() {
        mBlockingQueue.clear();
        mTempQueue.clear();
    }

    public void setBlockingQueue(ObdJob2 job) {
        // Appends at the tail, behind the jobs already waiting.
        mBlockingQueue.add(job);
    }

    public void setBlockingQueue(LinkedBlockingDeque<ObdJob2> jobs) {
        // The jobs are appended in the argument's order. The argument itself is not kept, so later
        // changes to it do not reach this queue.
        mBlockingQueue.addAll(jobs);
    }

    protected void setTempQueue(ObdJob2 job) {
        // Protected, so only subclasses queue retries here.
        mTempQueue.add(job);
    }

    public void setResponseTimeDelay(long delay) {
        // The delay is static in ObdConfiguration, so it applies to every service that runs
        // ObdConfiguration commands.
        ObdConfiguration.setResponseTimeDelay(delay);
    }

    public boolean isQueueEmpty() {
        // Only the main queue is checked; a retry waiting in mTempQueue is not seen here.
        return mBlockingQueue.isEmpty();
    }

    public boolean isTempQueueEmpty() {
        return mTempQueue.isEmpty();
    }

    public void clearQueue() {
        // mTempQueue is left as it is, unlike in initializeQueue.
        mBlockingQueue.clear();
    }

    /**
     * Starts the worker unless one is still running; the scan services loop on the queue, so a new
     * batch of jobs is picked up by the worker that is already waiting.
     */
    public void startThread() {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mThread = new Thread(() -> {
            try {
                executeQueue();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so the thread ends marked as interrupted.
                Thread.currentThread().interrupt();
            }
        });
        mThread.start();
    }

    public void stopThread() {
        if (mThread != null) {
            // This only interrupts and does not wait, so the old worker may still be finishing a
            // command after this returns.
            mThread.interrupt();
            // With the field cleared, startThread can create a new worker at once, even while the
            // old one is finishing.
            mThread = null;
        }
    }
}
