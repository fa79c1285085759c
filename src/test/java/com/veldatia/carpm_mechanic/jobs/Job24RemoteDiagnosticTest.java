/*
 * Drives remote diagnostic from end to end under Robolectric. An expert opens a chat room by its
 * code, and the mechanic joins it through the drawer, the disclaimer and the code dialog. The
 * expert's commands and the car's replies are then read back from the Firebase chats tree. setUp
 * logs in and binds a live CommandRunningService, and tearDown stops it only if it is still
 * running, before JobTests.cleanUp resets shared state. The static helpers rely on idle() to flush
 * pending callbacks, so each read reflects the database after the last write.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.bindService;
import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openFromDrawer;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Chat;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Message;
import com.veldatia.carpm_mechanic.pages.remoteDiagnostic.RemoteChattingActivity;
import com.veldatia.carpm_mechanic.pages.remoteDiagnostic.RemoteDiagnosticDisclaimerActivity;
import com.veldatia.carpm_mechanic.services.obdServices.remoteDiagnosticService.CommandRunningService;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 24: remote diagnostic: the disclaimer, the chat, and the expert's commands run on the car. */
@RunWith(RobolectricTestRunner.class)
public class Job24RemoteDiagnosticTest {

    private Application mApp;
    /**
     * Kept so tearDown can stop the service that the chat's command runner binds to; it is set in
     * setUp before every test.
     */
    private CommandRunningService mService;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.pairScanner(StandIns.car());
        logIn();
        // the chat's command runner binds to a real instance of the service
        mService = bindService(CommandRunningService.class);
    }

    @After
    public void tearDown() {
        // The stop calls are made only while the service reports it is running, but cleanUp runs
        // in every case so the next test starts from reset state.
        if (mService.isRunning()) {
            mService.stopThread();
            mService.stopService();
        }
        JobTests.cleanUp();
    }

    /** The chat's messages as the database holds them now. */
    private static List<Message> messages(String code) {
        List<Message> out = new ArrayList<>();
        // A single-value listener reads the children of chats/<code>/message once; the list is
        // filled inside the callback, so it stays empty until idle() lets the callback run.
        FirebaseDatabase.getInstance().getReference("chats").child(code).child("message")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            out.add(child.getValue(Message.class));
                        }
                    }

                    // A cancelled read adds nothing, so the caller gets an empty list rather than
                    // an exception.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return out;
    }

    /**
     * The runner flag becomes the new_chat extra: the tests open the expert's side with false and
     * the mechanic's side with true, the same extra the disclaimer's connect button sends.
     */
    private static RemoteChattingActivity chat(String code, boolean runner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteChattingActivity.class)
                .putExtra("diagnostic_code", code).putExtra("new_chat", runner);
        return open(RemoteChattingActivity.class, intent);
    }

    /**
     * Types into the message field and clicks send as a user would; idle afterward lets the
     * database write land before a caller reads it back.
     */
    private static void send(RemoteChattingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    @Test
    public void expertsCommandRunsOnTheCarAndItsReplyReachesTheChat() throws Exception {
        // the expert opens the chat room of the code
        RemoteChattingActivity expert = chat("RD-1001", false);
        // the send control says what it does, in a word drawn on it, and is finger-sized
        View sendButton = expert.findViewById(R.id.btn_send);
        idle();
        // Converts 48 density-independent pixels to pixels for this display; at density 2.0 this
        // is 96, and both sides of the button must reach it.
        int finger = Math.round(48 * expert.getResources().getDisplayMetrics().density);
        // The message carries the actual width and height, so a failure reports the size found.
        assertTrue(sendButton.getWidth() + "x" + sendButton.getHeight(), sendButton.getWidth() >= finger && sendButton.getHeight() >= finger);
        assertEquals("Send", sendButton.getContentDescription());
        // The button's parent must show exactly one text, "Send", so the word sits on the control
        // and no separate label sits beside it.
        assertEquals(List.of("Send"), JobTests.texts((View) sendButton.getParent()));

        // the mechanic opens remote diagnostic from the drawer and joins with the code
        RemoteDiagnosticDisclaimerActivity disclaimer = openFromDrawer(R.id.nav_remote_diagnostic,
                RemoteDiagnosticDisclaimerActivity.class);
        // Proceed starts disabled, so the box must be checked before the click has any effect.
        assertFalse(disclaimer.findViewById(R.id.btn_proceed).isEnabled());
        ((CheckBox) disclaimer.findViewById(R.id.accept_check_box)).setChecked(true);
        disclaimer.findViewById(R.id.btn_proceed).performClick();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.edit_text_diagnostic_code)).setText(" RD-1001 ");
        codeDialog.findViewById(R.id.button_connect).performClick();
        Intent join = shadowOf(mApp).getNextStartedActivity();
        assertEquals("RD-1001", join.getStringExtra("diagnostic_code"));
        assertTrue(join.getBooleanExtra("new_chat", false));
        // Opening the join intent starts the mechanic's chat; without it no side would run the
        // expert's commands.
        open(RemoteChattingActivity.class, join);

        // the first command connects the mechanic's scanner and runs once it is up; later ones run as they come
        send(expert, "01 0C");
        // A count of 2 is the expert's command plus the car's output; spaces are stripped before
        // the tail is matched.
        assertTrue(reply("RD-1001", 2).endsWith("410C1AF8"));
        send(expert, "01 0D");
        // A count of 4 follows because each exchange adds one command and one output.
        assertTrue(reply("RD-1001", 4).endsWith("410D32"));
    }

    /** Waits for the chat to hold the given number of messages, the last an output, and returns it without white space. */
    private static String reply(String code, int count) throws Exception {
        // Polls until exactly count messages exist and the last has type output; a surplus message
        // also fails the check, so the wait continues rather than passing early.
        waitFor("the car's reply", () -> {
            List<Message> all = messages(code);
            return all.size() == count && "output".equals(all.get(count - 1).getMessageType());
        });
        List<Message> all = messages(code);
        // Removes every white-space character, so a reply split as 41 0C 1A F8 compares equal to
        // 410C1AF8.
        return all.get(count - 1).getMessage().replaceAll("\\s", "");
    }

    @Test
    public void expertClosingTheRoomPostsTheSessionAndDeletesTheChat() throws Exception {
        RemoteChattingActivity expert = chat("RD-2002", false);
        send(expert, "AT E0");
        // One message shows the send reached the database before the room is closed.
        assertEquals(1, messages("RD-2002").size());

        shadowOf(expert).clickMenuItem(R.id.delete_chat_room);
        // After the activity finishes, the test checks both that the messages are gone and that a
        // session was posted.
        waitFor("the session to be posted", expert::isFinishing);
        assertTrue(messages("RD-2002").isEmpty());
        List<JsonObject> sessions = serverRecords("remote_diagnostic_readings");
        // Only the newest record is checked, so records left by earlier tests do not change the
        // result.
        assertEquals("RD-2002", sessions.get(sessions.size() - 1).get("diagnosticCode").getAsString());
    }

    @Test
    public void mechanicJoiningIsNamedAsTheRunnerOfTheRoom() throws Exception {
        // The expert opens the room first, then the mechanic joins the same code with new_chat
        // true.
        chat("RD-3003", false);
        chat("RD-3003", true);
        // A one-element array lets the anonymous listener hand back the value it reads.
        Chat[] room = new Chat[1];
        FirebaseDatabase.getInstance().getReference("chats").child("RD-3003")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        room[0] = snapshot.getValue(Chat.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // room[0] stays null until idle runs the listener.
        idle();
        SessionManager session = new SessionManager(mApp);
        // The receiver fields must match the logged-in account's name and email as SessionManager
        // holds them.
        assertEquals(session.getKeyName(), room[0].getReceiverName());
        assertEquals(session.getKeyEmail(), room[0].getReceiverEmail());
    }

    @Test
    public void expertLeavingWithBackPostsTheSessionWithItsEnd() throws Exception {
        RemoteChattingActivity expert = chat("RD-4004", false);
        // Back brings up a confirmation dialog, and clicking its confirm view goes on to end the
        // session.
        expert.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the session to be posted", expert::isFinishing);
        List<JsonObject> sessions = serverRecords("remote_diagnostic_readings");
        JsonObject session = sessions.get(sessions.size() - 1);
        assertEquals("RD-4004", session.get("diagnosticCode").getAsString());
        // endTime must be present and not empty, so leaving with back still records when the
        // session ended.
        assertTrue(session.has("endTime") && !session.get("endTime").getAsString().isEmpty());
    }
}
