package com.veldatia.carpm_mechanic.fcm;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.receivers.DismissNotificationReceiver;
import com.veldatia.carpm_mechanic.receivers.NotificationReceiver;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        //send regId to your server
        saveAndPostToken(token);

    }

    private NotificationUtils mNotificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String notificationKey = data.get(getString(R.string.key_key));
        Log.d("LOG_TAG", "Remote message: " + data);
        AnalyticsApplication application = ((AnalyticsApplication) getApplication());
        // These fields are set on every message. onNewToken does not rely on them.
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mNotificationUtils = new NotificationUtils(this);

        // Messages without a key are ignored entirely, and unknown keys are only tracked as
        // received.
        if (notificationKey != null) {
            application.trackEvent(notificationKey + "_received");
            switch (notificationKey) {
                case "mechanic_report":
                    String messageBody = data.get(getString(R.string.key_message));
                    String title = data.get(getString(R.string.key_title));
                    String url = data.get(getString(R.string.key_url));
                    String scanPatchIdString = data.get(getString(R.string.key_scan_patch_id));
                    // A missing scan patch id falls back to 0. A present but non-numeric value
                    // throws NumberFormatException out of onMessageReceived, and the message is
                    // then dropped.
                    int scanPatchId = scanPatchIdString != null ? Integer.parseInt(scanPatchIdString) : 0;
                    checkReport(notificationKey, title, messageBody, url, scanPatchId);
                    break;

                case "mechanic_image":
                    // The image is downloaded synchronously on the message handling thread before
                    // the notification is built. A failed or missing URL gives a null bitmap.
                    sendImageNotification(notificationKey, data.get(getString(R.string.key_title)), data.get(getString(R.string.key_message)), getBitmapFromUrl(data.get(getString(R.string.key_image_url))));
                    break;

                case "mechanic_browser":
                    String messageContent = data.get(getString(R.string.key_message));
                    sendBrowserNotification(notificationKey, data.get(getString(R.string.key_title)), messageContent, data.get(getString(R.string.key_url)));
                    break;

                case "mechanic_image_browser":
                    String msgTitle = data.get(getString(R.string.key_title));
                    String msgContent = data.get(getString(R.string.key_message));
                    String pictureUrl = data.get(getString(R.string.key_image_url));
                    String browserUrl = data.get(getString(R.string.key_url));
                    sendBrowserImageNotification(notificationKey, msgTitle, msgContent, getBitmapFromUrl(pictureUrl), browserUrl);
                    break;

                case "mechanic_data_update":
                    mNotificationUtils.createOneOffTask("sync_task_one_off", null);
                    break;

                case "mechanic_periodic_data_update":
                    // 86400 = 24 * 60 * 60.
                    mNotificationUtils.createPeriodicTask("sync_task_periodic", 86400L);
                    break;

                case "mechanic_module_update":
                    // These keys only clear local data and show no notification.
                    mDataProvider.deleteAllModules();
                    break;

                case "mechanic_videos_update":
                    mDataProvider.deleteVideoLibrary();
                    break;

                case "mechanic_delete_personal_car":
                    mDataProvider.deletePersonalCarDetails();
                    break;

                case "mechanic_mapping_update":
                    mDataProvider.deleteMapping();
                    break;

                case "mechanic_live_commands_update":
                    mDataProvider.deleteAllLiveCommands();
                    break;

                case "mechanic_validation_update":
                    mNotificationUtils.createOneOffTask("task_validation_one_off", null);
                    break;

                case "mechanic_car_update":
                    mNotificationUtils.createOneOffTask("task_cars_one_off", null);
                    break;

                case "mechanic_subscription_discounts_update":
                    mNotificationUtils.createOneOffTask("task_discounts_one_off", null);
                    break;

                case "mechanic_restore_history":
                    mNotificationUtils.createOneOffTask("task_history_one_off", null);
                    break;

                case "mechanic_offer_update":
                    String subscriptionIds = data.get(getString(R.string.key_subscription_ids));
                    sendOfferNotification(notificationKey, data.get(getString(R.string.key_title)), data.get(getString(R.string.key_message)), subscriptionIds);
                    break;

                case "mechanic_refresh_email":
                    // Resetting both flags makes the email update prompt eligible to appear again.
                    mSessionManager.setKeyEmailUpdateClose(false);
                    mSessionManager.setKeyEmailUpdateStatus(false);
                    break;

                case "mechanic_misc":
                    String activity = data.get(getString(R.string.key_activity));
                    String miscMessage = data.get(getString(R.string.key_message));
                    title = data.get(getString(R.string.key_title));
                    // Without an activity target, no notification is posted for this key.
                    if (activity != null)
                        sendActivityNotification(notificationKey, title, miscMessage, activity);
                    break;

                case "mechanic_image_misc":
                    String miscTitle = data.get(getString(R.string.key_title));
                    String miscContent = data.get(getString(R.string.key_message));
                    String miscUrlImage = data.get(getString(R.string.key_image_url));
                    String miscActivity = data.get(getString(R.string.key_activity));
                    Bitmap miscBitmap = getBitmapFromUrl(miscUrlImage);
                    // The image is fetched even when no activity is given, but nothing is shown in
                    // that case.
                    if (miscActivity != null)
                        sendActivityImageNotification(notificationKey, miscTitle, miscContent, miscBitmap, miscActivity);
                    break;

                case "mechanic_global":
                    String globalContent = data.get(getString(R.string.key_message));
                    sendGlobalNotification(notificationKey, data.get(getString(R.string.key_title)), globalContent, data.get(getString(R.string.key_call_us)), data.get(getString(R.string.key_email_us)), data.get(getString(R.string.key_remind_me)), data.get(getString(R.string.key_response)));
                    break;

                case "mechanic_basic_live_data_update":
                    mNotificationUtils.createOneOffTask("task_basic_commands_one_off", null);
                    break;

                case "mechanic_spares_update":
                    String sparePartsUrl = data.get(getString(R.string.key_url));
                    // A missing URL is stored as null.
                    mSessionManager.setKeySparePartsUrl(sparePartsUrl);
                    break;

                case "mechanic_sale_update":
                    String startDay = data.get("start_day");
                    String startMonth = data.get("start_month");
                    String startYear = data.get("start_year");
                    String endDay = data.get("end_day");
                    String endMonth = data.get("end_month");
                    String endYear = data.get("end_year");
                    String saleTitle = data.get("sale_title");
                    String saleText = data.get("sale_text");
                    String saleSubText = data.get("sale_subtext");
                    // All nine sale fields must be present, or nothing is stored and no broadcast
                    // is sent. Any non-numeric date part throws from parseInt before the session
                    // is updated.
                    if (startDay != null && startMonth != null && startYear != null && endDay != null && endMonth != null && endYear != null && saleTitle != null && saleText != null && saleSubText != null) {
                        int intStartDay = Integer.parseInt(startDay);
                        int intStartMonth = Integer.parseInt(startMonth);
                        int intStartYear = Integer.parseInt(startYear);
                        int intEndDay = Integer.parseInt(endDay);
                        int intEndMonth = Integer.parseInt(endMonth);
                        int intEndYear = Integer.parseInt(endYear);
                        mSessionManager.setKeyScannerSaleParams(intStartDay, intStartMonth, intStartYear, intEndDay, intEndMonth, intEndYear, saleTitle, saleText, saleSubText);
                        Intent intentScannerSale = new Intent(getString(R.string.key_update_scanner_sale));
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentScannerSale);
                    }
                    break;

                case "mechanic_sale_update_subscription":
                    startDay = data.get("start_day");
                    startMonth = data.get("start_month");
                    startYear = data.get("start_year");
                    endDay = data.get("end_day");
                    endMonth = data.get("end_month");
                    endYear = data.get("end_year");
                    saleTitle = data.get("sale_title");
                    saleText = data.get("sale_text");
                    saleSubText = data.get("sale_subtext");
                    // Same rule as the scanner sale: all nine fields are required, and parse
                    // failures abort before anything is stored.
                    if (startDay != null && startMonth != null && startYear != null && endDay != null && endMonth != null && endYear != null && saleTitle != null && saleText != null && saleSubText != null) {
                        int intStartDay = Integer.parseInt(startDay);
                        int intStartMonth = Integer.parseInt(startMonth);
                        int intStartYear = Integer.parseInt(startYear);
                        int intEndDay = Integer.parseInt(endDay);
                        int intEndMonth = Integer.parseInt(endMonth);
                        int intEndYear = Integer.parseInt(endYear);
                        mSessionManager.setKeySubscriptionSaleParams(intStartDay, intStartMonth, intStartYear, intEndDay, intEndMonth, intEndYear, saleTitle, saleText, saleSubText);
                        Intent intentSubscriptionSale = new Intent(getString(R.string.key_update_subscription_sale));
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentSubscriptionSale);
                    }
                    break;
            }

        }
    }

    private PendingIntent getPendingIntentActivity(int id, Intent resultIntent, int flags) {
        // The parent stack is added so that Back from the opened screen goes to its declared
        // parents instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Add the intent to taskStackBuilder object
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        // Get the pending Intent from the stack
        PendingIntent contentIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From M onward the pending intent is made immutable in addition to the caller's
            // flags. Newer platform versions refuse pending intents that declare no mutability.
            contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_IMMUTABLE | flags);
        } else {
            contentIntent = stackBuilder.getPendingIntent(id, flags);
        }

        return contentIntent;
    }

    private PendingIntent getPendingIntentBroadcast(int id, Intent resultIntent, int flags) {
        PendingIntent contentIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Same immutability rule as the activity variant. The caller's flags, for example
            // ONE_SHOT or UPDATE_CURRENT, are kept.
            contentIntent = PendingIntent.getBroadcast(this, id, resultIntent, flags | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getBroadcast(this, id, resultIntent, flags);
        }
        return contentIntent;
    }

    private void sendBrowserNotification(String notificationKey, String title, String content, String url) {
        Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        channelIntent.putExtra("notification_key", notificationKey);
        channelIntent.putExtra("browser_url", url);
        // The activity and delete pending intents share request code 211, but they are different
        // kinds (activity vs broadcast), so they do not replace each other. UPDATE_CURRENT
        // refreshes the extras, such as the URL, on reuse.
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_BROWSER, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_BROWSER, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelNotification(title, content, pendingIntentActivity, pendingIntentBroadcast);
        // On O and later the channels must exist before notify, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        // The fixed id 211 means a newer browser notification replaces the previous one instead of
        // stacking.
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_BROWSER, notificationBuilder.build());
    }

    private void sendGlobalNotification(String notificationKey, String title, String content, String callUs, String emailUs, String remindMe, String response) {
        Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        channelIntent.putExtra("notification_key", notificationKey);
        // NEW_TASK with CLEAR_TASK discards any existing task for the app, so tapping starts from
        // a fresh MainActivity.
        channelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_GLOBAL, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_GLOBAL, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelNotification(title, content, pendingIntentActivity, pendingIntentBroadcast);
        // The flags are compared, ignoring case, to the app's own "yes" text. Any other value or a
        // missing value hides that action.
        if (response != null && response.equalsIgnoreCase(getString(R.string.text_yes))) {
            Intent yesIntent = new Intent(this, NotificationReceiver.class);
            yesIntent.putExtra(getString(R.string.key_type), getString(R.string.text_yes).toLowerCase());
            yesIntent.putExtra(getString(R.string.key_title), title);
            yesIntent.putExtra(getString(R.string.key_message), content);
            // Request codes 4 and 5 are kept apart from the call, email and remind codes 1 to 3.
            // ONE_SHOT makes each answer usable once.
            PendingIntent yesPendingIntent = getPendingIntentBroadcast(4, yesIntent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(0, getString(R.string.text_yes), yesPendingIntent);

            Intent noIntent = new Intent(this, NotificationReceiver.class);
            noIntent.putExtra(getString(R.string.key_type), getString(R.string.text_no).toLowerCase());
            noIntent.putExtra(getString(R.string.key_title), title);
            noIntent.putExtra(getString(R.string.key_message), content);
            // Own request code, otherwise the "yes" pending intent would be reused
            PendingIntent noPendingIntent = getPendingIntentBroadcast(5, noIntent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(0, getString(R.string.text_no), noPendingIntent);
        }
        if (callUs != null && callUs.equalsIgnoreCase(getString(R.string.text_yes))) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15550100000"));
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = getPendingIntentActivity(1, callIntent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(R.drawable.ic_call_black, this.getString(R.string.text_call_us), pendingIntent);
        }
        if (emailUs != null && emailUs.equalsIgnoreCase(getString(R.string.text_yes))) {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822");
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
            mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = getPendingIntentActivity(2, mailIntent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(R.drawable.ic_feedback_black, this.getString(R.string.text_email_us), pendingIntent);
        }
        if (remindMe != null && remindMe.equalsIgnoreCase(getString(R.string.text_yes))) {
            Intent remindMeIntent = new Intent(this, NotificationReceiver.class);
            remindMeIntent.putExtra(getString(R.string.key_type), getString(R.string.key_remind_me));
            remindMeIntent.putExtra(getString(R.string.key_title), title);
            remindMeIntent.putExtra(getString(R.string.key_message), content);
            remindMeIntent.putExtra(getString(R.string.key_remind_me), remindMe);
            // Unlike the other actions, this is not one-shot. UPDATE_CURRENT lets a later reminder
            // overwrite the title and message extras.
            PendingIntent remindMePendingIntent = getPendingIntentBroadcast(3, remindMeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.addAction(android.R.drawable.ic_popup_reminder, this.getString(R.string.text_remind_me_one_hour), remindMePendingIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_GLOBAL, notificationBuilder.build());
    }

    private void checkReport(String notificationKey, String title, String messageBody, String url, int scanPatchId) {
        // This updates the report URL for the scan first. The result decides the path: more than
        // zero rows means a normal report, and -1 means the conflict path below. Any other value
        // (for example 0) shows nothing.
        int updatedRow = mDataProvider.updateReportInScan(scanPatchId, url);
        ReportContract reportContract = mDataProvider.readReportFromScanPatchId(scanPatchId);
        // If no report row exists for this id, nothing is shown or broadcast, even when the update
        // above changed a row.
        if (reportContract == null)
            return;
        if (updatedRow > 0) {
            sendReportNotification(notificationKey, title, messageBody, reportContract);
        } else if (updatedRow == -1) {
            String defaultPdfFileName;
            String licenseNumber = reportContract.getLicenseNum();
            // Example: scan patch id 42 with created-at "X" gives "42_X.pdf". With a license
            // number "L" it becomes "42_X_L.pdf", and only that longer name is deleted.
            defaultPdfFileName = String.format(Locale.getDefault(), "%d%s%s%s", reportContract.getScanPatchId(), "_", reportContract.getCreatedAt(), ".pdf");
            String dynamicPdfFileName = defaultPdfFileName;
            if (licenseNumber != null)
                dynamicPdfFileName = String.format(Locale.getDefault(), "%d%s%s%s%s%s", reportContract.getScanPatchId(), "_", reportContract.getCreatedAt(), "_", reportContract.getLicenseNum(), ".pdf");
            File directory = Environment.getExternalStorageDirectory();

            // Constructor takes full file path and file name
            File fileDynamic = new File(directory.getAbsolutePath(), dynamicPdfFileName);
            if (fileDynamic.exists())
                fileDynamic.delete();

            int updatedRowConflict = mDataProvider.updateUrlInConflictReport(scanPatchId, url);
            if (updatedRowConflict > 0) {
                sendReportNotification(notificationKey, title, messageBody, reportContract);
            }
        }
    }

    private void sendReportNotification(String notificationKey, String title, String messageBody, ReportContract reportContract) {
        if (reportContract != null) {
            Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            channelIntent.putExtra("notification_key", notificationKey);
            channelIntent.putExtra("redirect_report", true);
            channelIntent.putExtra("report_car_make", reportContract.getCarMakeName());
            channelIntent.putExtra("report_scan_patch_id", reportContract.getScanPatchId());
            channelIntent.putExtra("report_ucm_id", reportContract.getUserCarModelId());
            PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_REPORT, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
            deleteIntent.putExtra("notification_key", notificationKey);
            PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_REPORT, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelNotification(title, messageBody, pendingIntentActivity, pendingIntentBroadcast);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                mNotificationUtils.createChannels();
            // The notification id is offset by the scan patch id, so each report gets its own
            // notification and a second report does not replace the first. A repeat message for
            // the same scan patch id replaces that report's notification.
            mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_REPORT + reportContract.getScanPatchId(), notificationBuilder.build());

            Intent broadcastIntent = new Intent(getString(R.string.key_report_added));
            broadcastIntent.putExtra("report_scan_patch_id", reportContract.getScanPatchId());
            broadcastIntent.putExtra("report_ucm_id", reportContract.getUserCarModelId());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
        }
    }

    private void sendActivityNotification(String notificationKey, String title, String messageBody, String activity) {
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_MISC, getIntentActivity(notificationKey, activity), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_MISC, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelNotification(title, messageBody, pendingIntentActivity, pendingIntentBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_MISC, notificationBuilder.build());
    }

    private Intent getIntentActivity(String notificationKey, String activity) {
        Intent intent;
        // Callers pass only a non-null activity, since switching on null would throw. Unknown
        // names open MainActivity.
        switch (activity) {
            case "homepage":
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("redirect_report", false);
                break;

            case "my_reports":
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("redirect_report", true);
                break;

            case "buy_scanner":
                intent = new Intent(this, BuyScannerActivity.class);
                break;

            // The subscription screen is chosen by whether subscription contracts are stored
            // locally for the pricing region.
            case "buy_subscription":
                DataProvider dataProvider = DataProvider.getInstance(this);
                boolean showIndianPricing = isCountryIndian(this);
                boolean subscriptionContractAvailable = dataProvider.isSubscriptionContractsAvailable(showIndianPricing);
                if (subscriptionContractAvailable)
                    intent = new Intent(this, NewSubscriptionActivity.class);
                else
                    intent = new Intent(this, SubscriptionActivity.class);
                break;

            default:
                intent = new Intent(this, MainActivity.class);
                break;
        }
        intent.putExtra("notification_key", notificationKey);
        return intent;
    }


    private void sendImageNotification(String notificationKey, String title, String messageBody, Bitmap myBitmap) {
        Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        channelIntent.putExtra("notification_key", notificationKey);
        channelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_IMAGE, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_IMAGE, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelImageNotification(title, messageBody, myBitmap, pendingIntentActivity, pendingIntentBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_IMAGE, notificationBuilder.build());
    }

    private void sendBrowserImageNotification(String notificationKey, String title, String content, Bitmap bitmap, String url) {
        Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        channelIntent.putExtra("notification_key", notificationKey);
        channelIntent.putExtra("browser_url", url);
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_BROWSER, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_BROWSER, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelImageNotification(title, content, bitmap, pendingIntentActivity, pendingIntentBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_BROWSER, notificationBuilder.build());
    }

    private void sendActivityImageNotification(String notificationKey, String title, String messageBody, Bitmap myBitmap, String activity) {
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_MISC, getIntentActivity(notificationKey, activity), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_MISC, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelImageNotification(title, messageBody, myBitmap, pendingIntentActivity, pendingIntentBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_IMAGE_MISC, notificationBuilder.build());
    }

    private void sendOfferNotification(String notificationKey, String title, String messageBody, String subscriptionIds) {
        // The subscription ids are passed to the background task even if null. The task is queued
        // before the notification is built.
        Data data = new Data.Builder().putString("subscription_ids", subscriptionIds).build();
        mNotificationUtils.createOneOffTask("task_offers_one_off", data);
        DataProvider dataProvider = DataProvider.getInstance(this);
        boolean showIndianPricing = isCountryIndian(this);
        boolean subscriptionContractAvailable = dataProvider.isSubscriptionContractsAvailable(showIndianPricing);
        Intent channelIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        // The MainActivity intent is always replaced here, so the offer notification opens one of
        // the subscription screens.
        if (subscriptionContractAvailable)
            channelIntent = new Intent(this, NewSubscriptionActivity.class);
        else
            channelIntent = new Intent(this, SubscriptionActivity.class);
        channelIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentActivity = getPendingIntentActivity(GlobalStaticKeys.RC_NOTIFICATION_OFFER, channelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(this, DismissNotificationReceiver.class);
        deleteIntent.putExtra("notification_key", notificationKey);
        PendingIntent pendingIntentBroadcast = getPendingIntentBroadcast(GlobalStaticKeys.RC_NOTIFICATION_OFFER, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = mNotificationUtils.getChannelNotification(title, messageBody, pendingIntentActivity, pendingIntentBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationUtils.createChannels();
        mNotificationUtils.getManager().notify(GlobalStaticKeys.RC_NOTIFICATION_OFFER, notificationBuilder.build());
    }

    /**
     * Any failure, including a null or malformed URL, is caught and returns null, so callers must
     * accept a null bitmap.
     */
    private Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (Exception e) {
            // Log exception
            e.printStackTrace();
            return null;
        }
    }

    private void saveAndPostToken(String newToken) {
        // The token is saved locally before the login check, so it is kept even when no account is
        // signed in.
        if (newToken == null)
            return;

        Context context = getApplicationContext();
        SessionManager sessionManager = new SessionManager(context);
        sessionManager.setKeyFcmToken(newToken);
        String email = sessionManager.getKeyEmail();
        String authToken = sessionManager.getKeyAuthToken();
        // Without stored credentials the token is not posted here.
        if (email == null || authToken == null)
            return;

        Fcm fcm = new Fcm();
        fcm.setToken(newToken);
        fcm.setDevice(GlobalStaticKeys.getAppDevice());
        fcm.setVersion(GlobalStaticKeys.getAppVersionCode());
        fcm.setProductId(sessionManager.getKeyProductId());
        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        fcm.setIdentifier(deviceId);
        fcm.setPhoneName(String.format("%s%s%s", Build.MANUFACTURER, " - ", Build.MODEL));
        PostFcm postFcm = new PostFcm();
        postFcm.setFcm(fcm);
        ApiService apiService = RetrofitService.createService(ApiService.class, email, authToken);
        apiService.postFcmToken(postFcm)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private boolean isCountryIndian(Context context) {
        SessionManager sessionManager = new SessionManager(context);
        int countryId = sessionManager.getKeyCountry();
        // These country ids select Indian pricing, and every other id, including an unset one,
        // does not.
        return countryId == 1 || countryId == 18 || countryId == 25 || countryId == 97 || countryId == 145 || countryId == 197;
    }

}
