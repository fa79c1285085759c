package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds R.layout.item_description, whose root is itself the descValue TextView.
 */
public final class ItemDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView descValue;

  private ItemDescriptionBinding(@NonNull TextView rootView, @NonNull TextView descValue) {
    this.rootView = rootView;
    this.descValue = descValue;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescriptionBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so a null root is the only case reported, under the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // descValue is the same object as the root; a root that is not a TextView throws
    // ClassCastException.
    TextView descValue = (TextView) rootView;

    return new ItemDescriptionBinding((TextView) rootView, descValue);
  }
}
