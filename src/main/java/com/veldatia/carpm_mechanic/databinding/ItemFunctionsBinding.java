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
 * Binding for a layout whose only view is a root TextView, so it has no child lookups and cannot
 * fail with a missing-view error.
 */
public final class ItemFunctionsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView functionName;

  private ItemFunctionsBinding(@NonNull TextView rootView, @NonNull TextView functionName) {
    this.rootView = rootView;
    this.functionName = functionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionsBinding bind(@NonNull View rootView) {
    // This is the only failure the method reports: a null root. A root that is not a TextView
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // functionName and the root are the same object.
    TextView functionName = (TextView) rootView;

    return new ItemFunctionsBinding((TextView) rootView, functionName);
  }
}
