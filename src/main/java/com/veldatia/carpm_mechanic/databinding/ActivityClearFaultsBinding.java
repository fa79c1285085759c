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
 * Holds the views of the activity_clear_faults layout. Every field is non-null once bind() has
 * succeeded.
 */
public final class ActivityClearFaultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout clearCodesCompletionLayout;

  /**
   * Typed as a plain View, so any widget type with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final LinearLayout modulesLayout;

  @NonNull
  public final RecyclerView modulesRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView textClearDone;

  private ActivityClearFaultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout clearCodesCompletionLayout,
      @NonNull View divider1, @NonNull LinearLayout instructionLayout,
      @NonNull LinearLayout modulesLayout, @NonNull RecyclerView modulesRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView progressBarText, @NonNull LinearLayout progressLayout,
      @NonNull TextView textClearDone) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.clearCodesCompletionLayout = clearCodesCompletionLayout;
    this.divider1 = divider1;
    this.instructionLayout = instructionLayout;
    this.modulesLayout = modulesLayout;
    this.modulesRecyclerView = modulesRecyclerView;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
    this.textClearDone = textClearDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater take layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.activity_clear_faults, parent, false);
    if (attachToParent) {
      // Adds the view only after inflation, so bind() always receives the layout's own root view.
      // This throws if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearFaultsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // On the first child that cannot be found, control leaves this block with id naming it, and
    // the code below reports it.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.clear_codes_completion_layout;
      LinearLayout clearCodesCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCodesCompletionLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      // The lookup accepts any View subclass here, so the check only fails when the ID is missing
      // altogether.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.modules_layout;
      LinearLayout modulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (modulesLayout == null) {
        break missingId;
      }

      id = R.id.modules_recyclerView;
      RecyclerView modulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modulesRecyclerView == null) {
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
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.text_clear_done;
      TextView textClearDone = ViewBindings.findChildViewById(rootView, id);
      if (textClearDone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Otherwise it fails with
      // ClassCastException.
      return new ActivityClearFaultsBinding((ConstraintLayout) rootView, buttonExit,
          clearCodesCompletionLayout, divider1, instructionLayout, modulesLayout,
          modulesRecyclerView, progressBar, progressBarLayout, progressBarText, progressLayout,
          textClearDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means the layout and this binding no longer agree on IDs or on which views are
    // required.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
