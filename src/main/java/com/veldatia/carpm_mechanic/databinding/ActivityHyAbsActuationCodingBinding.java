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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_hy_abs_actuation_coding; the root and absActuationLayout are both
 * ConstraintLayouts, and all nine children are required.
 */
public final class ActivityHyAbsActuationCodingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout absActuationDisplayLayout;

  @NonNull
  public final ConstraintLayout absActuationLayout;

  @NonNull
  public final TextView absActuationType;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final Button buttonSwitchOff;

  @NonNull
  public final Button buttonSwitchOn;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final ProgressBar progressActuation;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityHyAbsActuationCodingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout absActuationDisplayLayout,
      @NonNull ConstraintLayout absActuationLayout, @NonNull TextView absActuationType,
      @NonNull Button buttonStop, @NonNull Button buttonSwitchOff, @NonNull Button buttonSwitchOn,
      @NonNull TextView currentStatus, @NonNull ProgressBar progressActuation,
      @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.absActuationDisplayLayout = absActuationDisplayLayout;
    this.absActuationLayout = absActuationLayout;
    this.absActuationType = absActuationType;
    this.buttonStop = buttonStop;
    this.buttonSwitchOff = buttonSwitchOff;
    this.buttonSwitchOn = buttonSwitchOn;
    this.currentStatus = currentStatus;
    this.progressActuation = progressActuation;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHyAbsActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyAbsActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind checks the tree before a parent takes it; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_hy_abs_actuation_coding, parent, false);
    // A true flag with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyAbsActuationCodingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Nine lookups run in order; the first one that returns null ends the block and is the one
    // reported.
    missingId: {
      id = R.id.abs_actuation_display_layout;
      LinearLayout absActuationDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (absActuationDisplayLayout == null) {
        break missingId;
      }

      id = R.id.abs_actuation_layout;
      // absActuationLayout is looked up as a child, so it must be a different view from the root
      // even though both are ConstraintLayouts.
      ConstraintLayout absActuationLayout = ViewBindings.findChildViewById(rootView, id);
      if (absActuationLayout == null) {
        break missingId;
      }

      id = R.id.abs_actuation_type;
      TextView absActuationType = ViewBindings.findChildViewById(rootView, id);
      if (absActuationType == null) {
        break missingId;
      }

      id = R.id.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.button_switch_off;
      Button buttonSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchOff == null) {
        break missingId;
      }

      id = R.id.button_switch_on;
      Button buttonSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchOn == null) {
        break missingId;
      }

      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.progress_actuation;
      ProgressBar progressActuation = ViewBindings.findChildViewById(rootView, id);
      if (progressActuation == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new ActivityHyAbsActuationCodingBinding((ConstraintLayout) rootView,
          absActuationDisplayLayout, absActuationLayout, absActuationType, buttonStop,
          buttonSwitchOff, buttonSwitchOn, currentStatus, progressActuation, progressBarLayout);
    }
    // id holds the failed lookup's ID, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
