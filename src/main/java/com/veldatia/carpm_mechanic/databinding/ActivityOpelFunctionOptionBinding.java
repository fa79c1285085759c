package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_opel_function_option, with a ScrollView as root; every view field is
 * required, so a layout missing any of them fails in bind.
 */
public final class ActivityOpelFunctionOptionBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout actuationInstructionLayout;

    @NonNull
    public final ConstraintLayout actuationOptionLayout;

    @NonNull
    public final Button buttonNotPresent;

    @NonNull
    public final Button buttonPresent;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView instructionText;

    private ActivityOpelFunctionOptionBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout actuationInstructionLayout,
            @NonNull ConstraintLayout actuationOptionLayout, @NonNull Button buttonNotPresent,
            @NonNull Button buttonPresent, @NonNull LinearLayout buttonsLayout,
            @NonNull TextView instructionText) {
        this.rootView = rootView;
        this.actuationInstructionLayout = actuationInstructionLayout;
        this.actuationOptionLayout = actuationOptionLayout;
        this.buttonNotPresent = buttonNotPresent;
        this.buttonPresent = buttonPresent;
        this.buttonsLayout = buttonsLayout;
        this.instructionText = instructionText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpelFunctionOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching first so bind sees a detached root; when attachToParent is true,
     * parent must be non-null or addView throws.
     */
    @NonNull
    public static ActivityOpelFunctionOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater compute layout params from it even though the view is
        // not attached here.
        View root = inflater.inflate(R.layout.activity_opel_function_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpelFunctionOptionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup sets id before checking, so on exit id names exactly the first missing view;
        // reordering the lookups changes which id is reported when several are absent.
        missingId: {
            id = R.id.actuation_instruction_layout;
            LinearLayout actuationInstructionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actuationInstructionLayout == null) {
                break missingId;
            }

            id = R.id.actuation_option_layout;
            ConstraintLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actuationOptionLayout == null) {
                break missingId;
            }

            id = R.id.button_not_present;
            Button buttonNotPresent = ViewBindings.findChildViewById(rootView, id);
            if (buttonNotPresent == null) {
                break missingId;
            }

            id = R.id.button_present;
            Button buttonPresent = ViewBindings.findChildViewById(rootView, id);
            if (buttonPresent == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.instruction_text;
            TextView instructionText = ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ScrollView.
            return new ActivityOpelFunctionOptionBinding((ScrollView) rootView,
                    actuationInstructionLayout, actuationOptionLayout, buttonNotPresent,
                    buttonPresent, buttonsLayout, instructionText);
        }
        // Reaching here means a break fired; getResourceName gives the full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
