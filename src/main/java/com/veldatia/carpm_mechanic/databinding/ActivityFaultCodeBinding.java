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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_fault_code: a ConstraintLayout root with eight required views, including
 * three RecyclerViews for causes, solutions and symptoms.
 */
public final class ActivityFaultCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSubscription;

  @NonNull
  public final RecyclerView faultCausesList;

  @NonNull
  public final RelativeLayout faultCodeLayout;

  @NonNull
  public final TextView faultDescription;

  @NonNull
  public final TextView faultName;

  @NonNull
  public final RecyclerView faultSolutionsList;

  @NonNull
  public final RecyclerView faultSymptomsList;

  @NonNull
  public final LinearLayout faultsPayLayout;

  private ActivityFaultCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSubscription, @NonNull RecyclerView faultCausesList,
      @NonNull RelativeLayout faultCodeLayout, @NonNull TextView faultDescription,
      @NonNull TextView faultName, @NonNull RecyclerView faultSolutionsList,
      @NonNull RecyclerView faultSymptomsList, @NonNull LinearLayout faultsPayLayout) {
    this.rootView = rootView;
    this.buttonSubscription = buttonSubscription;
    this.faultCausesList = faultCausesList;
    this.faultCodeLayout = faultCodeLayout;
    this.faultDescription = faultDescription;
    this.faultName = faultName;
    this.faultSolutionsList = faultSolutionsList;
    this.faultSymptomsList = faultSymptomsList;
    this.faultsPayLayout = faultsPayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is done by hand after inflating with false; a true attachToParent with a null parent
   * throws from addView.
   */
  @NonNull
  public static ActivityFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fault_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed id must be present, including the subscription button and pay layout, or bind
   * throws before any binding exists.
   */
  @NonNull
  public static ActivityFaultCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_subscription;
      Button buttonSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscription == null) {
        break missingId;
      }

      id = R.id.fault_causes_list;
      RecyclerView faultCausesList = ViewBindings.findChildViewById(rootView, id);
      if (faultCausesList == null) {
        break missingId;
      }

      id = R.id.fault_code_layout;
      RelativeLayout faultCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeLayout == null) {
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

      // The id is fault_solutions_list (plural), unlike fault_solution_list in the fault details
      // binding, so the two layouts cannot share that id.
      id = R.id.fault_solutions_list;
      RecyclerView faultSolutionsList = ViewBindings.findChildViewById(rootView, id);
      if (faultSolutionsList == null) {
        break missingId;
      }

      id = R.id.fault_symptoms_list;
      RecyclerView faultSymptomsList = ViewBindings.findChildViewById(rootView, id);
      if (faultSymptomsList == null) {
        break missingId;
      }

      id = R.id.faults_pay_layout;
      LinearLayout faultsPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultsPayLayout == null) {
        break missingId;
      }

      // Cast assumes a ConstraintLayout root; another root type fails with ClassCastException.
      return new ActivityFaultCodeBinding((ConstraintLayout) rootView, buttonSubscription,
          faultCausesList, faultCodeLayout, faultDescription, faultName, faultSolutionsList,
          faultSymptomsList, faultsPayLayout);
    }
    // id still holds the failed lookup here, so the message reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
