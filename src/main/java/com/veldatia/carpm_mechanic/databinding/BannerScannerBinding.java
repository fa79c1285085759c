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
 * Binds banner_scanner; the root itself is exposed as bannerBuyScannerLayout, with six lookups for
 * its children.
 */
@SuppressWarnings("all")
public final class BannerScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerBuyScannerLayout;

  @NonNull
  public final ImageView bannerScannerImage;

  @NonNull
  public final LinearLayout bannerScannerTextLayout;

  @NonNull
  public final Button buttonBannerBuyScanner;

  @NonNull
  public final TextView buyScanner;

  @NonNull
  public final TextView compatibleAllCars;

  @NonNull
  public final TextView startNow;

  private BannerScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerBuyScannerLayout, @NonNull ImageView bannerScannerImage,
      @NonNull LinearLayout bannerScannerTextLayout, @NonNull Button buttonBannerBuyScanner,
      @NonNull TextView buyScanner, @NonNull TextView compatibleAllCars,
      @NonNull TextView startNow) {
    this.rootView = rootView;
    this.bannerBuyScannerLayout = bannerBuyScannerLayout;
    this.bannerScannerImage = bannerScannerImage;
    this.bannerScannerTextLayout = bannerScannerTextLayout;
    this.buttonBannerBuyScanner = buttonBannerBuyScanner;
    this.buyScanner = buyScanner;
    this.compatibleAllCars = compatibleAllCars;
    this.startNow = startNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.banner_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerScannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      // The root is both bannerBuyScannerLayout and getRoot, so this cast needs no lookup and
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout bannerBuyScannerLayout = (ConstraintLayout) rootView;

      id = R.id.banner_scanner_image;
      ImageView bannerScannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerImage == null) {
        break missingId;
      }

      id = R.id.banner_scanner_text_layout;
      LinearLayout bannerScannerTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerTextLayout == null) {
        break missingId;
      }

      id = R.id.button_banner_buy_scanner;
      Button buttonBannerBuyScanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonBannerBuyScanner == null) {
        break missingId;
      }

      id = R.id.buy_scanner;
      TextView buyScanner = ViewBindings.findChildViewById(rootView, id);
      if (buyScanner == null) {
        break missingId;
      }

      id = R.id.compatible_all_cars;
      TextView compatibleAllCars = ViewBindings.findChildViewById(rootView, id);
      if (compatibleAllCars == null) {
        break missingId;
      }

      id = R.id.start_now;
      TextView startNow = ViewBindings.findChildViewById(rootView, id);
      if (startNow == null) {
        break missingId;
      }

      // The root and bannerBuyScannerLayout are the same object.
      return new BannerScannerBinding((ConstraintLayout) rootView, bannerBuyScannerLayout,
          bannerScannerImage, bannerScannerTextLayout, buttonBannerBuyScanner, buyScanner,
          compatibleAllCars, startNow);
    }
    // Resolves the last assigned id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
