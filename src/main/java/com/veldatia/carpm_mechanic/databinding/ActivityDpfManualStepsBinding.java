package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_dpf_manual_steps. The root is a RelativeLayout, and
 * serviceResetManualLayout is that same root.
 */
public final class ActivityDpfManualStepsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonHomepage;

  @NonNull
  public final TextView carAgeInput;

  @NonNull
  public final TextView carMakeInput;

  @NonNull
  public final TextView carModelInput;

  @NonNull
  public final RecyclerView manualRecyclerview;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final RelativeLayout resetZeroStateLayout;

  @NonNull
  public final RelativeLayout serviceResetManualLayout;

  private ActivityDpfManualStepsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonHomepage, @NonNull TextView carAgeInput, @NonNull TextView carMakeInput,
      @NonNull TextView carModelInput, @NonNull RecyclerView manualRecyclerview,
      @NonNull RelativeLayout progressBarLayout, @NonNull LinearLayout resetLayout,
      @NonNull RelativeLayout resetZeroStateLayout,
      @NonNull RelativeLayout serviceResetManualLayout) {
    this.rootView = rootView;
    this.buttonHomepage = buttonHomepage;
    this.carAgeInput = carAgeInput;
    this.carMakeInput = carMakeInput;
    this.carModelInput = carModelInput;
    this.manualRecyclerview = manualRecyclerview;
    this.progressBarLayout = progressBarLayout;
    this.resetLayout = resetLayout;
    this.resetZeroStateLayout = resetZeroStateLayout;
    this.serviceResetManualLayout = serviceResetManualLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpfManualStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpfManualStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root attaches through addView below
    // instead, and parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_dpf_manual_steps, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpfManualStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which ID is reported when more than one is absent. id is
    // overwritten before each lookup so the throw names the one that failed.
    missingId: {
      id = R.id.button_homepage;
      Button buttonHomepage = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomepage == null) {
        break missingId;
      }

      id = R.id.car_age_input;
      TextView carAgeInput = ViewBindings.findChildViewById(rootView, id);
      if (carAgeInput == null) {
        break missingId;
      }

      id = R.id.car_make_input;
      TextView carMakeInput = ViewBindings.findChildViewById(rootView, id);
      if (carMakeInput == null) {
        break missingId;
      }

      id = R.id.car_model_input;
      TextView carModelInput = ViewBindings.findChildViewById(rootView, id);
      if (carModelInput == null) {
        break missingId;
      }

      id = R.id.manual_recyclerview;
      RecyclerView manualRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (manualRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      LinearLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.reset_zero_state_layout;
      RelativeLayout resetZeroStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetZeroStateLayout == null) {
        break missingId;
      }

      // This is an alias of the root rather than a child lookup, so it cannot be missing. It is
      // the same object that getRoot() returns.
      RelativeLayout serviceResetManualLayout = (RelativeLayout) rootView;

      // Both this cast and the alias above fail with ClassCastException if the layout root stops
      // being a RelativeLayout.
      return new ActivityDpfManualStepsBinding((RelativeLayout) rootView, buttonHomepage,
          carAgeInput, carMakeInput, carModelInput, manualRecyclerview, progressBarLayout,
          resetLayout, resetZeroStateLayout, serviceResetManualLayout);
    }
    // Runs only when a break left the block; a successful bind returns before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
