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
 * Binding for the layout fragment_demo_inj_coding. All fourteen views are required, and bind()
 * throws on the first missing one.
 */
public final class FragmentDemoInjCodingBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonFinish;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageResetDone;

  @androidx.annotation.NonNull
  public final android.widget.TextView injectorActualData;

  @androidx.annotation.NonNull
  public final android.widget.TextView injectorCodingCompletion;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout injectorCodingCompletionLayout;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout injectorCodingInstructionLayout;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar injectorCodingProgressBar;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout injectorCodingProgressLayout;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout injectorCodingReadLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView injectorCodingText;

  @androidx.annotation.NonNull
  public final android.widget.TextView injectorNumber;

  @androidx.annotation.NonNull
  public final android.widget.TextView instructionText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Private, and reached only from bind() once every view has been found, so no field is ever
   * null.
   */
  private FragmentDemoInjCodingBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      android.widget.Button buttonFinish,
      @androidx.annotation.NonNull
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo,
      @androidx.annotation.NonNull android.widget.ImageView imageResetDone,
      @androidx.annotation.NonNull android.widget.TextView injectorActualData,
      @androidx.annotation.NonNull android.widget.TextView injectorCodingCompletion,
      @androidx.annotation.NonNull android.widget.LinearLayout injectorCodingCompletionLayout,
      @androidx.annotation.NonNull android.widget.LinearLayout injectorCodingInstructionLayout,
      @androidx.annotation.NonNull android.widget.ProgressBar injectorCodingProgressBar,
      @androidx.annotation.NonNull android.widget.RelativeLayout injectorCodingProgressLayout,
      @androidx.annotation.NonNull android.widget.LinearLayout injectorCodingReadLayout,
      @androidx.annotation.NonNull android.widget.TextView injectorCodingText,
      @androidx.annotation.NonNull android.widget.TextView injectorNumber,
      @androidx.annotation.NonNull android.widget.TextView instructionText,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.exitDemo = exitDemo;
    this.imageResetDone = imageResetDone;
    this.injectorActualData = injectorActualData;
    this.injectorCodingCompletion = injectorCodingCompletion;
    this.injectorCodingCompletionLayout = injectorCodingCompletionLayout;
    this.injectorCodingInstructionLayout = injectorCodingInstructionLayout;
    this.injectorCodingProgressBar = injectorCodingProgressBar;
    this.injectorCodingProgressLayout = injectorCodingProgressLayout;
    this.injectorCodingReadLayout = injectorCodingReadLayout;
    this.injectorCodingText = injectorCodingText;
    this.injectorNumber = injectorNumber;
    this.instructionText = instructionText;
    this.toolbar = toolbar;
  }

  /**
   * bind() casts the root to LinearLayout. A different root type in the layout fails with
   * ClassCastException at bind time.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attach.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoInjCodingBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because otherwise addView is called
   * on null.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoInjCodingBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to resolve layout parameters. Attaching is done separately so the
    // inflated root is what gets returned and bound.
    View root = inflater.inflate(R.layout.fragment_demo_inj_coding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under the root for each view, in field order. A miss stops the search and raises an
   * error naming that view.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoInjCodingBinding bind(@androidx.annotation.NonNull View rootView) {
    // Keeps the last ID looked up so the error path can report which view was missing.
    int id;
    // The labelled block lets any failed check jump straight to the error code after it.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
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

      id = R.id.injector_actual_data;
      TextView injectorActualData = ViewBindings.findChildViewById(rootView, id);
      if (injectorActualData == null) {
        break missingId;
      }

      id = R.id.injector_coding_completion;
      TextView injectorCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingCompletion == null) {
        break missingId;
      }

      id = R.id.injector_coding_completion_layout;
      LinearLayout injectorCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingCompletionLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_instruction_layout;
      LinearLayout injectorCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_progress_bar;
      ProgressBar injectorCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.injector_coding_progress_layout;
      RelativeLayout injectorCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_read_layout;
      LinearLayout injectorCodingReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingReadLayout == null) {
        break missingId;
      }

      id = R.id.injector_coding_text;
      TextView injectorCodingText = ViewBindings.findChildViewById(rootView, id);
      if (injectorCodingText == null) {
        break missingId;
      }

      id = R.id.injector_number;
      TextView injectorNumber = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumber == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast here, after the checks.
      return new FragmentDemoInjCodingBinding((LinearLayout) rootView, buttonFinish, exitDemo,
          imageResetDone, injectorActualData, injectorCodingCompletion,
          injectorCodingCompletionLayout, injectorCodingInstructionLayout, injectorCodingProgressBar,
          injectorCodingProgressLayout, injectorCodingReadLayout, injectorCodingText, injectorNumber,
          instructionText, toolbar);
    }
    // getResourceName gives the full name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view surfaces at bind time instead of as a null
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
