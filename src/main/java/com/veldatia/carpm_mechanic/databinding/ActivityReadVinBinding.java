package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_read_vin under a ConstraintLayout root; all eleven child views are
 * required, including the nested progress views.
 */
public final class ActivityReadVinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonFinish;

    @NonNull
    public final Button buttonSearch;

    @NonNull
    public final AutoCompleteTextView carMakeInput;

    @NonNull
    public final CardView cardMake;

    @NonNull
    public final CardView cardResult;

    @NonNull
    public final LinearLayout instructionLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarLayout;

    @NonNull
    public final TextView progressBarText;

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final TextView vinResult;

    private ActivityReadVinBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonFinish, @NonNull Button buttonSearch,
            @NonNull AutoCompleteTextView carMakeInput, @NonNull CardView cardMake,
            @NonNull CardView cardResult, @NonNull LinearLayout instructionLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout progressBarLayout,
            @NonNull TextView progressBarText,
            @NonNull ConstraintLayout progressLayout,
            @NonNull TextView vinResult) {
        this.rootView = rootView;
        this.buttonFinish = buttonFinish;
        this.buttonSearch = buttonSearch;
        this.carMakeInput = carMakeInput;
        this.cardMake = cardMake;
        this.cardResult = cardResult;
        this.instructionLayout = instructionLayout;
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
        this.progressBarText = progressBarText;
        this.progressLayout = progressLayout;
        this.vinResult = vinResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReadVinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true with a null parent, addView throws NullPointerException after
     * inflation.
     */
    @NonNull
    public static ActivityReadVinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_read_vin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReadVinBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // On a missing view the block exits with id pointing at it; lookups run in declaration
        // order, so with several views absent only the first is reported.
        missingId: {
            id = R.id.button_finish;
            Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
            if (buttonFinish == null) {
                break missingId;
            }

            id = R.id.button_search;
            Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            id = R.id.car_make_input;
            AutoCompleteTextView carMakeInput = ViewBindings.findChildViewById(rootView, id);
            if (carMakeInput == null) {
                break missingId;
            }

            id = R.id.card_make;
            CardView cardMake = ViewBindings.findChildViewById(rootView, id);
            if (cardMake == null) {
                break missingId;
            }

            id = R.id.card_result;
            CardView cardResult = ViewBindings.findChildViewById(rootView, id);
            if (cardResult == null) {
                break missingId;
            }

            id = R.id.instruction_layout;
            LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
            if (instructionLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_layout;
            RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar_text;
            TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
            if (progressBarText == null) {
                break missingId;
            }

            // progressLayout is a ConstraintLayout found by id inside the root, distinct from the
            // root ConstraintLayout itself.
            id = R.id.progress_layout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.vin_result;
            TextView vinResult = ViewBindings.findChildViewById(rootView, id);
            if (vinResult == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout, even when every child was found.
            return new ActivityReadVinBinding((ConstraintLayout) rootView, buttonFinish,
                    buttonSearch, carMakeInput, cardMake, cardResult, instructionLayout, progressBar,
                    progressBarLayout, progressBarText, progressLayout, vinResult);
        }
        // Only reached after a break, with id set to the missing view's resource id used to build
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
