package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of activity_calibrate_steering to typed fields; every field is required, so an
 * instance exists only when all five views were found.
 */
public final class ActivityCalibrateSteeringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout steeringCompletedLayout;

  @NonNull
  public final LinearLayout steeringInstructionLayout;

  @NonNull
  public final ProgressBar steeringProgressBar;

  @NonNull
  public final RelativeLayout steeringProgressLayout;

  private ActivityCalibrateSteeringBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout steeringCompletedLayout,
      @NonNull LinearLayout steeringInstructionLayout, @NonNull ProgressBar steeringProgressBar,
      @NonNull RelativeLayout steeringProgressLayout) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.steeringCompletedLayout = steeringCompletedLayout;
    this.steeringInstructionLayout = steeringInstructionLayout;
    this.steeringProgressBar = steeringProgressBar;
    this.steeringProgressLayout = steeringProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalibrateSteeringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalibrateSteeringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the view can be added explicitly below; parent is
    // still passed so its layout params apply to the root.
    View root = inflater.inflate(R.layout.activity_calibrate_steering, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalibrateSteeringBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view for
    // the error message.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.steering_completed_layout;
      LinearLayout steeringCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (steeringCompletedLayout == null) {
        break missingId;
      }

      id = R.id.steering_instruction_layout;
      LinearLayout steeringInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (steeringInstructionLayout == null) {
        break missingId;
      }

      id = R.id.steering_progress_bar;
      ProgressBar steeringProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (steeringProgressBar == null) {
        break missingId;
      }

      id = R.id.steering_progress_layout;
      RelativeLayout steeringProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (steeringProgressLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityCalibrateSteeringBinding((ConstraintLayout) rootView, buttonExit,
          steeringCompletedLayout, steeringInstructionLayout, steeringProgressBar,
          steeringProgressLayout);
    }
    // Reached only when some lookup returned null; the exception names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
