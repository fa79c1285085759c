package com.veldatia.carpm_mechanic.pages.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignup;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignupData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupService;
import com.veldatia.carpm_mechanic.apiCalls.login.State;
import com.veldatia.carpm_mechanic.apiCalls.login.User;
import com.veldatia.carpm_mechanic.databinding.ActivityLoginBinding;
import com.veldatia.carpm_mechanic.databinding.ActivitySignupBinding;
import com.veldatia.carpm_mechanic.fcm.NotificationUtils;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.AskScannerActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

/**
 * Log-in screen, with the sign-up form beside it (the links switch between the two). A log-in
 * posts the credentials to the log-in service and stores the returned account as the login
 * session; a sign-up posts the new account and, unless the server rejects it, logs in with the
 * same credentials. A successful log-in starts the tasks that fill the local tables (makes and
 * models, commands, history) and opens, on a fresh task, the scanner question when the account's
 * scanner isn't activated, else the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding mLoginBinding;
    private ActivitySignupBinding mSignupBinding;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private AnalyticsApplication mApplication;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);

        mLoginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        // Both layouts are inflated once. The links only swap the content view between them, so
        // text typed in either form is kept while switching.
        mSignupBinding = ActivitySignupBinding.inflate(getLayoutInflater());

        // No Google account sign-in and no password reset service are offered by the API.
        mLoginBinding.googleSignInButton.setVisibility(View.GONE);
        mLoginBinding.forgotPassword.setVisibility(View.GONE);
        mSignupBinding.googleSignUpButton.setVisibility(View.GONE);

        mLoginBinding.buttonEmailLogin.setOnClickListener(v -> attemptLogin());
        // Switching forms never re-inflates, so any field errors already shown stay in place.
        mLoginBinding.signUpLink.setOnClickListener(v -> setContentView(mSignupBinding.getRoot()));
        mSignupBinding.buttonEmailSignup.setOnClickListener(v -> attemptSignup());
        mSignupBinding.signInLink.setOnClickListener(v -> setContentView(mLoginBinding.getRoot()));

        setContentView(mLoginBinding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(LoginActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Disposing first means no request callback can touch the dialogs after they are
        // dismissed.
        mCompositeDisposable.dispose();
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    private void attemptLogin() {
        // Errors from the previous attempt are cleared before validating again.
        mLoginBinding.email.setError(null);
        mLoginBinding.password.setError(null);
        String email = String.valueOf(mLoginBinding.email.getText()).trim();
        // The password is not trimmed, because leading and trailing spaces count as part of it.
        // The e-mail is trimmed.
        String password = String.valueOf(mLoginBinding.password.getText());

        // Only the first failing field gets an error and focus; the later fields are not checked.
        if (!isEmailValid(email)) {
            mLoginBinding.email.setError(getString(R.string.error_invalid_email));
            mLoginBinding.email.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            mLoginBinding.password.setError(getString(R.string.error_field_required));
            mLoginBinding.password.requestFocus();
        } else {
            login(email, password);
        }
    }

    private void attemptSignup() {
        mSignupBinding.name.setError(null);
        mSignupBinding.email.setError(null);
        mSignupBinding.password.setError(null);
        String name = String.valueOf(mSignupBinding.name.getText()).trim();
        String email = String.valueOf(mSignupBinding.email.getText()).trim();
        String password = String.valueOf(mSignupBinding.password.getText());

        if (TextUtils.isEmpty(name)) {
            mSignupBinding.name.setError(getString(R.string.error_field_required));
            mSignupBinding.name.requestFocus();
        } else if (!isEmailValid(email)) {
            mSignupBinding.email.setError(getString(R.string.error_invalid_email));
            mSignupBinding.email.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            mSignupBinding.password.setError(getString(R.string.error_field_required));
            mSignupBinding.password.requestFocus();
        } else {
            signup(name, email, password);
        }
    }

    private boolean isEmailValid(String email) {
        // Patterns.EMAIL_ADDRESS must match the whole string. An empty string is rejected before
        // the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void login(String email, String password) {
        mApplication.trackEvent("login_activity", "clicked", "login_button");
        mErrorDialogsHelper2.showProgressDialog(this, getString(R.string.text_login));

        PostUser postUser = new PostUser();
        postUser.setEmail(email);
        postUser.setPassword(password);
        postUser.setDevice(GlobalStaticKeys.getAppDevice());
        PostLoginData postLoginData = new PostLoginData();
        postLoginData.setPostUser(postUser);

        // The session is written in flatMapCompletable before the switch to the main thread, so it
        // is stored, off the main thread, before onComplete starts the data tasks and opens the
        // next screen.
        mCompositeDisposable.add(RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(postLoginData)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::getSaveLoginCompletable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mErrorDialogsHelper2.dismissProgressDialog();
                        showToast("Login Successful");
                        startDataTasks(LoginActivity.this);
                        openHome();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorDialogsHelper2.dismissProgressDialog();
                        // The server answers 401 to a wrong e-mail or password.
                        boolean refused = e instanceof HttpException && ((HttpException) e).code() == 401;
                        showToast(getString(refused ? R.string.error_wrong_login : R.string.error_net_issues));
                    }
                }));
    }

    private Completable getSaveLoginCompletable(LoginResponse loginResponse) {
        return Completable.fromAction(() -> {
            User user = loginResponse.getUser();
            mSessionManager.createLoginSession(user.getName(), user.getEmail(), user.getPhone(),
                    loginResponse.getAuthenticationToken(), String.valueOf(loginResponse.getProductId()));
        });
    }

    private void signup(String name, String email, String password) {
        mApplication.trackEvent("login_activity", "clicked", "signup_button");
        // Sign-up shows the same progress text as log-in.
        mErrorDialogsHelper2.showProgressDialog(this, getString(R.string.text_login));

        PostSignup postSignup = new PostSignup();
        postSignup.setName(name);
        postSignup.setEmail(email);
        postSignup.setPassword(password);
        PostSignupData postSignupData = new PostSignupData();
        postSignupData.setPostSignup(postSignup);

        mCompositeDisposable.add(RetrofitService.createSimpleService(SignupService.class)
                .postSignupData(postSignupData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SignupResponse>() {
                    @Override
                    public void onSuccess(SignupResponse signupResponse) {
                        mErrorDialogsHelper2.dismissProgressDialog();
                        // The progress dialog is dismissed before proceedAfterSignup, because a
                        // successful sign-up calls login, which shows its own progress dialog.
                        proceedAfterSignup(signupResponse, email, password);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorDialogsHelper2.dismissProgressDialog();
                        showToast(getString(R.string.error_signup));
                    }
                }));
    }

    /**
     * State code 1 is a rejected sign-up: its messages are shown one per line. Any other state
     * logs in with the new credentials.
     */
    private void proceedAfterSignup(SignupResponse signupResponse, String email, String password) {
        // A null response or a null state is treated as a failed sign-up.
        State state = signupResponse == null ? null : signupResponse.getState();
        if (state == null) {
            showToast(getString(R.string.error_signup));
        } else if (state.getCode() == 1) {
            List<String> messages = state.getMessages();
            showToast(messages == null || messages.isEmpty()
                    ? getString(R.string.error_signup) : TextUtils.join("\n", messages));
        } else {
            // Every state code other than 1 logs in, including codes the server may add later.
            login(email, password);
        }
    }

    /**
     * The worker's one-off tasks that fill the local tables for the logged-in account; both
     * log-ins start them (this screen and the home screen's account card).
     */
    public static void startDataTasks(Context context) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // Six one-off tasks are started, one per tag, each with a null second argument.
        for (String tag : new String[]{GlobalStaticKeys.TASK_TAG_CARS_ONE_OFF,
                GlobalStaticKeys.TASK_TAG_COMMANDS_ONE_OFF, GlobalStaticKeys.TASK_TAG_GARAGE_PERSONAL_ONE_OFF,
                GlobalStaticKeys.TASK_TAG_HISTORY_ONE_OFF, GlobalStaticKeys.TASK_TAG_BASIC_COMMANDS_ONE_OFF,
                GlobalStaticKeys.TASK_TAG_OFFERS_ONE_OFF}) {
            notificationUtils.createOneOffTask(tag, null);
        }
    }

    private void openHome() {
        // The stored activation flag alone decides whether the home screen or the scanner question
        // opens.
        Intent intent = new Intent(this, mSessionManager.getKeyActivation()
                ? MainActivity.class : AskScannerActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen cannot
        // return to log-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
