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
 * Binds the views of activity_ch_actuation_option; the root is a ScrollView and all seven child
 * views are required.
 */
public final class ActivityChActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationInstructionLayout;

  @NonNull
  public final ConstraintLayout actuationOptionLayout;

  @NonNull
  public final Button buttonRelease;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView instructionText;

  private ActivityChActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationInstructionLayout,
      @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonRelease,
      @NonNull Button buttonStart, @NonNull Button buttonStop, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationInstructionLayout = actuationInstructionLayout;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonRelease = buttonRelease;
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
  public static ActivityChActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; attaching, when requested, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_ch_actuation_option, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChActuationOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that a break reports the view that was not found.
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

      id = R.id.button_release;
      Button buttonRelease = ViewBindings.findChildViewById(rootView, id);
      if (buttonRelease == null) {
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

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new ActivityChActuationOptionBinding((ScrollView) rootView, actuationInstructionLayout,
          actuationOptionLayout, buttonRelease, buttonStart, buttonStop, buttonsLayout,
          instructionText);
    }
    // Reached on the first null lookup; the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
