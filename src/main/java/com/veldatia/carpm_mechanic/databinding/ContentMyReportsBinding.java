package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of content_my_reports: the reports list and the empty state shown instead of it.
 */
public final class ContentMyReportsBinding implements ViewBinding {
  /**
   * The root LinearLayout; it is reachable only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClearAll;

  @NonNull
  public final Button buttonScan;

  /**
   * Both reportsLayout and reportsZeroLayout are bound whatever their visibility, since lookup by
   * id also finds hidden and gone views.
   */
  @NonNull
  public final LinearLayout reportsLayout;

  @NonNull
  public final RecyclerView reportsRecyclerView;

  @NonNull
  public final LinearLayout reportsZeroLayout;

  /**
   * Private; bind is the only caller and passes views it has checked for null.
   */
  private ContentMyReportsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClearAll,
      @NonNull Button buttonScan, @NonNull LinearLayout reportsLayout,
      @NonNull RecyclerView reportsRecyclerView, @NonNull LinearLayout reportsZeroLayout) {
    this.rootView = rootView;
    this.buttonClearAll = buttonClearAll;
    this.buttonScan = buttonScan;
    this.reportsLayout = reportsLayout;
    this.reportsRecyclerView = reportsRecyclerView;
    this.reportsZeroLayout = reportsZeroLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMyReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ContentMyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_my_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast comes only after all five children are found, so
   * missing ids are reported before a wrong root type.
   */
  @NonNull
  public static ContentMyReportsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.button_clear_all;
      Button buttonClearAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearAll == null) {
        break missingId;
      }

      id = R.id.button_scan;
      Button buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.reports_layout;
      LinearLayout reportsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportsLayout == null) {
        break missingId;
      }

      id = R.id.reports_recycler_view;
      RecyclerView reportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reports_zero_layout;
      LinearLayout reportsZeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportsZeroLayout == null) {
        break missingId;
      }

      // All five lookups succeeded, so the root cast is the last way this can fail.
      return new ContentMyReportsBinding((LinearLayout) rootView, buttonClearAll, buttonScan,
          reportsLayout, reportsRecyclerView, reportsZeroLayout);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "Missing required view with ID: com.veldatia.carpm_mechanic:id/reports_zero_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
