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

public final class CardSubscriptionDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView addVehicle;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final CardView cardDialogLayout;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final TextView dialogQuery;
    @NonNull
    public final TextView upgrade;

    private CardSubscriptionDialogBinding(@NonNull CardView rootView, @NonNull TextView addVehicle,
                                          @NonNull TextView cancel, @NonNull CardView cardDialogLayout,
                                          @NonNull TextView dialogMessage, @NonNull TextView dialogQuery,
                                          @NonNull TextView upgrade) {
        this.rootView = rootView;
        this.addVehicle = addVehicle;
        this.cancel = cancel;
        this.cardDialogLayout = cardDialogLayout;
        this.dialogMessage = dialogMessage;
        this.dialogQuery = dialogQuery;
        this.upgrade = upgrade;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching is a separate step so bind always gets the card as root.
        View root = inflater.inflate(R.layout.card_subscription_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSubscriptionDialogBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // A missing child breaks out with id still set to its ID; children before it have already
        // been found.
        missingId: {
            id = R.id.add_vehicle;
            TextView addVehicle = ViewBindings.findChildViewById(rootView, id);
            if (addVehicle == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // The card field is the root itself, not a child; the cast needs a CardView at the top
            // of the layout.
            CardView cardDialogLayout = (CardView) rootView;

            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_query;
            TextView dialogQuery = ViewBindings.findChildViewById(rootView, id);
            if (dialogQuery == null) {
                break missingId;
            }

            id = R.id.upgrade;
            TextView upgrade = ViewBindings.findChildViewById(rootView, id);
            if (upgrade == null) {
                break missingId;
            }

            // rootView and cardDialogLayout are the same object, cast twice.
            return new CardSubscriptionDialogBinding((CardView) rootView, addVehicle, cancel,
                    cardDialogLayout, dialogMessage, dialogQuery, upgrade);
        }
        // id names the first child that was not found, so the message points at the layout entry
        // to restore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
