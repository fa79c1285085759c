package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.veldatia.carpm_mechanic.R;

/**
 * This class helps setting the root view and inflating
 * all children to the resp. parent layouts to display
 * the data.
 */

public final class CardLoginAccountBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final Button buttonOkay;
    @NonNull
    public final CardView cardAccountDetails;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etName;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final ImageView imgCloseAccountDetails;
    @NonNull
    public final ProgressBar pbAccountDetails;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilUserName;
    @NonNull
    public final TextInputLayout tilUserPhone;
    @NonNull
    public final TextView tvAccountWaitText;
    @NonNull
    public final TextView tvLoginDialogTitle;
    @NonNull
    public final MaterialTextView tvLoginType;
    @NonNull
    public final ConstraintLayout validityHeaderLayout;

    /**
     * The constructor is private so every instance comes from bind, which has already checked that
     * each child exists; the fields can then be final and non-null.
     */
    private CardLoginAccountBinding(@NonNull CardView rootView, @NonNull Button buttonOkay,
                                    @NonNull CardView cardAccountDetails, @NonNull TextInputEditText etEmail,
                                    @NonNull TextInputEditText etName, @NonNull TextInputEditText etPassword,
                                    @NonNull TextInputEditText etPhone, @NonNull ImageView imgCloseAccountDetails,
                                    @NonNull ProgressBar pbAccountDetails, @NonNull TextInputLayout tilEmail,
                                    @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilUserName,
                                    @NonNull TextInputLayout tilUserPhone, @NonNull TextView tvAccountWaitText,
                                    @NonNull TextView tvLoginDialogTitle, @NonNull MaterialTextView tvLoginType,
                                    @NonNull ConstraintLayout validityHeaderLayout) {
        this.rootView = rootView;
        this.buttonOkay = buttonOkay;
        this.cardAccountDetails = cardAccountDetails;
        this.etEmail = etEmail;
        this.etName = etName;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.imgCloseAccountDetails = imgCloseAccountDetails;
        this.pbAccountDetails = pbAccountDetails;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilUserName = tilUserName;
        this.tilUserPhone = tilUserPhone;
        this.tvAccountWaitText = tvAccountWaitText;
        this.tvLoginDialogTitle = tvLoginDialogTitle;
        this.tvLoginType = tvLoginType;
        this.validityHeaderLayout = validityHeaderLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and false, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, passing parent only for its layout params;
        // attaching happens in the next step, so inflate and bind see the same root either way.
        View root = inflater.inflate(R.layout.card_login_account, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException even though the parameter is marked nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLoginAccountBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // The labeled block lets any missing view jump straight to the error report below; id
        // always holds the last ID tried, which is the one that failed.
        missingId: {
            id = R.id.button_okay;
            Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
            if (buttonOkay == null) {
                break missingId;
            }

            // The card field is the root itself, not a looked-up child, so this cast fails with
            // ClassCastException if the layout's top element is not a CardView.
            CardView cardAccountDetails = (CardView) rootView;

            id = R.id.et_email;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_name;
            TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_password;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_phone;
            TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.img_close_account_details;
            ImageView imgCloseAccountDetails = ViewBindings.findChildViewById(rootView, id);
            if (imgCloseAccountDetails == null) {
                break missingId;
            }

            id = R.id.pb_account_details;
            ProgressBar pbAccountDetails = ViewBindings.findChildViewById(rootView, id);
            if (pbAccountDetails == null) {
                break missingId;
            }

            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.til_password;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.til_user_name;
            TextInputLayout tilUserName = ViewBindings.findChildViewById(rootView, id);
            if (tilUserName == null) {
                break missingId;
            }

            id = R.id.til_user_phone;
            TextInputLayout tilUserPhone = ViewBindings.findChildViewById(rootView, id);
            if (tilUserPhone == null) {
                break missingId;
            }

            id = R.id.tv_account_wait_text;
            TextView tvAccountWaitText = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountWaitText == null) {
                break missingId;
            }

            id = R.id.tv_login_dialog_title;
            TextView tvLoginDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_login_type;
            MaterialTextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginType == null) {
                break missingId;
            }

            id = R.id.validity_header_layout;
            ConstraintLayout validityHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (validityHeaderLayout == null) {
                break missingId;
            }

            // The root is cast a second time here; it is the same object as cardAccountDetails, so
            // getRoot and that field refer to one view.
            return new CardLoginAccountBinding((CardView) rootView, buttonOkay, cardAccountDetails,
                    etEmail, etName, etPassword, etPhone, imgCloseAccountDetails, pbAccountDetails,
                    tilEmail, tilPassword, tilUserName, tilUserPhone, tvAccountWaitText,
                    tvLoginDialogTitle, tvLoginType, validityHeaderLayout);
        }
        // Only reached through a break, so id names a view that findChildViewById returned null
        // for, for example "com.veldatia.carpm_mechanic:id/et_email".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that drops or renames any of the sixteen required children fails here at bind
        // time, not later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
