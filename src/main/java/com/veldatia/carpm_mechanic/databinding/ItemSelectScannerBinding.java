package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * The item_select_scanner layout is a single RadioButton, so the root and selectScannerRadioButton
 * are the same object.
 */
public final class ItemSelectScannerBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton selectScannerRadioButton;

  private ItemSelectScannerBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton selectScannerRadioButton) {
    this.rootView = rootView;
    this.selectScannerRadioButton = selectScannerRadioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This layout has no child lookups. The only failures are a null root or a root that is not a
   * RadioButton.
   */
  @NonNull
  public static ItemSelectScannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the inflated root is not a RadioButton.
    RadioButton selectScannerRadioButton = (RadioButton) rootView;

    return new ItemSelectScannerBinding((RadioButton) rootView, selectScannerRadioButton);
  }
}
