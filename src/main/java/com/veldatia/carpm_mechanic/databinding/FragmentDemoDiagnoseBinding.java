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
 * Binds layout fragment_demo_diagnose. Unlike the other two bindings, its root is a ScrollView, so
 * getRoot returns that type.
 */
public final class FragmentDemoDiagnoseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a LinearLayout even though the name says button. Code treating it as a Button
   * would not compile against this field.
   */
  @NonNull
  public final LinearLayout buttonBasicScan;

  @NonNull
  public final Button buttonClearCodes;

  @NonNull
  public final Button buttonDummy;

  @NonNull
  public final Button buttonEmissionCheck;

  @NonNull
  public final Button buttonFreezeFrame;

  @NonNull
  public final Button buttonLiveData;

  @NonNull
  public final Button buttonMode5;

  @NonNull
  public final Button buttonMode6;

  @NonNull
  public final Button buttonScanCar;

  @NonNull
  public final Button buttonServiceReset;

  @NonNull
  public final Button buttonSpecialFunctions;

  @NonNull
  public final Button buttonTrackMode;

  @NonNull
  public final LinearLayout buttonTrackModeLayout;

  /**
   * Shares the buttons_layout ID with the basic-scan binding. Each binding searches only its own
   * root, so the two do not clash.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Private, so every instance comes from bind, which rejects any null view before this
   * constructor runs.
   */
  private FragmentDemoDiagnoseBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonBasicScan, @NonNull Button buttonClearCodes,
      @NonNull Button buttonDummy, @NonNull Button buttonEmissionCheck,
      @NonNull Button buttonFreezeFrame, @NonNull Button buttonLiveData,
      @NonNull Button buttonMode5, @NonNull Button buttonMode6, @NonNull Button buttonScanCar,
      @NonNull Button buttonServiceReset, @NonNull Button buttonSpecialFunctions,
      @NonNull Button buttonTrackMode, @NonNull LinearLayout buttonTrackModeLayout,
      @NonNull LinearLayout buttonsLayout) {
    this.rootView = rootView;
    this.buttonBasicScan = buttonBasicScan;
    this.buttonClearCodes = buttonClearCodes;
    this.buttonDummy = buttonDummy;
    this.buttonEmissionCheck = buttonEmissionCheck;
    this.buttonFreezeFrame = buttonFreezeFrame;
    this.buttonLiveData = buttonLiveData;
    this.buttonMode5 = buttonMode5;
    this.buttonMode6 = buttonMode6;
    this.buttonScanCar = buttonScanCar;
    this.buttonServiceReset = buttonServiceReset;
    this.buttonSpecialFunctions = buttonSpecialFunctions;
    this.buttonTrackMode = buttonTrackMode;
    this.buttonTrackModeLayout = buttonTrackModeLayout;
    this.buttonsLayout = buttonsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to build layout params. Attaching happens separately so that bind always
    // receives the inflated ScrollView and never the parent.
    View root = inflater.inflate(R.layout.fragment_demo_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoDiagnoseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // A missing view breaks out with id set to its resource ID. Lookup order decides which one
    // gets reported when more than one is missing.
    missingId: {
      id = R.id.button_basic_scan;
      LinearLayout buttonBasicScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonBasicScan == null) {
        break missingId;
      }

      id = R.id.button_clear_codes;
      Button buttonClearCodes = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearCodes == null) {
        break missingId;
      }

      id = R.id.button_dummy;
      Button buttonDummy = ViewBindings.findChildViewById(rootView, id);
      if (buttonDummy == null) {
        break missingId;
      }

      id = R.id.button_emission_check;
      Button buttonEmissionCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmissionCheck == null) {
        break missingId;
      }

      id = R.id.button_freeze_frame;
      Button buttonFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreezeFrame == null) {
        break missingId;
      }

      id = R.id.button_live_data;
      Button buttonLiveData = ViewBindings.findChildViewById(rootView, id);
      if (buttonLiveData == null) {
        break missingId;
      }

      id = R.id.button_mode_5;
      Button buttonMode5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode5 == null) {
        break missingId;
      }

      id = R.id.button_mode_6;
      Button buttonMode6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode6 == null) {
        break missingId;
      }

      id = R.id.button_scan_car;
      Button buttonScanCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanCar == null) {
        break missingId;
      }

      id = R.id.button_service_reset;
      Button buttonServiceReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonServiceReset == null) {
        break missingId;
      }

      id = R.id.button_special_functions;
      Button buttonSpecialFunctions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpecialFunctions == null) {
        break missingId;
      }

      id = R.id.button_track_mode;
      Button buttonTrackMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackMode == null) {
        break missingId;
      }

      id = R.id.button_track_mode_layout;
      LinearLayout buttonTrackModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackModeLayout == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Casts the root to ScrollView with no check. A layout whose root is some other type throws
      // ClassCastException here.
      return new FragmentDemoDiagnoseBinding((ScrollView) rootView, buttonBasicScan,
          buttonClearCodes, buttonDummy, buttonEmissionCheck, buttonFreezeFrame, buttonLiveData,
          buttonMode5, buttonMode6, buttonScanCar, buttonServiceReset, buttonSpecialFunctions,
          buttonTrackMode, buttonTrackModeLayout, buttonsLayout);
    }
    // Turns the ID into its resource name for the message. An ID this package does not define
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
