package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the layout fragment_demo_imm_option: four buttons, exitDemo, immobilizerLayout and
 * toolbar, all required.
 */
public final class FragmentDemoImmOptionBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonDeleteKey;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonReadData;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonRegisterNewKey;

  @androidx.annotation.NonNull
  public final android.widget.Button buttonSmartraNeutral;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout immobilizerLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Private, so instances come only from bind() after every view has been found.
   */
  private FragmentDemoImmOptionBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      android.widget.Button buttonDeleteKey, @androidx.annotation.NonNull
      android.widget.Button buttonReadData, @androidx.annotation.NonNull
      android.widget.Button buttonRegisterNewKey, @androidx.annotation.NonNull
      android.widget.Button buttonSmartraNeutral,
      @androidx.annotation.NonNull
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton exitDemo,
      @androidx.annotation.NonNull android.widget.LinearLayout immobilizerLayout,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonDeleteKey = buttonDeleteKey;
    this.buttonReadData = buttonReadData;
    this.buttonRegisterNewKey = buttonRegisterNewKey;
    this.buttonSmartraNeutral = buttonSmartraNeutral;
    this.exitDemo = exitDemo;
    this.immobilizerLayout = immobilizerLayout;
    this.toolbar = toolbar;
  }

  /**
   * Relies on the cast in bind(), so the layout root must be a LinearLayout.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentDemoImmOptionBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is fine unless attachToParent is true, in which case addView throws.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmOptionBinding inflate(@androidx.annotation.NonNull
      LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the inflated view as the return value. Attaching happens only on request,
    // on the next line.
    View root = inflater.inflate(R.layout.fragment_demo_imm_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds in field order and fails fast on the first view that is not found.
   */
  @androidx.annotation.NonNull
  public static FragmentDemoImmOptionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the view that was not found.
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.immobilizer_layout;
      LinearLayout immobilizerLayout = ViewBindings.findChildViewById(rootView, id);
      if (immobilizerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all seven views are found.
      return new FragmentDemoImmOptionBinding((LinearLayout) rootView, buttonDeleteKey,
          buttonReadData, buttonRegisterNewKey, buttonSmartraNeutral, exitDemo, immobilizerLayout,
          toolbar);
    }
    // Converts the numeric ID into its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
