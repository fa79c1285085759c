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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.carpm_mechanic.R;

/**
 * Typed view references for the card_account_details layout, whose root is a CardView. A binding
 * can only be built through bind, so every field is set and non-null.
 */
public final class CardAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final CardView cardAccountDetails;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageView imgCloseAccountDetails;

  @NonNull
  public final LinearLayoutCompat layoutEmail;

  @NonNull
  public final LinearLayoutCompat layoutName;

  @NonNull
  public final LinearLayoutCompat layoutPhone;

  @NonNull
  public final ProgressBar pbAccountDetails;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilUserName;

  @NonNull
  public final TextInputLayout tilUserPhone;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountNameValue;

  @NonNull
  public final TextView tvAccountWaitText;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneValue;

  @NonNull
  public final ConstraintLayout validityHeaderLayout;

  @NonNull
  public final TextView validityHeaderTitle;

  /**
   * Private so that bind is the only way in, and bind reaches this only after every required view
   * has been found.
   */
  private CardAccountDetailsBinding(@NonNull CardView rootView, @NonNull Button btnUpdate,
      @NonNull Button buttonOkay, @NonNull CardView cardAccountDetails,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone, @NonNull ImageView imgCloseAccountDetails,
      @NonNull LinearLayoutCompat layoutEmail, @NonNull LinearLayoutCompat layoutName,
      @NonNull LinearLayoutCompat layoutPhone, @NonNull ProgressBar pbAccountDetails,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilUserName,
      @NonNull TextInputLayout tilUserPhone, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountNameValue, @NonNull TextView tvAccountWaitText,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailValue, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneValue, @NonNull ConstraintLayout validityHeaderLayout,
      @NonNull TextView validityHeaderTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.buttonOkay = buttonOkay;
    this.cardAccountDetails = cardAccountDetails;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.imgCloseAccountDetails = imgCloseAccountDetails;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.pbAccountDetails = pbAccountDetails;
    this.tilEmail = tilEmail;
    this.tilUserName = tilUserName;
    this.tilUserPhone = tilUserPhone;
    this.tvAccountName = tvAccountName;
    this.tvAccountNameValue = tvAccountNameValue;
    this.tvAccountWaitText = tvAccountWaitText;
    this.tvEmail = tvEmail;
    this.tvEmailValue = tvEmailValue;
    this.tvPhone = tvPhone;
    this.tvPhoneValue = tvPhoneValue;
    this.validityHeaderLayout = validityHeaderLayout;
    this.validityHeaderTitle = validityHeaderTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the view is added by hand below, so the
    // root is attached at most once. A true value with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.card_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Looks the views up once the root exists, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static CardAccountDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before searching. Any miss breaks out of this
    // block, and id still names the view that was missing.
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      // The root itself serves as cardAccountDetails, so it needs no child lookup. Passing a root
      // that is not a CardView throws ClassCastException here, before the later lookups run.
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

      id = R.id.layout_email;
      LinearLayoutCompat layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayoutCompat layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayoutCompat layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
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

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_account_name_value;
      TextView tvAccountNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNameValue == null) {
        break missingId;
      }

      id = R.id.tv_account_wait_text;
      TextView tvAccountWaitText = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWaitText == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_value;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_value;
      TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.validity_header_layout;
      ConstraintLayout validityHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderLayout == null) {
        break missingId;
      }

      id = R.id.validity_header_title;
      TextView validityHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView
      // field, so getRoot and cardAccountDetails refer to the same view.
      return new CardAccountDetailsBinding((CardView) rootView, btnUpdate, buttonOkay,
          cardAccountDetails, etEmail, etName, etPhone, imgCloseAccountDetails, layoutEmail,
          layoutName, layoutPhone, pbAccountDetails, tilEmail, tilUserName, tilUserPhone,
          tvAccountName, tvAccountNameValue, tvAccountWaitText, tvEmail, tvEmailValue, tvPhone,
          tvPhoneValue, validityHeaderLayout, validityHeaderTitle);
    }
    // Turns the numeric id of the first missing view into its resource name, so the error names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id fails fast here instead of producing a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
