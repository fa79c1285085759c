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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the eleven views of activity_nr_inj_coding; all are required, so a layout lacking any of
 * them fails bind().
 */
public final class ActivityNrInjCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final TextView injectorActualData;

  @NonNull
  public final TextView injectorCodingCompletion;

  @NonNull
  public final LinearLayout injectorCodingCompletionLayout;

  @NonNull
  public final LinearLayout injectorCodingInstructionLayout;

  @NonNull
  public final ProgressBar injectorCodingProgressBar;

  @NonNull
  public final RelativeLayout injectorCodingProgressLayout;

  @NonNull
  public final LinearLayout injectorCodingReadLayout;

  @NonNull
  public final TextView injectorCodingText;

  @NonNull
  public final TextView injectorNumber;

  @NonNull
  public final TextView instructionText;

  private ActivityNrInjCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFinish, @NonNull TextView injectorActualData,
      @NonNull TextView injectorCodingCompletion,
      @NonNull LinearLayout injectorCodingCompletionLayout,
      @NonNull LinearLayout injectorCodingInstructionLayout,
      @NonNull ProgressBar injectorCodingProgressBar,
      @NonNull RelativeLayout injectorCodingProgressLayout,
      @NonNull LinearLayout injectorCodingReadLayout, @NonNull TextView injectorCodingText,
      @NonNull TextView injectorNumber, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.injectorActualData = injectorActualData;
    this.injectorCodingCompletion = injectorCodingCompletion;
    this.injectorCodingCompletionLayout = injectorCodingCompletionLayout;
    this.injectorCodingInstructionLayout = injectorCodingInstructionLayout;
    this.injectorCodingProgressBar = injectorCodingProgressBar;
    this.injectorCodingProgressLayout = injectorCodingProgressLayout;
    this.injectorCodingReadLayout = injectorCodingReadLayout;
    this.injectorCodingText = injectorCodingText;
    this.injectorNumber = injectorNumber;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNrInjCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNrInjCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added by hand below, so the same bind()
    // path serves both cases.
    View root = inflater.inflate(R.layout.activity_nr_inj_coding, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNrInjCodingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Lookups go in the order of the constructor arguments; the block is left with break at the
    // first null, which keeps id on that view.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.injector_actual_data;
      TextView injectorActualData = ViewBindings.findChildViewById(rootView, id);
      if (injectorActualData == null) {
        break missingId;
      }

      id = R.id.injector_coding_completion;
      TextView injectorCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingCompletion == null) {
        break missingId;
      }

      id = R.id.injector_coding_completion_layout;
      LinearLayout injectorCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_instruction_layout;
      LinearLayout injectorCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_progress_bar;
      // The view under this id must be a ProgressBar; another type makes the generic assignment
      // throw ClassCastException.
      ProgressBar injectorCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.injector_coding_progress_layout;
      // Both the root and this child are RelativeLayouts, but they are separate views found by id.
      RelativeLayout injectorCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_read_layout;
      LinearLayout injectorCodingReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingReadLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_text;
      TextView injectorCodingText = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingText == null) {
        break missingId;
      }

      id = R.id.injector_number;
      TextView injectorNumber = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumber == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // All eleven views were found by the time this line runs; the root cast throws if the layout
      // root is not a RelativeLayout.
      return new ActivityNrInjCodingBinding((RelativeLayout) rootView, buttonFinish,
          injectorActualData, injectorCodingCompletion, injectorCodingCompletionLayout,
          injectorCodingInstructionLayout, injectorCodingProgressBar, injectorCodingProgressLayout,
          injectorCodingReadLayout, injectorCodingText, injectorNumber, instructionText);
    }
    // Reached only after a break, so id is a real resource id and getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
