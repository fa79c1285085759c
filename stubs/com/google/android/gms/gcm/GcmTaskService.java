// Stand-in for play-services-gcm (GcmTaskService): a service whose onRunTask GcmNetworkManager
// calls, on a background thread, for each scheduled task.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    /** Called when tasks must be scheduled again (app update or reinstall). */
    public void onInitializeTasks() {
    }

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Lets GcmNetworkManager give a service it created the application's context. */
    void attachContext(Context context) {
        attachBaseContext(context);
    }
}
