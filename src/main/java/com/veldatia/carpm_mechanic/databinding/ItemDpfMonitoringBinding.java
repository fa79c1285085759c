package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds R.layout.item_dpf_monitoring, a ConstraintLayout root used as card, with nine required
 * children including a LineChart.
 */
public final class ItemDpfMonitoringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final LinearLayout faultyWheelLinearLayout;

  @NonNull
  public final TextView faultyWheelTextView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout parameterLayout1;

  @NonNull
  public final LinearLayout parameterValueLayout;

  @NonNull
  public final TextView pidName;

  @NonNull
  public final TextView pidResultUnit;

  @NonNull
  public final TextView pidResultValue;

  @NonNull
  public final TextView tvDataNotFetched;

  private ItemDpfMonitoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout card, @NonNull LinearLayout faultyWheelLinearLayout,
      @NonNull TextView faultyWheelTextView, @NonNull LineChart lineChart,
      @NonNull LinearLayout parameterLayout1, @NonNull LinearLayout parameterValueLayout,
      @NonNull TextView pidName, @NonNull TextView pidResultUnit, @NonNull TextView pidResultValue,
      @NonNull TextView tvDataNotFetched) {
    this.rootView = rootView;
    this.card = card;
    this.faultyWheelLinearLayout = faultyWheelLinearLayout;
    this.faultyWheelTextView = faultyWheelTextView;
    this.lineChart = lineChart;
    this.parameterLayout1 = parameterLayout1;
    this.parameterValueLayout = parameterValueLayout;
    this.pidName = pidName;
    this.pidResultUnit = pidResultUnit;
    this.pidResultValue = pidResultValue;
    this.tvDataNotFetched = tvDataNotFetched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDpfMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDpfMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_dpf_monitoring, parent, false);
    // Asking to attach with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDpfMonitoringBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      // card is the root cast to ConstraintLayout, so it is never looked up and never reported
      // missing.
      ConstraintLayout card = (ConstraintLayout) rootView;

      // The nine lookups run in this order and stop at the first null, so a layout with several
      // missing views reports only the earliest.
      id = R.id.faulty_wheel_linear_layout;
      LinearLayout faultyWheelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultyWheelLinearLayout == null) {
        break missingId;
      }

      id = R.id.faulty_wheel_text_view;
      TextView faultyWheelTextView = ViewBindings.findChildViewById(rootView, id);
      if (faultyWheelTextView == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // findChildViewById gives back the LineChart type without a cast here, so a view of another
      // type under line_chart would fail with ClassCastException, not the missing-view error.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.parameter_layout1;
      LinearLayout parameterLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (parameterLayout1 == null) {
        break missingId;
      }

      id = R.id.parameter_value_layout;
      LinearLayout parameterValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterValueLayout == null) {
        break missingId;
      }

      id = R.id.pid_name;
      TextView pidName = ViewBindings.findChildViewById(rootView, id);
      if (pidName == null) {
        break missingId;
      }

      id = R.id.pid_result_unit;
      TextView pidResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (pidResultUnit == null) {
        break missingId;
      }

      id = R.id.pid_result_value;
      TextView pidResultValue = ViewBindings.findChildViewById(rootView, id);
      if (pidResultValue == null) {
        break missingId;
      }

      // tv_data_not_fetched is looked up last, so it is reported only when every view before it
      // was found.
      id = R.id.tv_data_not_fetched;
      TextView tvDataNotFetched = ViewBindings.findChildViewById(rootView, id);
      if (tvDataNotFetched == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as card.
      return new ItemDpfMonitoringBinding((ConstraintLayout) rootView, card,
          faultyWheelLinearLayout, faultyWheelTextView, lineChart, parameterLayout1,
          parameterValueLayout, pidName, pidResultUnit, pidResultValue, tvDataNotFetched);
    }
    // Only a break gets here, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
