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
 * Binds activity_byd_actuation_type, whose root is itself the GridView; the layout has no child
 * views to look up.
 */
public final class ActivityBydActuationTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView actuationGridview;

  private ActivityBydActuationTypeBinding(@NonNull GridView rootView,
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
  public static ActivityBydActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBydActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_byd_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBydActuationTypeBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only failure path besides the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The grid and the root are the same view object, so actuationGridview and getRoot() both
    // return it.
    GridView actuationGridview = (GridView) rootView;

    return new ActivityBydActuationTypeBinding((GridView) rootView, actuationGridview);
  }
}
