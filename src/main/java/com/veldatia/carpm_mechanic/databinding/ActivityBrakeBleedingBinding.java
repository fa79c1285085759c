package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of activity_brake_bleeding; every field is required, so bind fails unless all
 * five ids are found under the root.
 */
public final class ActivityBrakeBleedingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bbCompletedLayout;

  @NonNull
  public final LinearLayout bbInstructionLayout;

  @NonNull
  public final ProgressBar bbProgressBar;

  @NonNull
  public final RelativeLayout bbRunningLayout;

  @NonNull
  public final Button buttonExit;

  private ActivityBrakeBleedingBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bbCompletedLayout, @NonNull LinearLayout bbInstructionLayout,
      @NonNull ProgressBar bbProgressBar, @NonNull RelativeLayout bbRunningLayout,
      @NonNull Button buttonExit) {
    this.rootView = rootView;
    this.bbCompletedLayout = bbCompletedLayout;
    this.bbInstructionLayout = bbInstructionLayout;
    this.bbProgressBar = bbProgressBar;
    this.bbRunningLayout = bbRunningLayout;
    this.buttonExit = buttonExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrakeBleedingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrakeBleedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens below, after inflation succeeds.
    View root = inflater.inflate(R.layout.activity_brake_bleeding, parent, false);
    // A true flag with a null parent throws here, since addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrakeBleedingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any lookup that returns null breaks out of this block with id still holding the missing
    // view's id.
    missingId: {
      id = R.id.bb_completed_layout;
      RelativeLayout bbCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbCompletedLayout == null) {
        break missingId;
      }

      id = R.id.bb_instruction_layout;
      LinearLayout bbInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbInstructionLayout == null) {
        break missingId;
      }

      id = R.id.bb_progress_bar;
      ProgressBar bbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bbProgressBar == null) {
        break missingId;
      }

      id = R.id.bb_running_layout;
      RelativeLayout bbRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbRunningLayout == null) {
        break missingId;
      }

      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type throws
      // ClassCastException.
      return new ActivityBrakeBleedingBinding((FrameLayout) rootView, bbCompletedLayout,
          bbInstructionLayout, bbProgressBar, bbRunningLayout, buttonExit);
    }
    // getResourceName can throw Resources.NotFoundException if the id is not in the app's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
