package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_specific_vehicle, including the make, model, variant and licence cards that are
 * bound through their own binding classes.
 */
public final class ActivitySpecificVehicleBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to it; another root class fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonProceed;

  /**
   * The four card fields are nested bindings, not views; their inner views are reached through
   * them.
   */
  @NonNull
  public final CardCarLicenseOptionalBinding cardLicense;

  @NonNull
  public final CardCarMakeBinding cardMake;

  @NonNull
  public final CardCarModelBinding cardModel;

  @NonNull
  public final CardCarVariantBinding cardVariant;

  @NonNull
  public final TextView dontDriveText;

  private ActivitySpecificVehicleBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonProceed, @NonNull CardCarLicenseOptionalBinding cardLicense,
      @NonNull CardCarMakeBinding cardMake, @NonNull CardCarModelBinding cardModel,
      @NonNull CardCarVariantBinding cardVariant, @NonNull TextView dontDriveText) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.cardLicense = cardLicense;
    this.cardMake = cardMake;
    this.cardModel = cardModel;
    this.cardVariant = cardVariant;
    this.dontDriveText = dontDriveText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecificVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecificVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_specific_vehicle, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing view throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySpecificVehicleBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.card_license;
      // The view found here is handed to the card's bind, which casts it to CardView, so this id
      // must sit on a CardView.
      View cardLicense = ViewBindings.findChildViewById(rootView, id);
      if (cardLicense == null) {
        break missingId;
      }
      // The included layout is bound at once, so a missing view inside it fails in its own bind.
      CardCarLicenseOptionalBinding binding_cardLicense =
          CardCarLicenseOptionalBinding.bind(cardLicense);

      id = R.id.card_make;
      View cardMake = ViewBindings.findChildViewById(rootView, id);
      if (cardMake == null) {
        break missingId;
      }
      // A card's bind runs before later ids are checked, so an error inside a card can surface
      // even when a later id here is also missing.
      CardCarMakeBinding binding_cardMake = CardCarMakeBinding.bind(cardMake);

      id = R.id.card_model;
      View cardModel = ViewBindings.findChildViewById(rootView, id);
      if (cardModel == null) {
        break missingId;
      }
      CardCarModelBinding binding_cardModel = CardCarModelBinding.bind(cardModel);

      id = R.id.card_variant;
      View cardVariant = ViewBindings.findChildViewById(rootView, id);
      if (cardVariant == null) {
        break missingId;
      }
      CardCarVariantBinding binding_cardVariant = CardCarVariantBinding.bind(cardVariant);

      id = R.id.dont_drive_text;
      TextView dontDriveText = ViewBindings.findChildViewById(rootView, id);
      if (dontDriveText == null) {
        break missingId;
      }

      // Reached only once all six lookups and four card binds succeeded.
      return new ActivitySpecificVehicleBinding((ScrollView) rootView, buttonProceed,
          binding_cardLicense, binding_cardMake, binding_cardModel, binding_cardVariant,
          dontDriveText);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
