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
 * View binding for R.layout.activity_ms_imm_input; all eight children, including the
 * key_code_input field, must exist or bind() throws.
 */
public final class ActivityMsImmInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final EditText keyCodeInput;

  @NonNull
  public final LinearLayout msInputInstructionLayout;

  @NonNull
  public final ConstraintLayout msInputLayout;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView textEnterCode;

  private ActivityMsImmInputBinding(@NonNull FrameLayout rootView, @NonNull Button buttonProceed,
      @NonNull TextView disclaimer, @NonNull TextView instructionText,
      @NonNull EditText keyCodeInput, @NonNull LinearLayout msInputInstructionLayout,
      @NonNull ConstraintLayout msInputLayout, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView textEnterCode) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.disclaimer = disclaimer;
    this.instructionText = instructionText;
    this.keyCodeInput = keyCodeInput;
    this.msInputInstructionLayout = msInputInstructionLayout;
    this.msInputLayout = msInputLayout;
    this.progressBarLayout = progressBarLayout;
    this.textEnterCode = textEnterCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsImmInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsImmInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; it is attached to parent only when
    // asked.
    View root = inflater.inflate(R.layout.activity_ms_imm_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsImmInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups go in declaration order; the first one that returns null ends the block and leaves
    // its id for the error message.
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

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.key_code_input;
      EditText keyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (keyCodeInput == null) {
        break missingId;
      }

      id = R.id.ms_input_instruction_layout;
      LinearLayout msInputInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (msInputInstructionLayout == null) {
        break missingId;
      }

      // The ConstraintLayout type must match the XML tag, since the generic lookup casts to the
      // declared variable type.
      id = R.id.ms_input_layout;
      ConstraintLayout msInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (msInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.text_enter_code;
      TextView textEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (textEnterCode == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type fails the cast with ClassCastException.
      return new ActivityMsImmInputBinding((FrameLayout) rootView, buttonProceed, disclaimer,
          instructionText, keyCodeInput, msInputInstructionLayout, msInputLayout, progressBarLayout,
          textEnterCode);
    }
    // Only reachable via break, so id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
