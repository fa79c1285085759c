package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references into the dialog_add_vehicle layout. Three cards are exposed as nested
 * bindings rather than raw views, and dialogAddVehicle is the same object as the root.
 */
public final class DialogAddVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addVehicleExit;

  @NonNull
  public final ConstraintLayout addVehicleHeaderLayout;

  @NonNull
  public final TextView addVehicleHeaderTitle;

  @NonNull
  public final LinearLayoutCompat addVehicleLayout;

  @NonNull
  public final NestedScrollView addVehicleScrollView;

  @NonNull
  public final Button buttonSaveVehicle;

  @NonNull
  public final CardCarLicenseOptionalBinding cardLicense;

  @NonNull
  public final CardCarMakeNewBinding cardMake;

  @NonNull
  public final CardCarModelBinding cardModel;

  @NonNull
  public final ConstraintLayout dialogAddVehicle;

  private DialogAddVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addVehicleExit, @NonNull ConstraintLayout addVehicleHeaderLayout,
      @NonNull TextView addVehicleHeaderTitle, @NonNull LinearLayoutCompat addVehicleLayout,
      @NonNull NestedScrollView addVehicleScrollView, @NonNull Button buttonSaveVehicle,
      @NonNull CardCarLicenseOptionalBinding cardLicense, @NonNull CardCarMakeNewBinding cardMake,
      @NonNull CardCarModelBinding cardModel, @NonNull ConstraintLayout dialogAddVehicle) {
    this.rootView = rootView;
    this.addVehicleExit = addVehicleExit;
    this.addVehicleHeaderLayout = addVehicleHeaderLayout;
    this.addVehicleHeaderTitle = addVehicleHeaderTitle;
    this.addVehicleLayout = addVehicleLayout;
    this.addVehicleScrollView = addVehicleScrollView;
    this.buttonSaveVehicle = buttonSaveVehicle;
    this.cardLicense = cardLicense;
    this.cardMake = cardMake;
    this.cardModel = cardModel;
    this.dialogAddVehicle = dialogAddVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below, so the binding always
    // wraps the inflated dialog and not the parent.
    View root = inflater.inflate(R.layout.dialog_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddVehicleBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Views are looked up in the listed order, and the first missing one ends the block. A layout
    // lacking several views reports only the earliest, which is add_vehicle_exit if that one is
    // absent.
    missingId: {
      id = R.id.add_vehicle_exit;
      ImageView addVehicleExit = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleExit == null) {
        break missingId;
      }

      id = R.id.add_vehicle_header_layout;
      ConstraintLayout addVehicleHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleHeaderLayout == null) {
        break missingId;
      }

      id = R.id.add_vehicle_header_title;
      TextView addVehicleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleHeaderTitle == null) {
        break missingId;
      }

      id = R.id.add_vehicle_layout;
      LinearLayoutCompat addVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleLayout == null) {
        break missingId;
      }

      id = R.id.add_vehicle_scrollView;
      NestedScrollView addVehicleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleScrollView == null) {
        break missingId;
      }

      id = R.id.button_save_vehicle;
      Button buttonSaveVehicle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveVehicle == null) {
        break missingId;
      }

      id = R.id.card_license;
      // Each card is found as a plain View and then wrapped by its own binding class. Callers
      // reach card children through cardLicense, cardMake and cardModel.
      View cardLicense = ViewBindings.findChildViewById(rootView, id);
      if (cardLicense == null) {
        break missingId;
      }
      CardCarLicenseOptionalBinding binding_cardLicense = CardCarLicenseOptionalBinding.bind(cardLicense);

      id = R.id.card_make;
      View cardMake = ViewBindings.findChildViewById(rootView, id);
      if (cardMake == null) {
        break missingId;
      }
      // The make card is bound only after the license card was found, so a missing license card is
      // reported first.
      CardCarMakeNewBinding binding_cardMake = CardCarMakeNewBinding.bind(cardMake);

      id = R.id.card_model;
      View cardModel = ViewBindings.findChildViewById(rootView, id);
      if (cardModel == null) {
        break missingId;
      }
      CardCarModelBinding binding_cardModel = CardCarModelBinding.bind(cardModel);

      // The cast happens only after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, never with the missing-view
      // message.
      ConstraintLayout dialogAddVehicle = (ConstraintLayout) rootView;

      return new DialogAddVehicleBinding((ConstraintLayout) rootView, addVehicleExit,
          addVehicleHeaderLayout, addVehicleHeaderTitle, addVehicleLayout, addVehicleScrollView,
          buttonSaveVehicle, binding_cardLicense, binding_cardMake, binding_cardModel,
          dialogAddVehicle);
    }
    // Reached only after a lookup returned null. id still holds the resource id that failed, which
    // is turned into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
