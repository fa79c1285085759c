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
 * Binds the views of activity_ch_fuel_inj_balance_coding; all nine views are required and the root
 * must be a RelativeLayout.
 */
public final class ActivityChFuelInjBalanceCodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final TextView fuelInjectorBalanceCodingCompletion;

  @NonNull
  public final TextView fuelInjectorBalanceCodingText;

  @NonNull
  public final LinearLayout fuelInjectorBalanceCompletionLayout;

  @NonNull
  public final LinearLayout fuelInjectorBalanceInstructionLayout;

  @NonNull
  public final ProgressBar fuelInjectorBalanceProgressBar;

  @NonNull
  public final RelativeLayout fuelInjectorBalanceProgressLayout;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView instructionText;

  private ActivityChFuelInjBalanceCodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull TextView fuelInjectorBalanceCodingCompletion,
      @NonNull TextView fuelInjectorBalanceCodingText,
      @NonNull LinearLayout fuelInjectorBalanceCompletionLayout,
      @NonNull LinearLayout fuelInjectorBalanceInstructionLayout,
      @NonNull ProgressBar fuelInjectorBalanceProgressBar,
      @NonNull RelativeLayout fuelInjectorBalanceProgressLayout, @NonNull ImageView imageResetDone,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.fuelInjectorBalanceCodingCompletion = fuelInjectorBalanceCodingCompletion;
    this.fuelInjectorBalanceCodingText = fuelInjectorBalanceCodingText;
    this.fuelInjectorBalanceCompletionLayout = fuelInjectorBalanceCompletionLayout;
    this.fuelInjectorBalanceInstructionLayout = fuelInjectorBalanceInstructionLayout;
    this.fuelInjectorBalanceProgressBar = fuelInjectorBalanceProgressBar;
    this.fuelInjectorBalanceProgressLayout = fuelInjectorBalanceProgressLayout;
    this.imageResetDone = imageResetDone;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChFuelInjBalanceCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChFuelInjBalanceCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches explicitly below when requested.
    View root = inflater.inflate(R.layout.activity_ch_fuel_inj_balance_coding, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChFuelInjBalanceCodingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, with id left on the missing view for the error.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_coding_completion;
      TextView fuelInjectorBalanceCodingCompletion = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceCodingCompletion == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_coding_text;
      TextView fuelInjectorBalanceCodingText = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceCodingText == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_completion_layout;
      LinearLayout fuelInjectorBalanceCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceCompletionLayout == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_instruction_layout;
      LinearLayout fuelInjectorBalanceInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceInstructionLayout == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_progress_bar;
      ProgressBar fuelInjectorBalanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceProgressBar == null) {
        break missingId;
      }

      id = R.id.fuel_injector_balance_progress_layout;
      RelativeLayout fuelInjectorBalanceProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelInjectorBalanceProgressLayout == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityChFuelInjBalanceCodingBinding((RelativeLayout) rootView, buttonExit,
          fuelInjectorBalanceCodingCompletion, fuelInjectorBalanceCodingText,
          fuelInjectorBalanceCompletionLayout, fuelInjectorBalanceInstructionLayout,
          fuelInjectorBalanceProgressBar, fuelInjectorBalanceProgressLayout, imageResetDone,
          instructionText);
    }
    // Only a missing view reaches here; the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
