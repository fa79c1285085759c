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
 * Binds the views of R.layout.activity_hy_eps_type; a binding is built only when every required
 * child is present, so no field is ever null.
 */
public final class ActivityHyEpsTypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actuationOptionLayout;

  @NonNull
  public final Button buttonDefault;

  @NonNull
  public final Button buttonDsl;

  @NonNull
  public final Button buttonGsl;

  private ActivityHyEpsTypeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actuationOptionLayout, @NonNull Button buttonDefault,
      @NonNull Button buttonDsl, @NonNull Button buttonGsl) {
    this.rootView = rootView;
    this.actuationOptionLayout = actuationOptionLayout;
    this.buttonDefault = buttonDefault;
    this.buttonDsl = buttonDsl;
    this.buttonGsl = buttonGsl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHyEpsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyEpsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that bind() sees it alone; attaching is done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.activity_hy_eps_type, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHyEpsTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out with id still holding the view it was looking for, so only the
    // first missing view is named.
    missingId: {
      id = R.id.actuation_option_layout;
      LinearLayout actuationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actuationOptionLayout == null) {
        break missingId;
      }

      id = R.id.button_default;
      Button buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.button_dsl;
      Button buttonDsl = ViewBindings.findChildViewById(rootView, id);
      if (buttonDsl == null) {
        break missingId;
      }

      id = R.id.button_gsl;
      Button buttonGsl = ViewBindings.findChildViewById(rootView, id);
      if (buttonGsl == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException.
      return new ActivityHyEpsTypeBinding((ScrollView) rootView, actuationOptionLayout,
          buttonDefault, buttonDsl, buttonGsl);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
