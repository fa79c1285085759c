package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Binds the views of the activity_sale_final layout; every field is set once by bind and is never
 * null, since bind throws before constructing if any view is absent.
 */
public final class ActivitySaleFinalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final LinearLayout finalProgressLayout;

  @NonNull
  public final LinearLayout phoneConfirmationLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTitle;

  private ActivitySaleFinalBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
      @NonNull Button buttonFinish, @NonNull LinearLayout finalProgressLayout,
      @NonNull LinearLayout phoneConfirmationLayout, @NonNull EditText phoneInput,
      @NonNull TextView phoneTitle, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTitle) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonFinish = buttonFinish;
    this.finalProgressLayout = finalProgressLayout;
    this.phoneConfirmationLayout = phoneConfirmationLayout;
    this.phoneInput = phoneInput;
    this.phoneTitle = phoneTitle;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout params come from parent while the attach decision
    // stays with the caller; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sale_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleFinalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Every lookup below stores its id before the null check, so a break leaves id naming exactly
    // the view that was missing.
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.final_progress_layout;
      LinearLayout finalProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalProgressLayout == null) {
        break missingId;
      }

      id = R.id.phone_confirmation_layout;
      LinearLayout phoneConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      return new ActivitySaleFinalBinding((ConstraintLayout) rootView, buttonConfirm, buttonFinish,
          finalProgressLayout, phoneConfirmationLayout, phoneInput, phoneTitle, progressBar,
          progressTitle);
    }
    // Only reached after a break; getResourceName turns the numeric id into a readable name such
    // as package:id/button_confirm for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
