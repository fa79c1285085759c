package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.layout;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleConsentActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 25: the help chat bot, answering the fault codes in a message from the server's texts. */
@RunWith(RobolectricTestRunner.class)
public class Job25ChatBotTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        logIn();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** The texts of the chat, in order. */
    private static List<String> chat(ChatBotActivity bot) {
        // Rows exist only once they are laid out. A tall height of 8000 lets every message in
        // these short chats get a child for getChildAt to read.
        RecyclerView list = bot.findViewById(R.id.chat_bot_recycler_view);
        layout(list, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView text = item.findViewById(R.id.tv_bot_message);
            // Each row holds either the bot's text or the user's, and the user's id is tried when
            // the bot's is missing.
            if (text == null) text = item.findViewById(R.id.tv_user_message);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void say(ChatBotActivity bot, String text) {
        ((EditText) bot.findViewById(R.id.message_edit_text)).setText(text);
        // No waiting happens here; replies that need the server are awaited by the caller with
        // waitFor.
        bot.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void botAnswersEachFaultCodeInTheMessage() throws Exception {
        SaleConsentActivity consent = open(SaleConsentActivity.class);
        consent.findViewById(R.id.fab).performClick();
        ChatBotActivity bot = openNext(ChatBotActivity.class);
        // the send control says what it does, in a word drawn on it, and is finger-sized
        View send = bot.findViewById(R.id.btn_next);
        JobTests.idle();
        int finger = Math.round(48 * bot.getResources().getDisplayMetrics().density);
        assertTrue(send.getWidth() + "x" + send.getHeight(), send.getWidth() >= finger && send.getHeight() >= finger);
        assertEquals("Send", send.getContentDescription());
        assertEquals(List.of("Send"), texts((View) send.getParent()));

        say(bot, "my car shows p0420 and P0171");
        // Four rows are the greeting, the user's message and one answer per code. The lower-case
        // p0420 must still be answered as P0420.
        waitFor("two answers", () -> chat(bot).size() == 4);
        List<String> chat = chat(bot);
        assertEquals("my car shows p0420 and P0171", chat.get(1));
        assertTrue(chat.toString(), chat.contains("P0420: Catalyst System Efficiency Below Threshold (Bank 1)"));
        assertTrue(chat.toString(), chat.contains("P0171: System Too Lean (Bank 1)"));
        // the user's own message stands apart from the bot's: on the right, in its own bubble
        RecyclerView list = bot.findViewById(R.id.chat_bot_recycler_view);
        View botText = list.getChildAt(0).findViewById(R.id.tv_bot_message);
        View ownText = list.getChildAt(1).findViewById(R.id.tv_user_message);
        // The bot's text sits flush left with no background, while the user's text sits in the
        // right half, flush right, in a bubble.
        assertEquals(0, botText.getLeft());
        assertTrue(ownText.getLeft() > list.getWidth() / 2);
        assertEquals(list.getWidth(), ownText.getRight());
        assertTrue(ownText.getBackground() != null && botText.getBackground() == null);
    }

    @Test
    public void botAsksForACodeAndSaysWhenItCannotAnswer() throws Exception {
        ChatBotActivity bot = open(ChatBotActivity.class);
        say(bot, "hello");
        // The prompt is at index 2, after the greeting and "hello", and is read with no wait.
        assertEquals("Please type a fault code such as P0300 or U0100.", chat(bot).get(2));

        say(bot, "P1234");
        // Five rows are the greeting, "hello", the prompt, "P1234" and its answer.
        waitFor("the answer", () -> chat(bot).size() == 5);
        assertEquals("P1234: " + bot.getString(R.string.text_no_faults_found), chat(bot).get(4));

        // signed out: the search is refused
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "stale", null);
        ChatBotActivity signedOut = open(ChatBotActivity.class);
        say(signedOut, "P0420");
        // Three rows are the greeting, the message and the error.
        waitFor("the answer", () -> chat(signedOut).size() == 3);
        assertEquals(bot.getString(R.string.error_net_issues), chat(signedOut).get(2));
    }
}
