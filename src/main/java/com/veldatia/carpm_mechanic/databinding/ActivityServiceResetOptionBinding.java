package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the service reset option screen; every field is set by bind or bind throws.
 */
public final class ActivityServiceResetOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonServiceProceed;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final EditText serviceDaysInput;

  @NonNull
  public final TextView serviceDaysText;

  @NonNull
  public final EditText serviceKmsInput;

  @NonNull
  public final TextView serviceKmsText;

  @NonNull
  public final Spinner serviceOptionInput;

  @NonNull
  public final TextView serviceOptionText;

  @NonNull
  public final RelativeLayout serviceResetOptionLayout;

  private ActivityServiceResetOptionBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonServiceProceed, @NonNull RelativeLayout progressBarLayout,
      @NonNull EditText serviceDaysInput, @NonNull TextView serviceDaysText,
      @NonNull EditText serviceKmsInput, @NonNull TextView serviceKmsText,
      @NonNull Spinner serviceOptionInput, @NonNull TextView serviceOptionText,
      @NonNull RelativeLayout serviceResetOptionLayout) {
    this.rootView = rootView;
    this.buttonServiceProceed = buttonServiceProceed;
    this.progressBarLayout = progressBarLayout;
    this.serviceDaysInput = serviceDaysInput;
    this.serviceDaysText = serviceDaysText;
    this.serviceKmsInput = serviceKmsInput;
    this.serviceKmsText = serviceKmsText;
    this.serviceOptionInput = serviceOptionInput;
    this.serviceOptionText = serviceOptionText;
    this.serviceResetOptionLayout = serviceResetOptionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, so bind runs on the detached root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_service_reset_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceResetOptionBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.button_service_proceed;
      Button buttonServiceProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonServiceProceed == null) {
        break missingId;
      }

      // The same id name appears in other layouts; lookup is limited to this root, so each binding
      // finds its own view.
      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.service_days_input;
      EditText serviceDaysInput = ViewBindings.findChildViewById(rootView, id);
      if (serviceDaysInput == null) {
        break missingId;
      }

      id = R.id.service_days_text;
      TextView serviceDaysText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDaysText == null) {
        break missingId;
      }

      id = R.id.service_kms_input;
      EditText serviceKmsInput = ViewBindings.findChildViewById(rootView, id);
      if (serviceKmsInput == null) {
        break missingId;
      }

      id = R.id.service_kms_text;
      TextView serviceKmsText = ViewBindings.findChildViewById(rootView, id);
      if (serviceKmsText == null) {
        break missingId;
      }

      id = R.id.service_option_input;
      Spinner serviceOptionInput = ViewBindings.findChildViewById(rootView, id);
      if (serviceOptionInput == null) {
        break missingId;
      }

      id = R.id.service_option_text;
      TextView serviceOptionText = ViewBindings.findChildViewById(rootView, id);
      if (serviceOptionText == null) {
        break missingId;
      }

      // Unlike the manual screen, this layout is a child of the root, which is a FrameLayout.
      id = R.id.service_reset_option_layout;
      RelativeLayout serviceResetOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceResetOptionLayout == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; a changed root type throws ClassCastException here.
      return new ActivityServiceResetOptionBinding((FrameLayout) rootView, buttonServiceProceed,
          progressBarLayout, serviceDaysInput, serviceDaysText, serviceKmsInput, serviceKmsText,
          serviceOptionInput, serviceOptionText, serviceResetOptionLayout);
    }
    // Reports only the first missing id; fix it and later missing ids may surface one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
