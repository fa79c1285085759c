package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of R.layout.fragment_my_reports_2; the root must be a ConstraintLayout, and the
 * other three views must exist under it.
 */
public final class FragmentMyReports2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonScan;

  @NonNull
  public final ConstraintLayout myReportsLayout;

  @NonNull
  public final RecyclerView myReportsRecyclerView;

  @NonNull
  public final ConstraintLayout myReportsZeroLayout;

  private FragmentMyReports2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonScan, @NonNull ConstraintLayout myReportsLayout,
      @NonNull RecyclerView myReportsRecyclerView,
      @NonNull ConstraintLayout myReportsZeroLayout) {
    this.rootView = rootView;
    this.buttonScan = buttonScan;
    this.myReportsLayout = myReportsLayout;
    this.myReportsRecyclerView = myReportsRecyclerView;
    this.myReportsZeroLayout = myReportsZeroLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyReports2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyReports2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params still apply; it is added by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_my_reports_2, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyReports2Binding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.button_scan;
      Button buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      // myReportsLayout is the root view itself, so it needs no lookup and can never be missing.
      ConstraintLayout myReportsLayout = (ConstraintLayout) rootView;

      id = R.id.my_reports_recyclerView;
      RecyclerView myReportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myReportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_reports_zero_layout;
      ConstraintLayout myReportsZeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (myReportsZeroLayout == null) {
        break missingId;
      }

      return new FragmentMyReports2Binding((ConstraintLayout) rootView, buttonScan, myReportsLayout,
          myReportsRecyclerView, myReportsZeroLayout);
    }
    // Reached only through a break, so id names the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
