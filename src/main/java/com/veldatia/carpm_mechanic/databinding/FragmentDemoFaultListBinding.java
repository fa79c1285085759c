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

/**
 * Holds the views of the fragment_demo_fault_list layout, covering the three current, history and
 * memory fault cards, each with its list, empty-state text and container.
 */
public final class FragmentDemoFaultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private FragmentDemoFaultListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSubscription, @NonNull RecyclerView currentFaultRecyclerView,
      @NonNull TextView currentFaultZeroView, @NonNull LinearLayout currentFaultsCard,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull NestedScrollView faultListLayout,
      @NonNull LinearLayout faultListPayLayout, @NonNull RecyclerView historyFaultRecyclerView,
      @NonNull TextView historyFaultZeroView, @NonNull LinearLayout historyFaultsCard,
      @NonNull RecyclerView memoryFaultRecyclerView, @NonNull TextView memoryFaultZeroView,
      @NonNull LinearLayout memoryFaultsCard, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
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
  public static FragmentDemoFaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when requested,
   * so bind always sees the inflated root.
   */
  @NonNull
  public static FragmentDemoFaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_fault_list, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoFaultListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a layout whose root changes to another
      // type throws ClassCastException here.
      return new FragmentDemoFaultListBinding((LinearLayout) rootView, buttonSubscription,
          currentFaultRecyclerView, currentFaultZeroView, currentFaultsCard, exitDemo,
          faultListLayout, faultListPayLayout, historyFaultRecyclerView, historyFaultZeroView,
          historyFaultsCard, memoryFaultRecyclerView, memoryFaultZeroView, memoryFaultsCard,
          toolbar);
    }
    // The id was last set to the view that could not be found, so the exception message names that
    // view and not one found earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
