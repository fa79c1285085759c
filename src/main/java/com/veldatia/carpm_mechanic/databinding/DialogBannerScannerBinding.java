package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references into the dialog_banner_scanner layout. Fourteen child views are all
 * required, banner_scanner is exposed as a nested binding, and dialogBannerScanner is the same
 * object as the root.
 */
public final class DialogBannerScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerScannerBinding bannerScanner;

  @NonNull
  public final TextView bannerScannerAdviseText;

  @NonNull
  public final TextView bannerScannerDiscountText;

  @NonNull
  public final ImageView bannerScannerExit;

  @NonNull
  public final ConstraintLayout bannerScannerHeaderLayout;

  @NonNull
  public final TextView bannerScannerHeaderTitle;

  @NonNull
  public final Button buttonCheckOffers;

  @NonNull
  public final Button buttonHaveScanner;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final ConstraintLayout dialogBannerScanner;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LottieAnimationView loadingOffersAnimation;

  @NonNull
  public final ImageView noScannerBanner;

  private DialogBannerScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerScannerBinding bannerScanner,
      @NonNull TextView bannerScannerAdviseText,
      @NonNull TextView bannerScannerDiscountText, @NonNull ImageView bannerScannerExit,
      @NonNull ConstraintLayout bannerScannerHeaderLayout,
      @NonNull TextView bannerScannerHeaderTitle, @NonNull Button buttonCheckOffers,
      @NonNull Button buttonHaveScanner, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull ConstraintLayout dialogBannerScanner, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LottieAnimationView loadingOffersAnimation,
      @NonNull ImageView noScannerBanner) {
    this.rootView = rootView;
    this.bannerScanner = bannerScanner;
    this.bannerScannerAdviseText = bannerScannerAdviseText;
    this.bannerScannerDiscountText = bannerScannerDiscountText;
    this.bannerScannerExit = bannerScannerExit;
    this.bannerScannerHeaderLayout = bannerScannerHeaderLayout;
    this.bannerScannerHeaderTitle = bannerScannerHeaderTitle;
    this.buttonCheckOffers = buttonCheckOffers;
    this.buttonHaveScanner = buttonHaveScanner;
    this.buttonsLayout = buttonsLayout;
    this.dialogBannerScanner = dialogBannerScanner;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loadingOffersAnimation = loadingOffersAnimation;
    this.noScannerBanner = noScannerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only and is attached separately. The caller must give
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_banner_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerScannerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first missing view ends the block. Only that id is
    // named in the exception, even when several views are absent.
    missingId: {
      id = R.id.banner_scanner;
      // The banner is found as a plain View and wrapped by its own binding, so its children are
      // reached through bannerScanner.
      View bannerScanner = ViewBindings.findChildViewById(rootView, id);
      if (bannerScanner == null) {
        break missingId;
      }
      BannerScannerBinding binding_bannerScanner = BannerScannerBinding.bind(bannerScanner);

      id = R.id.banner_scanner_advise_text;
      TextView bannerScannerAdviseText = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerAdviseText == null) {
        break missingId;
      }

      id = R.id.banner_scanner_discount_text;
      TextView bannerScannerDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerDiscountText == null) {
        break missingId;
      }

      id = R.id.banner_scanner_exit;
      ImageView bannerScannerExit = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerExit == null) {
        break missingId;
      }

      id = R.id.banner_scanner_header_layout;
      ConstraintLayout bannerScannerHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerHeaderLayout == null) {
        break missingId;
      }

      id = R.id.banner_scanner_header_title;
      TextView bannerScannerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerHeaderTitle == null) {
        break missingId;
      }

      id = R.id.button_check_offers;
      Button buttonCheckOffers = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckOffers == null) {
        break missingId;
      }

      id = R.id.button_have_scanner;
      Button buttonHaveScanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonHaveScanner == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. A wrong root type surfaces as ClassCastException only if
      // the nine views before it were all found; otherwise the missing view is reported first.
      ConstraintLayout dialogBannerScanner = (ConstraintLayout) rootView;

      id = R.id.guideline_end;
      // Guidelines only position other views, but they are still required here. Removing either
      // from the layout makes bind throw.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.loading_offers_animation;
      // The Lottie animation view is required like the rest; a layout without
      // loading_offers_animation cannot be bound.
      LottieAnimationView loadingOffersAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingOffersAnimation == null) {
        break missingId;
      }

      id = R.id.no_scanner_banner;
      ImageView noScannerBanner = ViewBindings.findChildViewById(rootView, id);
      if (noScannerBanner == null) {
        break missingId;
      }

      return new DialogBannerScannerBinding((ConstraintLayout) rootView, binding_bannerScanner,
          bannerScannerAdviseText, bannerScannerDiscountText, bannerScannerExit,
          bannerScannerHeaderLayout, bannerScannerHeaderTitle, buttonCheckOffers, buttonHaveScanner,
          buttonsLayout, dialogBannerScanner, guidelineEnd, guidelineStart, loadingOffersAnimation,
          noScannerBanner);
    }
    // Reached only after a lookup returned null. id holds that lookup's resource id, which is
    // turned into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
