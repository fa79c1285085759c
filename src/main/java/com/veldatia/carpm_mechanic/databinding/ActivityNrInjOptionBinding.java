package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds four LinearLayouts used as buttons in activity_nr_inj_option, under a ScrollView root.
 */
public final class ActivityNrInjOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonCode16;

  @NonNull
  public final LinearLayout buttonCode6;

  @NonNull
  public final LinearLayout buttonReadData16;

  @NonNull
  public final LinearLayout buttonReadData6;

  private ActivityNrInjOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonCode16, @NonNull LinearLayout buttonCode6,
      @NonNull LinearLayout buttonReadData16, @NonNull LinearLayout buttonReadData6) {
    this.rootView = rootView;
    this.buttonCode16 = buttonCode16;
    this.buttonCode6 = buttonCode6;
    this.buttonReadData16 = buttonReadData16;
    this.buttonReadData6 = buttonReadData6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNrInjOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNrInjOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the bare root view before any addView.
    View root = inflater.inflate(R.layout.activity_nr_inj_option, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNrInjOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The lookup order fixes which view the error names when more than one is missing: code 16
    // first, read data 6 last.
    missingId: {
      id = R.id.button_code_16;
      // These are LinearLayouts, not Buttons; changing their type in the layout makes this
      // assignment throw ClassCastException.
      LinearLayout buttonCode16 = ViewBindings.findChildViewById(rootView, id);
      if (buttonCode16 == null) {
        break missingId;
      }

      id = R.id.button_code_6;
      LinearLayout buttonCode6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonCode6 == null) {
        break missingId;
      }

      id = R.id.button_read_data_16;
      LinearLayout buttonReadData16 = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData16 == null) {
        break missingId;
      }

      id = R.id.button_read_data_6;
      LinearLayout buttonReadData6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData6 == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; a NestedScrollView root would make it throw.
      return new ActivityNrInjOptionBinding((ScrollView) rootView, buttonCode16, buttonCode6,
          buttonReadData16, buttonReadData6);
    }
    // The name comes from the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
