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
 * Holds the views of activity_misc_function_coding that carry an id, each found once in bind, so
 * callers skip repeated lookups. Every field is non-null because bind throws rather than build a
 * partial binding.
 */
public final class ActivityMiscFunctionCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout completedLayout;

  @NonNull
  public final TextView completedPostMessage;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView progressText;

  private ActivityMiscFunctionCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout completedLayout,
      @NonNull TextView completedPostMessage, @NonNull TextView completedText,
      @NonNull ImageView imageResetDone, @NonNull LinearLayout instructionLayout,
      @NonNull TextView instructionText, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressLayout, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.completedLayout = completedLayout;
    this.completedPostMessage = completedPostMessage;
    this.completedText = completedText;
    this.imageResetDone = imageResetDone;
    this.instructionLayout = instructionLayout;
    this.instructionText = instructionText;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiscFunctionCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiscFunctionCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; the root is added by hand below so the same bind path serves both cases.
    View root = inflater.inflate(R.layout.activity_misc_function_coding, parent, false);
    // A true flag with a null parent throws NullPointerException here, since parent is used
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiscFunctionCodingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block lets every lookup share one failure exit: a break skips the constructor
    // and falls through to the throw with id still naming the view that was not found.
    missingId: {
      // Lookups run in field order, so with several views missing the error names the first in
      // this sequence.
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.completed_layout;
      LinearLayout completedLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedLayout == null) {
        break missingId;
      }

      id = R.id.completed_post_message;
      TextView completedPostMessage = ViewBindings.findChildViewById(rootView, id);
      if (completedPostMessage == null) {
        break missingId;
      }

      id = R.id.completed_text;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException, not the missing-view error.
      return new ActivityMiscFunctionCodingBinding((RelativeLayout) rootView, buttonExit,
          completedLayout, completedPostMessage, completedText, imageResetDone, instructionLayout,
          instructionText, progressBar, progressLayout, progressText);
    }
    // getResourceName turns the numeric id into a readable name for the message, for example a
    // package-qualified id entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
