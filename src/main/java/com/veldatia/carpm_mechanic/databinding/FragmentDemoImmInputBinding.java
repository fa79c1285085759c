package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the layout fragment_demo_imm_input. All nine views it exposes are required, and a
 * missing one makes bind() throw.
 */
public final class FragmentDemoImmInputBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonProceed;

  @androidx.annotation.NonNull
  public final android.widget.TextView disclaimer;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout immCodeInstructionLayout;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout immCodingLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView instructionText;

  @androidx.annotation.NonNull
  public final android.widget.EditText keyCodeInput;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout progressBarLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Only bind() calls this, so every field is non-null from construction on.
   */
  private FragmentDemoImmInputBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      android.widget.Button buttonProceed, @androidx.annotation.NonNull
      android.widget.TextView disclaimer,
      @androidx.annotation.NonNull
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo,
      @androidx.annotation.NonNull android.widget.LinearLayout immCodeInstructionLayout,
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout immCodingLayout,
      @androidx.annotation.NonNull android.widget.TextView instructionText,
      @androidx.annotation.NonNull android.widget.EditText keyCodeInput,
      @androidx.annotation.NonNull android.widget.RelativeLayout progressBarLayout,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.disclaimer = disclaimer;
    this.exitDemo = exitDemo;
    this.immCodeInstructionLayout = immCodeInstructionLayout;
    this.immCodingLayout = immCodingLayout;
    this.instructionText = instructionText;
    this.keyCodeInput = keyCodeInput;
    this.progressBarLayout = progressBarLayout;
    this.toolbar = toolbar;
  }

  /**
   * bind() casts the root to LinearLayout, so the layout's top element must stay a LinearLayout.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentDemoImmInputBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws at addView.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmInputBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then attaches by hand, so the returned root is always the
    // layout's own view.
    View root = inflater.inflate(R.layout.fragment_demo_imm_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under the root in field order. The first one not found ends the search.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmInputBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A break from this block skips construction and goes to the error path.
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only if all nine lookups returned a view.
      return new FragmentDemoImmInputBinding((LinearLayout) rootView, buttonProceed, disclaimer,
          exitDemo, immCodeInstructionLayout, immCodingLayout, instructionText, keyCodeInput,
          progressBarLayout, toolbar);
    }
    // id still holds the failed lookup's ID, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
