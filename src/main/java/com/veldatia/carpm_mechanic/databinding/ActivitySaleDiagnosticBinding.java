package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_sale_diagnostic. bind throws unless all six views exist, so every field is
 * non-null.
 */
public final class ActivitySaleDiagnosticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNoScan;

  @NonNull
  public final Button buttonRunScan;

  @NonNull
  public final LinearLayout diagnosticLayout;

  @NonNull
  public final TextView diagnosticOr;

  @NonNull
  public final TextView diagnosticTitle;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySaleDiagnosticBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNoScan, @NonNull Button buttonRunScan,
      @NonNull LinearLayout diagnosticLayout, @NonNull TextView diagnosticOr,
      @NonNull TextView diagnosticTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonNoScan = buttonNoScan;
    this.buttonRunScan = buttonRunScan;
    this.diagnosticLayout = diagnosticLayout;
    this.diagnosticOr = diagnosticOr;
    this.diagnosticTitle = diagnosticTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleDiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root to parent by hand. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivitySaleDiagnosticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sale_diagnostic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleDiagnosticBinding bind(@NonNull View rootView) {
    // After a break, this holds the id of the first view in lookup order that was not found.
    int id;
    missingId: {
      id = R.id.button_no_scan;
      Button buttonNoScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoScan == null) {
        break missingId;
      }

      id = R.id.button_run_scan;
      Button buttonRunScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonRunScan == null) {
        break missingId;
      }

      id = R.id.diagnostic_layout;
      LinearLayout diagnosticLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout == null) {
        break missingId;
      }

      id = R.id.diagnostic_or;
      TextView diagnosticOr = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticOr == null) {
        break missingId;
      }

      id = R.id.diagnostic_title;
      TextView diagnosticTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout or the cast throws.
      return new ActivitySaleDiagnosticBinding((ConstraintLayout) rootView, buttonNoScan,
          buttonRunScan, diagnosticLayout, diagnosticOr, diagnosticTitle, progressBar);
    }
    // Reached only by a break. The message names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
