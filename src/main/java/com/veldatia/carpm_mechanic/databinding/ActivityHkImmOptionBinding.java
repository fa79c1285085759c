package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Typed references to the four action buttons of activity_hk_imm_option, rooted in a
 * NestedScrollView.
 */
public final class ActivityHkImmOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonDeleteKey;

  @NonNull
  public final Button buttonReadData;

  @NonNull
  public final Button buttonRegisterNewKey;

  @NonNull
  public final Button buttonSmartraNeutral;

  private ActivityHkImmOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonDeleteKey, @NonNull Button buttonReadData,
      @NonNull Button buttonRegisterNewKey, @NonNull Button buttonSmartraNeutral) {
    this.rootView = rootView;
    this.buttonDeleteKey = buttonDeleteKey;
    this.buttonReadData = buttonReadData;
    this.buttonRegisterNewKey = buttonRegisterNewKey;
    this.buttonSmartraNeutral = buttonSmartraNeutral;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkImmOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkImmOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the NestedScrollView, not the parent; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_hk_imm_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkImmOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // The buttons are checked in a fixed order; the first missing one ends binding and is the only
    // one named in the error.
    missingId: {
      id = R.id.button_delete_key;
      Button buttonDeleteKey = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteKey == null) {
        break missingId;
      }

      id = R.id.button_read_data;
      Button buttonReadData = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData == null) {
        break missingId;
      }

      id = R.id.button_register_new_key;
      Button buttonRegisterNewKey = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterNewKey == null) {
        break missingId;
      }

      id = R.id.button_smartra_neutral;
      Button buttonSmartraNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonSmartraNeutral == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a plain ScrollView root would
      // throw ClassCastException.
      return new ActivityHkImmOptionBinding((NestedScrollView) rootView, buttonDeleteKey,
          buttonReadData, buttonRegisterNewKey, buttonSmartraNeutral);
    }
    // Converts the failing id into its resource name so the exception message points at the layout
    // entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
