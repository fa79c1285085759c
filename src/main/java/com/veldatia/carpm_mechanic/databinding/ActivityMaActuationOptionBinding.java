package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ma_actuation_option. Its root must be a ScrollView, and the layout must contain
 * an option container and three buttons.
 */
public final class ActivityMaActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationOptionLayout;

  @NonNull
  public final Button buttonOff;

  @NonNull
  public final Button buttonOn;

  @NonNull
  public final Button buttonReadStatus;

  private ActivityMaActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationOptionLayout, @NonNull Button buttonOff,
      @NonNull Button buttonOn, @NonNull Button buttonReadStatus) {
    this.rootView = rootView;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.buttonReadStatus = buttonReadStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind sees the root. attachToParent set to
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_ma_actuation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaActuationOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order, and the first missing ID stops binding and is the one
    // reported.
    missingId: {
      id = R.id.actuation_option_layout;
      LinearLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationOptionLayout == null) {
        break missingId;
      }

      id = R.id.button_off;
      Button buttonOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonOff == null) {
        break missingId;
      }

      id = R.id.button_on;
      Button buttonOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonOn == null) {
        break missingId;
      }

      id = R.id.button_read_status;
      Button buttonReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadStatus == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ScrollView, even though
      // all four children were found.
      return new ActivityMaActuationOptionBinding((ScrollView) rootView, actuationOptionLayout,
          buttonOff, buttonOn, buttonReadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
