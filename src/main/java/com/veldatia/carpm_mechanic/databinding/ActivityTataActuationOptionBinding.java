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
 * Holds the views of activity_tata_actuation_option; bind either finds all six views or throws, so
 * no field is ever null.
 */
public final class ActivityTataActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationInstructionLayout;

  @NonNull
  public final ConstraintLayout actuationOptionLayout;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView instructionText;

  private ActivityTataActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationInstructionLayout,
      @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonStart,
      @NonNull Button buttonStop, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationInstructionLayout = actuationInstructionLayout;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonStart = buttonStart;
    this.buttonStop = buttonStop;
    this.buttonsLayout = buttonsLayout;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTataActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTataActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation so the returned root is always this layout's
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_tata_actuation_option, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTataActuationOptionBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in field order and the first absent one stops the search; later views are
    // not looked up.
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

      id = R.id.button_start;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      // buttons_layout is also an id in the make layout; the search is scoped to this rootView, so
      // the shared name does not collide.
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

      // Casting rootView requires the layout root to stay a ScrollView.
      return new ActivityTataActuationOptionBinding((ScrollView) rootView,
          actuationInstructionLayout, actuationOptionLayout, buttonStart, buttonStop, buttonsLayout,
          instructionText);
    }
    // id still holds the failing lookup's value, so the message names exactly the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
