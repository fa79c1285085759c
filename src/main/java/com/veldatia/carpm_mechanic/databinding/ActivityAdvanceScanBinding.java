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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for the advance scan screen; every field holds a view that bind() has confirmed
 * exists in the layout.
 */
public final class ActivityAdvanceScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout faultLayout;

  @NonNull
  public final ProgressBar largeProgressBar;

  @NonNull
  public final RelativeLayout largeProgressLayout;

  @NonNull
  public final TextView largeProgressText;

  @NonNull
  public final RecyclerView modulesRecyclerView;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView textHelpFullScan;

  @NonNull
  public final TextView textProgressNoModules;

  @NonNull
  public final TextView vin;

  @NonNull
  public final CardView vinCard;

  @NonNull
  public final LinearLayout vinLayout;

  /**
   * Private so instances come only from bind(), which guarantees all arguments are non-null.
   */
  private ActivityAdvanceScanBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonClear,
      @NonNull Button buttonEnd, @NonNull LinearLayout buttonsLayout, @NonNull View divider1,
      @NonNull LinearLayout faultLayout, @NonNull ProgressBar largeProgressBar,
      @NonNull RelativeLayout largeProgressLayout, @NonNull TextView largeProgressText,
      @NonNull RecyclerView modulesRecyclerView, @NonNull LinearLayout progressLayout,
      @NonNull TextView textHelpFullScan, @NonNull TextView textProgressNoModules,
      @NonNull TextView vin, @NonNull CardView vinCard, @NonNull LinearLayout vinLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonEnd = buttonEnd;
    this.buttonsLayout = buttonsLayout;
    this.divider1 = divider1;
    this.faultLayout = faultLayout;
    this.largeProgressBar = largeProgressBar;
    this.largeProgressLayout = largeProgressLayout;
    this.largeProgressText = largeProgressText;
    this.modulesRecyclerView = modulesRecyclerView;
    this.progressLayout = progressLayout;
    this.textHelpFullScan = textHelpFullScan;
    this.textProgressNoModules = textProgressNoModules;
    this.vin = vin;
    this.vinCard = vinCard;
    this.vinLayout = vinLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvanceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so bind() can check the tree first; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_advance_scan, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing.
   */
  @NonNull
  public static ActivityAdvanceScanBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error message after the block can name the missing view.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path.
    missingId: {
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

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.fault_layout;
      LinearLayout faultLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultLayout == null) {
        break missingId;
      }

      id = R.id.large_progress_bar;
      ProgressBar largeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (largeProgressBar == null) {
        break missingId;
      }

      id = R.id.large_progress_layout;
      RelativeLayout largeProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeProgressLayout == null) {
        break missingId;
      }

      id = R.id.large_progress_text;
      TextView largeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (largeProgressText == null) {
        break missingId;
      }

      id = R.id.modules_recyclerView;
      RecyclerView modulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modulesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.text_help_full_scan;
      TextView textHelpFullScan = ViewBindings.findChildViewById(rootView, id);
      if (textHelpFullScan == null) {
        break missingId;
      }

      id = R.id.text_progress_no_modules;
      TextView textProgressNoModules = ViewBindings.findChildViewById(rootView, id);
      if (textProgressNoModules == null) {
        break missingId;
      }

      id = R.id.vin;
      TextView vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      id = R.id.vin_card;
      CardView vinCard = ViewBindings.findChildViewById(rootView, id);
      if (vinCard == null) {
        break missingId;
      }

      id = R.id.vin_layout;
      LinearLayout vinLayout = ViewBindings.findChildViewById(rootView, id);
      if (vinLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is raised.
      return new ActivityAdvanceScanBinding((ConstraintLayout) rootView, buttonClear, buttonEnd,
          buttonsLayout, divider1, faultLayout, largeProgressBar, largeProgressLayout,
          largeProgressText, modulesRecyclerView, progressLayout, textHelpFullScan,
          textProgressNoModules, vin, vinCard, vinLayout);
    }
    // Converts the numeric id into its resource name so the error shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view fails here at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
