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
 * Binds activity_byd_actuation_option; the on and off buttons and their container must all exist
 * under the ScrollView root.
 */
public final class ActivityBydActuationOptionBinding implements ViewBinding {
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

  private ActivityBydActuationOptionBinding(@NonNull ScrollView rootView,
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
  public static ActivityBydActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBydActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the flag is honoured below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_byd_actuation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBydActuationOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each id is stored before its lookup so the exception after the block can name the first one
    // missing.
    missingId: {
      id = R.id.actuation_instruction_layout;
      LinearLayout actuationInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationInstructionLayout == null) {
        break missingId;
      }

      id = R.id.actuation_option_layout;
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

      // The root must be a ScrollView for this cast to succeed.
      return new ActivityBydActuationOptionBinding((ScrollView) rootView,
          actuationInstructionLayout, actuationOptionLayout, buttonOff, buttonOn, buttonsLayout,
          instructionText);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
