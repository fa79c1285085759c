package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of the activity_full_clear layout, whose root must be a ConstraintLayout. Every
 * field is non-null once bind returns, so callers need no null checks.
 */
public final class ActivityFullClearBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout allModulesLayout;

    @NonNull
    public final RelativeLayout allModulesProgressLayout;

    @NonNull
    public final TextView allModulesRecommend;

    @NonNull
    public final TextView allModulesSelectText;

    @NonNull
    public final FrameLayout allModulesSubtitleLayout;

    @NonNull
    public final TextView allModulesTitle;

    @NonNull
    public final Button buttonClear;

    @NonNull
    public final TextView errorModulesText;

    @NonNull
    public final RecyclerView modulesRecyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final LinearLayoutCompat vehicleDetailsLayout;

    @NonNull
    public final TextView vehicleMakeText;

    @NonNull
    public final TextView vehicleMakeValue;

    /**
     * Private so the only way to get an instance is through bind, which checks every view first.
     */
    private ActivityFullClearBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout allModulesLayout,
            @NonNull RelativeLayout allModulesProgressLayout,
            @NonNull TextView allModulesRecommend, @NonNull TextView allModulesSelectText,
            @NonNull FrameLayout allModulesSubtitleLayout, @NonNull TextView allModulesTitle,
            @NonNull Button buttonClear, @NonNull TextView errorModulesText,
            @NonNull RecyclerView modulesRecyclerView, @NonNull ProgressBar progressBar,
            @NonNull TextView progressText, @NonNull LinearLayoutCompat vehicleDetailsLayout,
            @NonNull TextView vehicleMakeText, @NonNull TextView vehicleMakeValue) {
        this.rootView = rootView;
        this.allModulesLayout = allModulesLayout;
        this.allModulesProgressLayout = allModulesProgressLayout;
        this.allModulesRecommend = allModulesRecommend;
        this.allModulesSelectText = allModulesSelectText;
        this.allModulesSubtitleLayout = allModulesSubtitleLayout;
        this.allModulesTitle = allModulesTitle;
        this.buttonClear = buttonClear;
        this.errorModulesText = errorModulesText;
        this.modulesRecyclerView = modulesRecyclerView;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.vehicleDetailsLayout = vehicleDetailsLayout;
        this.vehicleMakeText = vehicleMakeText;
        this.vehicleMakeValue = vehicleMakeValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullClearBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params come from no parent and the view
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullClearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view itself afterwards, so the
        // value returned is the layout root and not the parent. Passing parent still lets the
        // root's layout params be resolved against it.
        View root = inflater.inflate(R.layout.activity_full_clear, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullClearBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id set.
        int id;
        // Views are looked up in a fixed order, and id always holds the last id tried. A break
        // therefore reports exactly the first view that is absent, and later views are not looked
        // up.
        missingId: {
            id = R.id.all_modules_layout;
            ConstraintLayout allModulesLayout = ViewBindings.findChildViewById(rootView, id);
            if (allModulesLayout == null) {
                break missingId;
            }

            id = R.id.all_modules_progress_layout;
            RelativeLayout allModulesProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (allModulesProgressLayout == null) {
                break missingId;
            }

            id = R.id.all_modules_recommend;
            TextView allModulesRecommend = ViewBindings.findChildViewById(rootView, id);
            if (allModulesRecommend == null) {
                break missingId;
            }

            id = R.id.all_modules_select_text;
            TextView allModulesSelectText = ViewBindings.findChildViewById(rootView, id);
            if (allModulesSelectText == null) {
                break missingId;
            }

            id = R.id.all_modules_subtitle_layout;
            FrameLayout allModulesSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (allModulesSubtitleLayout == null) {
                break missingId;
            }

            id = R.id.all_modules_title;
            TextView allModulesTitle = ViewBindings.findChildViewById(rootView, id);
            if (allModulesTitle == null) {
                break missingId;
            }

            id = R.id.button_clear;
            Button buttonClear = ViewBindings.findChildViewById(rootView, id);
            if (buttonClear == null) {
                break missingId;
            }

            id = R.id.error_modules_text;
            TextView errorModulesText = ViewBindings.findChildViewById(rootView, id);
            if (errorModulesText == null) {
                break missingId;
            }

            id = R.id.modules_recyclerView;
            RecyclerView modulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (modulesRecyclerView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.vehicle_details_layout;
            LinearLayoutCompat vehicleDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (vehicleDetailsLayout == null) {
                break missingId;
            }

            id = R.id.vehicle_make_text;
            TextView vehicleMakeText = ViewBindings.findChildViewById(rootView, id);
            if (vehicleMakeText == null) {
                break missingId;
            }

            id = R.id.vehicle_make_value;
            TextView vehicleMakeValue = ViewBindings.findChildViewById(rootView, id);
            if (vehicleMakeValue == null) {
                break missingId;
            }

            // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child was found.
            return new ActivityFullClearBinding((ConstraintLayout) rootView, allModulesLayout,
                    allModulesProgressLayout, allModulesRecommend, allModulesSelectText,
                    allModulesSubtitleLayout, allModulesTitle, buttonClear, errorModulesText,
                    modulesRecyclerView, progressBar, progressText, vehicleDetailsLayout,
                    vehicleMakeText, vehicleMakeValue);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message names the missing view from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
