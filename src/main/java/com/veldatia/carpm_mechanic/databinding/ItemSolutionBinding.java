package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * The item_solution layout is one TextView, and both fields refer to it.
 */
public final class ItemSolutionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView solution;

  private ItemSolutionBinding(@NonNull TextView rootView, @NonNull TextView solution) {
    this.rootView = rootView;
    this.solution = solution;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root gives a NullPointerException with the message "rootView". A root that is not a
   * TextView fails the cast.
   */
  @NonNull
  public static ItemSolutionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the solution view itself, so there is no id lookup and no missing-view message.
    TextView solution = (TextView) rootView;

    return new ItemSolutionBinding((TextView) rootView, solution);
  }
}
