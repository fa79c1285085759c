package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of the activity_gmc_actuation_coding layout, whose root must be a
 * RelativeLayout. All nine child views are required, and bind fails before building the binding if
 * any is absent.
 */
public final class ActivityGmcActuationCodingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actuationCodingCompletion;

    @NonNull
    public final LinearLayout actuationCodingCompletionLayout;

    @NonNull
    public final LinearLayout actuationCodingInstructionLayout;

    @NonNull
    public final ProgressBar actuationCodingProgressBar;

    @NonNull
    public final RelativeLayout actuationCodingProgressLayout;

    @NonNull
    public final TextView actuationCodingText;

    @NonNull
    public final Button buttonExit;

    @NonNull
    public final ImageView imageResetDone;

    @NonNull
    public final TextView instructionText;

    /**
     * Only bind calls this, after each view has been found. Arguments follow the same order as the
     * lookups.
     */
    private ActivityGmcActuationCodingBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView actuationCodingCompletion,
            @NonNull LinearLayout actuationCodingCompletionLayout,
            @NonNull LinearLayout actuationCodingInstructionLayout,
            @NonNull ProgressBar actuationCodingProgressBar,
            @NonNull RelativeLayout actuationCodingProgressLayout,
            @NonNull TextView actuationCodingText, @NonNull Button buttonExit,
            @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
        this.rootView = rootView;
        this.actuationCodingCompletion = actuationCodingCompletion;
        this.actuationCodingCompletionLayout = actuationCodingCompletionLayout;
        this.actuationCodingInstructionLayout = actuationCodingInstructionLayout;
        this.actuationCodingProgressBar = actuationCodingProgressBar;
        this.actuationCodingProgressLayout = actuationCodingProgressLayout;
        this.actuationCodingText = actuationCodingText;
        this.buttonExit = buttonExit;
        this.imageResetDone = imageResetDone;
        this.instructionText = instructionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGmcActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGmcActuationCodingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled below rather than passed to inflate, so the returned view is
        // always the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_gmc_actuation_coding, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGmcActuationCodingBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id set.
        int id;
        // The labeled block stands in for fourteen separate throws. Whichever view is missing
        // first, id names it when control leaves the block.
        missingId: {
            id = R.id.actuation_coding_completion;
            TextView actuationCodingCompletion = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingCompletion == null) {
                break missingId;
            }

            id = R.id.actuation_coding_completion_layout;
            LinearLayout actuationCodingCompletionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingCompletionLayout == null) {
                break missingId;
            }

            id = R.id.actuation_coding_instruction_layout;
            LinearLayout actuationCodingInstructionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingInstructionLayout == null) {
                break missingId;
            }

            id = R.id.actuation_coding_progress_bar;
            ProgressBar actuationCodingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingProgressBar == null) {
                break missingId;
            }

            id = R.id.actuation_coding_progress_layout;
            RelativeLayout actuationCodingProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingProgressLayout == null) {
                break missingId;
            }

            id = R.id.actuation_coding_text;
            TextView actuationCodingText = ViewBindings.findChildViewById(rootView, id);
            if (actuationCodingText == null) {
                break missingId;
            }

            id = R.id.button_exit;
            Button buttonExit = ViewBindings.findChildViewById(rootView, id);
            if (buttonExit == null) {
                break missingId;
            }

            id = R.id.image_reset_done;
            ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
            if (imageResetDone == null) {
                break missingId;
            }

            id = R.id.instruction_text;
            TextView instructionText = ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityGmcActuationCodingBinding((RelativeLayout) rootView,
                    actuationCodingCompletion, actuationCodingCompletionLayout,
                    actuationCodingInstructionLayout, actuationCodingProgressBar,
                    actuationCodingProgressLayout, actuationCodingText, buttonExit,
                    imageResetDone, instructionText);
        }
        // Only reached on a break. The id is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
