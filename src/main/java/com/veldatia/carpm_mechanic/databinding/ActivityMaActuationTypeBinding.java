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
 * Binds activity_ma_actuation_type. The layout has a NestedScrollView root, one container and nine
 * required buttons. The resource names mix button_ac_fan_1 and button_radiator_fan1, so renames
 * must follow each name exactly.
 */
public final class ActivityMaActuationTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actuationTypeLayout;

  @NonNull
  public final Button buttonAc;

  @NonNull
  public final Button buttonAcActuation;

  @NonNull
  public final Button buttonAcFan1;

  @NonNull
  public final Button buttonAcFan2;

  @NonNull
  public final Button buttonEgrActuation;

  @NonNull
  public final Button buttonEgrValve;

  @NonNull
  public final Button buttonMetering;

  @NonNull
  public final Button buttonRadiatorFan1;

  @NonNull
  public final Button buttonRadiatorFan2;

  private ActivityMaActuationTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actuationTypeLayout, @NonNull Button buttonAc,
      @NonNull Button buttonAcActuation, @NonNull Button buttonAcFan1,
      @NonNull Button buttonAcFan2, @NonNull Button buttonEgrActuation,
      @NonNull Button buttonEgrValve, @NonNull Button buttonMetering,
      @NonNull Button buttonRadiatorFan1, @NonNull Button buttonRadiatorFan2) {
    this.rootView = rootView;
    this.actuationTypeLayout = actuationTypeLayout;
    this.buttonAc = buttonAc;
    this.buttonAcActuation = buttonAcActuation;
    this.buttonAcFan1 = buttonAcFan1;
    this.buttonAcFan2 = buttonAcFan2;
    this.buttonEgrActuation = buttonEgrActuation;
    this.buttonEgrValve = buttonEgrValve;
    this.buttonMetering = buttonMetering;
    this.buttonRadiatorFan1 = buttonRadiatorFan1;
    this.buttonRadiatorFan2 = buttonRadiatorFan2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaActuationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind sees the inflated root. attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ma_actuation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaActuationTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the ten lookups records its ID first, so a failure reports the first absent view in
    // this order.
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

      id = R.id.button_ac_actuation;
      Button buttonAcActuation = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcActuation == null) {
        break missingId;
      }

      id = R.id.button_ac_fan_1;
      Button buttonAcFan1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcFan1 == null) {
        break missingId;
      }

      id = R.id.button_ac_fan_2;
      Button buttonAcFan2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcFan2 == null) {
        break missingId;
      }

      id = R.id.button_egr_actuation;
      Button buttonEgrActuation = ViewBindings.findChildViewById(rootView, id);
      if (buttonEgrActuation == null) {
        break missingId;
      }

      id = R.id.button_egr_valve;
      Button buttonEgrValve = ViewBindings.findChildViewById(rootView, id);
      if (buttonEgrValve == null) {
        break missingId;
      }

      id = R.id.button_metering;
      Button buttonMetering = ViewBindings.findChildViewById(rootView, id);
      if (buttonMetering == null) {
        break missingId;
      }

      id = R.id.button_radiator_fan1;
      Button buttonRadiatorFan1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonRadiatorFan1 == null) {
        break missingId;
      }

      id = R.id.button_radiator_fan2;
      Button buttonRadiatorFan2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonRadiatorFan2 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws after every child was found.
      return new ActivityMaActuationTypeBinding((NestedScrollView) rootView, actuationTypeLayout,
          buttonAc, buttonAcActuation, buttonAcFan1, buttonAcFan2, buttonEgrActuation, buttonEgrValve,
          buttonMetering, buttonRadiatorFan1, buttonRadiatorFan2);
    }
    // getResourceName turns the numeric ID into its resource name for the message. Binding fails
    // with NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
