package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_fault_details: a ScrollView root with five required views, three of them
 * RecyclerViews.
 */
public final class ActivityFaultDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView faultCausesList;

  @NonNull
  public final TextView faultDescription;

  @NonNull
  public final TextView faultName;

  @NonNull
  public final RecyclerView faultSolutionList;

  @NonNull
  public final RecyclerView faultSymptomsList;

  private ActivityFaultDetailsBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView faultCausesList, @NonNull TextView faultDescription,
      @NonNull TextView faultName, @NonNull RecyclerView faultSolutionList,
      @NonNull RecyclerView faultSymptomsList) {
    this.rootView = rootView;
    this.faultCausesList = faultCausesList;
    this.faultDescription = faultDescription;
    this.faultName = faultName;
    this.faultSolutionList = faultSolutionList;
    this.faultSymptomsList = faultSymptomsList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to parent only if asked; parent must be
   * non-null in that case.
   */
  @NonNull
  public static ActivityFaultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fault_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so a failure reports only the earliest missing id in this
   * order.
   */
  @NonNull
  public static ActivityFaultDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fault_causes_list;
      RecyclerView faultCausesList = ViewBindings.findChildViewById(rootView, id);
      if (faultCausesList == null) {
        break missingId;
      }

      id = R.id.fault_description;
      TextView faultDescription = ViewBindings.findChildViewById(rootView, id);
      if (faultDescription == null) {
        break missingId;
      }

      id = R.id.fault_name;
      TextView faultName = ViewBindings.findChildViewById(rootView, id);
      if (faultName == null) {
        break missingId;
      }

      id = R.id.fault_solution_list;
      RecyclerView faultSolutionList = ViewBindings.findChildViewById(rootView, id);
      if (faultSolutionList == null) {
        break missingId;
      }

      id = R.id.fault_symptoms_list;
      RecyclerView faultSymptomsList = ViewBindings.findChildViewById(rootView, id);
      if (faultSymptomsList == null) {
        break missingId;
      }

      // Root must be a ScrollView for this cast to succeed.
      return new ActivityFaultDetailsBinding((ScrollView) rootView, faultCausesList,
          faultDescription, faultName, faultSolutionList, faultSymptomsList);
    }
    // Reached only after a break, so id names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
