package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * The root view is the GridView itself, so both fields hold the same instance.
 */
public final class ActivityChFuelInjBalanceTypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView fuelInjectorBalanceGridview;

  private ActivityChFuelInjBalanceTypeBinding(@NonNull GridView rootView,
      @NonNull GridView fuelInjectorBalanceGridview) {
    this.rootView = rootView;
    this.fuelInjectorBalanceGridview = fuelInjectorBalanceGridview;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChFuelInjBalanceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChFuelInjBalanceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ch_fuel_inj_balance_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChFuelInjBalanceTypeBinding bind(@NonNull View rootView) {
    // Null is checked by hand because no lookup would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a GridView; no child search is
    // made.
    GridView gridView = (GridView) rootView;

    return new ActivityChFuelInjBalanceTypeBinding((GridView) rootView, gridView);
  }
}
