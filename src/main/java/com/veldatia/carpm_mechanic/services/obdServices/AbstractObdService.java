package com.veldatia.carpm_mechanic.services.obdServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.RemoteCommandOutput;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the special-function OBD services. A bound client fills the job queue and starts the
 * worker thread, which runs executeQueue() until the subclass returns or the thread is
 * interrupted; the subclass owns the socket to the scanner.
 */
public abstract class AbstractObdService extends Service {

    /**
     * The bound client implements one of these. queueOrBreakCommands is called when the queue
     * drains, so the client either queues more jobs or stops the service.
     */
    public interface QueueEmptyListener {
        void queueOrBreakCommands();
    }

    public interface VinReadListener {
        void queueOrBreakCommands();

        void onVinUpdate(String obdCommandName, String formattedResult, String rawResult, String header,
                         String protocolName, String protocolNumber, String task);
    }

    public interface LiveQueueEmptyListener {
        void queueOrBreakCommands();

        void onLiveDataUpdate(String currentPid, String commandName, String metricValue,
                              String imperialMetricValue, String protocolNumber, String rawResult,
                              String rawException, AdvanceLiveCommandsContract commandsContract,
                              int formula);
    }

    public interface RemoteDiagnosticServiceListener {
        void queueOrBreakCommands();

        void onRemoteCommandUpdate(RemoteCommandOutput output);
    }

    public class ObdServiceBinder extends Binder {
        public AbstractObdService getService() {
            return AbstractObdService.this;
        }
    }

    private final IBinder mBinder = new ObdServiceBinder();

    /**
     * Filled from the client's thread and drained by the worker; the blocking queues are
     * thread-safe, so add and take need no extra lock.
     */
    protected final BlockingQueue<ObdJob> blockingQueue = new LinkedBlockingQueue<>();
    protected final BlockingQueue<ObdJob2> blockingQueue2 = new LinkedBlockingQueue<>();
    protected Context mContext;
    protected boolean isRunning = false;
    protected QueueEmptyListener mListener;
    protected VinReadListener mVinReadListener;
    protected LiveQueueEmptyListener mLiveQueueEmptyListener;
    protected RemoteDiagnosticServiceListener mRemoteDiagnosticServiceListener;
    private Thread mThread;

    public abstract void startService() throws IOException;

    public abstract void stopService();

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
    public void setListener(Context context) {
        mListener = (QueueEmptyListener) context;
    }

    public void setVinReadListener(Context context) {
        mVinReadListener = (VinReadListener) context;
    }

    public void setLiveQueueEmptyListener(Context context) {
        mLiveQueueEmptyListener = (LiveQueueEmptyListener) context;
    }

    public void setRemoteDiagnosticServiceListener(Context context) {
        mRemoteDiagnosticServiceListener = (RemoteDiagnosticServiceListener) context;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setBlockingQueue(ObdJob job) {
        blockingQueue.add(job);
    }

    public void setBlockingQueue2(ObdJob2 job) {
        blockingQueue2.add(job);
    }

    public void setResponseTimeDelay(long delay) {
        // The delay is static in ObdCommand, so it applies to every command of every service.
        ObdCommand.setResponseTimeDelay(delay);
    }

    public boolean isQueueEmpty() {
        return blockingQueue.isEmpty();
    }

    public void clearQueue() {
        blockingQueue.clear();
    }

    public void clearQueue2() {
        blockingQueue2.clear();
    }

    /**
     * Starts the worker unless one is still running, so a client that queues more jobs while the
     * worker is busy does not get a second consumer on the same queue.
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
