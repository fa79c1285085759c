package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.setPlan;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.fcm.MyFirebaseMessagingService;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Job 26: push messages, the notifications they show and what their actions do. */
@RunWith(RobolectricTestRunner.class)
public class Job26PushTest {

    private Application mApp;
    private NotificationManager mNotifications;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // on line, with the work run as soon as it is enqueued
        StandIns.startWorkManager(Runnable::run);
        logIn();
        mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** Delivers a push message, its data given as key/value pairs, as Firebase hands it over. */
    private void push(String... data) {
        Intent message = new Intent(mApp, MyFirebaseMessagingService.class);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        idle();
    }

    /**
     * The title is a CharSequence, so it is compared with contentEquals. A null result is how the
     * tests show an action is absent.
     */
    private static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) return action;
        }
        return null;
    }

    @Test
    public void questionNotificationSendsTheAnswerToTheServer() throws Exception {
        push("key_key", "mechanic_global", "key_title", "Scanner survey",
                "key_message", "Did the scan go well?", "key_response", "yes", "key_call_us", "yes");

        Notification question = shadowOf(mNotifications).getNotification(212);
        assertNotNull("no notification shown", question);
        assertEquals("Scanner survey", question.extras.getString(Notification.EXTRA_TITLE));
        // key_call_us adds the call action; with no email key in the message, no email action is
        // shown.
        assertNotNull(action(question, mApp.getString(R.string.text_call_us)));
        assertNull(action(question, mApp.getString(R.string.text_email_us)));

        // (the server runs for the whole test run: earlier tests' answers are there too)
        int before = serverRecords("notify_responses").size();
        action(question, mApp.getString(R.string.text_no)).actionIntent.send();
        waitFor("the answer on the server", () -> serverRecords("notify_responses").size() > before);
        List<JsonObject> answers = serverRecords("notify_responses");
        JsonObject answer = answers.get(answers.size() - 1);
        assertEquals("no", answer.get("answer").getAsString());
        assertEquals("Did the scan go well?", answer.get("message").getAsString());
        // Answering removes the question notification.
        assertNull("the answered question stays shown", shadowOf(mNotifications).getNotification(212));
    }

    @Test
    public void remindMeShowsTheQuestionAgainAnHourLater() throws Exception {
        push("key_key", "mechanic_global", "key_title", "Scanner survey",
                "key_message", "Did the scan go well?", "key_remind_me", "Yes");
        Notification question = shadowOf(mNotifications).getNotification(212);
        action(question, mApp.getString(R.string.text_remind_me_one_hour)).actionIntent.send();
        idle();
        // Remind me removes the question at once and brings it back only by the alarm.
        assertNull(shadowOf(mNotifications).getNotification(212));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm must fall within one minute of an hour from now: 3,600,000 ms ahead, give or
        // take 60,000 ms.
        long inAnHour = System.currentTimeMillis() + 60 * 60 * 1000L;
        assertTrue(Math.abs(alarm.triggerAtTime - inAnHour) < 60 * 1000L);
        // The alarm is fired by hand; the question comes back under the same id with the same
        // text.
        alarm.operation.send();
        idle();
        Notification again = shadowOf(mNotifications).getNotification(212);
        assertEquals("Did the scan go well?", again.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void reportMessageLinksTheReportToItsScanAndOpensIt() throws Exception {
        ScanContract scan = new ScanContract();
        scan.setScanBackendId(8801);
        scan.setUserCarModelId(2677);
        scan.setSystem("Engine");
        scan.setScanStartDate("2024-01-01T10:00:00.000+0000");
        scan.setScanEndDate("2024-01-01T10:05:00.000+0000");
        // The scan is stored locally with backend id 8801, which the push names as
        // key_scan_patch_id; the report URL is written onto that scan.
        DataProvider.getInstance(mApp).startScan(scan);

        String url = StandIns.server().getBaseUrl() + "files/report_8801.pdf";
        push("key_key", "mechanic_report", "key_title", "Report ready", "key_message", "Your report is ready",
                "key_url", url, "key_scan_patch_id", "8801");
        assertEquals(url, DataProvider.getInstance(mApp).readScanFromPatchId(8801).getReportUrl());
        // The report notification id is 213 plus the patch id, 213 + 8801 = 9014 here, so each
        // scan's report has its own notification.
        Notification report = shadowOf(mNotifications).getNotification(213 + 8801);
        assertNotNull("no report notification", report);
        Intent open = shadowOf(report.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("redirect_report", false));
        assertEquals(8801, open.getIntExtra("report_scan_patch_id", 0));

        // tapped: the My Reports tab, where that scan's report opens
        setPlan(mApp.getString(R.string.key_premium));
        MainActivity main = open(MainActivity.class, open);
        // A lambda cannot assign a local variable, so the started intent is kept in a one-element
        // array.
        Intent[] view = new Intent[1];
        waitFor("the report to open", () -> (view[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertTrue(view[0].getData().toString().endsWith("report_8801.pdf"));

        // a report for a scan this phone never made shows nothing
        push("key_key", "mechanic_report", "key_title", "Report ready", "key_message", "Your report is ready",
                "key_url", url, "key_scan_patch_id", "9999");
        // No local scan has patch id 9999, so nothing is shown under 213 + 9999 = 10212.
        assertNull(shadowOf(mNotifications).getNotification(213 + 9999));
    }
}
