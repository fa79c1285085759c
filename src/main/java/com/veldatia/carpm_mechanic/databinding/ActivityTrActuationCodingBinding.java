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
 * View-binding holder for R.layout.activity_tr_actuation_coding. Every child field is non-null
 * once built, because bind() refuses to construct it if any required view is absent.
 */
public final class ActivityTrActuationCodingBinding implements ViewBinding {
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
     * Private so instances come only from bind(), which has already checked every argument for
     * null.
     */
    private ActivityTrActuationCodingBinding(@NonNull RelativeLayout rootView, @NonNull TextView actuationCodingCompletion, @NonNull LinearLayout actuationCodingCompletionLayout, @NonNull LinearLayout actuationCodingInstructionLayout, @NonNull ProgressBar actuationCodingProgressBar, @NonNull RelativeLayout actuationCodingProgressLayout, @NonNull TextView actuationCodingText, @NonNull Button buttonExit, @NonNull ImageView imageResetDone, @NonNull TextView instructionText) {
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
        // This is the same view bind() received, cast to RelativeLayout, so the layout's top-level
        // element must stay a RelativeLayout.
        return rootView;
    }

    @NonNull
    public static ActivityTrActuationCodingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrActuationCodingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout_* attributes resolve against it, but attach is
        // always false. Attaching is done separately below so that bind() always receives the
        // layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_tr_actuation_coding, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrActuationCodingBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID that was
        // searched for. Reordering the lookups changes only which missing ID gets reported, not
        // whether binding succeeds.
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

            // This is reached only when all nine lookups returned non-null, so the constructor's
            // @NonNull contract holds.
            return new ActivityTrActuationCodingBinding((RelativeLayout) rootView, actuationCodingCompletion,
                    actuationCodingCompletionLayout, actuationCodingInstructionLayout, actuationCodingProgressBar,
                    actuationCodingProgressLayout, actuationCodingText, buttonExit, imageResetDone, instructionText);
        }
        // getResourceName turns the numeric ID into a readable package:type/name string for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
