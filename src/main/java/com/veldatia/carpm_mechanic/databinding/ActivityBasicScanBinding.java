package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
 * Holds every view from the activity_basic_scan layout that bind() found by ID. Every field is set
 * once in the constructor and is never null after bind() returns.
 */
public final class ActivityBasicScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView basicScanZero;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final Button buttonTryFullScan;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RecyclerView currentFaultRecyclerView;

  @NonNull
  public final TextView currentFaultZeroView;

  @NonNull
  public final LinearLayout currentFaultsCard;

  @NonNull
  public final NestedScrollView faultListLayout;

  @NonNull
  public final LinearLayout fullScanLayout;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final RecyclerView memoryFaultRecyclerView;

  @NonNull
  public final TextView memoryFaultZeroView;

  @NonNull
  public final LinearLayout memoryFaultsCard;

  @NonNull
  public final RecyclerView permanentFaultRecyclerView;

  @NonNull
  public final TextView permanentFaultZeroView;

  @NonNull
  public final LinearLayout permanentFaultsCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final ConstraintLayout progressLayout;

  /**
   * Private so that instances come only from bind(), which checks every view before calling it.
   */
  private ActivityBasicScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView basicScanZero, @NonNull Button buttonClear, @NonNull Button buttonEnd,
      @NonNull Button buttonTryFullScan, @NonNull LinearLayout buttonsLayout,
      @NonNull RecyclerView currentFaultRecyclerView, @NonNull TextView currentFaultZeroView,
      @NonNull LinearLayout currentFaultsCard, @NonNull NestedScrollView faultListLayout,
      @NonNull LinearLayout fullScanLayout, @NonNull LinearLayout instructionLayout,
      @NonNull RecyclerView memoryFaultRecyclerView, @NonNull TextView memoryFaultZeroView,
      @NonNull LinearLayout memoryFaultsCard,
      @NonNull RecyclerView permanentFaultRecyclerView, @NonNull TextView permanentFaultZeroView,
      @NonNull LinearLayout permanentFaultsCard, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull ConstraintLayout progressLayout) {
    this.rootView = rootView;
    this.basicScanZero = basicScanZero;
    this.buttonClear = buttonClear;
    this.buttonEnd = buttonEnd;
    this.buttonTryFullScan = buttonTryFullScan;
    this.buttonsLayout = buttonsLayout;
    this.currentFaultRecyclerView = currentFaultRecyclerView;
    this.currentFaultZeroView = currentFaultZeroView;
    this.currentFaultsCard = currentFaultsCard;
    this.faultListLayout = faultListLayout;
    this.fullScanLayout = fullScanLayout;
    this.instructionLayout = instructionLayout;
    this.memoryFaultRecyclerView = memoryFaultRecyclerView;
    this.memoryFaultZeroView = memoryFaultZeroView;
    this.memoryFaultsCard = memoryFaultsCard;
    this.permanentFaultRecyclerView = permanentFaultRecyclerView;
    this.permanentFaultZeroView = permanentFaultZeroView;
    this.permanentFaultsCard = permanentFaultsCard;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. The caller must
    // attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. That way root is
    // the layout's own root view and not the parent, which bind() needs.
    View root = inflater.inflate(R.layout.activity_basic_scan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup leave early with id still set to the ID that
    // failed. The error message after the block then names that view.
    missingId: {
      // The lookups run in the order the views are listed. When several views are missing, only
      // the first one found missing is reported.
      id = R.id.basic_scan_zero;
      TextView basicScanZero = ViewBindings.findChildViewById(rootView, id);
      if (basicScanZero == null) {
        break missingId;
      }

      id = R.id.button_clear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_end;
      Button buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.button_try_full_scan;
      Button buttonTryFullScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryFullScan == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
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

      id = R.id.full_scan_layout;
      LinearLayout fullScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScanLayout == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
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

      id = R.id.permanent_fault_recyclerView;
      RecyclerView permanentFaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permanentFaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.permanent_fault_zero_view;
      TextView permanentFaultZeroView = ViewBindings.findChildViewById(rootView, id);
      if (permanentFaultZeroView == null) {
        break missingId;
      }

      id = R.id.permanent_faults_card;
      LinearLayout permanentFaultsCard = ViewBindings.findChildViewById(rootView, id);
      if (permanentFaultsCard == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_text;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityBasicScanBinding((ConstraintLayout) rootView, basicScanZero, buttonClear,
          buttonEnd, buttonTryFullScan, buttonsLayout, currentFaultRecyclerView,
          currentFaultZeroView, currentFaultsCard, faultListLayout, fullScanLayout,
          instructionLayout, memoryFaultRecyclerView, memoryFaultZeroView, memoryFaultsCard,
          permanentFaultRecyclerView, permanentFaultZeroView, permanentFaultsCard, progressBar,
          progressBarLayout, progressBarText, progressLayout);
    }
    // Turns the failing integer ID into its resource name, such as "package:id/name", so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never get a binding that
    // is only partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
