package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the item_emission layout, whose root is a CardView. Every field is set once
 * in the constructor and never reassigned, so a binding stays tied to the one view tree it was
 * built from.
 */
public final class ItemEmissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout basicInfoLayout;

  @NonNull
  public final TextView basicInfoText;

  @NonNull
  public final TextView commandedMil;

  @NonNull
  public final LinearLayout continuousLayout;

  @NonNull
  public final RecyclerView continuousRecyclerView;

  @NonNull
  public final TextView continuousText;

  @NonNull
  public final LinearLayout dataAvailableLayout;

  @NonNull
  public final TextView dtcCount;

  @NonNull
  public final TextView ecuId;

  @NonNull
  public final TextView ecuNoData;

  @NonNull
  public final TextView ecuResult;

  /**
   * This is the root card itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView emissionCardView;

  @NonNull
  public final TextView ignitionMonitor;

  @NonNull
  public final TextView legend;

  @NonNull
  public final TextView legend1;

  @NonNull
  public final TextView legend2;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout nonContinuousLayout;

  @NonNull
  public final RecyclerView nonContinuousRecyclerView;

  @NonNull
  public final TextView nonContinuousText;

  private ItemEmissionBinding(@NonNull CardView rootView, @NonNull LinearLayout basicInfoLayout,
      @NonNull TextView basicInfoText, @NonNull TextView commandedMil,
      @NonNull LinearLayout continuousLayout, @NonNull RecyclerView continuousRecyclerView,
      @NonNull TextView continuousText, @NonNull LinearLayout dataAvailableLayout,
      @NonNull TextView dtcCount, @NonNull TextView ecuId, @NonNull TextView ecuNoData,
      @NonNull TextView ecuResult, @NonNull CardView emissionCardView,
      @NonNull TextView ignitionMonitor, @NonNull TextView legend, @NonNull TextView legend1,
      @NonNull TextView legend2, @NonNull TextView messageText,
      @NonNull LinearLayout nonContinuousLayout, @NonNull RecyclerView nonContinuousRecyclerView,
      @NonNull TextView nonContinuousText) {
    this.rootView = rootView;
    this.basicInfoLayout = basicInfoLayout;
    this.basicInfoText = basicInfoText;
    this.commandedMil = commandedMil;
    this.continuousLayout = continuousLayout;
    this.continuousRecyclerView = continuousRecyclerView;
    this.continuousText = continuousText;
    this.dataAvailableLayout = dataAvailableLayout;
    this.dtcCount = dtcCount;
    this.ecuId = ecuId;
    this.ecuNoData = ecuNoData;
    this.ecuResult = ecuResult;
    this.emissionCardView = emissionCardView;
    this.ignitionMonitor = ignitionMonitor;
    this.legend = legend;
    this.legend1 = legend1;
    this.legend2 = legend2;
    this.messageText = messageText;
    this.nonContinuousLayout = nonContinuousLayout;
    this.nonContinuousRecyclerView = nonContinuousRecyclerView;
    this.nonContinuousText = nonContinuousText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, so bind
    // receives the layout's own root rather than the parent. Passing attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_emission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its resource name.
    int id;
    // Views are checked in a fixed order, and only the first missing one is reported. A layout
    // change that drops two ids surfaces one at a time.
    missingId: {
      id = R.id.basic_info_layout;
      LinearLayout basicInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoLayout == null) {
        break missingId;
      }

      id = R.id.basic_info_text;
      TextView basicInfoText = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoText == null) {
        break missingId;
      }

      id = R.id.commanded_mil;
      TextView commandedMil = ViewBindings.findChildViewById(rootView, id);
      if (commandedMil == null) {
        break missingId;
      }

      id = R.id.continuous_layout;
      LinearLayout continuousLayout = ViewBindings.findChildViewById(rootView, id);
      if (continuousLayout == null) {
        break missingId;
      }

      id = R.id.continuous_recyclerView;
      RecyclerView continuousRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (continuousRecyclerView == null) {
        break missingId;
      }

      id = R.id.continuous_text;
      TextView continuousText = ViewBindings.findChildViewById(rootView, id);
      if (continuousText == null) {
        break missingId;
      }

      id = R.id.data_available_layout;
      LinearLayout dataAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataAvailableLayout == null) {
        break missingId;
      }

      id = R.id.dtc_count;
      TextView dtcCount = ViewBindings.findChildViewById(rootView, id);
      if (dtcCount == null) {
        break missingId;
      }

      id = R.id.ecu_id;
      TextView ecuId = ViewBindings.findChildViewById(rootView, id);
      if (ecuId == null) {
        break missingId;
      }

      id = R.id.ecu_no_data;
      TextView ecuNoData = ViewBindings.findChildViewById(rootView, id);
      if (ecuNoData == null) {
        break missingId;
      }

      id = R.id.ecu_result;
      TextView ecuResult = ViewBindings.findChildViewById(rootView, id);
      if (ecuResult == null) {
        break missingId;
      }

      // Reuses the root as emissionCardView, so no lookup can fail here. A root that is not a
      // CardView throws ClassCastException here, not the missing-view error.
      CardView emissionCardView = (CardView) rootView;

      id = R.id.ignition_monitor;
      TextView ignitionMonitor = ViewBindings.findChildViewById(rootView, id);
      if (ignitionMonitor == null) {
        break missingId;
      }

      id = R.id.legend;
      TextView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legend_1;
      TextView legend1 = ViewBindings.findChildViewById(rootView, id);
      if (legend1 == null) {
        break missingId;
      }

      id = R.id.legend_2;
      TextView legend2 = ViewBindings.findChildViewById(rootView, id);
      if (legend2 == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.non_continuous_layout;
      LinearLayout nonContinuousLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonContinuousLayout == null) {
        break missingId;
      }

      id = R.id.non_continuous_recyclerView;
      RecyclerView nonContinuousRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nonContinuousRecyclerView == null) {
        break missingId;
      }

      id = R.id.non_continuous_text;
      TextView nonContinuousText = ViewBindings.findChildViewById(rootView, id);
      if (nonContinuousText == null) {
        break missingId;
      }

      return new ItemEmissionBinding((CardView) rootView, basicInfoLayout, basicInfoText,
          commandedMil, continuousLayout, continuousRecyclerView, continuousText,
          dataAvailableLayout, dtcCount, ecuId, ecuNoData, ecuResult, emissionCardView,
          ignitionMonitor, legend, legend1, legend2, messageText, nonContinuousLayout,
          nonContinuousRecyclerView, nonContinuousText);
    }
    // Runs only after a break, so id still holds the lookup that failed. The exception names that
    // resource, which is the place to look after editing the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
