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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_ms_inj_coding; all twelve children, including the
 * RecyclerView, are required and bound once in bind().
 */
public final class ActivityMsInjCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualData;

  @NonNull
  public final LinearLayout actualDataLayout;

  @NonNull
  public final Button buttonFinish;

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
  public final RecyclerView injectorRecyclerview;

  @NonNull
  public final TextView instructionText;

  private ActivityMsInjCodingBinding(@NonNull RelativeLayout rootView, @NonNull TextView actualData,
      @NonNull LinearLayout actualDataLayout, @NonNull Button buttonFinish,
      @NonNull TextView injectorCodingCompletion,
      @NonNull LinearLayout injectorCodingCompletionLayout,
      @NonNull LinearLayout injectorCodingInstructionLayout,
      @NonNull ProgressBar injectorCodingProgressBar,
      @NonNull RelativeLayout injectorCodingProgressLayout,
      @NonNull LinearLayout injectorCodingReadLayout, @NonNull TextView injectorCodingText,
      @NonNull RecyclerView injectorRecyclerview, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.actualData = actualData;
    this.actualDataLayout = actualDataLayout;
    this.buttonFinish = buttonFinish;
    this.injectorCodingCompletion = injectorCodingCompletion;
    this.injectorCodingCompletionLayout = injectorCodingCompletionLayout;
    this.injectorCodingInstructionLayout = injectorCodingInstructionLayout;
    this.injectorCodingProgressBar = injectorCodingProgressBar;
    this.injectorCodingProgressLayout = injectorCodingProgressLayout;
    this.injectorCodingReadLayout = injectorCodingReadLayout;
    this.injectorCodingText = injectorCodingText;
    this.injectorRecyclerview = injectorRecyclerview;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsInjCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsInjCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() gets the layout root and the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_ms_inj_coding, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsInjCodingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Views are resolved in declaration order and the block is left at the first null, so id
    // always ends up naming the first missing view.
    missingId: {
      id = R.id.actual_data;
      TextView actualData = ViewBindings.findChildViewById(rootView, id);
      if (actualData == null) {
        break missingId;
      }

      id = R.id.actual_data_layout;
      LinearLayout actualDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualDataLayout == null) {
        break missingId;
      }

      // button_finish and instruction_text share ids with other layouts; the lookup is scoped to
      // rootView, so only this inflated tree is searched.
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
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

      // The RecyclerView type must match the XML tag; a different widget class there fails the
      // cast inside the lookup.
      id = R.id.injector_recyclerview;
      RecyclerView injectorRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (injectorRecyclerview == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityMsInjCodingBinding((RelativeLayout) rootView, actualData,
          actualDataLayout, buttonFinish, injectorCodingCompletion, injectorCodingCompletionLayout,
          injectorCodingInstructionLayout, injectorCodingProgressBar, injectorCodingProgressLayout,
          injectorCodingReadLayout, injectorCodingText, injectorRecyclerview, instructionText);
    }
    // Converts the first missing id to its full resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
