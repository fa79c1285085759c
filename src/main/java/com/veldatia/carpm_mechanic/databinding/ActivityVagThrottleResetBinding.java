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

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the seven views of activity_vag_throttle_reset under a ConstraintLayout root; all are
 * required.
 */
public final class ActivityVagThrottleResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView instructionTitle;

  @NonNull
  public final LinearLayout throttleCompletedLayout;

  @NonNull
  public final LinearLayout throttleInstructionLayout;

  @NonNull
  public final ProgressBar throttleProgressBar;

  @NonNull
  public final RelativeLayout throttleProgressLayout;

  private ActivityVagThrottleResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExit, @NonNull TextView instructionText,
      @NonNull TextView instructionTitle, @NonNull LinearLayout throttleCompletedLayout,
      @NonNull LinearLayout throttleInstructionLayout, @NonNull ProgressBar throttleProgressBar,
      @NonNull RelativeLayout throttleProgressLayout) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.instructionText = instructionText;
    this.instructionTitle = instructionTitle;
    this.throttleCompletedLayout = throttleCompletedLayout;
    this.throttleInstructionLayout = throttleInstructionLayout;
    this.throttleProgressBar = throttleProgressBar;
    this.throttleProgressLayout = throttleProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVagThrottleResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVagThrottleResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the caller's flag decides whether it is added to parent.
    View root = inflater.inflate(R.layout.activity_vag_throttle_reset, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVagThrottleResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id in field order, so a layout missing instruction_title
    // and throttle_progress_bar reports instruction_title only.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instruction_title;
      TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      id = R.id.throttle_completed_layout;
      LinearLayout throttleCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (throttleCompletedLayout == null) {
        break missingId;
      }

      id = R.id.throttle_instruction_layout;
      LinearLayout throttleInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (throttleInstructionLayout == null) {
        break missingId;
      }

      id = R.id.throttle_progress_bar;
      ProgressBar throttleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (throttleProgressBar == null) {
        break missingId;
      }

      id = R.id.throttle_progress_layout;
      RelativeLayout throttleProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (throttleProgressLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVagThrottleResetBinding((ConstraintLayout) rootView, buttonExit,
          instructionText, instructionTitle, throttleCompletedLayout, throttleInstructionLayout,
          throttleProgressBar, throttleProgressLayout);
    }
    // The exception names the missing resource, turning a layout mismatch into a clear startup
    // failure instead of a later null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
