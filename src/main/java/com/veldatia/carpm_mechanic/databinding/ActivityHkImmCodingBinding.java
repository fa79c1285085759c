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
 * Typed references to all views of activity_hk_imm_coding; construction only succeeds when every
 * one of the nineteen ids is found under the root.
 */
public final class ActivityHkImmCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final Button buttonRegisterKey;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final TextView dataLearnt1;

  @NonNull
  public final TextView dataLearnt2;

  @NonNull
  public final TextView dataLearnt3;

  @NonNull
  public final TextView dataLearnt4;

  @NonNull
  public final TextView immActualData;

  @NonNull
  public final TextView immCodingCompletion;

  @NonNull
  public final LinearLayout immCodingCompletionLayout;

  @NonNull
  public final LinearLayout immCodingInstructionLayout;

  @NonNull
  public final ProgressBar immCodingProgressBar;

  @NonNull
  public final RelativeLayout immCodingProgressLayout;

  @NonNull
  public final TextView immCodingText;

  @NonNull
  public final LinearLayout immReadLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final Button oneButtonFinish;

  @NonNull
  public final LinearLayout twoButtonsLayout;

  private ActivityHkImmCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFinish, @NonNull Button buttonRegisterKey,
      @NonNull RelativeLayout buttonsLayout, @NonNull TextView dataLearnt1,
      @NonNull TextView dataLearnt2, @NonNull TextView dataLearnt3, @NonNull TextView dataLearnt4,
      @NonNull TextView immActualData, @NonNull TextView immCodingCompletion,
      @NonNull LinearLayout immCodingCompletionLayout,
      @NonNull LinearLayout immCodingInstructionLayout, @NonNull ProgressBar immCodingProgressBar,
      @NonNull RelativeLayout immCodingProgressLayout, @NonNull TextView immCodingText,
      @NonNull LinearLayout immReadLayout, @NonNull TextView instructionText,
      @NonNull Button oneButtonFinish, @NonNull LinearLayout twoButtonsLayout) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonRegisterKey = buttonRegisterKey;
    this.buttonsLayout = buttonsLayout;
    this.dataLearnt1 = dataLearnt1;
    this.dataLearnt2 = dataLearnt2;
    this.dataLearnt3 = dataLearnt3;
    this.dataLearnt4 = dataLearnt4;
    this.immActualData = immActualData;
    this.immCodingCompletion = immCodingCompletion;
    this.immCodingCompletionLayout = immCodingCompletionLayout;
    this.immCodingInstructionLayout = immCodingInstructionLayout;
    this.immCodingProgressBar = immCodingProgressBar;
    this.immCodingProgressLayout = immCodingProgressLayout;
    this.immCodingText = immCodingText;
    this.immReadLayout = immReadLayout;
    this.instructionText = instructionText;
    this.oneButtonFinish = oneButtonFinish;
    this.twoButtonsLayout = twoButtonsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkImmCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkImmCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned root as the RelativeLayout from the layout, which
    // bind requires; passing the parent still applies its layout params.
    View root = inflater.inflate(R.layout.activity_hk_imm_coding, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkImmCodingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first missing id is
    // ever reported even if several are absent.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.button_register_key;
      Button buttonRegisterKey = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterKey == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The four data_learnt views are looked up separately; adding a fifth in the layout needs a
      // matching field, constructor argument and lookup here.
      id = R.id.data_learnt_1;
      TextView dataLearnt1 = ViewBindings.findChildViewById(rootView, id);
      if (dataLearnt1 == null) {
        break missingId;
      }

      id = R.id.data_learnt_2;
      TextView dataLearnt2 = ViewBindings.findChildViewById(rootView, id);
      if (dataLearnt2 == null) {
        break missingId;
      }

      id = R.id.data_learnt_3;
      TextView dataLearnt3 = ViewBindings.findChildViewById(rootView, id);
      if (dataLearnt3 == null) {
        break missingId;
      }

      id = R.id.data_learnt_4;
      TextView dataLearnt4 = ViewBindings.findChildViewById(rootView, id);
      if (dataLearnt4 == null) {
        break missingId;
      }

      id = R.id.imm_actual_data;
      TextView immActualData = ViewBindings.findChildViewById(rootView, id);
      if (immActualData == null) {
        break missingId;
      }

      id = R.id.imm_coding_completion;
      TextView immCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (immCodingCompletion == null) {
        break missingId;
      }

      id = R.id.imm_coding_completion_layout;
      LinearLayout immCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (immCodingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.imm_coding_instruction_layout;
      LinearLayout immCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (immCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.imm_coding_progress_bar;
      ProgressBar immCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (immCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.imm_coding_progress_layout;
      RelativeLayout immCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (immCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.imm_coding_text;
      TextView immCodingText = ViewBindings.findChildViewById(rootView, id);
      if (immCodingText == null) {
        break missingId;
      }

      id = R.id.imm_read_layout;
      LinearLayout immReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (immReadLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // one_button_finish and button_finish are distinct ids; both must exist in the layout for
      // binding to succeed.
      id = R.id.one_button_finish;
      Button oneButtonFinish = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonFinish == null) {
        break missingId;
      }

      id = R.id.two_buttons_layout;
      LinearLayout twoButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonsLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; changing the root type in the XML
      // breaks this with ClassCastException.
      return new ActivityHkImmCodingBinding((RelativeLayout) rootView, buttonFinish,
          buttonRegisterKey, buttonsLayout, dataLearnt1, dataLearnt2, dataLearnt3, dataLearnt4,
          immActualData, immCodingCompletion, immCodingCompletionLayout,
          immCodingInstructionLayout, immCodingProgressBar, immCodingProgressLayout, immCodingText,
          immReadLayout, instructionText, oneButtonFinish, twoButtonsLayout);
    }
    // id holds the last attempted lookup, which is the one that failed, so its resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
