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
 * Holds the fourteen child views of item_report, whose root is a CardView. Every field is
 * required, so bind fails if any id is absent.
 */
public final class ItemReportBinding implements ViewBinding {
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
  public final LinearLayout reportFaultLayout;

  @NonNull
  public final TextView reportFaultNumber;

  @NonNull
  public final TextView reportFaultNumberValue;

  @NonNull
  public final TextView reportModuleName;

  @NonNull
  public final ImageView reportShare;

  private ItemReportBinding(@NonNull CardView rootView, @NonNull Button buttonClearFaults,
      @NonNull Button buttonResyncData, @NonNull Button buttonScanAgain,
      @NonNull Button buttonViewReport, @NonNull LinearLayout buttonsLayout,
      @NonNull View divider2, @NonNull View divider3, @NonNull Guideline guideline1,
      @NonNull TextView reportDate, @NonNull LinearLayout reportFaultLayout,
      @NonNull TextView reportFaultNumber, @NonNull TextView reportFaultNumberValue,
      @NonNull TextView reportModuleName, @NonNull ImageView reportShare) {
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
    this.reportFaultLayout = reportFaultLayout;
    this.reportFaultNumber = reportFaultNumber;
    this.reportFaultNumberValue = reportFaultNumberValue;
    this.reportModuleName = reportModuleName;
    this.reportShare = reportShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding the view is left to the
    // attachToParent branch, which throws if the parent is null.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order, and the first id that is not found names the exception.
   * For example, if both divider2 and report_date are missing, the message names divider2.
   */
  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that the failure path can still report it after the
      // labeled block is exited.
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
      // A Guideline is a View, so it is looked up and required like the others even though it
      // draws nothing.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.report_date;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.report_fault_layout;
      LinearLayout reportFaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultLayout == null) {
        break missingId;
      }

      id = R.id.report_fault_number;
      TextView reportFaultNumber = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultNumber == null) {
        break missingId;
      }

      id = R.id.report_fault_number_value;
      TextView reportFaultNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (reportFaultNumberValue == null) {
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

      // The cast to CardView happens only after every child is found. A root of another type
      // therefore fails last, with a ClassCastException.
      return new ItemReportBinding((CardView) rootView, buttonClearFaults, buttonResyncData,
          buttonScanAgain, buttonViewReport, buttonsLayout, divider2, divider3, guideline1,
          reportDate, reportFaultLayout, reportFaultNumber, reportFaultNumberValue,
          reportModuleName, reportShare);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, and that
    // exception replaces this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
