package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds R.layout.item_coverage; the root CardView doubles as cardCoverageItem, which holds a
 * RecyclerView and a type label.
 */
public final class ItemCoverageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardCoverageItem;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final TextView functionType;

  private ItemCoverageBinding(@NonNull CardView rootView, @NonNull CardView cardCoverageItem,
      @NonNull RecyclerView functionRecyclerView, @NonNull TextView functionType) {
    this.rootView = rootView;
    this.cardCoverageItem = cardCoverageItem;
    this.functionRecyclerView = functionRecyclerView;
    this.functionType = functionType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from parent; addView below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_coverage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverageBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      // The root is reused as the card, so only the two child views below can be reported missing.
      CardView cardCoverageItem = (CardView) rootView;

      // Lookups run in order and stop at the first null, so a layout missing both views reports
      // function_recyclerView.
      id = R.id.function_recyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.function_type;
      TextView functionType = ViewBindings.findChildViewById(rootView, id);
      if (functionType == null) {
        break missingId;
      }

      return new ItemCoverageBinding((CardView) rootView, cardCoverageItem, functionRecyclerView,
          functionType);
    }
    // id is the last one set before the break, naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
