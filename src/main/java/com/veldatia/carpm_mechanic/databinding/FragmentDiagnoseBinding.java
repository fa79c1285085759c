package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.synnapps.carouselview.CarouselView;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds a non-null reference to each view with an ID in fragment_diagnose, plus nested bindings
 * for the two included banners. Instances come only from bind, which fails rather than leave a
 * field null.
 */
public final class FragmentDiagnoseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BannerScannerBinding bannerScanner;

  @NonNull
  public final FrameLayout bannerScannerFrameLayout;

  @NonNull
  public final ImageView bannerScannerSolo;

  @NonNull
  public final BannerSubscriptionBinding bannerSubscription;

  @NonNull
  public final FrameLayout bannerSubscriptionFrameLayout;

  @NonNull
  public final ImageView bannerSubscriptionSolo;

  @NonNull
  public final Button buttonBuyNow;

  @NonNull
  public final Button buttonClearCodes;

  @NonNull
  public final Button buttonEmissionCheck;

  @NonNull
  public final Button buttonFreezeFrame;

  @NonNull
  public final Button buttonInvisible;

  @NonNull
  public final Button buttonLiveData;

  @NonNull
  public final Button buttonMode5;

  @NonNull
  public final Button buttonMode6;

  @NonNull
  public final Button buttonScanCar;

  @NonNull
  public final Button buttonSellCar;

  @NonNull
  public final LinearLayout buttonSellCarLayout;

  @NonNull
  public final Button buttonServiceReset;

  @NonNull
  public final Button buttonSpecialFunctions;

  @NonNull
  public final Button buttonTrackMode;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CardView cardSubExpire;

  @NonNull
  public final TextView colon1;

  @NonNull
  public final TextView colon2;

  @NonNull
  public final MaterialCardView cvScanLimitWarning;

  @NonNull
  public final CarouselView homeBottomCarouselView;

  @NonNull
  public final CarouselView homeTopCarouselView;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView hourValue;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final ImageView imgLockFreezeFrame;

  @NonNull
  public final ImageView imgLockMode5;

  @NonNull
  public final ImageView imgLockMode6;

  @NonNull
  public final ImageView imgLockReadCodes;

  @NonNull
  public final ImageView imgLockTrackMode;

  @NonNull
  public final MaterialCardView limitedOfferLayout;

  @NonNull
  public final TextView limitedOfferText;

  @NonNull
  public final TextView limitedOfferTitle1;

  @NonNull
  public final TextView limitedOfferTitle2;

  @NonNull
  public final TextView limitedOfferValidText;

  @NonNull
  public final ImageView lockClearCodes;

  @NonNull
  public final ImageView lockEmissionCheck;

  @NonNull
  public final ImageView lockServiceReset;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView minuteValue;

  @NonNull
  public final TextView planExpireText;

  @NonNull
  public final TextView planExpireTitle;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView tvWarningMessage;

  /**
   * Private, so every instance passes through bind's checks. The constructor stores references
   * only and does no lookups of its own.
   */
  private FragmentDiagnoseBinding(@NonNull ScrollView rootView,
      @NonNull BannerScannerBinding bannerScanner, @NonNull FrameLayout bannerScannerFrameLayout,
      @NonNull ImageView bannerScannerSolo, @NonNull BannerSubscriptionBinding bannerSubscription,
      @NonNull FrameLayout bannerSubscriptionFrameLayout, @NonNull ImageView bannerSubscriptionSolo,
      @NonNull Button buttonBuyNow, @NonNull Button buttonClearCodes,
      @NonNull Button buttonEmissionCheck, @NonNull Button buttonFreezeFrame,
      @NonNull Button buttonInvisible, @NonNull Button buttonLiveData, @NonNull Button buttonMode5,
      @NonNull Button buttonMode6, @NonNull Button buttonScanCar, @NonNull Button buttonSellCar,
      @NonNull LinearLayout buttonSellCarLayout, @NonNull Button buttonServiceReset,
      @NonNull Button buttonSpecialFunctions, @NonNull Button buttonTrackMode,
      @NonNull LinearLayout buttonsLayout, @NonNull CardView cardSubExpire,
      @NonNull TextView colon1, @NonNull TextView colon2,
      @NonNull MaterialCardView cvScanLimitWarning, @NonNull CarouselView homeBottomCarouselView,
      @NonNull CarouselView homeTopCarouselView, @NonNull TextView hourText,
      @NonNull TextView hourValue, @NonNull AppCompatImageView imageView4,
      @NonNull ImageView imgLockFreezeFrame, @NonNull ImageView imgLockMode5,
      @NonNull ImageView imgLockMode6, @NonNull ImageView imgLockReadCodes,
      @NonNull ImageView imgLockTrackMode, @NonNull MaterialCardView limitedOfferLayout,
      @NonNull TextView limitedOfferText, @NonNull TextView limitedOfferTitle1,
      @NonNull TextView limitedOfferTitle2, @NonNull TextView limitedOfferValidText,
      @NonNull ImageView lockClearCodes, @NonNull ImageView lockEmissionCheck,
      @NonNull ImageView lockServiceReset, @NonNull TextView minuteText,
      @NonNull TextView minuteValue, @NonNull TextView planExpireText,
      @NonNull TextView planExpireTitle, @NonNull TextView secondText,
      @NonNull TextView secondValue, @NonNull TextView tvWarningMessage) {
    this.rootView = rootView;
    this.bannerScanner = bannerScanner;
    this.bannerScannerFrameLayout = bannerScannerFrameLayout;
    this.bannerScannerSolo = bannerScannerSolo;
    this.bannerSubscription = bannerSubscription;
    this.bannerSubscriptionFrameLayout = bannerSubscriptionFrameLayout;
    this.bannerSubscriptionSolo = bannerSubscriptionSolo;
    this.buttonBuyNow = buttonBuyNow;
    this.buttonClearCodes = buttonClearCodes;
    this.buttonEmissionCheck = buttonEmissionCheck;
    this.buttonFreezeFrame = buttonFreezeFrame;
    this.buttonInvisible = buttonInvisible;
    this.buttonLiveData = buttonLiveData;
    this.buttonMode5 = buttonMode5;
    this.buttonMode6 = buttonMode6;
    this.buttonScanCar = buttonScanCar;
    this.buttonSellCar = buttonSellCar;
    this.buttonSellCarLayout = buttonSellCarLayout;
    this.buttonServiceReset = buttonServiceReset;
    this.buttonSpecialFunctions = buttonSpecialFunctions;
    this.buttonTrackMode = buttonTrackMode;
    this.buttonsLayout = buttonsLayout;
    this.cardSubExpire = cardSubExpire;
    this.colon1 = colon1;
    this.colon2 = colon2;
    this.cvScanLimitWarning = cvScanLimitWarning;
    this.homeBottomCarouselView = homeBottomCarouselView;
    this.homeTopCarouselView = homeTopCarouselView;
    this.hourText = hourText;
    this.hourValue = hourValue;
    this.imageView4 = imageView4;
    this.imgLockFreezeFrame = imgLockFreezeFrame;
    this.imgLockMode5 = imgLockMode5;
    this.imgLockMode6 = imgLockMode6;
    this.imgLockReadCodes = imgLockReadCodes;
    this.imgLockTrackMode = imgLockTrackMode;
    this.limitedOfferLayout = limitedOfferLayout;
    this.limitedOfferText = limitedOfferText;
    this.limitedOfferTitle1 = limitedOfferTitle1;
    this.limitedOfferTitle2 = limitedOfferTitle2;
    this.limitedOfferValidText = limitedOfferValidText;
    this.lockClearCodes = lockClearCodes;
    this.lockEmissionCheck = lockEmissionCheck;
    this.lockServiceReset = lockServiceReset;
    this.minuteText = minuteText;
    this.minuteValue = minuteValue;
    this.planExpireText = planExpireText;
    this.planExpireTitle = planExpireTitle;
    this.secondText = secondText;
    this.secondValue = secondValue;
    this.tvWarningMessage = tvWarningMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static FragmentDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent to build the root's layout params,
    // but returns the inflated view itself rather than the parent, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_diagnose, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws. The argument must be the root of a
   * fragment_diagnose view tree.
   */
  @NonNull
  public static FragmentDiagnoseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id holding the first missing
    // view's ID, which is the one reported below. Views are checked in this fixed order, and only
    // the first missing one is named.
    missingId: {
      id = R.id.banner_scanner;
      // The lookup searches only the children of rootView, not rootView itself, so none of these
      // IDs can sit on the root.
      View banner_scanner = ViewBindings.findChildViewById(rootView, id);
      if (banner_scanner == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found. A view missing inside the
      // banner makes that bind throw its own exception before the remaining views here are
      // checked.
      BannerScannerBinding bindingBannerScanner = BannerScannerBinding.bind(banner_scanner);

      id = R.id.banner_scanner_frameLayout;
      // The lookup returns the view cast to the declared type, so a view with this ID but a
      // different class fails with ClassCastException, not with the missing-ID error.
      FrameLayout bannerScannerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerFrameLayout == null) {
        break missingId;
      }

      id = R.id.banner_scanner_solo;
      ImageView bannerScannerSolo = ViewBindings.findChildViewById(rootView, id);
      if (bannerScannerSolo == null) {
        break missingId;
      }

      id = R.id.banner_subscription;
      View banner_subscription = ViewBindings.findChildViewById(rootView, id);
      if (banner_subscription == null) {
        break missingId;
      }
      BannerSubscriptionBinding bindingBannerSubscription = BannerSubscriptionBinding.bind(banner_subscription);

      id = R.id.banner_subscription_frameLayout;
      FrameLayout bannerSubscriptionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubscriptionFrameLayout == null) {
        break missingId;
      }

      id = R.id.banner_subscription_solo;
      ImageView bannerSubscriptionSolo = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubscriptionSolo == null) {
        break missingId;
      }

      id = R.id.button_buy_now;
      Button buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.button_clear_codes;
      Button buttonClearCodes = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearCodes == null) {
        break missingId;
      }

      id = R.id.button_emission_check;
      Button buttonEmissionCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmissionCheck == null) {
        break missingId;
      }

      id = R.id.button_freeze_frame;
      Button buttonFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreezeFrame == null) {
        break missingId;
      }

      id = R.id.button_invisible;
      Button buttonInvisible = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvisible == null) {
        break missingId;
      }

      id = R.id.button_live_data;
      Button buttonLiveData = ViewBindings.findChildViewById(rootView, id);
      if (buttonLiveData == null) {
        break missingId;
      }

      id = R.id.button_mode_5;
      Button buttonMode5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode5 == null) {
        break missingId;
      }

      id = R.id.button_mode_6;
      Button buttonMode6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode6 == null) {
        break missingId;
      }

      id = R.id.button_scan_car;
      Button buttonScanCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanCar == null) {
        break missingId;
      }

      id = R.id.button_sell_car;
      Button buttonSellCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonSellCar == null) {
        break missingId;
      }

      id = R.id.button_sell_car_layout;
      LinearLayout buttonSellCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonSellCarLayout == null) {
        break missingId;
      }

      id = R.id.button_service_reset;
      Button buttonServiceReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonServiceReset == null) {
        break missingId;
      }

      id = R.id.button_special_functions;
      Button buttonSpecialFunctions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpecialFunctions == null) {
        break missingId;
      }

      id = R.id.button_track_mode;
      Button buttonTrackMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackMode == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.card_sub_expire;
      CardView cardSubExpire = ViewBindings.findChildViewById(rootView, id);
      if (cardSubExpire == null) {
        break missingId;
      }

      id = R.id.colon_1;
      TextView colon1 = ViewBindings.findChildViewById(rootView, id);
      if (colon1 == null) {
        break missingId;
      }

      id = R.id.colon_2;
      TextView colon2 = ViewBindings.findChildViewById(rootView, id);
      if (colon2 == null) {
        break missingId;
      }

      id = R.id.cv_scan_limit_warning;
      MaterialCardView cvScanLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvScanLimitWarning == null) {
        break missingId;
      }

      id = R.id.home_bottom_carouselView;
      CarouselView homeBottomCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomCarouselView == null) {
        break missingId;
      }

      id = R.id.home_top_carouselView;
      CarouselView homeTopCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (homeTopCarouselView == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.hour_value;
      TextView hourValue = ViewBindings.findChildViewById(rootView, id);
      if (hourValue == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_lock_freeze_frame;
      ImageView imgLockFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgLockFreezeFrame == null) {
        break missingId;
      }

      id = R.id.img_lock_mode_5;
      ImageView imgLockMode5 = ViewBindings.findChildViewById(rootView, id);
      if (imgLockMode5 == null) {
        break missingId;
      }

      id = R.id.img_lock_mode_6;
      ImageView imgLockMode6 = ViewBindings.findChildViewById(rootView, id);
      if (imgLockMode6 == null) {
        break missingId;
      }

      id = R.id.img_lock_read_codes;
      ImageView imgLockReadCodes = ViewBindings.findChildViewById(rootView, id);
      if (imgLockReadCodes == null) {
        break missingId;
      }

      id = R.id.img_lock_track_mode;
      ImageView imgLockTrackMode = ViewBindings.findChildViewById(rootView, id);
      if (imgLockTrackMode == null) {
        break missingId;
      }

      id = R.id.limited_offer_layout;
      MaterialCardView limitedOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferLayout == null) {
        break missingId;
      }

      id = R.id.limited_offer_text;
      TextView limitedOfferText = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferText == null) {
        break missingId;
      }

      id = R.id.limited_offer_title_1;
      TextView limitedOfferTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferTitle1 == null) {
        break missingId;
      }

      id = R.id.limited_offer_title_2;
      TextView limitedOfferTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferTitle2 == null) {
        break missingId;
      }

      id = R.id.limited_offer_valid_text;
      TextView limitedOfferValidText = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferValidText == null) {
        break missingId;
      }

      id = R.id.lock_clear_codes;
      ImageView lockClearCodes = ViewBindings.findChildViewById(rootView, id);
      if (lockClearCodes == null) {
        break missingId;
      }

      id = R.id.lock_emission_check;
      ImageView lockEmissionCheck = ViewBindings.findChildViewById(rootView, id);
      if (lockEmissionCheck == null) {
        break missingId;
      }

      id = R.id.lock_service_reset;
      ImageView lockServiceReset = ViewBindings.findChildViewById(rootView, id);
      if (lockServiceReset == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.minute_value;
      TextView minuteValue = ViewBindings.findChildViewById(rootView, id);
      if (minuteValue == null) {
        break missingId;
      }

      id = R.id.plan_expire_text;
      TextView planExpireText = ViewBindings.findChildViewById(rootView, id);
      if (planExpireText == null) {
        break missingId;
      }

      id = R.id.plan_expire_title;
      TextView planExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (planExpireTitle == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.tv_warning_message;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here, after all the child views have been found.
      return new FragmentDiagnoseBinding((ScrollView) rootView, bindingBannerScanner,
          bannerScannerFrameLayout, bannerScannerSolo, bindingBannerSubscription,
          bannerSubscriptionFrameLayout, bannerSubscriptionSolo, buttonBuyNow, buttonClearCodes,
          buttonEmissionCheck, buttonFreezeFrame, buttonInvisible, buttonLiveData, buttonMode5,
          buttonMode6, buttonScanCar, buttonSellCar, buttonSellCarLayout, buttonServiceReset,
          buttonSpecialFunctions, buttonTrackMode, buttonsLayout, cardSubExpire, colon1, colon2,
          cvScanLimitWarning, homeBottomCarouselView, homeTopCarouselView, hourText, hourValue,
          imageView4, imgLockFreezeFrame, imgLockMode5, imgLockMode6, imgLockReadCodes,
          imgLockTrackMode, limitedOfferLayout, limitedOfferText, limitedOfferTitle1,
          limitedOfferTitle2, limitedOfferValidText, lockClearCodes, lockEmissionCheck,
          lockServiceReset, minuteText, minuteValue, planExpireText, planExpireTitle, secondText,
          secondValue, tvWarningMessage);
    }
    // Runs only after a break, with id set to the ID that was not found. getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
