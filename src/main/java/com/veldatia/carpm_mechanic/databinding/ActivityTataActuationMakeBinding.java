package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_tata_actuation_make; every field is non-null once bind returns,
 * because bind throws instead of building a partial binding.
 */
public final class ActivityTataActuationMakeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout actuationMakeLayout;

  @NonNull
  public final Button buttonDiesel;

  @NonNull
  public final Button buttonPetrol;

  @NonNull
  public final LinearLayout buttonsLayout;

  private ActivityTataActuationMakeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout actuationMakeLayout, @NonNull Button buttonDiesel,
      @NonNull Button buttonPetrol, @NonNull LinearLayout buttonsLayout) {
    this.rootView = rootView;
    this.actuationMakeLayout = actuationMakeLayout;
    this.buttonDiesel = buttonDiesel;
    this.buttonPetrol = buttonPetrol;
    this.buttonsLayout = buttonsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTataActuationMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTataActuationMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so bind sees the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_tata_actuation_make, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTataActuationMakeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before checking, so a break leaves id naming the first missing
    // view for the message below.
    missingId: {
      id = R.id.actuation_make_layout;
      ConstraintLayout actuationMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationMakeLayout == null) {
        break missingId;
      }

      id = R.id.button_diesel;
      Button buttonDiesel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiesel == null) {
        break missingId;
      }

      id = R.id.button_petrol;
      Button buttonPetrol = ViewBindings.findChildViewById(rootView, id);
      if (buttonPetrol == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; a different root throws
      // ClassCastException.
      return new ActivityTataActuationMakeBinding((ScrollView) rootView, actuationMakeLayout,
          buttonDiesel, buttonPetrol, buttonsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
