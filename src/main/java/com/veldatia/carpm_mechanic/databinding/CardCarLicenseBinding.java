package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_license, the licence plate input card.
 */
public final class CardCarLicenseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final CardView cardCarLicense;

  @NonNull
  public final EditText licenseInput;

  private CardCarLicenseBinding(@NonNull CardView rootView, @NonNull CardView cardCarLicense,
      @NonNull EditText licenseInput) {
    this.rootView = rootView;
    this.cardCarLicense = cardCarLicense;
    this.licenseInput = licenseInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCarLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_car_license, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind follows the attach, so a missing license_input leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CardCarLicenseBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    // The cast inside runs before any lookup, so a root that is not a CardView throws
    // ClassCastException rather than the missing-view error.
    missingId: {
      // The child search looks only below the root, so the root itself stands in for this field.
      CardView cardCarLicense = (CardView) rootView;

      id = R.id.license_input;
      // Searched only under this card's root, so the same license_input id in other card layouts
      // does not clash.
      EditText licenseInput = ViewBindings.findChildViewById(rootView, id);
      if (licenseInput == null) {
        break missingId;
      }

      return new CardCarLicenseBinding((CardView) rootView, cardCarLicense, licenseInput);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
