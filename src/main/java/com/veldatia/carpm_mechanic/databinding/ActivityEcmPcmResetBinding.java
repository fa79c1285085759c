package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Binding for the activity_ecm_pcm_reset layout: holds its root FrameLayout and eleven child
 * views, all required; bind() throws if any is absent.
 */
public final class ActivityEcmPcmResetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final RelativeLayout ecmPcmCompletedLayout;

  @NonNull
  public final LinearLayout ecmPcmInstructionLayout;

  @NonNull
  public final ProgressBar ecmPcmProgressBar;

  @NonNull
  public final RelativeLayout ecmPcmProgressLayout;

  @NonNull
  public final RelativeLayout ecmPcmRunningLayout;

  @NonNull
  public final TextView ecmPcmText;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText1;

  @NonNull
  public final TextView instructionText2;

  @NonNull
  public final TextView resetCompletion;

  /**
   * Private so instances come only from inflate() or bind(), which have already checked every view
   * is non-null.
   */
  private ActivityEcmPcmResetBinding(@NonNull FrameLayout rootView, @NonNull Button buttonExit,
      @NonNull RelativeLayout ecmPcmCompletedLayout, @NonNull LinearLayout ecmPcmInstructionLayout,
      @NonNull ProgressBar ecmPcmProgressBar, @NonNull RelativeLayout ecmPcmProgressLayout,
      @NonNull RelativeLayout ecmPcmRunningLayout, @NonNull TextView ecmPcmText,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText1,
      @NonNull TextView instructionText2, @NonNull TextView resetCompletion) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.ecmPcmCompletedLayout = ecmPcmCompletedLayout;
    this.ecmPcmInstructionLayout = ecmPcmInstructionLayout;
    this.ecmPcmProgressBar = ecmPcmProgressBar;
    this.ecmPcmProgressLayout = ecmPcmProgressLayout;
    this.ecmPcmRunningLayout = ecmPcmRunningLayout;
    this.ecmPcmText = ecmPcmText;
    this.imageResetDone = imageResetDone;
    this.instructionText1 = instructionText1;
    this.instructionText2 = instructionText2;
    this.resetCompletion = resetCompletion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcmPcmResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, then adds the root by hand, so the layout params
   * still come from parent when one is given. Passing true with a null parent makes parent.addView
   * throw.
   */
  @NonNull
  public static ActivityEcmPcmResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ecm_pcm_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so the exception names only
   * that one even if several are absent.
   */
  @NonNull
  public static ActivityEcmPcmResetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_completed_layout;
      RelativeLayout ecmPcmCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmCompletedLayout == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_instruction_layout;
      LinearLayout ecmPcmInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmInstructionLayout == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_progress_bar;
      ProgressBar ecmPcmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmProgressBar == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_progress_layout;
      RelativeLayout ecmPcmProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmProgressLayout == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_running_layout;
      RelativeLayout ecmPcmRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmRunningLayout == null) {
        break missingId;
      }

      id = R.id.ecm_pcm_text;
      TextView ecmPcmText = ViewBindings.findChildViewById(rootView, id);
      if (ecmPcmText == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.instruction_text_1;
      TextView instructionText1 = ViewBindings.findChildViewById(rootView, id);
      if (instructionText1 == null) {
        break missingId;
      }

      id = R.id.instruction_text_2;
      TextView instructionText2 = ViewBindings.findChildViewById(rootView, id);
      if (instructionText2 == null) {
        break missingId;
      }

      id = R.id.reset_completion;
      TextView resetCompletion = ViewBindings.findChildViewById(rootView, id);
      if (resetCompletion == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type throws
      // ClassCastException here, not the missing-view exception.
      return new ActivityEcmPcmResetBinding((FrameLayout) rootView, buttonExit,
          ecmPcmCompletedLayout, ecmPcmInstructionLayout, ecmPcmProgressBar, ecmPcmProgressLayout,
          ecmPcmRunningLayout, ecmPcmText, imageResetDone, instructionText1, instructionText2,
          resetCompletion);
    }
    // Reached only via break, so id still holds the lookup that came back null. getResourceName
    // resolves it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
