// Stand-in for play-services-gcm (GcmNetworkManager): schedule() creates the task's GcmTaskService
// and runs its onRunTask with the task's tag and extras on a background thread; a periodic task
// runs again every period (seconds) until a task with the same tag replaces it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Runnable> mPendingRepeats = new HashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmNetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void schedule(Task task) {
        Runnable pending = mPendingRepeats.get(task.getTag());
        if (pending != null) {
            if (!task.isUpdateCurrent()) {
                return;
            }
            mHandler.removeCallbacks(pending);
            mPendingRepeats.remove(task.getTag());
        }
        // Runs at once, ignoring network and charging needs, unlike the real manager.
        run(task);
        if (task instanceof PeriodicTask) {
            long periodMillis = ((PeriodicTask) task).getPeriod() * 1000L;
            Runnable repeat = new Runnable() {
                @Override
                public void run() {
                    GcmNetworkManager.this.run(task);
                    mHandler.postDelayed(this, periodMillis);
                }
            };
            mPendingRepeats.put(task.getTag(), repeat);
            mHandler.postDelayed(repeat, periodMillis);
        }
    }

    private void run(Task task) {
        mExecutor.execute(() -> {
            try {
                GcmTaskService service = task.getService().getDeclaredConstructor().newInstance();
                service.attachContext(mContext);
                // The result is ignored, so a reschedule request is never retried.
                service.onRunTask(new TaskParams(task.getTag(), task.getExtras()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + task.getService(), e);
            }
        });
    }
}
