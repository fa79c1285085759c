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
 * Binds the views of the activity_full_scan layout, whose root must be a ConstraintLayout. It has
 * the fields of the full clear binding plus the scan button, the buttons row, the fc rows and the
 * VIN rows. All of these must exist in the layout.
 */
public final class ActivityFullScanBinding implements ViewBinding {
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
    public final Button buttonScan;

    @NonNull
    public final LinearLayoutCompat buttonsLayout;

    @NonNull
    public final TextView errorModulesText;

    @NonNull
    public final LinearLayoutCompat fcLayout;

    @NonNull
    public final TextView fcShowDetails;

    @NonNull
    public final TextView fcText;

    @NonNull
    public final TextView fcValue;

    @NonNull
    public final LinearLayoutCompat fcValueLayout;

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

    @NonNull
    public final TextView vehicleVinText;

    @NonNull
    public final TextView vehicleVinValue;

    /**
     * Private so that instances come only from bind, after every view has been found. Argument
     * order must match the field order used in bind's return.
     */
    private ActivityFullScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout allModulesLayout,
            @NonNull RelativeLayout allModulesProgressLayout,
            @NonNull TextView allModulesRecommend, @NonNull TextView allModulesSelectText,
            @NonNull FrameLayout allModulesSubtitleLayout, @NonNull TextView allModulesTitle,
            @NonNull Button buttonClear, @NonNull Button buttonScan,
            @NonNull LinearLayoutCompat buttonsLayout, @NonNull TextView errorModulesText,
            @NonNull LinearLayoutCompat fcLayout, @NonNull TextView fcShowDetails,
            @NonNull TextView fcText, @NonNull TextView fcValue,
            @NonNull LinearLayoutCompat fcValueLayout, @NonNull RecyclerView modulesRecyclerView,
            @NonNull ProgressBar progressBar, @NonNull TextView progressText,
            @NonNull LinearLayoutCompat vehicleDetailsLayout, @NonNull TextView vehicleMakeText,
            @NonNull TextView vehicleMakeValue, @NonNull TextView vehicleVinText,
            @NonNull TextView vehicleVinValue) {
        this.rootView = rootView;
        this.allModulesLayout = allModulesLayout;
        this.allModulesProgressLayout = allModulesProgressLayout;
        this.allModulesRecommend = allModulesRecommend;
        this.allModulesSelectText = allModulesSelectText;
        this.allModulesSubtitleLayout = allModulesSubtitleLayout;
        this.allModulesTitle = allModulesTitle;
        this.buttonClear = buttonClear;
        this.buttonScan = buttonScan;
        this.buttonsLayout = buttonsLayout;
        this.errorModulesText = errorModulesText;
        this.fcLayout = fcLayout;
        this.fcShowDetails = fcShowDetails;
        this.fcText = fcText;
        this.fcValue = fcValue;
        this.fcValueLayout = fcValueLayout;
        this.modulesRecyclerView = modulesRecyclerView;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.vehicleDetailsLayout = vehicleDetailsLayout;
        this.vehicleMakeText = vehicleMakeText;
        this.vehicleMakeValue = vehicleMakeValue;
        this.vehicleVinText = vehicleVinText;
        this.vehicleVinValue = vehicleVinValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach, so the caller must add the root itself,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because the result must be the layout root. Attaching is
        // done separately below so the binding still wraps the layout and not the parent.
        View root = inflater.inflate(R.layout.activity_full_scan, parent, false);
        if (attachToParent) {
            // parent is Nullable in the signature, but attachToParent true with a null parent
            // throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullScanBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id set.
        int id;
        // Each lookup sets id before searching, so on the first null the block is left with that
        // view's id. The lookups after it are skipped. Adding a view means adding a step here, a
        // field and a constructor argument.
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

            id = R.id.button_scan;
            Button buttonScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonScan == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.error_modules_text;
            TextView errorModulesText = ViewBindings.findChildViewById(rootView, id);
            if (errorModulesText == null) {
                break missingId;
            }

            id = R.id.fc_layout;
            LinearLayoutCompat fcLayout = ViewBindings.findChildViewById(rootView, id);
            if (fcLayout == null) {
                break missingId;
            }

            id = R.id.fc_show_details;
            TextView fcShowDetails = ViewBindings.findChildViewById(rootView, id);
            if (fcShowDetails == null) {
                break missingId;
            }

            id = R.id.fc_text;
            TextView fcText = ViewBindings.findChildViewById(rootView, id);
            if (fcText == null) {
                break missingId;
            }

            id = R.id.fc_value;
            TextView fcValue = ViewBindings.findChildViewById(rootView, id);
            if (fcValue == null) {
                break missingId;
            }

            id = R.id.fc_value_layout;
            LinearLayoutCompat fcValueLayout = ViewBindings.findChildViewById(rootView, id);
            if (fcValueLayout == null) {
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

            id = R.id.vehicle_vin_text;
            TextView vehicleVinText = ViewBindings.findChildViewById(rootView, id);
            if (vehicleVinText == null) {
                break missingId;
            }

            id = R.id.vehicle_vin_value;
            TextView vehicleVinValue = ViewBindings.findChildViewById(rootView, id);
            if (vehicleVinValue == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. A different root type
            // fails with ClassCastException after all the lookups have passed.
            return new ActivityFullScanBinding((ConstraintLayout) rootView, allModulesLayout,
                    allModulesProgressLayout, allModulesRecommend, allModulesSelectText,
                    allModulesSubtitleLayout, allModulesTitle, buttonClear, buttonScan,
                    buttonsLayout, errorModulesText, fcLayout, fcShowDetails, fcText, fcValue,
                    fcValueLayout, modulesRecyclerView, progressBar, progressText,
                    vehicleDetailsLayout, vehicleMakeText, vehicleMakeValue, vehicleVinText,
                    vehicleVinValue);
        }
        // Reached only when some lookup returned null. The resource name makes the exception say
        // which id is absent, and getResourceName itself throws if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
