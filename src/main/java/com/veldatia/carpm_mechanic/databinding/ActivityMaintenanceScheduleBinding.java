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
 * Holds the nine id-bearing views of R.layout.activity_maintenance_schedule, each guaranteed
 * non-null by bind; the root must be a RelativeLayout.
 */
public final class ActivityMaintenanceScheduleBinding implements ViewBinding {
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
  public final TextView carOdoInput;

  @NonNull
  public final LinearLayout maintenanceLayout;

  @NonNull
  public final RecyclerView maintenanceRecyclerview;

  @NonNull
  public final RelativeLayout maintenanceZeroStateLayout;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityMaintenanceScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonHomepage, @NonNull TextView carAgeInput,
      @NonNull TextView carMakeInput, @NonNull TextView carModelInput,
      @NonNull TextView carOdoInput, @NonNull LinearLayout maintenanceLayout,
      @NonNull RecyclerView maintenanceRecyclerview,
      @NonNull RelativeLayout maintenanceZeroStateLayout,
      @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.buttonHomepage = buttonHomepage;
    this.carAgeInput = carAgeInput;
    this.carMakeInput = carMakeInput;
    this.carModelInput = carModelInput;
    this.carOdoInput = carOdoInput;
    this.maintenanceLayout = maintenanceLayout;
    this.maintenanceRecyclerview = maintenanceRecyclerview;
    this.maintenanceZeroStateLayout = maintenanceZeroStateLayout;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind receives the RelativeLayout root, then adds it to parent when
   * attachToParent is true; a null parent then throws at addView.
   */
  @NonNull
  public static ActivityMaintenanceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maintenance_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in the order below and the first null ends the search, so only one missing
   * id is reported per call.
   */
  @NonNull
  public static ActivityMaintenanceScheduleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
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

      id = R.id.car_model_input;
      TextView carModelInput = ViewBindings.findChildViewById(rootView, id);
      if (carModelInput == null) {
        break missingId;
      }

      id = R.id.car_odo_input;
      TextView carOdoInput = ViewBindings.findChildViewById(rootView, id);
      if (carOdoInput == null) {
        break missingId;
      }

      id = R.id.maintenance_layout;
      LinearLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      id = R.id.maintenance_recyclerview;
      RecyclerView maintenanceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceRecyclerview == null) {
        break missingId;
      }

      id = R.id.maintenance_zero_state_layout;
      RelativeLayout maintenanceZeroStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceZeroStateLayout == null) {
        break missingId;
      }

      // progress_bar_layout is the same id name used in ActivityMaInjInputBinding, so it resolves
      // to the same R.id constant; findChildViewById searches only below this root, so each
      // layout's own view is returned.
      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all nine children are found, so a wrong root
      // type shows up as ClassCastException, not as a missing-view message.
      return new ActivityMaintenanceScheduleBinding((RelativeLayout) rootView, buttonHomepage,
          carAgeInput, carMakeInput, carModelInput, carOdoInput, maintenanceLayout,
          maintenanceRecyclerview, maintenanceZeroStateLayout, progressBarLayout);
    }
    // The thrown NullPointerException carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
