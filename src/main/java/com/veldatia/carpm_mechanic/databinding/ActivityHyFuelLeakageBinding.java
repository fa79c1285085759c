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
 * Binds the views of R.layout.activity_hy_fuel_leakage; all nine children are required, and a
 * binding exists only if all are found.
 */
public final class ActivityHyFuelLeakageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final TextView fuelLeakageCompletion;

  @NonNull
  public final LinearLayout fuelLeakageCompletionLayout;

  @NonNull
  public final LinearLayout fuelLeakageInstructionLayout;

  @NonNull
  public final ProgressBar fuelLeakageProgressBar;

  @NonNull
  public final RelativeLayout fuelLeakageProgressLayout;

  @NonNull
  public final TextView fuelLeakageText;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  private ActivityHyFuelLeakageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFinish, @NonNull TextView fuelLeakageCompletion,
      @NonNull LinearLayout fuelLeakageCompletionLayout,
      @NonNull LinearLayout fuelLeakageInstructionLayout, @NonNull ProgressBar fuelLeakageProgressBar,
      @NonNull RelativeLayout fuelLeakageProgressLayout, @NonNull TextView fuelLeakageText,
      @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.fuelLeakageCompletion = fuelLeakageCompletion;
    this.fuelLeakageCompletionLayout = fuelLeakageCompletionLayout;
    this.fuelLeakageInstructionLayout = fuelLeakageInstructionLayout;
    this.fuelLeakageProgressBar = fuelLeakageProgressBar;
    this.fuelLeakageProgressLayout = fuelLeakageProgressLayout;
    this.fuelLeakageText = fuelLeakageText;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHyFuelLeakageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyFuelLeakageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent while bind() still receives this view
    // as the root.
    View root = inflater.inflate(R.layout.activity_hy_fuel_leakage, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyFuelLeakageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // Lookups run in field order and stop at the first one that fails; id then names that view in
    // the exception.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_completion;
      TextView fuelLeakageCompletion = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageCompletion == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_completion_layout;
      LinearLayout fuelLeakageCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageCompletionLayout == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_instruction_layout;
      LinearLayout fuelLeakageInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageInstructionLayout == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_progress_bar;
      ProgressBar fuelLeakageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageProgressBar == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_progress_layout;
      RelativeLayout fuelLeakageProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageProgressLayout == null) {
        break missingId;
      }

      id = R.id.fuel_leakage_text;
      TextView fuelLeakageText = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeakageText == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new ActivityHyFuelLeakageBinding((RelativeLayout) rootView, buttonFinish,
          fuelLeakageCompletion, fuelLeakageCompletionLayout, fuelLeakageInstructionLayout,
          fuelLeakageProgressBar, fuelLeakageProgressLayout, fuelLeakageText, imageResetDone,
          instructionText);
    }
    // The id left from the failed step is resolved to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
