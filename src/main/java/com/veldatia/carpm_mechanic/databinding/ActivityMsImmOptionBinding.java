package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_ms_imm_option with a ScrollView root and two required
 * buttons.
 */
public final class ActivityMsImmOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDeleteRegisterKey;

  @NonNull
  public final Button buttonReadData;

  private ActivityMsImmOptionBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDeleteRegisterKey, @NonNull Button buttonReadData) {
    this.rootView = rootView;
    this.buttonDeleteRegisterKey = buttonDeleteRegisterKey;
    this.buttonReadData = buttonReadData;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsImmOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsImmOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind() receives the layout root; attaching happens manually
    // below.
    View root = inflater.inflate(R.layout.activity_ms_imm_option, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsImmOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // If button_delete_register_key is missing, button_read_data is never looked up and only the
    // first id is reported.
    missingId: {
      id = R.id.button_delete_register_key;
      Button buttonDeleteRegisterKey = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteRegisterKey == null) {
        break missingId;
      }

      id = R.id.button_read_data;
      Button buttonReadData = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData == null) {
        break missingId;
      }

      // Assumes the layout root is a ScrollView.
      return new ActivityMsImmOptionBinding((ScrollView) rootView, buttonDeleteRegisterKey,
          buttonReadData);
    }
    // id here is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
