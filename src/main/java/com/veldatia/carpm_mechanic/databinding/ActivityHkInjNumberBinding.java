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
 * Binds activity_hk_inj_number, whose root is a ScrollView holding four required injector buttons.
 */
public final class ActivityHkInjNumberBinding implements ViewBinding {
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

  private ActivityHkInjNumberBinding(@NonNull ScrollView rootView,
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
  public static ActivityHkInjNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkInjNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the root can be bound before any parent owns it.
    View root = inflater.inflate(R.layout.activity_hk_inj_number, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkInjNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The buttons are checked one through four; a missing one stops the search and is reported by
    // its ID.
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

      // The cast requires the layout root to be a ScrollView.
      return new ActivityHkInjNumberBinding((ScrollView) rootView, buttonInjector1, buttonInjector2,
          buttonInjector3, buttonInjector4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
