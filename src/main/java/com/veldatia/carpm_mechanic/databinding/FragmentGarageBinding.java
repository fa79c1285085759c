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

public final class FragmentGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonScanCar;

  @NonNull
  public final RecyclerView garageRecyclerView;

  @NonNull
  public final ConstraintLayout garageZeroLayout;

  private FragmentGarageBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonScanCar,
      @NonNull RecyclerView garageRecyclerView, @NonNull ConstraintLayout garageZeroLayout) {
    this.rootView = rootView;
    this.buttonScanCar = buttonScanCar;
    this.garageRecyclerView = garageRecyclerView;
    this.garageZeroLayout = garageZeroLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params here, because attachToRoot is false. Attaching is
    // done separately so that the inflated root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.fragment_garage, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break, id names the first missing view in
    // this order.
    missingId: {
      id = R.id.button_scan_car;
      Button buttonScanCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanCar == null) {
        break missingId;
      }

      id = R.id.garage_recyclerView;
      RecyclerView garageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (garageRecyclerView == null) {
        break missingId;
      }

      id = R.id.garage_zero_layout;
      ConstraintLayout garageZeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (garageZeroLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentGarageBinding((ConstraintLayout) rootView, buttonScanCar,
          garageRecyclerView, garageZeroLayout);
    }
    // Reached only through a break. The message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
