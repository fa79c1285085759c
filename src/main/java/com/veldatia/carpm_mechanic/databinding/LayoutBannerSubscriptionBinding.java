package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.layout_banner_subscription. Instances come only
 * from bind(), which refuses a tree that lacks any required view.
 */
public final class LayoutBannerSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerSubscriptionBinding purchaseBannerSubs;

  @NonNull
  public final ImageView purchaseSubsBanner;

  @NonNull
  public final FrameLayout purchaseSubsBannerLayout;

  @NonNull
  public final CardView purchaseSubsCard;

  @NonNull
  public final TextView purchaseSubsTitle;

  /**
   * Private so that every instance passes the null checks in bind(); all fields are final and
   * non-null afterwards.
   */
  private LayoutBannerSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull BannerSubscriptionBinding purchaseBannerSubs, @NonNull ImageView purchaseSubsBanner,
      @NonNull FrameLayout purchaseSubsBannerLayout, @NonNull CardView purchaseSubsCard,
      @NonNull TextView purchaseSubsTitle) {
    this.rootView = rootView;
    this.purchaseBannerSubs = purchaseBannerSubs;
    this.purchaseSubsBanner = purchaseSubsBanner;
    this.purchaseSubsBannerLayout = purchaseSubsBannerLayout;
    this.purchaseSubsCard = purchaseSubsCard;
    this.purchaseSubsTitle = purchaseSubsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so the inflater returns the layout's
   * own root and not the parent. When attachToParent is true, the root is added to the parent by
   * hand, so parent must then be non-null.
   */
  @NonNull
  public static LayoutBannerSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_banner_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id and stops at the first one missing. The root must be a
   * FrameLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static LayoutBannerSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.purchase_banner_subs;
      View purchaseBannerSubs = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerSubs == null) {
        break missingId;
      }
      // The nested include gets its own binding, so a missing view inside it fails there, before
      // the remaining ids here are checked.
      BannerSubscriptionBinding binding_purchaseBannerSubs = BannerSubscriptionBinding.bind(purchaseBannerSubs);

      id = R.id.purchase_subs_banner;
      ImageView purchaseSubsBanner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubsBanner == null) {
        break missingId;
      }

      // This field is the root itself, not a child, so it needs no lookup and no null check.
      FrameLayout purchaseSubsBannerLayout = (FrameLayout) rootView;

      id = R.id.purchase_subs_card;
      CardView purchaseSubsCard = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubsCard == null) {
        break missingId;
      }

      id = R.id.purchase_subs_title;
      TextView purchaseSubsTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubsTitle == null) {
        break missingId;
      }

      return new LayoutBannerSubscriptionBinding((FrameLayout) rootView, binding_purchaseBannerSubs,
          purchaseSubsBanner, purchaseSubsBannerLayout, purchaseSubsCard, purchaseSubsTitle);
    }
    // The id still holds whichever lookup failed, so the message names the exact missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
