package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_information_dialog: one button and three lists. All must be present, or
 * bind throws.
 */
public final class CardInformationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final CardView cardInformationLayout;

  @NonNull
  public final RecyclerView causesRecyclerView;

  @NonNull
  public final RecyclerView solutionsRecyclerView;

  @NonNull
  public final RecyclerView symptomsRecyclerView;

  private CardInformationDialogBinding(@NonNull CardView rootView, @NonNull Button buttonOkay,
      @NonNull CardView cardInformationLayout, @NonNull RecyclerView causesRecyclerView,
      @NonNull RecyclerView solutionsRecyclerView, @NonNull RecyclerView symptomsRecyclerView) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.cardInformationLayout = cardInformationLayout;
    this.causesRecyclerView = causesRecyclerView;
    this.solutionsRecyclerView = solutionsRecyclerView;
    this.symptomsRecyclerView = symptomsRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardInformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params. Attaching happens only on request.
    View root = inflater.inflate(R.layout.card_information_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInformationDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      // The root is used directly because the child search cannot match it. A non-CardView root
      // throws ClassCastException before any list is checked.
      CardView cardInformationLayout = (CardView) rootView;

      // The three lists are looked up separately. Each must be a RecyclerView, and a missing one
      // stops the bind at that point.
      id = R.id.causes_recyclerView;
      RecyclerView causesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (causesRecyclerView == null) {
        break missingId;
      }

      id = R.id.solutions_recyclerView;
      RecyclerView solutionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (solutionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.symptoms_recyclerView;
      RecyclerView symptomsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (symptomsRecyclerView == null) {
        break missingId;
      }

      return new CardInformationDialogBinding((CardView) rootView, buttonOkay, cardInformationLayout,
          causesRecyclerView, solutionsRecyclerView, symptomsRecyclerView);
    }
    // Only the first missing id in check order is named, so later missing lists show up on a later
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
