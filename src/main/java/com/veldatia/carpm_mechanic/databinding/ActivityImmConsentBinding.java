package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of R.layout.activity_imm_consent; all thirteen children are required, and any
 * missing one stops binding with an exception.
 */
public final class ActivityImmConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final CheckBox consent1Checkbox;

  @NonNull
  public final CheckBox consent2Checkbox;

  @NonNull
  public final CheckBox consent3Checkbox;

  @NonNull
  public final TextView consent3TextView;

  @NonNull
  public final LinearLayout consentTextLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarLayout;

  private ActivityImmConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProceed, @NonNull CheckBox consent1Checkbox,
      @NonNull CheckBox consent2Checkbox, @NonNull CheckBox consent3Checkbox,
      @NonNull TextView consent3TextView, @NonNull LinearLayout consentTextLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull EditText emailInput,
      @NonNull EditText nameInput, @NonNull EditText phoneInput, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.consent1Checkbox = consent1Checkbox;
    this.consent2Checkbox = consent2Checkbox;
    this.consent3Checkbox = consent3Checkbox;
    this.consent3TextView = consent3TextView;
    this.consentTextLayout = consentTextLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImmConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImmConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params unless attachToParent asks for
    // addView below.
    View root = inflater.inflate(R.layout.activity_imm_consent, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImmConsentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // The first lookup to return null breaks out; id then holds that view's id, so a layout
    // missing several views reports only one.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.consent_1_checkbox;
      CheckBox consent1Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (consent1Checkbox == null) {
        break missingId;
      }

      id = R.id.consent_2_checkbox;
      CheckBox consent2Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (consent2Checkbox == null) {
        break missingId;
      }

      id = R.id.consent_3_checkbox;
      CheckBox consent3Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (consent3Checkbox == null) {
        break missingId;
      }

      id = R.id.consent_3_textView;
      TextView consent3TextView = ViewBindings.findChildViewById(rootView, id);
      if (consent3TextView == null) {
        break missingId;
      }

      id = R.id.consent_text_layout;
      LinearLayout consentTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (consentTextLayout == null) {
        break missingId;
      }

      // The id is assigned inside the call, unlike the other steps, but id still names this view
      // if the lookup fails.
      View divider1 = ViewBindings.findChildViewById(rootView, id = R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      // divider2 is typed as plain View, so any view type carrying this id is accepted.
      View divider2 = ViewBindings.findChildViewById(rootView, id = R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException.
      return new ActivityImmConsentBinding((ConstraintLayout) rootView, buttonProceed,
          consent1Checkbox, consent2Checkbox, consent3Checkbox, consent3TextView, consentTextLayout,
          divider1, divider2, emailInput, nameInput, phoneInput, progressBar, progressBarLayout);
    }
    // Converts the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
