package com.veldatia.carpm_mechanic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldatia.carpm_mechanic.AnalyticsApplication;

/**
 * Records that a push notification was swiped away without being opened.
 */
public class DismissNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String notificationKey = intent.getStringExtra("notification_key");
        // Without a key there is no event name to send; the type check skips the event when the
        // application class is not AnalyticsApplication.
        if (notificationKey != null && context.getApplicationContext() instanceof AnalyticsApplication) {
            ((AnalyticsApplication) context.getApplicationContext()).trackEvent(notificationKey + "_dismissed");
        }
    }
}
