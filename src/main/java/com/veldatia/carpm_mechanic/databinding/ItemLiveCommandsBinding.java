package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for a layout that is a single CheckBox. The root and commandCheckbox are the same view.
 */
public final class ItemLiveCommandsBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox commandCheckbox;

  private ItemLiveCommandsBinding(@NonNull CheckBox rootView, @NonNull CheckBox commandCheckbox) {
    this.rootView = rootView;
    this.commandCheckbox = commandCheckbox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCommandsBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookup nothing else would reject a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    CheckBox commandCheckbox = (CheckBox) rootView;

    return new ItemLiveCommandsBinding((CheckBox) rootView, commandCheckbox);
  }
}
