package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_throttle_body_calibration; the root RelativeLayout doubles as
 * throttleBodyLayout.
 */
public final class ActivityThrottleBodyCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carAgeText;

  @NonNull
  public final TextView carMakeText;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final RelativeLayout throttleBodyLayout;

  @NonNull
  public final RecyclerView throttleRecyclerView;

  private ActivityThrottleBodyCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView carAgeText, @NonNull TextView carMakeText,
      @NonNull LinearLayout resetLayout, @NonNull RelativeLayout throttleBodyLayout,
      @NonNull RecyclerView throttleRecyclerView) {
    this.rootView = rootView;
    this.carAgeText = carAgeText;
    this.carMakeText = carMakeText;
    this.resetLayout = resetLayout;
    this.throttleBodyLayout = throttleBodyLayout;
    this.throttleRecyclerView = throttleRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThrottleBodyCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThrottleBodyCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only if requested, so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.activity_throttle_body_calibration, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThrottleBodyCalibrationBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the search and leaves its id in id for the error message.
    missingId: {
      id = R.id.car_age_text;
      TextView carAgeText = ViewBindings.findChildViewById(rootView, id);
      if (carAgeText == null) {
        break missingId;
      }

      id = R.id.car_make_text;
      TextView carMakeText = ViewBindings.findChildViewById(rootView, id);
      if (carMakeText == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      LinearLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      // throttle_body_layout is the root element, so it is taken by cast rather than searched for
      // among children; it always equals getRoot().
      RelativeLayout throttleBodyLayout = (RelativeLayout) rootView;

      id = R.id.throttle_recycler_view;
      RecyclerView throttleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (throttleRecyclerView == null) {
        break missingId;
      }

      return new ActivityThrottleBodyCalibrationBinding((RelativeLayout) rootView, carAgeText,
          carMakeText, resetLayout, throttleBodyLayout, throttleRecyclerView);
    }
    // Builds the message from the resource name of the id that failed, for example the
    // throttle_recycler_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
