package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.layout_purchase_success. It is constructed only
 * through bind(), so the button and all three texts are non-null.
 */
public final class LayoutPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCloseDialog;

  @NonNull
  public final ConstraintLayout buySubscribedLayout;

  @NonNull
  public final TextView subscribedSubtext;

  @NonNull
  public final TextView subscribedText;

  @NonNull
  public final TextView subscribedTitle;

  private LayoutPurchaseSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCloseDialog, @NonNull ConstraintLayout buySubscribedLayout,
      @NonNull TextView subscribedSubtext, @NonNull TextView subscribedText,
      @NonNull TextView subscribedTitle) {
    this.rootView = rootView;
    this.buttonCloseDialog = buttonCloseDialog;
    this.buySubscribedLayout = buySubscribedLayout;
    this.subscribedSubtext = subscribedSubtext;
    this.subscribedText = subscribedText;
    this.subscribedTitle = subscribedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false so that the layout's own root is returned. It
   * attaches manually when requested, which needs a non-null parent.
   */
  @NonNull
  public static LayoutPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the close button and three text views in a fixed order and throws naming the first one
   * missing. rootView must be a ConstraintLayout.
   */
  @NonNull
  public static LayoutPurchaseSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_close_dialog;
      Button buttonCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDialog == null) {
        break missingId;
      }

      // The root is reused as this field, so it is not searched for and cannot trigger the
      // missing-view error.
      ConstraintLayout buySubscribedLayout = (ConstraintLayout) rootView;

      id = R.id.subscribed_subtext;
      TextView subscribedSubtext = ViewBindings.findChildViewById(rootView, id);
      if (subscribedSubtext == null) {
        break missingId;
      }

      id = R.id.subscribed_text;
      TextView subscribedText = ViewBindings.findChildViewById(rootView, id);
      if (subscribedText == null) {
        break missingId;
      }

      id = R.id.subscribed_title;
      TextView subscribedTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTitle == null) {
        break missingId;
      }

      return new LayoutPurchaseSuccessBinding((ConstraintLayout) rootView, buttonCloseDialog,
          buySubscribedLayout, subscribedSubtext, subscribedText, subscribedTitle);
    }
    // The id keeps the value of the failed lookup, so the exception names that exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
