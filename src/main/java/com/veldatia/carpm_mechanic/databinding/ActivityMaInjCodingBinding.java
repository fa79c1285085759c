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
 * Holds direct references to every id-bearing view in R.layout.activity_ma_inj_coding, looked up
 * once in bind so callers avoid repeated findViewById calls. Every field is non-null because bind
 * refuses to build an instance if any view is absent.
 */
public final class ActivityMaInjCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView injectorActualData;

  @NonNull
  public final TextView injectorActualDataFour;

  @NonNull
  public final TextView injectorActualDataThree;

  @NonNull
  public final TextView injectorActualDataTwo;

  @NonNull
  public final TextView injectorCodingCompletion;

  @NonNull
  public final LinearLayout injectorCodingCompletionLayout;

  @NonNull
  public final LinearLayout injectorCodingInstructionLayout;

  @NonNull
  public final ProgressBar injectorCodingProgressBar;

  @NonNull
  public final RelativeLayout injectorCodingProgressLayout;

  @NonNull
  public final LinearLayout injectorCodingReadLayout;

  @NonNull
  public final TextView injectorCodingText;

  @NonNull
  public final TextView injectorNumber;

  @NonNull
  public final TextView injectorNumberFour;

  @NonNull
  public final TextView injectorNumberThree;

  @NonNull
  public final TextView injectorNumberTwo;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final LinearLayout layoutInjectorFour;

  @NonNull
  public final LinearLayout layoutInjectorThree;

  @NonNull
  public final LinearLayout layoutInjectorTwo;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private ActivityMaInjCodingBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonFinish,
      @NonNull ImageView imageResetDone, @NonNull TextView injectorActualData,
      @NonNull TextView injectorActualDataFour, @NonNull TextView injectorActualDataThree,
      @NonNull TextView injectorActualDataTwo, @NonNull TextView injectorCodingCompletion,
      @NonNull LinearLayout injectorCodingCompletionLayout,
      @NonNull LinearLayout injectorCodingInstructionLayout,
      @NonNull ProgressBar injectorCodingProgressBar,
      @NonNull RelativeLayout injectorCodingProgressLayout,
      @NonNull LinearLayout injectorCodingReadLayout, @NonNull TextView injectorCodingText,
      @NonNull TextView injectorNumber, @NonNull TextView injectorNumberFour,
      @NonNull TextView injectorNumberThree, @NonNull TextView injectorNumberTwo,
      @NonNull TextView instructionText, @NonNull LinearLayout layoutInjectorFour,
      @NonNull LinearLayout layoutInjectorThree, @NonNull LinearLayout layoutInjectorTwo) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.imageResetDone = imageResetDone;
    this.injectorActualData = injectorActualData;
    this.injectorActualDataFour = injectorActualDataFour;
    this.injectorActualDataThree = injectorActualDataThree;
    this.injectorActualDataTwo = injectorActualDataTwo;
    this.injectorCodingCompletion = injectorCodingCompletion;
    this.injectorCodingCompletionLayout = injectorCodingCompletionLayout;
    this.injectorCodingInstructionLayout = injectorCodingInstructionLayout;
    this.injectorCodingProgressBar = injectorCodingProgressBar;
    this.injectorCodingProgressLayout = injectorCodingProgressLayout;
    this.injectorCodingReadLayout = injectorCodingReadLayout;
    this.injectorCodingText = injectorCodingText;
    this.injectorNumber = injectorNumber;
    this.injectorNumberFour = injectorNumberFour;
    this.injectorNumberThree = injectorNumberThree;
    this.injectorNumberTwo = injectorNumberTwo;
    this.instructionText = instructionText;
    this.layoutInjectorFour = layoutInjectorFour;
    this.layoutInjectorThree = layoutInjectorThree;
    this.layoutInjectorTwo = layoutInjectorTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaInjCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so the
   * inflater returns the layout's own root rather than the parent, and bind can cast it to
   * RelativeLayout. A true attachToParent with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityMaInjCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater apply the parent's layout params to
    // the root.
    View root = inflater.inflate(R.layout.activity_ma_inj_coding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws after the root has already
    // joined the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty required ids; the root itself must be a
   * RelativeLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityMaInjCodingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first one checked
    // is reported.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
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

      id = R.id.injector_actual_data_four;
      TextView injectorActualDataFour = ViewBindings.findChildViewById(rootView, id);
      if (injectorActualDataFour == null) {
        break missingId;
      }

      id = R.id.injector_actual_data_three;
      TextView injectorActualDataThree = ViewBindings.findChildViewById(rootView, id);
      if (injectorActualDataThree == null) {
        break missingId;
      }

      id = R.id.injector_actual_data_two;
      TextView injectorActualDataTwo = ViewBindings.findChildViewById(rootView, id);
      if (injectorActualDataTwo == null) {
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

      id = R.id.injector_number_four;
      TextView injectorNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumberFour == null) {
        break missingId;
      }

      id = R.id.injector_number_three;
      TextView injectorNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumberThree == null) {
        break missingId;
      }

      id = R.id.injector_number_two;
      TextView injectorNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumberTwo == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.layout_injector_four;
      LinearLayout layoutInjectorFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutInjectorFour == null) {
        break missingId;
      }

      id = R.id.layout_injector_three;
      LinearLayout layoutInjectorThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutInjectorThree == null) {
        break missingId;
      }

      id = R.id.layout_injector_two;
      LinearLayout layoutInjectorTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInjectorTwo == null) {
        break missingId;
      }

      // The cast is unchecked until here, so a wrong root type surfaces only after every child
      // lookup has succeeded.
      return new ActivityMaInjCodingBinding((RelativeLayout) rootView, buttonFinish, imageResetDone,
          injectorActualData, injectorActualDataFour, injectorActualDataThree,
          injectorActualDataTwo, injectorCodingCompletion, injectorCodingCompletionLayout,
          injectorCodingInstructionLayout, injectorCodingProgressBar, injectorCodingProgressLayout,
          injectorCodingReadLayout, injectorCodingText, injectorNumber, injectorNumberFour,
          injectorNumberThree, injectorNumberTwo, instructionText, layoutInjectorFour,
          layoutInjectorThree, layoutInjectorTwo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // absent from the resources would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
