package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds fragment_demo_inj_number: four injector buttons, the exit button, the inner layout and the
 * toolbar. All are required and none may be null.
 */
public final class FragmentDemoInjNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonInjector1;

  @NonNull
  public final Button buttonInjector2;

  @NonNull
  public final Button buttonInjector3;

  @NonNull
  public final Button buttonInjector4;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final LinearLayout injectorNumberLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoInjNumberBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonInjector1, @NonNull Button buttonInjector2,
      @NonNull Button buttonInjector3, @NonNull Button buttonInjector4,
      @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull LinearLayout injectorNumberLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonInjector1 = buttonInjector1;
    this.buttonInjector2 = buttonInjector2;
    this.buttonInjector3 = buttonInjector3;
    this.buttonInjector4 = buttonInjector4;
    this.exitDemo = exitDemo;
    this.injectorNumberLayout = injectorNumberLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoInjNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoInjNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a failing bind() never leaves a half-bound view inside the
    // parent.
    View root = inflater.inflate(R.layout.fragment_demo_inj_number, parent, false);
    // Passing true with a null parent throws on addView, because parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoInjNumberBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.injector_number_layout;
      LinearLayout injectorNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorNumberLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here and not the missing-view
      // error.
      return new FragmentDemoInjNumberBinding((LinearLayout) rootView, buttonInjector1,
          buttonInjector2, buttonInjector3, buttonInjector4, exitDemo, injectorNumberLayout,
          toolbar);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
