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
 * Holds the views of the manual service reset screen; bind fills every field or throws.
 */
public final class ActivityServiceResetManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonHomepage;

  @NonNull
  public final TextView carAgeInput;

  @NonNull
  public final TextView carMakeInput;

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

  private ActivityServiceResetManualBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonHomepage, @NonNull TextView carAgeInput, @NonNull TextView carMakeInput,
      @NonNull RecyclerView manualRecyclerview, @NonNull RelativeLayout progressBarLayout,
      @NonNull LinearLayout resetLayout, @NonNull RelativeLayout resetZeroStateLayout,
      @NonNull RelativeLayout serviceResetManualLayout) {
    this.rootView = rootView;
    this.buttonHomepage = buttonHomepage;
    this.carAgeInput = carAgeInput;
    this.carMakeInput = carMakeInput;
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
  public static ActivityServiceResetManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceResetManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the root is added by hand so binding sees the whole
    // tree first.
    View root = inflater.inflate(R.layout.activity_service_reset_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceResetManualBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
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

      // The layout root itself is this field, so it is not looked up by id; the root and this
      // field are the same view.
      RelativeLayout serviceResetManualLayout = (RelativeLayout) rootView;

      // Both casts assume the root is a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityServiceResetManualBinding((RelativeLayout) rootView, buttonHomepage,
          carAgeInput, carMakeInput, manualRecyclerview, progressBarLayout, resetLayout,
          resetZeroStateLayout, serviceResetManualLayout);
    }
    // Names the first id that was not found, since later ids are never checked after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
