package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_new_subscription. Every field is non-null and points into the
 * one view tree passed to bind(). If any required id is missing from the layout, bind() throws, so
 * no binding is ever built partly filled. The references belong to that inflated tree: a fresh
 * inflate gives new views, and this object must not be reused for another tree.
 */
public final class ActivityNewSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which fulfils the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonBuyNow;

  @NonNull
  public final Button buttonPlanLifetime;

  @NonNull
  public final Button buttonPlanYearly;

  @NonNull
  public final TextView colon1;

  @NonNull
  public final TextView colon2;

  @NonNull
  public final TextView compareHeader;

  @NonNull
  public final ConstraintLayout compareLayout;

  /**
   * Typed as plain View, so any widget type under divider_plans will bind without a cast.
   */
  @NonNull
  public final View dividerPlans;

  @NonNull
  public final TextView headerPendingPayment;

  @NonNull
  public final TextView headerPlans;

  @NonNull
  public final TextView headerSelectPlan;

  @NonNull
  public final TextView headerSubtext;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView hourValue;

  @NonNull
  public final TextView lifetimeText;

  @NonNull
  public final MaterialCardView limitedOfferLayout;

  @NonNull
  public final TextView limitedOfferText;

  @NonNull
  public final TextView limitedOfferTitle1;

  @NonNull
  public final TextView limitedOfferTitle2;

  @NonNull
  public final TextView limitedOfferValidText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView minuteValue;

  @NonNull
  public final TextView planAdvancedFeatures;

  @NonNull
  public final LinearLayout planAdvancedHeaderLayout;

  /**
   * FrameLayout container; planAdvancedLayout1 is a separate ConstraintLayout with its own id. The
   * two are different views, and both must exist in the layout.
   */
  @NonNull
  public final FrameLayout planAdvancedLayout;

  @NonNull
  public final ConstraintLayout planAdvancedLayout1;

  @NonNull
  public final TextView planAdvancedNewPrice;

  @NonNull
  public final TextView planAdvancedOffer;

  @NonNull
  public final TextView planAdvancedOldPrice;

  @NonNull
  public final TextView planAdvancedPrice;

  @NonNull
  public final LinearLayout planAdvancedPriceForeign;

  @NonNull
  public final LinearLayout planAdvancedPriceLayout;

  /**
   * One RadioButton per plan group, each looked up by its own id. This binding does not group
   * them, so any check that only one is selected has to be handled by the code that uses them.
   */
  @NonNull
  public final RadioButton planAdvancedRadioButton;

  @NonNull
  public final TextView planAdvancedRecommended;

  @NonNull
  public final TextView planAdvancedValidity;

  @NonNull
  public final TextView planCongrats;

  @NonNull
  public final TextView planExpiryDate;

  @NonNull
  public final LinearLayout planFunctionsLayout;

  @NonNull
  public final TextView planHeader;

  @NonNull
  public final LinearLayout planHeaderLayout;

  @NonNull
  public final ConstraintLayout planIncludedHeaderLayout;

  @NonNull
  public final LinearLayout planIncludedLayout;

  @NonNull
  public final ConstraintLayout planLayout;

  @NonNull
  public final TextView planLiteFeatures;

  @NonNull
  public final LinearLayout planLiteHeaderLayout;

  /**
   * The lite plan uses the same set of views as the advanced and standard plans. Code that handles
   * the three plans in parallel depends on each group having matching members.
   */
  @NonNull
  public final FrameLayout planLiteLayout;

  @NonNull
  public final ConstraintLayout planLiteLayout1;

  @NonNull
  public final TextView planLiteNewPrice;

  @NonNull
  public final TextView planLiteOffer;

  @NonNull
  public final TextView planLiteOldPrice;

  @NonNull
  public final TextView planLitePrice;

  @NonNull
  public final LinearLayout planLitePriceForeign;

  @NonNull
  public final LinearLayout planLitePriceLayout;

  @NonNull
  public final RadioButton planLiteRadioButton;

  @NonNull
  public final TextView planLiteRecommended;

  @NonNull
  public final TextView planLiteValidity;

  @NonNull
  public final TextView planNote;

  @NonNull
  public final LinearLayout planPaymentPendingLayout;

  @NonNull
  public final TextView planStandardFeatures;

  @NonNull
  public final LinearLayout planStandardHeaderLayout;

  /**
   * Standard plan group. Its ids follow the plan_standard_* pattern, just as the other two groups
   * follow plan_lite_* and plan_advanced_*.
   */
  @NonNull
  public final FrameLayout planStandardLayout;

  @NonNull
  public final ConstraintLayout planStandardLayout1;

  @NonNull
  public final TextView planStandardNewPrice;

  @NonNull
  public final TextView planStandardOffer;

  @NonNull
  public final TextView planStandardOldPrice;

  @NonNull
  public final TextView planStandardPrice;

  @NonNull
  public final LinearLayout planStandardPriceForeign;

  @NonNull
  public final LinearLayout planStandardPriceLayout;

  @NonNull
  public final RadioButton planStandardRadioButton;

  @NonNull
  public final TextView planStandardRecommended;

  @NonNull
  public final TextView planStandardValidity;

  @NonNull
  public final TextView planStartDate;

  @NonNull
  public final LinearLayout plansLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView star1Note;

  @NonNull
  public final TextView star2Note;

  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final LinearLayout subscribedLayout;

  /**
   * SwitchCompat from AppCompat. The layout must use that class or a subclass under this id,
   * because the generic lookup casts to the declared type.
   */
  @NonNull
  public final SwitchCompat switchPlanButton;

  @NonNull
  public final LinearLayout switchPlanLayout;

  @NonNull
  public final TextView textPendingPayment;

  @NonNull
  public final TextView yearlyText;

  /**
   * Private: instances come only from bind(), which has already checked every argument for null.
   * Field order and argument order must match the call at the end of bind().
   */
  private ActivityNewSubscriptionBinding(@NonNull ScrollView rootView, @NonNull Button buttonBuyNow,
      @NonNull Button buttonPlanLifetime, @NonNull Button buttonPlanYearly,
      @NonNull TextView colon1, @NonNull TextView colon2, @NonNull TextView compareHeader,
      @NonNull ConstraintLayout compareLayout, @NonNull View dividerPlans,
      @NonNull TextView headerPendingPayment, @NonNull TextView headerPlans,
      @NonNull TextView headerSelectPlan, @NonNull TextView headerSubtext,
      @NonNull TextView hourText, @NonNull TextView hourValue, @NonNull TextView lifetimeText,
      @NonNull MaterialCardView limitedOfferLayout, @NonNull TextView limitedOfferText,
      @NonNull TextView limitedOfferTitle1, @NonNull TextView limitedOfferTitle2,
      @NonNull TextView limitedOfferValidText, @NonNull TextView minuteText,
      @NonNull TextView minuteValue, @NonNull TextView planAdvancedFeatures,
      @NonNull LinearLayout planAdvancedHeaderLayout, @NonNull FrameLayout planAdvancedLayout,
      @NonNull ConstraintLayout planAdvancedLayout1, @NonNull TextView planAdvancedNewPrice,
      @NonNull TextView planAdvancedOffer, @NonNull TextView planAdvancedOldPrice,
      @NonNull TextView planAdvancedPrice, @NonNull LinearLayout planAdvancedPriceForeign,
      @NonNull LinearLayout planAdvancedPriceLayout, @NonNull RadioButton planAdvancedRadioButton,
      @NonNull TextView planAdvancedRecommended, @NonNull TextView planAdvancedValidity,
      @NonNull TextView planCongrats, @NonNull TextView planExpiryDate,
      @NonNull LinearLayout planFunctionsLayout, @NonNull TextView planHeader,
      @NonNull LinearLayout planHeaderLayout, @NonNull ConstraintLayout planIncludedHeaderLayout,
      @NonNull LinearLayout planIncludedLayout, @NonNull ConstraintLayout planLayout,
      @NonNull TextView planLiteFeatures, @NonNull LinearLayout planLiteHeaderLayout,
      @NonNull FrameLayout planLiteLayout, @NonNull ConstraintLayout planLiteLayout1,
      @NonNull TextView planLiteNewPrice, @NonNull TextView planLiteOffer,
      @NonNull TextView planLiteOldPrice, @NonNull TextView planLitePrice,
      @NonNull LinearLayout planLitePriceForeign, @NonNull LinearLayout planLitePriceLayout,
      @NonNull RadioButton planLiteRadioButton, @NonNull TextView planLiteRecommended,
      @NonNull TextView planLiteValidity, @NonNull TextView planNote,
      @NonNull LinearLayout planPaymentPendingLayout, @NonNull TextView planStandardFeatures,
      @NonNull LinearLayout planStandardHeaderLayout, @NonNull FrameLayout planStandardLayout,
      @NonNull ConstraintLayout planStandardLayout1, @NonNull TextView planStandardNewPrice,
      @NonNull TextView planStandardOffer, @NonNull TextView planStandardOldPrice,
      @NonNull TextView planStandardPrice, @NonNull LinearLayout planStandardPriceForeign,
      @NonNull LinearLayout planStandardPriceLayout, @NonNull RadioButton planStandardRadioButton,
      @NonNull TextView planStandardRecommended, @NonNull TextView planStandardValidity,
      @NonNull TextView planStartDate, @NonNull LinearLayout plansLayout,
      @NonNull TextView secondText, @NonNull TextView secondValue, @NonNull TextView star1Note,
      @NonNull TextView star2Note, @NonNull ConstraintLayout subLayout,
      @NonNull LinearLayout subscribedLayout, @NonNull SwitchCompat switchPlanButton,
      @NonNull LinearLayout switchPlanLayout, @NonNull TextView textPendingPayment,
      @NonNull TextView yearlyText) {
    this.rootView = rootView;
    this.buttonBuyNow = buttonBuyNow;
    this.buttonPlanLifetime = buttonPlanLifetime;
    this.buttonPlanYearly = buttonPlanYearly;
    this.colon1 = colon1;
    this.colon2 = colon2;
    this.compareHeader = compareHeader;
    this.compareLayout = compareLayout;
    this.dividerPlans = dividerPlans;
    this.headerPendingPayment = headerPendingPayment;
    this.headerPlans = headerPlans;
    this.headerSelectPlan = headerSelectPlan;
    this.headerSubtext = headerSubtext;
    this.hourText = hourText;
    this.hourValue = hourValue;
    this.lifetimeText = lifetimeText;
    this.limitedOfferLayout = limitedOfferLayout;
    this.limitedOfferText = limitedOfferText;
    this.limitedOfferTitle1 = limitedOfferTitle1;
    this.limitedOfferTitle2 = limitedOfferTitle2;
    this.limitedOfferValidText = limitedOfferValidText;
    this.minuteText = minuteText;
    this.minuteValue = minuteValue;
    this.planAdvancedFeatures = planAdvancedFeatures;
    this.planAdvancedHeaderLayout = planAdvancedHeaderLayout;
    this.planAdvancedLayout = planAdvancedLayout;
    this.planAdvancedLayout1 = planAdvancedLayout1;
    this.planAdvancedNewPrice = planAdvancedNewPrice;
    this.planAdvancedOffer = planAdvancedOffer;
    this.planAdvancedOldPrice = planAdvancedOldPrice;
    this.planAdvancedPrice = planAdvancedPrice;
    this.planAdvancedPriceForeign = planAdvancedPriceForeign;
    this.planAdvancedPriceLayout = planAdvancedPriceLayout;
    this.planAdvancedRadioButton = planAdvancedRadioButton;
    this.planAdvancedRecommended = planAdvancedRecommended;
    this.planAdvancedValidity = planAdvancedValidity;
    this.planCongrats = planCongrats;
    this.planExpiryDate = planExpiryDate;
    this.planFunctionsLayout = planFunctionsLayout;
    this.planHeader = planHeader;
    this.planHeaderLayout = planHeaderLayout;
    this.planIncludedHeaderLayout = planIncludedHeaderLayout;
    this.planIncludedLayout = planIncludedLayout;
    this.planLayout = planLayout;
    this.planLiteFeatures = planLiteFeatures;
    this.planLiteHeaderLayout = planLiteHeaderLayout;
    this.planLiteLayout = planLiteLayout;
    this.planLiteLayout1 = planLiteLayout1;
    this.planLiteNewPrice = planLiteNewPrice;
    this.planLiteOffer = planLiteOffer;
    this.planLiteOldPrice = planLiteOldPrice;
    this.planLitePrice = planLitePrice;
    this.planLitePriceForeign = planLitePriceForeign;
    this.planLitePriceLayout = planLitePriceLayout;
    this.planLiteRadioButton = planLiteRadioButton;
    this.planLiteRecommended = planLiteRecommended;
    this.planLiteValidity = planLiteValidity;
    this.planNote = planNote;
    this.planPaymentPendingLayout = planPaymentPendingLayout;
    this.planStandardFeatures = planStandardFeatures;
    this.planStandardHeaderLayout = planStandardHeaderLayout;
    this.planStandardLayout = planStandardLayout;
    this.planStandardLayout1 = planStandardLayout1;
    this.planStandardNewPrice = planStandardNewPrice;
    this.planStandardOffer = planStandardOffer;
    this.planStandardOldPrice = planStandardOldPrice;
    this.planStandardPrice = planStandardPrice;
    this.planStandardPriceForeign = planStandardPriceForeign;
    this.planStandardPriceLayout = planStandardPriceLayout;
    this.planStandardRadioButton = planStandardRadioButton;
    this.planStandardRecommended = planStandardRecommended;
    this.planStandardValidity = planStandardValidity;
    this.planStartDate = planStartDate;
    this.plansLayout = plansLayout;
    this.secondText = secondText;
    this.secondValue = secondValue;
    this.star1Note = star1Note;
    this.star2Note = star2Note;
    this.subLayout = subLayout;
    this.subscribedLayout = subscribedLayout;
    this.switchPlanButton = switchPlanButton;
    this.switchPlanLayout = switchPlanLayout;
    this.textPendingPayment = textPendingPayment;
    this.yearlyText = yearlyText;
  }

  /**
   * Returns the ScrollView at the top of the layout. This is the view to hand to setContentView or
   * to return from onCreateView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. The root's layout_*
    // attributes from the XML are dropped, and the caller must add its own params if it attaches
    // the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here. This still lets the inflater build layout params
    // from parent. Attaching is then done separately below, so the same code path serves both
    // cases.
    View root = inflater.inflate(R.layout.activity_new_subscription, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    // The @Nullable on parent only holds when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs on root, not on parent. This way the lookups are limited to this layout's own
    // tree even after it has been added to a larger hierarchy.
    return bind(root);
  }

  /**
   * Can be called on a view that was inflated elsewhere, for example by setContentView or an
   * adapter. It needs all the ids listed below to be present under rootView, and the root to be a
   * ScrollView.
   */
  @NonNull
  public static ActivityNewSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the shared error path after the block. Only a
    // run where every view is found reaches the return.
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null, id still holds the
      // failing resource. The error message below then names that view. Keep this assign-then-find
      // order if lookups are added or moved.
      id = R.id.button_buy_now;
      // findChildViewById searches the descendants of rootView, not rootView itself. An id placed
      // on the root element would not be found here.
      Button buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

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

      id = R.id.colon_1;
      TextView colon1 = ViewBindings.findChildViewById(rootView, id);
      if (colon1 == null) {
        break missingId;
      }

      id = R.id.colon_2;
      TextView colon2 = ViewBindings.findChildViewById(rootView, id);
      if (colon2 == null) {
        break missingId;
      }

      id = R.id.compare_header;
      TextView compareHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareHeader == null) {
        break missingId;
      }

      id = R.id.compare_layout;
      ConstraintLayout compareLayout = ViewBindings.findChildViewById(rootView, id);
      if (compareLayout == null) {
        break missingId;
      }

      id = R.id.divider_plans;
      View dividerPlans = ViewBindings.findChildViewById(rootView, id);
      if (dividerPlans == null) {
        break missingId;
      }

      id = R.id.header_pending_payment;
      TextView headerPendingPayment = ViewBindings.findChildViewById(rootView, id);
      if (headerPendingPayment == null) {
        break missingId;
      }

      id = R.id.header_plans;
      TextView headerPlans = ViewBindings.findChildViewById(rootView, id);
      if (headerPlans == null) {
        break missingId;
      }

      id = R.id.header_select_plan;
      TextView headerSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectPlan == null) {
        break missingId;
      }

      id = R.id.header_subtext;
      TextView headerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtext == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.hour_value;
      TextView hourValue = ViewBindings.findChildViewById(rootView, id);
      if (hourValue == null) {
        break missingId;
      }

      id = R.id.lifetime_text;
      TextView lifetimeText = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeText == null) {
        break missingId;
      }

      id = R.id.limited_offer_layout;
      MaterialCardView limitedOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferLayout == null) {
        break missingId;
      }

      id = R.id.limited_offer_text;
      TextView limitedOfferText = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferText == null) {
        break missingId;
      }

      id = R.id.limited_offer_title_1;
      TextView limitedOfferTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferTitle1 == null) {
        break missingId;
      }

      id = R.id.limited_offer_title_2;
      TextView limitedOfferTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferTitle2 == null) {
        break missingId;
      }

      id = R.id.limited_offer_valid_text;
      TextView limitedOfferValidText = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferValidText == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.minute_value;
      TextView minuteValue = ViewBindings.findChildViewById(rootView, id);
      if (minuteValue == null) {
        break missingId;
      }

      id = R.id.plan_advanced_features;
      TextView planAdvancedFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedFeatures == null) {
        break missingId;
      }

      id = R.id.plan_advanced_header_layout;
      LinearLayout planAdvancedHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_advanced_layout;
      FrameLayout planAdvancedLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedLayout == null) {
        break missingId;
      }

      id = R.id.plan_advanced_layout_1;
      ConstraintLayout planAdvancedLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedLayout1 == null) {
        break missingId;
      }

      id = R.id.plan_advanced_new_price;
      TextView planAdvancedNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedNewPrice == null) {
        break missingId;
      }

      id = R.id.plan_advanced_offer;
      TextView planAdvancedOffer = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedOffer == null) {
        break missingId;
      }

      id = R.id.plan_advanced_old_price;
      TextView planAdvancedOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedOldPrice == null) {
        break missingId;
      }

      id = R.id.plan_advanced_price;
      TextView planAdvancedPrice = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedPrice == null) {
        break missingId;
      }

      id = R.id.plan_advanced_price_foreign;
      LinearLayout planAdvancedPriceForeign = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedPriceForeign == null) {
        break missingId;
      }

      id = R.id.plan_advanced_price_layout;
      LinearLayout planAdvancedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedPriceLayout == null) {
        break missingId;
      }

      // The id name is mixed case (plan_advanced_radioButton), so the field name comes from it as
      // written. Renaming the id in XML changes both the R constant and this field.
      id = R.id.plan_advanced_radioButton;
      RadioButton planAdvancedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedRadioButton == null) {
        break missingId;
      }

      id = R.id.plan_advanced_recommended;
      TextView planAdvancedRecommended = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedRecommended == null) {
        break missingId;
      }

      id = R.id.plan_advanced_validity;
      TextView planAdvancedValidity = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedValidity == null) {
        break missingId;
      }

      id = R.id.plan_congrats;
      TextView planCongrats = ViewBindings.findChildViewById(rootView, id);
      if (planCongrats == null) {
        break missingId;
      }

      id = R.id.plan_expiry_date;
      TextView planExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (planExpiryDate == null) {
        break missingId;
      }

      id = R.id.plan_functions_layout;
      LinearLayout planFunctionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (planFunctionsLayout == null) {
        break missingId;
      }

      id = R.id.plan_header;
      TextView planHeader = ViewBindings.findChildViewById(rootView, id);
      if (planHeader == null) {
        break missingId;
      }

      id = R.id.plan_header_layout;
      LinearLayout planHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_included_header_layout;
      ConstraintLayout planIncludedHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planIncludedHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_included_layout;
      LinearLayout planIncludedLayout = ViewBindings.findChildViewById(rootView, id);
      if (planIncludedLayout == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      ConstraintLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_features;
      TextView planLiteFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planLiteFeatures == null) {
        break missingId;
      }

      id = R.id.plan_lite_header_layout;
      LinearLayout planLiteHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLiteHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_layout;
      FrameLayout planLiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLiteLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_layout_1;
      ConstraintLayout planLiteLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (planLiteLayout1 == null) {
        break missingId;
      }

      id = R.id.plan_lite_new_price;
      TextView planLiteNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (planLiteNewPrice == null) {
        break missingId;
      }

      id = R.id.plan_lite_offer;
      TextView planLiteOffer = ViewBindings.findChildViewById(rootView, id);
      if (planLiteOffer == null) {
        break missingId;
      }

      id = R.id.plan_lite_old_price;
      TextView planLiteOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (planLiteOldPrice == null) {
        break missingId;
      }

      id = R.id.plan_lite_price;
      TextView planLitePrice = ViewBindings.findChildViewById(rootView, id);
      if (planLitePrice == null) {
        break missingId;
      }

      id = R.id.plan_lite_price_foreign;
      LinearLayout planLitePriceForeign = ViewBindings.findChildViewById(rootView, id);
      if (planLitePriceForeign == null) {
        break missingId;
      }

      id = R.id.plan_lite_price_layout;
      LinearLayout planLitePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLitePriceLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_radioButton;
      RadioButton planLiteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (planLiteRadioButton == null) {
        break missingId;
      }

      id = R.id.plan_lite_recommended;
      TextView planLiteRecommended = ViewBindings.findChildViewById(rootView, id);
      if (planLiteRecommended == null) {
        break missingId;
      }

      id = R.id.plan_lite_validity;
      TextView planLiteValidity = ViewBindings.findChildViewById(rootView, id);
      if (planLiteValidity == null) {
        break missingId;
      }

      id = R.id.plan_note;
      TextView planNote = ViewBindings.findChildViewById(rootView, id);
      if (planNote == null) {
        break missingId;
      }

      id = R.id.plan_payment_pending_layout;
      LinearLayout planPaymentPendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (planPaymentPendingLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_features;
      TextView planStandardFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planStandardFeatures == null) {
        break missingId;
      }

      id = R.id.plan_standard_header_layout;
      LinearLayout planStandardHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_layout;
      FrameLayout planStandardLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_layout_1;
      ConstraintLayout planStandardLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (planStandardLayout1 == null) {
        break missingId;
      }

      id = R.id.plan_standard_new_price;
      TextView planStandardNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (planStandardNewPrice == null) {
        break missingId;
      }

      id = R.id.plan_standard_offer;
      TextView planStandardOffer = ViewBindings.findChildViewById(rootView, id);
      if (planStandardOffer == null) {
        break missingId;
      }

      id = R.id.plan_standard_old_price;
      TextView planStandardOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (planStandardOldPrice == null) {
        break missingId;
      }

      id = R.id.plan_standard_price;
      TextView planStandardPrice = ViewBindings.findChildViewById(rootView, id);
      if (planStandardPrice == null) {
        break missingId;
      }

      id = R.id.plan_standard_price_foreign;
      LinearLayout planStandardPriceForeign = ViewBindings.findChildViewById(rootView, id);
      if (planStandardPriceForeign == null) {
        break missingId;
      }

      id = R.id.plan_standard_price_layout;
      LinearLayout planStandardPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardPriceLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_radioButton;
      RadioButton planStandardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (planStandardRadioButton == null) {
        break missingId;
      }

      id = R.id.plan_standard_recommended;
      TextView planStandardRecommended = ViewBindings.findChildViewById(rootView, id);
      if (planStandardRecommended == null) {
        break missingId;
      }

      id = R.id.plan_standard_validity;
      TextView planStandardValidity = ViewBindings.findChildViewById(rootView, id);
      if (planStandardValidity == null) {
        break missingId;
      }

      id = R.id.plan_start_date;
      TextView planStartDate = ViewBindings.findChildViewById(rootView, id);
      if (planStartDate == null) {
        break missingId;
      }

      id = R.id.plans_layout;
      LinearLayout plansLayout = ViewBindings.findChildViewById(rootView, id);
      if (plansLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.star_1_note;
      TextView star1Note = ViewBindings.findChildViewById(rootView, id);
      if (star1Note == null) {
        break missingId;
      }

      id = R.id.star_2_note;
      TextView star2Note = ViewBindings.findChildViewById(rootView, id);
      if (star2Note == null) {
        break missingId;
      }

      id = R.id.sub_layout;
      ConstraintLayout subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.subscribed_layout;
      LinearLayout subscribedLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribedLayout == null) {
        break missingId;
      }

      id = R.id.switch_plan_button;
      SwitchCompat switchPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (switchPlanButton == null) {
        break missingId;
      }

      id = R.id.switch_plan_layout;
      LinearLayout switchPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchPlanLayout == null) {
        break missingId;
      }

      id = R.id.text_pending_payment;
      TextView textPendingPayment = ViewBindings.findChildViewById(rootView, id);
      if (textPendingPayment == null) {
        break missingId;
      }

      id = R.id.yearly_text;
      TextView yearlyText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyText == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ScrollView. A different root type fails
      // here with ClassCastException, not the missing-view error. getRoot() relies on the same
      // type.
      return new ActivityNewSubscriptionBinding((ScrollView) rootView, buttonBuyNow,
          buttonPlanLifetime, buttonPlanYearly, colon1, colon2, compareHeader, compareLayout,
          dividerPlans, headerPendingPayment, headerPlans, headerSelectPlan, headerSubtext,
          hourText, hourValue, lifetimeText, limitedOfferLayout, limitedOfferText,
          limitedOfferTitle1, limitedOfferTitle2, limitedOfferValidText, minuteText, minuteValue,
          planAdvancedFeatures, planAdvancedHeaderLayout, planAdvancedLayout, planAdvancedLayout1,
          planAdvancedNewPrice, planAdvancedOffer, planAdvancedOldPrice, planAdvancedPrice,
          planAdvancedPriceForeign, planAdvancedPriceLayout, planAdvancedRadioButton,
          planAdvancedRecommended, planAdvancedValidity, planCongrats, planExpiryDate,
          planFunctionsLayout, planHeader, planHeaderLayout, planIncludedHeaderLayout,
          planIncludedLayout, planLayout, planLiteFeatures, planLiteHeaderLayout, planLiteLayout,
          planLiteLayout1, planLiteNewPrice, planLiteOffer, planLiteOldPrice, planLitePrice,
          planLitePriceForeign, planLitePriceLayout, planLiteRadioButton, planLiteRecommended,
          planLiteValidity, planNote, planPaymentPendingLayout, planStandardFeatures,
          planStandardHeaderLayout, planStandardLayout, planStandardLayout1, planStandardNewPrice,
          planStandardOffer, planStandardOldPrice, planStandardPrice, planStandardPriceForeign,
          planStandardPriceLayout, planStandardRadioButton, planStandardRecommended,
          planStandardValidity, planStartDate, plansLayout, secondText, secondValue, star1Note,
          star2Note, subLayout, subscribedLayout, switchPlanButton, switchPlanLayout,
          textPendingPayment, yearlyText);
    }
    // This is only reached through a break, so id is always the last id tried, which is the first
    // one not found. Checks run in the order written, so a layout missing several ids reports only
    // the first of them.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null. Callers never receive a binding
    // with null fields, and a layout mismatch surfaces at bind time, not later at first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
