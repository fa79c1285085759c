package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the activity_scan_modules layout. Both child views are required, and neither
 * field is ever null.
 */
public final class ActivityScanModulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExitToReports;

  @NonNull
  public final GridView modulesGridview;

  private ActivityScanModulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExitToReports, @NonNull GridView modulesGridview) {
    this.rootView = rootView;
    this.buttonExitToReports = buttonExitToReports;
    this.modulesGridview = modulesGridview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflation so that bind() gets this layout's root and not the
    // parent container.
    View root = inflater.inflate(R.layout.activity_scan_modules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanModulesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookups run in order, and a missing view breaks out with id set to that view's ID.
    missingId: {
      id = R.id.button_exit_to_reports;
      Button buttonExitToReports = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitToReports == null) {
        break missingId;
      }

      id = R.id.modules_gridview;
      GridView modulesGridview = ViewBindings.findChildViewById(rootView, id);
      if (modulesGridview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException.
      return new ActivityScanModulesBinding((ConstraintLayout) rootView, buttonExitToReports,
          modulesGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only after a break, and it reports the first missing required view by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
