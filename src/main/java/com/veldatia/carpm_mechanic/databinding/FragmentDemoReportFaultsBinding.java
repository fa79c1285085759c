package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/** 当前类用于实现数据绑定，可以看到下面有一个 bind() 方法，将某个视图绑定上对应的类 */
public final class FragmentDemoReportFaultsBinding implements ViewBinding {
  /**
   * The root is held as a LinearLayout because bind() casts the inflated root to LinearLayout, so
   * a layout with any other root type fails there with a ClassCastException instead of a
   * missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ExtendedFloatingActionButton exitDemo;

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

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoReportFaultsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGetReport, @NonNull Button buttonSubscription,
      @NonNull RecyclerView currentFaultRecyclerView, @NonNull TextView currentFaultZeroView,
      @NonNull LinearLayout currentFaultsCard, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull NestedScrollView faultListLayout, @NonNull LinearLayout faultListPayLayout,
      @NonNull RecyclerView historyFaultRecyclerView, @NonNull TextView historyFaultZeroView,
      @NonNull LinearLayout historyFaultsCard, @NonNull RecyclerView memoryFaultRecyclerView,
      @NonNull TextView memoryFaultZeroView, @NonNull LinearLayout memoryFaultsCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonGetReport = buttonGetReport;
    this.buttonSubscription = buttonSubscription;
    this.currentFaultRecyclerView = currentFaultRecyclerView;
    this.currentFaultZeroView = currentFaultZeroView;
    this.currentFaultsCard = currentFaultsCard;
    this.exitDemo = exitDemo;
    this.faultListLayout = faultListLayout;
    this.faultListPayLayout = faultListPayLayout;
    this.historyFaultRecyclerView = historyFaultRecyclerView;
    this.historyFaultZeroView = historyFaultZeroView;
    this.historyFaultsCard = historyFaultsCard;
    this.memoryFaultRecyclerView = memoryFaultRecyclerView;
    this.memoryFaultZeroView = memoryFaultZeroView;
    this.memoryFaultsCard = memoryFaultsCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoReportFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoReportFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, even when a parent is given, so the
    // parent is only used for layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_demo_report_faults, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException; the one-argument inflate always passes null with false to avoid this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoReportFaultsBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names exactly the first view
    // that was not found.
    int id;
    // Any missing child jumps out of this block to the throw below, so a binding is only ever
    // built with every field non-null.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so if several views are
      // missing only the first one in this order is reported.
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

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

      // This id is shared with the other demo screens, so each layout must still contain a view
      // with this id for its own bind() to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type fails here even
      // when every child view was found.
      return new FragmentDemoReportFaultsBinding((LinearLayout) rootView, buttonGetReport,
          buttonSubscription, currentFaultRecyclerView, currentFaultZeroView, currentFaultsCard,
          exitDemo, faultListLayout, faultListPayLayout, historyFaultRecyclerView,
          historyFaultZeroView, historyFaultsCard, memoryFaultRecyclerView, memoryFaultZeroView,
          memoryFaultsCard, toolbar);
    }
    // getResourceName gives the full resource name for the failed id, which makes the failing
    // layout easy to find from the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a null return, so callers never
    // receive a half-bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
