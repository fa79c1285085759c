package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_model. Every field is non-null once an instance exists.
 */
public final class CardCarModelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView carModelInput;

  @NonNull
  public final CardView cardCarModel;

  private CardCarModelBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView carModelInput, @NonNull CardView cardCarModel) {
    this.rootView = rootView;
    this.carModelInput = carModelInput;
    this.cardCarModel = cardCarModel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached yet. Attaching happens only on
    // request.
    View root = inflater.inflate(R.layout.card_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarModelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.car_model_input;
      AutoCompleteTextView carModelInput = ViewBindings.findChildViewById(rootView, id);
      if (carModelInput == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so it serves as this field directly. A
      // non-CardView root fails with ClassCastException.
      CardView cardCarModel = (CardView) rootView;

      return new CardCarModelBinding((CardView) rootView, carModelInput, cardCarModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
