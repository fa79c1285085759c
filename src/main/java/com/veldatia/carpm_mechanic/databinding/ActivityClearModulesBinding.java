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
 * The layout's root is the GridView itself, so both fields refer to the same view object.
 */
public final class ActivityClearModulesBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView modulesGridview;

  private ActivityClearModulesBinding(@NonNull GridView rootView,
      @NonNull GridView modulesGridview) {
    this.rootView = rootView;
    this.modulesGridview = modulesGridview;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clear_modules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearModulesBinding bind(@NonNull View rootView) {
    // The check is explicit because nothing else in this method would reject a null root before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, since the root itself serves as the modules grid. A root that is
    // not a GridView throws ClassCastException.
    GridView modulesGridview = (GridView) rootView;

    return new ActivityClearModulesBinding((GridView) rootView, modulesGridview);
  }
}
