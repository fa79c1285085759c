package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the two buttons of R.layout.activity_ta_inj_option, whose root must be
 * a LinearLayout.
 */
public final class ActivityTaInjOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCode;

  @NonNull
  public final Button buttonReadData;

  private ActivityTaInjOptionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCode,
      @NonNull Button buttonReadData) {
    this.rootView = rootView;
    this.buttonCode = buttonCode;
    this.buttonReadData = buttonReadData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaInjOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaInjOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_ta_inj_option, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaInjOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_code;
      Button buttonCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonCode == null) {
        break missingId;
      }

      id = R.id.button_read_data;
      Button buttonReadData = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData == null) {
        break missingId;
      }

      return new ActivityTaInjOptionBinding((LinearLayout) rootView, buttonCode, buttonReadData);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
