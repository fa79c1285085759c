package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds direct references to every view in the item_module_clear layout so callers skip repeated
 * lookups; every field is non-null once bind returns.
 */
public final class ItemModuleClearBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView moduleClearCard;

  @NonNull
  public final ConstraintLayout moduleClearCardLayout;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ProgressBar moduleProgressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ImageView scanIndicator;

  @NonNull
  public final TextView scanNotCompleted;

  private ItemModuleClearBinding(@NonNull CardView rootView, @NonNull CardView moduleClearCard,
      @NonNull ConstraintLayout moduleClearCardLayout, @NonNull TextView moduleName,
      @NonNull ProgressBar moduleProgressBar, @NonNull FrameLayout progressLayout,
      @NonNull ImageView scanIndicator, @NonNull TextView scanNotCompleted) {
    this.rootView = rootView;
    this.moduleClearCard = moduleClearCard;
    this.moduleClearCardLayout = moduleClearCardLayout;
    this.moduleName = moduleName;
    this.moduleProgressBar = moduleProgressBar;
    this.progressLayout = progressLayout;
    this.scanIndicator = scanIndicator;
    this.scanNotCompleted = scanNotCompleted;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so layout params come from the parent; attaching here as well
    // would add the view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.item_module_clear, parent, false);
    // A null parent with attachToParent true throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleClearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that fails breaks out with id still holding the missing view's ID, so the code
    // after the block can name it.
    missingId: {
      // The root itself is the card, so this cast throws ClassCastException if the layout's root
      // is no longer a CardView.
      CardView moduleClearCard = (CardView) rootView;

      id = R.id.module_clear_card_layout;
      // Searches the whole subtree under rootView, so the ID may sit at any depth, not only among
      // direct children.
      ConstraintLayout moduleClearCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleClearCardLayout == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_progress_bar;
      ProgressBar moduleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moduleProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scan_indicator;
      ImageView scanIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scanIndicator == null) {
        break missingId;
      }

      id = R.id.scan_not_completed;
      TextView scanNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (scanNotCompleted == null) {
        break missingId;
      }

      return new ItemModuleClearBinding((CardView) rootView, moduleClearCard,
          moduleClearCardLayout, moduleName, moduleProgressBar, progressLayout, scanIndicator,
          scanNotCompleted);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
