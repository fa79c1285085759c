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
 * Binding for activity_f_throttle_reset: a ConstraintLayout root and seven required children,
 * covering the instruction, progress and completed layouts.
 */
public final class ActivityFThrottleResetBinding implements ViewBinding {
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

  private ActivityFThrottleResetBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityFThrottleResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent only when attachToParent is
   * true, and parent must then be non-null.
   */
  @NonNull
  public static ActivityFThrottleResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_f_throttle_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view that is absent stops the bind, and later views are not looked up, so a failure
   * names only the earliest id in this order.
   */
  @NonNull
  public static ActivityFThrottleResetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the missing view can be named in the exception.
    int id;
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

      // Throttle progress layout is a RelativeLayout while the instruction and completed layouts
      // are LinearLayouts; changing a type in the XML changes the field type here.
      return new ActivityFThrottleResetBinding((ConstraintLayout) rootView, buttonExit,
          instructionText, instructionTitle, throttleCompletedLayout, throttleInstructionLayout,
          throttleProgressBar, throttleProgressLayout);
    }
    // Only reached by break, so id names the lookup that failed; the exception message uses its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
