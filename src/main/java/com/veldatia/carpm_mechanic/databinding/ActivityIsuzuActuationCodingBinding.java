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
 * Binding for the actuation coding layout; every listed view is required, so bind either returns a
 * fully populated instance or throws.
 */
public final class ActivityIsuzuActuationCodingBinding implements ViewBinding {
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

  /**
   * Only bind creates instances, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityIsuzuActuationCodingBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityIsuzuActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout params from the root element are not applied; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsuzuActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view below, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_isuzu_actuation_coding, parent, false);
    // When attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsuzuActuationCodingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the shared error path below with id still holding the view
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

      // The cast assumes the layout root is a RelativeLayout; binding a different root type throws
      // ClassCastException.
      return new ActivityIsuzuActuationCodingBinding((RelativeLayout) rootView,
          actuationCodingCompletion, actuationCodingCompletionLayout,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, buttonExit, imageResetDone,
          instructionText);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
