package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.razzaghimahdi78.dotsloading.linear.LoadingWavy;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.layout_chat_bot_message. It is built only by
 * bind(), after all three children have been found.
 */
public final class LayoutChatBotMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LoadingWavy loader;

  @NonNull
  public final TextView tvBotMessage;

  private LayoutChatBotMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull LoadingWavy loader, @NonNull TextView tvBotMessage) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.loader = loader;
    this.tvBotMessage = tvBotMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the layout root is returned. When attachToParent is true, parent is
   * required, or addView throws.
   */
  @NonNull
  public static LayoutChatBotMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_bot_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is checked in turn, and the first one absent ends the block with id still set to it.
   * rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static LayoutChatBotMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.loader;
      LoadingWavy loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tv_bot_message;
      TextView tvBotMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBotMessage == null) {
        break missingId;
      }

      return new LayoutChatBotMessageBinding((ConstraintLayout) rootView, imageView2, loader,
          tvBotMessage);
    }
    // Reached only through break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
