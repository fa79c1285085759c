package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for R.layout.activity_tr_service_reset_option. All fifteen child views are required, so
 * a layout variant lacking any of them cannot be bound.
 */
public final class ActivityTrServiceResetOptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button buttonServiceProceed;

    @NonNull
    public final Spinner distanceOptionInput;

    @NonNull
    public final EditText distanceValueInput;

    @NonNull
    public final Spinner distanceValueSelect;

    @NonNull
    public final EditText etDateValue;

    @NonNull
    public final LinearLayoutCompat layoutDateValue;

    @NonNull
    public final LinearLayoutCompat layoutDistanceValueOption;

    @NonNull
    public final LinearLayoutCompat layoutKmMilesOption;

    @NonNull
    public final RelativeLayout progressBarLayout;

    @NonNull
    public final TextView serviceOptionDistanceText;

    @NonNull
    public final ConstraintLayout serviceResetOptionLayout;

    @NonNull
    public final TextView serviceValueText;

    @NonNull
    public final Spinner spinnerServiceResetOptions;

    @NonNull
    public final TextView tvServiceResetDateOption;

    @NonNull
    public final TextView tvServiceResetOptionKmOrDate;

    /**
     * Private; only bind() constructs this, after every view has passed its null check.
     */
    private ActivityTrServiceResetOptionBinding(@NonNull FrameLayout rootView, @NonNull Button buttonServiceProceed, @NonNull Spinner distanceOptionInput, @NonNull EditText distanceValueInput, @NonNull Spinner distanceValueSelect, @NonNull EditText etDateValue, @NonNull LinearLayoutCompat layoutDateValue, @NonNull LinearLayoutCompat layoutDistanceValueOption, @NonNull LinearLayoutCompat layoutKmMilesOption, @NonNull RelativeLayout progressBarLayout, @NonNull TextView serviceOptionDistanceText, @NonNull ConstraintLayout serviceResetOptionLayout, @NonNull TextView serviceValueText, @NonNull Spinner spinnerServiceResetOptions, @NonNull TextView tvServiceResetDateOption, @NonNull TextView tvServiceResetOptionKmOrDate) {
        this.rootView = rootView;
        this.buttonServiceProceed = buttonServiceProceed;
        this.distanceOptionInput = distanceOptionInput;
        this.distanceValueInput = distanceValueInput;
        this.distanceValueSelect = distanceValueSelect;
        this.etDateValue = etDateValue;
        this.layoutDateValue = layoutDateValue;
        this.layoutDistanceValueOption = layoutDistanceValueOption;
        this.layoutKmMilesOption = layoutKmMilesOption;
        this.progressBarLayout = progressBarLayout;
        this.serviceOptionDistanceText = serviceOptionDistanceText;
        this.serviceResetOptionLayout = serviceResetOptionLayout;
        this.serviceValueText = serviceValueText;
        this.spinnerServiceResetOptions = spinnerServiceResetOptions;
        this.tvServiceResetDateOption = tvServiceResetDateOption;
        this.tvServiceResetOptionKmOrDate = tvServiceResetOptionKmOrDate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The same object bind() cast to FrameLayout, so the layout root must stay a FrameLayout.
        return rootView;
    }

    @NonNull
    public static ActivityTrServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params from a container are not applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, but attaching happens only through
        // the explicit addView, so bind() always sees the layout root.
        View root = inflater.inflate(R.layout.activity_tr_service_reset_option, parent, false);
        // attachToParent with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrServiceResetOptionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // id is overwritten before each lookup, so after a break it names exactly the view that
        // was missing. Lookup order decides only which of several missing views is reported.
        missingId: {
            id = R.id.button_service_proceed;
            Button buttonServiceProceed = ViewBindings.findChildViewById(rootView, id);
            if (buttonServiceProceed == null) {
                break missingId;
            }

            id = R.id.distance_option_input;
            Spinner distanceOptionInput = ViewBindings.findChildViewById(rootView, id);
            if (distanceOptionInput == null) {
                break missingId;
            }

            id = R.id.distance_value_input;
            EditText distanceValueInput = ViewBindings.findChildViewById(rootView, id);
            if (distanceValueInput == null) {
                break missingId;
            }

            id = R.id.distance_value_select;
            Spinner distanceValueSelect = ViewBindings.findChildViewById(rootView, id);
            if (distanceValueSelect == null) {
                break missingId;
            }

            id = R.id.et_date_value;
            EditText etDateValue = ViewBindings.findChildViewById(rootView, id);
            if (etDateValue == null) {
                break missingId;
            }

            id = R.id.layout_date_value;
            // LinearLayoutCompat, EditText and Spinner types must match the layout's actual
            // element classes, or this assignment throws ClassCastException rather than a
            // missing-ID error.
            LinearLayoutCompat layoutDateValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutDateValue == null) {
                break missingId;
            }

            id = R.id.layout_distance_value_option;
            LinearLayoutCompat layoutDistanceValueOption = ViewBindings.findChildViewById(rootView, id);
            if (layoutDistanceValueOption == null) {
                break missingId;
            }

            id = R.id.layout_km_miles_option;
            LinearLayoutCompat layoutKmMilesOption = ViewBindings.findChildViewById(rootView, id);
            if (layoutKmMilesOption == null) {
                break missingId;
            }

            id = R.id.progress_bar_layout;
            RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            id = R.id.service_option_distance_text;
            TextView serviceOptionDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (serviceOptionDistanceText == null) {
                break missingId;
            }

            id = R.id.service_reset_option_layout;
            // ConstraintLayout here comes from androidx.constraintlayout. The layout element must
            // be that class or a subclass.
            ConstraintLayout serviceResetOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (serviceResetOptionLayout == null) {
                break missingId;
            }

            id = R.id.service_value_text;
            TextView serviceValueText = ViewBindings.findChildViewById(rootView, id);
            if (serviceValueText == null) {
                break missingId;
            }

            id = R.id.spinner_service_reset_options;
            Spinner spinnerServiceResetOptions = ViewBindings.findChildViewById(rootView, id);
            if (spinnerServiceResetOptions == null) {
                break missingId;
            }

            id = R.id.tv_service_reset_date_option;
            TextView tvServiceResetDateOption = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceResetDateOption == null) {
                break missingId;
            }

            id = R.id.tv_service_reset_option_km_or_date;
            TextView tvServiceResetOptionKmOrDate = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceResetOptionKmOrDate == null) {
                break missingId;
            }

            // This line is reached only if no lookup broke out of the block, so every argument is
            // non-null.
            return new ActivityTrServiceResetOptionBinding((FrameLayout) rootView, buttonServiceProceed,
                    distanceOptionInput, distanceValueInput, distanceValueSelect, etDateValue, layoutDateValue,
                    layoutDistanceValueOption, layoutKmMilesOption, progressBarLayout, serviceOptionDistanceText,
                    serviceResetOptionLayout, serviceValueText, spinnerServiceResetOptions, tvServiceResetDateOption,
                    tvServiceResetOptionKmOrDate);
        }
        // This converts the numeric ID of the failed lookup into its resource name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
