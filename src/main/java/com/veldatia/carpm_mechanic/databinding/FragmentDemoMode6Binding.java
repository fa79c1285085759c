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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds fragment_demo_mode6, the largest of these bindings with ten required children. Any one
 * that is missing makes bind() throw, so removing a view from the layout breaks this screen.
 */
public final class FragmentDemoMode6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView mode6NoDataLayout;

  @NonNull
  public final RecyclerView mode6RecyclerView;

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

  private FragmentDemoMode6Binding(@NonNull LinearLayout rootView, @NonNull Button buttonEnd,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull LinearLayout instructionLayout,
      @NonNull TextView mode6NoDataLayout, @NonNull RecyclerView mode6RecyclerView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView progressBarText, @NonNull ConstraintLayout progressLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.exitDemo = exitDemo;
    this.instructionLayout = instructionLayout;
    this.mode6NoDataLayout = mode6NoDataLayout;
    this.mode6RecyclerView = mode6RecyclerView;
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
  public static FragmentDemoMode6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoMode6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so bind() runs on a detached tree unless
    // attachToParent adds it first.
    View root = inflater.inflate(R.layout.fragment_demo_mode6, parent, false);
    // A null parent with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoMode6Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_end;
      Button buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.mode_6_no_data_layout;
      TextView mode6NoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mode6NoDataLayout == null) {
        break missingId;
      }

      id = R.id.mode_6_recyclerView;
      // The lookup is generic, so if the layout declares another widget type under this id, a
      // ClassCastException is thrown and not the missing-view error.
      RecyclerView mode6RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mode6RecyclerView == null) {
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
      // This view must be a ConstraintLayout in the layout, a type that differs from the other
      // containers here.
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new FragmentDemoMode6Binding((LinearLayout) rootView, buttonEnd, exitDemo,
          instructionLayout, mode6NoDataLayout, mode6RecyclerView, progressBar, progressBarLayout,
          progressBarText, progressLayout, toolbar);
    }
    // id is whichever lookup failed first; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
