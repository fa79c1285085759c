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
 * Binds the views of activity_ch_actuation_coding; all nine views are required, and the root must
 * be a RelativeLayout.
 */
public final class ActivityChActuationCodingBinding implements ViewBinding {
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

  private ActivityChActuationCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actuationCodingCompletion,
      @NonNull LinearLayout actuationCodingCompletionLayout,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull ProgressBar actuationCodingProgressBar,
      @NonNull RelativeLayout actuationCodingProgressLayout, @NonNull TextView actuationCodingText,
      @NonNull Button buttonExit, @NonNull ImageView imageResetDone,
      @NonNull TextView instructionText) {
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
  public static ActivityChActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while the add happens
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_ch_actuation_coding, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChActuationCodingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then holds that view's resource
    // id.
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

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityChActuationCodingBinding((RelativeLayout) rootView,
          actuationCodingCompletion, actuationCodingCompletionLayout,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, buttonExit, imageResetDone,
          instructionText);
    }
    // Only a missing view reaches here, so the message gives the resource name of the first view
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
