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
 * Binds R.layout.item_base_fault; the root is a CardView, which also serves as baseFaultCard.
 */
public final class ItemBaseFaultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView baseFaultCard;

  @NonNull
  public final TextView basicFaultDescription;

  @NonNull
  public final TextView basicFaultName;

  @NonNull
  public final TextView basicFaultViewMore;

  @NonNull
  public final TextView tvMilRequested;

  private ItemBaseFaultBinding(@NonNull CardView rootView, @NonNull CardView baseFaultCard,
      @NonNull TextView basicFaultDescription, @NonNull TextView basicFaultName,
      @NonNull TextView basicFaultViewMore, @NonNull TextView tvMilRequested) {
    this.rootView = rootView;
    this.baseFaultCard = baseFaultCard;
    this.basicFaultDescription = basicFaultDescription;
    this.basicFaultName = basicFaultName;
    this.basicFaultViewMore = basicFaultViewMore;
    this.tvMilRequested = tvMilRequested;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the right layout params without attaching; addView below
    // attaches it on request.
    View root = inflater.inflate(R.layout.item_base_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseFaultBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      // The card is the root, so this cast needs no lookup and cannot end in the missing-view
      // error, though a root that is not a CardView throws ClassCastException.
      CardView baseFaultCard = (CardView) rootView;

      id = R.id.basic_fault_description;
      TextView basicFaultDescription = ViewBindings.findChildViewById(rootView, id);
      if (basicFaultDescription == null) {
        break missingId;
      }

      id = R.id.basic_fault_name;
      TextView basicFaultName = ViewBindings.findChildViewById(rootView, id);
      if (basicFaultName == null) {
        break missingId;
      }

      id = R.id.basic_fault_view_more;
      TextView basicFaultViewMore = ViewBindings.findChildViewById(rootView, id);
      if (basicFaultViewMore == null) {
        break missingId;
      }

      // All four text views are required; the first one missing stops the lookups and is the only
      // one named.
      id = R.id.tv_mil_requested;
      TextView tvMilRequested = ViewBindings.findChildViewById(rootView, id);
      if (tvMilRequested == null) {
        break missingId;
      }

      return new ItemBaseFaultBinding((CardView) rootView, baseFaultCard, basicFaultDescription,
          basicFaultName, basicFaultViewMore, tvMilRequested);
    }
    // id was set just before the failed lookup, so the name given is that view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
