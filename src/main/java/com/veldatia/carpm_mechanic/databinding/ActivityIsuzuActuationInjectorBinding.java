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
 * Binding for the injector selection layout; all six injector buttons and the option layout must
 * exist.
 */
public final class ActivityIsuzuActuationInjectorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationOptionLayout;

  @NonNull
  public final Button buttonInjector1;

  @NonNull
  public final Button buttonInjector2;

  @NonNull
  public final Button buttonInjector3;

  @NonNull
  public final Button buttonInjector4;

  @NonNull
  public final Button buttonInjector5;

  @NonNull
  public final Button buttonInjector6;

  private ActivityIsuzuActuationInjectorBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationOptionLayout, @NonNull Button buttonInjector1,
      @NonNull Button buttonInjector2, @NonNull Button buttonInjector3,
      @NonNull Button buttonInjector4, @NonNull Button buttonInjector5,
      @NonNull Button buttonInjector6) {
    this.rootView = rootView;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonInjector1 = buttonInjector1;
    this.buttonInjector2 = buttonInjector2;
    this.buttonInjector3 = buttonInjector3;
    this.buttonInjector4 = buttonInjector4;
    this.buttonInjector5 = buttonInjector5;
    this.buttonInjector6 = buttonInjector6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIsuzuActuationInjectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsuzuActuationInjectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added manually so the returned binding wraps the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_isuzu_actuation_injector, parent, false);
    // Passing true with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsuzuActuationInjectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block, so only that one is
    // reported even if several are missing.
    missingId: {
      id = R.id.actuation_option_layout;
      LinearLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationOptionLayout == null) {
        break missingId;
      }

      id = R.id.button_injector_1;
      Button buttonInjector1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector1 == null) {
        break missingId;
      }

      id = R.id.button_injector_2;
      Button buttonInjector2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector2 == null) {
        break missingId;
      }

      id = R.id.button_injector_3;
      Button buttonInjector3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector3 == null) {
        break missingId;
      }

      id = R.id.button_injector_4;
      Button buttonInjector4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector4 == null) {
        break missingId;
      }

      id = R.id.button_injector_5;
      Button buttonInjector5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector5 == null) {
        break missingId;
      }

      id = R.id.button_injector_6;
      Button buttonInjector6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonInjector6 == null) {
        break missingId;
      }

      // Casting assumes a ScrollView root; a layout with another root type fails here.
      return new ActivityIsuzuActuationInjectorBinding((ScrollView) rootView, actuationOptionLayout,
          buttonInjector1, buttonInjector2, buttonInjector3, buttonInjector4, buttonInjector5,
          buttonInjector6);
    }
    // Reached only by a break, so id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
