package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the four injector buttons of activity_ch_inj_number; the root is a NestedScrollView, so
 * getRoot returns that type.
 */
public final class ActivityChInjNumberBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonInjector1;

  @NonNull
  public final Button buttonInjector2;

  @NonNull
  public final Button buttonInjector3;

  @NonNull
  public final Button buttonInjector4;

  private ActivityChInjNumberBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonInjector1, @NonNull Button buttonInjector2,
      @NonNull Button buttonInjector3, @NonNull Button buttonInjector4) {
    this.rootView = rootView;
    this.buttonInjector1 = buttonInjector1;
    this.buttonInjector2 = buttonInjector2;
    this.buttonInjector3 = buttonInjector3;
    this.buttonInjector4 = buttonInjector4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChInjNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChInjNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned view as the layout
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ch_inj_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChInjNumberBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    // Buttons are checked 1 to 4 in turn; if button 2 and 4 are both absent, only button 2 is
    // reported.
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

      // The root must be a NestedScrollView, otherwise this cast throws before any missing view is
      // reported.
      return new ActivityChInjNumberBinding((NestedScrollView) rootView, buttonInjector1,
          buttonInjector2, buttonInjector3, buttonInjector4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
