package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_ms_actuation_option, whose root is a ScrollView; getRoot returns that type,
 * not a plain View.
 */
public final class ActivityMsActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationOptionLayout;

  @NonNull
  public final Button buttonOff;

  @NonNull
  public final Button buttonOn;

  private ActivityMsActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationOptionLayout, @NonNull Button buttonOff,
      @NonNull Button buttonOn) {
    this.rootView = rootView;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the root is added below only when asked.
    View root = inflater.inflate(R.layout.activity_ms_actuation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsActuationOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A missing view exits this block with id still set to it, skipping construction.
    missingId: {
      id = R.id.actuation_option_layout;
      LinearLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationOptionLayout == null) {
        break missingId;
      }

      id = R.id.button_off;
      Button buttonOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonOff == null) {
        break missingId;
      }

      id = R.id.button_on;
      Button buttonOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonOn == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root in the layout file.
      return new ActivityMsActuationOptionBinding((ScrollView) rootView, actuationOptionLayout,
          buttonOff, buttonOn);
    }
    // Message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
