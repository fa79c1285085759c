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
 * Holds the views of card_car_age, the vehicle age picker card.
 */
public final class CardCarAgeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView ageInput;

  /**
   * The same object as rootView; both names refer to the card itself.
   */
  @NonNull
  public final CardView cardCarAge;

  private CardCarAgeBinding(@NonNull CardView rootView, @NonNull AutoCompleteTextView ageInput,
      @NonNull CardView cardCarAge) {
    this.rootView = rootView;
    this.ageInput = ageInput;
    this.cardCarAge = cardCarAge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is left detached and built without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCarAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_car_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming age_input when that child is absent.
   */
  @NonNull
  public static CardCarAgeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      // age_input is checked before the root is cast, so a missing child is reported even if the
      // root is not a CardView.
      id = R.id.age_input;
      AutoCompleteTextView ageInput = ViewBindings.findChildViewById(rootView, id);
      if (ageInput == null) {
        break missingId;
      }

      // The child search looks only below the root, so the root itself stands in for this field.
      CardView cardCarAge = (CardView) rootView;

      // Only the earlier cast can fail; this one sees the same object.
      return new CardCarAgeBinding((CardView) rootView, ageInput, cardCarAge);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
