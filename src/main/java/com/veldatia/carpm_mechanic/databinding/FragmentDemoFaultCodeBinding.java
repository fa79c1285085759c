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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the fragment_demo_fault_code layout, with every field checked to be present
 * when the binding is built.
 */
public final class FragmentDemoFaultCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubscription;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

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

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoFaultCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSubscription, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull RecyclerView faultCausesList, @NonNull RelativeLayout faultCodeLayout,
      @NonNull TextView faultDescription, @NonNull TextView faultName,
      @NonNull RecyclerView faultSolutionsList, @NonNull RecyclerView faultSymptomsList,
      @NonNull LinearLayout faultsPayLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSubscription = buttonSubscription;
    this.exitDemo = exitDemo;
    this.faultCausesList = faultCausesList;
    this.faultCodeLayout = faultCodeLayout;
    this.faultDescription = faultDescription;
    this.faultName = faultName;
    this.faultSolutionsList = faultSolutionsList;
    this.faultSymptomsList = faultSymptomsList;
    this.faultsPayLayout = faultsPayLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false; attaching happens afterwards so that bind
   * always receives the layout root itself and not the parent.
   */
  @NonNull
  public static FragmentDemoFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_fault_code, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView on null
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoFaultCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.button_subscription;
      Button buttonSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscription == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, since getRoot returns that type; a
      // different root throws ClassCastException here.
      return new FragmentDemoFaultCodeBinding((LinearLayout) rootView, buttonSubscription, exitDemo,
          faultCausesList, faultCodeLayout, faultDescription, faultName, faultSolutionsList,
          faultSymptomsList, faultsPayLayout, toolbar);
    }
    // The id holds the last lookup attempted, so getResourceName gives the name of the missing
    // view, for example a name ending in fault_name when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
