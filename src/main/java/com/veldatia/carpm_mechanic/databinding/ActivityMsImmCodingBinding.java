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
 * View binding for R.layout.activity_ms_imm_coding; every listed child is required, so a layout
 * that drops or renames one fails in bind() rather than leaving a null field.
 */
public final class ActivityMsImmCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final Button buttonRegisterKey;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView msActualData;

  @NonNull
  public final TextView msCodingCompletion;

  @NonNull
  public final LinearLayout msCodingCompletionLayout;

  @NonNull
  public final LinearLayout msCodingInstructionLayout;

  @NonNull
  public final ProgressBar msCodingProgressBar;

  @NonNull
  public final RelativeLayout msCodingProgressLayout;

  @NonNull
  public final TextView msCodingText;

  @NonNull
  public final LinearLayout msReadLayout;

  @NonNull
  public final Button oneButtonFinish;

  @NonNull
  public final LinearLayout twoButtonsLayout;

  private ActivityMsImmCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFinish, @NonNull Button buttonRegisterKey,
      @NonNull RelativeLayout buttonsLayout, @NonNull TextView instructionText,
      @NonNull TextView msActualData, @NonNull TextView msCodingCompletion,
      @NonNull LinearLayout msCodingCompletionLayout,
      @NonNull LinearLayout msCodingInstructionLayout, @NonNull ProgressBar msCodingProgressBar,
      @NonNull RelativeLayout msCodingProgressLayout, @NonNull TextView msCodingText,
      @NonNull LinearLayout msReadLayout, @NonNull Button oneButtonFinish,
      @NonNull LinearLayout twoButtonsLayout) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonRegisterKey = buttonRegisterKey;
    this.buttonsLayout = buttonsLayout;
    this.instructionText = instructionText;
    this.msActualData = msActualData;
    this.msCodingCompletion = msCodingCompletion;
    this.msCodingCompletionLayout = msCodingCompletionLayout;
    this.msCodingInstructionLayout = msCodingInstructionLayout;
    this.msCodingProgressBar = msCodingProgressBar;
    this.msCodingProgressLayout = msCodingProgressLayout;
    this.msCodingText = msCodingText;
    this.msReadLayout = msReadLayout;
    this.oneButtonFinish = oneButtonFinish;
    this.twoButtonsLayout = twoButtonsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsImmCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsImmCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only on request, so bind() always receives
    // the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_ms_imm_coding, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsImmCodingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first absent view; only that one id is reported
    // even if several are missing.
    missingId: {
      // findChildViewById searches the whole subtree under rootView, so views nested in inner
      // layouts are still found.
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

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.ms_actual_data;
      TextView msActualData = ViewBindings.findChildViewById(rootView, id);
      if (msActualData == null) {
        break missingId;
      }

      id = R.id.ms_coding_completion;
      TextView msCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (msCodingCompletion == null) {
        break missingId;
      }

      id = R.id.ms_coding_completion_layout;
      LinearLayout msCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (msCodingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.ms_coding_instruction_layout;
      LinearLayout msCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (msCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.ms_coding_progress_bar;
      ProgressBar msCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (msCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.ms_coding_progress_layout;
      RelativeLayout msCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (msCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.ms_coding_text;
      TextView msCodingText = ViewBindings.findChildViewById(rootView, id);
      if (msCodingText == null) {
        break missingId;
      }

      id = R.id.ms_read_layout;
      LinearLayout msReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (msReadLayout == null) {
        break missingId;
      }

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
      // makes this throw ClassCastException.
      return new ActivityMsImmCodingBinding((RelativeLayout) rootView, buttonFinish,
          buttonRegisterKey, buttonsLayout, instructionText, msActualData, msCodingCompletion,
          msCodingCompletionLayout, msCodingInstructionLayout, msCodingProgressBar,
          msCodingProgressLayout, msCodingText, msReadLayout, oneButtonFinish, twoButtonsLayout);
    }
    // Reached only through a break, at which point id holds the id of the first missing view,
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than by returning null, so callers
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
