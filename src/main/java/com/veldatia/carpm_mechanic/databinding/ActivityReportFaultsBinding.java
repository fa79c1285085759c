package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_report_faults. All thirteen views are required, so a layout variant lacking
 * any of them makes bind throw instead of yielding null fields.
 */
public final class ActivityReportFaultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGetReport;

  @NonNull
  public final Button buttonSubscription;

  @NonNull
  public final RecyclerView currentFaultRecyclerView;

  @NonNull
  public final TextView currentFaultZeroView;

  @NonNull
  public final LinearLayout currentFaultsCard;

  @NonNull
  public final NestedScrollView faultListLayout;

  @NonNull
  public final LinearLayout faultListPayLayout;

  @NonNull
  public final RecyclerView historyFaultRecyclerView;

  @NonNull
  public final TextView historyFaultZeroView;

  @NonNull
  public final LinearLayout historyFaultsCard;

  @NonNull
  public final RecyclerView memoryFaultRecyclerView;

  @NonNull
  public final TextView memoryFaultZeroView;

  @NonNull
  public final LinearLayout memoryFaultsCard;

  /**
   * Private; instances come only from bind after every view was found.
   */
  private ActivityReportFaultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGetReport, @NonNull Button buttonSubscription,
      @NonNull RecyclerView currentFaultRecyclerView, @NonNull TextView currentFaultZeroView,
      @NonNull LinearLayout currentFaultsCard, @NonNull NestedScrollView faultListLayout,
      @NonNull LinearLayout faultListPayLayout, @NonNull RecyclerView historyFaultRecyclerView,
      @NonNull TextView historyFaultZeroView, @NonNull LinearLayout historyFaultsCard,
      @NonNull RecyclerView memoryFaultRecyclerView, @NonNull TextView memoryFaultZeroView,
      @NonNull LinearLayout memoryFaultsCard) {
    this.rootView = rootView;
    this.buttonGetReport = buttonGetReport;
    this.buttonSubscription = buttonSubscription;
    this.currentFaultRecyclerView = currentFaultRecyclerView;
    this.currentFaultZeroView = currentFaultZeroView;
    this.currentFaultsCard = currentFaultsCard;
    this.faultListLayout = faultListLayout;
    this.faultListPayLayout = faultListPayLayout;
    this.historyFaultRecyclerView = historyFaultRecyclerView;
    this.historyFaultZeroView = historyFaultZeroView;
    this.historyFaultsCard = historyFaultsCard;
    this.memoryFaultRecyclerView = memoryFaultRecyclerView;
    this.memoryFaultZeroView = memoryFaultZeroView;
    this.memoryFaultsCard = memoryFaultsCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent afterwards, so parent only supplies layout
   * params during inflation. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityReportFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_faults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportFaultsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message after a break.
    int id;
    // Lookup order decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.button_get_report;
      Button buttonGetReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetReport == null) {
        break missingId;
      }

      id = R.id.button_subscription;
      Button buttonSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscription == null) {
        break missingId;
      }

      // The current, history and memory fault groups each need a recycler view, a zero view and a
      // card. None of these nine views is optional.
      id = R.id.current_fault_recyclerView;
      RecyclerView currentFaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (currentFaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.current_fault_zero_view;
      TextView currentFaultZeroView = ViewBindings.findChildViewById(rootView, id);
      if (currentFaultZeroView == null) {
        break missingId;
      }

      id = R.id.current_faults_card;
      LinearLayout currentFaultsCard = ViewBindings.findChildViewById(rootView, id);
      if (currentFaultsCard == null) {
        break missingId;
      }

      // The result is cast to the declared type at this assignment. A view of another type under
      // this id throws ClassCastException here rather than where the field is used.
      id = R.id.fault_list_layout;
      NestedScrollView faultListLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultListLayout == null) {
        break missingId;
      }

      id = R.id.fault_list_pay_layout;
      LinearLayout faultListPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultListPayLayout == null) {
        break missingId;
      }

      id = R.id.history_fault_recyclerView;
      RecyclerView historyFaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyFaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_fault_zero_view;
      TextView historyFaultZeroView = ViewBindings.findChildViewById(rootView, id);
      if (historyFaultZeroView == null) {
        break missingId;
      }

      id = R.id.history_faults_card;
      LinearLayout historyFaultsCard = ViewBindings.findChildViewById(rootView, id);
      if (historyFaultsCard == null) {
        break missingId;
      }

      id = R.id.memory_fault_recyclerView;
      RecyclerView memoryFaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memoryFaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.memory_fault_zero_view;
      TextView memoryFaultZeroView = ViewBindings.findChildViewById(rootView, id);
      if (memoryFaultZeroView == null) {
        break missingId;
      }

      id = R.id.memory_faults_card;
      LinearLayout memoryFaultsCard = ViewBindings.findChildViewById(rootView, id);
      if (memoryFaultsCard == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout or the cast throws.
      return new ActivityReportFaultsBinding((ConstraintLayout) rootView, buttonGetReport,
          buttonSubscription, currentFaultRecyclerView, currentFaultZeroView, currentFaultsCard,
          faultListLayout, faultListPayLayout, historyFaultRecyclerView, historyFaultZeroView,
          historyFaultsCard, memoryFaultRecyclerView, memoryFaultZeroView, memoryFaultsCard);
    }
    // id is the first view not found. The message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
