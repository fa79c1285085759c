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

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references into the custom_tab_advance layout. customTabAdvance is the root itself,
 * the same object getRoot returns.
 */
public final class CustomTabAdvanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advanceText;

  @NonNull
  public final ConstraintLayout customTabAdvance;

  @NonNull
  public final ImageView iconFilter;

  private CustomTabAdvanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advanceText, @NonNull ConstraintLayout customTabAdvance,
      @NonNull ImageView iconFilter) {
    this.rootView = rootView;
    this.advanceText = advanceText;
    this.customTabAdvance = customTabAdvance;
    this.iconFilter = iconFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. The view is added below, so the return
    // value is always the inflated layout.
    View root = inflater.inflate(R.layout.custom_tab_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabAdvanceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block. Only that id is
    // reported, even if later ones are missing too.
    missingId: {
      id = R.id.advance_text;
      TextView advanceText = ViewBindings.findChildViewById(rootView, id);
      if (advanceText == null) {
        break missingId;
      }

      // The cast comes after the advance_text lookup, so a missing advance_text is reported before
      // a wrong root type.
      ConstraintLayout customTabAdvance = (ConstraintLayout) rootView;

      id = R.id.icon_filter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      return new CustomTabAdvanceBinding((ConstraintLayout) rootView, advanceText, customTabAdvance,
          iconFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
