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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of layout fragment_demo_basic_scan, whose root must be a LinearLayout. Every
 * field is non-null once bind returns, because bind throws instead of leaving any view unset.
 */
public final class FragmentDemoBasicScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final ExtendedFloatingActionButton exitDemo;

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

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null. A caller holding a binding can rely on all fields being present.
   */
  private FragmentDemoBasicScanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicScanZero, @NonNull Button buttonClear, @NonNull Button buttonEnd,
      @NonNull Button buttonTryFullScan, @NonNull LinearLayout buttonsLayout,
      @NonNull RecyclerView currentFaultRecyclerView, @NonNull TextView currentFaultZeroView,
      @NonNull LinearLayout currentFaultsCard, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull NestedScrollView faultListLayout, @NonNull LinearLayout fullScanLayout,
      @NonNull LinearLayout instructionLayout, @NonNull RecyclerView memoryFaultRecyclerView,
      @NonNull TextView memoryFaultZeroView, @NonNull LinearLayout memoryFaultsCard,
      @NonNull RecyclerView permanentFaultRecyclerView, @NonNull TextView permanentFaultZeroView,
      @NonNull LinearLayout permanentFaultsCard, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull ConstraintLayout progressLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.basicScanZero = basicScanZero;
    this.buttonClear = buttonClear;
    this.buttonEnd = buttonEnd;
    this.buttonTryFullScan = buttonTryFullScan;
    this.buttonsLayout = buttonsLayout;
    this.currentFaultRecyclerView = currentFaultRecyclerView;
    this.currentFaultZeroView = currentFaultZeroView;
    this.currentFaultsCard = currentFaultsCard;
    this.exitDemo = exitDemo;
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, cast rather than looked up, so it is the
    // view to hand back from onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentDemoBasicScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. Layout params from the root tag are then not
    // resolved against any parent until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoBasicScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false and adds the view by hand afterwards, so the root
    // is the inflated view itself rather than the parent. The parent is still passed so that the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_demo_basic_scan, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView, because nothing
    // here checks for that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs bind even when the view was just inflated, so a layout missing a required ID fails
    // right here instead of at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentDemoBasicScanBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // The labelled block serves as a single exit for failures. Each lookup sets id first, so after
    // a break id always holds the first view that was missing. Lookups run in field order, and
    // with two views missing only the earlier one is reported.
    missingId: {
      // Lookups use ViewBindings.findChildViewById, which searches the children of rootView. Views
      // under an included layout or a nested ViewGroup are still found when their IDs are unique.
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

      // Last lookup. Leaving the block without a break means every view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked. Passing a root of any other type to bind throws
      // ClassCastException here, after all the lookups have already succeeded.
      return new FragmentDemoBasicScanBinding((LinearLayout) rootView, basicScanZero, buttonClear,
          buttonEnd, buttonTryFullScan, buttonsLayout, currentFaultRecyclerView,
          currentFaultZeroView, currentFaultsCard, exitDemo, faultListLayout, fullScanLayout,
          instructionLayout, memoryFaultRecyclerView, memoryFaultZeroView, memoryFaultsCard,
          permanentFaultRecyclerView, permanentFaultZeroView, permanentFaultsCard, progressBar,
          progressBarLayout, progressBarText, progressLayout, toolbar);
    }
    // getResourceName turns the int ID into a package:type/name string for the message. An ID that
    // is not a resource of this package would itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException that names the first missing view, so a layout and binding
    // that have drifted apart fail at bind time with a readable cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
