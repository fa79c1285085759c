package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the two throttle option buttons of activity_vag_throttle_option under a LinearLayout root.
 */
public final class ActivityVagThrottleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClearValue;

  @NonNull
  public final Button buttonThrottleValue;

  private ActivityVagThrottleOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClearValue, @NonNull Button buttonThrottleValue) {
    this.rootView = rootView;
    this.buttonClearValue = buttonClearValue;
    this.buttonThrottleValue = buttonThrottleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVagThrottleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVagThrottleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is decided by the flag.
    View root = inflater.inflate(R.layout.activity_vag_throttle_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVagThrottleOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The clear button is checked first, so it is named when both buttons are missing.
    missingId: {
      id = R.id.button_clear_value;
      Button buttonClearValue = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearValue == null) {
        break missingId;
      }

      id = R.id.button_throttle_value;
      Button buttonThrottleValue = ViewBindings.findChildViewById(rootView, id);
      if (buttonThrottleValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityVagThrottleOptionBinding((LinearLayout) rootView, buttonClearValue,
          buttonThrottleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
