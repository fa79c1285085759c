package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * The layout's root is itself the GridView, so both fields refer to the same object.
 */
public final class ActivityChActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityChActuationTypeBinding(@NonNull GridView rootView,
      @NonNull GridView actuationGridview) {
    this.rootView = rootView;
    this.actuationGridview = actuationGridview;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ch_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChActuationTypeBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since no child lookup would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; the cast throws ClassCastException if the root is not a GridView.
    GridView gridView = (GridView) rootView;

    return new ActivityChActuationTypeBinding((GridView) rootView, gridView);
  }
}
