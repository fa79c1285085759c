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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds the fragment_demo_advance_scan layout, whose root is a LinearLayout; all seventeen child
 * views are required and non-null once bind returns.
 */
public final class FragmentDemoAdvanceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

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
  public final Toolbar toolbar;

  @NonNull
  public final TextView vin;

  @NonNull
  public final CardView vinCard;

  @NonNull
  public final LinearLayout vinLayout;

  private FragmentDemoAdvanceScanBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClear, @NonNull Button buttonEnd, @NonNull LinearLayout buttonsLayout,
      @NonNull View divider1, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull LinearLayout faultLayout, @NonNull ProgressBar largeProgressBar,
      @NonNull RelativeLayout largeProgressLayout, @NonNull TextView largeProgressText,
      @NonNull RecyclerView modulesRecyclerView, @NonNull LinearLayout progressLayout,
      @NonNull TextView textHelpFullScan, @NonNull TextView textProgressNoModules,
      @NonNull Toolbar toolbar, @NonNull TextView vin, @NonNull CardView vinCard,
      @NonNull LinearLayout vinLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonEnd = buttonEnd;
    this.buttonsLayout = buttonsLayout;
    this.divider1 = divider1;
    this.exitDemo = exitDemo;
    this.faultLayout = faultLayout;
    this.largeProgressBar = largeProgressBar;
    this.largeProgressLayout = largeProgressLayout;
    this.largeProgressText = largeProgressText;
    this.modulesRecyclerView = modulesRecyclerView;
    this.progressLayout = progressLayout;
    this.textHelpFullScan = textHelpFullScan;
    this.textProgressNoModules = textProgressNoModules;
    this.toolbar = toolbar;
    this.vin = vin;
    this.vinCard = vinCard;
    this.vinLayout = vinLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoAdvanceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoAdvanceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; attaching by hand below
    // returns the root view instead of the parent.
    View root = inflater.inflate(R.layout.fragment_demo_advance_scan, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent despite the
      // nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoAdvanceScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, so the exception reports only the
    // first missing ID even if several are absent.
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

      // Typed as plain View, so any widget with this ID satisfies the lookup.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      // The generic lookup casts to the declared type, so a view with this ID of another class
      // fails with ClassCastException rather than the missing-view exception.
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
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

      // The same toolbar ID is used by other layouts; findChildViewById searches only under
      // rootView, so it resolves to this layout's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The root cast assumes the layout root is a LinearLayout; any other root type fails here
      // after all child lookups have succeeded.
      return new FragmentDemoAdvanceScanBinding((LinearLayout) rootView, buttonClear, buttonEnd,
          buttonsLayout, divider1, exitDemo, faultLayout, largeProgressBar, largeProgressLayout,
          largeProgressText, modulesRecyclerView, progressLayout, textHelpFullScan,
          textProgressNoModules, toolbar, vin, vinCard, vinLayout);
    }
    // Reached only by breaking out of the labelled block, so id always holds the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name, for example a
    // name ending in :id/vin_card when that card is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
