package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_personal_vehicle; the card field and the root are the same view.
 */
public final class ItemPersonalVehicleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView personalVehicleCard;

  @NonNull
  public final TextView personalVehicleIdentifier;

  @NonNull
  public final TextView personalVehicleModel;

  @NonNull
  public final RadioButton personalVehicleRadioButton;

  private ItemPersonalVehicleBinding(@NonNull CardView rootView,
      @NonNull CardView personalVehicleCard, @NonNull TextView personalVehicleIdentifier,
      @NonNull TextView personalVehicleModel, @NonNull RadioButton personalVehicleRadioButton) {
    this.rootView = rootView;
    this.personalVehicleCard = personalVehicleCard;
    this.personalVehicleIdentifier = personalVehicleIdentifier;
    this.personalVehicleModel = personalVehicleModel;
    this.personalVehicleRadioButton = personalVehicleRadioButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_personal_vehicle, parent, false);
    // attachToParent true with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root view doubles as the card, so a non-CardView root fails on this cast.
      CardView personalVehicleCard = (CardView) rootView;

      id = R.id.personal_vehicle_identifier;
      TextView personalVehicleIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (personalVehicleIdentifier == null) {
        break missingId;
      }

      id = R.id.personal_vehicle_model;
      TextView personalVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (personalVehicleModel == null) {
        break missingId;
      }

      // The ID is spelled personal_vehicle_radioButton with mixed case, so a lookup under any
      // other spelling finds nothing.
      id = R.id.personal_vehicle_radioButton;
      RadioButton personalVehicleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (personalVehicleRadioButton == null) {
        break missingId;
      }

      return new ItemPersonalVehicleBinding((CardView) rootView, personalVehicleCard,
          personalVehicleIdentifier, personalVehicleModel, personalVehicleRadioButton);
    }
    // Reached only when a lookup returns null; the exception names that view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
