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
 * Binds activity_hy_eps_coding, a RelativeLayout root with nine required children.
 */
public final class ActivityHyEpsCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final TextView hyEpsCompletion;

  @NonNull
  public final LinearLayout hyEpsCompletionLayout;

  @NonNull
  public final LinearLayout hyEpsInstructionLayout;

  @NonNull
  public final ProgressBar hyEpsProgressBar;

  @NonNull
  public final RelativeLayout hyEpsProgressLayout;

  @NonNull
  public final TextView hyEpsText;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  private ActivityHyEpsCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull TextView hyEpsCompletion,
      @NonNull LinearLayout hyEpsCompletionLayout,
      @NonNull LinearLayout hyEpsInstructionLayout, @NonNull ProgressBar hyEpsProgressBar,
      @NonNull RelativeLayout hyEpsProgressLayout, @NonNull TextView hyEpsText,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.hyEpsCompletion = hyEpsCompletion;
    this.hyEpsCompletionLayout = hyEpsCompletionLayout;
    this.hyEpsInstructionLayout = hyEpsInstructionLayout;
    this.hyEpsProgressBar = hyEpsProgressBar;
    this.hyEpsProgressLayout = hyEpsProgressLayout;
    this.hyEpsText = hyEpsText;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHyEpsCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyEpsCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the required views are checked first.
    View root = inflater.inflate(R.layout.activity_hy_eps_coding, parent, false);
    // With attachToParent true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyEpsCodingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each view is checked in order and the first null one breaks out with id set to its ID.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.hy_eps_completion;
      TextView hyEpsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsCompletion == null) {
        break missingId;
      }

      id = R.id.hy_eps_completion_layout;
      LinearLayout hyEpsCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsCompletionLayout == null) {
        break missingId;
      }

      id = R.id.hy_eps_instruction_layout;
      LinearLayout hyEpsInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsInstructionLayout == null) {
        break missingId;
      }

      id = R.id.hy_eps_progress_bar;
      ProgressBar hyEpsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsProgressBar == null) {
        break missingId;
      }

      id = R.id.hy_eps_progress_layout;
      RelativeLayout hyEpsProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsProgressLayout == null) {
        break missingId;
      }

      id = R.id.hy_eps_text;
      TextView hyEpsText = ViewBindings.findChildViewById(rootView, id);
      if (hyEpsText == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      // instruction_text is an ID also used by activity_hk_inj_coding; lookup searches only this
      // root, so the two do not clash.
      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityHyEpsCodingBinding((RelativeLayout) rootView, buttonExit,
          hyEpsCompletion, hyEpsCompletionLayout, hyEpsInstructionLayout, hyEpsProgressBar,
          hyEpsProgressLayout, hyEpsText, imageResetDone, instructionText);
    }
    // Only reached when a lookup failed; the resource name makes the missing view identifiable in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
