package com.veldatia.carpm_mechanic.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Data;

import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.fcm.NotificationUtils;

/**
 * The actions of a question notification: a yes or no answer is sent to the server; "remind me"
 * shows the notification again an hour later.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Answering cancels the notification with this id. The reminder is posted under the same id,
     * so it replaces one that is still shown.
     */
    private static final int NOTIFICATION_ID = 212;
    /**
     * Set only on the alarm's intent below, so the alarm's broadcast shows the reminder instead of
     * being read as an answer.
     */
    private static final String TYPE_SHOW = "show_reminder";
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(context.getString(R.string.key_type));
        String title = intent.getStringExtra(context.getString(R.string.key_title));
        String message = intent.getStringExtra(context.getString(R.string.key_message));
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // An intent without a type is ignored. Title and message may still be null and are passed
        // on as they are.
        if (type == null) return;

        if (type.equals(TYPE_SHOW)) {
            showReminder(context, notificationUtils, title, message);
            return;
        }
        notificationUtils.getManager().cancel(NOTIFICATION_ID);
        if (type.equals(context.getString(R.string.key_remind_me))) {
            Intent showIntent = new Intent(context, NotificationReceiver.class)
                    .putExtra(context.getString(R.string.key_type), TYPE_SHOW)
                    .putExtra(context.getString(R.string.key_title), title)
                    .putExtra(context.getString(R.string.key_message), message);
            // Request code 6 with FLAG_UPDATE_CURRENT reuses one PendingIntent with the newest
            // extras. set() then replaces an earlier alarm, so a second "remind me" leaves only
            // the latest reminder.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 6, showIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | immutable());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // The alarm is due one hour of wall-clock time from now and wakes the device;
                // set() is inexact, so it may fire later.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ONE_HOUR, pendingIntent);
            }
        } else {
            // "yes" or "no": the answer goes to the server with the question
            notificationUtils.createOneOffTask("task_notify_one_off", new Data.Builder()
                    .putString(context.getString(R.string.key_title), title)
                    .putString(context.getString(R.string.key_message), message)
                    .putString(context.getString(R.string.key_response), type)
                    .build());
        }
    }

    private void showReminder(Context context, NotificationUtils notificationUtils, String title, String message) {
        // Tapping the reminder opens MainActivity in a new task with the old task cleared.
        Intent openIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | immutable());
        notificationUtils.createChannels();
        notificationUtils.getManager().notify(NOTIFICATION_ID,
                notificationUtils.getChannelNotification(title, message, contentIntent, null).build());
    }

    private static int immutable() {
        // FLAG_IMMUTABLE exists only from API 23 (M); below that no flag is added.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
