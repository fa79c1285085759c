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
 * Holds one typed reference per required view in activity_vehicle, looked up once in bind so
 * callers never search the tree themselves.
 */
@SuppressWarnings("all")
public final class ActivityVehicleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonProceed;

  /**
   * A nested binding for an included card layout; its own bind has already checked that card's
   * child views.
   */
  @NonNull
  public final CardCarLicenseOptionalBinding cardLicense;

  @NonNull
  public final CardCarMakeNewBinding cardMake;

  @NonNull
  public final TextView dontDriveText;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView instructionTitle;

  private ActivityVehicleBinding(@NonNull ScrollView rootView, @NonNull Button buttonProceed,
      @NonNull CardCarLicenseOptionalBinding cardLicense, @NonNull CardCarMakeNewBinding cardMake,
      @NonNull TextView dontDriveText, @NonNull LinearLayout instructionLayout,
      @NonNull TextView instructionText, @NonNull TextView instructionTitle) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.cardLicense = cardLicense;
    this.cardMake = cardMake;
    this.dontDriveText = dontDriveText;
    this.instructionLayout = instructionLayout;
    this.instructionText = instructionText;
    this.instructionTitle = instructionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params for measuring but leaves
    // attaching to the explicit addView below, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_vehicle, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking, so a break leaves id naming the first view that
    // is missing; later views are not searched.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.card_license;
      View cardLicense = ViewBindings.findChildViewById(rootView, id);
      if (cardLicense == null) {
        break missingId;
      }
      // The included card is bound only after its root is found, so a missing card fails on
      // card_license rather than inside the nested bind.
      CardCarLicenseOptionalBinding binding_cardLicense = CardCarLicenseOptionalBinding.bind(cardLicense);

      id = R.id.card_make;
      View cardMake = ViewBindings.findChildViewById(rootView, id);
      if (cardMake == null) {
        break missingId;
      }
      CardCarMakeNewBinding binding_cardMake = CardCarMakeNewBinding.bind(cardMake);

      id = R.id.dont_drive_text;
      TextView dontDriveText = ViewBindings.findChildViewById(rootView, id);
      if (dontDriveText == null) {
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

      // The cast fails with ClassCastException if the passed root is not a ScrollView.
      return new ActivityVehicleBinding((ScrollView) rootView, buttonProceed, binding_cardLicense,
          binding_cardMake, dontDriveText, instructionLayout, instructionText, instructionTitle);
    }
    // Reports the resource name, not the raw int, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
