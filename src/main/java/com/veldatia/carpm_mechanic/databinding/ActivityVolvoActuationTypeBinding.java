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
 * The layout's root is itself the only bound view, so no child lookup can fail.
 */
@SuppressWarnings("all")
public final class ActivityVolvoActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityVolvoActuationTypeBinding(@NonNull GridView rootView,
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
  public static ActivityVolvoActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolvoActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_volvo_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolvoActuationTypeBinding bind(@NonNull View rootView) {
    // Explicit check because bind does no lookup that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a GridView.
    GridView actuationGridview = (GridView) rootView;
    // The same view is passed as both root and actuationGridview.
    return new ActivityVolvoActuationTypeBinding(actuationGridview, actuationGridview);
  }
}
