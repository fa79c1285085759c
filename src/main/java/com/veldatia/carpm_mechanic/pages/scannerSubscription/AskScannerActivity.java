package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.NotifyResponse;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.NotifyResponseService;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.PostNotifyResponse;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AskScannerActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private PostScannerDataTask mPostTask;
    private SessionManager mSessionManager;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_scanner);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication)getApplication();
        mSessionManager = new SessionManager(getApplicationContext());

        mProgressBar = (ProgressBar) findViewById(R.id.ask_scanner_progress);

        final Button buttonYes = (Button) findViewById(R.id.button_yes);
        final Button buttonNo = (Button) findViewById(R.id.button_no);
        TextView carpmId = (TextView) findViewById(R.id.carpm_scanner_id);
        TextView queryCarpmId = (TextView) findViewById(R.id.carpm_scanner_query_id);

        // Country 1 shows the scanner id view; any other value hides it and swaps in the generic
        // query text.
        if (mSessionManager.getKeyCountry() == 1){
            carpmId.setVisibility(View.VISIBLE);
        }
        else {
            carpmId.setVisibility(View.GONE);
            queryCarpmId.setText(R.string.text_query_scanner);
        }


        if (buttonYes != null)
            buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApplication.trackEvent("ask_scanner_activity", "clicked", "yes");
                // A second tap on either button while a post is running is ignored, so only one
                // answer is sent per request.
                if (mPostTask == null) {
                    // The answer is saved to the session before the request, so it persists even
                    // when the network call fails.
                    mSessionManager.setKeyScannerAvailable(1);
                    // View.setBackground needs API 16, so older devices keep the default
                    // background and only the text colours mark the chosen button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        buttonNo.setBackground(ContextCompat.getDrawable(AskScannerActivity.this, R.drawable.shape_button_grey_small));
                        buttonYes.setBackground(ContextCompat.getDrawable(AskScannerActivity.this, R.drawable.shape_button_grey_small_activated));
                    }
                    buttonNo.setTextColor(ContextCompat.getColor(AskScannerActivity.this, R.color.colorBlack));
                    buttonYes.setTextColor(ContextCompat.getColor(AskScannerActivity.this, R.color.colorWhite));
                    mPostTask = new PostScannerDataTask(getString(R.string.text_carpm_scanner), getString(R.string.text_do_you_have_scanner), getString(R.string.text_yes));
                    mPostTask.execute();
                }
            }
        });
        if (buttonNo != null)
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApplication.trackEvent("ask_scanner_activity", "clicked", "no");
                    if (mPostTask == null) {
                        // Stores 0 for "no", mirroring the 1 stored by the Yes handler.
                        mSessionManager.setKeyScannerAvailable(0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            buttonYes.setBackground(ContextCompat.getDrawable(AskScannerActivity.this, R.drawable.shape_button_grey_small));
                            buttonNo.setBackground(ContextCompat.getDrawable(AskScannerActivity.this, R.drawable.shape_button_grey_small_activated));
                        }
                        buttonYes.setTextColor(ContextCompat.getColor(AskScannerActivity.this, R.color.colorBlack));
                        buttonNo.setTextColor(ContextCompat.getColor(AskScannerActivity.this, R.color.colorWhite));
                        mPostTask = new PostScannerDataTask(getString(R.string.text_carpm_scanner), getString(R.string.text_do_you_have_scanner), getString(R.string.text_no));
                        mPostTask.execute();
                    }
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Send screen name on screen start
        mApplication.trackScreen(AskScannerActivity.class.getName());
    }

    /**
     * Posts the user's scanner answer as a notify response, then routes to activation or the main
     * screen depending on whether the session is activated.
     */
    private class PostScannerDataTask extends AsyncTask<Void, Void, Integer> {

        private String title;
        private String message;
        private String response;

        PostScannerDataTask(String title, String message, String response) {
            this.title = title;
            this.message = message;
            this.response = response;
        }

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            NotifyResponse notificationResponse = new NotifyResponse();
            notificationResponse.setTitle(title);
            notificationResponse.setMessage(message);
            notificationResponse.setAnswer(response);
            notificationResponse.setDevice(GlobalStaticKeys.getAppDevice());
            notificationResponse.setProductId(mSessionManager.getKeyProductId());
            PostNotifyResponse postResponse = new PostNotifyResponse();
            postResponse.setNotifyResponse(notificationResponse);
            // The request is authenticated with the email and auth token held in the session.
            Call<Void> request = RetrofitService.createService(NotifyResponseService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken()).postResponse(postResponse);
            Response<Void> response = null;
            // Status stays 404 only when the call throws an IOException, so no response arrives;
            // the value is a local outcome code and is only logged, never shown to the user.
            int statusCode = 404;
            try {
                // execute() runs synchronously, which is allowed here because doInBackground runs
                // off the main thread.
                response = request.execute();
                statusCode = 200;
            } catch (IOException e) { }
            // Any HTTP response maps to 200 on success, 500 when the server answered 500, and 400
            // for every other failure code, so a 403 is logged as 400.
            if (response != null) {
                statusCode = 200;
                if (!response.isSuccessful()) {
                    statusCode = 500;
                    if (response.code() != 500)
                        statusCode = 400;
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(final Integer success) {
            mApplication.trackEvent("ask_scanner_activity", "scanner_available_response", String.valueOf(success));
            // Clearing the task before navigating re-enables the Yes and No buttons, since both
            // click handlers only act while mPostTask is null.
            mPostTask = null;
            mProgressBar.setVisibility(ProgressBar.INVISIBLE);
            // Navigation happens whatever the status code, so a failed post still moves the user
            // on; the answer is already stored locally before the request starts.
            if (!mSessionManager.getKeyActivation()) {
                Intent i = new Intent(AskScannerActivity.this, ActivationCodeActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so Back
                // cannot return to the scanner question.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            else {
                Intent i = new Intent(AskScannerActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }
}
