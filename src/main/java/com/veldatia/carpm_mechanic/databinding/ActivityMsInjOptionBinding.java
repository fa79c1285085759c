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
 * Binds the two option buttons of activity_ms_inj_option under a NestedScrollView root.
 */
public final class ActivityMsInjOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonCode;

  @NonNull
  public final Button buttonReadData;

  private ActivityMsInjOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonCode, @NonNull Button buttonReadData) {
    this.rootView = rootView;
    this.buttonCode = buttonCode;
    this.buttonReadData = buttonReadData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsInjOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsInjOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding is built before any addView call.
    View root = inflater.inflate(R.layout.activity_ms_inj_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsInjOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // id always holds the id of the last lookup tried, which is the missing one when a break
    // happens.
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

      // A root that is not a NestedScrollView makes this cast throw.
      return new ActivityMsInjOptionBinding((NestedScrollView) rootView, buttonCode,
          buttonReadData);
    }
    // The resource name is looked up only after a failed lookup, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
