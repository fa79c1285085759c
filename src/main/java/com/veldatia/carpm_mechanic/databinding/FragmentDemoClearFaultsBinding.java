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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of layout fragment_demo_clear_faults, whose root must be a LinearLayout. All 13
 * fields are non-null once bind returns.
 */
public final class FragmentDemoClearFaultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout clearCodesCompletionLayout;

  /**
   * Typed as a plain View, so the binding makes no claim about its widget class, and any view type
   * given this ID will bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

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

  /**
   * Here progressLayout is a LinearLayout, while the basic-scan binding uses a ConstraintLayout
   * under the same field name. Code shared between the two cannot rely on a single type for it.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView textClearDone;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoClearFaultsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout clearCodesCompletionLayout,
      @NonNull View divider1, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull LinearLayout instructionLayout, @NonNull LinearLayout modulesLayout,
      @NonNull RecyclerView modulesRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull LinearLayout progressLayout, @NonNull TextView textClearDone,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.clearCodesCompletionLayout = clearCodesCompletionLayout;
    this.divider1 = divider1;
    this.exitDemo = exitDemo;
    this.instructionLayout = instructionLayout;
    this.modulesLayout = modulesLayout;
    this.modulesRecyclerView = modulesRecyclerView;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
    this.textClearDone = textClearDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoClearFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent, so the root's layout params are not
    // resolved until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoClearFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds by hand, so the returned root is always the layout itself.
    // A null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_demo_clear_faults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs bind right away, so missing views are reported as soon as inflation finishes.
    return bind(root);
  }

  @NonNull
  public static FragmentDemoClearFaultsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // On a break, id names the first view in this lookup order that could not be found. Only that
    // one is reported, even when several are missing.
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
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // even though every child was found.
      return new FragmentDemoClearFaultsBinding((LinearLayout) rootView, buttonExit,
          clearCodesCompletionLayout, divider1, exitDemo, instructionLayout, modulesLayout,
          modulesRecyclerView, progressBar, progressBarLayout, progressBarText, progressLayout,
          textClearDone, toolbar);
    }
    // Resolves the failing ID to its resource name, so the exception text shows e.g. a name like
    // package:id/toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
