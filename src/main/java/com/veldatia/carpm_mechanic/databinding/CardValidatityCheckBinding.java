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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds a reference to every required view of the card_validatity_check layout. Once an instance
 * exists, every public field is non-null, because bind throws before construction if any lookup
 * fails.
 */
public final class CardValidatityCheckBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final CardView cardValidityCheck;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayoutCompat planExpiryLayout;

  @NonNull
  public final TextView planExpiryTitle;

  @NonNull
  public final TextView planExpiryValue;

  @NonNull
  public final LinearLayoutCompat planTypeLayout;

  @NonNull
  public final TextView planTypeTitle;

  @NonNull
  public final TextView planTypeValue;

  @NonNull
  public final ImageView validityHeaderCancel;

  @NonNull
  public final ConstraintLayout validityHeaderLayout;

  @NonNull
  public final ProgressBar validityHeaderProgress;

  @NonNull
  public final TextView validityHeaderTitle;

  @NonNull
  public final TextView validityWaitText;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private CardValidatityCheckBinding(@NonNull CardView rootView, @NonNull Button buttonOkay,
      @NonNull CardView cardValidityCheck, @NonNull View divider, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull LinearLayoutCompat planExpiryLayout,
      @NonNull TextView planExpiryTitle, @NonNull TextView planExpiryValue,
      @NonNull LinearLayoutCompat planTypeLayout, @NonNull TextView planTypeTitle,
      @NonNull TextView planTypeValue, @NonNull ImageView validityHeaderCancel,
      @NonNull ConstraintLayout validityHeaderLayout, @NonNull ProgressBar validityHeaderProgress,
      @NonNull TextView validityHeaderTitle, @NonNull TextView validityWaitText) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.cardValidityCheck = cardValidityCheck;
    this.divider = divider;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.planExpiryLayout = planExpiryLayout;
    this.planExpiryTitle = planExpiryTitle;
    this.planExpiryValue = planExpiryValue;
    this.planTypeLayout = planTypeLayout;
    this.planTypeTitle = planTypeTitle;
    this.planTypeValue = planTypeValue;
    this.validityHeaderCancel = validityHeaderCancel;
    this.validityHeaderLayout = validityHeaderLayout;
    this.validityHeaderProgress = validityHeaderProgress;
    this.validityHeaderTitle = validityHeaderTitle;
    this.validityWaitText = validityWaitText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardValidatityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardValidatityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand afterwards. Passing true would make inflate
    // return the parent rather than the card, and bind would then search the wrong tree. Passing
    // parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.card_validatity_check, parent, false);
    // Calling this with a null parent and attachToParent true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardValidatityCheckBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // Every null check jumps past the return to the throw below, and id still holds the lookup
    // that failed. A view with the right id but another class fails at the assignment with
    // ClassCastException, not with the missing-view error.
    missingId: {
      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      // The card is the root itself, because these lookups search below rootView and never match
      // it. This field and getRoot() are the same object. If the layout root is not a CardView,
      // this cast throws ClassCastException.
      CardView cardValidityCheck = (CardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.plan_expiry_layout;
      LinearLayoutCompat planExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (planExpiryLayout == null) {
        break missingId;
      }

      id = R.id.plan_expiry_title;
      TextView planExpiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (planExpiryTitle == null) {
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

      id = R.id.plan_type_title;
      TextView planTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTypeTitle == null) {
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

      id = R.id.validity_header_layout;
      ConstraintLayout validityHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderLayout == null) {
        break missingId;
      }

      id = R.id.validity_header_progress;
      ProgressBar validityHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderProgress == null) {
        break missingId;
      }

      id = R.id.validity_header_title;
      TextView validityHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (validityHeaderTitle == null) {
        break missingId;
      }

      id = R.id.validity_wait_text;
      TextView validityWaitText = ViewBindings.findChildViewById(rootView, id);
      if (validityWaitText == null) {
        break missingId;
      }

      return new CardValidatityCheckBinding((CardView) rootView, buttonOkay, cardValidityCheck,
          divider, guideline1, guideline2, planExpiryLayout, planExpiryTitle, planExpiryValue,
          planTypeLayout, planTypeTitle, planTypeValue, validityHeaderCancel, validityHeaderLayout,
          validityHeaderProgress, validityHeaderTitle, validityWaitText);
    }
    // Reached only after a failed lookup. The full resource name makes the message point at the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
