package com.veldatia.carpm_mechanic.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import java.util.concurrent.TimeUnit;

/**
 * Builds the app's push notifications on its one channel and queues the background tasks a push
 * asks for.
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Android keeps channel settings under this id, so changing it creates a new channel and
     * leaves the user's settings for the old one behind.
     */
    public static final String CHANNEL_ID = "mechanic_channel";
    private static final String CHANNEL_NAME = "Notifications";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Channels exist only from Android O; before that there is nothing to create. From O on,
     * notifications built on CHANNEL_ID are not shown until this has run. Running it again with
     * the same id keeps the settings the user has made.
     */
    public void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * The service is looked up on first use and reused after that.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /** Tapping opens contentIntent; swiping it away sends deleteIntent. */
    public NotificationCompat.Builder getChannelNotification(String title, String content,
                                                             PendingIntent contentIntent,
                                                             PendingIntent deleteIntent) {
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true);
    }

    /**
     * With a null image this is the plain text notification. With an image, the picture style
     * replaces the big-text style that getChannelNotification set.
     */
    public NotificationCompat.Builder getChannelImageNotification(String title, String content, Bitmap image,
                                                                  PendingIntent contentIntent,
                                                                  PendingIntent deleteIntent) {
        NotificationCompat.Builder builder = getChannelNotification(title, content, contentIntent, deleteIntent);
        if (image != null) {
            builder.setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }
        return builder;
    }

    /**
     * No task starts until the device has a connected network.
     */
    private Constraints networkConstraints() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    /** Runs the background task named by tag once, with its input if any. */
    public void createOneOffTask(String tag, Data inputData) {
        // Every task runs UpdateDataWorker; only the tag and the input set them apart.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setConstraints(networkConstraints())
                .addTag(tag);
        // Without input the worker receives WorkManager's empty Data.
        if (inputData != null) builder.setInputData(inputData);
        WorkManager.getInstance(this).enqueue(builder.build());
    }

    /** Runs the background task named by tag every periodSeconds. */
    public void createPeriodicTask(String tag, long periodSeconds) {
        // WorkManager raises any period below its 15-minute minimum (900 seconds) to that minimum.
        // Each call enqueues another request: an earlier task with the same tag is not replaced.
        WorkManager.getInstance(this).enqueue(new PeriodicWorkRequest.Builder(UpdateDataWorker.class,
                periodSeconds, TimeUnit.SECONDS)
                .setConstraints(networkConstraints())
                .addTag(tag)
                .build());
    }
}
