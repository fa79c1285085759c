package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_injector_data: a LinearLayout root holding the injector number and value text
 * views.
 */
public final class ItemInjectorDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView injectorNumber;

  @NonNull
  public final TextView injectorValue;

  private ItemInjectorDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView injectorNumber, @NonNull TextView injectorValue) {
    this.rootView = rootView;
    this.injectorNumber = injectorNumber;
    this.injectorValue = injectorValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInjectorDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInjectorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_injector_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInjectorDataBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.injector_number;
      TextView injectorNumber = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumber == null) {
        break missingId;
      }

      id = R.id.injector_value;
      TextView injectorValue = ViewBindings.findChildViewById(rootView, id);
      if (injectorValue == null) {
        break missingId;
      }

      // Both children must be found before the root is cast. If the root is not a LinearLayout,
      // ClassCastException replaces the missing-view error.
      return new ItemInjectorDataBinding((LinearLayout) rootView, injectorNumber, injectorValue);
    }
    // id holds injector_number or injector_value, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
