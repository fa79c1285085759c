package com.veldatia.carpm_mechanic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleConsentActivity;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 25: the help chat bot, answering the fault codes in a message from the server's texts. */
@RunWith(RobolectricTestRunner.class)
public class Job25ChatBotTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StandIns.server();
    }

    private void logIn() {
        PostUser user = new PostUser();
        user.setEmail("demo@example.com");
        user.setPassword("demo1234");
        PostLoginData login = new PostLoginData();
        login.setPostUser(user);
        LoginResponse response = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(login).blockingGet();
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999",
                response.getAuthenticationToken(), String.valueOf(response.getProductId()));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts of the chat, in order. */
    private static List<String> chat(ChatBotActivity bot) {
        RecyclerView list = bot.findViewById(R.id.chat_bot_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView text = item.findViewById(R.id.tv_bot_message);
            if (text == null) text = item.findViewById(R.id.tv_user_message);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void say(ChatBotActivity bot, String text) {
        ((EditText) bot.findViewById(R.id.message_edit_text)).setText(text);
        bot.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void botAnswersEachFaultCodeInTheMessage() throws Exception {
        logIn();
        SaleConsentActivity consent = Robolectric.buildActivity(SaleConsentActivity.class).setup().get();
        consent.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ChatBotActivity.class.getName(), intent.getComponent().getClassName());
        ChatBotActivity bot = Robolectric.buildActivity(ChatBotActivity.class, intent).setup().get();

        say(bot, "my car shows p0420 and P0171");
        waitFor("two answers", () -> chat(bot).size() == 4);
        List<String> chat = chat(bot);
        assertEquals("my car shows p0420 and P0171", chat.get(1));
        assertTrue(chat.toString(), chat.contains("P0420: Catalyst System Efficiency Below Threshold (Bank 1)"));
        assertTrue(chat.toString(), chat.contains("P0171: System Too Lean (Bank 1)"));
    }

    @Test
    public void botAsksForACodeAndSaysWhenItCannotAnswer() throws Exception {
        logIn();
        ChatBotActivity bot = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        say(bot, "hello");
        assertEquals("Please type a fault code such as P0300 or U0100.", chat(bot).get(2));

        say(bot, "P1234");
        waitFor("the answer", () -> chat(bot).size() == 5);
        assertEquals("P1234: " + bot.getString(R.string.text_no_faults_found), chat(bot).get(4));

        // signed out: the search is refused
        new SessionManager(mApp).createLoginSession("Demo Mechanic", "demo@example.com", "9999999999", "stale", null);
        ChatBotActivity signedOut = Robolectric.buildActivity(ChatBotActivity.class).setup().get();
        say(signedOut, "P0420");
        waitFor("the answer", () -> chat(signedOut).size() == 3);
        assertEquals(bot.getString(R.string.error_net_issues), chat(signedOut).get(2));
    }
}
