package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Typed references to the views of activity_hk_imm_input; all seven children must be present under
 * the FrameLayout root.
 */
public final class ActivityHkImmInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final LinearLayout immCodeInstructionLayout;

  @NonNull
  public final ConstraintLayout immCodingLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final EditText keyCodeInput;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityHkImmInputBinding(@NonNull FrameLayout rootView, @NonNull Button buttonProceed,
      @NonNull TextView disclaimer, @NonNull LinearLayout immCodeInstructionLayout,
      @NonNull ConstraintLayout immCodingLayout, @NonNull TextView instructionText,
      @NonNull EditText keyCodeInput, @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.disclaimer = disclaimer;
    this.immCodeInstructionLayout = immCodeInstructionLayout;
    this.immCodingLayout = immCodingLayout;
    this.instructionText = instructionText;
    this.keyCodeInput = keyCodeInput;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkImmInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkImmInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind works on this layout's root; attaching afterwards keeps
    // the parent's layout params applied.
    View root = inflater.inflate(R.layout.activity_hk_imm_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkImmInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each failed lookup breaks out with id still set, so the exception names exactly the view
    // that was missing.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.imm_code_instruction_layout;
      LinearLayout immCodeInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (immCodeInstructionLayout == null) {
        break missingId;
      }

      id = R.id.imm_coding_layout;
      ConstraintLayout immCodingLayout = ViewBindings.findChildViewById(rootView, id);
      if (immCodingLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // key_code_input must be an EditText in the layout; a view of another type under this id
      // causes a ClassCastException.
      id = R.id.key_code_input;
      EditText keyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (keyCodeInput == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new ActivityHkImmInputBinding((FrameLayout) rootView, buttonProceed, disclaimer,
          immCodeInstructionLayout, immCodingLayout, instructionText, keyCodeInput,
          progressBarLayout);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown, which would replace
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
