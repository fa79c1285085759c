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
 * Binds activity_hy_abs_actuation_type, whose only view is the root GridView, so actuationGridview
 * and the root are the same object.
 */
public final class ActivityHyAbsActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityHyAbsActuationTypeBinding(@NonNull GridView rootView,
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
  public static ActivityHyAbsActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyAbsActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attached by hand below only on request.
    View root = inflater.inflate(R.layout.activity_hy_abs_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyAbsActuationTypeBinding bind(@NonNull View rootView) {
    // Unlike the other bindings there are no child lookups, so the only check is the root
    // reference itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is made; the root is cast directly, so a non-GridView root throws
    // ClassCastException.
    GridView actuationGridview = (GridView) rootView;

    return new ActivityHyAbsActuationTypeBinding((GridView) rootView, actuationGridview);
  }
}
