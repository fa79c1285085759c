package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ma_actuation_input. Here the root view itself serves as actuationInputLayout, so
 * only two child IDs are looked up.
 */
public final class ActivityMaActuationInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actuationInputLayout;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final EditText valueInput;

  private ActivityMaActuationInputBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actuationInputLayout, @NonNull Button buttonProceed,
      @NonNull EditText valueInput) {
    this.rootView = rootView;
    this.actuationInputLayout = actuationInputLayout;
    this.buttonProceed = buttonProceed;
    this.valueInput = valueInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaActuationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaActuationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the layout root. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ma_actuation_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaActuationInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // actuationInputLayout is the root view itself, not a child lookup. It can never trigger the
      // missing-ID path, and the cast needs a RelativeLayout root.
      RelativeLayout actuationInputLayout = (RelativeLayout) rootView;

      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.value_input;
      EditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      return new ActivityMaActuationInputBinding((RelativeLayout) rootView, actuationInputLayout,
          buttonProceed, valueInput);
    }
    // id holds the ID of the last lookup that failed, which is either button_proceed or
    // value_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
