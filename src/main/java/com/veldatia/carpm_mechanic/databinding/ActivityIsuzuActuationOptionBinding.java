package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the on/off actuation layout; all six views are required.
 */
public final class ActivityIsuzuActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationInstructionLayout;

  @NonNull
  public final ConstraintLayout actuationOptionLayout;

  @NonNull
  public final Button buttonOff;

  @NonNull
  public final Button buttonOn;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView instructionText;

  private ActivityIsuzuActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationInstructionLayout,
      @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonOff,
      @NonNull Button buttonOn, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationInstructionLayout = actuationInstructionLayout;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.buttonsLayout = buttonsLayout;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIsuzuActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsuzuActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind sees it directly, and is attached afterwards only on
    // request.
    View root = inflater.inflate(R.layout.activity_isuzu_actuation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsuzuActuationOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // On a failed lookup, control jumps past the return and id identifies which view was absent.
    missingId: {
      id = R.id.actuation_instruction_layout;
      LinearLayout actuationInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationInstructionLayout == null) {
        break missingId;
      }

      id = R.id.actuation_option_layout;
      // This id is also bound as a LinearLayout in the injector binding; each layout declares its
      // own view type for the shared id.
      ConstraintLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // Assumes a ScrollView root; any other root type throws ClassCastException.
      return new ActivityIsuzuActuationOptionBinding((ScrollView) rootView,
          actuationInstructionLayout, actuationOptionLayout, buttonOff, buttonOn, buttonsLayout,
          instructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
