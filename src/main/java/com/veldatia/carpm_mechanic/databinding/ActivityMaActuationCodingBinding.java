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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of activity_ma_actuation_coding to typed fields. Every field is non-null, so a
 * layout that lacks any of these IDs fails in bind rather than later at use.
 */
public final class ActivityMaActuationCodingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actuationCodingCompletion;

  @NonNull
  public final LinearLayout actuationCodingCompletionLayout;

  @NonNull
  public final LinearLayout actuationCodingInstructionLayout;

  @NonNull
  public final ProgressBar actuationCodingProgressBar;

  @NonNull
  public final RelativeLayout actuationCodingProgressLayout;

  @NonNull
  public final TextView actuationCodingText;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final TextView currentStatusValue;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final LinearLayout readLayout;

  private ActivityMaActuationCodingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actuationCodingCompletion,
      @NonNull LinearLayout actuationCodingCompletionLayout,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull ProgressBar actuationCodingProgressBar,
      @NonNull RelativeLayout actuationCodingProgressLayout, @NonNull TextView actuationCodingText,
      @NonNull Button buttonExit, @NonNull TextView currentStatus,
      @NonNull TextView currentStatusValue, @NonNull ImageView imageResetDone,
      @NonNull TextView instructionText, @NonNull LinearLayout readLayout) {
    this.rootView = rootView;
    this.actuationCodingCompletion = actuationCodingCompletion;
    this.actuationCodingCompletionLayout = actuationCodingCompletionLayout;
    this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
    this.actuationCodingProgressBar = actuationCodingProgressBar;
    this.actuationCodingProgressLayout = actuationCodingProgressLayout;
    this.actuationCodingText = actuationCodingText;
    this.buttonExit = buttonExit;
    this.currentStatus = currentStatus;
    this.currentStatusValue = currentStatusValue;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
    this.readLayout = readLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false so that bind receives the inflated
    // root itself. Attaching here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_ma_actuation_coding, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaActuationCodingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before the check, so a break leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.actuation_coding_completion;
      TextView actuationCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingCompletion == null) {
        break missingId;
      }

      id = R.id.actuation_coding_completion_layout;
      LinearLayout actuationCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.actuation_coding_instruction_layout;
      LinearLayout actuationCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.actuation_coding_progress_bar;
      ProgressBar actuationCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.actuation_coding_progress_layout;
      RelativeLayout actuationCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.actuation_coding_text;
      TextView actuationCodingText = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingText == null) {
        break missingId;
      }

      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.current_status_value;
      TextView currentStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusValue == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.read_layout;
      LinearLayout readLayout = ViewBindings.findChildViewById(rootView, id);
      if (readLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivityMaActuationCodingBinding((ConstraintLayout) rootView,
          actuationCodingCompletion, actuationCodingCompletionLayout,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, buttonExit, currentStatus,
          currentStatusValue, imageResetDone, instructionText, readLayout);
    }
    // Only the first missing ID is reported. Other IDs that are also absent stay unreported until
    // this one is present in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
