package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.anastr.speedviewlib.SpeedView;
import com.github.mikephil.charting.charts.LineChart;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds item_live_data2, whose rows show a parameter as text plus a SpeedView dial and a
 * LineChart. All of these must be present in the layout.
 */
public final class ItemLiveData2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SpeedView dialView;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final CardView liveDataCard;

  @NonNull
  public final LinearLayout liveDataLayout;

  @NonNull
  public final LinearLayout parameterLayout;

  @NonNull
  public final TextView parameterName;

  @NonNull
  public final TextView parameterUnit;

  @NonNull
  public final TextView parameterValue;

  private ItemLiveData2Binding(@NonNull CardView rootView, @NonNull SpeedView dialView,
      @NonNull LineChart linechart, @NonNull CardView liveDataCard,
      @NonNull LinearLayout liveDataLayout, @NonNull LinearLayout parameterLayout,
      @NonNull TextView parameterName, @NonNull TextView parameterUnit,
      @NonNull TextView parameterValue) {
    this.rootView = rootView;
    this.dialView = dialView;
    this.linechart = linechart;
    this.liveDataCard = liveDataCard;
    this.liveDataLayout = liveDataLayout;
    this.parameterLayout = parameterLayout;
    this.parameterName = parameterName;
    this.parameterUnit = parameterUnit;
    this.parameterValue = parameterValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveData2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveData2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never lets the inflater attach the view. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_live_data2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveData2Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its resource name.
    int id;
    missingId: {
      // The id is dialView in camelCase, unlike the snake_case ids elsewhere. Renaming it in XML
      // must be matched here.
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

      // liveDataCard is the root itself, taken between lookups. A non-CardView root throws
      // ClassCastException only after the dial and chart were found.
      CardView liveDataCard = (CardView) rootView;

      id = R.id.live_data_layout;
      LinearLayout liveDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveDataLayout == null) {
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

      return new ItemLiveData2Binding((CardView) rootView, dialView, linechart, liveDataCard,
          liveDataLayout, parameterLayout, parameterName, parameterUnit, parameterValue);
    }
    // Only the first absent child in lookup order is named, starting with the dial and the chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
