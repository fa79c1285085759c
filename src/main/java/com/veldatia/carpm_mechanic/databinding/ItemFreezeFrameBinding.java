package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of item_freeze_frame: the root card and three text fields for a parameter's
 * name, unit and value.
 */
public final class ItemFreezeFrameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardParameter;

  @NonNull
  public final TextView parameterName;

  @NonNull
  public final TextView parameterUnit;

  @NonNull
  public final TextView parameterValue;

  private ItemFreezeFrameBinding(@NonNull CardView rootView, @NonNull CardView cardParameter,
      @NonNull TextView parameterName, @NonNull TextView parameterUnit,
      @NonNull TextView parameterValue) {
    this.rootView = rootView;
    this.cardParameter = cardParameter;
    this.parameterName = parameterName;
    this.parameterUnit = parameterUnit;
    this.parameterValue = parameterValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only when attachToParent is true. That case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_freeze_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreezeFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its resource name.
    int id;
    missingId: {
      // cardParameter is the root itself, cast rather than looked up, and equals getRoot(). A
      // non-CardView root throws ClassCastException before any child is checked.
      CardView cardParameter = (CardView) rootView;

      id = R.id.parameter_name;
      TextView parameterName = ViewBindings.findChildViewById(rootView, id);
      if (parameterName == null) {
        break missingId;
      }

      id = R.id.parameter_unit;
      TextView parameterUnit = ViewBindings.findChildViewById(rootView, id);
      if (parameterUnit == null) {
        break missingId;
      }

      id = R.id.parameter_value;
      TextView parameterValue = ViewBindings.findChildViewById(rootView, id);
      if (parameterValue == null) {
        break missingId;
      }

      return new ItemFreezeFrameBinding((CardView) rootView, cardParameter, parameterName,
          parameterUnit, parameterValue);
    }
    // id is the last lookup attempted, so the message names the first of the three text views that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
