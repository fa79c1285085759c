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
 * Holds the views of activity_toy_actuation_option; bind either returns a fully populated binding
 * or throws.
 */
public final class ActivityToyActuationOptionBinding implements ViewBinding {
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
  public final TextView instructionText;

  private ActivityToyActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationInstructionLayout,
      @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonOff,
      @NonNull Button buttonOn, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationInstructionLayout = actuationInstructionLayout;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToyActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToyActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards, so root is always this layout's
    // ScrollView.
    View root = inflater.inflate(R.layout.activity_toy_actuation_option, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToyActuationOptionBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view stops the lookups and leaves its id in id for the message.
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

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root element.
      return new ActivityToyActuationOptionBinding((ScrollView) rootView,
          actuationInstructionLayout, actuationOptionLayout, buttonOff, buttonOn, instructionText);
    }
    // Reached only after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
