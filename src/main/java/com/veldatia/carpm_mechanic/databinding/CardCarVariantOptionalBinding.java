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
 * Holds the views of card_car_variant_optional. Both children must be present for bind to succeed.
 */
public final class CardCarVariantOptionalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoCompleteTextView carVariantInput;

  @NonNull
  public final TextView variantOptional;

  private CardCarVariantOptionalBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView carVariantInput, @NonNull TextView variantOptional) {
    this.rootView = rootView;
    this.carVariantInput = carVariantInput;
    this.variantOptional = variantOptional;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarVariantOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardCarVariantOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent resolves the root's layout params. Adding it to parent is a
    // separate, optional step.
    View root = inflater.inflate(R.layout.card_car_variant_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarVariantOptionalBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.car_variant_input;
      AutoCompleteTextView carVariantInput = ViewBindings.findChildViewById(rootView, id);
      if (carVariantInput == null) {
        break missingId;
      }

      id = R.id.variant_optional;
      TextView variantOptional = ViewBindings.findChildViewById(rootView, id);
      if (variantOptional == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is reported before a
      // wrong root type.
      return new CardCarVariantOptionalBinding((CardView) rootView, carVariantInput,
          variantOptional);
    }
    // car_variant_input is checked first, so it is the one named when both children are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
