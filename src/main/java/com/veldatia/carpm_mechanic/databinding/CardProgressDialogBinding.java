package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * This class helps setting the root view and inflating
 * all children to the resp. parent layouts to display
 * the data.
 */

public final class CardProgressDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonRetry;
    @NonNull
    public final CardView cardProgressDialog;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout progressButtonLayout;
    @NonNull
    public final LinearLayout progressDialogLayout;
    @NonNull
    public final View progressDivider;

    private CardProgressDialogBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
                                      @NonNull Button buttonRetry, @NonNull CardView cardProgressDialog,
                                      @NonNull TextView message, @NonNull ProgressBar progressBar,
                                      @NonNull LinearLayout progressButtonLayout,
                                      @NonNull LinearLayout progressDialogLayout, @NonNull View progressDivider) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonRetry = buttonRetry;
        this.cardProgressDialog = cardProgressDialog;
        this.message = message;
        this.progressBar = progressBar;
        this.progressButtonLayout = progressButtonLayout;
        this.progressDialogLayout = progressDialogLayout;
        this.progressDivider = progressDivider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent by hand only if asked, so bind always gets the
        // card itself as its root.
        View root = inflater.inflate(R.layout.card_progress_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardProgressDialogBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // Lookups run in field order; the first null stops the rest and its ID is reported below.
        missingId: {
            id = R.id.button_cancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_retry;
            Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missingId;
            }

            // Unlike the other fields this is the root cast, not a search, so no ID is recorded
            // for it and a wrong root type throws ClassCastException instead of the missing-view
            // error.
            CardView cardProgressDialog = (CardView) rootView;

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_button_layout;
            LinearLayout progressButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressButtonLayout == null) {
                break missingId;
            }

            id = R.id.progress_dialog_layout;
            LinearLayout progressDialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogLayout == null) {
                break missingId;
            }

            id = R.id.progress_divider;
            // Held as a plain View, so any view type with this ID satisfies the check.
            View progressDivider = ViewBindings.findChildViewById(rootView, id);
            if (progressDivider == null) {
                break missingId;
            }

            // rootView and cardProgressDialog are the same object, cast twice.
            return new CardProgressDialogBinding((CardView) rootView, buttonCancel, buttonRetry,
                    cardProgressDialog, message, progressBar, progressButtonLayout,
                    progressDialogLayout, progressDivider);
        }
        // id here is the ID of the first child not found, turned into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
