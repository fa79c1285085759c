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

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to every view with an id in the subscription screen layout, all looked up
 * once in bind(); the fields are final and never reassigned.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot(), which returns the same ScrollView the children
     * were found under.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonPlanLifetime;

    @NonNull
    public final Button buttonPlanYearly;

    @NonNull
    public final TextView compareHeader;

    @NonNull
    public final ConstraintLayout compareLayout;

    @NonNull
    public final TextView headerPendingPayment;

    @NonNull
    public final TextView headerPlans;

    @NonNull
    public final TextView headerSelectPlan;

    @NonNull
    public final TextView lifetimeText;

    @NonNull
    public final TextView planAdvancedFeatures;

    @NonNull
    public final LinearLayout planAdvancedHeaderLayout;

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

    @NonNull
    public final ConstraintLayout planLiteLayout;

    @NonNull
    public final TextView planLitePrice;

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
    public final TextView star1Note;

    @NonNull
    public final TextView star2Note;

    @NonNull
    public final ConstraintLayout subLayout;

    @NonNull
    public final LinearLayout subscribedLayout;

    @NonNull
    public final SwitchCompat switchPlanButton;

    @NonNull
    public final LinearLayout switchPlanLayout;

    @NonNull
    public final TextView textPendingPayment;

    @NonNull
    public final TextView yearlyText;

    /**
     * Private so instances come only from bind() or inflate(), which guarantee that none of the
     * arguments is null.
     */
    private ActivitySubscriptionBinding(@NonNull ScrollView rootView, @NonNull Button buttonPlanLifetime,
            @NonNull Button buttonPlanYearly, @NonNull TextView compareHeader,
            @NonNull ConstraintLayout compareLayout, @NonNull TextView headerPendingPayment,
            @NonNull TextView headerPlans, @NonNull TextView headerSelectPlan, @NonNull TextView lifetimeText,
            @NonNull TextView planAdvancedFeatures, @NonNull LinearLayout planAdvancedHeaderLayout,
            @NonNull FrameLayout planAdvancedLayout, @NonNull ConstraintLayout planAdvancedLayout1,
            @NonNull TextView planAdvancedNewPrice, @NonNull TextView planAdvancedOffer,
            @NonNull TextView planAdvancedOldPrice, @NonNull TextView planAdvancedPrice,
            @NonNull LinearLayout planAdvancedPriceForeign, @NonNull LinearLayout planAdvancedPriceLayout,
            @NonNull RadioButton planAdvancedRadioButton, @NonNull TextView planAdvancedRecommended,
            @NonNull TextView planAdvancedValidity, @NonNull TextView planCongrats,
            @NonNull TextView planExpiryDate, @NonNull LinearLayout planFunctionsLayout,
            @NonNull TextView planHeader, @NonNull LinearLayout planHeaderLayout,
            @NonNull ConstraintLayout planIncludedHeaderLayout, @NonNull LinearLayout planIncludedLayout,
            @NonNull ConstraintLayout planLayout, @NonNull TextView planLiteFeatures,
            @NonNull LinearLayout planLiteHeaderLayout, @NonNull ConstraintLayout planLiteLayout,
            @NonNull TextView planLitePrice, @NonNull LinearLayout planLitePriceLayout,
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
            @NonNull TextView star1Note, @NonNull TextView star2Note,
            @NonNull ConstraintLayout subLayout, @NonNull LinearLayout subscribedLayout,
            @NonNull SwitchCompat switchPlanButton, @NonNull LinearLayout switchPlanLayout,
            @NonNull TextView textPendingPayment, @NonNull TextView yearlyText) {
        this.rootView = rootView;
        this.buttonPlanLifetime = buttonPlanLifetime;
        this.buttonPlanYearly = buttonPlanYearly;
        this.compareHeader = compareHeader;
        this.compareLayout = compareLayout;
        this.headerPendingPayment = headerPendingPayment;
        this.headerPlans = headerPlans;
        this.headerSelectPlan = headerSelectPlan;
        this.lifetimeText = lifetimeText;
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
        this.planLitePrice = planLitePrice;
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
        this.star1Note = star1Note;
        this.star2Note = star2Note;
        this.subLayout = subLayout;
        this.subscribedLayout = subscribedLayout;
        this.switchPlanButton = switchPlanButton;
        this.switchPlanLayout = switchPlanLayout;
        this.textPendingPayment = textPendingPayment;
        this.yearlyText = yearlyText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added as the last child of parent; the returned
     * binding's getRoot() is that same view.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The view is always inflated unattached, even when attachToParent is true, so the layout
        // params come from parent while bind() runs on the bare root; attaching happens only
        // afterwards.
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an already inflated tree; every listed child id must be found under rootView with a
     * matching type, otherwise this throws rather than returning null.
     */
    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
        // Breaking out of this block means the view with the current id is missing.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was not
        // found; the exception below relies on that order.
        missingId: {
            id = R.id.button_plan_lifetime;
            // A lookup that finds a view of another class fails with ClassCastException at this
            // assignment rather than taking the missing-id path.
            Button buttonPlanLifetime = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlanLifetime == null) {
                break missingId;
            }

            id = R.id.button_plan_yearly;
            Button buttonPlanYearly = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlanYearly == null) {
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

            id = R.id.plan_advanced_header_layout;
            LinearLayout planAdvancedHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (planAdvancedHeaderLayout == null) {
                break missingId;
            }

            id = R.id.plan_advanced_layout;
            // The Layout and Layout1 fields are separate ids of different view types; renaming one
            // in the XML breaks only its own lookup.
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
            ConstraintLayout planLiteLayout = ViewBindings.findChildViewById(rootView, id);
            if (planLiteLayout == null) {
                break missingId;
            }

            id = R.id.plan_lite_price;
            TextView planLitePrice = ViewBindings.findChildViewById(rootView, id);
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

            // The root is cast without a check, so passing a view whose root is not a ScrollView
            // throws ClassCastException after all child lookups have succeeded.
            return new ActivitySubscriptionBinding((ScrollView) rootView, buttonPlanLifetime, buttonPlanYearly,
                    compareHeader, compareLayout, headerPendingPayment, headerPlans, headerSelectPlan, lifetimeText,
                    planAdvancedFeatures, planAdvancedHeaderLayout, planAdvancedLayout, planAdvancedLayout1,
                    planAdvancedNewPrice, planAdvancedOffer, planAdvancedOldPrice, planAdvancedPrice,
                    planAdvancedPriceForeign, planAdvancedPriceLayout, planAdvancedRadioButton, planAdvancedRecommended,
                    planAdvancedValidity, planCongrats, planExpiryDate, planFunctionsLayout, planHeader,
                    planHeaderLayout, planIncludedHeaderLayout, planIncludedLayout, planLayout, planLiteFeatures,
                    planLiteHeaderLayout, planLiteLayout, planLitePrice, planLitePriceLayout, planLiteRadioButton,
                    planLiteRecommended, planLiteValidity, planNote, planPaymentPendingLayout, planStandardFeatures,
                    planStandardHeaderLayout, planStandardLayout, planStandardLayout1, planStandardNewPrice,
                    planStandardOffer, planStandardOldPrice, planStandardPrice, planStandardPriceForeign,
                    planStandardPriceLayout, planStandardRadioButton, planStandardRecommended, planStandardValidity,
                    planStartDate, plansLayout, star1Note, star2Note, subLayout, subscribedLayout, switchPlanButton,
                    switchPlanLayout, textPendingPayment, yearlyText);
        }
        // Only reached after a break, so id still holds the resource id of the first child lookup
        // that returned null; lookups after it were never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so every public field of a returned
        // binding is non-null as its annotation states.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
