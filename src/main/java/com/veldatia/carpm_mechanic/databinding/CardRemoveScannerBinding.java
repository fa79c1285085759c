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

public final class CardRemoveScannerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cardDialogLayout;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final TextView textOkay;

    private CardRemoveScannerBinding(@NonNull CardView rootView, @NonNull CardView cardDialogLayout,
                                     @NonNull TextView dialogMessage, @NonNull TextView textOkay) {
        this.rootView = rootView;
        this.cardDialogLayout = cardDialogLayout;
        this.dialogMessage = dialogMessage;
        this.textOkay = textOkay;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRemoveScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRemoveScannerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately so that bind always sees the inflated card as root.
        View root = inflater.inflate(R.layout.card_remove_scanner, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRemoveScannerBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // A missing child breaks out with id still set to its ID.
        missingId: {
            // The card field is the root itself; this cast needs a CardView at the top of the
            // layout and throws ClassCastException otherwise.
            CardView cardDialogLayout = (CardView) rootView;

            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.text_okay;
            TextView textOkay = ViewBindings.findChildViewById(rootView, id);
            if (textOkay == null) {
                break missingId;
            }

            return new CardRemoveScannerBinding((CardView) rootView, cardDialogLayout, dialogMessage,
                    textOkay);
        }
        // Names the first missing child, so a layout edit that drops a required view fails right
        // away with its ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
