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
 * Typed views for card_alert_dialog, where cancel and retry are TextViews rather than Buttons. All
 * six children must exist for bind to succeed.
 */
public final class CardAlertDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogQuery;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView textCallUs;

  private CardAlertDialogBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView dialogMessage, @NonNull TextView dialogQuery, @NonNull View divider,
      @NonNull TextView retry, @NonNull TextView textCallUs) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogMessage = dialogMessage;
    this.dialogQuery = dialogQuery;
    this.divider = divider;
    this.retry = retry;
    this.textCallUs = textCallUs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens separately below, and
    // a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAlertDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stops at the first missing id, and id keeps that value for the error.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.text_call_us;
      TextView textCallUs = ViewBindings.findChildViewById(rootView, id);
      if (textCallUs == null) {
        break missingId;
      }

      // Casts the root to CardView. A root of any other type fails here with ClassCastException,
      // only after all six child lookups have passed.
      return new CardAlertDialogBinding((CardView) rootView, cancel, dialogMessage, dialogQuery,
          divider, retry, textCallUs);
    }
    // Reports the resource name of the first view that was not found, then fails instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
