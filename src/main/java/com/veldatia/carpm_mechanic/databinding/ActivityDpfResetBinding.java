package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_dpf_reset: an exit button, a completed layout, and a progress bar inside
 * its own layout. All four are required.
 */
public final class ActivityDpfResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout dpfCompletedLayout;

  @NonNull
  public final ProgressBar dpfProgressBar;

  @NonNull
  public final RelativeLayout dpfProgressLayout;

  private ActivityDpfResetBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonExit,
      @NonNull LinearLayout dpfCompletedLayout, @NonNull ProgressBar dpfProgressBar,
      @NonNull RelativeLayout dpfProgressLayout) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.dpfCompletedLayout = dpfCompletedLayout;
    this.dpfProgressBar = dpfProgressBar;
    this.dpfProgressLayout = dpfProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpfResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpfResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; parent is passed only so the root gets correct layout params.
    View root = inflater.inflate(R.layout.activity_dpf_reset, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpfResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each view is checked in turn; a missing one breaks out and the throw below names it by its
    // resource name.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.dpf_completed_layout;
      LinearLayout dpfCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpfCompletedLayout == null) {
        break missingId;
      }

      id = R.id.dpf_progress_bar;
      ProgressBar dpfProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dpfProgressBar == null) {
        break missingId;
      }

      id = R.id.dpf_progress_layout;
      RelativeLayout dpfProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpfProgressLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when every child view was
      // found.
      return new ActivityDpfResetBinding((ConstraintLayout) rootView, buttonExit, dpfCompletedLayout,
          dpfProgressBar, dpfProgressLayout);
    }
    // Runs only after a failed lookup, so id always holds an ID that resolves to a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
