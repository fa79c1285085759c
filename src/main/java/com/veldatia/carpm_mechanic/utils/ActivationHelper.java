package com.veldatia.carpm_mechanic.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.CardAccountDetailsBinding;
import com.veldatia.carpm_mechanic.databinding.CardActivationBinding;
import com.veldatia.carpm_mechanic.databinding.CardLoginAccountBinding;
import com.veldatia.carpm_mechanic.databinding.CardUpdateEmailBinding;
import com.veldatia.carpm_mechanic.databinding.CardValidityCheckBinding;

import java.util.Objects;

/**
 * Builds and drives the activation, validity, email, account-details and login cards. The owning
 * activity supplies the listeners and feeds results back through the show methods.
 */
public class ActivationHelper {

    private final Context mContext;
    private final SessionManager mSessionManager;

    private Dialog mActivationDialog;
    private Dialog mLoginDialog;
    private Dialog mAccountDetailsDialog;
    private Dialog mUpdateEmailDialog;

    private UpdateEmailListener mUpdateEmailListener;
    private UpdateAccountDetailsListener mUpdateAccountDetailsListener;
    private LoginAccountListener mLoginAccountListener;
    private ActivationListener mActivationListener;

    private CardActivationBinding mCardActivationBinding;
    private CardValidityCheckBinding mCardValidityCheckBinding;
    private CardUpdateEmailBinding mCardUpdateEmailBinding;
    private CardAccountDetailsBinding mCardAccountDetailsBinding;
    private CardLoginAccountBinding mCardLoginBinding;

    public ActivationHelper(Context context) {
        mContext = context;
        mSessionManager = new SessionManager(context);
    }

    /**
     * The given context must implement ActivationListener. Otherwise the cast throws
     * ClassCastException here rather than at click time.
     */
    public void setActivationListener(Context parentActivity) {
        mActivationListener = (ActivationListener) parentActivity;
    }

    public void setUpdateEmailListener(Context parentActivity) {
        mUpdateEmailListener = (UpdateEmailListener) parentActivity;
    }

    public void setUpdateAccountDetailsListener(Context parentActivity) {
        mUpdateAccountDetailsListener = (UpdateAccountDetailsListener) parentActivity;
    }

    public void setUpLoginDialogListener(Context parentActivity) {
        mLoginAccountListener = (LoginAccountListener) parentActivity;
    }

    /**
     * Each dialog reference is cleared even if it was already null, so the next show call always
     * builds a new card.
     */
    public void dismissAllDialogs() {
        if (mActivationDialog != null) {
            mActivationDialog.dismiss();
        }
        mActivationDialog = null;

        if (mUpdateEmailDialog != null) {
            mUpdateEmailDialog.dismiss();
        }
        mUpdateEmailDialog = null;

        if (mAccountDetailsDialog != null) {
            mAccountDetailsDialog.dismiss();
        }
        mAccountDetailsDialog = null;

        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = null;
    }

    /** ACTIVATION CARD CODE */

    public void dismissActivationDialog() {
        if (mActivationDialog != null) {
            mActivationDialog.dismiss();
        }
        mActivationDialog = null;
    }

    public interface ActivationListener {
        void onActivationInteraction(boolean isSubmit, String activationCode, String email);
    }

    public void showActivationDialog() {
        // A card already on screen is kept as it is. A second call does not rebuild it or reset
        // what the user typed. The same guard is used by every show method here.
        if (mActivationDialog != null && mActivationDialog.isShowing()) {
            return;
        }
        // Each show creates a fresh Dialog and binding. The binding field then points at the
        // newest card, so later calls such as showError affect only that one.
        mActivationDialog = new Dialog(mContext);
        mActivationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCardActivationBinding = CardActivationBinding.inflate(mActivationDialog.getLayoutInflater());
        mActivationDialog.setContentView(mCardActivationBinding.getRoot());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Window attributes are copied first so only the width and height change. The dialog fills
        // the screen width and wraps its content height, and the other window settings are kept.
        layoutParams.copyFrom(Objects.requireNonNull(mActivationDialog.getWindow()).getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActivationDialog.getWindow().setAttributes(layoutParams);

        // The Indian flow hides the email field, and the skip button becomes a request-code
        // action. The foreign flow shows the email field, and the skip button becomes a plain
        // dismissal.
        if (isCountryIndian()) {
            mCardActivationBinding.activationEmailLayout.setVisibility(View.GONE);
            mCardActivationBinding.buttonSkip.setText(mContext.getString(R.string.text_request_code));
        } else {
            mCardActivationBinding.activationEmailLayout.setVisibility(View.VISIBLE);
            mCardActivationBinding.buttonSkip.setText(mContext.getString(R.string.text_not_now));
        }

        // Skip reports a non-submit with null code and email. The dialog is left open, so the
        // listener decides whether to dismiss it.
        mCardActivationBinding.buttonSkip.setOnClickListener(view -> {
            if (mActivationListener != null) {
                mActivationListener.onActivationInteraction(false, null, null);
            }
        });

        mCardActivationBinding.buttonConfirm.setOnClickListener(view -> {
            if (isCountryIndian()) {
                attemptIndiaSubmit();
            } else {
                attemptForeignSubmit();
            }
        });

        mCardActivationBinding.buttonOkay.setOnClickListener(view -> dismissActivationDialog());

        // Closing from the header also records the activation key in the session, so the choice is
        // stored along with the dismissal.
        mCardActivationBinding.activationHeaderCancel.setOnClickListener(view -> {
            dismissActivationDialog();
            mSessionManager.setKeyActivation(true);
        });

        mActivationDialog.show();
    }

    private void attemptIndiaSubmit() {
        // The visible header progress bar doubles as the in-flight flag. A second confirm tap
        // while a request is pending returns here, so the listener is not called twice. showError
        // or showSuccessMessage must run afterwards to hide the bar, or later submits are ignored.
        if (mCardActivationBinding.activationHeaderProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        // The progress view is shown before validation. Every error path must call
        // showActivationCancelView, or the card stays locked with the spinner visible.
        showActivationProgressView();

        mCardActivationBinding.activationEditText.setError(null);

        String activationCode = mCardActivationBinding.activationEditText.getText() != null ? mCardActivationBinding.activationEditText.getText().toString() : null;

        View focusView = null;
        boolean hasError = false;

        // An empty code blocks the submit. In the Indian flow the code is the only field checked,
        // and the email argument passed on is always null.
        if (activationCode == null || TextUtils.isEmpty(activationCode)) {
            mCardActivationBinding.activationEditText.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardActivationBinding.activationEditText;
            hasError = true;
        }

        if (hasError) {
            showActivationCancelView();
            // focusView is non-null whenever hasError is true, because every branch that sets
            // hasError also sets focusView.
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mActivationListener != null) {
                mActivationListener.onActivationInteraction(true, activationCode, null);
            }
        }
    }

    private void attemptForeignSubmit() {
        if (mCardActivationBinding.activationHeaderProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        showActivationProgressView();

        mCardActivationBinding.activationEditText.setError(null);
        mCardActivationBinding.activationEmail.setError(null);

        String activationCode = mCardActivationBinding.activationEditText.getText() != null ? mCardActivationBinding.activationEditText.getText().toString() : null;
        String email = mCardActivationBinding.activationEmail.getText() != null ? mCardActivationBinding.activationEmail.getText().toString() : null;

        View focusView = null;
        boolean hasError = false;

        // Both fields are checked so both can show their errors at once. Focus goes to the last
        // failing field, which is the email field when both are empty.
        if (activationCode == null || TextUtils.isEmpty(activationCode)) {
            mCardActivationBinding.activationEditText.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardActivationBinding.activationEditText;
            hasError = true;
        }

        if (email == null || TextUtils.isEmpty(email)) {
            mCardActivationBinding.activationEmail.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardActivationBinding.activationEmail;
            hasError = true;
        }

        if (hasError) {
            showActivationCancelView();
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mActivationListener != null) {
                mActivationListener.onActivationInteraction(true, activationCode, email);
            }
        }
    }

    private void showActivationProgressView() {
        mCardActivationBinding.activationHeaderCancel.setVisibility(View.GONE);
        mCardActivationBinding.activationHeaderProgress.setVisibility(View.VISIBLE);
    }

    private void showActivationCancelView() {
        mCardActivationBinding.activationHeaderProgress.setVisibility(View.GONE);
        mCardActivationBinding.activationHeaderCancel.setVisibility(View.VISIBLE);
    }

    /**
     * This is called by the owner after a failed submit. It clears the in-flight state and shows
     * the message on the code field. It assumes the activation card was inflated at least once.
     */
    public void showError(String error) {
        showActivationCancelView();
        mCardActivationBinding.activationEditText.setError(error);
        mCardActivationBinding.activationEditText.requestFocus();
    }

    /**
     * The success state removes both inputs and both action buttons, leaving only the message and
     * an Okay button that dismisses the dialog.
     */
    public void showSuccessMessage(String message) {
        showActivationCancelView();
        mCardActivationBinding.activationEmailLayout.setVisibility(View.GONE);
        mCardActivationBinding.activationEditTextLayout.setVisibility(View.GONE);
        mCardActivationBinding.activationQuery.setText(message);
        mCardActivationBinding.buttonSkip.setVisibility(View.GONE);
        mCardActivationBinding.buttonConfirm.setVisibility(View.GONE);
        mCardActivationBinding.buttonOkay.setVisibility(View.VISIBLE);
    }

    public void showHelpLayout() {
        showActivationCancelView();
        mCardActivationBinding.activationEmailLayout.setVisibility(View.GONE);
        mCardActivationBinding.activationEditTextLayout.setVisibility(View.GONE);
        mCardActivationBinding.activationQuery.setVisibility(View.GONE);
        mCardActivationBinding.activationHelpLayout.setVisibility(View.VISIBLE);
        mCardActivationBinding.buttonSkip.setVisibility(View.GONE);
        mCardActivationBinding.buttonConfirm.setVisibility(View.GONE);
        mCardActivationBinding.buttonOkay.setVisibility(View.VISIBLE);
    }

    /** VALIDITY CHECK CARD CODE */

    public void showValidityCheckDialog() {
        // The validity card reuses mActivationDialog. It will not open while the activation card
        // is showing, and dismissActivationDialog closes whichever of the two is current.
        if (mActivationDialog != null && mActivationDialog.isShowing()) {
            return;
        }
        mActivationDialog = new Dialog(mContext);
        mActivationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCardValidityCheckBinding = CardValidityCheckBinding.inflate(mActivationDialog.getLayoutInflater());
        mActivationDialog.setContentView(mCardValidityCheckBinding.getRoot());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(mActivationDialog.getWindow()).getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActivationDialog.getWindow().setAttributes(layoutParams);

        mCardValidityCheckBinding.buttonOkay.setText(mContext.getString(R.string.text_cancel));

        mCardValidityCheckBinding.validityHeaderCancel.setOnClickListener(view -> dismissActivationDialog());

        mCardValidityCheckBinding.buttonOkay.setOnClickListener(view -> dismissActivationDialog());

        mActivationDialog.show();
    }

    /**
     * This replaces the wait text with the error in red and hides the plan rows. The bottom button
     * keeps its Cancel label.
     */
    public void showFailureValidityCheck(String error) {
        mCardValidityCheckBinding.validityHeaderProgress.setVisibility(View.GONE);
        mCardValidityCheckBinding.planTypeLayout.setVisibility(View.GONE);
        mCardValidityCheckBinding.planExpiryLayout.setVisibility(View.GONE);
        mCardValidityCheckBinding.validityHeaderCancel.setVisibility(View.VISIBLE);
        mCardValidityCheckBinding.validityWaitText.setText(error);
        mCardValidityCheckBinding.validityWaitText.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed1));
    }

    /**
     * On success, the plan rows are filled and the button label changes from Cancel to Okay. The
     * button still only dismisses the dialog.
     */
    public void showSuccessValidityCheck(String successMessage, String planType, String planExpiryDate) {
        mCardValidityCheckBinding.validityHeaderProgress.setVisibility(View.GONE);
        mCardValidityCheckBinding.planTypeLayout.setVisibility(View.VISIBLE);
        mCardValidityCheckBinding.planExpiryLayout.setVisibility(View.VISIBLE);
        mCardValidityCheckBinding.validityHeaderCancel.setVisibility(View.VISIBLE);
        mCardValidityCheckBinding.validityWaitText.setText(successMessage);
        mCardValidityCheckBinding.validityWaitText.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        mCardValidityCheckBinding.planTypeValue.setText(planType);
        mCardValidityCheckBinding.planExpiryValue.setText(planExpiryDate);
        mCardValidityCheckBinding.buttonOkay.setText(mContext.getString(R.string.text_okay));
    }

    /** EMAIL UPDATE CARD CODE */

    public void dismissUpdateEmailDialog() {
        if (mUpdateEmailDialog != null) {
            mUpdateEmailDialog.dismiss();
        }
        mUpdateEmailDialog = null;
    }

    public interface UpdateEmailListener {
        void onUpdateEmailInteraction(boolean isSubmit, String email);
    }

    public void showUpdateEmailDialog(String userType) {
        if (mUpdateEmailDialog != null && mUpdateEmailDialog.isShowing()) {
            return;
        }
        mUpdateEmailDialog = new Dialog(mContext);
        mUpdateEmailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCardUpdateEmailBinding = CardUpdateEmailBinding.inflate(mUpdateEmailDialog.getLayoutInflater());
        mUpdateEmailDialog.setContentView(mCardUpdateEmailBinding.getRoot());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(mUpdateEmailDialog.getWindow()).getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mUpdateEmailDialog.getWindow().setAttributes(layoutParams);

        // An absent or empty user type selects the unpaid wording, and any non-empty value selects
        // the paid wording.
        if (userType == null || userType.isEmpty()) {
            mCardUpdateEmailBinding.updateEmailQuery.setText(mContext.getString(R.string.query_update_email_unpaid));
        } else {
            mCardUpdateEmailBinding.updateEmailQuery.setText(mContext.getString(R.string.query_update_email_paid));
        }

        mCardUpdateEmailBinding.btnUpdate.setOnClickListener(view -> updateEmail());

        // The close icon does not dismiss the dialog. It swaps in a help layout with an Okay
        // button, and that button reports the skip and closes the card.
        mCardUpdateEmailBinding.imgCloseDialog.setOnClickListener(view -> {
            mCardUpdateEmailBinding.etEmailLayout.setVisibility(View.GONE);
            mCardUpdateEmailBinding.emailHelpLayout.setVisibility(View.VISIBLE);
            mCardUpdateEmailBinding.btnUpdate.setVisibility(View.GONE);
            mCardUpdateEmailBinding.btnOkay.setVisibility(View.VISIBLE);
        });

        mCardUpdateEmailBinding.btnOkay.setOnClickListener(view -> {
            mUpdateEmailListener.onUpdateEmailInteraction(false, null);
            dismissUpdateEmailDialog();
        });

        mUpdateEmailDialog.show();
    }

    private void updateEmail() {
        // As with activation, the visible progress bar blocks duplicate submits until
        // showUpdateEmailCancelView runs.
        if (mCardUpdateEmailBinding.updateEmailHeaderProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        showUpdateEmailProgressView();

        mCardUpdateEmailBinding.etEmail.setError(null);

        String email = mCardUpdateEmailBinding.etEmail.getText() != null ? mCardUpdateEmailBinding.etEmail.getText().toString() : null;

        View focusView = null;
        boolean hasError = false;

        // check email
        if (email == null || TextUtils.isEmpty(email)) {
            mCardUpdateEmailBinding.etEmail.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardUpdateEmailBinding.etEmail;
            hasError = true;
        }

        if (hasError) {
            showUpdateEmailCancelView();
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mUpdateEmailListener != null) {
                mUpdateEmailListener.onUpdateEmailInteraction(true, email);
            }
        }
    }

    private void showUpdateEmailCancelView() {
        mCardUpdateEmailBinding.updateEmailHeaderProgress.setVisibility(View.GONE);
        mCardUpdateEmailBinding.imgCloseDialog.setVisibility(View.VISIBLE);
    }

    private void showUpdateEmailProgressView() {
        mCardUpdateEmailBinding.imgCloseDialog.setVisibility(View.GONE);
        mCardUpdateEmailBinding.updateEmailHeaderProgress.setVisibility(View.VISIBLE);
    }

    /** ACCOUNT DETAILS CARD CODE */

    public interface UpdateAccountDetailsListener {
        void onUpdateAccountDetailsInteraction(boolean isSubmit, String name, String phone);
    }

    private boolean isCountryIndian() {
        int country = mSessionManager.getKeyCountry();
        // The country codes listed here are the only ones treated as the Indian flow; every other
        // value, including an unset one, takes the foreign flow with an email field. The
        // activation card, its confirm handler and the account-details edit layout all branch on
        // this result, so a change here moves all three together.
        return country == 1 || country == 18 || country == 25 || country == 97 || country == 145 || country == 197;
    }

    /**
     * This switches the card from read-only rows to editable fields. The phone field appears only
     * for the Indian flow, and the update button is wired with the same flag, so validation
     * matches what is visible.
     */
    private void changeEditAccountLayout(boolean isIndia) {
        mCardAccountDetailsBinding.layoutName.setVisibility(View.GONE);
        mCardAccountDetailsBinding.layoutEmail.setVisibility(View.GONE);
        mCardAccountDetailsBinding.layoutPhone.setVisibility(View.GONE);
        mCardAccountDetailsBinding.buttonOkay.setVisibility(View.GONE);
        mCardAccountDetailsBinding.tilUserName.setVisibility(View.VISIBLE);
        if (isIndia) {
            mCardAccountDetailsBinding.tilUserPhone.setVisibility(View.VISIBLE);
        }
        mCardAccountDetailsBinding.btnUpdate.setVisibility(View.VISIBLE);

        mCardAccountDetailsBinding.btnUpdate.setOnClickListener(view -> attemptSubmitAccountDetails(isIndia));
    }

    private void attemptSubmitAccountDetails(boolean isIndia) {
        // The progress bar on this card acts as the in-flight flag for the update button.
        if (mCardAccountDetailsBinding.pbAccountDetails.getVisibility() == View.VISIBLE) {
            return;
        }
        showUpdateAccountProgressView();
        // reset errors
        mCardAccountDetailsBinding.etName.setError(null);
        mCardAccountDetailsBinding.etPhone.setError(null);

        String name = mCardAccountDetailsBinding.etName.getText() != null ? mCardAccountDetailsBinding.etName.getText().toString() : null;
        // Outside the Indian flow the phone field is never read, and an empty string is passed to
        // the listener.
        String phone = "";

        View focusView = null;
        boolean hasError = false;

        // check name and phone number
        if (isIndia) {
            phone = mCardAccountDetailsBinding.etPhone.getText() != null ? mCardAccountDetailsBinding.etPhone.getText().toString() : null;
            if (phone == null || TextUtils.isEmpty(phone)) {
                mCardAccountDetailsBinding.etPhone.setError(mContext.getString(R.string.error_field_required));
                focusView = mCardAccountDetailsBinding.etPhone;
                hasError = true;
            } else if (!TextUtils.isDigitsOnly(phone)) {
                mCardAccountDetailsBinding.etPhone.setError(mContext.getString(R.string.error_incorrect_phone));
                focusView = mCardAccountDetailsBinding.etPhone;
                hasError = true;
            }
        }

        // The name is checked after the phone, so when both fail, focus lands on the name field.
        if (name == null || TextUtils.isEmpty(name)) {
            mCardAccountDetailsBinding.etName.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardAccountDetailsBinding.etName;
            hasError = true;
        }

        if (hasError) {
            showUpdateAccountCancelView();
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mUpdateAccountDetailsListener != null) {
                mUpdateAccountDetailsListener.onUpdateAccountDetailsInteraction(true, name, phone);
            }
        }
    }

    /** LOGIN DETAILS CARD CODE */

    public interface LoginAccountListener {
        void onLoginAccountListener(boolean isSubmit, String email, String password);

        void onRegisterAccountListener(boolean isSubmit, String name, String email, String phone, String password);
    }

    private void attemptLogin() {
        // The login card's progress bar guards both login and signup, since they share one button
        // and one in-flight state.
        if (mCardLoginBinding.pbAccountDetails.getVisibility() == View.VISIBLE) {
            return;
        }
        showLoginProgressView();

        mCardLoginBinding.etEmail.setError(null);
        mCardLoginBinding.etPassword.setError(null);

        String email = mCardLoginBinding.etEmail.getText() != null ? mCardLoginBinding.etEmail.getText().toString() : null;
        String password = mCardLoginBinding.etPassword.getText() != null ? mCardLoginBinding.etPassword.getText().toString() : null;

        View focusView = null;
        boolean hasError = false;

        // check email and password
        if (email == null || TextUtils.isEmpty(email)) {
            mCardLoginBinding.etEmail.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardLoginBinding.etEmail;
            hasError = true;
        }

        if (password == null || TextUtils.isEmpty(password)) {
            mCardLoginBinding.etPassword.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardLoginBinding.etPassword;
            hasError = true;
        }

        if (hasError) {
            showLoginCancelView();
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mLoginAccountListener != null) {
                mLoginAccountListener.onLoginAccountListener(true, email, password);
            }
        }
    }

    private void attemptSignup() {
        if (mCardLoginBinding.pbAccountDetails.getVisibility() == View.VISIBLE) {
            return;
        }
        showLoginProgressView();

        mCardLoginBinding.etName.setError(null);
        mCardLoginBinding.etEmail.setError(null);
        mCardLoginBinding.etPhone.setError(null);
        mCardLoginBinding.etPassword.setError(null);

        // Phone is read here, but only name, email and password are checked below, so an empty
        // phone does not block registration.
        String name = mCardLoginBinding.etName.getText() != null ? mCardLoginBinding.etName.getText().toString() : null;
        String email = mCardLoginBinding.etEmail.getText() != null ? mCardLoginBinding.etEmail.getText().toString() : null;
        String phone = mCardLoginBinding.etPhone.getText() != null ? mCardLoginBinding.etPhone.getText().toString() : null;
        String password = mCardLoginBinding.etPassword.getText() != null ? mCardLoginBinding.etPassword.getText().toString() : null;

        View focusView = null;
        boolean hasError = false;

        // check name, email and password
        if (name == null || TextUtils.isEmpty(name)) {
            mCardLoginBinding.etName.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardLoginBinding.etName;
            hasError = true;
        }

        if (email == null || TextUtils.isEmpty(email)) {
            mCardLoginBinding.etEmail.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardLoginBinding.etEmail;
            hasError = true;
        }

        if (password == null || TextUtils.isEmpty(password)) {
            mCardLoginBinding.etPassword.setError(mContext.getString(R.string.error_field_required));
            focusView = mCardLoginBinding.etPassword;
            hasError = true;
        }

        if (hasError) {
            showLoginCancelView();
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            if (mLoginAccountListener != null) {
                mLoginAccountListener.onRegisterAccountListener(true, name, email, phone, password);
            }
        }
    }

    public void showAccountDetailsDialog() {
        if (mAccountDetailsDialog != null && mAccountDetailsDialog.isShowing()) {
            return;
        }
        mAccountDetailsDialog = new Dialog(mContext);
        mAccountDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCardAccountDetailsBinding = CardAccountDetailsBinding.inflate(mAccountDetailsDialog.getLayoutInflater());
        mAccountDetailsDialog.setContentView(mCardAccountDetailsBinding.getRoot());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(mAccountDetailsDialog.getWindow()).getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAccountDetailsDialog.getWindow().setAttributes(layoutParams);
        mCardAccountDetailsBinding.buttonOkay.setText(mContext.getString(R.string.text_edit_details));
        mCardAccountDetailsBinding.imgCloseAccountDetails.setOnClickListener(view -> dismissAccountDetailsDialog());
        // The edit flag is taken when the Edit button is pressed, not when the dialog opens, so it
        // reflects the country stored at that moment.
        mCardAccountDetailsBinding.buttonOkay.setOnClickListener(view -> changeEditAccountLayout(isCountryIndian()));
        mAccountDetailsDialog.show();
    }

    public void dismissAccountDetailsDialog() {
        if (mAccountDetailsDialog != null) {
            mAccountDetailsDialog.dismiss();
        }
        mAccountDetailsDialog = null;
    }

    public void showLoginDialog() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            return;
        }
        mLoginDialog = new Dialog(mContext);
        mLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCardLoginBinding = CardLoginAccountBinding.inflate(mLoginDialog.getLayoutInflater());
        mLoginDialog.setContentView(mCardLoginBinding.getRoot());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(mLoginDialog.getWindow()).getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLoginDialog.getWindow().setAttributes(layoutParams);

        mCardLoginBinding.imgCloseAccountDetails.setOnClickListener(view -> dismissLoginDialog());

        mCardLoginBinding.buttonOkay.setOnClickListener(view -> {
            // Login and register share one button, and the mode is read back from the button's
            // current label. The label is therefore the only state for the mode: it must match the
            // R.string.text_login resource exactly, or every press takes the signup path.
            if (mCardLoginBinding.buttonOkay.getText().equals(mContext.getString(R.string.text_login))) {
                attemptLogin();
            } else {
                attemptSignup();
            }
        });

        mCardLoginBinding.tvLoginType.setOnClickListener(view -> changeAuthenticationLayout());

        mLoginDialog.show();
    }

    public void dismissLoginDialog() {
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = null;
    }

    private void changeAuthenticationLayout() {
        // This toggles on the same button label that the confirm handler reads. It must update
        // buttonOkay's text in both branches, or the handler and the visible layout would disagree
        // about which mode is active.
        if (mCardLoginBinding.buttonOkay.getText().equals(mContext.getString(R.string.text_login))) {
            mCardLoginBinding.tvLoginDialogTitle.setText(mContext.getString(R.string.text_register));
            mCardLoginBinding.buttonOkay.setText(mContext.getString(R.string.text_register));
            mCardLoginBinding.tvLoginType.setText(mContext.getString(R.string.text_have_account));
            mCardLoginBinding.tilUserName.setVisibility(View.VISIBLE);
            // The phone field in the register layout is shown only for country 1. This is a
            // narrower check than isCountryIndian(), so some countries that get the phone field
            // when editing account details do not get it when registering.
            if (mSessionManager.getKeyCountry() == 1) {
                mCardLoginBinding.tilUserPhone.setVisibility(View.VISIBLE);
            } else {
                mCardLoginBinding.tilUserPhone.setVisibility(View.GONE);
            }
        } else {
            mCardLoginBinding.tvLoginDialogTitle.setText(mContext.getString(R.string.title_login));
            mCardLoginBinding.buttonOkay.setText(mContext.getString(R.string.text_login));
            mCardLoginBinding.tvLoginType.setText(mContext.getString(R.string.text_not_have_account));
            mCardLoginBinding.tilUserName.setVisibility(View.GONE);
            mCardLoginBinding.tilUserPhone.setVisibility(View.GONE);
        }
    }

    /**
     * This fills both the read-only rows and the edit fields, so entering edit mode starts from
     * the current values. It requires showAccountDetailsDialog to have run first.
     */
    public void showAccountDetails(String name, String email, String phone) {
        mCardAccountDetailsBinding.pbAccountDetails.setVisibility(View.GONE);
        mCardAccountDetailsBinding.layoutName.setVisibility(View.VISIBLE);
        mCardAccountDetailsBinding.layoutEmail.setVisibility(View.VISIBLE);
        mCardAccountDetailsBinding.layoutPhone.setVisibility(View.VISIBLE);
        mCardAccountDetailsBinding.imgCloseAccountDetails.setVisibility(View.VISIBLE);
        mCardAccountDetailsBinding.tvAccountWaitText.setVisibility(View.GONE);

        mCardAccountDetailsBinding.tvAccountNameValue.setText(name);
        mCardAccountDetailsBinding.tvEmailValue.setText(email);
        mCardAccountDetailsBinding.tvPhoneValue.setText(phone);

        mCardAccountDetailsBinding.etName.setText(name);
        mCardAccountDetailsBinding.etEmail.setText(email);
        mCardAccountDetailsBinding.etPhone.setText(phone);
    }

    private void showUpdateAccountProgressView() {
        mCardAccountDetailsBinding.imgCloseAccountDetails.setVisibility(View.GONE);
        mCardAccountDetailsBinding.pbAccountDetails.setVisibility(View.VISIBLE);
    }

    private void showUpdateAccountCancelView() {
        mCardAccountDetailsBinding.pbAccountDetails.setVisibility(View.GONE);
        mCardAccountDetailsBinding.imgCloseAccountDetails.setVisibility(View.VISIBLE);
    }

    private void showLoginProgressView() {
        mCardLoginBinding.imgCloseAccountDetails.setVisibility(View.GONE);
        mCardLoginBinding.pbAccountDetails.setVisibility(View.VISIBLE);
    }

    private void showLoginCancelView() {
        mCardLoginBinding.pbAccountDetails.setVisibility(View.GONE);
        mCardLoginBinding.imgCloseAccountDetails.setVisibility(View.VISIBLE);
    }
}
