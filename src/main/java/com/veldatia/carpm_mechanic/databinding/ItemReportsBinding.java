package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of item_reports, whose ConstraintLayout root doubles as itemReportLayout. The
 * five fields are fixed for the life of the binding.
 */
public final class ItemReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonViewReport;

  @NonNull
  public final ConstraintLayout itemReportLayout;

  @NonNull
  public final TextView reportModuleName;

  @NonNull
  public final TextView reportNumFaults;

  @NonNull
  public final ImageView reportShare;

  private ItemReportsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonViewReport,
      @NonNull ConstraintLayout itemReportLayout, @NonNull TextView reportModuleName,
      @NonNull TextView reportNumFaults, @NonNull ImageView reportShare) {
    this.rootView = rootView;
    this.buttonViewReport = buttonViewReport;
    this.itemReportLayout = itemReportLayout;
    this.reportModuleName = reportModuleName;
    this.reportNumFaults = reportNumFaults;
    this.reportShare = reportShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root itself. Adding it to the parent
    // is done separately.
    View root = inflater.inflate(R.layout.item_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in this order: button_view_report, the root cast, module name, fault count,
   * then share. The first id that is missing is the one reported.
   */
  @NonNull
  public static ItemReportsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_view_report;
      Button buttonViewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewReport == null) {
        break missingId;
      }

      // This cast sits after the first lookup, so a missing button is reported before a root of
      // the wrong type fails the cast.
      ConstraintLayout itemReportLayout = (ConstraintLayout) rootView;

      id = R.id.report_module_name;
      TextView reportModuleName = ViewBindings.findChildViewById(rootView, id);
      if (reportModuleName == null) {
        break missingId;
      }

      id = R.id.report_num_faults;
      TextView reportNumFaults = ViewBindings.findChildViewById(rootView, id);
      if (reportNumFaults == null) {
        break missingId;
      }

      id = R.id.report_share;
      ImageView reportShare = ViewBindings.findChildViewById(rootView, id);
      if (reportShare == null) {
        break missingId;
      }

      // itemReportLayout and rootView refer to the same object.
      return new ItemReportsBinding((ConstraintLayout) rootView, buttonViewReport,
          itemReportLayout, reportModuleName, reportNumFaults, reportShare);
    }
    // The id here is the last one assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
