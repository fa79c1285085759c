package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to every child of layout_subscription_plans so callers skip repeated
 * findViewById lookups. All fields are final and non-null: an instance exists only after bind has
 * found every required view, so no field needs a null check.
 */
public final class LayoutSubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lifetimeText;

  @NonNull
  public final TextView planAdvancedFeatures;

  @NonNull
  public final FrameLayout planAdvancedFrameLayout;

  @NonNull
  public final LinearLayout planAdvancedHeaderLayout;

  @NonNull
  public final ConstraintLayout planAdvancedLayout;

  @NonNull
  public final TextView planAdvancedNewPrice;

  @NonNull
  public final TextView planAdvancedOffer;

  @NonNull
  public final TextView planAdvancedOldPrice;

  @NonNull
  public final LinearLayout planAdvancedPrice;

  @NonNull
  public final LinearLayout planAdvancedPriceLayout;

  @NonNull
  public final RadioButton planAdvancedRadioButton;

  @NonNull
  public final TextView planAdvancedRecommended;

  @NonNull
  public final TextView planAdvancedValidity;

  @NonNull
  public final LinearLayout planHeaderLayout;

  @NonNull
  public final TextView planHeaderSubtext;

  @NonNull
  public final TextView planHeaderTitle;

  @NonNull
  public final TextView planLiteFeatures;

  @NonNull
  public final FrameLayout planLiteFrameLayout;

  @NonNull
  public final LinearLayout planLiteHeaderLayout;

  @NonNull
  public final ConstraintLayout planLiteLayout;

  @NonNull
  public final TextView planLiteNewPrice;

  @NonNull
  public final TextView planLiteOffer;

  @NonNull
  public final TextView planLiteOldPrice;

  @NonNull
  public final LinearLayout planLitePrice;

  @NonNull
  public final LinearLayout planLitePriceLayout;

  @NonNull
  public final RadioButton planLiteRadioButton;

  @NonNull
  public final TextView planLiteRecommended;

  @NonNull
  public final TextView planLiteValidity;

  @NonNull
  public final LinearLayout planSelectLayout;

  @NonNull
  public final TextView planStandardFeatures;

  @NonNull
  public final FrameLayout planStandardFrameLayout;

  @NonNull
  public final LinearLayout planStandardHeaderLayout;

  @NonNull
  public final ConstraintLayout planStandardLayout;

  @NonNull
  public final TextView planStandardNewPrice;

  @NonNull
  public final TextView planStandardOffer;

  @NonNull
  public final TextView planStandardOldPrice;

  @NonNull
  public final LinearLayout planStandardPrice;

  @NonNull
  public final LinearLayout planStandardPriceLayout;

  @NonNull
  public final RadioButton planStandardRadioButton;

  @NonNull
  public final TextView planStandardRecommended;

  @NonNull
  public final TextView planStandardValidity;

  /**
   * This is the same object as rootView: the root ConstraintLayout carries the
   * subscription_plans_layout id, so bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout subscriptionPlansLayout;

  @NonNull
  public final SwitchCompat switchPlanButton;

  @NonNull
  public final LinearLayout switchPlanLayout;

  @NonNull
  public final TextView yearlyText;

  /**
   * Private so that bind is the only way to build an instance. Callers can never see a partly
   * filled binding, because bind checks every view before this runs.
   */
  private LayoutSubscriptionPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lifetimeText, @NonNull TextView planAdvancedFeatures,
      @NonNull FrameLayout planAdvancedFrameLayout,
      @NonNull LinearLayout planAdvancedHeaderLayout,
      @NonNull ConstraintLayout planAdvancedLayout, @NonNull TextView planAdvancedNewPrice,
      @NonNull TextView planAdvancedOffer, @NonNull TextView planAdvancedOldPrice,
      @NonNull LinearLayout planAdvancedPrice, @NonNull LinearLayout planAdvancedPriceLayout,
      @NonNull RadioButton planAdvancedRadioButton, @NonNull TextView planAdvancedRecommended,
      @NonNull TextView planAdvancedValidity, @NonNull LinearLayout planHeaderLayout,
      @NonNull TextView planHeaderSubtext, @NonNull TextView planHeaderTitle,
      @NonNull TextView planLiteFeatures, @NonNull FrameLayout planLiteFrameLayout,
      @NonNull LinearLayout planLiteHeaderLayout, @NonNull ConstraintLayout planLiteLayout,
      @NonNull TextView planLiteNewPrice, @NonNull TextView planLiteOffer,
      @NonNull TextView planLiteOldPrice, @NonNull LinearLayout planLitePrice,
      @NonNull LinearLayout planLitePriceLayout, @NonNull RadioButton planLiteRadioButton,
      @NonNull TextView planLiteRecommended, @NonNull TextView planLiteValidity,
      @NonNull LinearLayout planSelectLayout, @NonNull TextView planStandardFeatures,
      @NonNull FrameLayout planStandardFrameLayout,
      @NonNull LinearLayout planStandardHeaderLayout, @NonNull ConstraintLayout planStandardLayout,
      @NonNull TextView planStandardNewPrice, @NonNull TextView planStandardOffer,
      @NonNull TextView planStandardOldPrice, @NonNull LinearLayout planStandardPrice,
      @NonNull LinearLayout planStandardPriceLayout,
      @NonNull RadioButton planStandardRadioButton, @NonNull TextView planStandardRecommended,
      @NonNull TextView planStandardValidity, @NonNull ConstraintLayout subscriptionPlansLayout,
      @NonNull SwitchCompat switchPlanButton, @NonNull LinearLayout switchPlanLayout,
      @NonNull TextView yearlyText) {
    this.rootView = rootView;
    this.lifetimeText = lifetimeText;
    this.planAdvancedFeatures = planAdvancedFeatures;
    this.planAdvancedFrameLayout = planAdvancedFrameLayout;
    this.planAdvancedHeaderLayout = planAdvancedHeaderLayout;
    this.planAdvancedLayout = planAdvancedLayout;
    this.planAdvancedNewPrice = planAdvancedNewPrice;
    this.planAdvancedOffer = planAdvancedOffer;
    this.planAdvancedOldPrice = planAdvancedOldPrice;
    this.planAdvancedPrice = planAdvancedPrice;
    this.planAdvancedPriceLayout = planAdvancedPriceLayout;
    this.planAdvancedRadioButton = planAdvancedRadioButton;
    this.planAdvancedRecommended = planAdvancedRecommended;
    this.planAdvancedValidity = planAdvancedValidity;
    this.planHeaderLayout = planHeaderLayout;
    this.planHeaderSubtext = planHeaderSubtext;
    this.planHeaderTitle = planHeaderTitle;
    this.planLiteFeatures = planLiteFeatures;
    this.planLiteFrameLayout = planLiteFrameLayout;
    this.planLiteHeaderLayout = planLiteHeaderLayout;
    this.planLiteLayout = planLiteLayout;
    this.planLiteNewPrice = planLiteNewPrice;
    this.planLiteOffer = planLiteOffer;
    this.planLiteOldPrice = planLiteOldPrice;
    this.planLitePrice = planLitePrice;
    this.planLitePriceLayout = planLitePriceLayout;
    this.planLiteRadioButton = planLiteRadioButton;
    this.planLiteRecommended = planLiteRecommended;
    this.planLiteValidity = planLiteValidity;
    this.planSelectLayout = planSelectLayout;
    this.planStandardFeatures = planStandardFeatures;
    this.planStandardFrameLayout = planStandardFrameLayout;
    this.planStandardHeaderLayout = planStandardHeaderLayout;
    this.planStandardLayout = planStandardLayout;
    this.planStandardNewPrice = planStandardNewPrice;
    this.planStandardOffer = planStandardOffer;
    this.planStandardOldPrice = planStandardOldPrice;
    this.planStandardPrice = planStandardPrice;
    this.planStandardPriceLayout = planStandardPriceLayout;
    this.planStandardRadioButton = planStandardRadioButton;
    this.planStandardRecommended = planStandardRecommended;
    this.planStandardValidity = planStandardValidity;
    this.subscriptionPlansLayout = subscriptionPlansLayout;
    this.switchPlanButton = switchPlanButton;
    this.switchPlanLayout = switchPlanLayout;
    this.yearlyText = yearlyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true, so that the root view
    // rather than the parent comes back. The parent is still passed so the root's layout params
    // get built for it. The view is then added by hand below.
    View root = inflater.inflate(R.layout.layout_subscription_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionPlansBinding bind(@NonNull View rootView) {
    // Generated lookup: each missing child breaks out with its id for the error message.
    int id;
    // Every lookup is inside this labeled block. A successful pass returns from inside it, so the
    // code after the block runs only when some lookup failed and id holds the failing id.
    missingId: {
      id = R.id.lifetime_text;
      TextView lifetimeText = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeText == null) {
        break missingId;
      }

      id = R.id.plan_advanced_features;
      TextView planAdvancedFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedFeatures == null) {
        break missingId;
      }

      id = R.id.plan_advanced_frameLayout;
      FrameLayout planAdvancedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedFrameLayout == null) {
        break missingId;
      }

      id = R.id.plan_advanced_header_layout;
      LinearLayout planAdvancedHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_advanced_layout;
      ConstraintLayout planAdvancedLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedLayout == null) {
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
      LinearLayout planAdvancedPrice = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedPrice == null) {
        break missingId;
      }

      id = R.id.plan_advanced_price_layout;
      LinearLayout planAdvancedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (planAdvancedPriceLayout == null) {
        break missingId;
      }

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

      id = R.id.plan_header_layout;
      LinearLayout planHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_header_subtext;
      TextView planHeaderSubtext = ViewBindings.findChildViewById(rootView, id);
      if (planHeaderSubtext == null) {
        break missingId;
      }

      id = R.id.plan_header_title;
      TextView planHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (planHeaderTitle == null) {
        break missingId;
      }

      id = R.id.plan_lite_features;
      TextView planLiteFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planLiteFeatures == null) {
        break missingId;
      }

      id = R.id.plan_lite_frameLayout;
      FrameLayout planLiteFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLiteFrameLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_header_layout;
      LinearLayout planLiteHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLiteHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_lite_layout;
      ConstraintLayout planLiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLiteLayout == null) {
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
      LinearLayout planLitePrice = ViewBindings.findChildViewById(rootView, id);
      if (planLitePrice == null) {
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

      id = R.id.plan_select_layout;
      LinearLayout planSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (planSelectLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_features;
      TextView planStandardFeatures = ViewBindings.findChildViewById(rootView, id);
      if (planStandardFeatures == null) {
        break missingId;
      }

      id = R.id.plan_standard_frameLayout;
      FrameLayout planStandardFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardFrameLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_header_layout;
      LinearLayout planStandardHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.plan_standard_layout;
      ConstraintLayout planStandardLayout = ViewBindings.findChildViewById(rootView, id);
      if (planStandardLayout == null) {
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
      LinearLayout planStandardPrice = ViewBindings.findChildViewById(rootView, id);
      if (planStandardPrice == null) {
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

      // No lookup here: the root itself is this view. If the root tag in the layout stops being a
      // ConstraintLayout, this line fails with a ClassCastException rather than the missing-view
      // message.
      ConstraintLayout subscriptionPlansLayout = (ConstraintLayout) rootView;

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

      id = R.id.yearly_text;
      TextView yearlyText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many parameters share
      // a type, such as TextView and LinearLayout, so a swap would still compile but bind the
      // wrong views.
      return new LayoutSubscriptionPlansBinding((ConstraintLayout) rootView, lifetimeText,
          planAdvancedFeatures, planAdvancedFrameLayout, planAdvancedHeaderLayout,
          planAdvancedLayout, planAdvancedNewPrice, planAdvancedOffer, planAdvancedOldPrice,
          planAdvancedPrice, planAdvancedPriceLayout, planAdvancedRadioButton,
          planAdvancedRecommended, planAdvancedValidity, planHeaderLayout, planHeaderSubtext,
          planHeaderTitle, planLiteFeatures, planLiteFrameLayout, planLiteHeaderLayout,
          planLiteLayout, planLiteNewPrice, planLiteOffer, planLiteOldPrice, planLitePrice,
          planLitePriceLayout, planLiteRadioButton, planLiteRecommended, planLiteValidity,
          planSelectLayout, planStandardFeatures, planStandardFrameLayout,
          planStandardHeaderLayout, planStandardLayout, planStandardNewPrice, planStandardOffer,
          planStandardOldPrice, planStandardPrice, planStandardPriceLayout, planStandardRadioButton,
          planStandardRecommended, planStandardValidity, subscriptionPlansLayout, switchPlanButton,
          switchPlanLayout, yearlyText);
    }
    // Turns the numeric id into its resource name, package:type/entry, so the error names the
    // missing view. getResourceName throws Resources.NotFoundException if the id is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
