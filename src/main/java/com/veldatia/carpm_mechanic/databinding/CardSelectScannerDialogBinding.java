package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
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

public final class CardSelectScannerDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView back;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final RadioGroup dialogRadioGroup;

    private CardSelectScannerDialogBinding(@NonNull CardView rootView, @NonNull TextView back,
                                           @NonNull TextView confirm, @NonNull RadioGroup dialogRadioGroup) {
        this.rootView = rootView;
        this.back = back;
        this.confirm = confirm;
        this.dialogRadioGroup = dialogRadioGroup;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSelectScannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSelectScannerDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching is a separate step so the returned binding wraps the card
        // itself.
        View root = inflater.inflate(R.layout.card_select_scanner_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSelectScannerDialogBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // The three lookups run in order and stop at the first missing one, whose ID is left in
        // id.
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.dialog_radio_group;
            RadioGroup dialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioGroup == null) {
                break missingId;
            }

            // The root is cast only here, after all children are found; a root that is not a
            // CardView throws ClassCastException rather than the missing-view error.
            return new CardSelectScannerDialogBinding((CardView) rootView, back, confirm,
                    dialogRadioGroup);
        }
        // Reached only by a break, so id is the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
