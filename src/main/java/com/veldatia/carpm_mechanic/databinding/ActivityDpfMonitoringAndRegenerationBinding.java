package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_dpf_monitoring_and_regeneration: a layout and two buttons, all required,
 * under a ConstraintLayout root.
 */
public final class ActivityDpfMonitoringAndRegenerationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actuationTypeLayout;

  @NonNull
  public final Button buttonDpfMonitoring;

  @NonNull
  public final Button buttonDpfRegeneration;

  private ActivityDpfMonitoringAndRegenerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actuationTypeLayout, @NonNull Button buttonDpfMonitoring,
      @NonNull Button buttonDpfRegeneration) {
    this.rootView = rootView;
    this.actuationTypeLayout = actuationTypeLayout;
    this.buttonDpfMonitoring = buttonDpfMonitoring;
    this.buttonDpfRegeneration = buttonDpfRegeneration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpfMonitoringAndRegenerationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpfMonitoringAndRegenerationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent contributes layout params without the inflater attaching;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_dpf_monitoring_and_regeneration, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpfMonitoringAndRegenerationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first null breaks out with id set to that view's ID, which
    // the exception resolves to a name.
    missingId: {
      id = R.id.actuation_type_layout;
      LinearLayout actuationTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationTypeLayout == null) {
        break missingId;
      }

      id = R.id.button_dpf_monitoring;
      Button buttonDpfMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (buttonDpfMonitoring == null) {
        break missingId;
      }

      id = R.id.button_dpf_regeneration;
      Button buttonDpfRegeneration = ViewBindings.findChildViewById(rootView, id);
      if (buttonDpfRegeneration == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type makes this cast throw.
      return new ActivityDpfMonitoringAndRegenerationBinding((ConstraintLayout) rootView,
          actuationTypeLayout, buttonDpfMonitoring, buttonDpfRegeneration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
