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
 * Binds the ten views of activity_vag_inj_coding under a RelativeLayout root; bind fails on the
 * first of them that is absent.
 */
public final class ActivityVagInjCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final TextView injectorData;

  @NonNull
  public final TextView instructionText;

  private ActivityVagInjCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFinish, @NonNull TextView injectorCodingCompletion,
      @NonNull LinearLayout injectorCodingCompletionLayout,
      @NonNull LinearLayout injectorCodingInstructionLayout,
      @NonNull ProgressBar injectorCodingProgressBar,
      @NonNull RelativeLayout injectorCodingProgressLayout,
      @NonNull LinearLayout injectorCodingReadLayout, @NonNull TextView injectorCodingText,
      @NonNull TextView injectorData, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.injectorCodingCompletion = injectorCodingCompletion;
    this.injectorCodingCompletionLayout = injectorCodingCompletionLayout;
    this.injectorCodingInstructionLayout = injectorCodingInstructionLayout;
    this.injectorCodingProgressBar = injectorCodingProgressBar;
    this.injectorCodingProgressLayout = injectorCodingProgressLayout;
    this.injectorCodingReadLayout = injectorCodingReadLayout;
    this.injectorCodingText = injectorCodingText;
    this.injectorData = injectorData;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVagInjCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVagInjCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when asked, so one call covers both the
    // activity case and the embedded case.
    View root = inflater.inflate(R.layout.activity_vag_inj_coding, parent, false);
    // attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVagInjCodingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first missing id, so a layout missing several
    // views reports only button_finish first, then injector_coding_completion, and so on down the
    // list.
    missingId: {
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

      id = R.id.injector_data;
      TextView injectorData = ViewBindings.findChildViewById(rootView, id);
      if (injectorData == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ActivityVagInjCodingBinding((RelativeLayout) rootView, buttonFinish,
          injectorCodingCompletion, injectorCodingCompletionLayout,
          injectorCodingInstructionLayout, injectorCodingProgressBar,
          injectorCodingProgressLayout, injectorCodingReadLayout, injectorCodingText, injectorData,
          instructionText);
    }
    // The message carries the full resource name of the missing view, so renaming an id in the
    // layout without regenerating this class shows up here at runtime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
