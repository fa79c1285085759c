package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.layout_billing_animation. Instances come only
 * from bind(), so every field is non-null.
 */
public final class LayoutBillingAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationBillingOngoing;

  @NonNull
  public final LottieAnimationView animationBillingSuccess;

  @NonNull
  public final ConstraintLayout billingAnimationLayout;

  @NonNull
  public final TextView buyBillingOngoingText;

  private LayoutBillingAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationBillingOngoing,
      @NonNull LottieAnimationView animationBillingSuccess,
      @NonNull ConstraintLayout billingAnimationLayout, @NonNull TextView buyBillingOngoingText) {
    this.rootView = rootView;
    this.animationBillingOngoing = animationBillingOngoing;
    this.animationBillingSuccess = animationBillingSuccess;
    this.billingAnimationLayout = billingAnimationLayout;
    this.buyBillingOngoingText = buyBillingOngoingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the returned view is the layout root. The root is attached
   * afterwards only when asked, and parent must then be non-null.
   */
  @NonNull
  public static LayoutBillingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_billing_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the two animations and the text view in a fixed order and throws on the first one
   * missing. The root must be a ConstraintLayout, or the casts fail.
   */
  @NonNull
  public static LayoutBillingAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation_billing_ongoing;
      LottieAnimationView animationBillingOngoing = ViewBindings.findChildViewById(rootView, id);
      if (animationBillingOngoing == null) {
        break missingId;
      }

      id = R.id.animation_billing_success;
      LottieAnimationView animationBillingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (animationBillingSuccess == null) {
        break missingId;
      }

      // The root itself is exposed under this name, so no lookup is made for it.
      ConstraintLayout billingAnimationLayout = (ConstraintLayout) rootView;

      id = R.id.buy_billing_ongoing_text;
      TextView buyBillingOngoingText = ViewBindings.findChildViewById(rootView, id);
      if (buyBillingOngoingText == null) {
        break missingId;
      }

      return new LayoutBillingAnimationBinding((ConstraintLayout) rootView,
          animationBillingOngoing, animationBillingSuccess, billingAnimationLayout,
          buyBillingOngoingText);
    }
    // The id still holds the failed lookup, so getResourceName reports which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
