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
 * Binds R.layout.item_cause, whose root is itself the cause TextView, so there are no child
 * lookups.
 */
public final class ItemCauseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView cause;

  private ItemCauseBinding(@NonNull TextView rootView, @NonNull TextView cause) {
    this.rootView = rootView;
    this.cause = cause;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCauseBinding bind(@NonNull View rootView) {
    // With no lookups there is no id to report, so a null root gets its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and cause are one object; a root that is not a TextView throws ClassCastException.
    TextView cause = (TextView) rootView;

    return new ItemCauseBinding((TextView) rootView, cause);
  }
}
