package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_business_vehicle, including four included card layouts that are bound through
 * their own binding classes.
 */
public final class ActivityBusinessVehicleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardCarAgeBinding businessAge;

  @NonNull
  public final CardCarMakeBinding businessMake;

  @NonNull
  public final CardCarModelBinding businessModel;

  @NonNull
  public final CardCarVariantBinding businessVariant;

  @NonNull
  public final LinearLayout businessVehicleLayout;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView instructionText;

  private ActivityBusinessVehicleBinding(@NonNull ScrollView rootView,
      @NonNull CardCarAgeBinding businessAge, @NonNull CardCarMakeBinding businessMake,
      @NonNull CardCarModelBinding businessModel, @NonNull CardCarVariantBinding businessVariant,
      @NonNull LinearLayout businessVehicleLayout, @NonNull Button buttonProceed,
      @NonNull LinearLayout instructionLayout, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.businessAge = businessAge;
    this.businessMake = businessMake;
    this.businessModel = businessModel;
    this.businessVariant = businessVariant;
    this.businessVehicleLayout = businessVehicleLayout;
    this.buttonProceed = buttonProceed;
    this.instructionLayout = instructionLayout;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent layout params apply; the optional attach follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_business_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessVehicleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in a fixed order; the first missing id ends the block and is reported by name.
    missingId: {
      id = R.id.business_age;
      View businessAge = ViewBindings.findChildViewById(rootView, id);
      if (businessAge == null) {
        break missingId;
      }
      // The included card is bound as soon as it is found, so a missing child inside it fails from
      // CardCarAgeBinding.bind before the later ids here are checked.
      CardCarAgeBinding binding_businessAge = CardCarAgeBinding.bind(businessAge);

      id = R.id.business_make;
      View businessMake = ViewBindings.findChildViewById(rootView, id);
      if (businessMake == null) {
        break missingId;
      }
      CardCarMakeBinding binding_businessMake = CardCarMakeBinding.bind(businessMake);

      id = R.id.business_model;
      View businessModel = ViewBindings.findChildViewById(rootView, id);
      if (businessModel == null) {
        break missingId;
      }
      CardCarModelBinding binding_businessModel = CardCarModelBinding.bind(businessModel);

      id = R.id.business_variant;
      View businessVariant = ViewBindings.findChildViewById(rootView, id);
      if (businessVariant == null) {
        break missingId;
      }
      // Same rule for the variant card: its inner views must exist, or its own bind fails before
      // this method continues.
      CardCarVariantBinding binding_businessVariant = CardCarVariantBinding.bind(businessVariant);

      id = R.id.business_vehicle_layout;
      LinearLayout businessVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessVehicleLayout == null) {
        break missingId;
      }

      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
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

      // The root must be a ScrollView or this cast throws; the nested bindings are passed instead
      // of the raw included views.
      return new ActivityBusinessVehicleBinding((ScrollView) rootView, binding_businessAge,
          binding_businessMake, binding_businessModel, binding_businessVariant,
          businessVehicleLayout, buttonProceed, instructionLayout, instructionText);
    }
    // Runs only after a break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
