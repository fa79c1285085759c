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
 * View binding for R.layout.activity_bmw_actuation_option, rooted at a ScrollView; holds six
 * buttons and their container.
 */
public final class ActivityBmwActuationOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationOptionLayout;

  @NonNull
  public final Button buttonBlowerOff;

  @NonNull
  public final Button buttonBlowerOn;

  @NonNull
  public final Button buttonOff;

  @NonNull
  public final Button buttonOn;

  @NonNull
  public final Button buttonRefrigerantOff;

  @NonNull
  public final Button buttonRefrigerantOn;

  private ActivityBmwActuationOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationOptionLayout, @NonNull Button buttonBlowerOff,
      @NonNull Button buttonBlowerOn, @NonNull Button buttonOff, @NonNull Button buttonOn,
      @NonNull Button buttonRefrigerantOff, @NonNull Button buttonRefrigerantOn) {
    this.rootView = rootView;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonBlowerOff = buttonBlowerOff;
    this.buttonBlowerOn = buttonBlowerOn;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.buttonRefrigerantOff = buttonRefrigerantOff;
    this.buttonRefrigerantOn = buttonRefrigerantOn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmwActuationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmwActuationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned binding's root is this layout, not the parent
    // passed in.
    View root = inflater.inflate(R.layout.activity_bmw_actuation_option, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if called with attachToParent true and a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed id under the root; the first absent one aborts with
   * NullPointerException.
   */
  @NonNull
  public static ActivityBmwActuationOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always names the lookup in progress, so breaking out reports the view that was not found.
    missingId: {
      id = R.id.actuation_option_layout;
      LinearLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationOptionLayout == null) {
        break missingId;
      }

      id = R.id.button_blower_off;
      Button buttonBlowerOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlowerOff == null) {
        break missingId;
      }

      id = R.id.button_blower_on;
      Button buttonBlowerOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlowerOn == null) {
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

      id = R.id.button_refrigerant_off;
      Button buttonRefrigerantOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefrigerantOff == null) {
        break missingId;
      }

      id = R.id.button_refrigerant_on;
      Button buttonRefrigerantOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefrigerantOn == null) {
        break missingId;
      }

      // The ScrollView cast matches getRoot(); changing the XML root element breaks it at runtime.
      return new ActivityBmwActuationOptionBinding((ScrollView) rootView, actuationOptionLayout,
          buttonBlowerOff, buttonBlowerOn, buttonOff, buttonOn, buttonRefrigerantOff,
          buttonRefrigerantOn);
    }
    // getResourceName gives the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
