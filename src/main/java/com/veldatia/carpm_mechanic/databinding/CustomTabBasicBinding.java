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
 * Holds typed references into the custom_tab_basic layout. customTabBasic is the root itself, the
 * same object getRoot returns.
 */
public final class CustomTabBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView basicText;

  @NonNull
  public final ConstraintLayout customTabBasic;

  @NonNull
  public final ImageView iconFilter;

  private CustomTabBasicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView basicText,
      @NonNull ConstraintLayout customTabBasic, @NonNull ImageView iconFilter) {
    this.rootView = rootView;
    this.basicText = basicText;
    this.customTabBasic = customTabBasic;
    this.iconFilter = iconFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens afterwards, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_tab_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBasicBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // The first lookup that returns null stops the block, and only that id is reported.
    missingId: {
      id = R.id.basic_text;
      TextView basicText = ViewBindings.findChildViewById(rootView, id);
      if (basicText == null) {
        break missingId;
      }

      // The cast follows the basic_text lookup, so a missing basic_text is reported before a
      // non-ConstraintLayout root.
      ConstraintLayout customTabBasic = (ConstraintLayout) rootView;

      id = R.id.icon_filter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      return new CustomTabBasicBinding((ConstraintLayout) rootView, basicText, customTabBasic,
          iconFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
