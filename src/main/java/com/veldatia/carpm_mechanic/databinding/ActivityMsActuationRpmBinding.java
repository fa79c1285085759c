package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_ms_actuation_rpm. It requires both FloatingActionButton and plain Button
 * views; the field type must match the layout element or bind fails.
 */
public final class ActivityMsActuationRpmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actuationCodingInstructionLayout;

  @NonNull
  public final FloatingActionButton buttonDecrease;

  @NonNull
  public final FloatingActionButton buttonIncrease;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final TextView currentRpm;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final ProgressBar progressRpm;

  @NonNull
  public final TextView rpm;

  @NonNull
  public final LinearLayout rpmDisplayLayout;

  @NonNull
  public final ConstraintLayout rpmLayout;

  private ActivityMsActuationRpmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull FloatingActionButton buttonDecrease, @NonNull FloatingActionButton buttonIncrease,
      @NonNull Button buttonStop, @NonNull TextView currentRpm, @NonNull TextView instructionText,
      @NonNull RelativeLayout progressBarLayout, @NonNull ProgressBar progressRpm,
      @NonNull TextView rpm, @NonNull LinearLayout rpmDisplayLayout,
      @NonNull ConstraintLayout rpmLayout) {
    this.rootView = rootView;
    this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
    this.buttonDecrease = buttonDecrease;
    this.buttonIncrease = buttonIncrease;
    this.buttonStop = buttonStop;
    this.currentRpm = currentRpm;
    this.instructionText = instructionText;
    this.progressBarLayout = progressBarLayout;
    this.progressRpm = progressRpm;
    this.rpm = rpm;
    this.rpmDisplayLayout = rpmDisplayLayout;
    this.rpmLayout = rpmLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsActuationRpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsActuationRpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_ms_actuation_rpm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsActuationRpmBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed lookup breaks here, so id names the first absent view when the throw runs.
    missingId: {
      id = R.id.actuation_coding_instruction_layout;
      LinearLayout actuationCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.button_decrease;
      // findChildViewById is generic, so a layout element that is not a FloatingActionButton
      // surfaces as ClassCastException here, not as the missing-view error.
      FloatingActionButton buttonDecrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrease == null) {
        break missingId;
      }

      id = R.id.button_increase;
      FloatingActionButton buttonIncrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrease == null) {
        break missingId;
      }

      id = R.id.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.current_rpm;
      TextView currentRpm = ViewBindings.findChildViewById(rootView, id);
      if (currentRpm == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_rpm;
      ProgressBar progressRpm = ViewBindings.findChildViewById(rootView, id);
      if (progressRpm == null) {
        break missingId;
      }

      // rpm and current_rpm are distinct ids; both must exist for the binding to be built.
      id = R.id.rpm;
      TextView rpm = ViewBindings.findChildViewById(rootView, id);
      if (rpm == null) {
        break missingId;
      }

      id = R.id.rpm_display_layout;
      LinearLayout rpmDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (rpmDisplayLayout == null) {
        break missingId;
      }

      // rpm_layout is a nested ConstraintLayout found by id under the root, separate from the root
      // itself.
      id = R.id.rpm_layout;
      ConstraintLayout rpmLayout = ViewBindings.findChildViewById(rootView, id);
      if (rpmLayout == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new ActivityMsActuationRpmBinding((ConstraintLayout) rootView,
          actuationCodingInstructionLayout, buttonDecrease, buttonIncrease, buttonStop, currentRpm,
          instructionText, progressBarLayout, progressRpm, rpm, rpmDisplayLayout, rpmLayout);
    }
    // Turns the integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
