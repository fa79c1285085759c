package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Holds the views of activity_personal_vehicle; thirteen children plus the root must all be
 * present for bind to succeed.
 */
public final class ActivityPersonalVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout activityPersonalVehicle;

    @NonNull
    public final Button buttonScanOtherVehicle;

    @NonNull
    public final Button buttonScanSelectedVehicle;

    @NonNull
    public final TextView dontDriveText;

    @NonNull
    public final TextView instructionText;

    @NonNull
    public final TextView instructionTitle;

    @NonNull
    public final LinearLayout personalVehicleInstructionLayout;

    @NonNull
    public final RecyclerView personalVehicleRecyclerView;

    @NonNull
    public final ConstraintLayout personalVehicleSelectLayout;

    @NonNull
    public final LinearLayoutCompat selectVehicleButtonsLayout;

    @NonNull
    public final LinearLayoutCompat selectVehicleIdentificationLayout;

    @NonNull
    public final TextView selectVehicleLoader;

    @NonNull
    public final TextView selectVehicleTitle;

    private ActivityPersonalVehicleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout activityPersonalVehicle,
            @NonNull Button buttonScanOtherVehicle, @NonNull Button buttonScanSelectedVehicle,
            @NonNull TextView dontDriveText, @NonNull TextView instructionText,
            @NonNull TextView instructionTitle,
            @NonNull LinearLayout personalVehicleInstructionLayout,
            @NonNull RecyclerView personalVehicleRecyclerView,
            @NonNull ConstraintLayout personalVehicleSelectLayout,
            @NonNull LinearLayoutCompat selectVehicleButtonsLayout,
            @NonNull LinearLayoutCompat selectVehicleIdentificationLayout,
            @NonNull TextView selectVehicleLoader, @NonNull TextView selectVehicleTitle) {
        this.rootView = rootView;
        this.activityPersonalVehicle = activityPersonalVehicle;
        this.buttonScanOtherVehicle = buttonScanOtherVehicle;
        this.buttonScanSelectedVehicle = buttonScanSelectedVehicle;
        this.dontDriveText = dontDriveText;
        this.instructionText = instructionText;
        this.instructionTitle = instructionTitle;
        this.personalVehicleInstructionLayout = personalVehicleInstructionLayout;
        this.personalVehicleRecyclerView = personalVehicleRecyclerView;
        this.personalVehicleSelectLayout = personalVehicleSelectLayout;
        this.selectVehicleButtonsLayout = selectVehicleButtonsLayout;
        this.selectVehicleIdentificationLayout = selectVehicleIdentificationLayout;
        this.selectVehicleLoader = selectVehicleLoader;
        this.selectVehicleTitle = selectVehicleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the caller must add getRoot() itself; with true, parent must be
     * non-null.
     */
    @NonNull
    public static ActivityPersonalVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_personal_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalVehicleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block exits with id set to the first missing view, and the lookups run in a
        // fixed order, so the reported id is deterministic when several views are missing.
        missingId: {
            // activityPersonalVehicle is the root itself rather than a looked-up child, so it can
            // never be the missing view; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout activityPersonalVehicle = (ConstraintLayout) rootView;

            id = R.id.button_scan_other_vehicle;
            Button buttonScanOtherVehicle = ViewBindings.findChildViewById(rootView, id);
            if (buttonScanOtherVehicle == null) {
                break missingId;
            }

            id = R.id.button_scan_selected_vehicle;
            Button buttonScanSelectedVehicle = ViewBindings.findChildViewById(rootView, id);
            if (buttonScanSelectedVehicle == null) {
                break missingId;
            }

            id = R.id.dont_drive_text;
            TextView dontDriveText = ViewBindings.findChildViewById(rootView, id);
            if (dontDriveText == null) {
                break missingId;
            }

            id = R.id.instruction_text;
            TextView instructionText = ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) {
                break missingId;
            }

            id = R.id.instruction_title;
            TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
            if (instructionTitle == null) {
                break missingId;
            }

            id = R.id.personal_vehicle_instruction_layout;
            LinearLayout personalVehicleInstructionLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalVehicleInstructionLayout == null) {
                break missingId;
            }

            // This id keeps camel case in its resource name, unlike the other ids here, so
            // renaming the layout entry must match it exactly.
            id = R.id.personal_vehicle_recyclerView;
            RecyclerView personalVehicleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (personalVehicleRecyclerView == null) {
                break missingId;
            }

            id = R.id.personal_vehicle_select_layout;
            ConstraintLayout personalVehicleSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalVehicleSelectLayout == null) {
                break missingId;
            }

            id = R.id.select_vehicle_buttons_layout;
            LinearLayoutCompat selectVehicleButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectVehicleButtonsLayout == null) {
                break missingId;
            }

            id = R.id.select_vehicle_identification_layout;
            LinearLayoutCompat selectVehicleIdentificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectVehicleIdentificationLayout == null) {
                break missingId;
            }

            id = R.id.select_vehicle_loader;
            TextView selectVehicleLoader = ViewBindings.findChildViewById(rootView, id);
            if (selectVehicleLoader == null) {
                break missingId;
            }

            id = R.id.select_vehicle_title;
            TextView selectVehicleTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectVehicleTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as activityPersonalVehicle; both
            // point at the same ConstraintLayout.
            return new ActivityPersonalVehicleBinding((ConstraintLayout) rootView,
                    activityPersonalVehicle, buttonScanOtherVehicle, buttonScanSelectedVehicle,
                    dontDriveText, instructionText, instructionTitle, personalVehicleInstructionLayout,
                    personalVehicleRecyclerView, personalVehicleSelectLayout, selectVehicleButtonsLayout,
                    selectVehicleIdentificationLayout, selectVehicleLoader, selectVehicleTitle);
        }
        // Only reached after a break, so id holds a valid resource id from the block and
        // getResourceName resolves it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
