package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_emission_check: a ConstraintLayout root with eight required children,
 * including the RecyclerView and the progress views.
 */
public final class ActivityEmissionCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomActionButtonLinearLayout;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonSetReminder;

  @NonNull
  public final RecyclerView emissionRecyclerView;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final LinearLayout progressLayout;

  private ActivityEmissionCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomActionButtonLinearLayout, @NonNull Button buttonExit,
      @NonNull Button buttonSetReminder, @NonNull RecyclerView emissionRecyclerView,
      @NonNull LinearLayout instructionLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView progressBarText, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.bottomActionButtonLinearLayout = bottomActionButtonLinearLayout;
    this.buttonExit = buttonExit;
    this.buttonSetReminder = buttonSetReminder;
    this.emissionRecyclerView = emissionRecyclerView;
    this.instructionLayout = instructionLayout;
    this.progressBar = progressBar;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and attaches manually afterwards; attachToParent true
   * requires a non-null parent or addView throws.
   */
  @NonNull
  public static ActivityEmissionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emission_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any single missing id aborts the whole bind, so every view here must exist in each
   * configuration variant of the layout.
   */
  @NonNull
  public static ActivityEmissionCheckBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_action_button_linear_layout;
      LinearLayout bottomActionButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_set_reminder;
      Button buttonSetReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetReminder == null) {
        break missingId;
      }

      id = R.id.emission_recyclerView;
      RecyclerView emissionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emissionRecyclerView == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Casting to ConstraintLayout ties this binding to that root type; changing the layout root
      // means this cast fails at runtime.
      return new ActivityEmissionCheckBinding((ConstraintLayout) rootView,
          bottomActionButtonLinearLayout, buttonExit, buttonSetReminder, emissionRecyclerView,
          instructionLayout, progressBar, progressBarText, progressLayout);
    }
    // id holds whichever lookup failed last; the exception carries its resource name so the broken
    // layout variant can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
