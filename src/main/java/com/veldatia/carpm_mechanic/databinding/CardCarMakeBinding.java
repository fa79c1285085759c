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
 * Holds the views of card_car_make, the car make picker card.
 */
public final class CardCarMakeBinding implements ViewBinding {
  /**
   * The card root; getRoot() returns it, and it is the same object as cardCarMake.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView carMakeInput;

  /**
   * Set from the root in bind, so this and getRoot() are one view, and changes to either show on
   * both.
   */
  @NonNull
  public final CardView cardCarMake;

  @NonNull
  public final TextView selectMakeLoader;

  @NonNull
  public final TextView selectMakeTitle;

  private CardCarMakeBinding(@NonNull CardView rootView, @NonNull AutoCompleteTextView carMakeInput,
      @NonNull CardView cardCarMake, @NonNull TextView selectMakeLoader,
      @NonNull TextView selectMakeTitle) {
    this.rootView = rootView;
    this.carMakeInput = carMakeInput;
    this.cardCarMake = cardCarMake;
    this.selectMakeLoader = selectMakeLoader;
    this.selectMakeTitle = selectMakeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from its XML; the container it is later added
   * to supplies them.
   */
  @NonNull
  public static CardCarMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView, after
   * inflation has already run.
   */
  @NonNull
  public static CardCarMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_car_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. The cast runs only once car_make_input is found, so a missing
   * input is reported before a wrong root type.
   */
  @NonNull
  public static CardCarMakeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.car_make_input;
      AutoCompleteTextView carMakeInput = ViewBindings.findChildViewById(rootView, id);
      if (carMakeInput == null) {
        break missingId;
      }

      // The child search looks only below the root, so the root itself stands in for this field.
      CardView cardCarMake = (CardView) rootView;

      id = R.id.select_make_loader;
      TextView selectMakeLoader = ViewBindings.findChildViewById(rootView, id);
      if (selectMakeLoader == null) {
        break missingId;
      }

      id = R.id.select_make_title;
      TextView selectMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectMakeTitle == null) {
        break missingId;
      }

      // This cast can't fail, because the same root was already cast for cardCarMake.
      return new CardCarMakeBinding((CardView) rootView, carMakeInput, cardCarMake,
          selectMakeLoader, selectMakeTitle);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
