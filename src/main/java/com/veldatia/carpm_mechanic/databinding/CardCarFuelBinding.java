package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

public final class CardCarFuelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioGroup fuelRadioGroup;

  private CardCarFuelBinding(@NonNull CardView rootView, @NonNull RadioGroup fuelRadioGroup) {
    this.rootView = rootView;
    this.fuelRadioGroup = fuelRadioGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarFuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCarFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the CardView itself; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.card_car_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarFuelBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out with id still set to fuel_radio_group, which the exception
    // below then names.
    missingId: {
      id = R.id.fuel_radio_group;
      RadioGroup fuelRadioGroup = rootView.findViewById(id);
      if (fuelRadioGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a CardView.
      return new CardCarFuelBinding((CardView) rootView, fuelRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
