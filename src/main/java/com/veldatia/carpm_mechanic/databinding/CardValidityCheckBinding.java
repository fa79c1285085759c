package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_validity_check, the dialog card that shows the plan type and expiry found by
 * a validity check.
 */
public final class CardValidityCheckBinding implements ViewBinding {
  /**
   * Card root; getRoot() is the only way to reach it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final LinearLayoutCompat planExpiryLayout;

  @NonNull
  public final TextView planExpiryValue;

  @NonNull
  public final LinearLayoutCompat planTypeLayout;

  @NonNull
  public final TextView planTypeValue;

  @NonNull
  public final ImageView validityHeaderCancel;

  @NonNull
  public final ProgressBar validityHeaderProgress;

  @NonNull
  public final TextView validityWaitText;

  /**
   * Private; bind is the only caller and passes all eight views already checked for null.
   */
  private CardValidityCheckBinding(@NonNull CardView rootView, @NonNull Button buttonOkay,
      @NonNull LinearLayoutCompat planExpiryLayout, @NonNull TextView planExpiryValue,
      @NonNull LinearLayoutCompat planTypeLayout, @NonNull TextView planTypeValue,
      @NonNull ImageView validityHeaderCancel, @NonNull ProgressBar validityHeaderProgress,
      @NonNull TextView validityWaitText) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.planExpiryLayout = planExpiryLayout;
    this.planExpiryValue = planExpiryValue;
    this.planTypeLayout = planTypeLayout;
    this.planTypeValue = planTypeValue;
    this.validityHeaderCancel = validityHeaderCancel;
    this.validityHeaderProgress = validityHeaderProgress;
    this.validityWaitText = validityWaitText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardValidityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static CardValidityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_validity_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast at construction throws ClassCastException, though
   * only after every child lookup succeeds.
   */
  @NonNull
  public static CardValidityCheckBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    // The search covers all descendants, so a value view nested inside its layout row is still
    // found from the root.
    missingId: {
      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.plan_expiry_layout;
      LinearLayoutCompat planExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (planExpiryLayout == null) {
        break missingId;
      }

      id = R.id.plan_expiry_value;
      TextView planExpiryValue = ViewBindings.findChildViewById(rootView, id);
      if (planExpiryValue == null) {
        break missingId;
      }

      id = R.id.plan_type_layout;
      LinearLayoutCompat planTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (planTypeLayout == null) {
        break missingId;
      }

      id = R.id.plan_type_value;
      TextView planTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (planTypeValue == null) {
        break missingId;
      }

      id = R.id.validity_header_cancel;
      ImageView validityHeaderCancel = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderCancel == null) {
        break missingId;
      }

      id = R.id.validity_header_progress;
      ProgressBar validityHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderProgress == null) {
        break missingId;
      }

      id = R.id.validity_wait_text;
      TextView validityWaitText = ViewBindings.findChildViewById(rootView, id);
      if (validityWaitText == null) {
        break missingId;
      }

      // The root cast happens here, last, so a wrong root type shows up only for an otherwise
      // complete layout.
      return new CardValidityCheckBinding((CardView) rootView, buttonOkay, planExpiryLayout,
          planExpiryValue, planTypeLayout, planTypeValue, validityHeaderCancel,
          validityHeaderProgress, validityWaitText);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. a missing plan_type_value yields "Missing required view with ID:
    // com.veldatia.carpm_mechanic:id/plan_type_value".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
