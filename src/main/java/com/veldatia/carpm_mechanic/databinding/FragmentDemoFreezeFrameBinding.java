package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the fragment_demo_freeze_frame layout, including both the freeze frame list
 * and the progress overlay, all required to be present.
 */
public final class FragmentDemoFreezeFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final CardView cardFault;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final TextView faultDesc;

  @NonNull
  public final TextView faultName;

  @NonNull
  public final TextView faultValue;

  @NonNull
  public final ListView ffListView;

  @NonNull
  public final ConstraintLayout ffView;

  @NonNull
  public final TextView ffZero;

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

  private FragmentDemoFreezeFrameBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFinish, @NonNull CardView cardFault,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull TextView faultDesc,
      @NonNull TextView faultName, @NonNull TextView faultValue, @NonNull ListView ffListView,
      @NonNull ConstraintLayout ffView, @NonNull TextView ffZero, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull ConstraintLayout progressLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.cardFault = cardFault;
    this.exitDemo = exitDemo;
    this.faultDesc = faultDesc;
    this.faultName = faultName;
    this.faultValue = faultValue;
    this.ffListView = ffListView;
    this.ffView = ffView;
    this.ffZero = ffZero;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added to parent by hand when asked, so bind works on
   * the layout root in both cases.
   */
  @NonNull
  public static FragmentDemoFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_freeze_frame, parent, false);
    // Passing a null parent with attachToParent true fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoFreezeFrameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.card_fault;
      CardView cardFault = ViewBindings.findChildViewById(rootView, id);
      if (cardFault == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.fault_desc;
      TextView faultDesc = ViewBindings.findChildViewById(rootView, id);
      if (faultDesc == null) {
        break missingId;
      }

      id = R.id.fault_name;
      TextView faultName = ViewBindings.findChildViewById(rootView, id);
      if (faultName == null) {
        break missingId;
      }

      id = R.id.fault_value;
      TextView faultValue = ViewBindings.findChildViewById(rootView, id);
      if (faultValue == null) {
        break missingId;
      }

      id = R.id.ff_listView;
      ListView ffListView = ViewBindings.findChildViewById(rootView, id);
      if (ffListView == null) {
        break missingId;
      }

      id = R.id.ff_view;
      ConstraintLayout ffView = ViewBindings.findChildViewById(rootView, id);
      if (ffView == null) {
        break missingId;
      }

      id = R.id.ff_zero;
      TextView ffZero = ViewBindings.findChildViewById(rootView, id);
      if (ffZero == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than a missing-view message.
      return new FragmentDemoFreezeFrameBinding((LinearLayout) rootView, buttonFinish, cardFault,
          exitDemo, faultDesc, faultName, faultValue, ffListView, ffView, ffZero, progressBar,
          progressBarLayout, progressBarText, progressLayout, toolbar);
    }
    // Only reached through a break, when id still holds the ID of the view that was not found, so
    // the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
