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
 * Binding for the fault list layout: holds one reference per view that has an id, each found once
 * in bind() and never looked up again.
 */
public final class ActivityFaultListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private ActivityFaultListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSubscription, @NonNull RecyclerView currentFaultRecyclerView,
      @NonNull TextView currentFaultZeroView, @NonNull LinearLayout currentFaultsCard,
      @NonNull NestedScrollView faultListLayout, @NonNull LinearLayout faultListPayLayout,
      @NonNull RecyclerView historyFaultRecyclerView, @NonNull TextView historyFaultZeroView,
      @NonNull LinearLayout historyFaultsCard, @NonNull RecyclerView memoryFaultRecyclerView,
      @NonNull TextView memoryFaultZeroView, @NonNull LinearLayout memoryFaultsCard) {
    this.rootView = rootView;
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

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityFaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so bind() sees the layout's own root; attaching here would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_fault_list, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id still holding the failed resource, so checks run in field
    // order and the first missing view is the one reported.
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

      // Reached only when all twelve lookups succeeded, so every public field is non-null.
      return new ActivityFaultListBinding((ConstraintLayout) rootView, buttonSubscription,
          currentFaultRecyclerView, currentFaultZeroView, currentFaultsCard, faultListLayout,
          faultListPayLayout, historyFaultRecyclerView, historyFaultZeroView, historyFaultsCard,
          memoryFaultRecyclerView, memoryFaultZeroView, memoryFaultsCard);
    }
    // Resolving the name needs the id to exist in the app's resources; an unknown id makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
