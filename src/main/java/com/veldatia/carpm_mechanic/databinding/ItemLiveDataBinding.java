package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.anastr.speedviewlib.SpeedView;
import com.github.mikephil.charting.charts.LineChart;
import com.veldatia.carpm_mechanic.R;

/**
 * Typed view references for one inflated item_live_data layout; every field is resolved once in
 * bind and never reassigned.
 */
public final class ItemLiveDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardParameter;

  @NonNull
  public final SpeedView dialView;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final LinearLayout parameterLayout;

  @NonNull
  public final TextView parameterName;

  @NonNull
  public final TextView parameterUnit;

  @NonNull
  public final TextView parameterValue;

  @NonNull
  public final LinearLayout parameterValueLayout;

  private ItemLiveDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardParameter,
      @NonNull SpeedView dialView, @NonNull LineChart linechart,
      @NonNull LinearLayout parameterLayout, @NonNull TextView parameterName,
      @NonNull TextView parameterUnit, @NonNull TextView parameterValue,
      @NonNull LinearLayout parameterValueLayout) {
    this.rootView = rootView;
    this.cardParameter = cardParameter;
    this.dialView = dialView;
    this.linechart = linechart;
    this.parameterLayout = parameterLayout;
    this.parameterName = parameterName;
    this.parameterUnit = parameterUnit;
    this.parameterValue = parameterValue;
    this.parameterValueLayout = parameterValueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent's layout params on the root without adding
    // it, so the caller controls attachment.
    View root = inflater.inflate(R.layout.item_live_data, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before checking, so a break leaves id naming the first view that
    // was not found.
    missingId: {
      // The root view itself is the card, so this cast throws ClassCastException if the layout's
      // root stops being a LinearLayout.
      LinearLayout cardParameter = (LinearLayout) rootView;

      id = R.id.dialView;
      SpeedView dialView = ViewBindings.findChildViewById(rootView, id);
      if (dialView == null) {
        break missingId;
      }

      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      id = R.id.parameter_layout;
      LinearLayout parameterLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterLayout == null) {
        break missingId;
      }

      id = R.id.parameter_name;
      TextView parameterName = ViewBindings.findChildViewById(rootView, id);
      if (parameterName == null) {
        break missingId;
      }

      id = R.id.parameter_unit;
      TextView parameterUnit = ViewBindings.findChildViewById(rootView, id);
      if (parameterUnit == null) {
        break missingId;
      }

      id = R.id.parameter_value;
      TextView parameterValue = ViewBindings.findChildViewById(rootView, id);
      if (parameterValue == null) {
        break missingId;
      }

      id = R.id.parameter_value_layout;
      LinearLayout parameterValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterValueLayout == null) {
        break missingId;
      }

      return new ItemLiveDataBinding((LinearLayout) rootView, cardParameter, dialView, linechart,
          parameterLayout, parameterName, parameterUnit, parameterValue, parameterValueLayout);
    }
    // Only reached through a break; the resource name makes the error identify the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
