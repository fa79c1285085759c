package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the item_garage views, including the buttons, dividers and a Guideline. Every one of them
 * must exist in the layout, or bind throws.
 */
public final class ItemGarageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonScanAgain;

  @NonNull
  public final Button buttonViewReports;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView garageCarMake;

  @NonNull
  public final TextView garageCarModel;

  @NonNull
  public final TextView garageCarPersonal;

  @NonNull
  public final TextView garageLicenseNum;

  @NonNull
  public final Guideline guideline1;

  private ItemGarageBinding(@NonNull CardView rootView, @NonNull Button buttonScanAgain,
      @NonNull Button buttonViewReports, @NonNull LinearLayout buttonsLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView garageCarMake,
      @NonNull TextView garageCarModel, @NonNull TextView garageCarPersonal,
      @NonNull TextView garageLicenseNum, @NonNull Guideline guideline1) {
    this.rootView = rootView;
    this.buttonScanAgain = buttonScanAgain;
    this.buttonViewReports = buttonViewReports;
    this.buttonsLayout = buttonsLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.garageCarMake = garageCarMake;
    this.garageCarModel = garageCarModel;
    this.garageCarPersonal = garageCarPersonal;
    this.garageLicenseNum = garageLicenseNum;
    this.guideline1 = guideline1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to parent by hand. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGarageBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.button_scan_again;
      Button buttonScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanAgain == null) {
        break missingId;
      }

      id = R.id.button_view_reports;
      Button buttonViewReports = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewReports == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // divider1 and divider2 are bound as plain View, so any widget type under these ids is
      // accepted.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.garage_car_make;
      TextView garageCarMake = ViewBindings.findChildViewById(rootView, id);
      if (garageCarMake == null) {
        break missingId;
      }

      id = R.id.garage_car_model;
      TextView garageCarModel = ViewBindings.findChildViewById(rootView, id);
      if (garageCarModel == null) {
        break missingId;
      }

      id = R.id.garage_car_personal;
      TextView garageCarPersonal = ViewBindings.findChildViewById(rootView, id);
      if (garageCarPersonal == null) {
        break missingId;
      }

      id = R.id.garage_license_num;
      TextView garageLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (garageLicenseNum == null) {
        break missingId;
      }

      // The guideline is a required child as well. Removing it from the layout breaks bind even
      // though it draws nothing.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, only after all ten
      // children were found.
      return new ItemGarageBinding((CardView) rootView, buttonScanAgain, buttonViewReports,
          buttonsLayout, divider1, divider2, garageCarMake, garageCarModel, garageCarPersonal,
          garageLicenseNum, guideline1);
    }
    // The reported name comes from the id of the first failed lookup, in the order the lookups
    // appear above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
