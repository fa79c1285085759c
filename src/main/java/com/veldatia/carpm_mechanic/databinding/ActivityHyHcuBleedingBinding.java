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
 * Binds the views of R.layout.activity_hy_hcu_bleeding; construction needs all nine children, so
 * every public field is non-null.
 */
public final class ActivityHyHcuBleedingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final TextView hcuBleedingCompletion;

  @NonNull
  public final LinearLayout hcuBleedingCompletionLayout;

  @NonNull
  public final LinearLayout hcuBleedingInstructionLayout;

  @NonNull
  public final ProgressBar hcuBleedingProgressBar;

  @NonNull
  public final RelativeLayout hcuBleedingProgressLayout;

  @NonNull
  public final TextView hcuBleedingText;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  private ActivityHyHcuBleedingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull TextView hcuBleedingCompletion,
      @NonNull LinearLayout hcuBleedingCompletionLayout,
      @NonNull LinearLayout hcuBleedingInstructionLayout, @NonNull ProgressBar hcuBleedingProgressBar,
      @NonNull RelativeLayout hcuBleedingProgressLayout, @NonNull TextView hcuBleedingText,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.hcuBleedingCompletion = hcuBleedingCompletion;
    this.hcuBleedingCompletionLayout = hcuBleedingCompletionLayout;
    this.hcuBleedingInstructionLayout = hcuBleedingInstructionLayout;
    this.hcuBleedingProgressBar = hcuBleedingProgressBar;
    this.hcuBleedingProgressLayout = hcuBleedingProgressLayout;
    this.hcuBleedingText = hcuBleedingText;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHyHcuBleedingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyHcuBleedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; the optional attach below happens only after
    // inflation.
    View root = inflater.inflate(R.layout.activity_hy_hcu_bleeding, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyHcuBleedingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // Checked one by one in field order; break leaves id set to the first view not found, which
    // the exception then reports.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_completion;
      TextView hcuBleedingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingCompletion == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_completion_layout;
      LinearLayout hcuBleedingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_instruction_layout;
      LinearLayout hcuBleedingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_progress_bar;
      ProgressBar hcuBleedingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingProgressBar == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_progress_layout;
      RelativeLayout hcuBleedingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingProgressLayout == null) {
        break missingId;
      }

      id = R.id.hcu_bleeding_text;
      TextView hcuBleedingText = ViewBindings.findChildViewById(rootView, id);
      if (hcuBleedingText == null) {
        break missingId;
      }

      // image_reset_done and instruction_text share their id names with the fuel leakage layout,
      // but each lookup searches only this root.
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

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException.
      return new ActivityHyHcuBleedingBinding((RelativeLayout) rootView, buttonExit,
          hcuBleedingCompletion, hcuBleedingCompletionLayout, hcuBleedingInstructionLayout,
          hcuBleedingProgressBar, hcuBleedingProgressLayout, hcuBleedingText, imageResetDone,
          instructionText);
    }
    // Resolves the id of the missing view to its resource name so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
