package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ma_actuation_running. rootLayout and the private rootView are the same object, so
 * both refer to the ConstraintLayout root.
 */
public final class ActivityMaActuationRunningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actuationCodingInstructionLayout;

  @NonNull
  public final ProgressBar actuationCodingProgressBar;

  @NonNull
  public final RelativeLayout actuationCodingProgressLayout;

  @NonNull
  public final TextView actuationCodingText;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityMaActuationRunningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actuationCodingInstructionLayout,
      @NonNull ProgressBar actuationCodingProgressBar,
      @NonNull RelativeLayout actuationCodingProgressLayout,
      @NonNull TextView actuationCodingText, @NonNull TextView instructionText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
    this.actuationCodingProgressBar = actuationCodingProgressBar;
    this.actuationCodingProgressLayout = actuationCodingProgressLayout;
    this.actuationCodingText = actuationCodingText;
    this.instructionText = instructionText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaActuationRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaActuationRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so that bind gets the layout root. The parent
    // is used only for layout params and, if requested, the later addView.
    View root = inflater.inflate(R.layout.activity_ma_actuation_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaActuationRunningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five child IDs are required here. Their names match those in the coding binding, so both
    // layouts must keep these IDs for each binding to succeed.
    missingId: {
      id = R.id.actuation_coding_instruction_layout;
      LinearLayout actuationCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingInstructionLayout == null) {
        break missingId;
      }

      id = R.id.actuation_coding_progress_bar;
      ProgressBar actuationCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingProgressBar == null) {
        break missingId;
      }

      id = R.id.actuation_coding_progress_layout;
      RelativeLayout actuationCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingProgressLayout == null) {
        break missingId;
      }

      id = R.id.actuation_coding_text;
      TextView actuationCodingText = ViewBindings.findChildViewById(rootView, id);
      if (actuationCodingText == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // rootLayout is taken from the root rather than looked up by ID, so it cannot be missing. It
      // does still require a ConstraintLayout root.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityMaActuationRunningBinding((ConstraintLayout) rootView,
          actuationCodingInstructionLayout, actuationCodingProgressBar,
          actuationCodingProgressLayout, actuationCodingText, instructionText, rootLayout);
    }
    // id names the first of the five child lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
