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
 * Binds the views of activity_hk_inj_coding; every field is resolved once in bind and never
 * reassigned, so callers may hold references for the binding's lifetime.
 */
public final class ActivityHkInjCodingBinding implements ViewBinding {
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

  private ActivityHkInjCodingBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityHkInjCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkInjCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind runs on the detached root; attaching happens
    // only afterwards, by hand.
    View root = inflater.inflate(R.layout.activity_hk_inj_coding, parent, false);
    // With attachToParent true and a null parent this throws a NullPointerException, so callers
    // passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required child fails here rather than later at first use of the field.
    return bind(root);
  }

  @NonNull
  public static ActivityHkInjCodingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path while id still
    // holds the ID that failed.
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
      ProgressBar injectorCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.injector_coding_progress_layout;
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

      // The cast assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException even when every child is found.
      return new ActivityHkInjCodingBinding((RelativeLayout) rootView, buttonFinish,
          injectorActualData, injectorCodingCompletion, injectorCodingCompletionLayout,
          injectorCodingInstructionLayout, injectorCodingProgressBar, injectorCodingProgressLayout,
          injectorCodingReadLayout, injectorCodingText, injectorNumber, instructionText);
    }
    // getResourceName turns the numeric ID into its package-qualified name so the message names
    // the view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
