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

import com.veldatia.carpm_mechanic.R;

/**
 * bind looks up back, confirm, dialog_radio_group and error_view in that order. The first one not
 * found aborts binding, so only that id appears in the error.
 */
public final class CardSelectPlanDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RadioGroup dialogRadioGroup;

  @NonNull
  public final TextView errorView;

  private CardSelectPlanDialogBinding(@NonNull CardView rootView, @NonNull TextView back,
      @NonNull TextView confirm, @NonNull RadioGroup dialogRadioGroup,
      @NonNull TextView errorView) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.dialogRadioGroup = dialogRadioGroup;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSelectPlanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSelectPlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_select_plan_dialog, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSelectPlanDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree satisfies the check, not only a direct child.
      id = R.id.back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dialog_radio_group;
      RadioGroup dialogRadioGroup = rootView.findViewById(id);
      if (dialogRadioGroup == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      // The CardView cast is checked only after every id has been found.
      return new CardSelectPlanDialogBinding((CardView) rootView, back, confirm, dialogRadioGroup,
          errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
