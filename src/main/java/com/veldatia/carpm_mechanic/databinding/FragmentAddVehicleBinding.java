package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for fragment_add_vehicle. The three cards are exposed as their own bindings, so their
 * inner views are reached through those objects.
 */
public final class FragmentAddVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addVehicleLayout;

  @NonNull
  public final NestedScrollView addVehicleScrollLayout;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CardCarLicenseBinding cardCarLicense;

  @NonNull
  public final CardCarMakeBinding cardCarMake;

  @NonNull
  public final CardCarModelBinding cardCarModel;

  @NonNull
  public final ConstraintLayout contentAddVehicle;

  private FragmentAddVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addVehicleLayout, @NonNull NestedScrollView addVehicleScrollLayout,
      @NonNull Button buttonSave, @NonNull CardCarLicenseBinding cardCarLicense,
      @NonNull CardCarMakeBinding cardCarMake, @NonNull CardCarModelBinding cardCarModel,
      @NonNull ConstraintLayout contentAddVehicle) {
    this.rootView = rootView;
    this.addVehicleLayout = addVehicleLayout;
    this.addVehicleScrollLayout = addVehicleScrollLayout;
    this.buttonSave = buttonSave;
    this.cardCarLicense = cardCarLicense;
    this.cardCarMake = cardCarMake;
    this.cardCarModel = cardCarModel;
    this.contentAddVehicle = contentAddVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view by hand so that bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    missingId: {
      id = R.id.add_vehicle_layout;
      LinearLayout addVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleLayout == null) {
        break missingId;
      }

      id = R.id.add_vehicle_scroll_layout;
      NestedScrollView addVehicleScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleScrollLayout == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.card_car_license;
      View cardCarLicense = ViewBindings.findChildViewById(rootView, id);
      if (cardCarLicense == null) {
        break missingId;
      }
      // The included card's own bind checks that card's children. A child missing there throws
      // from that call, naming its own id, and never reaches missingId here.
      CardCarLicenseBinding binding_cardCarLicense = CardCarLicenseBinding.bind(cardCarLicense);

      id = R.id.card_car_make;
      View cardCarMake = ViewBindings.findChildViewById(rootView, id);
      if (cardCarMake == null) {
        break missingId;
      }
      CardCarMakeBinding binding_cardCarMake = CardCarMakeBinding.bind(cardCarMake);

      id = R.id.card_car_model;
      View cardCarModel = ViewBindings.findChildViewById(rootView, id);
      if (cardCarModel == null) {
        break missingId;
      }
      CardCarModelBinding binding_cardCarModel = CardCarModelBinding.bind(cardCarModel);

      // The content layout is the root itself, the same object getRoot() returns. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout contentAddVehicle = (ConstraintLayout) rootView;

      return new FragmentAddVehicleBinding((ConstraintLayout) rootView, addVehicleLayout,
          addVehicleScrollLayout, buttonSave, binding_cardCarLicense, binding_cardCarMake,
          binding_cardCarModel, contentAddVehicle);
    }
    // Only reached after a break, with id naming the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
