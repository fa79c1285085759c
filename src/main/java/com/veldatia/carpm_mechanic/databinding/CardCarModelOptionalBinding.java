package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_model_optional. Both children must exist in the layout, or bind
 * throws.
 */
public final class CardCarModelOptionalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView carModelInput;

  @NonNull
  public final CardView cardCarModel;

  @NonNull
  public final TextView modelOptional;

  private CardCarModelOptionalBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView carModelInput, @NonNull CardView cardCarModel,
      @NonNull TextView modelOptional) {
    this.rootView = rootView;
    this.carModelInput = carModelInput;
    this.cardCarModel = cardCarModel;
    this.modelOptional = modelOptional;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarModelOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardCarModelOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent resolves the root's layout params. Adding it to parent is a
    // separate, optional step.
    View root = inflater.inflate(R.layout.card_car_model_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarModelOptionalBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.car_model_input;
      AutoCompleteTextView carModelInput = ViewBindings.findChildViewById(rootView, id);
      if (carModelInput == null) {
        break missingId;
      }

      // The root is used directly, since the child search never matches it. A root that is not a
      // CardView throws ClassCastException before model_optional is checked.
      CardView cardCarModel = (CardView) rootView;

      id = R.id.model_optional;
      TextView modelOptional = ViewBindings.findChildViewById(rootView, id);
      if (modelOptional == null) {
        break missingId;
      }

      return new CardCarModelOptionalBinding((CardView) rootView, carModelInput, cardCarModel,
          modelOptional);
    }
    // When both children are missing, only car_model_input is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
