package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_dpf_monitoring. rootLayout and rootView are the same ConstraintLayout.
 * dpfMonitoringRecyclerView is a ListView despite its name.
 */
public final class ActivityDpfMonitoringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView dpfMonitoringRecyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityDpfMonitoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView dpfMonitoringRecyclerView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.dpfMonitoringRecyclerView = dpfMonitoringRecyclerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpfMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpfMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dpf_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpfMonitoringBinding bind(@NonNull View rootView) {
    // With only one child lookup, the check is written inline without the labelled-block pattern
    // the other bindings use.
    ListView dpfMonitoringRecyclerView =
        ViewBindings.findChildViewById(rootView, R.id.dpf_monitoring_recycler_view);
    if (dpfMonitoringRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dpf_monitoring_recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root doubles as rootLayout; the cast fails if the layout root stops being a
    // ConstraintLayout.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // The same object is passed twice, so getRoot() and rootLayout always refer to one view.
    return new ActivityDpfMonitoringBinding(rootLayout, dpfMonitoringRecyclerView, rootLayout);
  }
}
