package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CardPreconditionsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cardDialogLayout;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final TextView next;
    @NonNull
    public final TextView previous;

    private CardPreconditionsBinding(@NonNull CardView rootView, @NonNull CardView cardDialogLayout,
                                     @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
                                     @NonNull TextView next, @NonNull TextView previous) {
        this.rootView = rootView;
        this.cardDialogLayout = cardDialogLayout;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.next = next;
        this.previous = previous;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPreconditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardPreconditionsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind runs on the card itself; passing parent still
        // lets it supply layout params.
        View root = inflater.inflate(R.layout.card_preconditions, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPreconditionsBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // Each break below leaves id set to the child that was not found, which the code after the
        // block turns into a resource name.
        missingId: {
            // The card field is the root itself, so this cast requires the layout's top element to
            // be a CardView; the lookups below run only after it succeeds.
            CardView cardDialogLayout = (CardView) rootView;

            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.previous;
            TextView previous = ViewBindings.findChildViewById(rootView, id);
            if (previous == null) {
                break missingId;
            }

            return new CardPreconditionsBinding((CardView) rootView, cardDialogLayout, dialogMessage,
                    dialogTitle, next, previous);
        }
        // Reached only when a lookup failed; the message names the missing ID so a layout change
        // that removes a view is easy to trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
