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
 * Holds the two buttons of R.layout.activity_ma_inj_option; the root must be a LinearLayout.
 */
public final class ActivityMaInjOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCode;

  @NonNull
  public final Button buttonReadData;

  private ActivityMaInjOptionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCode,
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
  public static ActivityMaInjOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind receives the LinearLayout root, then adds it by hand when asked; a
   * null parent with attachToParent true throws.
   */
  @NonNull
  public static ActivityMaInjOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ma_inj_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaInjOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // button_code is checked before button_read_data, so it is the one named when both are
    // missing.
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

      return new ActivityMaInjOptionBinding((LinearLayout) rootView, buttonCode, buttonReadData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
