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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.carpm_mechanic.R;

/**
 * Typed view references for the card_activation layout, with a CardView as root. Every field,
 * including the guidelines and the plain View separators, is required by bind.
 */
public final class CardActivationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputEditText activationEditText;

  @NonNull
  public final TextInputLayout activationEditTextLayout;

  @NonNull
  public final TextInputEditText activationEmail;

  @NonNull
  public final TextInputLayout activationEmailLayout;

  @NonNull
  public final ImageView activationHeaderCancel;

  @NonNull
  public final ConstraintLayout activationHeaderLayout;

  @NonNull
  public final ProgressBar activationHeaderProgress;

  @NonNull
  public final TextView activationHeaderTitle;

  @NonNull
  public final LinearLayout activationHelpLayout;

  @NonNull
  public final TextView activationQuery;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final CardView cardActivation;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, after all twenty-five child views have been
   * found.
   */
  private CardActivationBinding(@NonNull CardView rootView,
      @NonNull TextInputEditText activationEditText,
      @NonNull TextInputLayout activationEditTextLayout,
      @NonNull TextInputEditText activationEmail, @NonNull TextInputLayout activationEmailLayout,
      @NonNull ImageView activationHeaderCancel,
      @NonNull ConstraintLayout activationHeaderLayout, @NonNull ProgressBar activationHeaderProgress,
      @NonNull TextView activationHeaderTitle, @NonNull LinearLayout activationHelpLayout,
      @NonNull TextView activationQuery, @NonNull Button buttonConfirm, @NonNull Button buttonOkay,
      @NonNull Button buttonSkip, @NonNull ConstraintLayout buttonsLayout,
      @NonNull CardView cardActivation, @NonNull View divider, @NonNull View divider2,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull View view) {
    this.rootView = rootView;
    this.activationEditText = activationEditText;
    this.activationEditTextLayout = activationEditTextLayout;
    this.activationEmail = activationEmail;
    this.activationEmailLayout = activationEmailLayout;
    this.activationHeaderCancel = activationHeaderCancel;
    this.activationHeaderLayout = activationHeaderLayout;
    this.activationHeaderProgress = activationHeaderProgress;
    this.activationHeaderTitle = activationHeaderTitle;
    this.activationHelpLayout = activationHelpLayout;
    this.activationQuery = activationQuery;
    this.buttonConfirm = buttonConfirm;
    this.buttonOkay = buttonOkay;
    this.buttonSkip = buttonSkip;
    this.buttonsLayout = buttonsLayout;
    this.cardActivation = cardActivation;
    this.divider = divider;
    this.divider2 = divider2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. attachToParent instead triggers addView, which needs a
    // non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActivationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is set before each one, so a break leaves id holding
    // the first absent view's id.
    missingId: {
      id = R.id.activation_editText;
      TextInputEditText activationEditText = ViewBindings.findChildViewById(rootView, id);
      if (activationEditText == null) {
        break missingId;
      }

      id = R.id.activation_editText_layout;
      TextInputLayout activationEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationEditTextLayout == null) {
        break missingId;
      }

      id = R.id.activation_email;
      TextInputEditText activationEmail = ViewBindings.findChildViewById(rootView, id);
      if (activationEmail == null) {
        break missingId;
      }

      id = R.id.activation_email_layout;
      TextInputLayout activationEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationEmailLayout == null) {
        break missingId;
      }

      id = R.id.activation_header_cancel;
      ImageView activationHeaderCancel = ViewBindings.findChildViewById(rootView, id);
      if (activationHeaderCancel == null) {
        break missingId;
      }

      id = R.id.activation_header_layout;
      ConstraintLayout activationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.activation_header_progress;
      ProgressBar activationHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (activationHeaderProgress == null) {
        break missingId;
      }

      id = R.id.activation_header_title;
      TextView activationHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationHeaderTitle == null) {
        break missingId;
      }

      id = R.id.activation_help_layout;
      LinearLayout activationHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationHelpLayout == null) {
        break missingId;
      }

      id = R.id.activation_query;
      TextView activationQuery = ViewBindings.findChildViewById(rootView, id);
      if (activationQuery == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // cardActivation is the root itself, not a child. The cast fails with ClassCastException if
      // bind is given any other view type, and it runs before the lookups from divider onward.
      CardView cardActivation = (CardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so removing one from the layout breaks
      // binding even though it draws nothing.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached once every find returned non-null. cardActivation and the rootView behind
      // getRoot are the same object.
      return new CardActivationBinding((CardView) rootView, activationEditText,
          activationEditTextLayout, activationEmail, activationEmailLayout, activationHeaderCancel,
          activationHeaderLayout, activationHeaderProgress, activationHeaderTitle,
          activationHelpLayout, activationQuery, buttonConfirm, buttonOkay, buttonSkip,
          buttonsLayout, cardActivation, divider, divider2, guideline1, guideline2, textView4,
          textView5, textView6, textView7, textView8, view);
    }
    // The id left from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
