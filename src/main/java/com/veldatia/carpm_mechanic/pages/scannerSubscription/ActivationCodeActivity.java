package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.misc.activation.ActivationResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmail;
import com.veldatia.carpm_mechanic.databinding.CardActivationBinding;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Activation of the code that came with a scanner, as a screen (the activation card of the home
 * screen's dialog). The code is checked with the server, as MainActivity does; an accepted code
 * fetches the plan through the validity check before the home screen opens. Skip goes home
 * without activating.
 */
public class ActivationCodeActivity extends ConnectionMasterActivity {

    private CardActivationBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private String mActivationMessage;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = CardActivationBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        // The e-mail is asked only outside India, as on the activation card.
        mBinding.activationEmailLayout.setVisibility(isCountryIndian() ? View.GONE : View.VISIBLE);
        // Progress, help and the okay button stay hidden until there is a result.
        mBinding.activationHeaderProgress.setVisibility(View.GONE);
        mBinding.activationHelpLayout.setVisibility(View.GONE);
        mBinding.buttonOkay.setVisibility(View.GONE);
        // Cancel and skip both go home without activating.
        mBinding.activationHeaderCancel.setOnClickListener(v -> openHome());
        mBinding.buttonSkip.setOnClickListener(v -> {
            mApplication.trackEvent("activation_code_activity", "clicked", "skip_button");
            openHome();
        });
        mBinding.buttonOkay.setOnClickListener(v -> openHome());
        mBinding.buttonConfirm.setOnClickListener(v -> attemptSubmit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ActivationCodeActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void attemptSubmit() {
        mBinding.activationEditText.setError(null);
        String code = String.valueOf(mBinding.activationEditText.getText()).trim();
        String email = String.valueOf(mBinding.activationEmail.getText()).trim();
        if (TextUtils.isEmpty(code)) {
            mBinding.activationEditText.setError(getString(R.string.error_invalid_code));
            mBinding.activationEditText.requestFocus();
            return;
        }
        mApplication.trackEvent("activation_code_activity", "clicked", "confirm_button");
        mBinding.activationHeaderProgress.setVisibility(View.VISIBLE);
        // Confirm stays disabled while the request runs, so the code cannot be sent twice. Both
        // outcomes enable it again.
        mBinding.buttonConfirm.setEnabled(false);

        Single<ActivationResponse> activation = mApiService.getActivation(code);
        // The e-mail is sent only when its field is shown and something was typed in it.
        if (mBinding.activationEmailLayout.getVisibility() == View.VISIBLE && !email.isEmpty()) {
            // The e-mail is updated first; the activation goes ahead whether that works or not.
            String name = mSessionManager.getKeyName() == null ? "" : mSessionManager.getKeyName();
            String phone = mSessionManager.getKeyPhone() == null ? "" : mSessionManager.getKeyPhone();
            activation = mApiService.updateEmail(mSessionManager.getKeyCustomerId(), new UpdateEmail(name, phone, email))
                    .map(response -> {
                        mSessionManager.setKeyEmail(response.getEmail());
                        mSessionManager.setKeyEmailUpdateStatus(true);
                        return true;
                    })
                    .onErrorReturnItem(false)
                    .flatMap(updated -> mApiService.getActivation(code));
        }

        mCompositeDisposable.add(activation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ActivationResponse>() {
                    @Override
                    public void onSuccess(ActivationResponse response) {
                        proceedWithActivation(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of either request show the network error on the code field.
                        mBinding.activationHeaderProgress.setVisibility(View.GONE);
                        mBinding.buttonConfirm.setEnabled(true);
                        mBinding.activationEditText.setError(getString(R.string.error_net_issues));
                    }
                }));
    }

    /** Status 1 activates and fetches the plan; -1 and 0 show the server's message. */
    private void proceedWithActivation(ActivationResponse response) {
        mBinding.activationHeaderProgress.setVisibility(View.GONE);
        mBinding.buttonConfirm.setEnabled(true);
        // Any status other than 1 shows the server's message on the code field.
        if (response.getStatus() == 1) {
            // Activation is saved before the validity check. That check ends in
            // proceedAfterValidationCheck, which shows the result.
            mSessionManager.setKeyActivation(true);
            mActivationMessage = response.getMessage();
            showToast(mActivationMessage);
            checkValidity();
        } else {
            mBinding.activationEditText.setError(response.getMessage());
            mBinding.activationEditText.requestFocus();
        }
    }

    @Override
    protected void proceedAfterValidationCheck() {
        // Replaces the form with the result and an okay button that leads home.
        super.proceedAfterValidationCheck();
        mBinding.activationEditTextLayout.setVisibility(View.GONE);
        mBinding.activationEmailLayout.setVisibility(View.GONE);
        mBinding.buttonConfirm.setVisibility(View.GONE);
        mBinding.buttonSkip.setVisibility(View.GONE);
        // The activation's message, with the plan and its expiry only when the server gave them.
        String message = mActivationMessage == null ? "" : mActivationMessage;
        if (mSessionManager.getKeyPlanType() != null)
            message += "\nPlan Type: " + mSessionManager.getKeyPlanType();
        if (mSessionManager.getKeyExpiryDate() != null)
            message += "\nExpiry Date: " + mSessionManager.getKeyExpiryDate();
        // trim drops a leading newline when there is no activation message. For example, "" plus
        // "\nPlan Type: X" shows "Plan Type: X".
        mBinding.activationQuery.setText(message.trim());
        mBinding.buttonOkay.setVisibility(View.VISIBLE);
    }

    private void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task keeps back from the home screen from returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
