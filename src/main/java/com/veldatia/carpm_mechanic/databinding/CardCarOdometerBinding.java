package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_odometer. Unlike the sibling cards, it keeps no separate field for
 * the root card.
 */
public final class CardCarOdometerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView odoReadingText;

  @NonNull
  public final EditText odometerInput;

  private CardCarOdometerBinding(@NonNull CardView rootView, @NonNull TextView odoReadingText,
      @NonNull EditText odometerInput) {
    this.rootView = rootView;
    this.odoReadingText = odoReadingText;
    this.odometerInput = odometerInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarOdometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardCarOdometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached. The flag below decides
    // attachment.
    View root = inflater.inflate(R.layout.card_car_odometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarOdometerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.odo_reading_text;
      TextView odoReadingText = ViewBindings.findChildViewById(rootView, id);
      if (odoReadingText == null) {
        break missingId;
      }

      // The odometer input must be an EditText. A view of another type under this id fails the
      // assignment with ClassCastException.
      id = R.id.odometer_input;
      EditText odometerInput = ViewBindings.findChildViewById(rootView, id);
      if (odometerInput == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found. A missing child is therefore
      // reported before a wrong root type.
      return new CardCarOdometerBinding((CardView) rootView, odoReadingText, odometerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
