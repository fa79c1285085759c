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
 * Holds typed references to the views of R.layout.activity_suzuki_function_option, whose root must
 * be a ScrollView. Every field is non-null once bind returns.
 */
public final class ActivitySuzukiFunctionOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationInstructionLayout;

  @NonNull
  public final ConstraintLayout actuationOptionLayout;

  @NonNull
  public final Button buttonFrontLeft;

  @NonNull
  public final Button buttonFrontRight;

  @NonNull
  public final Button buttonRearLeft;

  @NonNull
  public final Button buttonRearRight;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView instructionText;

  /**
   * Private, so instances come only from bind, which checks every view before calling this.
   */
  private ActivitySuzukiFunctionOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationInstructionLayout,
      @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonFrontLeft,
      @NonNull Button buttonFrontRight, @NonNull Button buttonRearLeft,
      @NonNull Button buttonRearRight, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationInstructionLayout = actuationInstructionLayout;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonFrontLeft = buttonFrontLeft;
    this.buttonFrontRight = buttonFrontRight;
    this.buttonRearLeft = buttonRearLeft;
    this.buttonRearRight = buttonRearRight;
    this.buttonsLayout = buttonsLayout;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuzukiFunctionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuzukiFunctionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root itself rather
    // than the parent. bind needs that root.
    View root = inflater.inflate(R.layout.activity_suzuki_function_option, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuzukiFunctionOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.button_front_left;
      Button buttonFrontLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrontLeft == null) {
        break missingId;
      }

      id = R.id.button_front_right;
      Button buttonFrontRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrontRight == null) {
        break missingId;
      }

      id = R.id.button_rear_left;
      Button buttonRearLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonRearLeft == null) {
        break missingId;
      }

      id = R.id.button_rear_right;
      Button buttonRearRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRearRight == null) {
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

      // Reached only when all eight lookups found a view.
      return new ActivitySuzukiFunctionOptionBinding((ScrollView) rootView,
          actuationInstructionLayout, actuationOptionLayout, buttonFrontLeft, buttonFrontRight,
          buttonRearLeft, buttonRearRight, buttonsLayout, instructionText);
    }
    // id still holds the id of the lookup that failed, so the message names the first missing view
    // and not any later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
