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
 * Holds the views of activity_throttle_reset under a FrameLayout root; bind returns only when all
 * six child views exist.
 */
public final class ActivityThrottleResetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final RelativeLayout throttleCompletedLayout;

  @NonNull
  public final LinearLayout throttleInstructionLayout;

  @NonNull
  public final ProgressBar throttleProgressBar;

  @NonNull
  public final RelativeLayout throttleProgressLayout;

  @NonNull
  public final RelativeLayout throttleRunningLayout;

  private ActivityThrottleResetBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonExit, @NonNull RelativeLayout throttleCompletedLayout,
      @NonNull LinearLayout throttleInstructionLayout, @NonNull ProgressBar throttleProgressBar,
      @NonNull RelativeLayout throttleProgressLayout,
      @NonNull RelativeLayout throttleRunningLayout) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.throttleCompletedLayout = throttleCompletedLayout;
    this.throttleInstructionLayout = throttleInstructionLayout;
    this.throttleProgressBar = throttleProgressBar;
    this.throttleProgressLayout = throttleProgressLayout;
    this.throttleRunningLayout = throttleRunningLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThrottleResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThrottleResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; doing it after inflation keeps root pointing at the FrameLayout
    // for bind.
    View root = inflater.inflate(R.layout.activity_throttle_reset, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThrottleResetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's argument order; id is overwritten before each one so a
    // break reports the view that was absent.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.throttle_completed_layout;
      RelativeLayout throttleCompletedLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.throttle_running_layout;
      RelativeLayout throttleRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (throttleRunningLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to remain a FrameLayout; changing it in the XML throws
      // ClassCastException here.
      return new ActivityThrottleResetBinding((FrameLayout) rootView, buttonExit,
          throttleCompletedLayout, throttleInstructionLayout, throttleProgressBar,
          throttleProgressLayout, throttleRunningLayout);
    }
    // Reached only through a break, so id always refers to a real resource from the lookup
    // sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
