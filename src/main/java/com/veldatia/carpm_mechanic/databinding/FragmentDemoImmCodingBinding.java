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

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the layout fragment_demo_imm_coding. Each public field holds a view found by its ID
 * under the root, and every one is required: bind() throws rather than build an instance with any
 * of them absent.
 */
public final class FragmentDemoImmCodingBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonFinish;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonRegisterKey;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout buttonsLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView dataLearnt1;

  @androidx.annotation.NonNull
  public final android.widget.TextView dataLearnt2;

  @androidx.annotation.NonNull
  public final android.widget.TextView dataLearnt3;

  @androidx.annotation.NonNull
  public final android.widget.TextView dataLearnt4;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageResetDone;

  @androidx.annotation.NonNull
  public final android.widget.TextView immActualData;

  @androidx.annotation.NonNull
  public final android.widget.TextView immCodingCompletion;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout immCodingCompletionLayout;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout immCodingInstructionLayout;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar immCodingProgressBar;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout immCodingProgressLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView immCodingText;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout immReadLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView instructionText;

  @androidx.annotation.NonNull
  public final android.widget.Button oneButtonFinish;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout twoButtonsLayout;

  /**
   * Private so that bind() is the only way in, which means no instance exists unless all
   * twenty-one views were found.
   */
  private FragmentDemoImmCodingBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      android.widget.Button buttonFinish, @androidx.annotation.NonNull
      android.widget.Button buttonRegisterKey, @androidx.annotation.NonNull
      android.widget.RelativeLayout buttonsLayout, @androidx.annotation.NonNull
      android.widget.TextView dataLearnt1, @androidx.annotation.NonNull
      android.widget.TextView dataLearnt2, @androidx.annotation.NonNull
      android.widget.TextView dataLearnt3, @androidx.annotation.NonNull
      android.widget.TextView dataLearnt4, @androidx.annotation.NonNull
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo,
      @androidx.annotation.NonNull android.widget.ImageView imageResetDone,
      @androidx.annotation.NonNull android.widget.TextView immActualData,
      @androidx.annotation.NonNull android.widget.TextView immCodingCompletion,
      @androidx.annotation.NonNull android.widget.LinearLayout immCodingCompletionLayout,
      @androidx.annotation.NonNull android.widget.LinearLayout immCodingInstructionLayout,
      @androidx.annotation.NonNull android.widget.ProgressBar immCodingProgressBar,
      @androidx.annotation.NonNull android.widget.RelativeLayout immCodingProgressLayout,
      @androidx.annotation.NonNull android.widget.TextView immCodingText,
      @androidx.annotation.NonNull android.widget.LinearLayout immReadLayout,
      @androidx.annotation.NonNull android.widget.TextView instructionText,
      @androidx.annotation.NonNull android.widget.Button oneButtonFinish,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar,
      @androidx.annotation.NonNull android.widget.LinearLayout twoButtonsLayout) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonRegisterKey = buttonRegisterKey;
    this.buttonsLayout = buttonsLayout;
    this.dataLearnt1 = dataLearnt1;
    this.dataLearnt2 = dataLearnt2;
    this.dataLearnt3 = dataLearnt3;
    this.dataLearnt4 = dataLearnt4;
    this.exitDemo = exitDemo;
    this.imageResetDone = imageResetDone;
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
    this.toolbar = toolbar;
    this.twoButtonsLayout = twoButtonsLayout;
  }

  /**
   * The root is a LinearLayout because bind() casts the given view to that type. A layout with any
   * other root type fails with ClassCastException, not with the missing-ID message.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Root layout parameters from the XML are then not
   * resolved against a container.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmCodingBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable, but when attachToParent is true a null parent reaches addView and
   * throws NullPointerException. Callers that attach must pass a parent.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmCodingBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here and adds the view by hand below. The parent is still given so that
    // the root's layout parameters are resolved against it, while the returned view stays the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_demo_imm_coding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree. Lookups run in field order and stop at the first miss.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmCodingBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // A labelled block used as an early exit. Any break skips the return and falls through to the
    // error path below it.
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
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

      id = R.id.one_button_finish;
      Button oneButtonFinish = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonFinish == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar ID is also used by the other demo layouts. Lookups search only under this
      // root, so that ID does not collide across layouts.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two_buttons_layout;
      LinearLayout twoButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonsLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast happens after the checks, so a missing
      // view is reported before a wrong root type would be.
      return new FragmentDemoImmCodingBinding((LinearLayout) rootView, buttonFinish,
          buttonRegisterKey, buttonsLayout, dataLearnt1, dataLearnt2, dataLearnt3, dataLearnt4,
          exitDemo, imageResetDone, immActualData, immCodingCompletion, immCodingCompletionLayout,
          immCodingInstructionLayout, immCodingProgressBar, immCodingProgressLayout, immCodingText,
          immReadLayout, instructionText, oneButtonFinish, toolbar, twoButtonsLayout);
    }
    // getResourceName yields the full package:type/entry name of the ID, which makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used deliberately, so callers see a missing view as a null failure
    // at bind time rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
