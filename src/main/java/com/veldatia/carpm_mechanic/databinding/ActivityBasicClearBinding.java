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
 * View binding for the basic clear screen; bind() guarantees every public field is non-null.
 */
public final class ActivityBasicClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout clearCodesInstructionLayout;

  @NonNull
  public final ConstraintLayout clearedLayout;

  @NonNull
  public final ConstraintLayout clearingLayout;

  @NonNull
  public final ImageView imageClearDone;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final TextView textClearDone;

  private ActivityBasicClearBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonExit,
      @NonNull LinearLayout clearCodesInstructionLayout, @NonNull ConstraintLayout clearedLayout,
      @NonNull ConstraintLayout clearingLayout, @NonNull ImageView imageClearDone,
      @NonNull LinearLayout instructionLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull TextView textClearDone) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.clearCodesInstructionLayout = clearCodesInstructionLayout;
    this.clearedLayout = clearedLayout;
    this.clearingLayout = clearingLayout;
    this.imageClearDone = imageClearDone;
    this.instructionLayout = instructionLayout;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.textClearDone = textClearDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params of the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the views are checked before being added to the parent.
    View root = inflater.inflate(R.layout.activity_basic_clear, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicClearBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: breaking out skips construction and falls through to the error that names the
    // id.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.clear_codes_instruction_layout;
      LinearLayout clearCodesInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCodesInstructionLayout == null) {
        break missingId;
      }

      id = R.id.cleared_layout;
      ConstraintLayout clearedLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearedLayout == null) {
        break missingId;
      }

      id = R.id.clearing_layout;
      ConstraintLayout clearingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearingLayout == null) {
        break missingId;
      }

      id = R.id.image_clear_done;
      ImageView imageClearDone = ViewBindings.findChildViewById(rootView, id);
      if (imageClearDone == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_text;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.text_clear_done;
      TextView textClearDone = ViewBindings.findChildViewById(rootView, id);
      if (textClearDone == null) {
        break missingId;
      }

      // Runs only once all ten views are found; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityBasicClearBinding((ConstraintLayout) rootView, buttonExit,
          clearCodesInstructionLayout, clearedLayout, clearingLayout, imageClearDone,
          instructionLayout, progressBar, progressBarLayout, progressBarText, textClearDone);
    }
    // The last id tried is the missing one, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
