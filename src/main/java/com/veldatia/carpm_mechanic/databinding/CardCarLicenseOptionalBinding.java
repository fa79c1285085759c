package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_license_optional, the licence plate card whose entry may be skipped.
 */
public final class CardCarLicenseOptionalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final CardView cardCarLicense;

  @NonNull
  public final EditText licenseInput;

  /**
   * licenseOptional and licenseOptionalLayout come from separate ids; both must exist or bind
   * throws.
   */
  @NonNull
  public final TextView licenseOptional;

  @NonNull
  public final LinearLayout licenseOptionalLayout;

  private CardCarLicenseOptionalBinding(@NonNull CardView rootView,
      @NonNull CardView cardCarLicense, @NonNull EditText licenseInput,
      @NonNull TextView licenseOptional, @NonNull LinearLayout licenseOptionalLayout) {
    this.rootView = rootView;
    this.cardCarLicense = cardCarLicense;
    this.licenseInput = licenseInput;
    this.licenseOptional = licenseOptional;
    this.licenseOptionalLayout = licenseOptionalLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarLicenseOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCarLicenseOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_car_license_optional, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind follows the attach, so a missing view leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static CardCarLicenseOptionalBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    // The root cast runs first, so a non-CardView root fails with ClassCastException before any id
    // is checked; this also holds when ActivitySpecificVehicleBinding hands its card_license view
    // here.
    missingId: {
      // The child search looks only below the root, so the root itself stands in for this field.
      CardView cardCarLicense = (CardView) rootView;

      id = R.id.license_input;
      EditText licenseInput = ViewBindings.findChildViewById(rootView, id);
      if (licenseInput == null) {
        break missingId;
      }

      // Lookups run license_input, license_optional, then license_optional_layout, and the first
      // absent one is named.
      id = R.id.license_optional;
      TextView licenseOptional = ViewBindings.findChildViewById(rootView, id);
      if (licenseOptional == null) {
        break missingId;
      }

      id = R.id.license_optional_layout;
      LinearLayout licenseOptionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseOptionalLayout == null) {
        break missingId;
      }

      return new CardCarLicenseOptionalBinding((CardView) rootView, cardCarLicense, licenseInput,
          licenseOptional, licenseOptionalLayout);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
