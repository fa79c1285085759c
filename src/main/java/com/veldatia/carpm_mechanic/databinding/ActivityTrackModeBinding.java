package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for R.layout.activity_track_mode. It holds twenty-seven required children, grouped by
 * suffix: card, text, unit and value views for 0_40, 0_60, 0_80, 0_100 and 0_120, plus speed and
 * layout views.
 */
public final class ActivityTrackModeBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Typed as plain View, so any element class with the ID bottom_view can be bound without a
     * cast failure.
     */
    @NonNull
    public final View bottomView;

    @NonNull
    public final CardView card0100;

    @NonNull
    public final CardView card0120;

    @NonNull
    public final CardView card040;

    @NonNull
    public final CardView card060;

    @NonNull
    public final CardView card080;

    @NonNull
    public final CardView cardSpeed;

    @NonNull
    public final TextView disclaimer;

    @NonNull
    public final LinearLayout layoutTests;

    @NonNull
    public final TextView speedName;

    @NonNull
    public final TextView speedUnit;

    @NonNull
    public final TextView speedValue;

    @NonNull
    public final TextView text0100;

    @NonNull
    public final TextView text0120;

    @NonNull
    public final TextView text040;

    @NonNull
    public final TextView text060;

    @NonNull
    public final TextView text080;

    @NonNull
    public final TextView unit0100;

    @NonNull
    public final TextView unit0120;

    @NonNull
    public final TextView unit040;

    @NonNull
    public final TextView unit060;

    @NonNull
    public final TextView unit080;

    @NonNull
    public final TextView value0100;

    @NonNull
    public final TextView value0120;

    @NonNull
    public final TextView value040;

    @NonNull
    public final TextView value060;

    @NonNull
    public final TextView value080;

    /**
     * Private; instances come only from bind(), after each argument has been checked for null.
     */
    private ActivityTrackModeBinding(@NonNull ScrollView rootView, @NonNull View bottomView,
            @NonNull CardView card0100, @NonNull CardView card0120, @NonNull CardView card040,
            @NonNull CardView card060, @NonNull CardView card080, @NonNull CardView cardSpeed,
            @NonNull TextView disclaimer, @NonNull LinearLayout layoutTests, @NonNull TextView speedName,
            @NonNull TextView speedUnit, @NonNull TextView speedValue, @NonNull TextView text0100,
            @NonNull TextView text0120, @NonNull TextView text040, @NonNull TextView text060,
            @NonNull TextView text080, @NonNull TextView unit0100, @NonNull TextView unit0120,
            @NonNull TextView unit040, @NonNull TextView unit060, @NonNull TextView unit080,
            @NonNull TextView value0100, @NonNull TextView value0120, @NonNull TextView value040,
            @NonNull TextView value060, @NonNull TextView value080) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.card0100 = card0100;
        this.card0120 = card0120;
        this.card040 = card040;
        this.card060 = card060;
        this.card080 = card080;
        this.cardSpeed = cardSpeed;
        this.disclaimer = disclaimer;
        this.layoutTests = layoutTests;
        this.speedName = speedName;
        this.speedUnit = speedUnit;
        this.speedValue = speedValue;
        this.text0100 = text0100;
        this.text0120 = text0120;
        this.text040 = text040;
        this.text060 = text060;
        this.text080 = text080;
        this.unit0100 = unit0100;
        this.unit0120 = unit0120;
        this.unit040 = unit040;
        this.unit060 = unit060;
        this.unit080 = unit080;
        this.value0100 = value0100;
        this.value0120 = value0120;
        this.value040 = value040;
        this.value060 = value060;
        this.value080 = value080;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // The same view passed to bind(), cast to ScrollView, so the layout root must remain a
        // ScrollView.
        return rootView;
    }

    @NonNull
    public static ActivityTrackModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrackModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to resolve layout params during inflation. The attach flag is
        // applied by the addView below, so bind() receives the ScrollView root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_track_mode, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrackModeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // After a break, id still holds the ID that was just searched for. Lookup order affects
        // only which missing view is named when several are absent.
        missingId: {
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            // The field names drop the underscores from these IDs. For example, card_0_100 becomes
            // card0100 and card_0_40 becomes card040, so a name like card0100 is not a numeric
            // value.
            id = R.id.card_0_100;
            // Each card, text, unit and value element must be the declared class, or the
            // assignment throws ClassCastException instead of reporting a missing ID.
            CardView card0100 = ViewBindings.findChildViewById(rootView, id);
            if (card0100 == null) {
                break missingId;
            }

            id = R.id.card_0_120;
            CardView card0120 = ViewBindings.findChildViewById(rootView, id);
            if (card0120 == null) {
                break missingId;
            }

            id = R.id.card_0_40;
            CardView card040 = ViewBindings.findChildViewById(rootView, id);
            if (card040 == null) {
                break missingId;
            }

            id = R.id.card_0_60;
            CardView card060 = ViewBindings.findChildViewById(rootView, id);
            if (card060 == null) {
                break missingId;
            }

            id = R.id.card_0_80;
            CardView card080 = ViewBindings.findChildViewById(rootView, id);
            if (card080 == null) {
                break missingId;
            }

            id = R.id.card_speed;
            CardView cardSpeed = ViewBindings.findChildViewById(rootView, id);
            if (cardSpeed == null) {
                break missingId;
            }

            id = R.id.disclaimer;
            TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
            if (disclaimer == null) {
                break missingId;
            }

            id = R.id.layout_tests;
            LinearLayout layoutTests = ViewBindings.findChildViewById(rootView, id);
            if (layoutTests == null) {
                break missingId;
            }

            id = R.id.speed_name;
            TextView speedName = ViewBindings.findChildViewById(rootView, id);
            if (speedName == null) {
                break missingId;
            }

            id = R.id.speed_unit;
            TextView speedUnit = ViewBindings.findChildViewById(rootView, id);
            if (speedUnit == null) {
                break missingId;
            }

            id = R.id.speed_value;
            TextView speedValue = ViewBindings.findChildViewById(rootView, id);
            if (speedValue == null) {
                break missingId;
            }

            id = R.id.text_0_100;
            TextView text0100 = ViewBindings.findChildViewById(rootView, id);
            if (text0100 == null) {
                break missingId;
            }

            id = R.id.text_0_120;
            TextView text0120 = ViewBindings.findChildViewById(rootView, id);
            if (text0120 == null) {
                break missingId;
            }

            id = R.id.text_0_40;
            TextView text040 = ViewBindings.findChildViewById(rootView, id);
            if (text040 == null) {
                break missingId;
            }

            id = R.id.text_0_60;
            TextView text060 = ViewBindings.findChildViewById(rootView, id);
            if (text060 == null) {
                break missingId;
            }

            id = R.id.text_0_80;
            TextView text080 = ViewBindings.findChildViewById(rootView, id);
            if (text080 == null) {
                break missingId;
            }

            id = R.id.unit_0_100;
            TextView unit0100 = ViewBindings.findChildViewById(rootView, id);
            if (unit0100 == null) {
                break missingId;
            }

            id = R.id.unit_0_120;
            TextView unit0120 = ViewBindings.findChildViewById(rootView, id);
            if (unit0120 == null) {
                break missingId;
            }

            id = R.id.unit_0_40;
            TextView unit040 = ViewBindings.findChildViewById(rootView, id);
            if (unit040 == null) {
                break missingId;
            }

            id = R.id.unit_0_60;
            TextView unit060 = ViewBindings.findChildViewById(rootView, id);
            if (unit060 == null) {
                break missingId;
            }

            id = R.id.unit_0_80;
            TextView unit080 = ViewBindings.findChildViewById(rootView, id);
            if (unit080 == null) {
                break missingId;
            }

            id = R.id.value_0_100;
            TextView value0100 = ViewBindings.findChildViewById(rootView, id);
            if (value0100 == null) {
                break missingId;
            }

            id = R.id.value_0_120;
            TextView value0120 = ViewBindings.findChildViewById(rootView, id);
            if (value0120 == null) {
                break missingId;
            }

            id = R.id.value_0_40;
            TextView value040 = ViewBindings.findChildViewById(rootView, id);
            if (value040 == null) {
                break missingId;
            }

            id = R.id.value_0_60;
            TextView value060 = ViewBindings.findChildViewById(rootView, id);
            if (value060 == null) {
                break missingId;
            }

            id = R.id.value_0_80;
            TextView value080 = ViewBindings.findChildViewById(rootView, id);
            if (value080 == null) {
                break missingId;
            }

            // Reached only when every lookup found its view, which satisfies the constructor's
            // @NonNull parameters.
            return new ActivityTrackModeBinding((ScrollView) rootView, bottomView, card0100, card0120, card040,
                    card060, card080, cardSpeed, disclaimer, layoutTests, speedName, speedUnit, speedValue, text0100,
                    text0120, text040, text060, text080, unit0100, unit0120, unit040, unit060, unit080, value0100,
                    value0120, value040, value060, value080);
        }
        // The numeric ID of the failed lookup becomes a package:type/name string for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
