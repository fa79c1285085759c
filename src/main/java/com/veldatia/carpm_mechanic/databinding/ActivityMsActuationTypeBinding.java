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
 * View binding for R.layout.activity_ms_actuation_type, whose root is itself the GridView, so the
 * binding holds no child lookups.
 */
public final class ActivityMsActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityMsActuationTypeBinding(@NonNull GridView rootView,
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
  public static ActivityMsActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; attaching is
    // done by hand below so bind() always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ms_actuation_type, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsActuationTypeBinding bind(@NonNull View rootView) {
    // Explicit check keeps the failure at the call site, since the cast below would otherwise pass
    // null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and actuationGridview are the same view object; a ClassCastException here means the
    // layout's root is no longer a GridView.
    GridView actuationGridview = (GridView) rootView;

    return new ActivityMsActuationTypeBinding((GridView) rootView, actuationGridview);
  }
}
