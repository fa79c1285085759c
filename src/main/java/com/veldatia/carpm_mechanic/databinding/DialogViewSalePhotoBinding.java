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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of dialog_view_sale_photo, the full-screen preview of one photo taken for a sale.
 */
public final class DialogViewSalePhotoBinding implements ViewBinding {
  /**
   * The root LinearLayout; getRoot() is the only access to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final Button buttonRetake;

  @NonNull
  public final TextView viewPhotoHeader;

  @NonNull
  public final ImageView viewPhotoId;

  /**
   * Private; only bind constructs it, passing views already checked for null.
   */
  private DialogViewSalePhotoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOkay,
      @NonNull Button buttonRetake, @NonNull TextView viewPhotoHeader,
      @NonNull ImageView viewPhotoId) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.buttonRetake = buttonRetake;
    this.viewPhotoHeader = viewPhotoHeader;
    this.viewPhotoId = viewPhotoId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewSalePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogViewSalePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_view_sale_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after all four children are found, so a
   * missing child is reported first.
   */
  @NonNull
  public static DialogViewSalePhotoBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.button_okay;
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.button_retake;
      Button buttonRetake = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetake == null) {
        break missingId;
      }

      id = R.id.view_photo_header;
      TextView viewPhotoHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoHeader == null) {
        break missingId;
      }

      id = R.id.view_photo_id;
      ImageView viewPhotoId = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoId == null) {
        break missingId;
      }

      // Reached only when every child exists; the root cast is the last possible failure.
      return new DialogViewSalePhotoBinding((LinearLayout) rootView, buttonOkay, buttonRetake,
          viewPhotoHeader, viewPhotoId);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "Missing required view with ID: com.veldatia.carpm_mechanic:id/button_retake".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
