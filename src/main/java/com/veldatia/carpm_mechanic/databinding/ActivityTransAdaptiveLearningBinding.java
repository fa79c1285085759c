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
 * Binds the views of activity_trans_adaptive_learning, whose root must be a ConstraintLayout;
 * every field is non-null once bind returns.
 */
public final class ActivityTransAdaptiveLearningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout transCompletedLayout;

  @NonNull
  public final ProgressBar transProgressBar;

  @NonNull
  public final RelativeLayout transProgressLayout;

  private ActivityTransAdaptiveLearningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout transCompletedLayout,
      @NonNull ProgressBar transProgressBar, @NonNull RelativeLayout transProgressLayout) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.transCompletedLayout = transCompletedLayout;
    this.transProgressBar = transProgressBar;
    this.transProgressLayout = transProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransAdaptiveLearningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransAdaptiveLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params on the root while
    // leaving the attach decision to the flag below.
    View root = inflater.inflate(R.layout.activity_trans_adaptive_learning, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransAdaptiveLearningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before its null check, so the first missing view is the one named in
    // the exception; the later lookups never run.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.trans_completed_layout;
      LinearLayout transCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (transCompletedLayout == null) {
        break missingId;
      }

      id = R.id.trans_progress_bar;
      ProgressBar transProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (transProgressBar == null) {
        break missingId;
      }

      id = R.id.trans_progress_layout;
      RelativeLayout transProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (transProgressLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTransAdaptiveLearningBinding((ConstraintLayout) rootView, buttonExit,
          transCompletedLayout, transProgressBar, transProgressLayout);
    }
    // Only reached through a break, so id always holds a resource id that was looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
