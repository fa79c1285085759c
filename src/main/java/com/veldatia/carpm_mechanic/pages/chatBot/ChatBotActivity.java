package com.veldatia.carpm_mechanic.pages.chatBot;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ChatAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Message;
import com.veldatia.carpm_mechanic.databinding.ActivityChatBotBinding;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Help chat: the bot answers each fault code found in the user's message (e.g. "P0300") with the
 * code descriptions from the fault code search service, and asks for a code otherwise.
 */
public class ChatBotActivity extends AppCompatActivity {

    private static final String BOT_NAME = "bot";
    /**
     * A fault code is P, C, B or U followed by four hex digits, standing alone as a word. So
     * "P0300" matches but "P03001" does not. The pattern is run on upper-cased text, so "p0300"
     * also matches.
     */
    private static final Pattern DTC_PATTERN = Pattern.compile("\\b[PCBU][0-9A-F]{4}\\b");

    private ActivityChatBotBinding mBinding;
    private AnalyticsApplication mApplication;
    private ApiService mApiService;
    private ChatAdapter mChatAdapter;
    private String mUserName;
    private final List<Message> mMessages = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityChatBotBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        SessionManager sessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class,
                sessionManager.getKeyEmail(), sessionManager.getKeyAuthToken());
        // Falls back to "user" when no name is stored, so the adapter and addMessage always get a
        // non-null sender.
        mUserName = sessionManager.getKeyName() == null ? "user" : sessionManager.getKeyName();

        mChatAdapter = new ChatAdapter(mMessages, mUserName);
        mBinding.chatBotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.chatBotRecyclerView.setAdapter(mChatAdapter);
        mBinding.btnNext.setOnClickListener(v -> sendMessage());

        // The greeting must come after the adapter and binding are set, because addMessage
        // notifies the adapter and scrolls the list.
        addMessage("Hi! Send me a fault code (for example P0300) and I will tell you what it means.", BOT_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ChatBotActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void sendMessage() {
        String text = String.valueOf(mBinding.messageEditText.getText()).trim();
        if (text.isEmpty()) {
            return;
        }
        mBinding.messageEditText.setText("");
        addMessage(text, mUserName);

        // Upper-casing with Locale.ROOT means letters are converted the same way whatever the
        // device language is.
        Matcher matcher = DTC_PATTERN.matcher(text.toUpperCase(Locale.ROOT));
        List<String> codes = new ArrayList<>();
        while (matcher.find()) {
            codes.add(matcher.group());
        }
        if (codes.isEmpty()) {
            addMessage("Please type a fault code such as P0300 or U0100.", BOT_NAME);
        } else {
            // Each code found gets its own request, and a code typed twice is asked twice. Answers
            // are added as they arrive, so they may not follow the order the codes were typed in.
            for (String code : codes) {
                answerFaultCode(code);
            }
        }
    }

    private void answerFaultCode(String code) {
        // Requests are held in mCompositeDisposable, which is disposed in onDestroy so a late
        // answer cannot add messages to a destroyed screen.
        mCompositeDisposable.add(mApiService.getSearchFaultDetails(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchFaultResponse>>() {
                    @Override
                    public void onSuccess(List<SearchFaultResponse> responses) {
                        // A null or empty list is answered as "no faults", prefixed with the code
                        // that was asked.
                        if (responses == null || responses.isEmpty()) {
                            addMessage(code + ": " + getString(R.string.text_no_faults_found), BOT_NAME);
                            return;
                        }
                        StringBuilder answer = new StringBuilder();
                        for (SearchFaultResponse response : responses) {
                            // Each result goes on its own line, with no leading newline before the
                            // first one.
                            if (answer.length() > 0) answer.append("\n");
                            answer.append(response.getCode()).append(": ").append(response.getTitle());
                        }
                        addMessage(answer.toString(), BOT_NAME);
                    }

                    @Override
                    public void onError(Throwable e) {
                        addMessage(getString(R.string.error_net_issues), BOT_NAME);
                    }
                }));
    }

    private void addMessage(String text, String sender) {
        // Only the sender name decides the message type: BOT_NAME gives "output", any other sender
        // gives "command".
        mMessages.add(new Message(text, sender.equals(BOT_NAME) ? "output" : "command", sender, null));
        // The single insert is notified first, then the list scrolls so the newest message is
        // visible.
        mChatAdapter.notifyItemInserted(mMessages.size() - 1);
        mBinding.chatBotRecyclerView.scrollToPosition(mMessages.size() - 1);
    }
}
