package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds banner_subscription; the root itself is exposed as bannerBuySubscriptionLayout, with six
 * child views looked up below.
 */
@SuppressWarnings("all")
public final class BannerSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerBuySubscriptionLayout;

  @NonNull
  public final ImageView bannerSubscriptionImage;

  @NonNull
  public final LinearLayout bannerSubscriptionTextLayout;

  @NonNull
  public final Button buttonBannerBuySubscription;

  @NonNull
  public final TextView scanAnyCar;

  @NonNull
  public final TextView subscribeCarpm;

  @NonNull
  public final TextView technicalSupport;

  private BannerSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerBuySubscriptionLayout,
      @NonNull ImageView bannerSubscriptionImage,
      @NonNull LinearLayout bannerSubscriptionTextLayout,
      @NonNull Button buttonBannerBuySubscription, @NonNull TextView scanAnyCar,
      @NonNull TextView subscribeCarpm, @NonNull TextView technicalSupport) {
    this.rootView = rootView;
    this.bannerBuySubscriptionLayout = bannerBuySubscriptionLayout;
    this.bannerSubscriptionImage = bannerSubscriptionImage;
    this.bannerSubscriptionTextLayout = bannerSubscriptionTextLayout;
    this.buttonBannerBuySubscription = buttonBannerBuySubscription;
    this.scanAnyCar = scanAnyCar;
    this.subscribeCarpm = subscribeCarpm;
    this.technicalSupport = technicalSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from parent but attaching happens only below, and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.banner_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that was not found; lookups after it are skipped.
    missingId: {
      // The root is also the bound layout field, so only this cast can fail here, with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout bannerBuySubscriptionLayout = (ConstraintLayout) rootView;

      id = R.id.banner_subscription_image;
      ImageView bannerSubscriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubscriptionImage == null) {
        break missingId;
      }

      id = R.id.banner_subscription_text_layout;
      LinearLayout bannerSubscriptionTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubscriptionTextLayout == null) {
        break missingId;
      }

      id = R.id.button_banner_buy_subscription;
      Button buttonBannerBuySubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonBannerBuySubscription == null) {
        break missingId;
      }

      id = R.id.scan_any_car;
      TextView scanAnyCar = ViewBindings.findChildViewById(rootView, id);
      if (scanAnyCar == null) {
        break missingId;
      }

      id = R.id.subscribe_carpm;
      TextView subscribeCarpm = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCarpm == null) {
        break missingId;
      }

      id = R.id.technical_support;
      TextView technicalSupport = ViewBindings.findChildViewById(rootView, id);
      if (technicalSupport == null) {
        break missingId;
      }

      // The same root object fills both getRoot and bannerBuySubscriptionLayout.
      return new BannerSubscriptionBinding((ConstraintLayout) rootView, bannerBuySubscriptionLayout,
          bannerSubscriptionImage, bannerSubscriptionTextLayout, buttonBannerBuySubscription,
          scanAnyCar, subscribeCarpm, technicalSupport);
    }
    // Only reached through a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
