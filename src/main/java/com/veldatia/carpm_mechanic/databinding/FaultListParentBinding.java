package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of the fault_list_parent layout, whose root is a CardView; every field is looked
 * up once in bind and is never null afterwards.
 */
public final class FaultListParentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView faultCategory;

  @NonNull
  public final TextView faultDescription;

  @NonNull
  public final ImageView faultGroupIndicator;

  @NonNull
  public final CardView faultListParentCard;

  @NonNull
  public final TextView faultMilStatus;

  @NonNull
  public final TextView faultName;

  private FaultListParentBinding(@NonNull CardView rootView, @NonNull TextView faultCategory,
      @NonNull TextView faultDescription, @NonNull ImageView faultGroupIndicator,
      @NonNull CardView faultListParentCard, @NonNull TextView faultMilStatus,
      @NonNull TextView faultName) {
    this.rootView = rootView;
    this.faultCategory = faultCategory;
    this.faultDescription = faultDescription;
    this.faultGroupIndicator = faultGroupIndicator;
    this.faultListParentCard = faultListParentCard;
    this.faultMilStatus = faultMilStatus;
    this.faultName = faultName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultListParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root is returned rather than the parent, and bind
    // always receives the layout root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fault_list_parent, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null in that case even
      // though it is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultListParentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a failed lookup breaks out with id
    // naming the first missing view in lookup order.
    missingId: {
      id = R.id.fault_category;
      TextView faultCategory = ViewBindings.findChildViewById(rootView, id);
      if (faultCategory == null) {
        break missingId;
      }

      id = R.id.fault_description;
      TextView faultDescription = ViewBindings.findChildViewById(rootView, id);
      if (faultDescription == null) {
        break missingId;
      }

      id = R.id.fault_group_indicator;
      ImageView faultGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (faultGroupIndicator == null) {
        break missingId;
      }

      // The card is the root itself rather than a child, so it needs no lookup and cannot be
      // missing; the cast fails if the layout root is not a CardView.
      CardView faultListParentCard = (CardView) rootView;

      id = R.id.fault_mil_status;
      TextView faultMilStatus = ViewBindings.findChildViewById(rootView, id);
      if (faultMilStatus == null) {
        break missingId;
      }

      id = R.id.fault_name;
      TextView faultName = ViewBindings.findChildViewById(rootView, id);
      if (faultName == null) {
        break missingId;
      }

      return new FaultListParentBinding((CardView) rootView, faultCategory, faultDescription,
          faultGroupIndicator, faultListParentCard, faultMilStatus, faultName);
    }
    // getResourceName throws if id has no resource entry, but every id here comes from R so the
    // name is always resolvable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
