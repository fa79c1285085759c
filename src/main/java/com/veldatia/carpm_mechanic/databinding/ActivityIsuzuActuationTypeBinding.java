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
 * The GridView is the layout root itself, so no child lookup is needed and it cannot be reported
 * missing.
 */
public final class ActivityIsuzuActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityIsuzuActuationTypeBinding(@NonNull GridView rootView,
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
  public static ActivityIsuzuActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsuzuActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_isuzu_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsuzuActuationTypeBinding bind(@NonNull View rootView) {
    // The only failure check here, since the root is the sole bound view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the grid field, so getRoot and actuationGridview refer to the same
    // object.
    GridView actuationGridview = (GridView) rootView;

    return new ActivityIsuzuActuationTypeBinding((GridView) rootView, actuationGridview);
  }
}
