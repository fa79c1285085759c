package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_ask_phone; every field is a view looked up once in bind(), so
 * none of them can be null after construction.
 */
public final class ActivityAskPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout askPhoneLayout;

  @NonNull
  public final Button buttonSubmitBikes;

  @NonNull
  public final Button buttonSubmitCars;

  @NonNull
  public final Button buttonSubmitTrucks;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final LinearLayoutCompat disclaimerLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ConstraintLayout progressBarLayout;

  @NonNull
  public final TextView textEnterNum;

  @NonNull
  public final TextView textSkip;

  private ActivityAskPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout askPhoneLayout, @NonNull Button buttonSubmitBikes,
      @NonNull Button buttonSubmitCars, @NonNull Button buttonSubmitTrucks,
      @NonNull TextView disclaimer, @NonNull LinearLayoutCompat disclaimerLayout,
      @NonNull EditText phoneInput, @NonNull ConstraintLayout progressBarLayout,
      @NonNull TextView textEnterNum, @NonNull TextView textSkip) {
    this.rootView = rootView;
    this.askPhoneLayout = askPhoneLayout;
    this.buttonSubmitBikes = buttonSubmitBikes;
    this.buttonSubmitCars = buttonSubmitCars;
    this.buttonSubmitTrucks = buttonSubmitTrucks;
    this.disclaimer = disclaimer;
    this.disclaimerLayout = disclaimerLayout;
    this.phoneInput = phoneInput;
    this.progressBarLayout = progressBarLayout;
    this.textEnterNum = textEnterNum;
    this.textSkip = textSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so bind() gets the layout's own root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_ask_phone, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the layout's FrameLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityAskPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before the null check, so on break it holds the first view that was not
    // found.
    missingId: {
      id = R.id.ask_phone_layout;
      ConstraintLayout askPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (askPhoneLayout == null) {
        break missingId;
      }

      id = R.id.button_submit_bikes;
      Button buttonSubmitBikes = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitBikes == null) {
        break missingId;
      }

      id = R.id.button_submit_cars;
      Button buttonSubmitCars = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitCars == null) {
        break missingId;
      }

      id = R.id.button_submit_trucks;
      Button buttonSubmitTrucks = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitTrucks == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      LinearLayoutCompat disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      ConstraintLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.text_enter_num;
      TextView textEnterNum = ViewBindings.findChildViewById(rootView, id);
      if (textEnterNum == null) {
        break missingId;
      }

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      // The cast relies on the layout root being a FrameLayout, matching getRoot().
      return new ActivityAskPhoneBinding((FrameLayout) rootView, askPhoneLayout,
          buttonSubmitBikes, buttonSubmitCars, buttonSubmitTrucks, disclaimer, disclaimerLayout,
          phoneInput, progressBarLayout, textEnterNum, textSkip);
    }
    // getResourceName turns the id into a readable "package:type/entry" name for the message; it
    // throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
