package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_car_variant. Both children must be present for bind to succeed.
 */
public final class CardCarVariantBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView carVariantInput;

  @NonNull
  public final LinearLayout variantLayout;

  private CardCarVariantBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView carVariantInput, @NonNull LinearLayout variantLayout) {
    this.rootView = rootView;
    this.carVariantInput = carVariantInput;
    this.variantLayout = variantLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardCarVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached yet. That is done only when
    // requested.
    View root = inflater.inflate(R.layout.card_car_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarVariantBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.car_variant_input;
      AutoCompleteTextView carVariantInput = ViewBindings.findChildViewById(rootView, id);
      if (carVariantInput == null) {
        break missingId;
      }

      // The view under variant_layout must be a LinearLayout. Any other type fails here with
      // ClassCastException.
      id = R.id.variant_layout;
      LinearLayout variantLayout = ViewBindings.findChildViewById(rootView, id);
      if (variantLayout == null) {
        break missingId;
      }

      return new CardCarVariantBinding((CardView) rootView, carVariantInput, variantLayout);
    }
    // Only the first missing id in check order is named, even if both children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
