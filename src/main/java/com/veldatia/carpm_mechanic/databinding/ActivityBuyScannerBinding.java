package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_buy_scanner; all nine views are required and bind throws on the first one it
 * cannot find.
 */
public final class ActivityBuyScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBuyNow;

  @NonNull
  public final LinearLayout buyScannerLayout;

  @NonNull
  public final RecyclerView descList;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final LinearLayout scannerDescLayout;

  @NonNull
  public final ImageView scannerImage;

  @NonNull
  public final TextView scannerName;

  @NonNull
  public final TextView scannerPrice;

  private ActivityBuyScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBuyNow, @NonNull LinearLayout buyScannerLayout,
      @NonNull RecyclerView descList, @NonNull RecyclerView productList,
      @NonNull RelativeLayout progressBarLayout, @NonNull LinearLayout scannerDescLayout,
      @NonNull ImageView scannerImage, @NonNull TextView scannerName,
      @NonNull TextView scannerPrice) {
    this.rootView = rootView;
    this.buttonBuyNow = buttonBuyNow;
    this.buyScannerLayout = buyScannerLayout;
    this.descList = descList;
    this.productList = productList;
    this.progressBarLayout = progressBarLayout;
    this.scannerDescLayout = scannerDescLayout;
    this.scannerImage = scannerImage;
    this.scannerName = scannerName;
    this.scannerPrice = scannerPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.activity_buy_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first missing
    // view in this order.
    missingId: {
      id = R.id.button_buy_now;
      Button buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.buy_scanner_layout;
      LinearLayout buyScannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyScannerLayout == null) {
        break missingId;
      }

      id = R.id.desc_list;
      // descList and productList are two separate RecyclerViews; each needs its own id in the
      // layout.
      RecyclerView descList = ViewBindings.findChildViewById(rootView, id);
      if (descList == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.scanner_desc_layout;
      LinearLayout scannerDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (scannerDescLayout == null) {
        break missingId;
      }

      id = R.id.scanner_image;
      ImageView scannerImage = ViewBindings.findChildViewById(rootView, id);
      if (scannerImage == null) {
        break missingId;
      }

      id = R.id.scanner_name;
      TextView scannerName = ViewBindings.findChildViewById(rootView, id);
      if (scannerName == null) {
        break missingId;
      }

      id = R.id.scanner_price;
      TextView scannerPrice = ViewBindings.findChildViewById(rootView, id);
      if (scannerPrice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; changing the layout's root type without changing
      // this cast throws ClassCastException.
      return new ActivityBuyScannerBinding((ConstraintLayout) rootView, buttonBuyNow, buyScannerLayout,
          descList, productList, progressBarLayout, scannerDescLayout, scannerImage, scannerName,
          scannerPrice);
    }
    // The missing view is reported by its resource name, not its numeric id, and surfaces as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
