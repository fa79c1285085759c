package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_my_reports, with seventeen required views including dividers and a guideline;
 * bind throws on the first one missing.
 */
public final class ItemMyReportsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonClearFaults;

  @NonNull
  public final Button buttonResyncData;

  @NonNull
  public final Button buttonScanAgain;

  @NonNull
  public final Button buttonViewReport;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView reportFaultNumber;

  @NonNull
  public final LinearLayout reportFaultNumberLayout;

  @NonNull
  public final TextView reportFaultNumberValue;

  @NonNull
  public final TextView reportIsPersonal;

  @NonNull
  public final TextView reportModuleName;

  @NonNull
  public final ImageView reportShare;

  @NonNull
  public final TextView reportVehicleName;

  private ItemMyReportsBinding(@NonNull CardView rootView, @NonNull Button buttonClearFaults,
      @NonNull Button buttonResyncData, @NonNull Button buttonScanAgain,
      @NonNull Button buttonViewReport, @NonNull LinearLayout buttonsLayout,
      @NonNull View divider2, @NonNull View divider3, @NonNull Guideline guideline1,
      @NonNull TextView reportDate, @NonNull TextView reportFaultNumber,
      @NonNull LinearLayout reportFaultNumberLayout, @NonNull TextView reportFaultNumberValue,
      @NonNull TextView reportIsPersonal, @NonNull TextView reportModuleName,
      @NonNull ImageView reportShare, @NonNull TextView reportVehicleName) {
    this.rootView = rootView;
    this.buttonClearFaults = buttonClearFaults;
    this.buttonResyncData = buttonResyncData;
    this.buttonScanAgain = buttonScanAgain;
    this.buttonViewReport = buttonViewReport;
    this.buttonsLayout = buttonsLayout;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.guideline1 = guideline1;
    this.reportDate = reportDate;
    this.reportFaultNumber = reportFaultNumber;
    this.reportFaultNumberLayout = reportFaultNumberLayout;
    this.reportFaultNumberValue = reportFaultNumberValue;
    this.reportIsPersonal = reportIsPersonal;
    this.reportModuleName = reportModuleName;
    this.reportShare = reportShare;
    this.reportVehicleName = reportVehicleName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so attachment can be controlled by the flag below.
    View root = inflater.inflate(R.layout.item_my_reports, parent, false);
    // Requires a non-null parent when true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, so with several IDs missing only the first one is reported.
    missingId: {
      id = R.id.button_clear_faults;
      Button buttonClearFaults = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearFaults == null) {
        break missingId;
      }

      id = R.id.button_resync_data;
      Button buttonResyncData = ViewBindings.findChildViewById(rootView, id);
      if (buttonResyncData == null) {
        break missingId;
      }

      id = R.id.button_scan_again;
      Button buttonScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAgain == null) {
        break missingId;
      }

      id = R.id.button_view_report;
      Button buttonViewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewReport == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.divider2;
      // Plain View is used for the dividers, so any element type with this ID satisfies the
      // lookup.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // The Guideline is bound like any other view, so removing it from the layout makes bind
      // throw.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.report_date;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.report_fault_number;
      TextView reportFaultNumber = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultNumber == null) {
        break missingId;
      }

      id = R.id.report_fault_number_layout;
      LinearLayout reportFaultNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultNumberLayout == null) {
        break missingId;
      }

      id = R.id.report_fault_number_value;
      TextView reportFaultNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultNumberValue == null) {
        break missingId;
      }

      id = R.id.report_is_personal;
      TextView reportIsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (reportIsPersonal == null) {
        break missingId;
      }

      id = R.id.report_module_name;
      TextView reportModuleName = ViewBindings.findChildViewById(rootView, id);
      if (reportModuleName == null) {
        break missingId;
      }

      id = R.id.report_share;
      ImageView reportShare = ViewBindings.findChildViewById(rootView, id);
      if (reportShare == null) {
        break missingId;
      }

      id = R.id.report_vehicle_name;
      TextView reportVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (reportVehicleName == null) {
        break missingId;
      }

      // The root is cast to CardView here; a different root type fails with ClassCastException.
      return new ItemMyReportsBinding((CardView) rootView, buttonClearFaults, buttonResyncData,
          buttonScanAgain, buttonViewReport, buttonsLayout, divider2, divider3, guideline1,
          reportDate, reportFaultNumber, reportFaultNumberLayout, reportFaultNumberValue,
          reportIsPersonal, reportModuleName, reportShare, reportVehicleName);
    }
    // id names the lookup that failed, and its resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
