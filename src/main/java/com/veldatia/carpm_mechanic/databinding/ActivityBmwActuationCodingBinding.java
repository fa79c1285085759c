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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_bmw_actuation_coding, rooted at a RelativeLayout; all nine
 * fields are non-null once bind() returns.
 */
public final class ActivityBmwActuationCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  private ActivityBmwActuationCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actuationCodingCompletion,
      @NonNull LinearLayout actuationCodingCompletionLayout,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull ProgressBar actuationCodingProgressBar,
      @NonNull RelativeLayout actuationCodingProgressLayout,
      @NonNull TextView actuationCodingText, @NonNull Button buttonExit,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationCodingCompletion = actuationCodingCompletion;
    this.actuationCodingCompletionLayout = actuationCodingCompletionLayout;
    this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
    this.actuationCodingProgressBar = actuationCodingProgressBar;
    this.actuationCodingProgressLayout = actuationCodingProgressLayout;
    this.actuationCodingText = actuationCodingText;
    this.buttonExit = buttonExit;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmwActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmwActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the XML layout params while returning
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_bmw_actuation_coding, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the layout's root RelativeLayout; any other root type fails at the
   * cast below.
   */
  @NonNull
  public static ActivityBmwActuationCodingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The first lookup that returns null leaves the block with id still set to that view's id,
    // which the message reports.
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

      // Cast is unchecked here; a different root element in the XML would throw ClassCastException
      // rather than the missing-view error.
      return new ActivityBmwActuationCodingBinding((RelativeLayout) rootView,
          actuationCodingCompletion, actuationCodingCompletionLayout,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, buttonExit, imageResetDone,
          instructionText);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
