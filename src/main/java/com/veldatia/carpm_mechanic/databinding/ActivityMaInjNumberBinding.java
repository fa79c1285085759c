package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the four injector buttons of R.layout.activity_ma_inj_number; bind guarantees none is null
 * and that the root is a ScrollView.
 */
public final class ActivityMaInjNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonInjector1;

  @NonNull
  public final Button buttonInjector2;

  @NonNull
  public final Button buttonInjector3;

  @NonNull
  public final Button buttonInjector4;

  private ActivityMaInjNumberBinding(@NonNull ScrollView rootView,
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
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaInjNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after an unattached inflate, so the root stays the
   * layout's ScrollView; a true flag needs a non-null parent.
   */
  @NonNull
  public static ActivityMaInjNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ma_inj_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaInjNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Buttons are checked 1 through 4, so if buttons 2 and 3 are both absent the exception names
    // button_injector_2.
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

      return new ActivityMaInjNumberBinding((ScrollView) rootView, buttonInjector1, buttonInjector2,
          buttonInjector3, buttonInjector4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
