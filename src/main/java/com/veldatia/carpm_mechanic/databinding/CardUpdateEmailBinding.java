package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_update_email, the dialog card that asks for or updates the account e-mail.
 */
public final class CardUpdateEmailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); callers add or show this root to display the card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout emailHelpLayout;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailLayout;

  @NonNull
  public final ImageView imgCloseDialog;

  @NonNull
  public final ProgressBar updateEmailHeaderProgress;

  @NonNull
  public final TextView updateEmailQuery;

  /**
   * Private, so instances come only from bind, which supplies every view non-null.
   */
  private CardUpdateEmailBinding(@NonNull CardView rootView, @NonNull Button btnOkay,
      @NonNull Button btnUpdate, @NonNull LinearLayout emailHelpLayout,
      @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailLayout,
      @NonNull ImageView imgCloseDialog, @NonNull ProgressBar updateEmailHeaderProgress,
      @NonNull TextView updateEmailQuery) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.btnUpdate = btnUpdate;
    this.emailHelpLayout = emailHelpLayout;
    this.etEmail = etEmail;
    this.etEmailLayout = etEmailLayout;
    this.imgCloseDialog = imgCloseDialog;
    this.updateEmailHeaderProgress = updateEmailHeaderProgress;
    this.updateEmailQuery = updateEmailQuery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static CardUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. That cast runs only after all eight children are found, so a
   * missing child is always reported before a wrong root type.
   */
  @NonNull
  public static CardUpdateEmailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    // The label and the String local after the block share a name; Java keeps labels in their own
    // namespace, so they don't clash.
    missingId: {
      id = R.id.btn_okay;
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.email_help_layout;
      LinearLayout emailHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailHelpLayout == null) {
        break missingId;
      }

      // et_email and its TextInputLayout are looked up separately, and both must exist even though
      // one holds the other.
      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_layout;
      TextInputLayout etEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLayout == null) {
        break missingId;
      }

      id = R.id.img_close_dialog;
      ImageView imgCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDialog == null) {
        break missingId;
      }

      id = R.id.update_email_header_progress;
      ProgressBar updateEmailHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateEmailHeaderProgress == null) {
        break missingId;
      }

      id = R.id.update_email_query;
      TextView updateEmailQuery = ViewBindings.findChildViewById(rootView, id);
      if (updateEmailQuery == null) {
        break missingId;
      }

      return new CardUpdateEmailBinding((CardView) rootView, btnOkay, btnUpdate, emailHelpLayout,
          etEmail, etEmailLayout, imgCloseDialog, updateEmailHeaderProgress, updateEmailQuery);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the entry as package:type/name, e.g. "Missing required view with ID:
    // com.veldatia.carpm_mechanic:id/btn_okay".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
