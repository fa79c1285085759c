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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_mode6. It holds both a ConstraintLayout root and a nested ConstraintLayout
 * named progressLayout; only the root is returned by getRoot.
 */
public final class ActivityMode6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final TextView disclaimer;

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

  private ActivityMode6Binding(@NonNull ConstraintLayout rootView, @NonNull Button buttonEnd,
      @NonNull TextView disclaimer, @NonNull LinearLayout instructionLayout,
      @NonNull TextView mode6NoDataLayout, @NonNull RecyclerView mode6RecyclerView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView progressBarText, @NonNull ConstraintLayout progressLayout) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.disclaimer = disclaimer;
    this.instructionLayout = instructionLayout;
    this.mode6NoDataLayout = mode6NoDataLayout;
    this.mode6RecyclerView = mode6RecyclerView;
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
  public static ActivityMode6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMode6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root's layout params be resolved against it
    // without adding it twice.
    View root = inflater.inflate(R.layout.activity_mode6, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMode6Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each check that fails jumps past the constructor; the id last assigned is the one reported.
    missingId: {
      // Order matters only for the error: the first missing view in this sequence is the one
      // named.
      id = R.id.button_end;
      Button buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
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

      // progressLayout is looked up by id under the root, so it must be a descendant carrying that
      // id, not the root itself.
      id = R.id.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ActivityMode6Binding((ConstraintLayout) rootView, buttonEnd, disclaimer,
          instructionLayout, mode6NoDataLayout, mode6RecyclerView, progressBar, progressBarLayout,
          progressBarText, progressLayout);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
