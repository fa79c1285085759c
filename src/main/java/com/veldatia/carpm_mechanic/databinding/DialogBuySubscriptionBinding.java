package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds dialog_buy_subscription, including the plan list, plan contents, billing animation and
 * purchase success layouts that are bound through their own binding classes.
 */
public final class DialogBuySubscriptionBinding implements ViewBinding {
  /**
   * ScrollView root; getRoot() returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Included layouts are held as their own bindings, not as views; the included view is that
   * binding's getRoot().
   */
  @NonNull
  public final LayoutBillingAnimationBinding billingAnimationLayout;

  @NonNull
  public final Button buttonPlanLifetime;

  @NonNull
  public final Button buttonPlanYearly;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView buyBillingErrorText;

  @NonNull
  public final ImageView buyExit;

  @NonNull
  public final TextView planHelperTitle;

  @NonNull
  public final LayoutPlanIncludesBinding planIncludesLayout;

  @NonNull
  public final LayoutPurchaseSuccessBinding purchaseSuccessLayout;

  @NonNull
  public final LayoutSubscriptionPlansBinding subsPlanLayout;

  private DialogBuySubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull LayoutBillingAnimationBinding billingAnimationLayout,
      @NonNull Button buttonPlanLifetime, @NonNull Button buttonPlanYearly,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView buyBillingErrorText,
      @NonNull ImageView buyExit, @NonNull TextView planHelperTitle,
      @NonNull LayoutPlanIncludesBinding planIncludesLayout,
      @NonNull LayoutPurchaseSuccessBinding purchaseSuccessLayout,
      @NonNull LayoutSubscriptionPlansBinding subsPlanLayout) {
    this.rootView = rootView;
    this.billingAnimationLayout = billingAnimationLayout;
    this.buttonPlanLifetime = buttonPlanLifetime;
    this.buttonPlanYearly = buttonPlanYearly;
    this.buttonsLayout = buttonsLayout;
    this.buyBillingErrorText = buyBillingErrorText;
    this.buyExit = buyExit;
    this.planHelperTitle = planHelperTitle;
    this.planIncludesLayout = planIncludesLayout;
    this.purchaseSuccessLayout = purchaseSuccessLayout;
    this.subsPlanLayout = subsPlanLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes addView throw NullPointerException after
   * inflation.
   */
  @NonNull
  public static DialogBuySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. Failures come either from a missing id here or from a nested
   * bind, whichever is reached first in the order below.
   */
  @NonNull
  public static DialogBuySubscriptionBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.billing_animation_layout;
      // Looked up as a plain View because the nested binding's bind casts it to the included
      // layout's root type.
      View billingAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAnimationLayout == null) {
        break missingId;
      }
      // The included layout is bound at once, so a missing view inside it fails in its own bind.
      LayoutBillingAnimationBinding binding_billingAnimationLayout =
          LayoutBillingAnimationBinding.bind(billingAnimationLayout);

      id = R.id.button_plan_lifetime;
      Button buttonPlanLifetime = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlanLifetime == null) {
        break missingId;
      }

      id = R.id.button_plan_yearly;
      Button buttonPlanYearly = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlanYearly == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buy_billing_error_text;
      TextView buyBillingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (buyBillingErrorText == null) {
        break missingId;
      }

      id = R.id.buy_exit;
      ImageView buyExit = ViewBindings.findChildViewById(rootView, id);
      if (buyExit == null) {
        break missingId;
      }

      id = R.id.plan_helper_title;
      TextView planHelperTitle = ViewBindings.findChildViewById(rootView, id);
      if (planHelperTitle == null) {
        break missingId;
      }

      // The includes are bound in the middle of the sequence, so a fault inside
      // plan_includes_layout stops binding before purchase_success_layout is checked.
      id = R.id.plan_includes_layout;
      View planIncludesLayout = ViewBindings.findChildViewById(rootView, id);
      if (planIncludesLayout == null) {
        break missingId;
      }
      // A missing view inside the include throws from the nested bind with that include's own id;
      // the id set here is never reported.
      LayoutPlanIncludesBinding binding_planIncludesLayout =
          LayoutPlanIncludesBinding.bind(planIncludesLayout);

      id = R.id.purchase_success_layout;
      View purchaseSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessLayout == null) {
        break missingId;
      }
      // Same pattern as the other includes: the nested bind reports its own missing id.
      LayoutPurchaseSuccessBinding binding_purchaseSuccessLayout =
          LayoutPurchaseSuccessBinding.bind(purchaseSuccessLayout);

      id = R.id.subs_plan_layout;
      View subsPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (subsPlanLayout == null) {
        break missingId;
      }
      // The last check; after it only the root cast can fail.
      LayoutSubscriptionPlansBinding binding_subsPlanLayout =
          LayoutSubscriptionPlansBinding.bind(subsPlanLayout);

      // The ScrollView cast is done last, after every child and nested binding has succeeded.
      return new DialogBuySubscriptionBinding((ScrollView) rootView, binding_billingAnimationLayout,
          buttonPlanLifetime, buttonPlanYearly, buttonsLayout, buyBillingErrorText, buyExit,
          planHelperTitle, binding_planIncludesLayout, binding_purchaseSuccessLayout,
          binding_subsPlanLayout);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "Missing required view with ID: com.veldatia.carpm_mechanic:id/subs_plan_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
