package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the fragment_demo_vehicle layout, including two nested bindings for the
 * included card layouts.
 */
public final class FragmentDemoVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final CardCarLicenseNewBinding cardLicense;

  @NonNull
  public final CardCarMakeBinding cardMake;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView instructionTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vehicleLayout;

  private FragmentDemoVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonProceed, @NonNull CardCarLicenseNewBinding cardLicense,
      @NonNull CardCarMakeBinding cardMake, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull LinearLayout instructionLayout, @NonNull TextView instructionText,
      @NonNull TextView instructionTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout vehicleLayout) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.cardLicense = cardLicense;
    this.cardMake = cardMake;
    this.exitDemo = exitDemo;
    this.instructionLayout = instructionLayout;
    this.instructionText = instructionText;
    this.instructionTitle = instructionTitle;
    this.toolbar = toolbar;
    this.vehicleLayout = vehicleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_demo_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each view in order and throws NullPointerException naming the first missing id, so
   * callers get all fields or none.
   */
  @NonNull
  public static FragmentDemoVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.card_license;
      // Looked up as a plain View because it is the root of an included layout, which gets its own
      // binding next.
      View cardLicense = ViewBindings.findChildViewById(rootView, id);
      if (cardLicense == null) {
        break missingId;
      }
      // The nested bind checks the card's own child views and throws from inside it if one is
      // missing, before the remaining views here are looked up.
      CardCarLicenseNewBinding binding_cardLicense = CardCarLicenseNewBinding.bind(cardLicense);

      id = R.id.card_make;
      View cardMake = ViewBindings.findChildViewById(rootView, id);
      if (cardMake == null) {
        break missingId;
      }
      // Same as the license card: a missing child inside this card fails in
      // CardCarMakeBinding.bind, not with this class's message.
      CardCarMakeBinding binding_cardMake = CardCarMakeBinding.bind(cardMake);

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instruction_title;
      TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_layout;
      LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // Stores the nested bindings, not the card views, so callers reach card children through
      // cardLicense and cardMake.
      return new FragmentDemoVehicleBinding((LinearLayout) rootView, buttonProceed,
          binding_cardLicense, binding_cardMake, exitDemo, instructionLayout, instructionText,
          instructionTitle, toolbar, vehicleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
