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
 * Holds the ten views of activity_toy_actuation_coding; bind builds it only when all nine child
 * ids resolve, so every public field is non-null.
 */
public final class ActivityToyActuationCodingBinding implements ViewBinding {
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
  public final Button buttonFinish;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  /**
   * Arguments follow the alphabetical order of the view ids used by bind; keep both lists in step
   * when adding a view.
   */
  private ActivityToyActuationCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actuationCodingCompletion,
      @NonNull LinearLayout actuationCodingCompletionLayout,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull ProgressBar actuationCodingProgressBar,
      @NonNull RelativeLayout actuationCodingProgressLayout,
      @NonNull TextView actuationCodingText, @NonNull Button buttonFinish,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actuationCodingCompletion = actuationCodingCompletion;
    this.actuationCodingCompletionLayout = actuationCodingCompletionLayout;
    this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
    this.actuationCodingProgressBar = actuationCodingProgressBar;
    this.actuationCodingProgressLayout = actuationCodingProgressLayout;
    this.actuationCodingText = actuationCodingText;
    this.buttonFinish = buttonFinish;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToyActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToyActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches the root so bind operates on the RelativeLayout, and attachment
    // happens separately.
    View root = inflater.inflate(R.layout.activity_toy_actuation_coding, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToyActuationCodingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any single missing view skip straight to the shared error path; the
    // first missing id wins and later ones are never checked.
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

      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      // instruction_text appears in several layouts; the lookup is limited to this rootView's
      // hierarchy, so the match comes from this layout.
      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityToyActuationCodingBinding((RelativeLayout) rootView,
          actuationCodingCompletion, actuationCodingCompletionLayout,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, buttonFinish, imageResetDone,
          instructionText);
    }
    // getResourceName turns the numeric id left in id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
