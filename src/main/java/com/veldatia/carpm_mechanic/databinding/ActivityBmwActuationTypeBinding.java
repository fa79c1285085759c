package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_bmw_actuation_type, rooted at a NestedScrollView with two
 * buttons in one layout.
 */
public final class ActivityBmwActuationTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actuationTypeLayout;

  @NonNull
  public final Button buttonAc;

  @NonNull
  public final Button buttonRadiatorFan;

  private ActivityBmwActuationTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actuationTypeLayout, @NonNull Button buttonAc,
      @NonNull Button buttonRadiatorFan) {
    this.rootView = rootView;
    this.actuationTypeLayout = actuationTypeLayout;
    this.buttonAc = buttonAc;
    this.buttonRadiatorFan = buttonRadiatorFan;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmwActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmwActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate so that bind() receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.activity_bmw_actuation_type, parent, false);
    if (attachToParent) {
      // parent must be non-null when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBmwActuationTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Stops at the first null lookup; id then holds that view's id for the message below.
    missingId: {
      id = R.id.actuation_type_layout;
      LinearLayout actuationTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationTypeLayout == null) {
        break missingId;
      }

      id = R.id.button_ac;
      Button buttonAc = ViewBindings.findChildViewById(rootView, id);
      if (buttonAc == null) {
        break missingId;
      }

      id = R.id.button_radiator_fan;
      Button buttonRadiatorFan = ViewBindings.findChildViewById(rootView, id);
      if (buttonRadiatorFan == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new ActivityBmwActuationTypeBinding((NestedScrollView) rootView, actuationTypeLayout,
          buttonAc, buttonRadiatorFan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
