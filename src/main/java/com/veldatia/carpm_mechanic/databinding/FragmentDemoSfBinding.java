package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the fragment_demo_sf layout, each looked up once by id so callers reach them
 * as fields instead of repeated lookups.
 */
public final class FragmentDemoSfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText1;

  @NonNull
  public final TextView instructionText2;

  @NonNull
  public final TextView resetCompletion;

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

  @NonNull
  public final TextView throttleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind creates instances, so every field is non-null once an object exists.
   */
  private FragmentDemoSfBinding(@NonNull LinearLayout rootView, @NonNull Button buttonExit,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull ImageView imageResetDone,
      @NonNull TextView instructionText1, @NonNull TextView instructionText2,
      @NonNull TextView resetCompletion, @NonNull RelativeLayout throttleCompletedLayout,
      @NonNull LinearLayout throttleInstructionLayout, @NonNull ProgressBar throttleProgressBar,
      @NonNull RelativeLayout throttleProgressLayout, @NonNull RelativeLayout throttleRunningLayout,
      @NonNull TextView throttleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.exitDemo = exitDemo;
    this.imageResetDone = imageResetDone;
    this.instructionText1 = instructionText1;
    this.instructionText2 = instructionText2;
    this.resetCompletion = resetCompletion;
    this.throttleCompletedLayout = throttleCompletedLayout;
    this.throttleInstructionLayout = throttleInstructionLayout;
    this.throttleProgressBar = throttleProgressBar;
    this.throttleProgressLayout = throttleProgressLayout;
    this.throttleRunningLayout = throttleRunningLayout;
    this.throttleText = throttleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoSfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoSfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attaching is asked, so the view passed to bind
    // is the layout root and not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_demo_sf, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by id under rootView and fails on the first one not found, so a partly
   * bound object is never returned.
   */
  @NonNull
  public static FragmentDemoSfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that failed.
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.instruction_text_1;
      TextView instructionText1 = ViewBindings.findChildViewById(rootView, id);
      if (instructionText1 == null) {
        break missingId;
      }

      id = R.id.instruction_text_2;
      TextView instructionText2 = ViewBindings.findChildViewById(rootView, id);
      if (instructionText2 == null) {
        break missingId;
      }

      id = R.id.reset_completion;
      TextView resetCompletion = ViewBindings.findChildViewById(rootView, id);
      if (resetCompletion == null) {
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

      id = R.id.throttle_text;
      TextView throttleText = ViewBindings.findChildViewById(rootView, id);
      if (throttleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new FragmentDemoSfBinding((LinearLayout) rootView, buttonExit, exitDemo,
          imageResetDone, instructionText1, instructionText2, resetCompletion,
          throttleCompletedLayout, throttleInstructionLayout, throttleProgressBar,
          throttleProgressLayout, throttleRunningLayout, throttleText, toolbar);
    }
    // getResourceName gives the full resource name of the failed id, which makes the message point
    // at the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
